/*
 * Channel identity made of two ints, anchor and number, equal only when both match and written as
 * 8 bytes, the header size ChannelMux uses. The hash is computed once in the constructor: anchor 2
 * and number 5 give 2*31+5 = 67 and print as "2:5".
 */
package com.seltaren.platform.transportLayer;

import java.io.DataInput;
import java.io.DataOutput;

public class ChannelUUId {

    /**
     * Reads anchor then number, the order serialize writes them.
     */
    public static ChannelUUId create(DataInput is) throws Exception {
        return new ChannelUUId(is.readInt(), is.readInt());
    }

    public ChannelUUId(int anchor, int number) {
        this.anchor = anchor;
        this.number = number;
        hash = anchor * 31 + number;
    }

    public ChannelUUId(ChannelUUId newid) {
        this.anchor = newid.anchor;
        this.number = newid.number;
        this.hash = newid.hash;
    }

    public int hashCode() {
        return hash;
    }

    public String toString() {
        return String.valueOf(anchor) + ":" + String.valueOf(number);
    }

    public boolean equals(Object rhs) {
        if (!(rhs instanceof ChannelUUId)) {
            return false;
        } else {
            ChannelUUId rhsChuu = (ChannelUUId)rhs;
            return (rhsChuu.anchor == anchor && rhsChuu.number == number);
        }
    }

    public void serialize(DataOutput os) throws Exception {
        os.writeInt(anchor);
        os.writeInt(number);
    }

    public final int anchor;
    public final int number;
    public final int hash;
}
