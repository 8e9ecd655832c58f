package com.seltaren.platform.device;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.DataBufferUtil;

import java.io.IOException;
import java.util.Vector;

/** 
 * Base class for implementations of a blocking transport device, using a 
 * separate I/O thread to workaround the blocking I/O API in Java platforms.
 */
public abstract class BlockingDevice implements IDevice {
    
    // debugging logging level: data exchanged with transport device
    public static final int logSend = 3;
    
    protected String _logPrefix = "BlockingDevice: ";
    
    private IDeviceListener _listener = null;
    private IProbingListener _probingListener = null;
    private boolean _received = false;
    
    // Queues for incoming/outgoing packets
    private Vector _outQueue = new Vector();
    private DataBuffer _inputBuffer = new DataBuffer();
    private ReaderThread _reader = null;
    
    // connection timeout in msec.
    private int _connectTimeout = 0;
    
    // Back-off interval for write thread on blocked socket
    private static final int _waitToWriteMs = 500;
    
    // Writer thread lifetime, created/terminated on connection state change
    private WriterThread _writer = null;
    
    // input buffer length at which the reader pauses until the data is pulled
    private final int _inputBufferFullLength;
    
    /** 
     * Constructor
     * 
     * @param maxRecvBuffer  maximum number of bytes of received data to be 
     * buffered before the reader waits for the listener to pull the data
     */
    public BlockingDevice(int maxRecvBuffer) {
        // Once the input buffer holds at least this many bytes, the reader blocks until recv()
        // drains it or read() wakes it.
        _inputBufferFullLength = maxRecvBuffer;
    }
    
    public void setLogPrefix(String prefix) { _logPrefix = prefix; }
    
    public void setListener(IDeviceListener x) {
        _listener = x;
    }

    public void setProbingListener(IProbingListener x) {
        _probingListener = x;
    }

    /** For subclasses to get connection id */
    public void setConnectionId(Object id) {
    }
    
    //{{{ IDevice methods
    
    /* Create/start the reader thread, which will in turn ask subclasses
     * to connect/open the device and create the writer once connected.
     */
    public final void open(int timeoutMs) {
        _connectTimeout = timeoutMs;
        
        // The reader thread opens the device itself, so open() returns before the connection is
        // made.
        _reader = new ReaderThread();
        _reader.start();
    }

    public final void close() {
        // Listeners are cleared first so events raised while the threads shut down are dropped.
        _listener = null;
        _probingListener = null;

        // The device is closed before joining the threads so a reader blocked on the socket
        // returns and can exit.
        _closeDevice();
        _stopThread(_writer, _outQueue);
        _writer = null;
        _stopThread(_reader, _inputBuffer);
        _reader = null;
    }

    public void cleanup() {
        close();
    }

    public boolean hasInputData() {
        synchronized (_inputBuffer) {
            return _inputBuffer.getLength() > 0;
        }
    }

    public boolean hasOutputData() {
        synchronized (_outQueue) {
            return ! _outQueue.isEmpty();
        }
    }

    public void read() {
        synchronized (_inputBuffer) {
            // Wakes a reader that is paused because the input buffer was full.
            _inputBuffer.notifyAll();
        }
    }

    public void write() {
        synchronized (_outQueue) {
            _outQueue.notifyAll();
        }
    }

    /**
     * Copies everything buffered, then empties the buffer; buf's position is restored, so the new
     * bytes sit after it, unread.
     */
    public void recv(DataBuffer buf) {
        int oldLen = buf.getPosition();
        synchronized (_inputBuffer) {
            Log.verbose(_logPrefix+"recv "+_inputBuffer.getLength());
            
            _inputBuffer.rewind();
            buf.append(_inputBuffer);
            _inputBuffer.reset();
            // Releases a reader waiting on a full buffer.
            _inputBuffer.notifyAll();
        }
        buf.setPosition(oldLen);
    }

