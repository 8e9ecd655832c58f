/*
 * Combines webinar details, comm-server join info and registrant details into an IWebinarInfo for
 * an attendee. Most getters delegate to webinarDetails. Session and video values come from
 * joinInfo, and participant values come from registrantDetails. getCommSessionInfo() and
 * getAudioInfo() write attendee-specific values onto the objects that joinInfo returns before
 * handing them out. equals() and hashCode() compare instances by their ids, keys, URLs, details
 * and branding.
 */
package com.mivilin.gotowebinar.model;

import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;
import com.pelvaro.commoncomponents.session.data.api.ISessionInfo;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.attendee.RegistrantDetails;
import com.mivilin.gotowebinar.networking.data.join.joininfo.AudioInfo;
import com.mivilin.gotowebinar.networking.data.join.joininfo.CommSessionInfo;
import com.mivilin.gotowebinar.networking.data.join.joininfo.JoinInfo;
import com.mivilin.gotowebinar.ui.util.StringUtils;

public class AttendeeWebinarInfo implements IWebinarInfo {

    private IWebinarDetails webinarDetails;

    private JoinInfo joinInfo;

    private RegistrantDetails registrantDetails;

    private String webinarId;

    private String sessionTrackingId;

    /**
     * Starts non-null, so getCommSessionInfo() works without a call to setSessionAttendeeKey().
     * Its null check only fails after the key has been set to null explicitly.
     */
    private String sessionAttendeeKey = "sessionAttendeeKey";

    /**
     * Returns a complete model object for an attendee webinar with the given information.
     *
     * @param joinInfo          comm server join info
     * @param registrantDetails contains information about the registrantion (the attendee)
     * @param webinarId         The webinar id  the attendee is joining/joined.
     * @param sessionTrackingId used in analytics
     */
    public AttendeeWebinarInfo(IWebinarDetails webinarDetails,
                               JoinInfo joinInfo,
                               RegistrantDetails registrantDetails,
                               String webinarId,
                               String sessionTrackingId) {
        this.webinarDetails = webinarDetails;
        this.joinInfo = joinInfo;
        this.registrantDetails = registrantDetails;
        this.webinarId = webinarId;
        this.sessionTrackingId = sessionTrackingId;
    }

    /**
     * Protected accessors let equals() read the other instance's details and registrant.
     */
    protected IWebinarDetails getWebinarDetails() {
        return webinarDetails;
    }

    protected RegistrantDetails getRegistrantDetails() {
        return registrantDetails;
    }

    @Override
    public void setSessionAttendeeKey(String sessionAttendeeKey) {
        this.sessionAttendeeKey = sessionAttendeeKey;
    }

    @Override
    public int getNumberOfRegistrants() {
        return webinarDetails.getNumberOfRegistrants();
    }

    @Override
    public String getRegistrationUrl() {
        return webinarDetails.getRegistrationUrl();
    }

    @Override
    public String getBrandingLogoUrl() {
        // This and the other branding getters return null when the webinar has no branding details
        // instead of dereferencing them.
        return (webinarDetails.getBrandingDetails() == null) ? null : webinarDetails.getBrandingDetails().getLogoUrl();
    }

    @Override
    public String getBrandingBackgroundColor() {
        return (webinarDetails.getBrandingDetails() == null) ?
                null :
                webinarDetails.getBrandingDetails().getBackgroundColor();
    }

    @Override
    public String getBrandingBorderColor() {
        return (webinarDetails.getBrandingDetails() == null) ? null : webinarDetails.getBrandingDetails().getBorderColor();
    }

    @Override
    public String getBrandingHeaderColor() {
        return (webinarDetails.getBrandingDetails() == null) ? null : webinarDetails.getBrandingDetails().getHeaderColor();
    }

    @Override
    public String getLocale() {
        return webinarDetails.getLocale();
    }

    @Override
    public String getWebinarId() {
        return this.webinarId;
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
        // Modifies the CommSessionInfo held by joinInfo in place. The meeting id is joinInfo's
        // webinar id, not the webinarId passed to the constructor.
        CommSessionInfo commSessionInfo = joinInfo.getCommSessionInfo();
        commSessionInfo.setRole(ISessionInfo.Role.ATTENDEE);
        commSessionInfo.setMeetingId(joinInfo.getWebinarId());
        commSessionInfo.setParticipantRoleToken(joinInfo.getParticipantInfo().getRoleToken());

        // The role, meeting id and role token are already written when this check throws. Only the
        // attendee key depends on it.
        if (this.sessionAttendeeKey == null) {
            throw new IllegalStateException("Must set sessionAttendeeKey before getting session info !");
        }

        commSessionInfo.setAttendeeKey(this.sessionAttendeeKey);
        return commSessionInfo;
    }

