/*
 * Holds one session's record and converts it to and from a binary stream. serialize writes the
 * full record, with zeroed placeholders for fields this class does not keep. deserialize reads
 * only the leading fields it stores and leaves the rest of the stream unread. Versions above 17
 * use byte-width type, state and reason, while older versions use ints. The scheme argument is
 * accepted by both methods but not used by either.
 */
package com.seltaren.platform.sessionLayer;

import java.io.DataInput;
import java.io.DataOutput;

public class SessionElement
{
    public static final int verTokens = 24;

    public static final int eInvalid = 0;
    public static final int eInfra = 1;
    public static final int eUser = 2;

    /* s_attr */
    public static final int eStarting = 1;
    public static final int eStarted = 2;
    public static final int eActive = 3;
    public static final int eShuttingDown = 4;
    public static final int eShutDown = 5;
    public static final int eDestroying = 6;
    public static final int eDestroyed = 7;

    /* endReason */
    public static final int eEndDestroyed = 1;
    public static final int eEndShutDown = 2;
    public static final int eEndIdle = 3;
    public static final int eEndSuperuserTO = 4;
    public static final int eEndSinglePartTO = 5;
    public static final int eEndBroker = 6;
    public static final int eEndParticipant = 7;
    
    public long sid               = 0;
    
    public int type           = SessionElement.eInvalid;
    public int state          = SessionElement.eInvalid;
    public int startTime      = 0;
    public int endTime        = 0;
    public int endReason      = 0;
    public int rejects        = 0;

    public static SessionElement create (
            int version, DataInput source, int scheme)
    {
        SessionElement se = new SessionElement ();
        try
        {
            se.deserialize (version, source, scheme);
        }
        catch (Exception e)
        {
            throw new RuntimeException ("create SessionElement: " + e);
        }
        return se;
    }

    public void serialize (int version, DataOutput sink, int scheme)
            throws Exception
    {
        // The 8-byte session id always comes first, whatever the version.
        sink.writeLong (sid);/* sid(*) */

        if (version > 17)
        {
            sink.writeByte (type);
            sink.writeByte (state);
            // The version argument itself is written into the record as a 2-byte field.
            sink.writeShort (version);
        }
        else
        {
            sink.writeInt (type);
            sink.writeInt (state);
            sink.writeInt (rejects);
        }

        sink.writeInt (startTime);
        sink.writeInt (endTime);

        // Field order differs by layout: compact puts rejects after endReason, legacy puts it
        // right after state.
        if (version > 17)
        {
            sink.writeByte (endReason);
            sink.writeInt (rejects);
            sink.writeByte (0); /* flags */
        }
        else
        {
            sink.writeInt (endReason);
            sink.writeShort (version);
        }

        sink.writeLong (0); /* vers set[4] (*) */
        sink.writeLong (0);
        sink.writeLong (0);
        sink.writeLong (0);

        // Versions from 24 up replace the 4-byte token with three bytes: 1, 3 and a zero tag
        // count. A version 24 record totals 69 bytes; a version 17 record totals 78.
        if (version < SessionElement.verTokens)
        {
            sink.writeInt (0); /* token int(*) */
        }
        else
        {
            sink.writeByte (1); /* version(*) */
            sink.writeByte (3); /* flags */
            sink.writeByte (0); /* tag count */
        }
        
        
        sink.writeLong (0); /* assoc sid(*) */
    }

    public void deserialize (int version, DataInput source, int scheme)
            throws Exception
    {
        sid = source.readLong ();     
        
        // The compact read stops at endReason and then rejects, matching the write order. The
        // legacy read takes type and state, then the int that legacy serialize writes as rejects,
        // so the times and reason keep their defaults.
        if (version > 17)
        {
            type = source.readByte ();
            state = source.readByte ();
            source.readShort (); /* version */
            startTime = source.readInt ();
            endTime = source.readInt ();
            endReason = source.readByte ();
        }
        else
        {
            type = source.readInt ();
            state = source.readInt ();
        }

        rejects = source.readInt ();
    }
}