    public void send(DataBuffer buffer) {
        // Empty buffers are not queued. The buffer itself is queued, not a copy, so the caller
        // must not reuse it until it has been sent.
        if (buffer.available() < 1)
            return;

        synchronized (_outQueue) {
            // Start of queue processing
            if (_outQueue.isEmpty()) {
                Log.verbose(_logPrefix+"send queue start");
            }
            _outQueue.addElement(buffer);
        }
        if (Log.isLevelActive(logSend)) {
            Log.log(logSend, _logPrefix+"send "+DataBufferUtil.toHex(buffer,buffer.getPosition(), 0, " "));
        }
    }
    //}}}

    // Send stuff to the listener
    protected void _handleException(Exception x) {
        Log.error(_logPrefix+"handle exception: "+x);
        // Event codes: 512 for I/O failure, 1024 for security errors, 256 for anything else.
        if (x instanceof IOException) {
            // socket read/write failed
            _reportEvent(512);
        } else if (x instanceof SecurityException) {
            _reportEvent(1024);
        } else {
            _reportEvent(256);
        }
    }
    
    protected void _reportEvent(int event) {
        // Copied locally because close() can null the field from another thread.
        IDeviceListener listener = _listener;
        if (listener == null)
            return;
        try {
            listener.handleDeviceEvent(event);
        } catch (Exception x) {
            Log.fatal(_logPrefix+"report event "+event+", got exception "+x);
        }
    }
    
    //{{{ Thread logic
    
    /// Generic method to interrupt/cleanup an I/O thread
    private void _stopThread(DeviceThread t, Object notify) {
        if (t == null) return;
        
        String thread_name = t.getName();
        Log.debug(_logPrefix+"signaling to stop thread "+thread_name);
        if (! t.isAlive()) {
            Log.debug(_logPrefix+"Thread "+thread_name+" not running.");
            return;
        }
        // Cleared before notifying so the woken thread sees it and leaves its loop.
        t.proceed = false;

        // Interrupt the thread, in case it's waiting for data
        synchronized (notify) { notify.notifyAll(); }

        // wait for thread to finish
        Log.debug(_logPrefix+"waiting for thread "+thread_name);
        try {
            t.join();
            Log.debug(_logPrefix+"thread "+thread_name+" ended.");
        } catch (Exception x) {
            Log.warn(_logPrefix+"error joining thread "+t.getName());
        }
    }
    
    // Generic thread class used by ReaderThread and WriterThread.
    private abstract class DeviceThread extends Thread {
        public boolean proceed = false;
        
        public DeviceThread(String thread_name) {
            super(thread_name);
        }
        
        public void run() {
            Log.info(_logPrefix + "starting thread "+getName());
            proceed = _init();
            try {
                while (proceed && _runSlice()) {}
            } catch (Exception x) {
                // Exceptions after a stop request come from the shutdown itself and are not
                // reported.
                if (proceed)
                    _handleException(x);
            }
            
            Log.info(_logPrefix + "terminating thread "+getName());
        }

        protected abstract boolean _init();
        protected abstract boolean _runSlice() throws Exception;
    }
    
    // Thread which continuously sends down to the socket
    private class WriterThread extends DeviceThread {
        /**
         * Second queue taking over the contents of _outQueue so sending runs without holding the lock and send()
         * is never blocked by socket writes.
         */
        private Vector _queue = new Vector();
        
        public WriterThread() { 
            super("writer"); 
        }
        
        protected boolean _init() { return true; }
        
