package com.pelvaro.auth.client;

/**
 * Receives the outcome of {@link IHttpAuthorizer#revoke}.
 */
public interface IRevokeTokenCallback
{
    void onSuccess();

    /**
     * Reports that revocation did not succeed, with the cause.
     */
    void onFailure(Exception exception);
}
