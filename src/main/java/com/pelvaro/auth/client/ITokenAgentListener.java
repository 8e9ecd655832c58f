package com.pelvaro.auth.client;

/**
 * Told by a token agent that its access token was rejected.
 */
interface ITokenAgentListener
{
    /**
     * Passes the agent itself so the listener knows which token failed.
     */
    void accessTokenFailed(IHttpTokenAgent tokenAgent);
}
