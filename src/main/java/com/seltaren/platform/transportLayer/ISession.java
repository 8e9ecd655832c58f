package com.seltaren.platform.transportLayer;

/**
 * ISession receives the connect and disconnect notifications
 * of the transport stack.
 */
public interface ISession
{
    /**
     * Called when the response to a 'join' request has been received.
     *
     * @param req ConnectRequest sent by the client.
     * @param resp ConnectResponse received from the server.
     */
    public void handleConnect(ConnectRequest req, ConnectResponse resp);

    /**
     * Called every time a disconnect happens for a certain reason.
     *
     * @param reason integer that indicates the reason for the disconnect.
     * @param flags integer that specifies some additional data that is
     *        relevant to the reason for disconnect.
     */
    public void handleDisconnect(int reason, int flags);
}
