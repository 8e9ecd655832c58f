package com.pelvaro.auth.client;

/**
 * Told when an authorizer has new authorization, e.g. so its persistent state can be saved again.
 */
public interface IHttpAuthUpdateListener
{
    /**
     * Receives the authorizer itself, so getPersistentState can be called on it.
     */
    void handleAuthUpdate(IHttpAuthorizer authorizer);
}
