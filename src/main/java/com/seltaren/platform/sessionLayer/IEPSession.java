/*
 * Declares the operations a session offers: setting its listener, joining with a connect request,
 * shutting down, creating channels, exposing its participant id and session time provider, and
 * point-to-point flow control by CHUU.
 */
package com.seltaren.platform.sessionLayer;

import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.routingLayer.DeliveryProperties;
import com.seltaren.platform.routingLayer.IRawEpochListener;
import com.seltaren.platform.routingLayer.IUserChannel;
import com.seltaren.platform.transportLayer.ChannelUUId;
import com.seltaren.platform.transportLayer.ConnectRequest;

/**
 * Defines the public interface for a session.
 */

public interface IEPSession
{
    void setListener(ISessionListener client);

    int getParticipantId();

    void join(ConnectRequest connectRequest, int connectionType);

    void shutdown();

    void setConnectionMethod(int method);

    /**
     * P2PChannelController passes itself as recipient and true for isStartState when it creates
     * its own send and receive control channels.
     */
    IUserChannel createChannel(ChannelUUId chuu, DeliveryProperties prop, IRawEpochListener recipient, boolean isStartState);

    ISessionTimeProvider getSessionTimeProvider();

    // ----------------------- P2P Interface --------------------------

    void initFlowControl(ChannelUUId chuu, DeliveryProperties prop, IntegerSet sourceSet, IntegerSet destSet);

    void setFlow(ChannelUUId chuu, boolean isEnabled);

    boolean wireAnchorlessPCA(ChannelUUId anchorChannel);

    byte[] getJoinSignature();
}
