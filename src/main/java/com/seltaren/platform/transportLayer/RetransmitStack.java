package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.FlowControlQueue;
import com.seltaren.foundation.utils.SlidingWindow;

import java.io.DataOutput;
import java.util.Vector;

/**
 * This stack handles only data packets (unless it had no data, in which
 * case it must send an ACK-only packet).
 */
public class RetransmitStack extends AbstractAtomicStack
{
	public static final int headerLen = 4; // size of short+short header
	public static final int ACK_ONLY_SEQ = 0xffff;
	/**
	 * Sequence arithmetic wraps at 32768, and 0xffff stays outside that range as the ack-only
	 * marker.
	 */
	public static final SlidingWindow window = new SlidingWindow(32768, 0);
	
	// header position, set by the first sent packet
	private int _headerPos = -1;
	
	/** how many queued packets we can send after receiving ack */
	private int _maxSendQueue = 256;
	
	/** all queued packets */ 
	private Vector _packets = new Vector();
	
	/** packets that are sent (or ready to be sent) */
	private FlowControlQueue _queue = new FlowControlQueue(_packets, 1);
	
	/** next packet sequence number */
	private int _seq = 1;

	/** what we already got (and validated) */
	private int _received = ACK_ONLY_SEQ;

	/** how many packets are retransmitted per pull at most */
	private int _maxRetransmit = 10;

	/** retransmit countdown */
	private int _retrx = -1;
	
	/** an ACK must be sent once this many received packets are unacknowledged */
	private int _maxRecvQueue = 128;

	/** last seq we sent an ACK */
	private int _lastAck = 0;
	
	/** most recent seq we received */
	private int _lastRecv = 0;
	
	/** inclusive retransmit counters */
	private int _retrxPackets = 0, _retrxPayload = 0;

	
	public RetransmitStack(IStack bottomStack)
	{
		super(headerLen, bottomStack, "Retransmit");
	}
	
	public void configure(RetransmitOption opt)
	{
		_maxSendQueue = opt.sendWindow;
		_maxRecvQueue = opt.ackWindow;
		_maxRetransmit = opt.maxRetransmit;
	}
	
	// incoming packet event
	public void push(PacketList incoming)
	{
		PacketList bottomPackets = new PacketList();
		
		// raise incomming packets to upper stack only if good
		while (!incoming.empty())
		{
			Packet packet = incoming.shift();
			if (packet == null) continue;
			
			// process header
			int ack, seq;
			try
			{
				ack = packet.payload.readUnsignedShort();
				seq = packet.payload.readUnsignedShort();
			}
			catch (Exception e)
			{
				_raiseError("error reading header: "+e);
				return;
			}
			
			// if this packet has data, check seq to make sure its valid. Invalid
			// packets are ignored *and* will not be raised to the upper stack
			if (seq != ACK_ONLY_SEQ && _validateSeq(seq))
			{
				// packet is valid, add it to the list going to upper stack
				bottomPackets.push(packet);
			}
			
			// A changed ack is applied whether or not the packet's data was accepted, so ack-only
			// and rejected packets still advance the send window.
			if (ack != _received)
			{
				/*
				 * Record the new ack number if this packet hadn't been received 
				 * already even when that packet was originally invalid like 
				 * ackOnly-packet or out-of-range. 
				 * XXX Note that it's technically *not* right, but it's good 
				 * enough w/o too much complexity for a neutral tunnel that deals 
				 * only with trusted client/server 
				 */
				if (_processAck(ack))
				{
					// The stored ack changes only when the queue accepts it, so an invalid ack is
					// retried against the next packet.
					_received = ack; // processAck fails if invalid ack was received
				}
			}
		}
		
		boolean raiseNotification = false;
		// Once nothing is left to rerun, retransmission ends here rather than waiting for the
		// countdown to reach zero.
		if (_retrx > 0 && _queue.rerunSize() == 0)
		{
			_retrx = 0;
		}
		if (_retrx == 0)
		{
			Log.info(_logPrefix+"end, packets="+_retrxPackets+" payload="+_retrxPayload);
			_retrx = -1; // not running anymore
			raiseNotification = true;
		}
		else if (_queue.sendSize() > 0 && _queue.ackSize() < _maxSendQueue)
		{
			// we can send more data, upper stack should request more
			raiseNotification = true;
		}
		else if (_mustAck())
		{
			raiseNotification = true;
		}
		
		if (!bottomPackets.empty())
		{
			// Valid data is handed up only after the ack bookkeeping, so the upper stack sees the
			// updated send window.
			getTopStack().push(bottomPackets);
		}
		
		if (raiseNotification)
		{
			_raiseNotify();
		}
	}
	
	private boolean _mustAck()
	{
		// Distance uses window arithmetic so it stays correct after the sequence wraps.
		return window.subtract(_lastRecv, _lastAck) >= _maxRecvQueue;
	}
	
