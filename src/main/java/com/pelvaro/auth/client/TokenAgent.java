/*
 * Attaches an OAuth token to requests and reads 401 replies. Header values come from the
 * ITokenType applied to the stored Credential. inspectResponse looks for a WWW-Authenticate header
 * with the token type's scheme and throws once it reaches one. When the token type reports an
 * invalid token, it first notifies the weakly held listener.
 */
package com.pelvaro.auth.client;

import com.google.api.client.auth.oauth2.Credential;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collection;
import java.util.logging.Logger;

public class TokenAgent implements IHttpTokenAgent {

	protected TokenAgent()
	{
	}

	/*
	 * Setters return object to enable chaining.
	 */

	protected TokenAgent setTokenType(ITokenType tokenType) {
		_tokenType = tokenType;
		return this;
	}

	protected TokenAgent setCredential(Credential credential) {
		_credential = credential;
		return this;
	}

	protected TokenAgent setListener(ITokenAgentListener listener) {
		// The listener is held weakly, so the agent does not keep it alive; a listener that has
		// been collected gets no notice.
		_listenerRef = new WeakReference<ITokenAgentListener>(listener);
		return this;
	}
	
	protected TokenAgent setScopes(String[] scopes) {
		// Empty input is stored as null, so there is a single no-scopes case; a non-empty array is
		// kept by reference.
		if (scopes == null || scopes.length == 0) {
			_scopes = null;
		}
		else {
			_scopes = scopes;
		}
		return this;
	}

	//
	// Implement IHttpTokenAgent interface.
	//

	public String[] getAuthorizedScopes() {
		String[] rv;
		String[] scopes = _scopes;

		if (scopes == null) {
			rv = scopes;
		}
		else {
			// Returns a copy so callers cannot change the stored scopes.
			rv = Arrays.copyOf(scopes, scopes.length);
		}
		return rv;
	}
	
	public String getAuthorizationHeaderValue(String method, String uri)
			throws RequestNotInitializedException
	{
		return tokenType().getAuthorizationHeaderValue(method, uri, _credential);
	}

	public void inspectResponse(int statusCode, Collection<String> wwwAuthenticateHeaders) throws AuthorizationFailureException
	{
		_logger.fine("inspectResponse, statusCode = " + statusCode);

		if (statusCode != 401) {
			// we only care about 401 responses.
			return;
		}

		if (wwwAuthenticateHeaders == null || wwwAuthenticateHeaders.size() == 0) {
			// there are no authentication headers to inspect.
			return;
		}

		// Headers are tried in order. With a Bearer type, ["Basic realm=x", "Bearer
		// error=invalid_token"] skips the first and throws on the second; if no header matches,
		// the method ends in AuthSchemeNotSupportedException.
		for (String hdr : wwwAuthenticateHeaders) {
			_logger.fine("    WWW-Authenticate: " + hdr);

			AuthHeaderValueParser parser = new AuthHeaderValueParser(hdr);

			if (!this.isSupportedAuthSchemeHeader(parser)) {
				continue;
			}

			this.processResponseAuthParamsAndThrow(parser);
		}

		throw new AuthSchemeNotSupportedException(scheme());
	}

	private boolean isSupportedAuthSchemeHeader(AuthHeaderValueParser parser)
	{
		boolean rv = false;
		
		String scheme = parser.getScheme();

		if (scheme == null) {
			// no scheme specified. Seems not supported.
			rv = false;
		}
		else {
			// case insensitive comparison.
			rv = 0 == scheme.compareToIgnoreCase(this.scheme());
		}

		return rv;
	}

	private void processResponseAuthParamsAndThrow(AuthHeaderValueParser parser)
	throws AuthorizationFailureException
	{
		String error = parser.getError();

		// The token type inspects the header only when an error parameter is present.
		if (error != null) {
			try {
				_tokenType.inspectResponseAuthHeader(parser);
			}
			catch (InvalidTokenException e) {
				/*
				 * The request indicates that the token failed;
				 * inform the listener.
				 */
				notifyTokenFailure();
				throw e;
			}
		}

		// Reached when there is no error parameter or the token type did not throw; in the first
		// case error is null.
		throw AuthorizationFailureException.createSpecific(
			error,
			parser.getErrorDescription(),
			null,
			false);
	}

	String scheme() {
		return _tokenType.scheme();
	}

	private void notifyTokenFailure() {
		// setListener must have run first, because _listenerRef is used without a null check.
		ITokenAgentListener listener = _listenerRef.get();
		if (listener != null) {
			listener.accessTokenFailed(this);
		}
	}

	protected Credential credential() {
		return _credential;
	}

	protected ITokenType tokenType() {
		return _tokenType;
	}

	private ITokenType						_tokenType;
	private Credential						_credential;
	private WeakReference<ITokenAgentListener>	_listenerRef;
	private String[]						_scopes;

	private static Logger			_logger = AuthLogger.get();
}
