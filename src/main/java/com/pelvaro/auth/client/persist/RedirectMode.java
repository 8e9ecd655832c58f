/*
 * Non-instantiable static mapping between the builder's redirect-mode enum and the persisted
 * protobuf enum. OOB and OOB-auto map one to one in both directions, and every other value falls
 * back to normal.
 */
package com.pelvaro.auth.client.persist;

import com.pelvaro.auth.client.IOAuthCodeGrantAuthorizerBuilder;
import com.pelvaro.proto.comm.http.auth.AuthPersistence;

public final class RedirectMode
{
private RedirectMode() { }

public static AuthPersistence.OAuthState.RedirectMode apiToProto(IOAuthCodeGrantAuthorizerBuilder.RedirectMode mode)
{
AuthPersistence.OAuthState.RedirectMode ret_val = AuthPersistence.OAuthState.RedirectMode.eRedirectNormal;
// mode must not be null, because switching on a null enum throws NullPointerException.
switch (mode) {
	case REDIRECT_OOB: ret_val = AuthPersistence.OAuthState.RedirectMode.eRedirectOob; break;
	case REDIRECT_OOB_AUTO: ret_val = AuthPersistence.OAuthState.RedirectMode.eRedirectOobAuto; break;
	default: ret_val = AuthPersistence.OAuthState.RedirectMode.eRedirectNormal; break;
	}

return ret_val;
}

public static IOAuthCodeGrantAuthorizerBuilder.RedirectMode protoToApi(AuthPersistence.OAuthState.RedirectMode mode)
{
IOAuthCodeGrantAuthorizerBuilder.RedirectMode ret_val = IOAuthCodeGrantAuthorizerBuilder.RedirectMode.REDIRECT_NORMAL;
switch (mode) {
	case eRedirectOob: ret_val = IOAuthCodeGrantAuthorizerBuilder.RedirectMode.REDIRECT_OOB; break;
	case eRedirectOobAuto: ret_val = IOAuthCodeGrantAuthorizerBuilder.RedirectMode.REDIRECT_OOB_AUTO; break;
	// Any other proto value reads back as REDIRECT_NORMAL, so such a value does not survive a
	// round trip.
	default: ret_val = IOAuthCodeGrantAuthorizerBuilder.RedirectMode.REDIRECT_NORMAL; break;
	}

return ret_val;
}
}
