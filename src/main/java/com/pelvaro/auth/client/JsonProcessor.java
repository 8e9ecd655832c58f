package com.pelvaro.auth.client;

import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;

/**
 * JSON processors used by the auth library to read and write the bodies of OAuth requests.
 */
public enum JsonProcessor {
    /** Use Gson */
    Gson {
        JsonFactory createGoogleJson() {
            // Returns a new factory on each call.
            return new GsonFactory();
        }
    };

    /**
     * Gson is the only processor; callers use this rather than naming the constant.
     */
    public static JsonProcessor chooseGson() {
        return Gson;
    }

    /**
     * This is package private, so only this library can create the underlying JSON factory.
     */
    abstract JsonFactory createGoogleJson();
}
