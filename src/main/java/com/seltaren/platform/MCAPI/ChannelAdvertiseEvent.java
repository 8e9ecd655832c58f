package com.seltaren.platform.MCAPI;

import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.sessionLayer.ChannelElement;

/**
 * Event announcing a channel that is available for subscribing.
 */
public class ChannelAdvertiseEvent extends MSessionEvent {
    public static final String NAME = "channelAdvertised";    // event name.
    /** creator / endpoint of the channel */
    final public int anchor;
    /** channel number */
    final public int number;
    /** channel type - check MChannelParams for possible channel types */
    final public int channelType;           // MChannelParams.e*
    /** read access list of the channel */
    final public IntegerSet readACL;
    /** write access list of the channel */
    final public IntegerSet writeACL;

    /**
     * Copies the anchor and number from the element's channel id and derives the type from its
     * delivery properties, so an unmatched combination yields MChannelParams.eInvalid.
     */
    public ChannelAdvertiseEvent(IMSessionState session, ChannelElement ce) {
        super(session, NAME);
        this.anchor = ce.chuu.anchor;
        this.number = ce.chuu.number;
        this.channelType = MChannelParams.fromProperties(ce.prop);
        // The access lists are kept by reference, not copied, so later changes to the element's
        // sets show through here.
        this.readACL = ce.readACL;
        this.writeACL = ce.writeACL;
    }
}
