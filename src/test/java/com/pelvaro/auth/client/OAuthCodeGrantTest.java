/*
 * Drives the OAuth authorization-code flow end to end against a token endpoint served over HTTPS
 * on a local address: getting a code from a browser source or a preset code, exchanging it,
 * refreshing an expiring token, and rebuilding an authorizer from encrypted saved state. The
 * @Before method starts the server and sets base, from which every builder forms its authorize,
 * token and revoke URIs. The server handler appends each token request to tokenRequests, which the
 * tests read by index in call order. authHeader turns the callback API into a blocking call that
 * returns the current Authorization header.
 */
package com.pelvaro.auth.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvaro.auth.client.apache.AHCTokenAgentFactory;
import com.pelvaro.auth.client.persist.IPersistCryptoAgent;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StandInTls;

/**
 * The code-grant authorizer as the app builds it (Apache transport, AHC token agents), against a
 * token endpoint on loopback. The builder only takes https URIs, so the endpoint is an HttpsServer
 * with the stand-ins' certificate (stubs/tls), which the test JVM trusts, on the address stubs/hosts
 * gives the OAuth host.
 */
public class OAuthCodeGrantTest {
    /**
     * One name both binds the server and forms base, so the client connects to the same name the
     * server listens on.
     */
    private static final String HOST = "auth-live.example";
    /**
     * Redirect URI with a custom scheme; the browser source's navigation to it carries the code.
     */
    private static final String REDIRECT = "g2w://launchApp";

    /**
     * Copy-on-write because the server's handler thread appends while the test thread reads.
     */
    private final List<String> tokenRequests = new CopyOnWriteArrayList<>();
    private final ExecutorService offThread = Executors.newSingleThreadExecutor();
    private HttpsServer server;
    private String base;

    @Before
    public void startTokenEndpoint() throws Exception {
        SSLContext tls = StandInTls.serverContext(Paths.get("stubs"));
        // Port 0 lets the system pick a free port, read back when base is built.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/oauth/token", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Stores the Authorization header, a space, then the form body, so tests check client
            // authentication with startsWith and form fields with contains.
            tokenRequests.add(exchange.getRequestHeaders().getFirst("Authorization") + " " + form);
            // The first token expires within the authorizer's 5 s margin, so the next request refreshes it.
            String json = form.contains("grant_type=authorization_code")
                    ? "{\"access_token\":\"A1\",\"token_type\":\"bearer\",\"expires_in\":3,\"refresh_token\":\"R1\"}"
                    : "{\"access_token\":\"A2\",\"token_type\":\"bearer\",\"expires_in\":3600}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            // The body length is known in advance, so it is sent as a fixed Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // base ends in /oauth/, so appending "token" reaches the handler's context.
        base = "https://" + HOST + ":" + server.getAddress().getPort() + "/oauth/";
    }

    @After
    public void stop() {
        server.stop(0);
        offThread.shutdownNow();
    }

    @Test
    public void exchangesCodeForTokenRefreshesItAndRestoresPersistedState() throws Exception {
        List<String> grantRequests = new CopyOnWriteArrayList<>();
        // inspectNavigation must return false for a page that is not the redirect and true for the
        // redirect carrying a code and state.
        IOAuthCodeGrantSource browser = (uri, consumer) -> {
            grantRequests.add(uri);
            assertFalse(consumer.inspectNavigation("https://login.example/next"));
            assertTrue(consumer.inspectNavigation(REDIRECT + "?code=C0DE&state=state1"));
        };
        // XOR with a fixed byte undoes itself, so encrypt and decrypt are the same operation.
        IPersistCryptoAgent xor = new IPersistCryptoAgent() {
            public byte[] encryptMessage(byte[] data) { return flip(data); }
            public byte[] decryptMessage(byte[] data) { return flip(data); }
        };

        IHttpAuthorizer authorizer = build(browser, xor, null);
        // The first request runs the whole flow: one browser grant, then one code exchange that
        // yields A1.
        assertEquals("Bearer A1", authHeader(authorizer));
        assertEquals(1, grantRequests.size());
        assertTrue(grantRequests.get(0), grantRequests.get(0).contains("response_type=code"));
        assertTrue(grantRequests.get(0), grantRequests.get(0).contains("client_id=client1"));
        // The token request authenticates the client with HTTP Basic on client1.
        assertTrue(tokenRequests.get(0), tokenRequests.get(0).startsWith("Basic Y2xpZW50MTo= "));
        assertTrue(tokenRequests.get(0), tokenRequests.get(0).contains("code=C0DE"));

        // The access token is inside the expiry margin: the refresh token buys a new one.
        assertEquals("Bearer A2", authHeader(authorizer));
        // Exactly one more token request: the refresh.
        assertEquals(2, tokenRequests.size());
        assertTrue(tokenRequests.get(1), tokenRequests.get(1).contains("grant_type=refresh_token"));
        assertTrue(tokenRequests.get(1), tokenRequests.get(1).contains("refresh_token=R1"));

        byte[] state = authorizer.getPersistentState();
        // ISO_8859_1 maps each byte to one char, so this checks the raw bytes; the refresh token
        // must not appear unencrypted.
        assertFalse(new String(state, StandardCharsets.ISO_8859_1).contains("R1"));
        // The state's type is read through the same crypto agent that wrote it.
        assertEquals(HttpAuthProvider.AuthPersistType.eAuthCodeGrant, HttpAuthProvider.getPersistentStateType(state, xor));

        // A new authorizer built from the saved state is authorized at once: no grant, no token request.
        IHttpAuthorizer restored = build(browser, xor, state);
        // A2 lasts 3600 s, so the restored authorizer uses it as is; unchanged counts show it made
        // no grant and no token request.
        assertEquals("Bearer A2", authHeader(restored));
        assertEquals(1, grantRequests.size());
        assertEquals(2, tokenRequests.size());
    }

