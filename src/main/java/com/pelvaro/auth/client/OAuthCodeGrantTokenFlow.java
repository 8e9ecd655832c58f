/*
 * Runs one authorization code grant. activate builds the authorization request URL and hands it to
 * the code grant source. The code then arrives either directly through acceptGrantCode or through
 * a navigation that inspectNavigation recognises as the redirect. Either path moves to the
 * off-thread executor, which exchanges the code at the token endpoint and reports the token
 * response or the error to the IAuthFlowCompletion. The _complete flag, read and written under the
 * instance lock, lets only the first matched redirect or grant failure go on.
 */
package com.pelvaro.auth.client;

import com.google.api.client.auth.oauth2.AuthorizationCodeRequestUrl;
import com.google.api.client.auth.oauth2.AuthorizationCodeTokenRequest;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.auth.oauth2.TokenResponseException;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.json.JsonFactory;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

class OAuthCodeGrantTokenFlow
        implements IAuthorizationFlow, IOAuthCodeGrantConsumer, IOAuthCodeGrantDirectConsumer {
    private static Logger _log = AuthLogger.get();

    /**
     * Copies the factory's settings into fields, so later changes to the factory do not reach this
     * flow.
     */
    OAuthCodeGrantTokenFlow(OAuthCodeGrantTokenFlowFactory factory, IAuthFlowCompletion completion) {
        _completion = completion;
        _clientId = factory.clientId();
        _grantUri = factory.grantUri();
        _redirectUri = factory.redirectUri();
        _matchRedirectUri = factory.matchRedirectUri();

        _tokenUri = factory.tokenUri();

        _offThreadExecutor = factory.offThreadExecutor();
        _callbackExecutor = factory.callbackExecutor();
        _httpTransport = factory.transport();
        _jsonFactory = factory.json();
        _clientAuthentication = factory.clientAuthentication();

        try {
            _log.fine("  original _matchRedirectUri = " + _matchRedirectUri); //$NON-NLS-1$
            // Normalising once here means each isOurRedirect call compares against the same form.
            // A URI that cannot be parsed makes construction fail with IllegalArgumentException.
            _matchRedirectUri = AuthUtility.normalizeUriCase(_matchRedirectUri);
            _log.fine("normalized _matchRedirectUri = " + _matchRedirectUri); //$NON-NLS-1$
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }

        // The source is reached only through this proxy, which is built with the callback executor
        // and an error handler that reports to the completion.
        _codeGrantSource = CallbackExecutor.proxy(IOAuthCodeGrantSource.class,
                factory.codeGrantSource(), _callbackExecutor,
                new AuthFlowCompletionProxyErrorHandler(completion));

        String[] scopes = factory.scopes();
        // Null or empty scopes leave _scopes null, and activate then sends no scope parameter.
        if (scopes != null && scopes.length > 0) {
            _scopes = Scope.makeCanonical(scopes);
        }
    }

    public void activate() {
        AuthorizationCodeRequestUrl requestUrl = new AuthorizationCodeRequestUrl(_grantUri,
                _clientId);

        if (_scopes != null && _scopes.length > 0) {
            requestUrl.setScopes(Arrays.asList(_scopes));
        }

        // The URL carries _redirectUri, which in out-of-band modes differs from the URI
        // navigations are matched against.
        String requestUri = requestUrl.setRedirectUri(_redirectUri).build();

        // Passes itself as the consumer, so the source can reply with acceptGrantCode or
        // grantAcquisitionFailure.
        _codeGrantSource.requestAuthorizationCode(requestUri, this);
    }

    public void acceptGrantCode(final String grantCode) {
        try {
            // The token exchange makes a blocking HTTP call, so it runs on the off-thread
            // executor. If the executor refuses the task, the failure goes straight to the
            // completion.
            _offThreadExecutor.execute(new Runnable() {
                public void run() {
                    requestAuthorizationTokens(grantCode);
                }
            });
        } catch (RejectedExecutionException e) {
            _completion.handleAuthFailure(e);
        }
    }

    public boolean inspectNavigation(String navigationUri) {
        if (!isOurRedirect(navigationUri)) {
            return false;
        }

        // only the first matching redirect is handled
        synchronized (this) {
            if (_complete) {
                return true;
            }

            _complete = true;
        }

        // Written before the task is submitted; the Executor contract makes writes made before
        // execute visible to the task, so handleMatchedRedirectUri sees this value.
        _redirectedUri = navigationUri;

        try {
            _offThreadExecutor.execute(new Runnable() {
                public void run() {
                    handleMatchedRedirectUri();
                }
            });
        } catch (RejectedExecutionException e) {
            _completion.handleAuthFailure(e);
        }

        // Returns true for every matching navigation, repeats included, so the caller knows the
        // navigation belongs to this flow.
        return true;
    }

    boolean isOurRedirect(String navigationUri) {
        _log.fine("original navigationUri = " + navigationUri); //$NON-NLS-1$

        return AuthUtility.isUriCodeGrantRedirectMatch(navigationUri, _matchRedirectUri);
    }

    /**
     * Reports the failure only if no matched redirect or earlier failure has already claimed the
     * flow.
     */
    public void grantAcquisitionFailure(Exception grantError) {
        synchronized (this) {
            if (_complete) {
                return;
            }

            _complete = true;
        }

        _completion.handleAuthFailure(grantError);
    }

    /**
     * Parses the redirected URI for the authorization code or the error details.
     * 
     * @return authorization code in case of SUCCESS flow
     * @throws AuthorizationFailureException
     *             in case of FAILED authorization flow as no authorization code received
     */
    protected String parseAuthorizationCodeFromRedirectUri() throws Exception {
        // An error takes precedence over a code: a redirect carrying both error=access_denied and
        // code=x throws the specific failure.
        AuthorizationCodeResponseData responseData = AuthorizationCodeResponseData
                .parseFromUriString(_redirectedUri);

        String authError = responseData.getError();
        // check if authorization error occurred
        if (authError != null) {
            // OAuth 2.0 error received
            throw AuthorizationFailureException.createSpecific(authError,
                    responseData.getErrorDescription(), null, false);
        }

        String authCode = responseData.getCode();
        if (authCode == null) {
            throw new AuthorizationFailureException(
                    "Unexpected: no auth code found in redirect URI"); //$NON-NLS-1$
        }

        return authCode;
    }

    /**
     * Runs on the off-thread executor, and any parse or exchange exception ends in
     * handleAuthFailure.
     */
    public void handleMatchedRedirectUri() {
        try {
            String authCode = parseAuthorizationCodeFromRedirectUri();
            requestAuthorizationTokens(authCode);
        } catch (Exception e) {
            _completion.handleAuthFailure(e);
        }
    }

    /**
     * Uses given authorization code to request access/refresh tokens from token endpoint.
     * 
     * @param authCode
     *            code used in Authorization Code Flow to authorize a client
     */
    void requestAuthorizationTokens(String authCode) {
        try {
            AuthorizationCodeTokenRequest tokenRequest = new AuthorizationCodeTokenRequest(
                    _httpTransport, _jsonFactory, new GenericUrl(_tokenUri), authCode);

            // Sends _redirectUri, the same URI used in the authorization request, rather than the
            // match URI, so the token request names the redirect the code was issued for.
            tokenRequest.setRedirectUri(_redirectUri).setClientAuthentication(_clientAuthentication);

            TokenResponse response = tokenRequest.execute();

            _completion.handleAuthSuccess(response);
        } catch (TokenResponseException tre) {
            // TokenResponseException is a subclass of IOException, so it is caught first to turn
            // the server's error response into a specific auth failure.
            _completion.handleAuthFailure(ExceptionUtils.createAuthFailExceptionFor(tre));
        } catch (IOException e) {
            // blindly forward the exception ...
            _completion.handleAuthFailure(e);
        }
    }

    private final IAuthFlowCompletion _completion;
    /**
     * Guarded by this instance's lock in inspectNavigation and grantAcquisitionFailure.
     */
    private boolean _complete;

    private Executor _callbackExecutor;

    private String _clientId;
    private String _grantUri;
    private String _redirectUri;
    private String _matchRedirectUri;
    private String[] _scopes;
    private String _tokenUri;
    private IOAuthCodeGrantSource _codeGrantSource;
    /**
     * Set by inspectNavigation and read by handleMatchedRedirectUri on the off-thread executor.
     */
    private String _redirectedUri;
    private com.google.api.client.http.HttpTransport _httpTransport;
    private HttpExecuteInterceptor _clientAuthentication;
    private JsonFactory _jsonFactory;

    private Executor _offThreadExecutor;
}
