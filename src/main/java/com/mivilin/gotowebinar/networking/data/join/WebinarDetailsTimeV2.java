/*
 * One time slot of the V2 details response. Besides start and end strings, it carries the per-slot
 * key, ID, registration counts, session flag and time zone that WebinarDetailsV2 reads from
 * whichever slot it selects.
 */
package com.mivilin.gotowebinar.networking.data.join;

import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetailsTime;

public class WebinarDetailsTimeV2 implements IWebinarDetailsTime {
    @SerializedName("startTime")
    String startTime;

    @SerializedName("endTime")
    String endTime;

    /**
     * Boxed, so each of these is null when the JSON omits it; the getters hand back the wrapper,
     * and any caller that unboxes it needs the value to be present.
     */
    @SerializedName("inSession")
    Boolean inSession;

    @SerializedName("numberOfRegistrants")
    Integer numberOfRegistrants;

    @SerializedName("registrationUrl")
    String registrationUrl;

    @SerializedName("registrationLimit")
    Integer registrationLimit;

    /**
     * Mapped from the JSON key webinarFull.
     */
    @SerializedName("webinarFull")
    Boolean isWebinarFull;

    @SerializedName("webinarId")
    String webinarId;

    @SerializedName("webinarKey")
    String webinarKey;

    @SerializedName("timeZone")
    String timeZone;

    public Boolean isWebinarFull() {
        return isWebinarFull;
    }

    public String getWebinarId() {
        return webinarId;
    }

    public String getWebinarKey() {
        return webinarKey;
    }

    public Boolean isInSession() {
        return inSession;
    }

    public Integer getRegistrationLimit() {
        return registrationLimit;
    }

    public String getRegistrationUrl() {
        return registrationUrl;
    }

    public Integer getNumberOfRegistrants() {
        return numberOfRegistrants;
    }

    public String getTimeZone() {
        return timeZone;
    }

    @Override
    public String getStartTime() {
        return startTime;
    }

    @Override
    public String getEndTime() {
        return endTime;
    }
}
