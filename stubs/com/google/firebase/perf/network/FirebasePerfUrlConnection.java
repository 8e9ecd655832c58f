// Stand-in for firebase-perf's URL connection wrapper (not served by any registry): no performance
// monitoring here, each call hands the connection on or makes the plain call.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.net.URL;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object urlConnection) {
        // The connection is returned unwrapped. Firebase Performance wraps it.
        return urlConnection;
    }

    public static Object getContent(URL url) throws IOException {
        return url.getContent();
    }
}
