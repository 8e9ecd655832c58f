/*
 * Builds an authorizer that gets tokens with the OAuth password grant. build() first installs a
 * PasswordStateSerializer keyed on the token URI and scopes, then runs the shared base build. It
 * then requires a credentials source and hands an OAuthPasswordTokenFlowFactory, filled from the
 * builder's settings, to a new OAuthAuthorizer.
 */
package com.pelvaro.auth.client;

import com.pelvaro.auth.client.persist.PasswordStateSerializer;

class OAuthPasswordAuthorizerBuilder extends OAuthAuthorizerBuilder<IOAuthPasswordAuthorizerBuilder>
		implements IOAuthPasswordAuthorizerBuilder
{
	/**
	 * Returns the builder so calls can chain; a null source is accepted here but makes build()
	 * throw IllegalStateException.
	 */
	public IOAuthPasswordAuthorizerBuilder setCredentialsSource(IHttpCredentialsSource credentialsSource) {
		_credentialsSource = credentialsSource;
		return this;
	}

	private void createSerializer() {
		PasswordStateSerializer serializer = new PasswordStateSerializer(tokenUri(), scopes());
		setSerializer(serializer);
	}

	public IHttpAuthorizer build() throws AuthorizerBuildException {
		createSerializer();

		baseBuild();

		if (_credentialsSource == null) {
			throw new IllegalStateException("the builder has insufficient data");
		}

		/*
		 * create the initial flow factory.
		 */
		OAuthPasswordTokenFlowFactory initialFlowFactory = new OAuthPasswordTokenFlowFactory()
			.setTokenUri(tokenUri())
			.setScopes(scopes())
			.setCredentialsSource(_credentialsSource)
			.setOffThreadExecutor(offThreadExecutor())
			.setCallbackExecutor(callbackExecutor())
			.setHttpTransport(transport())
			.setJsonFactory(jsonFactory())
			.setClientAuthentication(clientAuthentication())
			;

		/*
		 * create the authorizer.
		 */
		try {
			// A stored state that fails to load is logged with its stack trace and rethrown as a
			// checked AuthorizerBuildException.
			return new OAuthAuthorizer(this, initialFlowFactory);
		}
		catch (InvalidPersistentStateException e) {
			AuthLogger.get().warning(ExceptionUtils.getStackTraceAsString(e));
			throw new AuthorizerBuildException(e);
		}
	}

	@Override
	IOAuthPasswordAuthorizerBuilder _this() {
		return this;
	}

	private IHttpCredentialsSource _credentialsSource;
}
