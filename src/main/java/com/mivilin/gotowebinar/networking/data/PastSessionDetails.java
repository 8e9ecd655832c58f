/*
 * Read-only record of one past webinar session, filled by Gson from the JSON keys named in the
 * annotations, with the nested webinarInfo object parsed into PastSessionWebinarInfo. Keys and
 * times are kept as raw strings and nothing here parses them. Gson builds it through the implicit
 * no-argument constructor, so any absent key leaves its field null.
 */
package com.mivilin.gotowebinar.networking.data;

import com.google.gson.annotations.SerializedName;

public class PastSessionDetails implements IPastSessionDetails {

    @SerializedName("sessionKey")
    private String sessionKey;
    @SerializedName("webinarKey")
    private String webinarKey;
    @SerializedName("webinarName")
    private String webinarName;
    /**
     * startTime and endTime keep whatever string form the JSON sends; callers must parse them.
     */
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("endTime")
    private String endTime;
    /**
     * Integer rather than int, so a missing count stays null instead of 0; callers must check for
     * null before unboxing.
     */
    @SerializedName("registrantsAttended")
    private Integer registrantsAttended;
    @SerializedName("buildNumber")
    private String buildNumber;
    /**
     * Mapped from the key "webinarID" with a capital D, separate from webinarKey above.
     */
    @SerializedName("webinarID")
    private String webinarID;
    /**
     * The creating organizer and the starting organizer are stored as two separate key-and-name
     * pairs.
     */
    @SerializedName("creatingOrganizerKey")
    private String creatingOrganizerKey;
    @SerializedName("creatingOrganizerName")
    private String creatingOrganizerName;
    @SerializedName("startingOrganizerKey")
    private String startingOrganizerKey;
    @SerializedName("startingOrganizerName")
    private String startingOrganizerName;
    /**
     * Parsed as a nested object; it is null when the JSON has no webinarInfo key.
     */
    @SerializedName("webinarInfo")
    private PastSessionWebinarInfo webinarInfo;

    @Override
    public String getSessionKey() {
        return sessionKey;
    }

    @Override
    public String getWebinarKey() {
        return webinarKey;
    }

    @Override
    public String getWebinarName() {
        return webinarName;
    }

    @Override
    public String getStartTime() {
        return startTime;
    }

    @Override
    public String getEndTime() {
        return endTime;
    }

    @Override
    public Integer getRegistrantsAttended() {
        return registrantsAttended;
    }

    @Override
    public String getBuildNumber() {
        return buildNumber;
    }

    @Override
    public String getWebinarID() {
        return webinarID;
    }

    @Override
    public String getCreatingOrganizerKey() {
        return creatingOrganizerKey;
    }

    @Override
    public String getCreatingOrganizerName() {
        return creatingOrganizerName;
    }

    @Override
    public String getStartingOrganizerKey() {
        return startingOrganizerKey;
    }

    @Override
    public String getStartingOrganizerName() {
        return startingOrganizerName;
    }

    @Override
    public PastSessionWebinarInfo getWebinarInfo() {
        return webinarInfo;
    }
}
