/*
 * Extends calendar webinar details with an attendee's view of a past webinar: disclaimer,
 * recording availability, registrant key.
 */
package com.mivilin.gotowebinar.networking.data.api;

import com.mivilin.gotowebinar.networking.data.join.api.ICalendarWebinarDetails;

public interface IAttendeePastWebinarDetails extends ICalendarWebinarDetails {

    boolean isDisclaimerEnabled();

    String getDisclaimerText();

    boolean isRecordingAvailable();

    String getRegistrantKey();

}
