/*
 * Channel-binding option whose body is a policy byte, a 2-byte channel count and each channel id
 * as 8 bytes, framed by BaseOption with option type 0.
 */
package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.utils.DataBuffer;

import java.util.Enumeration;
import java.util.Vector;

public class ChannelOptions extends BaseOption {

    public ChannelOptions(int policy) {
        // The simple name type resolves to this class's static field, so the option is tagged 0.
        super(type);
        this.policy = policy;
    }

    public void addChannel(ChannelUUId chuu) {
        // Stores a new id built from the given one's values rather than the caller's object.
        _channels.addElement(new ChannelUUId(chuu));
    }

    protected void serializeBody(DataBuffer os) throws Exception {
        os.writeByte(policy);
        os.writeShort(_channels.size());
        Enumeration e = _channels.elements();
        while (e.hasMoreElements()) {
            ((ChannelUUId)e.nextElement()).serialize(os);
        }
    }

    public static final int type = 0;

    // binding policy values
    public static final int eAnchored = 1;
    public static final int eMCSPart = 2;
    public static final int eWellKnown = 3;
    public static final int ePresenterGrp = 4;

    public final int policy;

    private Vector _channels = new Vector();
}
