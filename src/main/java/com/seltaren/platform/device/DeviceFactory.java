/*
 * Chooses the device type from each URL's protocol number. eHTTP gives an HttpDevice with a target
 * string, and eTCP gives a TLSSocket or a RawSocket depending on the TLS flag. Any other protocol
 * gives null.
 */
package com.seltaren.platform.device;

import com.seltaren.foundation.utils.ServerUrl;

/** 
 * Concrete implementation of {@link IDeviceFactory} to manufacture {@link RawSocket}
 * and {@link HttpDevice} objects based on the protocol of each server URL.
 */
public class DeviceFactory extends AbstractDeviceFactory {
    
    public DeviceFactory() {
        // 40960 bytes of received data can be buffered before a device's reader waits for the data
        // to be pulled.
        super(40 * 1024);
    }
    
    protected IDevice _createDevice(ServerUrl url) {
        switch (url.protocol) {
            case eHTTP: {
                int port = url.port;
                HttpDevice d = new HttpDevice(_bufferSize);
                d.setTarget((_useTLS? "https":"http") + "://" + url.address + ":" +port);
                d.setLogPrefix(_logTag + "HTTP device: ");
                return d;
            }
            case eTCP: {
                RawSocket s;
                if (_useTLS)
                    s = new TLSSocket(_bufferSize);
                else
                    s = new RawSocket(_bufferSize);
                
                s.setTarget(url.address, url.port);
                s.setLogPrefix(_logTag + "TCP socket: ");
                return s;
            }
            default:
                return null;
        }
    }
}
