package com.pelvaro.auth.client;

import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.Data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This wraps the Google client exception so callers do not depend on that library's types. Every
 * accessor delegates to the wrapped instance.
 */
public class HttpResponseException extends Exception
{
    private static final long serialVersionUID = 1L;
    private com.google.api.client.http.HttpResponseException _impl;

    /** Returns the HTTP status code or {@code 0} for none. */
    public int getStatusCode()
    {
    	return _impl.getStatusCode();
    }

    /** Returns the HTTP status message or {@code null} for none. */
    public String getStatusMessage()
    {
    	return _impl.getStatusMessage();
    }
    
    /**
     * Returns the HTTP response content or {@code null} if it has already been
     * retrieved by other means, such as parsing.
     */
    public String getContent()
    {
    	return _impl.getContent();
    }

    public Map<String,List<String>> getHeaders() {
        // A fresh map is returned on every call, so callers may modify it without affecting the
        // response.
        HashMap<String, List<String>> headers = new HashMap<String, List<String>> ();

        try {
            HttpHeaders hdrs = _impl.getHeaders();
            for (String key : Data.mapOf(hdrs).keySet()) {
                headers.put(key, hdrs.getHeaderStringValues(key));
            }
        } catch (Exception e) {
            AuthLogger.get().warning(ExceptionUtils.getStackTraceAsString(e));
        }

        return headers;
    }

    /* package private */
    HttpResponseException(HttpResponse response) {
        // The Google exception is built from the response first and then read back as the cause,
        // so _impl and getCause() always refer to the same object.
        super(new com.google.api.client.http.HttpResponseException(response));
    	_impl = (com.google.api.client.http.HttpResponseException)getCause();
    }
    
    /* package private */
    HttpResponseException(com.google.api.client.http.HttpResponseException response) {
    	super(response);
    	_impl = response;
    }
    
}
