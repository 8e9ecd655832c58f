package com.pelvaro.auth.client;

import com.pelvaro.proto.comm.http.auth.AuthPersistence;

/**
 * 
 * OAuth 2.0 User token utility class.
 *
 */
class UserTokenType extends BearerTokenType {

	//
	// Implement ITokenType interface
	//

	public String scheme() {
		// Reuses the bearer behaviour under the "User" scheme name, which is what TokenTypeFactory
		// matches on.
		return OAUTH2_USER_AUTH_SCHEME;
	}

	AuthPersistence.AccessInfo.AuthScheme authScheme() {
		return AuthPersistence.AccessInfo.AuthScheme.eSchemeUser;
	}

	//
	// OAuth2 specific constants.
	//
	
	final static String OAUTH2_USER_AUTH_SCHEME = "User";
}
