package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.scheduler.ITimerDriver;
import com.seltaren.foundation.scheduler.TimerTask;
import com.seltaren.foundation.timeUtils.TimeProvider;

import java.io.DataOutput;

/**
 * KeepAlive implementation
 * <br>
 * This stack handles dealing with KeepAlives.
 */
public class KeepAliveStack extends AbstractAtomicStack 
	implements ITimerDriver
{
    /**
     * Each packet gets a 1-byte protocol id; 0xFF marks a keep-alive, and data packets use 0.
     */
    public static final int headerLen = 1;
    public static final int PROTOCOL_ID = 0xFF;

    private PacketList _pushList = new PacketList();
    private final Integer _nullHeader = new Integer(0);

    public final long timeout;
    public final long period;

    /* Note: Time fields in milliseconds */
    private long _lastReceived = 0;
    private long _lastSent = 0;

    private Packet _keepAlivePacket;
    private TimerTask _timer;

    public KeepAliveStack(IStack parent, int secTimeout)
	{
        super(KeepAliveStack.headerLen, parent, "KeepAlive");

        // set up timeout
        if (secTimeout <= 0)
            secTimeout = 30;

        timeout = secTimeout * 1000;
        period = timeout / 3;

        // A single header-only packet is reused for every keep-alive.
        _keepAlivePacket = new Packet(null);
        // null buffer.  append header.  it will be set up.
        _appendHeader(_keepAlivePacket, new Integer(PROTOCOL_ID));
        _timer = new TimerTask(this, period, false);
    }

    //----------------------------------------------------------------------
    // IStack interface methods
    //----------------------------------------------------------------------

    public void handleInBound(int action)
    {
        switch (action)
        {
            case 4: // channel closed
                Log.info(_logPrefix+"closing, "+_getStatus());
                _timer.cancel();
            break;
			case 1: // connected
                _lastSent = _lastReceived = TimeProvider.getTime();
                _timer.start();
            break;
        }
    }

    private String _getStatus()
    {
        return "now="+TimeProvider.getTime() +" sent="+_lastSent+" received="+_lastReceived;
    }

    /**
     * Reads the one-byte header of each packet and drops Keep Alive
     * packets.
     * <p>
     * All other packets are passed on to the next layer up.
     */
    public void push(PacketList pull)
    {
        Packet pushpkt;
        int protID;

        // Any incoming packet, including a keep-alive, refreshes the failure deadline.
        _lastReceived = TimeProvider.getTime();

        while (pull.getPacketCount() > 0) {
            pushpkt = pull.shift();

            // do we have a packet header
            if (pushpkt.payload.available() == 0) {
                _raiseError("push without packet header");
                return;
            }

            try { protID = pushpkt.payload.readUnsignedByte(); }
            catch (Exception e) { _raiseError("error reading header: "+e); return; }
            if (protID != KeepAliveStack.PROTOCOL_ID)
                _pushList.push(pushpkt);   // try to process further
            // else discontinue processing

        }

        if (_pushList.getPacketCount() > 0)
            getTopStack().push(_pushList);
    }

    /**
     * On each cycle, check status, get the packets from
     * the above layer, and add the packet header to each packet.
     * If there aren't any packets from the above layer and the
     * period has expired, a keep alive packet is sent.
     */
    public void pull(PacketList io)
    {
        // Checked at each pull, so a silent peer is detected only when a pull runs. The timer
        // wakes this up every period.
        if (this.hasFailed()) {
            Log.error(_logPrefix+"timed out");
            // if we got here, then we were waiting for activity and
            // didn't get it.
            _parent.handleOutBound(5);
            return;
        }

        getTopStack().pull(io);

        // is the transport clear right now?
        if (io.getPacketCount() != 0) {
            for (int i=0; i<io.getPacketCount(); ++i) {
                _appendHeader(io.get(i), _nullHeader);
            }
        }
        else if (this.hasExpired()) {
            // rewind the header so its protocol id is sent again
            _keepAlivePacket.header.setPosition(
				_keepAlivePacket.header.getLength() - 1);
            io.push(_keepAlivePacket);
        }
        else {
            return;
        }

        // Only updated when something was actually sent, so an idle pull does not postpone the
        // next keep-alive.
        _lastSent = TimeProvider.getTime();
    }

    /**
     * Out header is simple -- just the packet ID.
     */
    protected void _serializeHeader(DataOutput buf, Object head)
    {
        try { buf.writeByte(((Integer)head).intValue()); }
        catch (Exception e) { throw new RuntimeException("serializing header"); }
    }

    //----------------------------------------------------------------------
    // KeepAlive Specific methods
    //----------------------------------------------------------------------

    /**
     * hasExpired() checks if its time to send a keep alive packet.
     *
     * @return true if the packet has expired.  It has expired if
     * we haven't sent a packet for [period] ms.
     */
    public boolean hasExpired()
	{
        return 	TimeProvider.getTime() > (_lastSent + period);
    }

    /**
     * hasFailed() checks if this has failed.
     *
     * @return true if the stack has failed.  It has failed if
     * we haven't received communication for [timeout] ms.
     */
    public boolean hasFailed()
	{
        return 	TimeProvider.getTime() > (_lastReceived + timeout);
    }

    /**
     * On each timer tick, raises a notify if a keep alive is due.
     */
    public void driveTimeout()
	{
        if (Log.isLevelActive(Log.VERBOSE)) {
            Log.verbose(_logPrefix + _getStatus());
        }
        
        try {
            synchronized (_sessionLock) {
				// Runs on the timer thread; it takes the session lock like the stack's own pull
				// path and requests a pull through _raiseNotify.
				if (this.hasExpired()) {
					this._raiseNotify();
				}
			}
        }
        catch (Exception e) {
            Log.error(_logPrefix + "timer task failed: "+e);
        }
    }

}
