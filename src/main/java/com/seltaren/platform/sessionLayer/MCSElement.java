/*
 * Describes one server and its addresses as read from a stream. create builds an empty element and
 * fills it with deserialize, whose field layout depends on the protocol version. The static
 * helpers read counted lists of strings and ints; getCombinedState treats an active server with no
 * load-balancing role as standby; toString formats it for logs.
 */
package com.seltaren.platform.sessionLayer;

import com.seltaren.foundation.utils.TextUtil;

import java.io.DataInput;
import java.io.IOException;
import java.util.Vector;

/**
 * A description of connectivity selectable by the session.
 * Includes IP;port settings, load balancing data.
 */

public class MCSElement
{
    public String   name;
    public int      serverId;
    public int      state;
    public int      loadBalancingRole;
    public int      ffoRole;
    public int      capacity;
    /**
     * These arrays stay null when their stream count is zero; domainNames also stays null for
     * protocol versions at or below 0x11.
     */
    public String[] IPs = null;
    public String[] domainNames = null;
    public int[]    ports = null;

    //--------------------------------
    // Flags
    //--------------------------------

    static public final int eNoLoad     = 0;
    static public final int eStandbyLoad = 1;
    static public final int eActiveLoad = 2;

    //-----------------------------------------------------
    // MCSElement members
    //-----------------------------------------------------

    public static MCSElement create(int protocolVersion, DataInput input)
    {
        MCSElement el = new MCSElement();
        el.deserialize(protocolVersion, input);
        return el;
    }

    /**
     * Deal with mismatched state - if the server is marked Active/Inactive
     * we don't care - it looks like a Standby.
     */

    public int getCombinedState()
    {
        // Example: state eActiveLoad (2) with loadBalancingRole eNoLoad (0) yields eStandbyLoad
        // (1); any other combination returns state unchanged.
        if (state == MCSElement.eActiveLoad)
            if (loadBalancingRole == MCSElement.eNoLoad)
                return MCSElement.eStandbyLoad;
        return state;
    }

    //-----------------------------------------------------
    // IMux interface
    //-----------------------------------------------------

    public void deserialize(int protocolVersion, DataInput input)
    {
        try
        {
            serverId = input.readInt();
            // Versions above 0x11 carry a name and one-byte state and role fields; older versions
            // have no name and use four-byte ints. Reads must follow the writer's order exactly,
            // or every later field shifts.
            if (protocolVersion > 0x11)
            {
                // The short before each UTF string is read and dropped; readUTF then consumes its
                // own length prefix.
                input.readShort();
                name = input.readUTF();
                state = input.readByte();
                capacity = input.readInt();
                loadBalancingRole = input.readByte();
                ffoRole = input.readByte();
            }
            else
            {
                state = input.readInt();
                capacity = input.readInt();
                loadBalancingRole = input.readInt();
                ffoRole = input.readInt();
            }
            // This first list is read only to move the stream past it.
            deserializeStrings(input);                // ignored
            IPs = deserializeStrings(input);
            if (protocolVersion > 0x11)
            {
                domainNames = deserializeStrings(input);
            }
            
            ports = deserializeInts(input);
        }
        catch (Exception xcpt)
        {
            // Any read failure, including an invalid count or end of stream, becomes an unchecked
            // exception, so create throws instead of returning the element.
            throw new RuntimeException("deserialize: " + xcpt);
        }
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("MCSElement[");
        buf.append(serverId);
        buf.append("]: ");
        buf.append("name=");
        buf.append(name);
        buf.append(" state=");
        buf.append(state);
        buf.append(",");
        buf.append(loadBalancingRole);
        buf.append(" ");
        buf.append("addresses: ");
        buf.append(TextUtil.arrayToString(domainNames) + " " + TextUtil.arrayToString(IPs));
        buf.append((" ports:"));
        if (ports != null)
        {
            for (int i = 0; i < ports.length; i++)
            {
                buf.append(" " + ports[i]);
            }
        }
        return buf.toString();
    }

    //-----------------------------------------------------
    // Static utilities
    //-----------------------------------------------------

    private static int readCount(DataInput input) throws Exception
    {
        // A negative count is rejected here, so both list readers only loop over zero or more
        // entries.
        int count = input.readInt();
        if (count < 0)
            throw new IOException("invalid count: " + count);
        return count;
    }

    public static String[] deserializeStrings(DataInput input) throws Exception
    {
        String[] strings;
        int count = readCount(input);
        // Zero entries give null, not an empty array; toString checks ports for null for this
        // reason.
        if (count == 0)
        {
            strings = null;
        }
        else
        {
            Vector list = new Vector();
            for (int i = 0; i < count; i++)
            {
                input.readShort();
                list.addElement(input.readUTF());
            }
            strings = new String[list.size()];
            list.copyInto(strings);
        }
        return strings;
    }

    public static int[] deserializeInts(DataInput input) throws Exception
    {
        int[] strings;
        int count = readCount(input);
        if (count == 0)
        {
            strings = null;
        }
        else
        {
            Vector list = new Vector();
            for (int i = 0; i < count; i++)
            {
                // Values keep stream order: a count of 3 followed by 80, 443, 8080 yields an int
                // array of those three values.
                list.addElement(new Integer(input.readInt()));
            }
            strings = new int[list.size()];
            for (int i = 0; i < strings.length; i++)
            {
                strings[i] = ((Integer)list.elementAt(i)).intValue();
            }
        }
        return strings;
    }
}