	public void pull(PacketList list)
	{
		// While the countdown is positive, new data waits until the unacked packets have been
		// resent.
		if (_retrx > 0)
		{
			// retransmit takes precedence over everything else.
			_prepareRetransmitPackets(list);
		}
		else
		{
			int ackSize = _queue.ackSize();
			if (ackSize >= _maxSendQueue)
			{
				Log.info(_logPrefix + "send window full at " + ackSize);
				// can't send any more. Let the timeout retransmit.
				return;
			}
			// prepare packets already in the send queue
			_prepareSendPackets(list);
			// ask upper layer for more data, as if we can send more
			if (_queue.ackSize() < _maxSendQueue)
			{
				// note this upstack service request is reentrant not amortized, 
				// because of retransmission needed.
				getTopStack().pull(new PacketList(_packets)); 
				// The second prepare picks up whatever the upper stack just queued into the shared
				// packet vector.
				_prepareSendPackets(list);
			}
			if (list.empty() && _mustAck())
			{
				// nobody else is sending, but ACK must go out.
				Packet packet = new Packet(null);
				// The high 16 bits carry the ack and the low 16 bits the ack-only marker, so the
				// receiver skips data checks.
				_appendHeader(packet, new Integer((_lastRecv<<16)|ACK_ONLY_SEQ));
				_lastAck = _lastRecv;
				list.push(packet);
			}
		}
	}
	
	// stack notifications
	public void handleInBound(int event)
	{
		switch (event)
		{
		case 1:
			// it's about to process join. Start retransmission if there is 
			// unACKed packets. Once ACK is received, retransmission will stop.
			_retrxPayload = _retrxPackets = 0;
			int count = _queue.ackSize();
			// With nothing unacked there is no retransmission, and the countdown stays at -1.
			if (count == 0) 
				break; // nothing to rerun
			_retrx = count;
			// Restart rewinds the queue so the next pull resends from the oldest unacked packet.
			_queue.restart(); // retransmit at next request
			Log.info(_logPrefix+"begin, packets="+_retrx);
			break;
		}
	}

	// outgoing packets; our header includes seq and ack packet number
	protected void _serializeHeader(DataOutput out, Object header)
	{
		try
		{
			out.writeInt(((Integer)header).intValue());
		}
		catch (Exception e)
		{
			throw new RuntimeException("serializing header: "+e);
		}
	}
	
	/**
	 * Sets the ACK for the given receive position
	 */
	private boolean _processAck(int rawAck)
	{
		// The 16-bit wire ack is widened relative to the next expected ack before the queue checks
		// it.
		return _queue.ack(window.uncrop(rawAck, _queue.nextAck()));
	}

	/**
	 * Return true if seq is valid and advance the receive cursor by one
	 */
	private boolean _validateSeq(int seq)
	{
		if (window.increment(_lastRecv) == seq)
		{
			// normal case
			_lastRecv = seq;
			return true;
		}
		
		// there's a gap in the seq
		int oldest = window.subtract(/*top*/_lastRecv, /*span*/_maxSendQueue);
		if(SlidingWindow.between(seq, oldest, /*top*/_lastRecv))
		{
			Log.debug(_logPrefix+"ignore old packet "+seq);
			// old packet. We can potentially ack it again.
			return false;
		}

		_raiseError("received packet "+seq+" out of range "+oldest+".."+_lastRecv);
		return false;
	}
	
	/**
	 * Add packets to be retransmitted. At most {@link #_maxRetransmit} packets
	 * are added per call.
	 * Assume this starts at the same position as {@link #_queue}
	 * if everything is in order.
	 */
	private void _prepareRetransmitPackets(PacketList list)
	{
		int count, retx = 0;
		FlowControlQueue.PartialIterator iter = _queue.getSendQueue(_maxSendQueue);
		int testSeq = -1;
		for (count = 0; iter.hasNext();)
		{
			Packet packet = (Packet)iter.next();
			_queue.markSend();

			// XXX if we get frequent update on ACK, then we don't need to access
			// this every time.
			packet.header.setPosition(_headerPos);
			try
			{
				packet.header.writeShort(_lastRecv);
				if (testSeq < 0)
				{
					// only for the 1st packet, read back 'seq'
					testSeq = packet.header.readUnsignedShort();
				}
			}
			catch (Exception e)
			{
				_raiseError("memory corruption: "+e);
				return;
			}
			packet.header.setPosition(_headerPos);
			
			_retrxPackets++;
			if (packet.payload != null)
			{
				packet.payload.setPosition(packet.position);
				retx += packet.payload.available();
			}
			list.push(packet);
			++count;
			
			int remaining = --_retrx;
			// Stops at the per-pull limit or when all packets counted at restart have been resent.
			if (count == _maxRetransmit || remaining == 0)
			{
				break;
			}
		}
		
		Log.debug(_logPrefix+count+" packets from "+testSeq+" payload="+retx);
		_retrxPayload+= retx;
		_lastAck = _lastRecv; // ACK is being sent
	}
	
	private void _prepareSendPackets(PacketList list)
	{
		FlowControlQueue.PartialIterator iter = _queue.getSendQueue(_maxSendQueue);
		while (iter.hasNext())
		{
			Packet packet = (Packet)iter.next();
			_queue.markSend();
			// XXX if we get frequent update on ACK, then we don't need to access
			// this every time.
			_appendHeader(packet, new Integer((_lastRecv<<16)|_seq));
			_lastAck = _lastRecv; // ACK is being sent
			// The sequence advances with window wraparound so it stays inside the 32768 range.
			_seq = window.increment(_seq);
			_validateHeaderPos(packet);
			list.push(packet);
		}
	}
	
	private void _validateHeaderPos(Packet packet)
	{
		int cur = packet.header.getPosition();
		if (_headerPos < 0)
		{
			_headerPos = cur;
		}
		// Retransmission rewrites headers at one shared offset, so every packet must place its
		// header at the same position.
		if (_headerPos != cur)
		{
			throw new IllegalStateException("Header position changed from "
				+_headerPos+" to "+cur);
		}
	}
 }