    @Override
    public AudioInfo getAudioInfo() {
        AudioInfo audioInfo = joinInfo.getAudioInfo();
        // Every attendee joins audio with the LISTENER access code type, set on joinInfo's
        // AudioInfo before it is returned.
        audioInfo.setAccessCodeType(IAudioInfo.AccessCodeType.LISTENER);
        return audioInfo;
    }

    @Override
    public boolean isInSession() {
        return webinarDetails.isInSession();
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
        return registrantDetails.getFullName();
    }

    @Override
    public String getParticipantEmail() {
        return registrantDetails.getEmail();
    }

    @Override
    public String getSessionAttendeeKey() {
        return this.sessionAttendeeKey;
    }

    @Override
    public String getSessionTrackingId() {
        return sessionTrackingId;
    }

    @Override
    public String getOrganizerEmail() {
        return webinarDetails.getOrganizerEmail();
    }

    @Override
    public String getVideoPushPlayerUrl() {

        // Yields null when there is no joinInfo, and equals() relies on that when it compares
        // these URLs.
        return (joinInfo == null ? null : joinInfo.getVideoPushPlayerUrl());
    }

    @Override
    public String getVideoPushServiceUrl() {

        return (joinInfo == null ? null : joinInfo.getVideoPushServiceUrl());
    }

    /**
     * Two infos are equal only when they have the same runtime class, so an instance never equals
     * an instance of a subclass. The checks then run in a short-circuit order: webinar id,
     * attendee key, tracking id and both video URLs, then registrant details, webinar details and
     * branding.
     */
    @Override
    public boolean equals(Object obj) {

        boolean result = false;

        if ((obj != null) && (getClass() == obj.getClass())) {
            IWebinarInfo webinarInfo = (IWebinarInfo) obj;
            AttendeeWebinarInfo second = (AttendeeWebinarInfo) webinarInfo;


            IWebinarDetails checkedInWebinarDetails = second.getWebinarDetails();

            // Returning early here means the webinarDetails.equals() and branding checks below
            // never receive a null argument.
            if (checkedInWebinarDetails == null) {
                return false;
            }

            if (StringUtils.isEqual(getWebinarId(),
                    webinarInfo.getWebinarId()) &&
                    isSessionAttendeeKeyEqual(webinarInfo) &&
                    StringUtils.isEqual(sessionTrackingId, webinarInfo.getSessionTrackingId()) &&
                    StringUtils.isEqual(getVideoPushPlayerUrl(), webinarInfo.getVideoPushPlayerUrl()) &&
                    StringUtils.isEqual(getVideoPushServiceUrl(), webinarInfo.getVideoPushServiceUrl()) &&
                    registrantDetails.equals(second.getRegistrantDetails()) &&
                    webinarDetails.equals(checkedInWebinarDetails) &&
                    isBrandingDetailsEqual(checkedInWebinarDetails)) {

                result = true;
            }
        }

        return result;
    }

    /**
     * @return true if sessionAttendeeKey are equal
     */
    private boolean isSessionAttendeeKeyEqual(IWebinarInfo webinarInfo) {
        // Treats two null keys as equal and a null key as unequal to any non-null key.
        if (getSessionAttendeeKey() == null) {
            return (webinarInfo.getSessionAttendeeKey() == null);
        } else {
            return getSessionAttendeeKey().equals(webinarInfo.getSessionAttendeeKey());
        }
    }

    /**
     * @return true if branding properties listed in BrandingDetails equals the properties from newWebinarDetails.
     */
    private boolean isBrandingDetailsEqual(IWebinarDetails newWebinarDetails) {
        // Same null rule as for the key: two infos with no branding details match, and a single
        // missing one does not.
        if (webinarDetails.getBrandingDetails() == null) {
            return (newWebinarDetails.getBrandingDetails() == null);
        } else {
            return webinarDetails.getBrandingDetails().equals(newWebinarDetails.getBrandingDetails());
        }
    }

    @Override
    public int hashCode() {
        // Uses only webinarId, which equals() also requires to match, so equal objects always hash
        // alike. For example, a null webinarId gives 7 * 31 + 0 = 217.
        int result = 7;
        result = result * 31 + ((this.webinarId == null) ? 0 : this.webinarId.hashCode());
        return result;
    }

}
