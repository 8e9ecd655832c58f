/*
 * Holds webinar-level details nested inside a past session, mapped by Gson from JSON. Because it
 * is Serializable, it can be written out along with a session, which requires each list element to
 * be Serializable too.
 */
package com.mivilin.gotowebinar.networking.data;

import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.networking.data.join.WebinarDetailsTime;

import java.io.Serializable;
import java.util.List;

public class PastSessionWebinarInfo implements Serializable {

    /**
     * The JSON key "name" fills webinarName, the name the getter also uses.
     */
    @SerializedName("name")
    private String webinarName;
    /**
     * Filled from the JSON array webinarTimes, one WebinarDetailsTime per element; null if the key
     * is absent.
     */
    @SerializedName("webinarTimes")
    private List<WebinarDetailsTime> webinarTimes;
    @SerializedName("timeZone")
    private String timeZone;
    @SerializedName("locale")
    private String locale;
    /**
     * Uses the key "webinarId" with a lowercase d, unlike "webinarID" in PastSessionDetails.
     */
    @SerializedName("webinarId")
    private String webinarId;
    @SerializedName("organizerKey")
    private String organizerKey;
    @SerializedName("accountKey")
    private String accountKey;
    /**
     * Stored as a String, unlike the Integer attendee count in PastSessionDetails, so callers must
     * parse it.
     */
    @SerializedName("registrantCount")
    private String registrantCount;
    @SerializedName("webinarKey")
    private String webinarKey;

    public PastSessionWebinarInfo() {
    }

    public String getWebinarName() {
        return webinarName;
    }

    public List<WebinarDetailsTime> getWebinarTimes() {
        return webinarTimes;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getLocale() {
        return locale;
    }

    public String getWebinarId() {
        return webinarId;
    }

    public String getOrganizerKey() {
        return organizerKey;
    }

    public String getAccountKey() {
        return accountKey;
    }

    public String getRegistrantCount() {
        return registrantCount;
    }

    public String getWebinarKey() {
        return webinarKey;
    }

}