    @Test
    public void restoresAnExpiredAccessTokenByItsRefreshTokenWhenStateIsRequired() throws Exception {
        // Out-of-band redirect URN.
        String oob = "urn:ietf:wg:oauth:2.0:oob";
        // the grant code buys A1, which expires within the 5 s margin, and R1
        IHttpAuthorizer first = HttpAuthProvider.createOAuthCodeGrantAuthorizerBuilder(
                "client1", base + "authorize", base + "token", oob, new AHCTokenAgentFactory(), null, offThread)
                .setGrantCode("C0DE").setCallbackExecutor(Runnable::run)
                .setHttpTransport(HttpTransport.ApacheHttpClient).build();
        // setGrantCode supplies the code directly, so the source can be null; Runnable::run runs
        // callbacks on the calling thread.
        assertEquals("Bearer A1", authHeader(first));

        // without a code, an out-of-band redirect needs valid persisted state: R1 is that state
        IHttpAuthorizer restored = HttpAuthProvider.createOAuthCodeGrantAuthorizerBuilder(
                "client1", base + "authorize", base + "token", oob, new AHCTokenAgentFactory(), (uri, consumer) -> { }, offThread)
                .setPersistentState(first.getPersistentState()).setCallbackExecutor(Runnable::run)
                .setHttpTransport(HttpTransport.ApacheHttpClient).build();
        assertEquals("Bearer A2", authHeader(restored));
        // The second token request carries the refresh token from the first authorizer's state.
        assertTrue(tokenRequests.get(1), tokenRequests.get(1).contains("refresh_token=R1"));
    }

    /**
     * Same settings for every authorizer in the first test; state is applied only when given.
     */
    private IHttpAuthorizer build(IOAuthCodeGrantSource source, IPersistCryptoAgent crypto, byte[] state) throws Exception {
        IOAuthCodeGrantAuthorizerBuilder builder = HttpAuthProvider.createOAuthCodeGrantAuthorizerBuilder(
                "client1", base + "authorize", base + "token", REDIRECT, new AHCTokenAgentFactory(), source, offThread);
        if (state != null) {
            builder.setPersistentState(state);
        }
        return builder.setRedirectMode(IOAuthCodeGrantAuthorizerBuilder.RedirectMode.REDIRECT_NORMAL)
                .setCallbackExecutor(Runnable::run)
                .setHttpTransport(HttpTransport.ApacheHttpClient)
                .setRevokeUri(base + "revoke")
                .setCryptoAgent(crypto)
                .build();
    }

    /**
     * Completes a future from either callback; the 10 s timeout makes a lost callback fail the
     * test instead of hanging it.
     */
    private static String authHeader(IHttpAuthorizer authorizer) throws Exception {
        CompletableFuture<IHttpTokenAgent> agent = new CompletableFuture<>();
        authorizer.requestTokenAgent(new IHttpTokenConsumer() {
            public void acceptTokenAgent(IHttpTokenAgent tokenAgent) { agent.complete(tokenAgent); }
            public void authorizationFailed(Exception exception) { agent.completeExceptionally(exception); }
        });
        return agent.get(10, TimeUnit.SECONDS).getAuthorizationHeaderValue(null, null);
    }

    private static byte[] flip(byte[] data) {
        // Works on a copy, so the caller's array is left unchanged.
        byte[] out = data.clone();
        for (int i = 0; i < out.length; i++) out[i] ^= 0x5A;
        return out;
    }
}
