package com.seltaren.platform.routingLayer;

import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.transportLayer.ChannelUUId;
import com.seltaren.platform.transportLayer.ChuuMap;

/**
 * A peer endpoint with push and pull stream filters.
 */
public class MCastPeer implements IMCastPeer {
    /**
     * Carry states.
     * Key:  channel id.
     * Values:  ICarryState for the channel to this point.
     */
    private ChuuMap _channels = new ChuuMap();

    /**
     * Peer id.
     */
    private final int _anchor;

    /**
     * Push filter on streams.
     */
    private final IntegerSet _pushFilter;

    /**
     * Pull filter on streams.
     */
    private final IntegerSet _pullFilter;

    /**
     * Peer context.
     *
     * @param anchor to talk by.
     * @param push filter.
     * @param pull filter.
     */
    public MCastPeer(int anchor, IntegerSet push, IntegerSet pull) {
        _anchor = anchor;
        _pushFilter = push;
        _pullFilter = pull;
    }

    /**
     * Gets anchor.
     * @return the endpoint anchor.
     */
    public int getAnchor() {
        return _anchor;
    }

    /**
     * Push filter on streams.
     *
     * @return push filter.
     */
    public IntegerSet getPushFilter() {
        return _pushFilter;
    }

    /**
     * Pull filter on streams.
     *
     * @return pull filter.
     */
    public IntegerSet getPullFilter() {
        return _pullFilter;
    }

    /**
     * Getter for the context when carried.
     *
     * @param channel to find.
     * @return the ICarryState for the channel to this point.
     */
    public ICarryState getCarryState(ChannelUUId channel) {
        return (ICarryState)_channels.getItem(channel);
    }

    /**
     * Carry a channel.
     *
     * @param channel to carry.
     * @return ICarryState for the channel and peer.
     * @throws IllegalStateException if the channel is already carried.
     */
    public ICarryState carry(IMCastChannel channel) {
        ChannelUUId id = channel.getId();
        // A second carry of the same channel fails here, before the channel creates any state for
        // this peer.
        if (_channels.exists(id)) {
            throw new IllegalStateException("already carrying " + id + " for " + _anchor);
        }

        // The channel creates the carry state first; it is stored only if that call returns
        // normally.
        ICarryState carry = channel.carry(this);
        _channels.put(id, carry);
        return carry;
    }
};
