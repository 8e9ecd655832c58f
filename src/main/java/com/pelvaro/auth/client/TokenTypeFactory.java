/*
 * Maps an auth scheme to an ITokenType. The scheme comes either as a token response's token_type
 * string or as a persisted AuthScheme enum. The state, access-info and response overloads all lead
 * to the two scheme methods, which accept Bearer and User and throw IllegalArgumentException for
 * MAC or for anything else.
 */
package com.pelvaro.auth.client;

import com.pelvaro.proto.comm.http.auth.AuthPersistence;
import com.google.api.client.auth.oauth2.TokenResponse;

final class TokenTypeFactory
{
	static ITokenType createTokenTypeForScheme(String scheme) {
		ITokenType rv;
		// Matching ignores case, so "bearer" also yields BearerTokenType; a null scheme throws
		// NullPointerException here.
		if (scheme.equalsIgnoreCase("Bearer")) {
			rv = new BearerTokenType();
		}
		else if (scheme.equalsIgnoreCase("User")) {
			rv = new UserTokenType();
		}
		else if (scheme.equalsIgnoreCase("MAC")) {
			throw new IllegalArgumentException("Unsupported auth scheme " + scheme);
		}
		else {
			throw new IllegalArgumentException("Unexpected auth scheme " + scheme);
		}
		return rv;
	}

	static ITokenType createTokenTypeForScheme(AuthPersistence.AccessInfo.AuthScheme authScheme) {
		ITokenType rv;
		// A null enum value makes the switch throw NullPointerException.
		switch (authScheme) {
		case eSchemeBearer:
			rv = new BearerTokenType();
			break;
		case eSchemeUser:
			rv = new UserTokenType();
			break;
		case eSchemeMAC:
			throw new IllegalArgumentException("Unsupported auth scheme " + authScheme);
		default:
			throw new IllegalArgumentException("Unexpected auth scheme " + authScheme);
		}
		return rv;
	}

	/**
	 * Constructs a token type object from OAuth token response.
	 * 
	 * @param response the token response
	 * @return new ITokenType object.
	 */
	static ITokenType createTokenTypeFor(TokenResponse response)
	{
		// getTokenType() is passed on unchecked, so a null token type fails as in the string
		// overload.
		return createTokenTypeForScheme(response.getTokenType());
	}

	static ITokenType createTokenTypeFor(AuthPersistence.AccessInfo accessInfo) {
		return createTokenTypeForScheme(accessInfo.getAuthScheme());
	}

	static ITokenType createTokenTypeFor(AuthPersistence.OAuthState state) {
		return createTokenTypeFor(state.getAccessInfo());
	}

	private TokenTypeFactory() {
	}
}
