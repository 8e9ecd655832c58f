package com.seltaren.sharedlib.chat;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.foundation.utils.IntKeyedHashtable;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.MCAPI.IChannelListener;
import com.seltaren.platform.MCAPI.IMChannel;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.platform.MCAPI.MEpoch;
import com.seltaren.platform.MCAPI.MPacket;

/**
 * ChatChannel transports chat messages using epochs and packets.
 * The organiser activates the channel, other participants subscribe to it.
<p>
 * To send a message, client needs to construct an ECContainer,
 * and pass it to ChatChannel.send().
 * Each message is written together with its slot number.
 * Received messages are passed to the listener.
<p>
 * The packet delete interval behaves as follows:
 * <br>0 means keep the sent packets.
 * <br>Negative means old packets are discarded; data is sent without an epoch.
 * <br>Positive number means packets are removed from the working set after the interval.
 */
public class ChatChannel implements IChannelListener
{
    private IMSession _session;
    public final int channelNum;
    private IMChannel _channel = null;
    private int _nextSlot = 1;

    /**
     * The set of packets sent out so far.
     * Have to lock out changes to the IntegerSet as the
     * sender and the packet deleter timer may update it from different threads.
     */
    private IntegerSet _workingSet = new IntegerSet();
    private final int _pktDeleteInterval;
    private PacketDeleter _packetDeleter = null;

    /**
     * The set of packets received so far.
     * Track on a per participant basis
     */
    private IntKeyedHashtable _participantWorkingSet = new IntKeyedHashtable();

    private IntegerSet _readACL = null;
    private IntegerSet _writeACL = null;
    private IChatChannel.Listener _listener;
    
    // Prefix for log messages
    public final String logPrefix;

    /**
     * Constructs a channel with ID initialized to channelNum.
     */
    public ChatChannel(IMSession session, final int channelNum, final String logPrefix, final int pktDeleteInterval, final IChatChannel.Listener listener)
    {
        _session = session;
        this.channelNum = channelNum;
        _pktDeleteInterval = pktDeleteInterval;
        // Example: prefix "X" and channel 5 give "XChatChannel[5]: ".
        this.logPrefix = logPrefix + "ChatChannel["+ channelNum +"]: ";
        _listener = listener;
        Log.info(this.logPrefix + (pktDeleteInterval < 0 ? "old packets are discarded" :
                                pktDeleteInterval == 0 ? "old packets are kept" :
                                "old packets are retained for "+ pktDeleteInterval));
    }

    /**
     * Releases any channel resources.
     */
    public void dispose()
    {
        if (_packetDeleter != null)
        {
        	_packetDeleter.dispose();
        }
        _packetDeleter = null;
        
        if (_channel != null) {
            _channel.unsubscribe();
        }
        _channel = null;
    }

    /**
     * Sets the read and write access lists used when the channel is activated.
     * Has no effect once the channel has been started.
     */
    public void setChannelPermissions(final int[] readIds, final int[] writeIds)
    {
        // The lists are only passed on activation in start(), so changes after start would have no
        // effect.
        if (_channel != null) {
            Log.warn(logPrefix+"unable to change permission");
            return;
        }
        _readACL = null;
        if (readIds != null) {
            _readACL = new IntegerSet(readIds);
        }
        _writeACL = null;
        if (writeIds != null) {
            _writeACL = new IntegerSet(writeIds);
        }
    }

    /**
     * Starts the channel.
     */
    public void start()
    {
        // The organizer creates the shared channel with the access lists; everyone else just
        // subscribes and the lists are not used.
        if (_session.isOrganizer(0))
        {
        	_channel = _session.activateShared(channelNum, _readACL, _writeACL);
        }
        else
        {
        	_channel = _session.subscribe(0, channelNum, 3);
        }
        // Only subscribe to the listener if provided
        if(_listener != null)
        {
            // Without a listener the channel can still send but never gets epoch callbacks.
            _channel.subscribe(this);
        }
        
        // The deleter is only made for a positive interval; 0 keeps all packets and a negative
        // value never builds a working set.
        if (_pktDeleteInterval > 0)
        {
            _packetDeleter = new PacketDeleter(_channel, _workingSet, _pktDeleteInterval);
        }
    }

    /**
     * Sends a chat message in order.
     * @param chat the data
     */
    public void send(ECContainer chat)
    {
        // Slots start at 1 and go up by one per message sent in order.
        send(_nextSlot++, chat);
    }

