package com.seltaren.platform.device;

import com.seltaren.foundation.utils.DataBuffer;

/** 
 * The abstract I/O device interface, to abstract IO and provide a common
 * mechanism to interface presentations with different transports.
 */
public interface IDevice {
    
    //#region Lifecycle methods
    
    /** 
     * Non-blocking methods to manage the state of the underlying transport 
     * device to transmit and receive data. 
     */
    
    /**
     * Opens a device to transmit/receive data over.
     */
    public void open(int timeoutMs);
    
    /**
     * Asks if the device is open to transmit/receive data, or not.
     */
    public boolean isOpen();
    
    /**
     * Closes the device, detaches the listeners, and stops thread(s).
     */
    public void close();

    /**
     * Attempts to shutdown all this object's resources, ranging  
     * from stopping threads to closing streams, etc.
     * It should not throw any Exceptions: any errors encounted during cleanup
     * are to be treated accordingly, but should not propagate up the stack.
     */
    public void cleanup();
    
    //#endregion
    
    //#region Data transfer methods 
    
    /** 
     * Channel-independent method to queue data for output and fetch input data.
     * They push (appending to output buffer) and pull data (appending to
     * a given DataBuffer).
     * The caller is responsible to check for occupied memory when necessary.
     */
    
    /** Appends more data to output buffer */
    public void send(DataBuffer src);

    /** Appends all pending received data to the given buffer */
    public void recv(DataBuffer dest);
    
    /** 
     * Queries 'has-data' status of buffers.
     */
    /** @return true if has data buffered from device */
    public boolean hasInputData();
    /** @return true if has data pending output to device */
    public boolean hasOutputData();

    
    /**
     * Wake the worker threads waiting on the input buffer (read)
     * or on the output queue (write).
     */
    public void read();
    /**
     * These only wake threads; they move no data themselves.
     */
    public void write();

    //#endregion
    
    //#region Misc API

    /**
     * Associate the connection id with the device, in case it needs it 
     * when establishing a connection with the data server.
     */
    public void setConnectionId(Object o);
    public void setListener(IDeviceListener x);
    public void setProbingListener(IProbingListener x);
    
    //#endregion
}
