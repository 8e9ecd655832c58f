/*
 * Holds one advertised channel: its id, delivery properties and optional read and write ACL sets.
 * It reads and writes them in a wire layout whose delivery field depends on the protocol version.
 * create builds an instance straight from a stream. Equality compares every field, while the hash
 * uses only the id.
 */
package com.seltaren.platform.sessionLayer;

import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.routingLayer.DeliveryProperties;
import com.seltaren.platform.transportLayer.ChannelUUId;

import java.io.DataInput;
import java.io.DataOutput;

public class ChannelElement {
    public ChannelElement() {
        chuu = null;
        prop = null;
        readACL = null;
        writeACL = null;
    }

    /**
     * Checked read failures are rethrown unchecked with the original message text.
     */
    public static ChannelElement create(int protocolVersion, DataInput datainput) {
        ChannelElement channelelement = new ChannelElement();
        try {
            channelelement.deserialize(protocolVersion, datainput);
        } catch(Exception exception) {
            throw new RuntimeException("create ChannelElement: " + exception);
        }
        return channelelement;
    }

    public ChannelElement(ChannelUUId chuu, DeliveryProperties prop, IntegerSet readACL, IntegerSet writeACL) {
        this.chuu = chuu;
        this.prop = prop;
        this.readACL = readACL;
        this.writeACL = writeACL;
    }

    /**
     * Layout: channel id, then one type byte above version 17 or an int mode otherwise, then both
     * ACL sizes as shorts, then the read ACL values and then the write ACL values. A null ACL is
     * written with size 0.
     */
    public void serialize(int protocolVersion, DataOutput dataoutput)
        throws Exception
    {
        chuu.serialize(dataoutput);
        if(protocolVersion > 17) {
            dataoutput.writeByte(prop.toType());
        } else {
            int mode = prop.toMode();
            dataoutput.writeInt(mode);
        }
        dataoutput.writeShort(readACL != null ? readACL.size() : 0);
        dataoutput.writeShort(writeACL != null ? writeACL.size() : 0);
        if(readACL != null)
            readACL.serializeVal(dataoutput);
        if(writeACL != null)
            writeACL.serializeVal(dataoutput);
    }

    public void deserialize(int protocolVersion, DataInput datainput)
        throws Exception
    {
        chuu = ChannelUUId.create(datainput);
        if(protocolVersion > 17) {
            prop = new DeliveryProperties(datainput.readByte());
        } else {           
            int mode = datainput.readInt();
            prop = DeliveryProperties.fromMode(mode);
        }
        // Both sizes precede both sets, so they are read before any ACL values.
        short readAclSize = datainput.readShort();
        short writeAclSize = datainput.readShort();
        // A size of 0 leaves the field null, so null and empty sets both read back as null.
        if(readAclSize != 0) {
            readACL = new IntegerSet();
            readACL.deserializeVal(datainput, readAclSize);
        }
        if(writeAclSize != 0) {
            writeACL = new IntegerSet();
            writeACL.deserializeVal(datainput, writeAclSize);
        }
    }

    /**
     * Equal elements have equal ids, so hashing the id alone agrees with equals.
     */
    public int hashCode()
    {
        return chuu != null ? chuu.hashCode() : 0;
    }

    public boolean equals(Object obj)
    {
        if(!(obj instanceof ChannelElement))
            return false;
        ChannelElement channelelement = (ChannelElement)obj;
        if(!prop.equals(channelelement.prop))
            return false;
        if(!chuu.equals(channelelement.chuu))
            return false;
        // Null versus non-null on either ACL decides inequality before contents are compared.
        if((readACL == null) != (channelelement.readACL == null))
            return false;
        if((writeACL == null) != (channelelement.writeACL == null))
            return false;
        if(readACL != null && !readACL.equals(channelelement.readACL))
            return false;
        return writeACL == null || writeACL.equals(channelelement.writeACL);
    }

    public String toString()
    {
        return "Channel " + chuu + ": prop=" + prop.toType() + " rACL: " + readACL + " wACL: " + writeACL;
    }

    public ChannelUUId chuu;
    public DeliveryProperties prop;
    public IntegerSet readACL;
    public IntegerSet writeACL;
}
