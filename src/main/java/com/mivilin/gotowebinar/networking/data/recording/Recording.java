/*
 * Holds a recording key and its settings, which Gson maps from the JSON names recordingKey and
 * recordingSettings. Because the class is Serializable, RecordingSettings must stay Serializable
 * as well.
 */
package com.mivilin.gotowebinar.networking.data.recording;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Recording implements Serializable {
    @SerializedName("recordingKey")
    private String recordingKey;
    @SerializedName("recordingSettings")
    private RecordingSettings recordingSettings;

    public String getRecordingKey() {
        return recordingKey;
    }

    public RecordingSettings getRecordingSettings() {
        return recordingSettings;
    }

    public void setRecordingKey(String recordingKey) {
        this.recordingKey = recordingKey;
    }

    public void setRecordingSettings(RecordingSettings recordingSettings) {
        this.recordingSettings = recordingSettings;
    }
}
