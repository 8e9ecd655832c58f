/*
 * Option body of type 0x01. It writes the idle timeout and then the gone timeout as two shorts,
 * which default to 30 and 300 unless changed before serializing.
 */
package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.utils.DataBuffer;

/**
 * This option holds the participant idle and gone timeouts.
 */
public class ParticipantTimeoutsOptions extends BaseOption
{
    public static final int type = 0x01;

    public int idle = 30;
    public int gone = 300;

    public ParticipantTimeoutsOptions()
    {
        super(ParticipantTimeoutsOptions.type);
    }

    public void serializeBody(DataBuffer buf)
		throws Exception
	{
        buf.writeShort(idle);
        buf.writeShort(gone);
    }
}
