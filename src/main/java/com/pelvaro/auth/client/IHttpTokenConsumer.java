package com.pelvaro.auth.client;

/**
 * Receives the outcome of {@link IHttpAuthorizer#requestTokenAgent}.
 */
public interface IHttpTokenConsumer
{
    void acceptTokenAgent(IHttpTokenAgent tokenAgent);

    /**
     * Reports why no token agent could be supplied.
     */
    void authorizationFailed(Exception exception);
}
