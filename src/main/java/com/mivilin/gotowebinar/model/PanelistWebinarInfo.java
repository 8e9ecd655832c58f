/*
 * Presents webinar information for a participant joining with the PANELIST session role by
 * combining static webinar details with the join response. Most getters pass through to
 * webinarDetails or joinInfo, while the comm-session and audio getters also stamp role data onto
 * the objects they return. The panelist id serves as the attendee key, and the session is always
 * reported as in progress. Equality compares identifiers first and then the displayed details,
 * while hashing uses only the webinar id.
 */
package com.mivilin.gotowebinar.model;

import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;
import com.pelvaro.commoncomponents.session.data.api.ISessionInfo;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.networking.data.BrandingDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.joininfo.AudioInfo;
import com.mivilin.gotowebinar.networking.data.join.joininfo.CommSessionInfo;
import com.mivilin.gotowebinar.networking.data.join.joininfo.JoinInfo;
import com.mivilin.gotowebinar.networking.data.join.joininfo.ParticipantInfo;
import com.mivilin.gotowebinar.ui.util.StringUtils;

/**
 * An implementation of the {@link com.mivilin.gotowebinar.model.api.IWebinarInfo} interface for panelist users,
 * who join in the {@link ISessionInfo.Role#PANELIST} role.
 */

public class PanelistWebinarInfo implements IWebinarInfo {
    /**
     * Source of subject, times, organizer and branding data; it must be non-null, as nearly every
     * getter and equals dereference it.
     */
    private IWebinarDetails webinarDetails;
    /**
     * Join response supplying the session id, comm-session, audio, video push URLs and participant
     * details.
     */
    private JoinInfo joinInfo;
    private String webinarId;
    private String sessionTrackingId;
    /**
     * Returned as the session attendee key.
     */
    private String panelistId;

    public PanelistWebinarInfo(IWebinarDetails webinarDetails,
                               JoinInfo joinInfo,
                               String webinarId,
                               String sessionTrackingId,
                               String panelistId) {
        this.webinarDetails = webinarDetails;
        this.joinInfo = joinInfo;
        this.webinarId = webinarId;
        this.sessionTrackingId = sessionTrackingId;
        this.panelistId = panelistId;
    }

    @Override
    public String getRegistrationUrl() {
        return webinarDetails.getRegistrationUrl();
    }

    @Override
    public String getBrandingLogoUrl() {
        // Each branding getter returns null when the webinar has no branding details instead of
        // failing.
        return webinarDetails.getBrandingDetails() == null ? null : webinarDetails.getBrandingDetails().getLogoUrl();
    }

    @Override
    public String getBrandingBackgroundColor() {
        return webinarDetails.getBrandingDetails() == null ? null : webinarDetails.getBrandingDetails().getBackgroundColor();
    }

    @Override
    public String getBrandingBorderColor() {
        return webinarDetails.getBrandingDetails() == null ? null : webinarDetails.getBrandingDetails().getBorderColor();
    }

    @Override
    public String getBrandingHeaderColor() {
        return webinarDetails.getBrandingDetails() == null ? null : webinarDetails.getBrandingDetails().getHeaderColor();
    }

    @Override
    public String getLocale() {
        return webinarDetails.getLocale();
    }

    @Override
    public boolean isInSession() {
        // Fixed at true for this type.
        return true;
    }

    @Override
    public String getWebinarId() {
        return webinarId;
    }

    @Override
    public String getSessionId() {
        return joinInfo.getSessionId();
    }

    @Override
    public String getSubject() {
        return webinarDetails.getSubject();
    }

    @Override
    public CommSessionInfo getCommSessionInfo() {
        // Role and role token are set on the object joinInfo returns before it is handed back, and
        // are applied again on every call.
        CommSessionInfo commSessionInfo = joinInfo.getCommSessionInfo();
        commSessionInfo.setRole(ISessionInfo.Role.PANELIST);
        commSessionInfo.setParticipantRoleToken(joinInfo.getParticipantInfo().getRoleToken());
        return commSessionInfo;
    }

    @Override
    public AudioInfo getAudioInfo() {
        AudioInfo audioInfo = joinInfo.getAudioInfo();
        // Marks the audio info with the SPEAKER access code type on each call.
        audioInfo.setAccessCodeType(IAudioInfo.AccessCodeType.SPEAKER);
        return audioInfo;
    }

