package com.pelvaro.auth.client.persist;

import com.pelvaro.auth.client.Scope;
import com.pelvaro.proto.comm.http.auth.AuthPersistence;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builds and checks persisted OAuth state; subclasses add and validate the fields for their grant
 * type.
 */
abstract class AuthStateSerializerBase implements IAuthStateSerializer
{
protected AuthStateSerializerBase(String tokenuri, String[] scope)
{
_tokenUri = tokenuri;
_requestedScopes = scope;
}

// IAuthStateSerializer

public byte[] serializeAuthState(String refresh, AuthPersistence.AccessInfo access_info, String[] auth_scopes)
{
// Without at least one or the other encouraging any further operation would be useless.
if (refresh == null && access_info == null) throw new java.lang.IllegalStateException("not authorized");

// Stored as empty when only access info is available, since the refresh field is always set.
String use_refresh = (refresh != null) ? refresh : "";

AuthPersistence.OAuthState.Builder auth_state = AuthPersistence.OAuthState.newBuilder().setTokenUri(_tokenUri)
																				.setRefreshToken(use_refresh);

// Configure the builder with type specific elements.
configAuthStateBuilderForType(auth_state);

// Now load current access parameters if provided.
if (access_info != null) auth_state.setAccessInfo(access_info);

// And the list of (by definition in this context) scopes currently authorized.
String current_scopes = Scope.fromMulti(auth_scopes != null ? Scope.makeCanonical(auth_scopes) : _requestedScopes);
// An empty string is stored when neither given nor requested scopes produce a value.
auth_state.setAuthScope((current_scopes != null) ? current_scopes : "");

// and produce the resulting state.
AuthPersistence.OAuthState new_state = auth_state.build();

// Output is the protobuf byte encoding of the state, with no encryption at this level.
return new_state.toByteArray();
}


public AuthPersistence.OAuthState deserializeAuthState(byte[] serialized)
	throws InvalidProtocolBufferException, SerializedParamMismatchException
{
// Throws InvalidProtocolBufferException on bytes that are not a valid state.
AuthPersistence.OAuthState ret_val = AuthPersistence.OAuthState.parseFrom(serialized);

// when we think we know what we're looking for make sure the
// serialized data agrees.
if (_tokenUri != null && !_tokenUri.equals(ret_val.getTokenUri()))
	throw new SerializedParamMismatchException();

// then check the authorization type.
validateAuthStateForType(ret_val);

// Token URI and type checks above run only where this serializer was configured with values; a
// null token URI accepts any stored one.
if (_requestedScopes != null) {
	ret_val.hasAuthScope();
	}

return ret_val;
}

// AuthStateSerializerBase

abstract void configAuthStateBuilderForType(AuthPersistence.OAuthState.Builder state_builder);

abstract void validateAuthStateForType(AuthPersistence.OAuthState state)
	throws SerializedParamMismatchException;

private String _tokenUri;
private String[] _requestedScopes;
}
