/*
 * Serializable contract for a webinar's details that extends a single start and end time pair and
 * also exposes a list of further pairs through getTimes; the captcha token is its only settable
 * value.
 */
package com.mivilin.gotowebinar.networking.data.join.api;

import com.mivilin.gotowebinar.networking.data.BrandingDetails;
import com.mivilin.gotowebinar.networking.data.presession.ExperienceType;
import com.mivilin.gotowebinar.networking.data.presession.RecurrencePeriod;
import com.mivilin.gotowebinar.networking.data.presession.RecurrenceType;
import com.mivilin.gotowebinar.networking.data.presession.WebinarType;
import com.mivilin.gotowebinar.networking.data.recording.Recording;

import java.io.Serializable;
import java.util.List;

/**
 * Details of one webinar, in either of the server's two formats.
 */
public interface IWebinarDetails extends IWebinarDetailsTime, Serializable {

    String getWebinarKey();

    String getWebinarId();

    String getWebinarDescription();

    String getSubject();

    Long getOrganizerKey();

    String getOrganizerName();

    String getOrganizerEmail();

    boolean isInSession();

    /**
     * A boxed Boolean, unlike the other flags here, so it may be null and should not be unboxed
     * without a check.
     */
    Boolean isPasswordProtected();

    String getRegistrationUrl();

    int getNumberOfRegistrants();

    int getRegistrationLimit();

    String getTimeZone();

    String getLocale();

    List<IWebinarDetailsTime> getTimes();

    WebinarType getWebinarType();

    BrandingDetails getBrandingDetails();

    RecurrenceType getRecurrenceType();

    RecurrencePeriod getRecurrencePeriod();

    ExperienceType getExperienceType();

    List<Recording> getRecordings();

    boolean isDisclaimerApiAvailable();

    boolean isDisclaimerEnabled();

    String getDisclaimerText();

    String getCaptchaToken();

    /**
     * The only setter in this interface, so a captcha token can be attached to the details after
     * they are built.
     */
    void setCaptchaToken(String captchaToken);

    boolean isCaptchaRequired();

    boolean isBreakoutsAllowed();
}
