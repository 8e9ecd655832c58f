package com.pelvaro.auth.client.persist;

import com.pelvaro.proto.comm.http.auth.AuthPersistence;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Converts the authorization state to and from its persisted protobuf form.
 */
public interface IAuthStateSerializer
{
byte[] serializeAuthState(String refresh, AuthPersistence.AccessInfo access_info, String[] auth_scopes);

/**
 * Parsing can fail in two checked ways: a protobuf decode error or
 * SerializedParamMismatchException.
 */
AuthPersistence.OAuthState deserializeAuthState(byte[] serialized)
	throws InvalidProtocolBufferException, SerializedParamMismatchException;
}