        protected boolean _runSlice() throws Exception {
            // move queued buffers, under synchronized mutex
            int i = 0;
            boolean alive = true;
            synchronized (_outQueue) {
                if (_outQueue.isEmpty()) {
                    if (! proceed)
                        return false;
                    _outQueue.wait();
                    // A wakeup with nothing queued, from write() or a stop request, just loops to
                    // recheck proceed.
                    if (_outQueue.isEmpty())
                        return true;
                }

                // move queued buffers to the writer's queue
                _queue.addAll(_outQueue);
                _outQueue.removeAllElements();
            }

            // Send data to socket, without synchronization
            for (i = 0; proceed && alive && i < _queue.size(); i++) {
                DataBuffer b = (DataBuffer)_queue.elementAt(i);
                while (proceed && alive && b.available() > 0) {
                    int sent = _send(b);
                    if (sent > 0) {
                        // Partial sends are resumed from the new position until the buffer is
                        // drained.
                        b.skipBytes(sent);
                    } else if (sent == 0) {
                        Log.verbose(_logPrefix+"wait to send");
                        // Treat as if _send() blocked: temporarily sleep
                        sleep(_waitToWriteMs);
                    } else {
                        // socket failed
                        _reportEvent(512);
                        alive = false;
                    }
                }
            }
            
            // Throw away data in queue: since r/w are TCP sockets, messages
            // were sent in full or thread aborted because socket died
            _queue.removeAllElements();
            
            // Check if now queue is empty again: if yes, emit event
            if (alive && _outQueue.isEmpty()) {
                Log.verbose(_logPrefix+"send queue clear");
                // Probing succeeds only once data has been both received and fully sent; the
                // listener is dropped after firing so it fires once.
                if (_probingListener != null && _received) {
                    _probingListener.handleProbingSuccess();
                    _probingListener = null;
                }
                // End of queue processing. Emit this event once for each time            
                // a new queue is started.
                _reportEvent(8);
            }
            return alive;
        }
    }
    
    // Thread which continuously reads from the socket and emits RECV records
    // up to the data share listener.
    private class ReaderThread extends DeviceThread {
        /**
         * The reader reads at most 20 KB per call.
         */
        byte[ ] buf = new byte[ 20 * 1024 ];
        
        public ReaderThread() { 
            super("reader");
        }
    
        /// This code gets called lazily from the reader thread, since some
        /// device subclasses take non-trivial time to connect. In case of error
        /// _handleException() will emit proper listener events.
        protected boolean _init() {
            try {
                if (! _openDevice(_connectTimeout)) {
                    _reportEvent(512);
                    return false;
                }
            } catch (Exception x) {
                _handleException(x);
                return false;
            }
            // Event 2 signals the device is connected; the writer is started only after that, so
            // _send never runs on an unopened device.
            _reportEvent(2);

            // Create device writer thread
            _writer = new WriterThread();
            _writer.start();
            return true;
        }
        
        protected boolean _runSlice() throws Exception {
            if (! isOpen())
                return false;
            
            boolean full = false;
            synchronized (_inputBuffer) {
                if (_inputBufferFullLength <= _inputBuffer.getLength())
                    full = true;
            }
            
            if (full) {
                Log.debug(_logPrefix+"read buffer full.");
                // Use this event like an overflow, app needs to check
                // the data share then pull data from it.
                _reportEvent(4);
                
                // block reading, until app flushes buffer
                synchronized (_inputBuffer) {
                    // Event 4 is raised before blocking so the app knows to pull the data.
                    if (proceed && _inputBufferFullLength <= _inputBuffer.getLength())
                        _inputBuffer.wait();
                }
            }
            
            // Read currently-available data
            int n = _recv(buf);
            
            // HttpDevice returns 0 when nothing is available, so this loop polls without sleeping.
            if (n == 0) // no data
                return true;
            
            if (n < 0) {
                Log.debug(_logPrefix+"error reading from device.");
                _reportEvent(1);
                return false;
            }
            
            synchronized (_inputBuffer) {
                // level 5: verbose
                if (Log.isLevelActive(Log.VERBOSE) && _inputBuffer.getLength() == 0)
                    Log.verbose(_logPrefix+"start fill recv buf with "+n);
                _inputBuffer.write(buf, 0, n);
            }
            _reportEvent(4);
            _received = true;
            return true;
        }
    }
    
    //}}}
    
    // Subclasses must implement these methods for the reader and writer
    // threads to work.
    // They do NOT synchronize, they run asynchronous to main thread.
    
    /// @return The input stream must be open before called
    protected abstract int _recv(byte[ ] buf);

    /// @return The output stream must be open before called
    protected abstract int _send(DataBuffer buf);

    /// Returns false if device fails to connect
    protected abstract boolean _openDevice(int timeoutMs);
    
    /// Must be able to gracefully handle if device is already closed
    protected abstract void _closeDevice();
}
