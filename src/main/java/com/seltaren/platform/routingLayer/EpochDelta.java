/*
 * Describes an epoch as changes to an earlier epoch, the reference: ids added to and removed from
 * the working and alive sets. apply rebuilds a full Epoch from the referenced one, and both the
 * constructor and deserialize require the reference id to be lower than the delta's own id.
 */
package com.seltaren.platform.routingLayer;

import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.IntKeyedHashtable;
import com.seltaren.foundation.utils.IntegerSet;

import java.util.Enumeration;

public class EpochDelta extends EpochBase
{
    public EpochDelta(int id, int stream, int ref)
    {
        super(type, id, stream);
        if (ref >= id)
            throw new IllegalArgumentException("delta[" + id + "] ref " + ref);
        _reference = ref;
    }

    public static IntegerSet combine(IntegerSet set, IntegerSet setDel, IntegerSet setAdd)
    {
        // set - setDel + setAdd
        if (set == null)
            return new IntegerSet(setAdd);
        // The copy is sized for the base plus the additions, and removal runs before addition, so
        // an id in both setDel and setAdd stays present; {1,2,3} minus {2} plus {4} gives {1,3,4}.
        IntegerSet s = new IntegerSet(set, set.size() + setAdd.size());
        s.removeAll(setDel);
        s.addAll(setAdd);
        return s;
    }

    // EpochDelta interface
    //
    public Epoch apply(Epoch epoch)
    {
        Epoch epoch2 = new Epoch(getID(), getStreamId());
        epoch2.timestamp = timestamp;
        epoch2.security = security;

        // With no base epoch, the add sets become the new sets directly and the reference is not
        // checked.
        if (epoch == null)
        {
            epoch2.working = workingAdd;
            epoch2.alive = aliveAdd;
            return epoch2;
        }
        if (_reference != epoch.getID())
            return null;
        if (getStreamId() != epoch.getStreamId())
            return null;

        epoch2.working = combine(epoch.working, workingDel, workingAdd);
        epoch2.alive = combine(epoch.alive, aliveDel, aliveAdd);
        if (epoch.packets == null)
            return epoch2;

        epoch2.packets = new IntKeyedHashtable();
        Enumeration e = epoch.packets.elements();
        while (e.hasMoreElements())
        {
            EpochPacket packet = (EpochPacket)e.nextElement();
            int pid = packet.getID();
            // Packets whose ids were removed from the working set are not carried into the new
            // epoch.
            if (!workingDel.contains(pid))
                epoch2.packets.put(pid, packet);
        }
        return epoch2;
    }

    // EpochMessage interface
    //
    public void serialize(DataBuffer dst) throws Exception
    {
        // A set pair is written only when either half is non-empty, always add before del, the
        // order deserialize reads them in; the reference int follows the base header in every
        // case.
        boolean working = !workingAdd.empty() || !workingDel.empty();
        boolean alive = !aliveAdd.empty() || !aliveDel.empty();

        _setFlags(working, alive);
        super.serialize(dst); //type
        dst.writeInt(_reference);
        if (working)
        {
            workingAdd.serialize(dst);
            workingDel.serialize(dst);
        }
        if (alive)
        {
            aliveAdd.serialize(dst);
            aliveDel.serialize(dst);
        }
    }
    public void deserialize(DataBuffer src) throws Exception
    {
        super.deserialize(src);
        _reference = src.readInt();
        // A decoded delta whose id is not above its reference is rejected, as the constructor
        // does.
        if (getID() <= _reference)
            throw new IllegalArgumentException("delta[" + getID() + "] ref " + _reference);

        if ((_flags & eWorkingSet) != 0)
        {
            workingAdd.deserialize(src);
            workingDel.deserialize(src);
        }
        if ((_flags & eAliveSet) != 0)
        {
            aliveAdd.deserialize(src);
            aliveDel.deserialize(src);
        }
    }

    // Object
    //
    public String toString()
    {
        return "EpochDelta" + super.toString() + " on " + _reference +
            " working+" + workingAdd + "-" + workingDel +
            " alive+" + aliveAdd + "-" + aliveDel;
    }

    //
    //
    public static final int type = 2;

    private int _reference = 0;
    public IntegerSet workingAdd = new IntegerSet();
    public IntegerSet workingDel = new IntegerSet();
    public IntegerSet aliveAdd = new IntegerSet();
    public IntegerSet aliveDel = new IntegerSet();
}
