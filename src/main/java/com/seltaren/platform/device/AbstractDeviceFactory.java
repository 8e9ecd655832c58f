/*
 * Builds transport devices one server URL at a time. setServer wraps the list in a
 * ServerUrlManager, and each createDevice call takes the next URL from it, passes it to the
 * subclass's _createDevice and attaches the manager to the new device. Subclasses read the TLS
 * flag, buffer size and log tag while building. createDevice returns null before setServer is
 * called and once the manager has no URL left.
 */
package com.seltaren.platform.device;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.ServerUrl;

public abstract class AbstractDeviceFactory implements IDeviceFactory {
    
    // Supported devices
    public static final int eTCP =  1;
    public static final int eHTTP = 2;
    protected static int[ ] _connectMethods = new int[ ]{eTCP};
    protected static String[ ] _methodNames = new String[ ]{
        "invalid", "TCP"
    };
    
    protected boolean _useTLS;
    protected int     _method = -1;
    private ServerUrlManager _serverMgr = null;
    protected int     _bufferSize;
    
    protected String  _logTag, _logPrefix;
    
    public AbstractDeviceFactory(int bufferSize) {
        _bufferSize = bufferSize;
        setLogTag("");
    }
    
    public void setLogTag(String tag) {
        _logTag = tag;
        _logPrefix = _logTag + "DeviceFactory: ";
    }

    public int[ ] getAvailableMethods() {
        return _connectMethods;
    }
    
    /**
     * Any number outside 1 to length-1 maps to index 0, so with the two-entry name table eHTTP (2)
     * gives "invalid".
     */
    public String getMethodName(int method) {
        if (method <= 0 || method >= _methodNames.length) 
            method = 0;
        return _methodNames[method];
    }

    public void setMethod(int method) {
        _method = method;
    }

    public void useTLS(boolean val) {
        _useTLS = val;
    }

    public void setBufferSize(int size) {
        _bufferSize = size;
    }

    public void setServer(ServerUrl[ ] list) {
        _serverMgr = new ServerUrlManager(list);
    }
    
    public IDevice createDevice() {
        if (_serverMgr == null)
            return null;
        
        ServerUrl url = _serverMgr.getNext();
        if (url == null) {
            Log.warn(_logPrefix+"no more server URL to use.");
            return null;
        }
        Log.debug(_logPrefix+"creating device for "+url);
        if (!_useTLS)
            Log.warn(_logPrefix+"LinkSec disabled!");
        IDevice result = _createDevice(url);
        // The manager is attached only to a built device, so that a probing success marks the same
        // URL to be retried next.
        if (result != null)
            result.setProbingListener(_serverMgr);
        return result;
    }

    protected abstract IDevice _createDevice(ServerUrl url);
}
