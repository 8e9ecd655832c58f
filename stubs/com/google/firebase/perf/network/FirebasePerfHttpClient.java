// Stand-in for firebase-perf's Apache HttpClient wrapper (not served by any registry): each overload
// makes the same HttpClient.execute call.
package com.google.firebase.perf.network;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

/**
 * Unlike the firebase-perf class, which times each request and reports it as a network metric, no
 * overload here records anything about the request.
 */
public class FirebasePerfHttpClient {
    private FirebasePerfHttpClient() {
    }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request, HttpContext context) throws IOException {
        return client.execute(request, context);
    }

    public static HttpResponse execute(HttpClient client, HttpHost host, HttpRequest request) throws IOException {
        return client.execute(host, request);
    }

    public static HttpResponse execute(HttpClient client, HttpHost host, HttpRequest request, HttpContext context) throws IOException {
        return client.execute(host, request, context);
    }

    public static <T> T execute(HttpClient client, HttpUriRequest request, ResponseHandler<? extends T> handler) throws IOException {
        return client.execute(request, handler);
    }

    public static <T> T execute(HttpClient client, HttpUriRequest request, ResponseHandler<? extends T> handler, HttpContext context) throws IOException {
        return client.execute(request, handler, context);
    }

    public static <T> T execute(HttpClient client, HttpHost host, HttpRequest request, ResponseHandler<? extends T> handler) throws IOException {
        return client.execute(host, request, handler);
    }

    public static <T> T execute(HttpClient client, HttpHost host, HttpRequest request, ResponseHandler<? extends T> handler, HttpContext context) throws IOException {
        return client.execute(host, request, handler, context);
    }
}
