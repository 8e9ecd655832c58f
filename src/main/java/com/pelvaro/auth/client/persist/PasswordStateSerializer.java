/*
 * Handles password-grant state on top of the base token URI and scope handling. It writes only the
 * password auth type, and on read it rejects any stored state whose type is not password.
 */
package com.pelvaro.auth.client.persist;

import com.pelvaro.proto.comm.http.auth.AuthPersistence;

public class PasswordStateSerializer extends AuthStateSerializerBase
{
public PasswordStateSerializer(String tokenuri, String[] scope)
{
super(tokenuri,scope);
}

// AuthStateSerializerBase

void configAuthStateBuilderForType(AuthPersistence.OAuthState.Builder state_builder)
{
state_builder.setAuthType(AuthPersistence.OAuthState.AuthType.eAuthPassword);
}

void validateAuthStateForType(AuthPersistence.OAuthState state)
	throws SerializedParamMismatchException
{
if (state.getAuthType() != AuthPersistence.OAuthState.AuthType.eAuthPassword)
	throw new SerializedParamMismatchException();
}
}
