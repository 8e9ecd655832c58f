package com.pelvaro.auth.client;

/**
 * Supplied by the application: asks the user for a user name and password.
 */
public interface IHttpCredentialsSource
{
    /**
     * Answers later through the consumer, not by return value.
     */
    void requestCredentials(String[] scopes, IHttpCredentialsConsumer consumer);
}
