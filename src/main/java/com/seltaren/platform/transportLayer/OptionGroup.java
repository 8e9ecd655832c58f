package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.FieldLengthWriter;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class groups a bunch of options together and treats them as
 * a single block: the type byte, a length field, the group header
 * and then each option.
 */
public class OptionGroup
{
    private Vector _options;
    public final int type;

    public OptionGroup(int type)
    {
        _options = new Vector();
        this.type = type;
    }

    public void add(BaseOption opt)
    {
        _options.addElement(opt);
    }

    public BaseOption get(int type)
    {
        BaseOption opt;
        for (Enumeration e = _options.elements(); e.hasMoreElements(); ) {
            opt = (BaseOption) e.nextElement();
            if (opt.type == type)
                return opt;
        }
        return null;
    }

    /**
     * Serializes the group.
     * @param buf The buffer open to serialize into
     */
    public void serialize(DataBuffer buf)
		throws Exception
	{
        BaseOption option;

        // An empty group writes nothing, not even its type byte; JoinOptions relies on this to
        // detect a group with no content.
        if (_options.isEmpty())
            return;

        // Layout is type byte, then the length field, then the group header and the options; the
        // length is filled in by finish.
        buf.writeByte(type);

        // this class transparently handles storing the length after serializing
        FieldLengthWriter szWriter = new FieldLengthWriter(
				true, false);
        szWriter.start(buf);

        serializeHeader(buf);

        for (Enumeration e = _options.elements(); e.hasMoreElements(); ) {
            option = (BaseOption) e.nextElement();
            option.serialize(buf);
        }

        szWriter.finish();
    }

    /**
     * Serializes the group header, written before the options
     * @param buf The buffer into which the header is serialized
     */
    protected void serializeHeader(DataBuffer buf)
		throws Exception
	{
        // nothing by default
    }

}
