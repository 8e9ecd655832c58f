package com.seltaren.platform.device;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.HttpUtils;

import java.io.InputStream;
import java.net.URLConnection;

/** 
 * Implementation of a "blocking" device that actually tunnels data over 
 * non-blocking HTTP POST requests. See {@link BlockingDevice} for details on 
 * the limitations of blocking devices.
 * 
 */
public class HttpDevice extends BlockingDevice {
    
    private String _baseUrl = null;
    private URLConnection _downLink = null;
    private InputStream _stream = null;

    private String _upUrl = null;
    private boolean _connected = false;

    // Maximum number of bytes posted in a single uplink request
    private static final int maxPktLen = 60 * 1024;

    public HttpDevice(int maxRecvBuffer) {
        super(maxRecvBuffer);
    }
    
    //{{{ methods called from owner thread
    public void setTarget(String url) {
        // The target cannot change once the downlink exists; trying to do so reports event 512.
        if (_downLink == null)
            _baseUrl = url;
        else
            _reportEvent(512);
    }
    
    public boolean isOpen() { 
        // Reported open until connected; afterwards while the downlink exists
        return (! _connected) || _downLink != null; 
    }

    public void setConnectionId(Object id) {
        if (_upUrl == null)
            _upUrl = _baseUrl + "/Uplink?" + id;
        else
            Log.warn(_logPrefix + "duplicate connection ID "+id);
        
        Log.info(_logPrefix + "uplink=" + _upUrl);
    }
    
    //}}}

    //{{{ methods called from I/O threads

    protected void _closeDevice() {
        // Never throws
        try {
            if (_stream != null)
                _stream.close();
        } catch (Exception x) {
            Log.debug(_logPrefix + "close failed: " + x);
        }
        _stream  = null;
        _downLink = null;
    }
    
    // Connect the download stream on first use
    public void send(DataBuffer buffer) {
        if (buffer.available() == 0)
            return;

        // Guards _connected so the first data is sent only once, as the body of the Join request.
        synchronized (this) {
            // Early bail or connect the downstream HTTP POST
            if (_connected) {
                super.send(buffer);
            } else {
                Log.info(_logPrefix + "connecting to " + _baseUrl);
                try {
                    // The first buffer goes out with Join and is not queued. A failed post leaves
                    // _downLink null while _connected is true, so the next _recv reports -1.
                    _downLink = _getConnection(_baseUrl + "/Join", buffer, 0);                    
                    _connected = true;
                } catch (Exception x) {
                    _handleException(x);
                }
            }
        }
    }

    // Opens a connection and posts len bytes (all available if len <= 0);
    // returns null if sending fails
    private URLConnection _getConnection(String URL, DataBuffer buf, int len) throws Exception {
        URLConnection result = HttpUtils.connect(URL);

        try {
            // A len of 0 or less posts everything available; the buffer's position is not advanced
            // here.
            HttpUtils.send(result, buf.getBuffer(), buf.getPosition(), len > 0 ? len : buf.available());
        } catch (Exception x) {
            Log.error(_logPrefix + "error sending to " + _baseUrl + " " + x);
            result = null;
        }
        return result;
    }
    
    /// Read currently available data from the downlink stream
    /// @return amount of data read, or 0 if none available; or -1 on I/O error
    protected int _recv(byte[ ] buf) {
        // Before Join, 0 keeps the reader polling instead of failing.
        if (! _connected)
            return 0;

        if (_downLink == null)
            return -1;

        try {
            if (_stream == null) {
                Log.info(_logPrefix + "init down stream");
                _stream = _downLink.getInputStream();
            }
            
            // Non-blocking read, returns as much as available data
            return ( _stream.available() > 0 ) ? _stream.read(buf) : 0;
        } catch (Exception x) {
            Log.error(_logPrefix+"error receiving data: "+x);
            return -1;
        }
    }

    protected int _send(DataBuffer buf) {
        if (_upUrl == null)
            return 0;

        int total = buf.available();
        // Larger buffers go out as several posts of at most 60 KB; the writer skips by the
        // returned count.
        if (total >= maxPktLen)
            total = maxPktLen;

        // Post data to uplink
        URLConnection conn;
        try {
            // A null connection from a failed post throws when the response is read, and that
            // exception is swallowed, so the bytes are still counted as sent.
            conn = _getConnection(_upUrl, buf, total);
        } catch (Exception x) {
            Log.error(_logPrefix+"uplink exception: "+x);
            return -1;
        }

        try {
            // clear last HTTP POST
            InputStream stream = conn.getInputStream();
            stream.close();
        } catch (Exception x) {}
        
        return total;
    }

    protected boolean _openDevice(int timeoutMs) {
        // Nothing is opened here; the HTTP link is set up lazily by the first send().
        return true;
    }
    //}}}
}