    @Override
    public String getVideoPushPlayerUrl() {
        return joinInfo.getVideoPushPlayerUrl();
    }

    @Override
    public String getVideoPushServiceUrl() {
        return joinInfo.getVideoPushServiceUrl();
    }

    @Override
    public Long getOrganizerKey() {
        return webinarDetails.getOrganizerKey();
    }

    @Override
    public String getOrganizerName() {
        return webinarDetails.getOrganizerName();
    }

    @Override
    public String getOrganizerEmail() {
        return webinarDetails.getOrganizerEmail();
    }

    @Override
    public int getNumberOfRegistrants() {
        return webinarDetails.getNumberOfRegistrants();
    }

    @Override
    public String getDescription() {
        return webinarDetails.getWebinarDescription();
    }

    @Override
    public String getStartTime() {
        return webinarDetails.getStartTime();
    }

    @Override
    public String getEndTime() {
        return webinarDetails.getEndTime();
    }

    @Override
    public String getWebinarKey() {
        return webinarDetails.getWebinarKey();
    }

    @Override
    public String getParticipantFullName() {
        ParticipantInfo participantInfo = joinInfo.getParticipantInfo();
        // Joins first and last name with one space, so "Ana" and "Lee" give "Ana Lee"; a null part
        // appears as the text "null".
        return participantInfo.getFirstName() + " " + participantInfo.getLastName();
    }

    @Override
    public String getParticipantEmail() {
        return joinInfo.getParticipantInfo().getEmail();
    }

    @Override
    public String getSessionAttendeeKey() {
        // The panelist id passed to the constructor.
        return panelistId;
    }

    @Override
    public void setSessionAttendeeKey(String sessionAttendeeKey) {

    }

    @Override
    public String getSessionTrackingId() {
        return sessionTrackingId;
    }

    @Override
    public boolean equals(Object object) {
        // Uses getClass rather than instanceof, so a subclass instance never equals this one.
        if (object == null || getClass() != object.getClass()) return false;

        final PanelistWebinarInfo other = (PanelistWebinarInfo)object;
        // The three identity checks are nested; failing any of them falls through to the final
        // false.
        if (StringUtils.isEqual(getWebinarId(), other.getWebinarId())) {
            if (StringUtils.isEqual(sessionTrackingId, other.getSessionTrackingId())) {
                if (isSessionAttendeeKeyEqual(other)) {
                    if (isInSession() != other.isInSession()) return false;
                    // The remaining fields are compared one by one, returning false at the first
                    // difference.
                    if (!webinarDetails.equals(other.webinarDetails)) return false;
                    if (!StringUtils.isEqual(getVideoPushPlayerUrl(), other.getVideoPushPlayerUrl())) return false;
                    if (!StringUtils.isEqual(getVideoPushServiceUrl(), other.getVideoPushServiceUrl())) return false;
                    if (!StringUtils.isEqual(getParticipantFullName(), other.getParticipantFullName())) return false;
                    if (!StringUtils.isEqual(getParticipantEmail(), other.getParticipantEmail())) return false;
                    // True is reached only when every comparison above matched.
                    if (!isBrandingDetailsEqual(other.webinarDetails)) return false;
                    else return true;
                }
            }
        }
        return false;
    }

    private boolean isSessionAttendeeKeyEqual(IWebinarInfo other) {
        // Two null keys are equal; a null key and a non-null key are not.
        if (getSessionAttendeeKey() == null) return other.getSessionAttendeeKey() == null;
        else return getSessionAttendeeKey().equals(other.getSessionAttendeeKey());
    }

    private boolean isBrandingDetailsEqual(IWebinarDetails other) {
        BrandingDetails thisDetails = webinarDetails.getBrandingDetails();
        BrandingDetails otherDetails = other.getBrandingDetails();
        // Follows the same null rule as the attendee key: both null counts as equal.
        return thisDetails == null ? otherDetails == null : thisDetails.equals(otherDetails);
    }

    @Override
    public int hashCode() {
        // Only webinarId feeds the hash, which stays consistent with equals because equal objects
        // must share it; a null id gives 31 * 7 = 217.
        int result = 7;
        result = 31 * result + (webinarId == null ? 0 : webinarId.hashCode());
        return result;
    }

}
