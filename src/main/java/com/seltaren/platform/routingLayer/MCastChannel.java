package com.seltaren.platform.routingLayer;

import com.seltaren.foundation.utils.IntKeyedHashtable;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.foundation.utils.IntegerValue;
import com.seltaren.platform.transportLayer.ChannelUUId;

import java.util.Enumeration;

/**
 * A multicast channel carried by peers, with one delivery policy per stream.
 */
public class MCastChannel implements IMCastChannel {
    /**
     * Carry states.
     * Key:  peer anchor.
     * Value:  ICarryState.
     */
    private IntKeyedHashtable _peers = new IntKeyedHashtable();

    /**
     * Streams of the channel.
     * Key:  Stream ID.
     * Value:  IDeliveryPolicy for the stream.
     */
    private IntKeyedHashtable _streams = new IntKeyedHashtable();

    /**
     * Channel id.
     */
    private final ChannelUUId _chuu;

    /**
     * Channel delivery properties.
     */
    private final DeliveryProperties _props;

    /**
     * Factory for carries, policies and peer states.
     */
    private final IEngineFactory _factory;

    /**
     * Constructs the channel.
     *
     * @param qid to set.
     * @param props for delivery.
     * @param factory to create parts with.
     */
    public MCastChannel(
        ChannelUUId qid,
        DeliveryProperties props,
        IEngineFactory factory) {
        _chuu = qid;
        _props = props;
        _factory = factory;
    }

    /**
     * Gets channel id.
     *
     * @return channel id.
     */
    public ChannelUUId getId() {
        return _chuu;
    }

    /**
     * Checks a route against a filter and the delivery properties.
     *
     * @param wireRoute to check if allowed.
     * @param pushFilter filter, or null for none.
     * @return true if allowed.
     */
    public boolean allowed(
        int wireRoute,
        IntegerSet pushFilter) {

        // A null filter admits every route, but the delivery properties are always checked as
        // well.
        return (pushFilter == null || pushFilter.contains(wireRoute)) &&
               _props.allowed(wireRoute, _chuu.anchor);
    }

    /**
     * Carry the peer; it is added to all existing streams.
     * @param peer to setup.
     * @return the ICarryState for the peer.
     */
    public ICarryState carry(IMCastPeer peer) {
        int wireRoute = peer.getAnchor();
        ICarryState carry = (ICarryState)_peers.get(wireRoute);
        // Carrying an already carried peer returns its existing state and does not create a second
        // carry.
        if (carry != null) {
            return carry;
        }

        carry = _factory.createCarry(this, peer);
        _peers.put(wireRoute, carry);

        Enumeration stream = _streams.keys();
        while (stream.hasMoreElements()) {
            int streamId = ((IntegerValue)stream.nextElement()).value;
            // A newly carried peer is brought up to date with every stream added before it.
            carry.carryStream(streamId);
        }
        return carry;
    }

    /**
     * Adds the stream to the channel.
     * The carried peers will carry the stream.
     *
     * @param stream to add.
     */
    public void addStream(
        int stream) {

        // catch dups:
        if (_streams.get(stream) != null) {
            // A repeated stream id is ignored, so the existing policy and its peer states are
            // kept.
            return;
        }

        // register policy first:
        _streams.put(stream, _factory.createPolicy(_chuu, stream));

        // then wire in pathway:
        Enumeration fans = _peers.elements();
        while (fans.hasMoreElements()) {
            ICarryState fan = (ICarryState)fans.nextElement();
            // The policy is stored before peers are told, because carryStream looks it up and
            // throws if it is missing.
            fan.carryStream(stream);
        }
    }

    /**
     * Carry a stream for a peer.
     *
     * @param stream id to carry as.
     * @param peer for carrying.
     * @return the peer state.
     */
    public IPeerState carryStream(
        int stream,
        int peer) {

        IDeliveryPolicy policy = (IDeliveryPolicy)_streams.get(stream);
        if (policy == null) {
            throw new IllegalArgumentException("stream " + stream + " not found");
        }
        // The carry must exist first; a peer that was never carried on this channel is rejected.
        if (_peers.get(peer) == null) {
            throw new IllegalArgumentException("peer[" + peer + "] not carried");
        }

        IPeerState stateN = _factory.createPeerState(policy, peer);
        // register with the policy before returning:
        policy.carry(stateN);
        return stateN;
    }
};
