/*
 * Holds one recording's metadata as read by Gson from JSON: title, key, size and upload date as
 * strings, plus a list of views. The settings field has no annotation and is attached afterwards
 * through setRecordingSettings. From the views list only a count is exposed, since the nested view
 * type is private.
 */
package com.mivilin.gotowebinar.networking.data.recording;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecordingDetails implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("recordingKey")
    private String recordingKey;
    @SerializedName("size")
    private String size;
    @SerializedName("dateUploaded")
    private String dateUploaded;
    @SerializedName("views")
    private List<RecordingView> views;

    private RecordingSettings recordingSettings;

    public void setRecordingSettings(RecordingSettings recordingSettings) {
        this.recordingSettings = recordingSettings;
    }

    public RecordingSettings getRecordingSettings() {
        return recordingSettings;
    }

    public String getTitle() {
        return title;
    }

    public String getSize() {
        return size;
    }

    public String getDateUploaded() {
        return dateUploaded;
    }

    /**
     * A missing views array counts as zero views instead of throwing.
     */
    public int getCountOfViews() {
        if (views == null) {
            return 0;
        }
        return views.size();
    }

    public String getRecordingKey() {
        return recordingKey;
    }

    /**
     * This is a non-static inner class, so each view holds a reference to its RecordingDetails.
     * The JSON names givenName and surName fill firstName and lastName.
     */
    private class RecordingView implements Serializable {
        @SerializedName("email")
        private String email;
        @SerializedName("givenName")
        private String firstName;
        @SerializedName("surName")
        private String lastName;
        @SerializedName("registrantKey")
        private Long registrantKey;
        @SerializedName("viewDate")
        private String viewDate;

        public String getFirstName() {
            return firstName;
        }

        /**
         * Returns lastName, which is filled from the JSON name surName.
         */
        public String getSurName() {
            return lastName;
        }

        public String getEmail() {
            return email;
        }

        public Long getRegistrantKey() {
            return registrantKey;
        }

        public String getViewDate() {
            return viewDate;
        }
    }
}
