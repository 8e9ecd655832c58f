/*
 * Receive-only manager on channel 925.
 */
package com.seltaren.platform.sessionLayer;

import java.io.DataInput;

public class ChannelStateMgr extends BaseStateMgr {
    public static final int CHANNEL_CONSUMER_CHAN = 925;

    public ChannelStateMgr() {
        super("ChannelState", CHANNEL_CONSUMER_CHAN);
    }

    protected void _handleElement(int elementType, DataInput datainput) {
        ChannelElement channelelement = ChannelElement.create(_protocolVersion, datainput);
        // Each element is still decoded without a listener, keeping the stream position aligned
        // for the next element.
        if(_listener != null)
            _listener.handleAdvertisedChannel(channelelement);
    }
}
