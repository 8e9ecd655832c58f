package com.pelvaro.commoncomponents.universal.util;

import com.pelvaro.commoncomponents.utils.Log;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * An abstract observable that provides the interface-side implementation and utility functionality.
 */
public abstract class Observable<E> implements IObservable<E>
{
	/**
	 * Lock for the observer collection.
	 */
	private ReentrantReadWriteLock _observersLock = new ReentrantReadWriteLock();

	/**
	 * Read lock for the observer collection.
	 */
	private Lock _observersReadLock = _observersLock.readLock();

	/**
	 * Write lock for the observer collection.
	 */
	private Lock _observersWriteLock = _observersLock.writeLock();

	/**
	 * Implementation collection of observers.
	 */
	private ArrayList<WeakReference<IObserver<E>>> _observers = new ArrayList<WeakReference<IObserver<E>>>();

	/**
	 * Internal queue for references observing this object that have died.  Automatically populated by the Java reference collector.
	 */
	private ReferenceQueue<IObserver<E>> _deadRefQueue = new ReferenceQueue<IObserver<E>>();

	/**
	 * Internal method for pruning dead references from the weak reference collection.
	 * This will acquire the main observer write lock (<code>_observersWriteLock</code>) and,
	 *  without yielding, remove all references from the observer collecion that the
	 *  <code>ReferenceQueue</code> says are dead.
	 */
    private void pruneDeadReferences()
    {
        try
        {
            // Prune runs while the caller already holds the write lock; the reentrant lock makes
            // this nested acquire succeed and the finally releases only this hold.
            _observersWriteLock.lockInterruptibly();
        }
        catch (InterruptedException e)
        {
            Log.debug(String.format("%s::checkForDeadReferences() - write lock acquisition interrupted; abandoning check...", getClass().getName()));
            return;
        }

        try
        {
            @SuppressWarnings("unchecked")
            Reference<? extends IObserver<E>> dying = _deadRefQueue.poll();
            while (dying != null)
            {
                // ArrayList.remove(Object) uses equals, which for references is identity, so the
                // exact queued WeakReference instance is removed.
                _observers.remove(dying);

                @SuppressWarnings("unchecked")
                Reference<? extends IObserver<E>> nextDying = _deadRefQueue.poll();
                dying = nextDying;
            }
        }
        finally
        {
            _observersWriteLock.unlock();
        }
	}

    public void addObserver(IObserver<E> observer)
    {
        if (observer == null) throw new IllegalArgumentException("observer must not be null");

        try
        {
            // An interrupt abandons the add silently apart from the debug log; the caller gets no
            // signal that nothing was registered.
            _observersWriteLock.lockInterruptibly();
        }
        catch (InterruptedException e)
        {
            Log.debug(String.format("%s::addObserver() - write lock acquisition interrupted; abandoning add...", getClass().getName()));
            return;
        }

        try
        {
            pruneDeadReferences();

            int observersSize = _observers.size();
            // Duplicate check by identity; the collection never holds two references to the same
            // live observer.
            for (int i = 0; i < observersSize; ++i)
                if (_observers.get(i).get() == observer)
                    return;

            // Registering the queue lets the collector enqueue this reference once its observer is
            // unreachable, so the next prune removes it.
            _observers.add(new WeakReference<IObserver<E>>(observer, _deadRefQueue));
        }
        finally
        {
            _observersWriteLock.unlock();
        }
    }

    public void removeObserver(IObserver<E> observer)
    {
        if (observer == null) throw new IllegalArgumentException("observer must not be null");

        try
        {
            _observersWriteLock.lockInterruptibly();
        }
        catch (InterruptedException e)
        {
            Log.debug(String.format("%s::removeObserver() - write lock acquisition interrupted; abandoning remove...", getClass().getName()));
            return;
        }

        try
        {
            pruneDeadReferences();

            int observersSize = _observers.size();
            for (int i = 0; i < observersSize; ++i)
            {
                if (_observers.get(i).get() == observer)
                {
                    // Returning inside the loop is required because the cached size would be stale
                    // after removing an element.
                    _observers.remove(i);
                    return;
                }
            }
        }
        finally
        {
            _observersWriteLock.unlock();
        }

        // Also reached when the write lock was taken but the observer was absent, never after a
        // successful remove.
        Log.debug(String.format("%s::removeObserver() - observer wasn't found (%d)", getClass().getName(), observer.hashCode()));
        return;
    }

    public int getObserverCount()
    {
        // Read without a lock, and the count can include references whose observers were already
        // collected but not yet pruned.
        return _observers.size();
    }

    protected void notifyObservers(E object)
    {
        try
        {
            // The read lock lets notifications run concurrently and blocks add and remove only
            // while the live observers are copied; observers are notified after it is released,
            // so an observer may add or remove itself from inside its update call.
            _observersReadLock.lockInterruptibly();
        }
        catch (InterruptedException e)
        {
            Log.debug(String.format("%s::notifyObservers() - read lock acquisition interrupted; abandoning notify...", getClass().getName()));
            return;
        }

        ArrayList<IObserver<E>> strongRefs = new ArrayList<IObserver<E>>();
        try
        {
            int observersSize = _observers.size();
            for (int i = 0; i < observersSize; ++i)
            {
                // Getting a strong reference first keeps the observer alive for the whole call; a
                // collected observer yields null and is skipped.
                IObserver<E> strongRef = _observers.get(i).get();
                if (strongRef != null)
                    strongRefs.add(strongRef);
            }
        }
        finally
        {
            _observersReadLock.unlock();
        }

        for (IObserver<E> strongRef : strongRefs)
        {
            try
            {
                strongRef.updateObserver(this, object);
            }
            catch (Exception e)
            {
                // Each observer's exception is caught so one faulty observer does not stop
                // the rest from being notified.
                Log.error("Observable.notifyObservers()", e);
                Log.error(String.format("%s::notifyObservers() - uncaught exception from observer %s (%d): %s", getClass().getName(),
                        strongRef.getClass().getName(),
                        strongRef.hashCode(),
                        e.toString()));
            }
        }
    }

    protected void notifyObservers()
    {
        notifyObservers(null);
    }
}
