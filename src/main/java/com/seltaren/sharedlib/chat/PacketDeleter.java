package com.seltaren.sharedlib.chat;

import com.seltaren.foundation.scheduler.ITimerDriver;
import com.seltaren.foundation.scheduler.TimerTask;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.MCAPI.IMChannel;
import com.seltaren.platform.MCAPI.MEpoch;

import java.util.Vector;

/**
 * PacketDeleter takes a channel and a set of packet IDs over time,
 * and removes them from the working set when they time out.
 * After removals, the updated working set is sent in an empty epoch.
 */
public class PacketDeleter implements ITimerDriver
{
    private final IMChannel _channel;

    /** Have to lock out changes to the IntegerSet as either packet sender and the timer may be using it. */
    private final IntegerSet _workingSet; 
    /** Pending Item entries in order of expiry. */
    private Vector _list = new Vector();
    private final int _delay;
    private long _tick = 0;
    private TimerTask _timer;

    public PacketDeleter(final IMChannel channel, final IntegerSet workingSet, final int tdelay)
    {
        _channel = channel;
        _workingSet = workingSet;
        // One tick is added because ticks come once a second; example: 5000 gives 6000, so the
        // packet goes between 5 and 6 seconds after sending.
        _delay = tdelay+1000;

        // runs every second
        _timer = new TimerTask(this,1000,false);
        _timer.start();
    }
    
    public void addPacket(final int id)
    {
        // Schedule the packet for removal after the delay
        synchronized (_workingSet) {
            // Times only grow, so the list stays in expiry order and driveTimeout can stop at the
            // first entry not yet due.
            _list.addElement(new Item(_tick+_delay, id));
        }
    }

    public void dispose(){
        _timer.cancel();
    }

    public void driveTimeout()
    {
        // Ticks count the timer's 1000 ms period, not wall-clock time.
        _tick +=1000;
        // Find out which packets to delete
        synchronized (_workingSet)
        {
            int modCount = 0;
            while (_list.size() > 0) {
                Item item = (Item)_list.elementAt(0);
                if (item.time <= _tick) {
                    // Only ids actually present in the set count as changes.
                    if (_workingSet.remove(item.packet))
                        modCount++;
                    _list.removeElementAt(0);
                } else {
                    break;  // End of the list
                }
            }
            // No epoch is sent when nothing was removed.
            if(modCount == 0) return;
            // Send empty epoch to all participants to update their copy of the working set
            MEpoch epoch = new MEpoch(0, 0);  // Empty epoch
            epoch.working = _workingSet;
            _channel.sendEpoch(epoch);
        }
    }

	private static class Item {
		final long time;
		final int packet;

		public Item(long time, int packet) {
			this.time = time;
			this.packet = packet;
		}
	}
}
