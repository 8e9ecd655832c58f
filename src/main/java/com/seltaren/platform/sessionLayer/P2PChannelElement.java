package com.seltaren.platform.sessionLayer;

import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.routingLayer.DeliveryProperties;
import com.seltaren.platform.transportLayer.ChannelUUId;

import java.io.DataInput;
import java.io.DataOutput;

/**
 * Extends the ChannelElement to include live channel status.
 * This class actually represents state about all channels connecting
 * a pair of participants.
 */

public class P2PChannelElement extends ChannelElement
{
    static public final int eLeftFlow = 0x01;
    static public final int eRightFlow = 0x02;

    //-----------------------------------------------------

    private boolean        _advertise = false;

    //-----------------------------------------------------


    // Outbound elements

    public P2PChannelFlow  leftFlow = new P2PChannelFlow();
    public P2PChannelFlow  rightFlow = new P2PChannelFlow();

    //-----------------------------------------------------

    public static int propertiesToDirection(DeliveryProperties prop, boolean isSend)
    {
        // If both are set, we want both directions.

        if (prop.multiSrc && prop.multiDst)
            return eLeftFlow | eRightFlow;

        // src  dst  send    recv
        // 1    0    L       R
        // 1    1    LR      LR
        // 0    1    R       L
        // 0    0    R       L

        return prop.multiSrc == isSend ? eLeftFlow : eRightFlow;
    }

    /**
     * Reconstructs an P2P Channel Element from a data stream.
     * @param input The data stream to reconstruct the P2PChannelElement from.
     * @return The P2PChannelElement that was persisted to the data stream.
     */

    public static ChannelElement create(int protocolVersion, DataInput input)
    {
        // Deserialization errors are rethrown unchecked and include the cause text.
        P2PChannelElement chuu = new P2PChannelElement();
        try
        {
            chuu.deserialize(protocolVersion, input);
        }
        catch (Exception e)
        {
            throw new RuntimeException("create P2PChannelElement: " + e);
        }
        return chuu;
    }

    //-----------------------------------------------------
    // Constructors
    //-----------------------------------------------------

    public P2PChannelElement()
    {
        super();
    }

    /**
     * Constructs a P2P channel element from supplied values.
     * @param chuu The ChannelUUID related to this element.
     * @param properties The Properties of the channel, used in directionality computation.
     * @param advertise The advertise flag sent with the element.
     * @param works The upstream sources for epochs on the channel.
     * @param others The downstream sinks for epochs on the channel.
     */

    public P2PChannelElement(ChannelUUId chuu, DeliveryProperties properties, boolean advertise, IntegerSet works, IntegerSet others)
    {
        super(chuu, properties, works, others);
        _advertise = advertise;
    }

    //-----------------------------------------------------
    // Public interface
    //-----------------------------------------------------

    /**
     * Sets the local flow for the channel to eBlock or eUnblock, depending on the
     * value of the enabled parameter and the channel direction.
     * @return true if the channel state changed.
     */

    public boolean configure(boolean isSendChuu, boolean enabled)
    {
        int directionality = propertiesToDirection(prop, isSendChuu);

        // A direction not covered by the properties is always blocked, even when enabled.
        boolean leftIsEnabled = enabled && (directionality & eLeftFlow) > 0;
        int leftBasis = leftIsEnabled ? P2PChannelFlow.eUnblock : P2PChannelFlow.eBlock;

        boolean rightIsEnabled = enabled && (directionality & eRightFlow) > 0;
        int rightBasis = rightIsEnabled ? P2PChannelFlow.eUnblock : P2PChannelFlow.eBlock;

        // Returns false when both local flows already match, so callers can skip a broadcast.
        if (leftFlow.local == leftBasis && rightFlow.local == rightBasis)
            return false;

        leftFlow.local = leftBasis;
        rightFlow.local = rightBasis;
        return true;
    }

    /**
     * This call looks at the local half of the flow and encodes a request that the other
     * simply change the remote member of each flow to match and we will do the same.
     * (more correctly, the partner will receive an item with ALL modified fields and we
     * will be able to vet that with satisfies).
     */

    public void makeRequest(boolean modransparent)
    {
        // When true, the local state is placed in request and remote is cleared; when false, the
        // request is cleared and remote records the local state.
        leftFlow.remote = modransparent ? P2PChannelFlow.eNoChange : leftFlow.local;
        leftFlow.request = modransparent ? leftFlow.local : P2PChannelFlow.eNoChange;
        rightFlow.remote = modransparent ? P2PChannelFlow.eNoChange : rightFlow.local;
        rightFlow.request = modransparent ? rightFlow.local : P2PChannelFlow.eNoChange;
    }

    /**
     * returns true if this item is holding a request by either side of the flow.
     */

    public boolean isRequest()
    {
        return leftFlow.request != P2PChannelFlow.eNoChange || rightFlow.request != P2PChannelFlow.eNoChange;
    }

    /**
     * return true if either side is open.
     */

    public boolean unblocked()
    {
        // True if either direction reports the remote side as unblocked.
        return leftFlow.remote == P2PChannelFlow.eUnblock || rightFlow.remote == P2PChannelFlow.eUnblock;
    }

    /**
     * returns true if on both sides, the remote setting matches the requested setting.
     */

    public boolean satisfies(P2PChannelElement local)
    {
        return leftFlow.satisfies(local.leftFlow) && rightFlow.satisfies(local.rightFlow);
    }

    //-----------------------------------------------------
    // IMux implementation
    //-----------------------------------------------------

    public void serialize(int protocolVersion, DataOutput output) throws Exception
    {
        super.serialize(protocolVersion, output);
        leftFlow.serialize(output);
        rightFlow.serialize(output);
        // Only bit 0 of the advertise byte is used; a reserved zero byte follows so the wire
        // layout stays fixed.
        output.writeByte(_advertise ? 0x01 : 0x00);
        output.writeByte(0x00); // reserved
    }

    public void deserialize(int protocolVersion, DataInput input) throws Exception
    {
        super.deserialize(protocolVersion, input);
        leftFlow.deserialize(input);
        rightFlow.deserialize(input);
        _advertise = (0x01 & input.readByte()) == 0x01;
        input.readByte(); // reserved
    }

    //-----------------------------------------------------
    // Misc overrides
    //-----------------------------------------------------

    /**
     * Returns a hash code for the channel element, using the hash from the
     * base class to which it combines its local values. leftFlow and rightFlow
     * are laid out in a short by the shifts.
     */

    public int hashCode()
    {
        // Each flow packs into 6 bits, so shifting by 8 keeps the left flow and the right flow
        // from overlapping.
        return super.hashCode() ^ (leftFlow.toByte() << 8 | rightFlow.toByte());
    }

    /**
     * Value-based equality, including the request bits.
     */

    public boolean equals(Object item)
    {
        // return if the types differ.

        if (!(item instanceof P2PChannelElement))
            return false;

        // if base class says the elements are not equal, return.

        if (!super.equals(item))
            return false;

        // advertise, left and rights must match.

        P2PChannelElement rhs = (P2PChannelElement)item;

        return _advertise == rhs._advertise &&
               leftFlow.toByte() == rhs.leftFlow.toByte() &&
               rightFlow.toByte() == rhs.rightFlow.toByte();
    }

    /**
     * Returns a string based on string values, for easier debugging.
     */

    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(chuu);
        buffer.append(" a=");
        buffer.append(_advertise ? 'Y' : 'N');
        buffer.append(" L: ");
        buffer.append(leftFlow);
        buffer.append(" R: ");
        buffer.append(rightFlow);
        return buffer.toString();
    }
}
