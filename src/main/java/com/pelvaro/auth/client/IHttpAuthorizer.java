package com.pelvaro.auth.client;

/**
 * Authorizes HTTP requests: hands out token agents, revokes the authorization and exports its
 * state for persisting.
 */
public interface IHttpAuthorizer
{
    /**
     * Supplies a token agent to the consumer, running an authorization flow first if needed.
     */
    void requestTokenAgent(IHttpTokenConsumer consumer);

    /**
     * Revokes the token; the authorizer cannot be used afterwards.
     */
    void revoke(IRevokeTokenCallback revokeCallback);

    /**
     * Returns the authorization state, framed and encrypted, to be given back to a builder's
     * setPersistentState later.
     */
    byte[] getPersistentState();

    String[] getAuthorizedScopes();

    /**
     * Listeners are told of new authorization, for example to save getPersistentState again.
     * Unregister with the same listener object.
     */
    void registerUpdateListener(IHttpAuthUpdateListener listener);

    void unregisterUpdateListener(IHttpAuthUpdateListener listener);
}
