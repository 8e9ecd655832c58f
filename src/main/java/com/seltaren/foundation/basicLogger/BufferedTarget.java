package com.seltaren.foundation.basicLogger;

import com.seltaren.foundation.scheduler.ITimerDriver;
import com.seltaren.foundation.scheduler.TimerTask;

import java.util.Vector;

/**
 * Sending target of log data. Accumulates log lines until some
 * limit is reached, then flushes data to backend.
 */
public abstract class BufferedTarget extends LoggingTarget implements ITimerDriver {
    /**
     * Lower bound applied to the flush period in configure; a requested value below this is raised
     * to it.
     */
    public final static int minPeriod = 5000;

    private int        _maxQueueSize  = 50;
    private int        _triggerLevel  = Log.WARN;
    private TimerTask  _timer         = null;
    private boolean    _sending       = false;
    private int        _pending       = 0;
    private Vector     _queue         = new Vector();


    public BufferedTarget(int level) {
        super(level);
    }

    
    /**
     * Configure sender.
     * @param seconds  flush period.
     * @param items    maximum number of log lines to accumulate before flush.
     * @param threshold  priority at which flush is forced.
     */
    public void configure(int seconds, int items, int threshold) {
        // A positive period creates or re-periods a repeating timer; zero or negative cancels and
        // drops it, leaving only size and level triggers.
        if(seconds > 0)  {
            if(seconds < minPeriod)  {
                seconds = minPeriod;
            }
            if(_timer == null)  {
                _timer = new TimerTask(this, seconds, true);
            } else {
                _timer.setPeriod(seconds, true);
            }
        } else {
            if(_timer != null)  {
                _timer.cancel();
            }
            _timer = null;
        }
        // Non-positive item counts and thresholds at or below INFO are ignored, keeping the
        // previous limits.
        if(items > 0) {
            _maxQueueSize = items;
        }
        if(threshold > Log.INFO) {
            _triggerLevel = threshold;
        }
    }

    
    /**
     * Send contents of current log queue.
     */
    public void send() {
        // Only one send may be in flight; while _sending is set, further calls return and entries
        // keep queuing.
        synchronized(_queue) {
            if(_sending != false) {
                return;
            }
            if(_timer != null)  {
                _timer.stop();
            }
            // _pending records how many leading entries were handed to _send, so lines appended
            // meanwhile survive the later removal.
            _pending = _queue.size();
            _sending = (_pending > 0);
            if(_sending) {
                _pending = _send(_queue, _pending);
            }
        }
    }
    
    
    /**
     * Process queue of log entries.
     * @param queue  accumulated log entries.
     * @param number  number of entries to process.
     * @return number of processed entries.
     */
    protected abstract int _send(Vector queue, int number);

    
    /**
     * Callback for successful transmission of log lines. Called from
     * _send implementation.
     */
    protected void _handleSendSuccess() {
        // Removes exactly the sent prefix from the queue, then restarts the timer if newer lines
        // arrived during sending.
        _sending = false;
        synchronized(_queue) {
            while(_pending > 0) {
                _queue.removeElementAt(0);
                --_pending;
            }
        }
        if(_queue.size() > 0)  {
            if(_timer != null)  {
                _timer.start();
            }
        }
    }

    
    /**
     * Time to send queued files.
     */
    public void driveTimeout() {
        send();
    }

    
    /**
     * Append current line to log queue and check if it's time to transmit.
     * @param level  priority of log line.
     * @param string  current line.
     */
    protected void _log(int level, String string) {
        synchronized(_queue) {
            _queue.addElement(string);
        }
        // A line at or above the trigger level, or a full queue, flushes at once; the first queued
        // line starts the timer.
        if(level >= _triggerLevel || _queue.size() >= _maxQueueSize) {
            send();
        } else if(_queue.size() == 1) {
            if(_timer != null)  {
                _timer.start();
            }
        }
    }
}
