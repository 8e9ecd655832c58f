/*
 * Creates token agents by configuring the result of the overridable createTokenAgent(), so a
 * subclass can supply a TokenAgent subclass that is set up the same way.
 */
package com.pelvaro.auth.client;

import com.google.api.client.auth.oauth2.Credential;

public class TokenAgentFactory implements
ITokenAgentFactory
{
	protected TokenAgent createTokenAgent() {
		return new TokenAgent();
	}

	protected IHttpTokenAgent create(
		Credential credential,
		String[] scopes,
		ITokenType tokenType,
		ITokenAgentListener listener)
	{
		TokenAgent agent =
			this.createTokenAgent()
				.setCredential(credential)
				.setScopes(scopes)
				.setTokenType(tokenType)
				.setListener(listener);

		return agent;
	}
}
