/*
 * Hashtable keyed by ChannelUUId that accepts null items. Hashtable rejects null values, so put
 * stores a shared sentinel instead and getItem turns it back into null. getItem thus returns null
 * both for a missing key and for a stored null, and exists tells the two apart.
 */
package com.seltaren.platform.transportLayer;

import java.util.Enumeration;
import java.util.Hashtable;

public class ChuuMap {

    // stored in place of null items
    private static final Object _dummy = new Object();

    /**
     * Copies raw values, sentinel included, overwriting entries with equal keys.
     */
    public void merge(ChuuMap source) {
        Enumeration e = source._chuuMap.keys();
        while (e.hasMoreElements()) {
            Object key = e.nextElement();
            _chuuMap.put(key, source._chuuMap.get(key));
        }
    }

    // overwrites existing item
    public void put(ChannelUUId index, Object item) {
        // Hashtable rejects null keys as well; this check reports that with its own message.
        if (index == null) {
            throw new UnsupportedOperationException("null index");
        }
        if (item == null) {
            item = _dummy;
        }
        _chuuMap.put(index, item);
    }

    public void remove(ChannelUUId index) {
        _chuuMap.remove(index);
    }

    public int getSize() {
        return _chuuMap.size();
    }
    
    // index validation util
    public boolean exists(ChannelUUId index) {
        return _chuuMap.containsKey(index);
    }

    // index lookup util
    public Object getItem(ChannelUUId index) {
        if (index == null) {
            return null;
        }
        Object item = _chuuMap.get(index);
        if (item == _dummy) {
            item = null;
        }
        return item;
    }

    public Enumeration elements() {
        return _chuuMap.elements();
    }

    public Enumeration keys() {
        return _chuuMap.keys();
    }

    private Hashtable _chuuMap = new Hashtable();
}
