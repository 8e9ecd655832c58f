package com.seltaren.platform.device;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.DataBuffer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/** 
 * Implementation of a basic TCP socket, accepting a destination domain 
 * and port, created by the framework, and works with {@link BlockingDevice}
 * to implement connectivity with a remote host at the network stack level.
 */
public class RawSocket extends BlockingDevice {
    
    protected String _domain;
    protected int _port = 0;
    
    private Socket _socket = null;
    private InputStream _inputStream = null;
    private OutputStream _outputStream = null;

    public RawSocket(int maxRecvBuffer) {
        super(maxRecvBuffer);
    }

    //{{{ methods: called from owner thread
    public void setTarget(String domain, int port) {
        // The target of an open socket cannot be changed
        if (isOpen())
            _reportEvent(512);
        else {
            _domain = domain;
            _port = port;
        }
    }
    //}}}

    //{{{ overriden methods: called from non-owner threads
    
    /** 
     * {@inheritDoc}
     */
    public boolean isOpen() {
        // Both streams are set only after a successful connect and cleared by _closeDevice.
        return _outputStream != null && _inputStream != null;
    }
        
    protected boolean _openDevice(int timeoutMs)  {
        // A second open on the same object is refused rather than leaking the first socket.
        if (_socket != null) {
            Log.info(_logPrefix+"socket already opened.");
            return false; 
        }
        
        String m = "opening TCP connection to "+_domain+":"+_port;
        Log.info(_logPrefix + m);
        _socket = _createSocket();
        // A subclass may return null, for example when the TLS factory fails, which aborts the
        // open.
        if (_socket == null)
            return false;

        try {
            // A timeout of 0 waits without limit
            InetSocketAddress addr = new InetSocketAddress(_domain, _port);
            // A timeout of 0 waits without limit. A failed connect leaves _socket set, so a later
            // open on this object returns false.
            _socket.connect(addr, timeoutMs);
            _inputStream = _socket.getInputStream();
            _outputStream = _socket.getOutputStream();
            return true;
        } catch (Exception x) {
            Log.info(_logPrefix+"error "+m+": "+x);
            return false;
        }
    }
    
    /* 
     * Method used to allocate a socket with proper configuration.
     * Useful when subclasses need to tweak certain socket aspects 
     * before connection.
     */
    protected Socket _createSocket() {
        return new Socket();
    }
    

    protected void _closeDevice() {
        Log.debug(_logPrefix + "closing socket");
        try {
            if (_socket != null)
                _socket.close();
            Log.debug(_logPrefix + "socket closed");
        }
        catch (Exception x) {
            Log.info(_logPrefix + "close socket failed: " + x);
        }
        
        _inputStream = null;
        _outputStream = null;
        _socket = null;
    }

    protected int _recv(byte[] buf) {
        try {
            InputStream stream = _inputStream;
            // read blocks until data arrives and returns -1 at end of stream; 0 is returned only
            // for an empty buf.
            return stream != null ? stream.read(buf) : -1;
        } catch (Exception x) {
            Log.info(_logPrefix+"read failed: "+x);
            return -1;
        }
    }


    protected int _send(DataBuffer buf) {
        if (_outputStream == null)
            return -1;

        // Write to socket
        int total = buf.available();
        try {
            _outputStream.write(buf.getBuffer(), buf.getPosition(), total);
            _outputStream.flush();
            return total;
        } catch (Exception x) {
            Log.info(_logPrefix+"write failed: "+x);
            return -1;
        }
    }
    //}}}
}
