/*
 * Holds one participant's record and converts it to and from a binary stream whose layout depends
 * on the protocol version and a scheme value. Versions above 17 write most fields as single bytes
 * in a fixed order, with version-gated placeholders. Version 17 and below write every field as a
 * 4-byte int, and scheme bits decide which optional fields appear. serialize and deserialize must
 * be called with the same version and scheme so the field order lines up. create is the reading
 * entry point.
 */
package com.seltaren.platform.sessionLayer;

import java.io.DataInput;
import java.io.DataOutput;

public class ParticipantElement
{
    public static final int verName = 22;
    public static final int verTimeouts = 23;

    public static final int eInvalid = 0; 
    public static final int eEGW = 3;
    public static final int eMCS = 1;
    public static final int eMGW = 2;
    public static final int eBroker = 4;
    public static final int eEP = 5;
    public static final int eVGW = 6;
    public static final int eVCB = 7;

    public static final int eActive = 1;
    public static final int eIdle = 1;
    public static final int eLeaving = 2;
    public static final int eDismissed = 2;
    public static final int eGone = 3;

    public static final int eKeep = 0; /* role */
    public static final int eDismiss = 1;

    public static final int eLive = 0; /* liveness */
    public static final int eTimeout = 1;
    public static final int eClean = 3;

    public static final int eSessionEnd = 0; /* leaving reason */

    public int pid = 0;

    public int entity = ParticipantElement.eEP;
    public int state = ParticipantElement.eActive;
    public int role = ParticipantElement.eKeep;
    public int dismissal = ParticipantElement.eKeep;
    public int liveness = ParticipantElement.eLive;
    public int interactions = 0;

    public int joinTime = 0;
    public int leaveTime = 0;
    public int leaveReason = ParticipantElement.eSessionEnd;

    /**
     * Any checked exception from deserialize is wrapped in a RuntimeException whose message
     * carries the cause's text, so callers need no throws clause.
     */
    public static ParticipantElement create (
            int version, DataInput source, int scheme)
    {
        ParticipantElement pe = new ParticipantElement ();
        try
        {
            pe.deserialize (version, source, scheme);
        }
        catch (Exception e)
        {
            throw new RuntimeException ("create ParticipantElement: " + e);
        }
        return pe;
    }

    public void serialize (int version, DataOutput sink, int scheme)
            throws Exception
    {
        // Scheme 0 carries no body: nothing is written, and on read the element keeps its field
        // defaults.
        if (0 == scheme)
            return;

        sink.writeInt (pid);

        // Compact layout, for example version 23 with scheme 3: pid 4 + entity 1 + name 4 + five
        // status bytes + two times 8 + reason 1 + timeouts 8 + interactions 4 = 35 bytes.
        if (version > 17)
        {
            sink.writeByte (entity);
            if (version >= ParticipantElement.verName)
            {
                // The name is never sent; a zero int stands in its slot.
                sink.writeInt (0); /* name string(*) */
            }
            sink.writeByte (state);
            sink.writeByte (role);
            sink.writeByte (0); /* flags */
            sink.writeByte (dismissal);
            sink.writeByte (liveness);
            sink.writeInt (joinTime);
            sink.writeInt (leaveTime);
            sink.writeByte (leaveReason);
            if (version >= ParticipantElement.verTimeouts)
            {
                sink.writeLong (0); /* timeouts bitset(*) */
            }

            // In the compact layout only scheme 3 carries the interaction count.
            if (3 == scheme)
                sink.writeInt (interactions);
        }
        else
        {
            // Legacy layout, one int per field: scheme bit 2 adds liveness, bit 1 adds
            // interactions, and scheme 3 adds both plus the join, leave and reason ints; scheme 2
            // gives pid plus six ints, 28 bytes.
            sink.writeInt (entity);
            sink.writeInt (state);
            sink.writeInt (role);
            sink.writeInt (0); /* unused */
            sink.writeInt (dismissal);
            if (0 != (scheme & 2))
                sink.writeInt (liveness);
            if (0 != (scheme & 1))
                sink.writeInt (interactions);
            if (3 == scheme)
            {
                sink.writeInt (joinTime);
                sink.writeInt (leaveTime);
                sink.writeInt (leaveReason);
            }
        }
    }

    public void deserialize (int version, DataInput source, int scheme)
            throws Exception
    {
        if (0 == scheme)
            return;

        pid = source.readInt ();

        if (version > 17)
        {
            // readByte is signed, so any byte value above 127 comes back negative.
            entity = source.readByte ();
            if (version >= ParticipantElement.verName)
            {
                // The name field is skipped and discarded: a short, then a UTF string that carries
                // its own length prefix.
                source.readShort (); /* name string(*) */
                source.readUTF ();
            }
            state = source.readByte ();
            role = source.readByte ();
            source.readByte (); /* flags */
            dismissal = source.readByte ();
            liveness = source.readByte ();
            joinTime = source.readInt ();
            leaveTime = source.readInt ();
            leaveReason = source.readByte ();
            if (version >= ParticipantElement.verTimeouts)
                source.readLong (); /* timeouts bitset(*) */

            if (3 == scheme)
                interactions = source.readInt ();
        }
        else
        {
            entity = source.readInt ();
            state = source.readInt ();
            role = source.readInt ();
            source.readInt(); /* unused */
            dismissal = source.readInt ();
            // Fields not selected by the scheme are left untouched, so on a new instance they keep
            // the defaults set above.
            if (0 != (scheme & 2))
                liveness = source.readInt ();
            if (0 != (scheme & 1))
                interactions = source.readInt ();
            if (3 == scheme)
            {
                joinTime = source.readInt ();
                leaveTime = source.readInt ();
                leaveReason = source.readInt ();
            }
        }
    }
}
