/*
 * Contract for building an HTTP authorizer from an auth environment, a code-grant source and
 * stored auth preferences; the boolean says whether saved auth state should be restored first.
 */
package com.mivilin.gotowebinar.factory.api;

import com.pelvaro.auth.client.IHttpAuthorizer;
import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.controller.AuthController;
import com.mivilin.gotowebinar.environment.auth.IADSSOEnvironment;

/**
 * Factory for {@link IHttpAuthorizer} instances.
 */
public interface IHttpAuthorizerFactory {

    IHttpAuthorizer createHttpAuthorizer(boolean hasSavedSession, AuthController.ListenerCodeGrantSource codeGrantSource, IADSSOEnvironment iadEnv, IAuthSharedPreferencesManager authSharedPreferencesManager);

}
