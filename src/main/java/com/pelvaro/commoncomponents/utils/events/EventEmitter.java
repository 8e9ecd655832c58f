/*
 * Delivers named events to registered handlers. When an event has listeners, emitting it queues a
 * task on a shared static executor; the task walks that event's handler list under the list's lock
 * and drops each handler that returns true or was added as once-only. The latest parameters of
 * every emitted event are also kept per instance, so a handler registered later for that name runs
 * at once on the registering thread. on/registerListener, once/addOnceListener,
 * off/unregisterListener and trigger/emitEvent are aliases.
 */
package com.pelvaro.commoncomponents.utils.events;

import com.pelvaro.commoncomponents.utils.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class EventEmitter {

	private static final int CORE_POOL_SIZE = 1;
	private static final int MAX_POOL_SIZE = 1000;
	private static final int KEEP_ALIVE_TIME = 1; // minutes
	/**
	 * With one core thread and this bounded queue, ThreadPoolExecutor adds extra threads only
	 * after 1000 tasks are waiting, so emits normally run one at a time in submission order.
	 */
	private static ArrayBlockingQueue<java.lang.Runnable> workQueue = new ArrayBlockingQueue<java.lang.Runnable>(
			MAX_POOL_SIZE);

	private static ExecutorService _executor = new ThreadPoolExecutor(
			CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.MINUTES,
			workQueue);

	/**
	 * The executor is static, so replacing it affects every instance; a null service is rejected
	 * before the current executor is shut down.
	 */
	public static void setExecutorService(ExecutorService service)
			throws IllegalArgumentException, TimeoutException,
			InterruptedException {
		if (service == null) {
			throw new IllegalArgumentException();
		}
        // The old executor is given 500 ms to finish its queued emits. The new one takes over
        // either way; a TimeoutException tells the caller that the old one was still busy.
        _executor.shutdown();
        boolean terminated = _executor.awaitTermination(500, TimeUnit.MILLISECONDS);  
        _executor = service;
        if (!terminated) {
        	throw new TimeoutException();
        }
	}

	/**
	 * Pairs a callback with the owner used to remove it and with a flag that drops it after its
	 * first run.
	 */
	private class Handler {
		private Runnable handler;
		private Object owner;
		private boolean once = false;

		public Handler(Runnable handler, Object owner) {
			this.handler = handler;
			this.owner = owner;
		}

		public Handler(Runnable handler, Object owner, boolean once) {
			this.handler = handler;
			this.owner = owner;
			this.once = once;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == null || !(obj instanceof Handler)) {
				return false;
			}
			Handler that = (Handler) obj;
			// Two wrappers are equal when either the owner or the callback is the same reference.
			// A probe such as Handler(null, owner) therefore matches every entry with that owner.
			if (that.owner != this.owner && that.handler != this.handler) {
				return false;
			}
			return true;
		}

		public boolean run(Object... params) {
			return handler.run(params);
		}
	}

	/**
	 * Returning true from run removes the handler after that call.
	 */
	public interface Runnable {
		public boolean run(Object... params);
	}

	private Map<String, List<Handler>> _listeners = Collections
			.synchronizedMap(new HashMap<String, List<Handler>>());
	/**
	 * Holds only the last parameters per event name; each emit overwrites the previous entry.
	 */
	private Map<String, Object[]> queue = Collections
			.synchronizedMap(new HashMap<String, Object[]>());

	/**
	 * The handler itself serves as owner, so off(eventName, handler) removes it.
	 */
	public void registerListener(String eventName, Runnable handler) {
		_addListener(eventName, handler, handler, false);
	}

	public void registerListener(String eventName, Object owner,
			Runnable handler) {
		_addListener(eventName, owner, handler, false);
	}

	public void on(String eventName, Runnable handler) {
		registerListener(eventName, handler);
	}

	public void on(String eventName, Object owner, Runnable handler) {
		registerListener(eventName, owner, handler);
	}

	public void addOnceListener(String eventName, Runnable handler) {
		_addListener(eventName, handler, handler, true);
	}

	public void addOnceListener(String eventName, Object owner,
			Runnable handler) {
		_addListener(eventName, owner, handler, true);
	}

	public void once(String eventName, Runnable handler) {
		addOnceListener(eventName, handler);
	}

	public void once(String eventName, Object owner, Runnable handler) {
		addOnceListener(eventName, owner, handler);
	}

	public void unregisterListener(String eventName, Object owner) {
		if (_listeners.containsKey(eventName)) {
			List<Handler> list = _listeners.get(eventName);
			// remove drops only the first equal entry, so the loop repeats until no entry with
			// this owner is left.
			do {
				list.remove(new Handler(null, owner));
			} while (list.contains(new Handler(null, owner)));
			if (list.isEmpty()) {
				_listeners.remove(eventName);
			}
		}
	}

	public void off(String eventName, Object owner) {
		unregisterListener(eventName, owner);
	}

	public void emitEvent(String eventName, final Object... params) {
		if (eventName == null) {
			throw new IllegalArgumentException();
		}
		if (_listeners.containsKey(eventName)) {
			final List<Handler> handlers = _listeners.get(eventName);
			// Only the list reference is captured here; which handlers run depends on the list's
			// contents when the task later takes its lock.
			_executor.execute(new java.lang.Runnable() {

				@Override
				public void run() {
					// Iterating a synchronizedList requires holding the list's own lock, which
					// also keeps other threads from adding or removing entries during the walk.
					synchronized (handlers) {
						ListIterator<Handler> itr = handlers.listIterator();
						while (itr.hasNext()) {
							Handler handler = itr.next();
							// A once-only handler still runs; it is removed afterwards whatever it
							// returns.
							if (emit(handler, params) || handler.once) {
								itr.remove();
							}
						}

					}
				}
			});

		}
		// The parameters are stored even when no listener exists, so a later registration replays
		// them.
		Log.debug("Add Event to Queue: " + eventName);
		queue.put(eventName, params);
	}

	private boolean emit(Handler handler, Object... params) {
		return handler.run(params);
	}

	public void trigger(String eventName, Object... params) {
		emitEvent(eventName, params);
	}

	/**
	 * Returns null rather than an empty collection when the event has no listeners.
	 */
	public Collection<Runnable> getListeners(String eventName) {
		Collection<Runnable> results = null;
		if (_listeners.containsKey(eventName)) {
			List<Handler> handlers = _listeners.get(eventName);

			results = new ArrayList<Runnable>(handlers.size());
			for (Handler handler : handlers) {
				results.add(handler.handler);
			}

		}
		return results;
	}

	private void _addListener(String eventName, Object owner, Runnable handler,
			boolean once) {
		// Owner must be non-null; the overloads without an owner pass the handler instead.
		if (eventName == null || handler == null || owner == null) {
			throw new IllegalArgumentException(
					"Null event name, owner or runnable is not allowed");
		}

		List<Handler> handlers;
		if (!_listeners.containsKey(eventName)) {
			handlers = Collections
					.synchronizedList(new LinkedList<Handler>());
			_listeners.put(eventName, handlers);
		} else {
			handlers = _listeners.get(eventName);
		}
		Handler handlerWrapper = new Handler(handler, owner, once);
		handlers.add(handlerWrapper);
		// Replays the stored parameters synchronously. For example, emitEvent("ready", 5) with no
		// listeners stores [5], and a later once("ready", h) runs h(5) at once and then drops h.
		if (queue.containsKey(eventName)) {
			Log.debug("Emit Event from Queue: " + eventName);
			if (emit(handlerWrapper, queue.get(eventName))
					|| handlerWrapper.once) {
				handlers.remove(handlerWrapper);
			}
		}

	}

	/**
	 * Clears only the stored parameters; registered listeners stay.
	 */
	public void dispose() {
		queue.clear();
	}
}
