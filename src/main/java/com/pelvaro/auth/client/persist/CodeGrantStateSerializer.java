/*
 * Handles authorization-code-grant state. On write it stamps the code-grant type, grant URI,
 * redirect URI and redirect mode into the builder. On read it rejects state of another type, or
 * state whose stored values differ from the configured ones.
 */
package com.pelvaro.auth.client.persist;

import com.pelvaro.auth.client.IOAuthCodeGrantAuthorizerBuilder;
import com.pelvaro.proto.comm.http.auth.AuthPersistence;

public class CodeGrantStateSerializer extends AuthStateSerializerBase
{
public CodeGrantStateSerializer(String tokenuri, String granturi, String redirect,
								IOAuthCodeGrantAuthorizerBuilder.RedirectMode mode,
																String[] scope)
{
super(tokenuri,scope);
_grantUri = granturi;
_redirectUri = redirect;
_redirectMode = mode;
}

// AuthStateSerializerBase

void configAuthStateBuilderForType(AuthPersistence.OAuthState.Builder state_builder)
{
state_builder.setAuthType(AuthPersistence.OAuthState.AuthType.eAuthCodeGrant)
				 .setGrantUri(_grantUri)
				 .setRedirectUri(_redirectUri)
				 .setRedirectMode(RedirectMode.apiToProto(_redirectMode));
}

void validateAuthStateForType(AuthPersistence.OAuthState state)
	throws SerializedParamMismatchException
{
if (state.getAuthType() != AuthPersistence.OAuthState.AuthType.eAuthCodeGrant) throw new SerializedParamMismatchException();

// A configured value that is null skips its check, so null accepts anything; a null grant URI, for
// example, matches any stored grant URI.
if (_grantUri != null && !_grantUri.equals(state.getGrantUri())) throw new SerializedParamMismatchException();
if (_redirectUri != null && !_redirectUri.equals(state.getRedirectUri())) throw new SerializedParamMismatchException();
// The stored proto mode is mapped back to the builder enum before comparing, so any proto value
// other than the two OOB modes compares as REDIRECT_NORMAL.
if (_redirectMode != null && _redirectMode != RedirectMode.protoToApi(state.getRedirectMode())) throw new SerializedParamMismatchException();
}

private String _grantUri;
private String _redirectUri;
private IOAuthCodeGrantAuthorizerBuilder.RedirectMode _redirectMode;
}
