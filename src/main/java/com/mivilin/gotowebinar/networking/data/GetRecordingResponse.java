/*
 * Holds the result of a webinar recording lookup parsed from JSON. The location is read from the
 * key cdnLocation but is exposed through getUrl, next to the webinar key and recording key.
 */
package com.mivilin.gotowebinar.networking.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetRecordingResponse implements Serializable {

    @SerializedName("webinarKey")
    private String webinarKey;

    @SerializedName("cdnLocation")
    private String url;

    @SerializedName("recordingKey")
    private String recordingKey;

    public String getWebinarKey() {
        return webinarKey;
    }

    public String getUrl() {
        return url;
    }

    public String getRecordingKey() {
        return recordingKey;
    }
}
