package com.seltaren.foundation.utils;

import java.util.Vector;

/**
 * Queue of outgoing objects split into three regions by index: [0, _nextSend) sent and awaiting
 * ack, [_nextSend, size) not yet sent. _origSend remembers how far sending had got before the last
 * restart().
 */
public class FlowControlQueue
{
    /**
     * Iterates a live window [current, end) of the shared vector; changes made to the vector
     * elsewhere are seen through it.
     */
    static public class PartialIterator
    {
        private final Vector _storage;
        private int _current;
        private int _end;

        public PartialIterator(Vector storage, int current, int end)
        {
            _storage = storage;
            _current = current;
            _end = end;
        }

        public boolean hasNext()
        {
            return _current < _end;
        }

        public Object next()
        {
            return (_current < _end) ? _storage.elementAt(_current++) : null;
        }

        public void remove()
        {
            // The window end shrinks even when nothing is removed, so a remove() after the window
            // is used up still narrows it.
            if (_current < _end--)
            {
                // Removes the element that the next call to next() would return, not the one it
                // last returned.
                _storage.removeElementAt(_current);
            }
        }
    }

    private int _nextSend = 0;
    private int _origSend = 0;
    private int _lastAck;
    private final Vector _queue;

    /**
     * Create a flow control queue according to the given 
     * vector of objects and last ack'd packet.
     * @param queue queue to base the alignment on
     * @param lastAck index of the last ack'd packet
     */
    public FlowControlQueue(Vector queue, int lastAck)
    {
        _queue = (null == queue) ? new Vector() : queue;
        // Stored one less so that nextAck() returns lastAck while nothing has been sent.
        _lastAck = lastAck - 1;
    }

    /**
     * Get the next ACK.
     * @return the next expected ACK
     */
    public int nextAck()
    {
        // Example: constructed with lastAck 10, so _lastAck is 9. This returns 9 before any send
        // and 10 after one.
        return ((_nextSend > 0) ? (_lastAck + 1) : _lastAck);
    }

    /**
     * Push a new object to the end of the queue.
     * @param o object to add
     */
    public void push(Object o)
    {
        _queue.addElement(o);
    }

    /**
     * Mark that the client did a send().
     * This will increment the _nextSend value to make sure we stay
     * aligned with the remote host.
     */
    public void markSend()
    {
        // Sends are capped at the queue length, so _nextSend never passes size().
        if (_nextSend < _queue.size())
        {
            _nextSend++;
        }
    }

    /**
     * Restart the send sequence. Must throw all windows sizes to
     * the latest size so we can actually send data in the queue.
     */
    public void restart()
    {
        // After a restart, the items up to _origSend count as resends (see rerunSize).
        _origSend = _nextSend;
        _nextSend = 0;
    }

    /**
     * Ack the given packet and packets before that.
     * Do the appropriate de-reference so the memory is not leaked.
     * @param ackId packet id to ack
     * @return true if ack was used to acknowledge packets
     */
    public boolean ack(int ackId)
    {
        // delta is the number of head items this ack covers. Example: _lastAck 9 and ackId 12 give
        // delta 3.
        int delta = ackId - _lastAck;
        boolean isOk = true;

        if (delta < 1)
        {
            /* Out of order completely */
            isOk = false;
        }
        else if ((delta > _nextSend) && (delta > _origSend))
        {
            /* Out of order completely */
            isOk = false;
        }
        else
        {
            // Assumes delta is no more than the queue size; a larger delta makes removeElementAt
            // throw.
            for (int i = 0; i < delta; i++)
            {
                _queue.removeElementAt(0);
            }

            _lastAck = ackId;
            // Both counters are clamped at 0, because the acked range may be larger than either
            // count.
            if ((_nextSend -= delta) < 0)
            {
                _nextSend = 0;
            }
            if ((_origSend -= delta) < 0)
            {
                _origSend = 0;
            }
        }

        return (isOk);
    }

    /**
     * @return # of acks waiting on the queue.
     */
    public int ackSize()
    {
        return (_nextSend);
    }

    /**
     * Number of objects in the send queue ready to be sent.
     * @return # of objects in the send queue.
     */
    public int sendSize()
    {
        return (_queue.size() - _nextSend);
    }

    /**
     * Number of objects to resend.
     * @return # of objects to resend
     */
    public int rerunSize()
    {
        int rv = 0;
        if (_origSend > _nextSend)
        {
            rv = _origSend - _nextSend;
        }
        return rv;
    }

    /**
     * Get the iterator to use on the Ack queue.
     * @param size wanted access size, 0 to get everything
     * @return the new iterator
     */
    public PartialIterator getAckQueue(int size)
    {
        int newSize;
        // A size of 0, a negative size, or one larger than the sent count gives the whole sent
        // region.
        if ((size <= 0) || (size >= _nextSend))
        {
            newSize = _nextSend;
        }
        else
        {
            newSize = size;
        }

        PartialIterator rv = new PartialIterator(_queue, 0, newSize);
        return (rv);
    }

    /**
     * Get the iterator onto the send queue.
     * @param unackSize size of the outstanding ack queue
     * @return the new iterator
     */
    public PartialIterator getSendQueue(int unackSize)
    {
        int newSize;
        // available is the room left in the window. When it is 0 or less, the whole unsent region
        // is returned, not nothing.
        int available = unackSize - _nextSend;
        int qSendSize = sendSize();

        if ((available <= 0) || (available >= qSendSize))
        {
            newSize = qSendSize;
        }
        else
        {
            newSize = available;
        }

        PartialIterator rv = new PartialIterator(_queue, _nextSend, _nextSend + newSize);
        return (rv);
    }
}
