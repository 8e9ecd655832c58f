package com.pelvaro.auth.client;

import com.google.api.client.http.apache.ApacheHttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * HTTP Transport types used by the auth library underlying some of the
 * interfaces used to make HTTP requests
 */
public enum HttpTransport {
    /** Use Apache HTTP components */
    ApacheHttpClient {
    	// This assumes the underlying client is a DefaultHttpClient; if it is another type, the
    	// cast throws ClassCastException.
    	com.google.api.client.http.HttpTransport createGoogleTransport() {
    		ApacheHttpTransport transport = new ApacheHttpTransport();
			// Enable stale connection checking on the connection pool
			((DefaultHttpClient)transport.getHttpClient()).getParams().setBooleanParameter(
    			"http.connection.stalecheck", true);
    		return transport;
		}
	},
	/** Use java.net.HttpURLConnection */
    HttpURLConnection {
		com.google.api.client.http.HttpTransport createGoogleTransport() {
			return new NetHttpTransport();
		}
    };

    /**
     * This is package private, so only this library can create the underlying transport.
     */
    abstract com.google.api.client.http.HttpTransport createGoogleTransport();
}
