/*
 * Maps three uses of a recording link in emails to fixed uppercase string values, which getValue
 * returns.
 */
package com.mivilin.gotowebinar.networking.data.recording;

public enum RecordingAssetType {
    FOLLOW_UP_EMAIL("FOLLOWUPEMAILRECORDINGLINK"),
    ATTENDEE_EMAIL("ATTENDEEEMAILRECORDINGLINK"),
    ABSENTEE_EMAIL("ABSENTEEEMAILRECORDINGLINK");

    private final String value;

    RecordingAssetType(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }
}
