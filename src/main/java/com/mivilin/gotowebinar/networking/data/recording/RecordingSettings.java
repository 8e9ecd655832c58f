/*
 * Holds three read-only flags, filled by Gson from the JSON keys of the same names. They record
 * whether a recording is linked to registration settings, to absentee follow-up emails and to
 * attendee follow-up emails. A key missing from the JSON leaves its flag false.
 */
package com.mivilin.gotowebinar.networking.data.recording;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecordingSettings implements Serializable  {
    @SerializedName("linkedToRegistrationSettings")
    private boolean linkedToRegistrationSettings;
    @SerializedName("linkedToAbsenteeFollowUpEmails")
    private boolean linkedToAbsenteeFollowUpEmails;
    @SerializedName("linkedToAttendeeFollowUpEmails")
    private boolean linkedToAttendeeFollowUpEmails;

    public boolean isLinkedToRegistrationSettings() {
        return linkedToRegistrationSettings;
    }

    public boolean isLinkedToAbsenteeFollowUpEmails() {
        return linkedToAbsenteeFollowUpEmails;
    }

    public boolean isLinkedToAttendeeFollowUpEmails() {
        return linkedToAttendeeFollowUpEmails;
    }
}
