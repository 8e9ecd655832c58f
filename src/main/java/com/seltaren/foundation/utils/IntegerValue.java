/*
 * Mutable int holder usable as a hash key: it equals any IntegerValue or Integer holding the same
 * value and hashes to the value itself.
 */
package com.seltaren.foundation.utils;

public class IntegerValue
{
    public int value;

    public IntegerValue(int val)
    {
        value = val;
    }

    public boolean equals(Object obj)
    {
        if (obj instanceof Integer)
        {
            return (value == ((Integer)obj).intValue());
        }
        else if (obj instanceof IntegerValue)
        {
            return (value == ((IntegerValue)obj).value);
        }
        else
        {
            return false;
        }
    }

    public int hashCode()
    {
        return (value);
    }
}
