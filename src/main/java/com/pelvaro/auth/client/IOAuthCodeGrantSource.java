package com.pelvaro.auth.client;

/**
 * Supplied by the application: shows the authorization URI to the user (e.g. in a browser) and
 * passes the navigations that follow to the consumer.
 */
public interface IOAuthCodeGrantSource
{
    /**
     * Navigations must be passed to the consumer until it accepts one.
     */
    void requestAuthorizationCode(String requestUri, IOAuthCodeGrantConsumer consumer);
}
