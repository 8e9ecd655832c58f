package com.pelvaro.commoncomponents.utils;

import com.pelvaro.commoncomponents.universal.util.ListenerReference;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A class that acts as a marshall between a single listener and the multiple
 *  listeners that may care about the owner's events.  In essence, this is a
 *  simple listener list and wrapper and can be inserted as a simple replacement
 *  for the classic array-list maintenance; This version simple has a thread-safe
 *  implementation and the iterator that is exposed is fail-safe.
 */
public class ListenersManager<T> implements java.lang.Iterable<T>
{
    private CopyOnWriteArrayList<ListenerReference<T>> _listeners =
        new CopyOnWriteArrayList<ListenerReference<T>>();
    private String _owner = null;

    /**
     * Iterates over the held <code>ListenerReference</code> objects and
     *  returns the <code>T</code> listeners they hold.
     * This class provides the functionality needed by a simple iterator.
     */
    private class ListenersManagerIterator implements Iterator<T>
    {
        private Iterator<ListenerReference<T>> _iterator = null;

        public ListenersManagerIterator(CopyOnWriteArrayList<ListenerReference<T>> list)
        {
            // The copy-on-write list iterator walks a snapshot, so registering or unregistering
            // during iteration never throws and is not seen by this iterator.
            _iterator = list.iterator();
        }

        /**
         * @return true if there is another element in the list
         * @see java.util.Iterator#hasNext()
         */
        public boolean hasNext()
        {
            return _iterator.hasNext();
        }

        /**
         * Return the next element in the list.
         * NOTE: Elements may be null if they have been invalidated.
         * @return The next element in the list, or null if it has been invalidated.
         * @see java.util.Iterator#next()
         */
        public T next()
        {
            // Returns null for references invalidated after the snapshot was taken; callers must
            // check for null.
            if (_iterator.hasNext()) return _iterator.next().get();
            else throw new NoSuchElementException();
        }

        /**
         * @see java.util.Iterator#remove()
         */
        public void remove()
        {
            throw new UnsupportedOperationException();
        }
    }

    /** Used to tag messages from this class. */
    private String _classTag = getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1);

    /**
     * Registers the listener with the appropriate list type.  The listener
     *  will be added to the end of this list and will be pinged after all of the
     *  currently listening listeners.  Duplicate registrations of the same
     *  listener on the same list is not supported.
     * 
     * @param listener The listener to be registered
     * @return True if the listener was successfully registered
     */
    public synchronized boolean registerListener(T listener)
    {
        // Contains relies on ListenerReference equality, which is identity of the held listener,
        // so the same instance is rejected but an equal distinct instance is added.
        ListenerReference<T> ref = new ListenerReference<T>(listener);

        // Don't allow duplicate registration.
        if (_listeners.contains(ref)) return false;
        else return _listeners.add(ref);
    }

    /**
     * Unregisters the listener with the appropriate list type.  If the instance
     *  of the listener being unregistered is not found the list is left unchanged.
     * The removed reference is invalidated, so iterators created before the removal
     *  return null for it.
     * 
     * @param listener The listener to be unregistered
     * @return True iff the listener was successfully unregistered (i.e. the instance to unregister was found)
     */
    public synchronized boolean unregisterListener(T listener)
    {
        // A temporary wrapper is built only to match by identity; a null listener matches a stored
        // null or invalidated entry and logs an error on construction.
        int index = _listeners.indexOf(new ListenerReference<T>(listener));
        if (index > -1)
        {
            ListenerReference<T> invalidat = _listeners.get(index);
            // Invalidation comes before removal so that iterators already holding the old snapshot
            // see null for this listener instead of calling it.
            invalidat.invalidate();
            _listeners.remove(index);
            return true;
        }
        return false;
    }

    /**
     * Gets the owner string, or the hash code as a string if it's not set.
     * 
     * @return The name of the owner or hashcode as string.
     */
    private String getOwner()
    {
        if (_owner == null) return hashCode() + "";
        else return _owner;
    }

    /**
     * Compares listeners pairwise in order with their own equals; lists of different length are
     * unequal, and a null from an invalidated entry throws NullPointerException at the equals
     * call.
     */
    @Override
    /**
     * This oddball for-while loop approach is necessary to iteration across mismatched
     *  collection sizes using an indeterminately large dependent collection type.
     */
    public boolean equals(Object other)
    {
        if (null == other)
        {
            return false;
        }

        if (! (other instanceof ListenersManager))
        {
            return false;
        }

        if (other == this)
        {
            return true;
        }

        Iterator<T> mineIter = iterator();
        Iterator<T> otherIter = ((ListenersManager<T>)other).iterator();

        //Special case empty
        if (mineIter.hasNext() != otherIter.hasNext())
        {
            return false;
        }

        while (mineIter.hasNext() && otherIter.hasNext())
        {
          T mineNext = mineIter.next();
          T otherNext = otherIter.next();

          if (! mineNext.equals(otherNext))
          {
              return false;
          }

          //Special case uneven
          if (mineIter.hasNext() != otherIter.hasNext())
          {
              return false;
          }
        }

        return true;
    }

    /**
     * Creates a new iterator over the listener list.
     * 
     * @return A iterator handle for a new iterator over the listener container (not, in theory, <code>null</code>).
     */
    public Iterator<T> iterator()
    {
        return new ListenersManagerIterator(_listeners);
    }

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
    }
}
