/*
 * Single-source webinar details parsed by Gson and exposed through IWebinarDetails. Most getters
 * return top-level JSON fields directly. Start and end times come from one time slot, picked
 * against the current clock, and the type and recurrence strings are mapped to enums on every
 * call. The captcha token is the only field set after parsing, through setCaptchaToken. equals
 * compares a fixed subset of values, so two objects can be equal while differing in other fields.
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

public class WebinarDetails implements IWebinarDetails {
    /**
     * Wire values that the recurrence lookup maps to SINGLE and CUSTOM, alongside strings that
     * match RecurrenceType constant names directly.
     */
    private static final String RECURRENCE_TYPE_SINGLE = "NEVER";
    private static final String RECURRENCE_TYPE_CUSTOM = "INTERMITTENT";

    @SerializedName("webinarKey")
    private String webinarKey;

    /**
     * Kept in JSON order, which slot selection and getTimes rely on; an empty list makes the time
     * getters throw.
     */
    @SerializedName("times")
    private List<WebinarDetailsTime> times;

    @SerializedName("webinarID")
    private String webinarId;

    @SerializedName("type")
    private String type;

    @SerializedName("recurrencePeriod")
    private String recurrencePeriod;

    @SerializedName("experienceType")
    private String experienceType;

    @SerializedName("description")
    private String description;

    @SerializedName("subject")
    private String subject;

    /**
     * Boxed, so it stays null when the JSON omits it.
     */
    @SerializedName("organizerKey")
    private Long organizerKey;

    @SerializedName("organizerName")
    private String organizerName;

    @SerializedName("organizerEmail")
    private String organizerEmail;

    @SerializedName("timeZone")
    private String timeZone;

    @SerializedName("locale")
    private String locale;

    @SerializedName("inSession")
    private boolean inSession;

    @SerializedName("isPasswordProtected")
    private boolean isPasswordProtected;

    @SerializedName("registrationUrl")
    private String registrationUrl;

    /**
     * Primitive counts stay 0 when the JSON omits them.
     */
    @SerializedName("registrationLimit")
    private int registrationLimit;

    @SerializedName("numberOfRegistrants")
    private int numberOfRegistrants;

    @SerializedName("branding")
    public BrandingDetails brandingDetails;

    @SerializedName("recordings")
    private List<Recording> recordings;

    @SerializedName("impromptu")
    private boolean isImpromptu;

    /**
     * Boxed so that a missing key can be told apart from false; see isDisclaimerApiAvailable.
     */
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
     * If the CAPTCHA is needed, this will be the userResponseToken for the CAPTCHA
     */
    private String captchaToken;

    /**
     * Indicates whether or not breakouts are available to a registrant
     */
    @SerializedName("breakoutsAllowed")
    public boolean breakoutsAllowed;

    @Override
    public String getWebinarKey() {
        return webinarKey;
    }

    @Override
    public String getWebinarId() {
        return webinarId;
    }

    @Override
    public String getWebinarDescription() {
        return description;
    }

    /**
     * Both time getters re-run slot selection, so calls made just before and just after a slot
     * ends can return different slots.
     */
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
        return inSession;
    }

    @Override
    public Boolean isPasswordProtected() {
        return isPasswordProtected;
    }

    @Override
    public String getRegistrationUrl() {
        return registrationUrl;
    }

    @Override
    public int getNumberOfRegistrants() {
        return numberOfRegistrants;
    }

    @Override
    public int getRegistrationLimit() {
        return registrationLimit;
    }

    @Override
    public String getTimeZone() {
        return timeZone;
    }

    @Override
    public String getLocale() {
        return locale;
    }

    @Override
    public List<IWebinarDetailsTime> getTimes() {
        // Returns a new list, so callers cannot change the stored list, but the slot objects
        // themselves are shared.
        return new ArrayList<>(times);
    }

    /**
     * Returns the first slot, in list order, whose end is later than now, and the first slot once
     * all have ended. Example: slots ending yesterday and tomorrow give the second one; two past
     * slots give the first. Every end time checked must parse through TimeUtils.
     */
    private IWebinarDetailsTime getRelevantTime() {
        final Date currentDate = Calendar.getInstance().getTime();

        for (IWebinarDetailsTime time : times) {
            final Date endTime = TimeUtils.iso8601ToDate(time.getEndTime());

            if (endTime.after(currentDate))
                return time;
        }

        return times.get(0);
    }

    /**
     * Matches the raw type string against each constant's getValue(), not its name; a missing type
     * throws NullPointerException and an unknown one throws RuntimeException.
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
     * Each pass first tests the current constant's name, then the NEVER and INTERMITTENT aliases,
     * so an alias returns on the first pass. Example: NEVER gives SINGLE and INTERMITTENT gives
     * CUSTOM; a string matching no name or alias throws.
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
        // Parsing is left to RecurrencePeriod.from, which receives the raw string.
        return RecurrencePeriod.from(recurrencePeriod);
    }

    @Override
    public ExperienceType getExperienceType() {
        return ExperienceType.from(experienceType);
    }

    @Override
    public List<Recording> getRecordings() {
        // A missing recordings array yields an empty list instead of null, and a present one is
        // copied.
        if (recordings == null)
            return new ArrayList<>();
        else
            return new ArrayList<>(recordings);
    }

    @Override
    public boolean isDisclaimerApiAvailable() {
        return hasDisclaimer != null;
    }

    @Override
    public boolean isDisclaimerEnabled() {
        // The && short-circuits, so hasDisclaimer is unboxed only when it is non-null; null reads
        // as disabled.
        return isDisclaimerApiAvailable() && hasDisclaimer;
    }

    @Override
    public String getDisclaimerText() {
        return disclaimerText;
    }

    @Override
    public String getCaptchaToken() {
        return captchaToken;
    }

    /**
     * The only mutator; the token stays null until this is called.
     */
    @Override
    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }

    @Override
    public boolean isCaptchaRequired() {
        return verifyHumanRegistrant;
    }

    @Override
    public boolean isBreakoutsAllowed() {
        return breakoutsAllowed;
    }

    /**
     * Requires exactly the same class, then compares key, description, subject, organizer, session
     * and password flags and the current slot's times. The times come from getRelevantTime, so the
     * result can change as the clock passes a slot's end.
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

        return true;
    }
}
