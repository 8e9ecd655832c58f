/*
 * Decodes anchor-change notices: only an EpochReserved message of type 100 is accepted, its buffer
 * yields two ints that go to the session listener in read order, and true reports the message as
 * consumed.
 */
package com.seltaren.platform.sessionLayer;

import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.platform.routingLayer.EpochMessage;
import com.seltaren.platform.routingLayer.EpochReserved;
import com.seltaren.platform.routingLayer.IChannelAdaptorFilter;

public class AnchorTrackingAdaptor implements IChannelAdaptorFilter {
    public static final int eAnchorChange = 100;
    
    public AnchorTrackingAdaptor(ISessionListener sessionlistener) {
        _session = sessionlistener;
    }

    public boolean processMessage(EpochMessage epochmessage)
    {
        // A null or non-reserved message is rejected before the cast below.
        if(epochmessage == null || !(epochmessage instanceof EpochReserved))
            return false;
        if(epochmessage.getType() != 100) {
            return false;
        }
        try {
            DataBuffer databuffer = ((EpochReserved)epochmessage).getBuffer();
            int i = databuffer.readInt();
            int j = databuffer.readInt();
            _session.handleAnchorChange(i, j);
            return true;
        } catch(Exception exception) {
            // A read failure becomes an unchecked exception carrying only the original message
            // text, not the cause.
            throw new RuntimeException("processMessage: " + exception);
        }
    }

    private final ISessionListener _session;
}
