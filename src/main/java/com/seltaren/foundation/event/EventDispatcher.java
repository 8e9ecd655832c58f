/*
 * Keeps a table from each event type string to the listeners registered for it, adding each
 * listener at most once and dropping a type's entry once its last listener is removed. dispatch
 * calls every listener of the event's type in registration order, so hasEventListener is true only
 * while the type has listeners.
 */
package com.seltaren.foundation.event;

import java.util.Hashtable;
import java.util.Vector;

public class EventDispatcher implements IEventDispatcher {
	private Hashtable _listeners = new Hashtable();

	public boolean addEventListener(String type, IEventListener listener) {
		if (listener == null) {
			return false;
		}
		Vector listeners = (Vector) _listeners.get(type);
		if (listeners == null) {
			listeners = new Vector();
			_listeners.put(type, listeners);
		}
		boolean dup = listeners.contains(listener);
		if (dup == false) {
			listeners.addElement(listener);
		}
		return !dup;
	}

	public boolean removeEventListener(String type) {
		return _listeners.remove(type) != null;
	}
		
	public boolean removeEventListener(String type, IEventListener listener) {
		Vector listeners = (Vector) _listeners.get(type);
		if (listeners == null) {
			return false;
		}
		boolean removed = listeners.removeElement(listener);
		if (listeners.size() == 0) {
			_listeners.remove(type);
		}
		return removed;
	}

	public boolean hasEventListener(String type) {
		return _listeners.get(type) != null;
	}

	public void dispatch(Event event) {
		Vector listeners = (Vector) _listeners.get(event.type);
		if (listeners == null) {
			return;
		}
		else {
			for (int i = 0; i < listeners.size(); i++) {
				IEventListener listener = (IEventListener) listeners.elementAt(i);
				listener.handleEvent(event);
				// If the handler removed itself, the later listeners shift down one slot, so
				// stepping back keeps the next one from being skipped; with [A, B], A removing
				// itself at i=0 moves B to 0, and i returns to 0 for B.
				if (!listeners.contains(listener)) {
					i--;
				}
			}
		}
	}
}
