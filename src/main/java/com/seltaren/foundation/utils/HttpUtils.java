package com.seltaren.foundation.utils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class HttpUtils
{
    /**
     * Download data from the given URL as a String object.
     * @param url url of the resource to download
     * @param timeoutMs timeout to use on the connect call
     * @param readTimeoutMs timeout to use on read call
     * @return URL data
     * @throws Exception if it could not be downloaded
     */
    public static String download(String url, int timeoutMs, int readTimeoutMs) throws Exception
    {
        URLConnection c = connect(url);
        c.setConnectTimeout(timeoutMs);
        c.setReadTimeout(readTimeoutMs);
        // The timeouts must be set before connect() for them to apply.
        c.connect();
        return get(c);
    }

    /**
     * Connect to the url's location.
     * @param url url of the resource to connect to
     * @return URLConnection
     * @throws Exception if the connection could not be opened
     */
    public static URLConnection connect(String url) throws Exception
    {
        URL resource = new URL(url);
        // The connection is wrapped for Firebase performance monitoring. Caching is off, so every
        // call reaches the server.
        URLConnection c = (URLConnection) FirebasePerfUrlConnection.instrument(resource.openConnection());
        c.setUseCaches(false);
        return c;
    }

    /**
     * Download data from the given connection as a String object.
     * @param c URL connection
     * @return URL data
     * @throws Exception if it could not be downloaded
     */
    public static String get(URLConnection c) throws Exception
    {
        InputStream rawData = c.getInputStream();
        ByteArrayOutputStream urlData = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];

        int bytesRead;
        while ((bytesRead = rawData.read(buffer)) >= 0)
        {
            if (bytesRead > 0)
            {
                // The bytes are collected and decoded once with the platform charset, so a
                // multi-byte character split across a read boundary decodes correctly.
                urlData.write(buffer, 0, bytesRead);
            }
        }
        rawData.close();
        return urlData.toString();
    }

    public static void send(URLConnection c, byte[] buf, int off, int len) throws Exception
    {
        // setDoOutput must be set before getOutputStream(), or the connection refuses to give an
        // output stream.
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(buf, off, len);
        out.flush();
        out.close();
    }
}
