package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.FieldLengthWriter;
import com.seltaren.foundation.utils.IntKeyedHashtable;

import java.util.Enumeration;

/**
 * This class holds the option groups, keyed by their type.
 */
public class JoinOptions
{
    public static final int OPTIONS_VERSION = 0x01;

    private IntKeyedHashtable _groups = new IntKeyedHashtable();

    /**
     * Add a options group.
     * @return false if there is already a group of such type
     */
    public boolean addGroup(OptionGroup group)
    {
        // The first group of a type wins; later duplicates are refused, not replaced.
        if (_groups.get(group.type) != null)
            return false;
        _groups.put(group.type, group);
        return true;
    }

    public OptionGroup getGroup(int type)
    {
        return (OptionGroup)_groups.get(type);
    }

    /**
     * Serialize the data prefixed with a length field, followed by the
     * version and every options group. If no group writes any content,
     * only a zero short is written.
     */
    public void serialize(DataBuffer buf)
		throws Exception
	{
        OptionGroup group;
        int pos = buf.getPosition();
        boolean someContent = false;
        FieldLengthWriter szWriter = new FieldLengthWriter(true, false);

        szWriter.start(buf);
        buf.writeByte(JoinOptions.OPTIONS_VERSION);

        // Hashtable order is unspecified, so groups may appear in any order on the wire.
        for (Enumeration e = _groups.elements(); e.hasMoreElements(); ) {
            group = (OptionGroup) e.nextElement();

            int newPos = buf.getPosition();
            group.serialize(buf);
            if (buf.getPosition() > newPos)
                someContent = true;
        }

        szWriter.finish();
        // If no group wrote anything, the length block and version byte are overwritten by a
        // single zero short. The buffer length is not shrunk here.
        if (someContent)
            return;

        // Revert back where we were if no data appended
        buf.setPosition(pos);
        buf.writeShort(0);
    }
}
