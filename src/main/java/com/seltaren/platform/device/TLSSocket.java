package com.seltaren.platform.device;

import com.seltaren.foundation.basicLogger.Log;

import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/** 
 * Secure version of a basic TCP socket, extends {@link RawSocket} 
 * which does most of the work.
 */
public class TLSSocket extends RawSocket {

    public TLSSocket(int maxRecvBuffer) {
        super(maxRecvBuffer);
    }

    protected Socket _createSocket() {
        Socket result;
        try {
            // The default SSL factory returns an unconnected socket; RawSocket connects it with
            // the same timeout.
            SSLSocket sslSocket = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
            try {
                SSLParameters params = sslSocket.getSSLParameters();
                params.setEndpointIdentificationAlgorithm("HTTPS");
                sslSocket.setSSLParameters(params);
            } catch (NoSuchMethodError x) {
                // Android before API 24 has no endpoint identification
                Log.warn(_logPrefix + "no TLS hostname check: " + x);
            }
            result = sslSocket;
        } catch (Exception x) {
            Log.error(_logPrefix + "SSL failure: " + x);
            return null;
        }
        return result;
    }

}