    /**
     * Sends a chat message to a particular slot.
     * @param slot the integer value identifying the slot
     * @param chat the data
     */
    public void send(int slot, ECContainer chat)
    {
        try
        {
        	DataBuffer packetBuffer = new DataBuffer();
            packetBuffer.writeInt(slot);
            // Message layout: int slot, then the container text as long UTF; handleEpoch reads
            // them back in the same order.
            packetBuffer.writeLongUTF(chat.toString());
            // Rewinds so the channel reads the buffer from the start.
            packetBuffer.rewind();
            
            // Held through the send so the deleter timer cannot change the working set between
            // packet creation and epoch send.
            synchronized (_workingSet)
            {
                if (_pktDeleteInterval < 0)
                {
                	// Sent as plain data, bypassing the working set, so receivers get no epoch for
                	// it.
                	_channel.sendData(packetBuffer);
                    return;
                }
    
                MEpoch epoch = new MEpoch(0, 0);  // Empty epoch
                epoch.working = _workingSet;
                MPacket packet = _channel.createPacket(epoch,packetBuffer);
                
        		if (_packetDeleter != null)
        		{
        			// Scheduled before sending so the id is tracked even if the send below throws.
        			_packetDeleter.addPacket(packet.id);
        		}
        		// The epoch lists the full working set; receivers compute new packets as the
        		// difference from the last set seen.
        		_channel.sendEpoch(epoch);
        		_channel.sendPacket(packet);
            }
        }
        catch (Exception e)
        {
            // Only the message text is kept; the original exception type and stack are lost.
            throw new RuntimeException(e.getMessage());
        }
    }

    public void handleChannelEnable(IMChannel channel)
    {
        // nothing extra
    }

    /**
	 * Implements the IChannelListener interface. <br>
	 * This method is called when an epoch is received.
	 * 
	 * @param channel
	 *            the chat channel on which this event occurs
	 * @param epoch the chat data
	 */
    public void handleEpoch(IMChannel channel, MEpoch epoch)
    {
        int sendId = epoch.stream;
        String logPrefix = this.logPrefix + " from "+ sendId +": ";

        // An epoch without a working set resets the state for that sender, so its later packets
        // all count as new.
        if (epoch.working == null)
        {
            Log.debug(logPrefix+"clearing chat data");
            _participantWorkingSet.put(sendId, new IntegerSet());
            return;
        }

        IntegerSet thisWorkingSet = epoch.working;
        // Working sets are tracked per sending stream, so different senders do not affect each
        // other.
        IntegerSet oldWorkingSet = (IntegerSet) _participantWorkingSet.put(sendId, thisWorkingSet);

        // Identify the new packets to be delivered
        IntegerSet newPktSet = new IntegerSet(thisWorkingSet);
        // Packets already seen, or removed by the sender's deleter, are not delivered again.
        newPktSet.removeAll(oldWorkingSet);

        // Go through set of new packets in the set and process each one
        for (IntegerSet.Iterator iter = newPktSet.getIterator(); iter.hasNext(); )
        {
            // Get the packet
            int packetId = iter.next();
            MPacket packet = channel.getPacket(epoch, packetId);
            if (packet == null)
            {
                Log.error(logPrefix + "missing packet "+ packetId +" count: "+ newPktSet.size()
						+"/"+ epoch.working.size());
                continue;
            }

            if (packet.data == null || packet.data.getLength() == 0)
            {
                Log.warn(logPrefix+"empty packet "+ packetId);
                continue;
            }

            // Skips a packet whose buffer was already read to the end.
            if (packet.data.available() == 0)
            {
            	Log.warn(logPrefix+"consumed packet "+ packetId);
                continue;
            }

            int slot;
            try
            {
                slot = packet.data.readInt();
                if (packet.data.available() < 1)
                {
                    Log.debug(logPrefix+"empty message in slot "+ slot);
                    continue;
                }
            }
            catch (Exception e)
            {
                Log.error(logPrefix+"error reading slot");
                // Moves to the end so the packet shows as consumed if it is met again.
                packet.data.setPosition(packet.data.getLength());
                continue;
            }

            ECContainer chat;
            try
            {
                chat = new ECContainer(packet.data.readLongUTF());
            }
            catch (Exception e)
            {
                Log.error(logPrefix+"error parsing message: "+e);
                continue;
            }

            try
            {
                // A listener exception is logged and the remaining packets are still delivered.
                _listener.onReceive(sendId, channel.getNumber(), chat);
            }
            catch (Exception e)
            {
                Log.error(logPrefix+"listener "+e);
                continue;
            }
        }
    }
}
