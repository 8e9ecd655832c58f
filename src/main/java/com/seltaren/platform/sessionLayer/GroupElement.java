/*
 * Reads and writes one group as its id, an ElementVersion and an IntegerSet of members, in that
 * order both ways, so serialize and deserialize must change together. create builds an element
 * from a stream and wraps any failure in a RuntimeException. setMembers advances the version with
 * the author and time before storing the set.
 */
package com.seltaren.platform.sessionLayer;

import com.seltaren.foundation.utils.IntegerSet;

import java.io.DataInput;
import java.io.DataOutput;

/**
 * Wire form of one group: its id, the version of its last change and its members.
 */
public class GroupElement
{
    public int id;

    public GroupElement(int id)
    {
        this.id = id;
    }

    /**
     * The id 0 is only a placeholder; deserialize overwrites it with the id read from the stream.
     */
    public static GroupElement create(int version, DataInput source)
    {
        GroupElement ge = new GroupElement(0);
        try
        {
            ge.deserialize(version, source);
        }
        catch (Exception e)
        {
            throw new RuntimeException("create GroupElement: " + e);
        }
        return ge;
    }

    /**
     * The given set is stored as it is, not copied, so later changes by the caller show up here.
     */
    public void setMembers(int author, long time, IntegerSet members)
    {
        _version.advance(author, time);
        _members = members;
    }

    public IntegerSet getMembers()
    {
        return _members;
    }

    public void serialize(int version, DataOutput sink) throws Exception
    {
        sink.writeInt(id);
        _version.serialize(version, sink);
        _members.serialize(sink);
    }

    public void deserialize(int version, DataInput source) throws Exception
    {
        id = source.readInt();
        _version.deserialize(version, source);
        _members.deserialize(source);
    }

    public String toString()
    {
        return "Group[" + id + "] " + _version + " " + _members;
    }

    private ElementVersion _version = new ElementVersion();
    private IntegerSet _members = new IntegerSet();
}
