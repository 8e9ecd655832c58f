package com.pelvaro.commoncomponents.universal.helpers;

import android.content.Context;
import android.content.res.Resources;

import com.pelvaro.commoncomponents.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Class responsible for loading the local keystores and building the trust managers from them.
 */
public class KeyStoreLoader {

    /**
     * Represents what kind of certification type to use.
     */
    public static enum CertType {
        /** for production environment */
        LIVE,
        /** for testing environment */
        TEST,
        /** for development environment, trusting the default and test keystores */
        TRUST_ALL;

        /**
         * Names in declaration order, e.g. {"LIVE", "TEST", "TRUST_ALL"}. These are the strings
         * that init compares certType against.
         */
        public static String[] toStringArray() {
            int counter = 0;
            String[] names = new String[values().length];

            for (CertType type : values()) {
                names[counter++] = type.toString();
            }

            return names;
        }
    }

    private static final String PROPERTY_PASSPHRASE = "passphrase";
    /**
     * All state is static and shared by the process, and each init call replaces it.
     */
    private static KeyStore liveTrustedKeystore;
    private static KeyStore testTrustedKeystore;
    private static Context context;
    private static TrustManager[] trustManagers;
    private static String certificateType;
    /**
     * Replaced by loadProperties, which runs before the keystores are loaded.
     */
    private static String keystorePassphrase = "";

    private KeyStoreLoader() {
        // Private constructor to hide the implicit public one
    }

    /**
     * @return TrustManager array built from the loaded keystore
     */
    public static TrustManager[] getTrustManagers() { return trustManagers; }

    /**
     * Method used to initialize KeyStoreLoader
     */
    public static synchronized void init(int testKeyStore, int liveKeyStore, int propertyFile, String certType, Context context){
        // Set before loading because loadProperties and loadKeystores read context, and
        // getKeystore reads certificateType.
        KeyStoreLoader.certificateType = certType;
        KeyStoreLoader.context = context;
        try {
            // Order matters: the passphrase is needed to load the keystores, and the selected
            // keystore is needed to build the trust manager. Any failure is only logged, and
            // trustManagers keeps its previous value (null if there was none).
            loadProperties(propertyFile);
            loadKeystores(testKeyStore, liveKeyStore);

            loadTrustManager();
        } catch (Throwable t) {
            Log.error("Unable to initialize KeyStoreLoader, will not be able to authenticate ssl connections. " +
                    "KeyStore loaded = false.");
        }
    }

    /**
     * Load the trust manager using either Test or Live certificate
     * @precondition The method {@link #init(int, int, int, String, Context)} should have been called first
     */
    public static void loadTrustManager() throws Exception {
        // === Debug ===
        Log.info("KeyStoreLoader.loadTrustManager(): CertificateType to use: " + certificateType);
        // === End Debug ===

        KeyStore keyStore = getKeystore();

        TrustManager defaultTrustManager;
        try {
            // getTrustManager(null) gives the platform's default trust store, which is combined
            // with the keystore chosen for the certificate type. If that keystore yields no
            // X509TrustManager, the constructor throws IllegalArgumentException.
            defaultTrustManager = new MultiTrustStoreManager(getTrustManager(null), getTrustManager(keyStore));
        } catch (Resources.NotFoundException rnfe) {
            Log.error("Error: Unable to find keystore file");
            throw new Exception(rnfe);
        } catch (IllegalArgumentException iae) {
            Log.error("Error: Unable to create MultiTrustStoreManager");
            throw new Exception(iae);
        } catch (KeyStoreException kse) {
            Log.error("Error: Unable to load keystore");
            throw new Exception(kse);
        } catch (NoSuchAlgorithmException nsae) {
            Log.error("Error: Unable to find a suitable algorithm");
            throw new Exception(nsae);
        }
        trustManagers = new TrustManager[] { defaultTrustManager };
    }

    /**
     * @return KeyStore depending which certificate type is selected
     */
    private static KeyStore getKeystore() {
        // TRUST_ALL trusts the same keystores as TEST.
        if (certificateType.equals(CertType.TEST.toString()) || certificateType.equals(CertType.TRUST_ALL.toString())) {
            return testTrustedKeystore;
        }

        return liveTrustedKeystore;
    }

    /**
     * Reads the keystores from resource files in /res/raw folder. Sets the <b>liveTrustedKeystore</b> and
     * <b>testTrustedKeystore</b> class variables.
     * @throws Exception When a keystore cannot be opened, read or loaded
     */
    private static synchronized void loadKeystores(int testKeyStore, int liveKeyStore) throws Exception {
        try {
            // Both keystores are always loaded whatever the certificate type, so both raw
            // resources must exist. Both use the BKS type and the same passphrase.
            liveTrustedKeystore = KeyStore.getInstance("BKS");
            liveTrustedKeystore.load(context.getResources().openRawResource(liveKeyStore), keystorePassphrase.toCharArray());
            
            testTrustedKeystore = KeyStore.getInstance("BKS");
            testTrustedKeystore.load(context.getResources().openRawResource(testKeyStore), keystorePassphrase.toCharArray());
        } catch (KeyStoreException kse) {
            Log.error("Error: Unable to load keystore");
            throw new Exception(kse);
        } catch (NoSuchAlgorithmException nsae) {
            Log.error("Error: Unable to find a suitable algorithm");
            throw new Exception(nsae);
        } catch (CertificateException ce) {
            Log.error("Error: Unable to load keystore");
            throw new Exception(ce);
        } catch (IOException ioe) {
            Log.error("Error: Unable to open/read keystore file");
            throw new Exception(ioe);
        }
    }

