/*
 * Builds an OAuth code-grant HTTP authorizer from the endpoints of an auth environment. The single
 * method reads the client ID and the grant, token, redirect and revoke URIs. It passes them, with
 * a token-agent factory, the caller's code-grant source and a new single-thread executor, to the
 * library builder. It then restores saved auth state if asked, sets redirect mode, callback
 * executor, transport and revoke URI, and builds. Any URI or build failure yields null, so callers
 * must check the result.
 */
package com.mivilin.gotowebinar.factory;

import android.util.Log;

import com.pelvaro.auth.client.AuthorizerBuildException;
import com.pelvaro.auth.client.HttpAuthProvider;
import com.pelvaro.auth.client.HttpTransport;
import com.pelvaro.auth.client.IHttpAuthorizer;
import com.pelvaro.auth.client.IOAuthCodeGrantAuthorizerBuilder;
import com.pelvaro.auth.client.InsecureSchemeUriException;
import com.pelvaro.auth.client.apache.AHCTokenAgentFactory;
import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.auth.util.MainThreadExecutor;
import com.mivilin.gotowebinar.controller.AuthController;
import com.mivilin.gotowebinar.environment.auth.IADSSOEnvironment;
import com.mivilin.gotowebinar.factory.api.IHttpAuthorizerFactory;

import java.net.URISyntaxException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Factory for {@link IHttpAuthorizer} instances.
 */
public class HttpAuthorizerFactory implements IHttpAuthorizerFactory {

    /**
     * Each call creates its own builder, token-agent factory and executor, so no two authorizers
     * made here share them.
     */
    @Override
    public IHttpAuthorizer createHttpAuthorizer(boolean hasSavedSession, AuthController.ListenerCodeGrantSource codeGrantSource, IADSSOEnvironment environment, IAuthSharedPreferencesManager authSharedPreferencesManager) {

        final String clientId = environment.getClientId();
        final String grantUri = environment.getGrantUri();
        final String tokenUri = environment.getTokenUri();
        final String redirectUri = environment.getAuthRedirectUri();
        final String revokeUri = environment.getRevokeUri();

        AHCTokenAgentFactory tokenAgentFactory = new AHCTokenAgentFactory();

        ExecutorService executors = Executors.newSingleThreadExecutor();

        IOAuthCodeGrantAuthorizerBuilder authorizerBuilder;
        try {
            authorizerBuilder = HttpAuthProvider.createOAuthCodeGrantAuthorizerBuilder(
                    clientId,                       // client registered in ADSSO Admin Portal
                    grantUri,                       // ADSSO grant URI
                    tokenUri,                       // ADSSO token CG URI
                    redirectUri,                    // redirect URI for code grant
                    tokenAgentFactory,              // a factory to build a token HTTP client
                    codeGrantSource,                // source of the code grant
                    executors
            );
        } catch (InsecureSchemeUriException | URISyntaxException e) {
            // A malformed or non-secure URI rejected while creating the builder returns null at
            // once, without the logging that build failures below get.
            return null;
        }

        // Saved state is read from preferences only when the caller reports a saved session;
        // otherwise the builder starts from its own default state.
        if (hasSavedSession) {
            authorizerBuilder.setPersistentState(authSharedPreferencesManager.getAuthState());
        }

        IHttpAuthorizer authorizer = null;
        try {
            authorizerBuilder.setRedirectMode(IOAuthCodeGrantAuthorizerBuilder.RedirectMode.REDIRECT_NORMAL);
            authorizerBuilder.setCallbackExecutor(new MainThreadExecutor());
            authorizerBuilder.setHttpTransport(HttpTransport.ApacheHttpClient);

            // Revocation URL, related to logout call
            authorizerBuilder.setRevokeUri(revokeUri);

            // If any setter or build throws, authorizer stays null, the error is logged under the
            // AuthController tag, and null is returned.
            authorizer = authorizerBuilder.build();

        } catch (URISyntaxException | InsecureSchemeUriException
                | AuthorizerBuildException e) {
            Log.e("AuthController", "Failed to create httpAuthorizer", e);
        }

        return authorizer;
    }

}
