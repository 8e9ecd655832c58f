/*
 * Full snapshot of a stream's epoch, holding a working set and an alive set of packet ids; a
 * packet id counts as alive when it is in either set.
 */
package com.seltaren.platform.routingLayer;

import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.IntegerSet;

public class Epoch extends EpochBase
{
    public Epoch(int id, int stream)
    {
        super(type, id, stream);
    }

    // Epoch interface
    //
    public boolean isAlive(int id)
    {
        return ((working != null) && working.contains(id)) ||
               ((alive != null) && alive.contains(id));
    }
    public IntegerSet getAlive()
    {
        if ((working == null) || working.empty())
            return alive;
        if ((alive == null) || alive.empty())
            return working;
        // Both sets are non-empty here, so a new set sized for both is filled: working {1,2} and
        // alive {3} give {1,2,3}. When one side is empty, the other set is returned as the same
        // object.
        IntegerSet merge = new IntegerSet(working, working.size() + alive.size());
        merge.addAll(alive);
        return merge;
    }

    // EpochMessage interface
    //
    public void serialize(DataBuffer dst) throws Exception
    {
        boolean working = (this.working != null) && !this.working.empty();
        boolean alive = (this.alive != null) && !this.alive.empty();
        // Flags are set only for non-empty sets, so empty or null sets are not written, and a
        // newly built Epoch reads them back as null.
        _setFlags(working, alive);
        super.serialize(dst);

        if (working)
            this.working.serialize(dst);
        if (alive)
            this.alive.serialize(dst);
    }
    public void deserialize(DataBuffer src) throws Exception
    {
        super.deserialize(src);

        if ((_flags & eWorkingSet) != 0)
        {
            if (working == null)
                working = new IntegerSet();
            working.deserialize(src);
        }
        if ((_flags & eAliveSet) != 0)
        {
            if (alive == null)
                alive = new IntegerSet();
            alive.deserialize(src);
        }
    }

    // Object
    //
    public String toString()
    {
        return "Epoch" + super.toString() + " working=" + working + " alive=" + alive;
    }

    //
    //
    public static final int type = 1;

    public IntegerSet working = null;
    public IntegerSet alive = null;
}
