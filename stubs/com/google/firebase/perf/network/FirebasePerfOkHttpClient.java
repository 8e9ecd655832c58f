// Stand-in for firebase-perf's OkHttp wrapper (not served by any registry): executes the call as it is.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    /**
     * No network metric is recorded, unlike Firebase Performance.
     */
    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
