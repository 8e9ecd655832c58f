/*
 * Holds the settings for password-grant token flows and creates the flows. The authorizer builder
 * fills it through chained setters. createInitialFlow passes the factory itself to each new
 * OAuthPasswordTokenFlow, whose constructor reads every value through the package-private getters.
 */
package com.pelvaro.auth.client;

import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;

import java.util.concurrent.Executor;

class OAuthPasswordTokenFlowFactory implements IOAuthInitialFlowFactory {

	OAuthPasswordTokenFlowFactory() {
	}

	OAuthPasswordTokenFlowFactory setTokenUri(String tokenUri) {
		_tokenUri = tokenUri;
		return this;
	}

	/**
	 * The array is stored as given; each flow makes its own canonical array from it, so null or
	 * empty here means no scope parameter.
	 */
	OAuthPasswordTokenFlowFactory setScopes(String[] scopes) {
		_scopes = scopes;
		return this;
	}

	OAuthPasswordTokenFlowFactory setCredentialsSource(IHttpCredentialsSource credentialsSource) {
		_credentialsSource = credentialsSource;
		return this;
	}

	OAuthPasswordTokenFlowFactory setOffThreadExecutor(Executor executor) {
		_offThreadExecutor = executor;
		return this;
	}

	OAuthPasswordTokenFlowFactory setCallbackExecutor(Executor executor) {
		_callbackExecutor = executor;
		return this;
	}

	OAuthPasswordTokenFlowFactory setHttpTransport(HttpTransport httpTransport) {
		_httpTransport = httpTransport;
		return this;
	}

	OAuthPasswordTokenFlowFactory setJsonFactory(JsonFactory jsonFactory) {
		_jsonFactory = jsonFactory;
		return this;
	}

	OAuthPasswordTokenFlowFactory setClientAuthentication(HttpExecuteInterceptor clientAuthentication) {
		_clientAuthentication = clientAuthentication;
		return this;
	}

	/**
	 * Each call builds a new flow bound to the given completion; values set after a flow exists do
	 * not reach it, because its constructor copies them.
	 */
	public IAuthorizationFlow createInitialFlow(IAuthFlowCompletion completion) {
		return new OAuthPasswordTokenFlow(this, completion);
	}

	String tokenUri() {
		return _tokenUri;
	}

	String[] scopes() {
		return _scopes;
	}

	IHttpCredentialsSource credentialsSource() {
		return _credentialsSource;
	}

	Executor offThreadExecutor() {
		return _offThreadExecutor;
	}

	Executor callbackExecutor() {
		return _callbackExecutor;
	}

	HttpTransport transport() {
		return _httpTransport;
	}

	JsonFactory json() {
		return _jsonFactory;
	}

	HttpExecuteInterceptor clientAuthentication() {
		return _clientAuthentication;
	}

	/**
	 * Every field stays null until its setter runs; the factory checks none of them.
	 */
	private String								_tokenUri;
	private String[]							_scopes;
	private IHttpCredentialsSource				_credentialsSource;
	private Executor							_offThreadExecutor;
	private Executor							_callbackExecutor;
	private HttpTransport						_httpTransport;
	private JsonFactory							_jsonFactory;
	private HttpExecuteInterceptor				_clientAuthentication;
}
