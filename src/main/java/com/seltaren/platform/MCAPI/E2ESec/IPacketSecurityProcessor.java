package com.seltaren.platform.MCAPI.E2ESec;

import com.seltaren.platform.routingLayer.Epoch;
import com.seltaren.platform.routingLayer.EpochPacket;
import com.seltaren.platform.transportLayer.ChannelUUId;

/**
 * Protects outgoing epochs and packets, and checks and opens incoming ones.
 */
public interface IPacketSecurityProcessor
{
    /**
     * The sending side of processEpoch; the two work on the same channel, named by cuuid.
     */
    public void protectEpoch(ChannelUUId cuuid, Epoch epoch);

    /**
     * @return true if the epoch's check-sum is valid.
     */
    public boolean processEpoch(ChannelUUId cuuid, Epoch epoch);

    /**
     * The sending side of processPacket; both take the same version argument.
     */
    public void protectPacket(int channelNum, EpochPacket pkt, int version);

    public void processPacket(EpochPacket pkt, int version);
}
