package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.scheduler.ITimerDriver;
import com.seltaren.foundation.scheduler.Schedule;
import com.seltaren.foundation.scheduler.Scheduler;
import com.seltaren.foundation.scheduler.Task;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.platform.device.IDevice;
import com.seltaren.platform.device.IDeviceListener;

/**
 * DeviceStack is the connecting layer between the transport stack and
 * an IDevice.
 */
public class DeviceStack extends AbstractAtomicStack implements IDeviceListener, ITimerDriver {

    /**
     * Connection timeout in milliseconds, used by init when the caller passes a value below 1.
     */
    public static final int TIMEOUT = 5000;

    private com.seltaren.foundation.scheduler.TimerTask _timer = null;
    private long _connectingTime = 0;
    private Scheduler _scheduler = Scheduler.getScheduler();

        private boolean _wantPull = false;
    private int _sendPkts = 0;
    private int _sendBytes = 0;
    private int _recvBytes = 0;

    private PacketList _pushList = new PacketList();
    private PacketList _pullList = new PacketList();

    /**
     * Both tasks are created once and reused: scheduling a task that is already running fails, and
     * PushTask then uses runAgain so the events are not lost.
     */
    private final PullTask _pullTask = new PullTask();
    private final PushTask _pushTask = new PushTask();

    // coalesced device events to be processed in push task
    private int _events = 0;
    private Object _eventLock = new Object();

    private IDevice _device;

    public DeviceStack(IDevice device, IStack top)
    {
        super(0, top, "DevStack");
        _device = device;
        // Schedules are registered once per task type on the shared scheduler; a later DeviceStack
        // reuses an existing schedule of the same type.
        _addSchedule(_pullTask);
        _addSchedule(_pushTask);
    }

    private void _addSchedule(Task t)
    {
        if (_scheduler.hasSchedule(t.type))
            return;
        Schedule schedule = new Schedule(t);
        _scheduler.registerSchedule(schedule);
    }

    /**
     * Opens the device and starts the connection timer. If open throws, the parent is told the
     * channel closed (4) and no timer is started.
     */
    public void init(int timeout)
    {
        if (timeout < 1)
            timeout = TIMEOUT;
        Log.info(_logPrefix+"connection timeout "+timeout+" ms");
        _connectingTime = System.currentTimeMillis();
        _device.setListener(this);
        try {
            _device.open(timeout);
        }
        catch (Exception e) {
            // channel closed
            _parent.handleOutBound(4);
            return;
        }
        // The timer fires driveTimeout unless the first input event (2) in drivePush cancels it
        // first.
        _timer = new com.seltaren.foundation.scheduler.TimerTask(this, timeout, true);
        _timer.start();
    }

    public void setConnectionId(Object id)
    {
        _device.setConnectionId(id);
    }

    // overriden: we cannot set the bottom of the stack because we always bottom out
    public void setBottomStack(IStack stack)
    {
        if (stack != null)
            Log.warn(_logPrefix+"bottom stack cannot be set");
    }

    //----------------------------------------------------------------------
    // push/pull methods
    //----------------------------------------------------------------------

    public void pull(PacketList payload) {  }

    public void push(PacketList payload) {  }

    /**
     * Action 3 retries scheduling the pull; if that fails, _wantPull stays set so the next
     * output-ready device event (8) retries it. Action 4 tears down the device, both tasks and the
     * timer; _device is null afterwards.
     */
    public void handleInBound(int action)
    {
        switch (action)
        {
            case 3: // schedule pull
                _wantPull = !_schedulePull();
            break;
            case 4: // channel closed
                Log.info(_logPrefix+"closing, sent="+_sendBytes+" in "+
                         _sendPkts+" packets, received="+_recvBytes);
                if (_device != null)
                    _device.cleanup();
                _device = null;
                _pullTask.cancel();
                _pushTask.cancel();
                if (_timer != null)
                    _timer.cancel();
            break;
        }
    }

    private boolean _schedulePull()
    {
        if (_parent == null)
            return false;
        if (!_canPull())
            return false;
        if (!_scheduler.schedule(_pullTask)) {
            Log.warn(_logPrefix+"unable to schedule pull.");
            return false;
        }
        return true;
    }

    //----------------------------------------------------------------------
    // IDevice Callbacks
    //----------------------------------------------------------------------
   
    public void handleDeviceEvent(int events)
    {
        // no error or close events means the connection succeeded
        if (_connectingTime > 0)
            _logConnectionTiming((events & 0x701) == 0);

        synchronized (_eventLock) {
            _events |= events;
        }
        if (_parent == null)
            return;
        if (!_canPush())
            return;
        // If the push task is still executing, runAgain makes it persistent so it runs once more
        // and picks up the events just merged.
        if (!_scheduler.schedule(_pushTask)) {
            Log.debug(_logPrefix+"push task still running.");
            _pushTask.runAgain = true;
        }
    }

