/*
 * Builds a URL by appending name=value query pairs to a base URL held in a buffer, then returns
 * the result as it is or percent-encoded. Each add returns the builder, so calls can be chained.
 */
package com.mivilin.gotowebinar.ui.util;

import android.net.Uri;

public class UrlBuilder {
    private StringBuffer buffer;
    private String baseUrl;

    public UrlBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
        buffer = new StringBuffer();
    }

    public UrlBuilder addQueryParam(String parameterName, String parameterValue) {
        // For the first pair, '&' is used if the base URL already has a query and '?' otherwise;
        // for example, base "/p?a=1" plus ("b","2") gives "/p?a=1&b=2", and base "/p" gives
        // "/p?b=2". Names and values are appended as given.
        if (buffer.length() <= 0) {
            buffer.append(baseUrl);
            buffer.append(buffer.toString().contains("?")
                    ? "&"
                    : "?")
                    .append(parameterName)
                    .append("=")
                    .append(parameterValue);
        } else {
            buffer.append("&")
                    .append(parameterName)
                    .append("=")
                    .append(parameterValue);
        }

        return this;
    }

    /**
     * Until at least one parameter is added, the buffer is empty, so both this method and toString
     * return an empty string rather than the base URL.
     */
    public String getEncodedUrl() {
        // Uri.encode escapes the URL but leaves ':', '/', '?', '&' and '=' as they are, so the
        // URL structure is kept.
        return Uri.encode(buffer.toString(), ":/?&=");
    }

    @Override
    public String toString() {
        return buffer.toString();
    }
}
