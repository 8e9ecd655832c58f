/*
 * Read view of one webinar session for a participant: keys and ids, schedule, organizer and
 * participant contacts, audio and comm-session info, video-push URLs and branding colors.
 * setSessionAttendeeKey is its only mutator.
 */
package com.mivilin.gotowebinar.model.api;

import com.mivilin.gotowebinar.networking.data.join.joininfo.AudioInfo;
import com.mivilin.gotowebinar.networking.data.join.joininfo.CommSessionInfo;

public interface IWebinarInfo {

    String getSessionId();
    String getSessionAttendeeKey();
    /**
     * The attendee key is the one value that callers can replace on an existing instance.
     */
    void setSessionAttendeeKey(String sessionAttendeeKey);
    String getWebinarKey();
    String getWebinarId();
    String getSubject();
    String getStartTime();
    String getEndTime();
    String getDescription();
    String getOrganizerName();
    String getOrganizerEmail();
    String getParticipantFullName();
    String getParticipantEmail();
    String getRegistrationUrl();
    String getSessionTrackingId();
    String getLocale();
    boolean isInSession();
    int getNumberOfRegistrants();
    /**
     * Boxed Long, so the value can be null and must be checked before unboxing.
     */
    Long getOrganizerKey();
    CommSessionInfo getCommSessionInfo();
    String getVideoPushServiceUrl();
    String getVideoPushPlayerUrl();
	AudioInfo getAudioInfo();
    String getBrandingLogoUrl();
    String getBrandingBackgroundColor();
    String getBrandingHeaderColor();
    String getBrandingBorderColor();
}
