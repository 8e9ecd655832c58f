package com.pelvaro.auth.client;

/**
 * Takes an authorization code that was obtained without a redirect.
 */
public interface IOAuthCodeGrantDirectConsumer
{
    /**
     * The code arrives as is, with no redirect URI to parse.
     */
    void acceptGrantCode(String grantCode);
}
