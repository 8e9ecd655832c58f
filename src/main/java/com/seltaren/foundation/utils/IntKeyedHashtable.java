/*
 * Maps int keys to objects through a Hashtable keyed by IntegerValue. Int-keyed lookups, removals
 * and key checks set one reused key object instead of allocating, while int-keyed puts wrap the
 * key in a new IntegerValue.
 */
package com.seltaren.foundation.utils;

import java.util.Enumeration;
import java.util.Hashtable;

public class IntKeyedHashtable
{
    private Hashtable _table;
    /**
     * Reused probe key for the int-keyed lookups; it is never stored in the table, so changing its
     * value between calls leaves the stored keys untouched.
     */
    private IntegerValue _comparisonKey;

    public IntKeyedHashtable()
    {
        _table = new Hashtable();
        _comparisonKey = new IntegerValue(0);
    }

    public boolean isEmpty()
    {
        return _table.isEmpty();
    }

    public int size()
    {
        return _table.size();
    }

    // Get using an int key.
    public Object get(int key)
    {
        _comparisonKey.value = key;
        return (_table.get(_comparisonKey));
    }

    // Get using given IntegerValue key.
    public Object get(IntegerValue key)
    {
        return (_table.get(key));
    }

    // Put using an int key.
    public Object put(int key, Object obj)
    {
        // A fresh IntegerValue is needed here, because storing _comparisonKey would let later
        // lookups rewrite the value of a stored key.
        return (_table.put(new IntegerValue(key), obj));
    }

    // Put using given IntegerValue key.
    public Object put(IntegerValue key, Object obj)
    {
        return (_table.put(key, obj));
    }

    // Remove using an int key.
    public Object remove(int key)
    {
        _comparisonKey.value = key;
        return (_table.remove(_comparisonKey));
    }

    // Remove using given IntegerValue key.
    public Object remove(IntegerValue key)
    {
        return (_table.remove(key));
    }

    public void clear()
    {
        _table.clear();
    }

    public boolean contains(Object value)
    {
        // This checks values, not keys.
        return (_table.contains(value));
    }

    public boolean containsKey(int key)
    {
        _comparisonKey.value = key;
        return (_table.containsKey(_comparisonKey));
    }

    public boolean containsKey(IntegerValue key)
    {
        return (_table.containsKey(key));
    }

    public Enumeration keys()
    {
        return (_table.keys());
    }

    public Enumeration elements()
    {
        return (_table.elements());
    }
}
