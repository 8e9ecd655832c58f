package com.pelvaro.commoncomponents.universal.util;

import com.seltaren.foundation.basicLogger.Log;

/**
 * A class providing a 'safer' reference to an object that's held by reference.
 *  Objects of this type maintain a reference to a single (non-array) object.  The
 *  reference held by objects of this type can be invalidated which allows for a
 *  thread-safe soft-removal of listeners.
 * Generally, either the get or invalidate methods should be used to update a
 *  non-volatile reference to the held object.
 * Object of this type (and derivations thereof) should be handle around by-value
 *  (as opposed to by-reference).  Code should store a handle to an object of this
 *  type as a new object.  Defensive copies should be made when needed to avoid
 *  coupling of objects of this type!
 */
public class ListenerReference<T>
{
    private boolean _valid = true;
    private T _ref = null;
    private String _observer = null;

    /**
     * Primary constructor.
     * 
     * @param ref The reference to hold, must not be null.
     */
    public ListenerReference(T ref)
    {
        // A null reference is logged but still stored, so get() on this object returns null even
        // while it is valid.
        if (ref == null) Log.error("ListenerReference object constructed with null reference parameter");
        _ref = ref;
    }

    /**
     * Invalidates the object; an invalidated listener reference object cannot directly
     *  give its listener.
     */
    synchronized public void invalidate()
    {
        // Clearing _ref as well as the flag lets the listener be collected while this wrapper is
        // still held, for example by a live iterator.
        _valid = false;
        _ref = null;
    }

    /**
     * Gets the held listener if it's still considered valid (i.e. hasn't been invalidated) or null if
     *  it's been invalidated.
     * 
     * @return The listener or null if it's invalid.
     */
    synchronized public T get()
    {
        if (! _valid) return null;
        else return _ref;
    }

    /**
     * Sets the observer string for this listener reference object.
     *  This is just used to tag output from this class; not essential.
     * 
     *  @param observer The observer string (i.e. name) or null to clear it
     */
    public void setObserver(String observer)
    {
        _observer = observer;
    }

    /**
     * Gets the observer string (i.e. null or hash code as a string if null)
     * 
     *  @return Either the observer string or the hash code of this object as a string.
     */
    public String getObserver()
    {
        // Falls back to hashCode(), which is -1 while the reference is null or invalidated, so
        // several such objects share the same tag.
        if (_observer == null) return hashCode() + "";
        else return _observer;
    }

    @Override
    public boolean equals(Object other)
    {
        if (null == other)
        {
            return false;
        }

        if (! (other instanceof ListenerReference))
        {
            return false;
        }

        if (other == this)
        {
            return true;
        }

        ListenerReference<?> lother = (ListenerReference<?>) other;

        // Two wrappers are equal only when they hold the very same instance; an invalidated
        // wrapper yields null, so it equals any other invalidated or null-holding wrapper.
        return(get() == lother.get());
    }

    @Override
    public int hashCode()
    {
        // Reads _ref without the lock that get() and invalidate() take, so the hash can change
        // once the reference is invalidated; do not keep these objects in hashed sets.
        if (_ref == null || _ref == null)
        {
            return -1;
        }
        else
        {
            return _ref.hashCode();
        }
    }
}
