package com.seltaren.platform.routingLayer;

// complies with old-style V2 object delivery modes
//
public class DeliveryProperties
{
    /**
     * Maps V2 modes to type bits, e.g. mode 3 becomes 10 (eMulticast 2 | eLiFo 8), mode 6 becomes
     * 7 (multisource, multicast, atomic).
     */
    public static DeliveryProperties fromMode(int oldMode) throws Exception
    {
        int type;
        switch (oldMode)
        {
            case 1: type = 6; break;
            case 2: type = 2; break;
            case 3: type = 10; break;
            case 5: type = 5; break;
            case 6: type = 7; break;
            default: throw new Exception("Invalid V2 mode " + oldMode);
        }
        return new DeliveryProperties(type);
    }

    public DeliveryProperties(int type)
    {
        multiSrc = (type & eMultisource) > 0;
        multiDst = (type & eMulticast) > 0;
        atomic   = (type & eAtomic) > 0;
        lifo     = (type & eLiFo) > 0;
    }

    /**
     * Inverse of fromMode for the modes it maps; non-atomic types map to 2 or 3 whatever their
     * source and destination bits.
     */
    public int toMode()
    {
        int mode;
        if (!atomic)
            mode = lifo ? 3 : 2;
        else if (multiDst)
            mode = multiSrc ? 6 : 1;
        else
            mode = multiSrc ? 5 : 0;
        return mode;
    }
    public int toType()
    {
        return ((multiSrc ? eMultisource : 0) |
                (multiDst ? eMulticast : 0) |
                (atomic ? eAtomic : 0) |
                (lifo ? eLiFo : 0));
    }
    public boolean allowed(int sender, int receiver)
    {
        // If multisrc, we can't loop messages back to the sender.
        //
        // If normal, we can't deliver messages to a node that sent them.
        //
        if (multiSrc)
            return (sender != receiver);

        // If multidst, we only accept messages destined for us.
        //
        if (multiDst)
            return (receiver == sender);

        // Otherwise, It Is What it Is.
        //
        return (sender != receiver);
    }
    
    /**
     * Equality compares only the four flags via toType; hashCode is not overridden to match.
     */
    public boolean equals(Object o)
    {
        return (o instanceof DeliveryProperties) &&
               ((DeliveryProperties)o).toType() == toType();
    }

    //
    //
    public final boolean multiSrc; // if not multisrc, accept msgs from producer OR clients
    public final boolean multiDst; // if not multidst, deliver msgs to producer OR clients ONLY
    public final boolean atomic;
    public final boolean lifo;

    public static final int eMultisource = 1; // Multiple publishers;
    public static final int eMulticast = 2;   // Multiple subscribers;
    /**
     * Several names share values with the bit flags (eAtomicPush and eMultisource are 1, ePull and
     * eAtomic are 4), so only eMultisource, eMulticast, eAtomic and eLiFo are decoded as bits.
     */
    public static final int eAtomicPush = 1;  // mutable packets;
    public static final int eAtomic = 4;   // immutable packets;
    public static final int ePull = 4;     // Target-based pull-only delivery;
    public static final int eFanIn = 5;    // Emulated general routing;
    public static final int eShared = 6;   // Emulated shared blackboard;
    public static final int ePushOldest = 2;
    public static final int ePushNewest = 3;
    public static final int eLiFo = 8;
}
