package com.pelvaro.auth.client;

/**
 * Receives the credentials requested from an {@link IHttpCredentialsSource}.
 */
public interface IHttpCredentialsConsumer
{
    void handleCredentials(String username, String password);

    /**
     * For a source that has nothing to offer, as distinct from a failure.
     */
    void handleNoCredentials();

    void credentialsAcquisitionFailure(Exception e);
}
