package com.pelvaro.auth.client;

/**
 * One run of an authorization; it reports its outcome to an {@link IAuthFlowCompletion}.
 */
interface IAuthorizationFlow
{
    /**
     * Starts the flow; the outcome arrives later through the completion and is not returned.
     */
    void activate();
}
