/*
 * Runs one password-grant token request. activate() asks the credentials source for a username and
 * password, and only the first reply of handleCredentials, handleNoCredentials or
 * credentialsAcquisitionFailure is acted on. On credentials, run() executes a PasswordTokenRequest
 * on the off-thread executor. Each outcome reaches the completion object as handleAuthSuccess with
 * the TokenResponse or as handleAuthFailure with an exception.
 */
package com.pelvaro.auth.client;

import com.google.api.client.auth.oauth2.PasswordTokenRequest;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.auth.oauth2.TokenResponseException;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;

import java.util.Arrays;
import java.util.concurrent.Executor;

class OAuthPasswordTokenFlow
implements
	IAuthorizationFlow,
	IHttpCredentialsConsumer,
	Runnable
{
	OAuthPasswordTokenFlow(OAuthPasswordTokenFlowFactory factory, IAuthFlowCompletion completion) {
		_completion = completion;

		_tokenUri = factory.tokenUri();

		_offThreadExecutor = factory.offThreadExecutor();
		_callbackExecutor = factory.callbackExecutor();

		_httpTransport = factory.transport();
		_jsonFactory = factory.json();
		_clientAuthentication = factory.clientAuthentication();

		// Calls to the source go through a proxy from CallbackExecutor.proxy, bound to the
		// callback executor and to an error handler built on the completion.
		_credentialsSource = CallbackExecutor.proxy(
			IHttpCredentialsSource.class,
			factory.credentialsSource(),
			_callbackExecutor,
			new AuthFlowCompletionProxyErrorHandler(completion));

		String[] scopes = factory.scopes();

		// Scopes are made canonical once, e.g. {" b", "A", ""} becomes {"A", "b"}; for null or
		// empty input _scopes stays null and no scope is sent.
		if (scopes != null && scopes.length > 0) {
			_scopes = Scope.makeCanonical(scopes);
		}
	}

	public void activate() {
		_credentialsSource.requestCredentials(_scopes, this);
	}

	public void handleNoCredentials() {
		credentialsAcquisitionFailure(null);
	}

	public void credentialsAcquisitionFailure(Exception e) {
		// Checking and setting _complete under the lock lets only the first reply through; any
		// later reply returns without effect.
		synchronized (this) {
			if (_complete ) {
				return;
			}
			_complete = true;
		}

		Exception ncpe;
		if (e == null) {
			// A null exception means the user gave no credentials, which is reported as
			// NoCredentialsProvidedException.
			ncpe = new NoCredentialsProvidedException();
		}
		else {
		    ncpe = e;
		}

		_completion.handleAuthFailure(ncpe);
	}

	public void handleCredentials(String username, String password) {
		synchronized (this) {
			if (_complete) {
				return;
			}
			_complete = true;
		}

		// These writes come before execute(), and submitting a task to an Executor happens-before
		// the task runs, so run() sees them.
		_username = username;
		_password = password;

		try {
			_offThreadExecutor.execute(this);
		}
		catch (Exception e) {
			_completion.handleAuthFailure(e);
		}
	}

	public void run() {
		TokenResponse tokenResponse;

		try {
			PasswordTokenRequest tokenRequest = new PasswordTokenRequest(
				_httpTransport,
				_jsonFactory,
				new GenericUrl(_tokenUri),
				_username,
				_password)
				.setClientAuthentication(_clientAuthentication);

			String[] scopes = _scopes;

			if (scopes != null && scopes.length > 0) {
				tokenRequest.setScopes(Arrays.asList(scopes));
			}

			tokenResponse = tokenRequest.execute();

			_completion.handleAuthSuccess(tokenResponse);
		}
		catch (TokenResponseException e) {
			_completion.handleAuthFailure(ExceptionUtils.createAuthFailExceptionFor(e));
		}
		catch (Exception e) {
			_completion.handleAuthFailure(e);
		}
	}

	private String _password;
	private String _username;

	private boolean								_complete = false;
	private IAuthFlowCompletion					_completion;
	private String								_tokenUri;
	private Executor							_offThreadExecutor;
	private Executor							_callbackExecutor;
	private HttpTransport						_httpTransport;
	private JsonFactory							_jsonFactory;
	private HttpExecuteInterceptor				_clientAuthentication;
	private IHttpCredentialsSource				_credentialsSource;
	private String[]							_scopes;
}
