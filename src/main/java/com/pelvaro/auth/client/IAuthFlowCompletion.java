package com.pelvaro.auth.client;

import com.google.api.client.auth.oauth2.TokenResponse;

/**
 * Receives the outcome of an authorization flow.
 */
interface IAuthFlowCompletion
{
    void handleAuthSuccess(TokenResponse tokenResponse);

    void handleAuthFailure(Exception authException);
}
