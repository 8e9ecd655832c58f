package com.seltaren.platform.sessionLayer;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.scheduler.ITimerDriver;
import com.seltaren.foundation.scheduler.TimerTask;
import com.seltaren.foundation.timeUtils.TimeProvider;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.routingLayer.Epoch;
import com.seltaren.platform.routingLayer.EpochPacket;

import java.io.DataInput;
import java.util.Date;

/**
 * This class is a combination TimeProvider and TimerDriver.
 * When installed in a session, the session's time will be synchronized
 * to the MCS server; to provide this service, it drives a timer, and 
 * sends MuxMessages at regular intervals.
 */

public class HeartbeatMgr extends BaseStateMgr implements ISessionTimeProvider, ITimerDriver
{
    //-----------------------------------------------------

    public static final int HEARTBEAT_CHANNEL = 0x3E3;
    public static final int TIMESTROBE_CHANNEL = 0x3E4;

    /**
     * Strobe requests go out once per period, so the target delta can lag the server by up to this
     * many milliseconds plus transit time.
     */
    public static final int  HEARTBEAT_PERIOD = 5000; // ms

    //-----------------------------------------------------
    // members
    //-----------------------------------------------------

    private long           _joinTime = 0;      // time when the session was joined.
    private long           _currentDelta = 0;  // delta between local and upstream time being accumulated
    private long           _targetDelta = 0;   // time delta computed from the last strobe.
    /**
     * Starts at 1 rather than 0, so a first strobe with any positive time counts as ahead of the
     * last time handed out.
     */
    private long           _lastTime = 1;      // last session time handed out.
    private boolean        _reportGap = true;  // report gap when first detected.

    private TimerTask      _timer;
    private Object         _sessionLock;

    //-----------------------------------------------------

    public HeartbeatMgr(Object sessionLock)
    {
        super("HeartBeat", TIMESTROBE_CHANNEL, HEARTBEAT_CHANNEL, 2);
        _sessionTimeProvider = this;
        _timer = new TimerTask(this, HEARTBEAT_PERIOD, false);
        _sessionLock = sessionLock;
    }

    //-----------------------------------------------------
    // Public interface
    //-----------------------------------------------------

    public void setJoinTime(long serverTime)
    {
        // A second call only warns; the new join time still overwrites the deltas and the last
        // time handed out.
        if (_joinTime > 0)
            Log.warn(_logPrefix + "join time already set.");

        _joinTime = serverTime;
        _lastTime = serverTime;
        // Delta from the local clock to the server; for example, a server time of 10000 and a
        // local time of 9000 give a delta of 1000.
        _currentDelta = serverTime - TimeProvider.getTime();
        _targetDelta = _currentDelta;
    }

    //-----------------------------------------------------
    // startup and shutdown
    //-----------------------------------------------------

    public void init(int sendScheme, int receiveScheme, IEPSession session)
    {
        super.init(sendScheme, receiveScheme, session);
        // The timer starts only after the base init, so the first strobe request can be sent on an
        // initialised channel.
        _timer.start();
    }

    public void shutdown()
    {
        // The timer is stopped first so that no strobe request fires on a channel being torn down.
        _timer.stop();
        super.shutdown();
    }

    //-----------------------------------------------------
    // Consumer interface
    //-----------------------------------------------------

    protected void _handleElement(int flags, DataInput input)
    {
        // Called when a state changes locally. we don't use this.
    }

    //-----------------------------------------------------
    // Timestrobe packet handler
    //-----------------------------------------------------

