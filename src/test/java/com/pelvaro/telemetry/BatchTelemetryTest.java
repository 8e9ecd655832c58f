/*
 * Tests the batching telemetry client: three events go out in one PUT, and after the server
 * answers 500 the same body is sent again. A local HTTP server records each request's method and
 * body, and a latch lets the test wait for both requests before checking them.
 */
package com.pelvaro.telemetry;

import static org.junit.Assert.assertEquals;

import com.pelvaro.telemetry.client.service.impl.BatchAsyncTelemetryClient;
import com.pelvaro.telemetry.client.util.TelemetryBatchConfig;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class BatchTelemetryTest {

    @Test
    public void eventsGoOutAsOneBatchThatIsSentAgainAfterAFailure() throws Exception {
        List<String> puts = new CopyOnWriteArrayList<>();
        // Counts down once per request; await returns after 10 s even if fewer arrive, and the
        // size check then fails.
        CountDownLatch twoPuts = new CountDownLatch(2);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/reportEvent", exchange -> {
            puts.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The first send fails; the retry is accepted.
            exchange.sendResponseHeaders(puts.size() == 1 ? 500 : 202, -1);
            exchange.close();
            // Counts down after recording and closing, so both bodies are stored before the test
            // reads them.
            twoPuts.countDown();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/reportEvent";
            BatchAsyncTelemetryClient client = new BatchAsyncTelemetryClient(url, new JSONObject().put("machineName", "m1"),
                    new TelemetryBatchConfig(3, 100, 10000, 2000, 2000, 1000, true));
            for (int i = 0; i < 3; i++) {
                // Three events with the same name and namespace, differing only in n.
                client.sendLocalEventWithRetry(new JSONObject().put("n", i), "joined", 0L, "g2w", false);
            }

            twoPuts.await(10, TimeUnit.SECONDS);
            assertEquals(2, puts.size());
            // The retry's method and body equal the first send's.
            assertEquals(puts.get(0), puts.get(1));
            // Strips the "PUT " prefix stored with each body to leave the JSON.
            JSONArray events = new JSONObject(puts.get(0).substring("PUT ".length())).getJSONArray("events");
            assertEquals(3, events.length());
            // Events stay in the order sent: the third has n = 2.
            assertEquals(2, events.getJSONObject(2).getInt("n"));
            assertEquals("joined", events.getJSONObject(0).getString("ev_name"));
            assertEquals("g2w", events.getJSONObject(0).getString("ev_namespace"));
        } finally {
            server.stop(0);
        }
    }
}
