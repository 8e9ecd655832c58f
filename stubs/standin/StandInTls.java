// Part of the stand-in servers (README, "Stand-ins"): the TLS context both of them serve with.
package standin;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInTls {
    private static final String STORE_PASSWORD = "standin";

    private StandInTls() {
    }

    /** A server context with the certificate of stubsDir/tls/standin-keystore.p12. */
    public static SSLContext serverContext(Path stubsDir) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(stubsDir.resolve("tls/standin-keystore.p12"))) {
            keys.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, STORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }
}