    public void handleEpoch(Epoch epoch)
    {
        // Extract the time.

        IntegerSet working = epoch.working;
        // Only epochs that carry exactly one packet are used; any other size is logged and
        // dropped.
        if (working == null || working.size() != 1)
        {
            Log.warn(_logPrefix + "ignore Epoch of size " + (working == null ? -1 : working.size()));
            return;
        }
        int sid = epoch.getStreamId();
        EpochPacket packet = _recvChannel.getPacket(sid, working.any());
        if (packet == null || packet.payload == null)
        {
            Log.error(_logPrefix + "missing packet.");
            return;
        }
        // A result of -1 means the payload could not be read; it is then ignored by the check
        // below.
        long upstreamTime = _extractServerTime(packet);

        // If the upstream time was successfully extracted,

        if (upstreamTime >= 0)
        {

            if (Log.isLevelActive(Log.VERBOSE))
                Log.verbose(_logPrefix + "Strobe=" + new Date(upstreamTime));

            // compute new look ahead delta.

            long localLookAhead = upstreamTime - TimeProvider.getTime();

            // target always takes the new delta;
            // current takes it only when the upstream time is ahead
            // of the last time handed out.

            _targetDelta = localLookAhead;
            // The current delta only jumps when the server is ahead; otherwise getTime keeps
            // moving the last time toward the server gradually and never backwards.
            if (upstreamTime > _lastTime)
                _currentDelta = localLookAhead;
        }
    }

    /**
     * Extract the server time in the strobe packet.
     */

    private long _extractServerTime(EpochPacket packet)
    {
        long upstreamTime;
        try
        {
            upstreamTime = packet.payload.readLong();
        }
        catch (Exception xcpt)
        {
            Log.error(_logPrefix + "error parsing: " + xcpt);
            // -1 signals failure to the caller, so a valid server time is assumed to be
            // non-negative.
            return -1;
        }
        return upstreamTime;
    }

    //-----------------------------------------------------
    // ISessionTimeProvider interface
    //-----------------------------------------------------

    /**
     * Returns the session time, or the local time until
     * the join time has been set.
     */

    public long getTime()
    {
        // Get the local time.

        long localTime = TimeProvider.getTime();

        // If the timestrobe channel isn't active yet,

        if (_joinTime == 0)
            return localTime;  // this will keep happening until the session is joined.

        // Otherwise we have a join time.
        // Use the target delta to compute the most likely minimum session time.
        // If it is greater than what we have handed out

        long minimumGroupTime = localTime + _targetDelta;
        // If the local time plus the target delta is past the last time handed out, jump forward
        // straight away; session time never runs backwards.
        if (_lastTime < minimumGroupTime)
        {
            // jump to the minimum session time and allow the gap to be reported.

            _lastTime = minimumGroupTime; // jump there.
            _reportGap = true;
            return minimumGroupTime;
        }
        else if (_reportGap && _lastTime < minimumGroupTime)
        {
            // The same test as the branch above can never be true here, so this gap message is
            // never logged.
            Log.info(_logPrefix + "server time behind by " + (_lastTime - minimumGroupTime));
            _reportGap = false;
        }

        // move the handed out time halfway from the last time toward
        // local time plus current delta, and shift the current delta
        // by the same amount.

        long currentDelta = _currentDelta;
        long lastTime = _lastTime;
        // For example, a local time of 100, a current delta of 20 and a last time of 110 give a
        // half difference of 5; the last time becomes 115 and the delta 15.
        long halfDifference = (localTime + currentDelta - lastTime) / 2;
        currentDelta = currentDelta - halfDifference;
        _currentDelta = currentDelta;
        _lastTime = lastTime + halfDifference;
        return _lastTime;
    }

    /**
     * Returns the time when the session was established.
     * getTime() - getJoinTime() should be roughly the
     * sessionTime.
     */

    public long getJoinTime()
    {
        return _joinTime;
    }

    //-----------------------------------------------------
    // TimerDriver interface
    //-----------------------------------------------------

    /**
     * This method is called out of the timer thread to request strobe
     * packets. One is sent every HEARTBEAT_PERIOD.
     * @see com.seltaren.foundation.scheduler.ITimerDriver#driveTimeout()
     */

    public void driveTimeout()
    {
        try
        {
            // Send epoch to request the strobe packet.

            synchronized (_sessionLock)
            {
                 // Sending happens under the session lock because this runs on the timer thread
                 // while the session may be used elsewhere.
                 _send(null);
            }
        }
        catch (Exception xcpt)
        {
            Log.error(_logPrefix + "error sending epoch: " + xcpt);
        }
    }
}
