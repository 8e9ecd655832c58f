package com.seltaren.platform.sessionLayer;

import java.io.DataInput;
import java.io.DataOutput;

/**
 * Version of an element: the id of its last author and a counter that
 * advances at least to the given time in seconds.
 * Protocol versions above 17 carry the counter as a long, older ones as an int.
 */
class ElementVersion {
    
    ElementVersion() { }
    
    public void advance (int id, long time) {
        _author = id;
        // Seconds are rounded up, e.g. 1001 ms becomes 2 and 1000 ms stays 1.
        time += 999;// ceiling operation on milliseconds
        time /= 1000;
        // The version always grows by at least one, even when the time would not raise it.
        _version++;
        if ( _version < time )
            _version = time;
    }
    
    public void serialize(int version, DataOutput dos) throws Exception {
        dos.writeInt (_author);
        if (version > 17)
            dos.writeLong(_version);
        else
            dos.writeInt((int)_version);
    }
    
    public void deserialize(int version, DataInput dis) throws Exception {
        _author = dis.readInt ();
        if (version > 17)
            _version = dis.readLong();
        else
            _version = dis.readInt();
    }
    
    @Override
    public String toString() {
        return "V(" + _author + "," + _version + ")";
    }
    
    private int _author = 0;
    private long _version = 0;
}