    /**
     * @param keyStore KeyStore to load and install the certificates it contains.
     * @return X509TrustManager.
     * @throws KeyStoreException When unable to open the keystore file.
     * @throws NoSuchAlgorithmException When unable to find a suitable algorithm for creating TrustManagerFactory instance.
     */
    private static X509TrustManager getTrustManager(KeyStore keyStore) throws KeyStoreException, NoSuchAlgorithmException {
        // A null keyStore initializes the factory with the platform default trust store. The first
        // X509TrustManager is returned, or null if the factory gives none.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        for (TrustManager trustManager : tmf.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager; // Return the first one found
            }
        }
        return null;
    }

    /**
     * @throws Exception When unable to open/read the keystore properties file
     */
    private static void loadProperties(int propertyFile) throws Exception {
        try {
            // The resource must contain the passphrase key; Properties.getProperty returns null
            // for a missing key.
            InputStream stream = context.getResources().openRawResource(propertyFile);
            Properties properties = new Properties();
            properties.load(stream);

            // Getting passphrase
            keystorePassphrase = properties.getProperty(PROPERTY_PASSPHRASE);

        } catch (Resources.NotFoundException rnfe) {
            System.out.println("Error: Unable to find the keystore properties file, " +
                    "cannot retrieve keystore's passphrase");
            throw new Exception(rnfe);
        } catch (IOException ioe) {
            System.out.println("Error: Unable to open/read the keystore properties file, " +
                    "cannot retrieve keystore's passphrase");
            throw new Exception(ioe);
        }
    }

    /**
     * @param liveKS Live KeyStore
     * @param testKS Test KeyStore
     */
    static void setKeyStore(KeyStore liveKS, KeyStore testKS) {
        // Replaces both keystores without reading resources. This takes effect on the next
        // loadTrustManager call.
        liveTrustedKeystore = liveKS;
        testTrustedKeystore = testKS;
    }

    /**
     * Class that can handle two different keystores containing COL certificates.
     */
    static class MultiTrustStoreManager implements X509TrustManager {

        private X509TrustManager defaultTrustManager;
        private X509TrustManager colTrustManager;
        private X509Certificate[] x509Certificates;

        /**
         * @param defaultTrustManager Default keystore TrustManager
         * @param colTrustManager COL keystore TrustManager
         * @throws IllegalArgumentException when the COL keystore TrustManager is null
         */
        MultiTrustStoreManager(X509TrustManager defaultTrustManager, X509TrustManager colTrustManager)
                throws IllegalArgumentException {
            this.defaultTrustManager = null;
            this.colTrustManager = null;
            this.x509Certificates = null;

            // We need at least the COL truststore
            if (colTrustManager == null) {
                throw new IllegalArgumentException("The COL trustManager cannot be null");
            }

            List<X509Certificate> certs = new ArrayList<X509Certificate>();
            // If the java library does not have a default trustStore
            if (defaultTrustManager == null) {
                this.defaultTrustManager = colTrustManager;
            } else {
                this.defaultTrustManager = defaultTrustManager;
                Collections.addAll(certs, defaultTrustManager.getAcceptedIssuers());
            }

            this.colTrustManager = colTrustManager;
            Collections.addAll(certs, colTrustManager.getAcceptedIssuers());
            // The issuer list is fixed at construction. For example, 150 default issuers plus 3
            // COL issuers give 153 entries.
            x509Certificates = certs.toArray(new X509Certificate[certs.size()]);
        }

        /**
         * @param certificates the certificates.
         * @param authType the authentication type.
         * @throws CertificateException if we cannot trust the client.
         */
        public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
            // Tried in order. If the default manager rejects, only the COL manager's exception
            // reaches the caller, and the default's exception is dropped.
            try {
                defaultTrustManager.checkClientTrusted(certificates, authType);
            } catch (CertificateException cex) {
                colTrustManager.checkClientTrusted(certificates, authType);
            }

        }

        /**
         * @param certificates the certificates.
         * @param authType the authentication type.
         * @throws CertificateException if we cannot trust the server.
         */
        public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
            try {
                // Same fallback as for client chains: default first, then COL.
                defaultTrustManager.checkServerTrusted(certificates, authType);
            } catch (CertificateException cex) {
                colTrustManager.checkServerTrusted(certificates, authType);
            }
        }

        /** {@inheritDoc} */
        public X509Certificate[] getAcceptedIssuers() {
            return x509Certificates;
        }
    }
}