    private void _logConnectionTiming(boolean flag)
    {
        Log.log(flag ? Log.INFO : Log.ERROR, _logPrefix+"connection "+
                (flag ? "succeeded" : "failed")+" after "+
                (System.currentTimeMillis() - _connectingTime)+" ms.");
        _connectingTime = 0;
    }

    private boolean _canPush()
    {
        // any device events pending?
        if (_events != 0)
            return true;
        // anything in incoming network buffer?
        if (getTopStack() != null && _device != null && _device.hasInputData())
            return true;
        return false;
    }

    /**
     * Events are taken and cleared atomically before the session lock is held, so events arriving
     * during processing wait for the next run.
     */
    public void drivePush()
    {
        if (!_canPush())
            return;
        int events;
        synchronized (_eventLock) {
            events = _events;
            _events = 0;
        }

        // read incoming packets, if any
        synchronized(_sessionLock) {
            // input event
            if ((events & 2) != 0) {
                // stop the connection timer
                if (_timer != null)
                    _timer.cancel();
                if (_parent != null)
                    _parent.handleOutBound(2);
            }
            // The received buffer is wrapped as one packet and pushed up whole; the framing layer
            // above splits it into frames.
            if (_device != null && _device.hasInputData()) {
                try {
                    DataBuffer incomingData = new DataBuffer();
                    _device.recv(incomingData);
                    _recvBytes += incomingData.getLength();
                    _pushList.push(new Packet(incomingData));
                    if (getTopStack() != null)
                        getTopStack().push(_pushList);
                }
                catch (Exception e) {
                    _raiseError("error copying buffer: "+e);
                }
            }

            // request the PullTask be scheduled if previously failed
            // either because we have a full send buffer or because
            // the above stack has no data
            if ((events & 8) != 0 && _wantPull)
                _wantPull = !_schedulePull();

            // Tell the device that we're ready for new data.
            if (_device != null)
                _device.read(); 
            // Error or close events?
            if ((events & 0x701) != 0) {
                Log.error(_logPrefix+"error occurred, events="+events);
                if (_parent == null)
                    return;
                boolean quit = ((events & 0x400) != 0);
                _parent.handleOutBound(quit ? 7 : 4);
            }
        }
    }

    /**
     * Pulls are held back while the device still has unsent output, which throttles the layers
     * above to the device's send rate.
     */
    private boolean _canPull()
    {
        if (getTopStack() == null)
            return false;
        if (_device.hasOutputData())
            return false;
        return true;
    }

    /**
     * This is a method that pulls an outgoing data buffer down the stack
     * so it can be sent over the device.  When done pulling the data
     * through the stack, the send method is called for each buffer
     */
    public void drivePull()
    {
        synchronized(_sessionLock) {
            if (!_canPull())
                return;
            getTopStack().pull(_pullList);
            // The pull above may have closed the channel, which sets _device to null.
            if (_device == null)
                return;

            // if no more buffers left out of layers above, then stop
            // and come back later or when a device event occurs.
            if (_pullList.empty())
                return;

            try {
                _injectPackets(_pullList);
            }
            catch (Exception e) {
                Log.error(_logPrefix + "failed to inject packets: "+e);
                _parent.handleOutBound(4);
            }
        }
    }

    /**
     * Sends the list of packets using the configured IDevice.
     */
    private void _injectPackets(PacketList pullList) throws Exception
    {
        Packet pkt;
        while ((pkt = pullList.shift()) != null) 
        {
            ++_sendPkts;
            _sendBytes += pkt.header.available();
            _device.send(pkt.header);
            if (_device == null)
                return;
            if (pkt.payload == null || pkt.payload.available() == 0)
                continue;
            _sendBytes += pkt.payload.available();
            _device.send(pkt.payload);
            if (_device == null)
                return;
        }
        _device.write();
    }

    //----------------------------------------------------------------------
    // Timer Callback
    //----------------------------------------------------------------------
   
    public void driveTimeout()
    {
        // if we get here, then a connection timeout error has occurred
        _logConnectionTiming(false);
        // be sure and clean out device buffers
        if (_device != null)
            _device.cleanup();
        if (_parent != null)
            _parent.handleOutBound(5);
    }

    //----------------------------------------------------------------------
    // Scheduled Tasks
    //----------------------------------------------------------------------
   
    private class PushTask extends Task { 

        public PushTask()
        {
            super(3, "push"); 
        }

        // PushTask has to run again after finishing
        public boolean runAgain = false;
    
        public boolean isPersistent() 
        { 
            // While true, the scheduler keeps the task; _execute resets it so it repeats only when
            // another event arrives mid-run.
            return runAgain;
        }
    
        protected boolean _execute()
        {
            runAgain = false;
            drivePush();
            return true;
        }

    };

    private class PullTask extends Task { 

        public PullTask()
        {
            super(2, "pull"); 
        }
    
        protected boolean _execute() 
        { 
            drivePull();
            return true;
        }

    };

}
