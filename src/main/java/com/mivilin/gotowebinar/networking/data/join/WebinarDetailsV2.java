/*
 * Multi-slot webinar details parsed by Gson from a response whose per-slot data sits in
 * webinarTimes. Shared values such as subject, organizer and description come from top-level
 * fields. Key, ID, session flag, counts and time zone come from one selected slot: the next
 * upcoming slot for SEQUENCE webinars, and otherwise the slot whose key matches primaryWebinarKey.
 * Callers set that key with setPrimaryWebinarKey before reading per-slot values, and selection
 * falls back to the first slot when no key matches. Type and recurrence strings are mapped to
 * enums on each call.
 */
package com.mivilin.gotowebinar.networking.data.join;

import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.networking.data.BrandingDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetailsTime;
import com.mivilin.gotowebinar.networking.data.presession.ExperienceType;
import com.mivilin.gotowebinar.networking.data.presession.RecurrencePeriod;
import com.mivilin.gotowebinar.networking.data.presession.RecurrenceType;
import com.mivilin.gotowebinar.networking.data.presession.WebinarType;
import com.mivilin.gotowebinar.networking.data.recording.Recording;
import com.mivilin.gotowebinar.ui.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WebinarDetailsV2 implements IWebinarDetails {
    private static final String RECURRENCE_TYPE_SINGLE = "NEVER";
    private static final String RECURRENCE_TYPE_CUSTOM = "INTERMITTENT";

    /**
     * JSON order defines slot order, which drives session numbering, the upcoming-slot search and
     * the first-slot fallback; an empty list makes the per-slot getters throw.
     */
    @SerializedName("webinarTimes")
    private List<WebinarDetailsTimeV2> times;

    @SerializedName("type")
    private String type;

    @SerializedName("description")
    private String description;

    @SerializedName("experienceType")
    private String experienceType;

    @SerializedName("impromptu")
    private boolean isImpromptu;

    @SerializedName("subject")
    private String subject;

    @SerializedName("organizerKey")
    private Long organizerKey;

    @SerializedName("organizerName")
    private String organizerName;

    @SerializedName("organizerEmail")
    private String organizerEmail;

    @SerializedName("locale")
    private String locale;

    @SerializedName("isPasswordProtected")
    private boolean isPasswordProtected;

    @SerializedName("registrationUrl")
    private String registrationUrl;

    @SerializedName("branding")
    public BrandingDetails brandingDetails;

    @SerializedName("recurrencePeriod")
    private String recurrencePeriod;

    /**
     * Exposed only through getRecurrenceKey and not used in slot selection.
     */
    @SerializedName("recurrenceKey")
    private String recurrenceKey;

    @SerializedName("hasDisclaimer")
    public Boolean hasDisclaimer;

    @SerializedName("disclaimerText")
    public String disclaimerText;

    /**
     * Indicates whether or not the CAPTCHA is needed for this request
     */
    @SerializedName("verifyHumanRegistrant")
    public Boolean verifyHumanRegistrant;

    /**
     * The webinarKey of the time slot treated as the primary one
     */
    private String primaryWebinarKey = "";

    /**
     * If a CAPTCHA is needed, this will be the userResponseToken for the CAPTCHA
     */
    private String captchaToken = "";

    /**
     * Indicates whether or not breakouts are available to a registrant
     */
    @SerializedName("breakoutsAllowed")
    public boolean breakoutsAllowed;

    /**
     * Takes effect on the next per-slot getter call, since nothing is cached; slot lookup compares
     * this key with each slot's key by content.
     */
    public void setPrimaryWebinarKey(String webinarKey) {
        this.primaryWebinarKey = webinarKey;
    }

    /**
     * Like the other per-slot getters, this re-runs slot selection on each call, which also parses
     * the type string again.
     */
    @Override
    public String getWebinarKey() {
        WebinarDetailsTimeV2 time = getRelevantTime();
        return time.getWebinarKey();
    }

    @Override
    public String getWebinarId() {
        WebinarDetailsTimeV2 time = getRelevantTime();
        return time.getWebinarId();
    }

    @Override
    public String getWebinarDescription() {
        return description;
    }

    @Override
    public String getStartTime() {
        IWebinarDetailsTime time = getRelevantTime();
        return time.getStartTime();
    }

    @Override
    public String getEndTime() {
        IWebinarDetailsTime time = getRelevantTime();
        return time.getEndTime();
    }

    @Override
    public String getSubject() {
        return subject;
    }

    @Override
    public Long getOrganizerKey() {
        return organizerKey;
    }

    @Override
    public String getOrganizerName() {
        return organizerName;
    }

    @Override
    public String getOrganizerEmail() {
        return organizerEmail;
    }

    @Override
    public boolean isInSession() {
        WebinarDetailsTimeV2 time = getRelevantTime();
        return time.isInSession();
    }

    @Override
    public Boolean isPasswordProtected() {
        return isPasswordProtected;
    }

    /**
     * Uses the top-level registrationUrl rather than the selected slot's own registrationUrl
     * field.
     */
    @Override
    public String getRegistrationUrl() {
        return registrationUrl;
    }

    /**
     * Auto-unboxes the selected slot's Integer; isInSession and getRegistrationLimit unbox their
     * slot values the same way.
     */
    @Override
    public int getNumberOfRegistrants() {
        WebinarDetailsTimeV2 time = getRelevantTime();
        return time.getNumberOfRegistrants();
    }

    @Override
    public int getRegistrationLimit() {
        WebinarDetailsTimeV2 time = getRelevantTime();
        return time.getRegistrationLimit();
    }

    /**
     * The time zone is per slot here, unlike the top-level field in WebinarDetails.
     */
    @Override
    public String getTimeZone() {
        WebinarDetailsTimeV2 time = getRelevantTime();
        return time.getTimeZone();
    }

    @Override
    public String getLocale() {
        return locale;
    }

    @Override
    public List<IWebinarDetailsTime> getTimes() {
        // A new list over the same slot objects, typed to the interface.
        return new ArrayList<>(times);
    }

    @Override
    public ExperienceType getExperienceType() {
        return ExperienceType.from(experienceType);
    }

    /**
     * The disclaimer is considered to be available if hasDisclaimer was present in the response.
     *
     * @return If the disclaimer information is available or not
     */
    @Override
    public boolean isDisclaimerApiAvailable() {
        return hasDisclaimer != null;
    }

    /**
     * Checks isDisclaimerApiAvailable to avoid treating hasDisclaimer==null the same as
     * hasDisclaimer==false
     *
     * @return true when disclaimer API is available and hasDisclaimer is true
     */
    @Override
    public boolean isDisclaimerEnabled() {
        return isDisclaimerApiAvailable() && hasDisclaimer.booleanValue();
    }

    @Override
    public String getDisclaimerText() {
        return disclaimerText;
    }

    @Override
    public boolean isCaptchaRequired() {
        // A response without verifyHumanRegistrant reports that no captcha is
        // required.
        return Boolean.TRUE.equals(verifyHumanRegistrant);
    }

    @Override
    public boolean isBreakoutsAllowed() {
        return breakoutsAllowed;
    }

    /**
     * Starts as an empty string rather than null, unlike in WebinarDetails.
     */
    @Override
    public String getCaptchaToken() {
        return captchaToken;
    }

    @Override
    public void setCaptchaToken(String token) {
        captchaToken = token;
    }

    public String getRecurrenceKey() {
        return recurrenceKey;
    }

    /**
     * For SERIES webinars, sums every slot: for example, slots with 10, 5 and 0 registrants give
     * 15. Other types return only the selected slot's count.
     */
    public int getTotalNumberOfRegistrants() {
        if(getWebinarType() == WebinarType.SERIES) {
            int totalNumberOfRegistrants = 0;

            for(WebinarDetailsTimeV2 timeslot : times) {
                totalNumberOfRegistrants += timeslot.getNumberOfRegistrants();
            }

            return totalNumberOfRegistrants;
        } else {
            return getNumberOfRegistrants();
        }
    }

    /**
     * Returns the 1-based position of the slot whose key equals primaryWebinarKey. Example: keys
     * A, B, C with primary B give 2; with no match the counter ends at 3 and the method returns 4,
     * one past the slot count.
     */
    public int getSessionNumber() {
        int sessionId = 0;
        for(WebinarDetailsTimeV2 time : times) {
            sessionId++;
            if(time.getWebinarKey().contentEquals(primaryWebinarKey)) {
                return sessionId;
            }
        }

        return sessionId+1;
    }

    /**
     * Only SEQUENCE webinars follow the clock; every other type, including SERIES, uses the
     * primary slot.
     */
    private WebinarDetailsTimeV2 getRelevantTime() {
        if (getWebinarType() == WebinarType.SEQUENCE) {
            return getNextUpcomingTime();
        } else {
            return getPrimaryWebinarDetailsTime();
        }
    }

    /**
     * Returns the first slot whose key matches, else the first slot; a slot with a null key throws
     * when it is compared.
     */
    private WebinarDetailsTimeV2 getPrimaryWebinarDetailsTime() {
        for (WebinarDetailsTimeV2 time : times) {
            if (time.getWebinarKey().contentEquals(primaryWebinarKey)) {
                return time;
            }
        }

        return times.get(0);
    }

    /**
     * Returns the first slot in list order whose end time is after now, or the first slot once all
     * have ended. Example: slots ending yesterday, tomorrow and next week give the one ending
     * tomorrow.
     */
    private WebinarDetailsTimeV2 getNextUpcomingTime() {
        final Date currentDate = Calendar.getInstance().getTime();

        for (WebinarDetailsTimeV2 time : times) {
            final Date endTime = TimeUtils.iso8601ToDate(time.getEndTime());

            if (endTime.after(currentDate))
                return time;
        }

        return times.get(0);
    }

    /**
     * Compared against getValue(), not the constant name; a null type throws NullPointerException
     * and an unmatched one throws RuntimeException.
     */
    @Override
    public WebinarType getWebinarType() {
        for (WebinarType type : WebinarType.values()) {
            if (this.type.contentEquals(type.getValue()))
                return type;
        }

        throw new RuntimeException("Invalid Webinar Type : " + type);
    }

    @Override
    public BrandingDetails getBrandingDetails() {
        return brandingDetails;
    }

    /**
     * Each pass tests the current constant's name, then the NEVER and INTERMITTENT aliases, so
     * NEVER maps to SINGLE and INTERMITTENT to CUSTOM on the first pass; any other unmatched
     * string throws.
     */
    @Override
    public RecurrenceType getRecurrenceType() {
        for (RecurrenceType type : RecurrenceType.values()) {
            if (recurrencePeriod.contentEquals(type.name()))
                return type;
            else if (recurrencePeriod.contentEquals(RECURRENCE_TYPE_SINGLE))
                return RecurrenceType.SINGLE;
            else if (recurrencePeriod.contentEquals(RECURRENCE_TYPE_CUSTOM))
                return RecurrenceType.CUSTOM;
        }

        throw new RuntimeException("Invalid Recurrence Period : " + recurrencePeriod);
    }

    @Override
    public RecurrencePeriod getRecurrencePeriod() {
        // RecurrencePeriod.from receives the raw string.
        return RecurrencePeriod.from(recurrencePeriod);
    }

    /**
     * Same comparison as in WebinarDetails plus registrationUrl. Key, session flag and times come
     * from the selected slot, so the result depends on primaryWebinarKey and, for SEQUENCE
     * webinars, on the clock.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) return false;

        IWebinarDetails that = (IWebinarDetails) obj;

        // compare only specific points that shall be equal
        if (getWebinarKey() == null ? that.getWebinarKey() != null : !getWebinarKey().equals(that.getWebinarKey()))
            return false;
        if (getWebinarDescription() == null ? that.getWebinarDescription() != null : !getWebinarDescription().equals(that.getWebinarDescription()))
            return false;
        if (getSubject() == null ? that.getSubject() != null : !getSubject().equals(that.getSubject()))
            return false;
        if (getOrganizerName() == null ? that.getOrganizerName() != null : !getOrganizerName().equals(that.getOrganizerName()))
            return false;
        if (getOrganizerEmail() == null ? that.getOrganizerEmail() != null : !getOrganizerEmail().equals(that.getOrganizerEmail()))
            return false;
        if (isInSession() != that.isInSession())
            return false;
        if (isPasswordProtected() != that.isPasswordProtected())
            return false;
        if (getStartTime() == null ? that.getStartTime() != null : !getStartTime().equals(that.getStartTime()))
            return false;
        if (getEndTime() == null ? that.getEndTime() != null : !getEndTime().equals(that.getEndTime()))
            return false;
        if (getRegistrationUrl() == null ? that.getRegistrationUrl() != null : !getRegistrationUrl().equals(that.getRegistrationUrl()))
            return false;

        return true;
    }


    /**
     * Returns null rather than an empty list, so callers must check the result before iterating.
     */
    @Override
    public List<Recording> getRecordings() {
        // V2 details carry no recordings.
        return null;
    }
}
