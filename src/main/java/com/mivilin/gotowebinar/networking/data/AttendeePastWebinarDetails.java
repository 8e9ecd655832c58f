/*
 * Represents a webinar that an attendee registered for and that has already taken place. It is
 * built from an IWebinarDetails plus explicit times, join URL, role and registrant data. The
 * constructor copies the subject, organizer, key and disclaimer settings out of the webinar
 * details and passes the shared calendar fields to CalendarWebinarDetails. Equality first defers
 * to the parent, which checks runtime class, join URL and webinar key, and then compares the
 * registrant key, the recording flag and the two disclaimer fields.
 */
package com.mivilin.gotowebinar.networking.data;

import com.mivilin.gotowebinar.controller.CalendarEventController;
import com.mivilin.gotowebinar.networking.data.api.IAttendeePastWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.presession.RecurrenceType;
import com.mivilin.gotowebinar.networking.data.registration.RegistrantStatus;

import java.util.Calendar;

public class AttendeePastWebinarDetails extends CalendarWebinarDetails implements IAttendeePastWebinarDetails {

  private String registrantKey;
  private boolean isRecordingAvailable;
  private String disclaimerText;
  private boolean isDisclaimerEnabled;

  public AttendeePastWebinarDetails(IWebinarDetails webinarDetails,
                                    Calendar start,
                                    Calendar end,
                                    String joinUrl,
                                    CalendarEventController.Role role,
                                    String registrantKey,
                                    RegistrantStatus registrantStatus,
                                    boolean isRecordingAvailable) {
    // A webinar counts as recurring when its recurrence type is any RecurrenceType value other
    // than SINGLE.
    super(webinarDetails.getSubject(), webinarDetails.getOrganizerName(), start, end, joinUrl, webinarDetails.getWebinarKey(), webinarDetails.getRecurrenceType() != RecurrenceType.SINGLE, role, registrantStatus);
    this.isDisclaimerEnabled = webinarDetails.isDisclaimerEnabled();
    this.disclaimerText = webinarDetails.getDisclaimerText();
    this.registrantKey = registrantKey;
    this.isRecordingAvailable = isRecordingAvailable;
  }

  @Override
  public String getRegistrantKey() {
    return registrantKey;
  }

  @Override
  public boolean isRecordingAvailable() {
    return isRecordingAvailable;
  }

  @Override
  public boolean isDisclaimerEnabled() {
    return isDisclaimerEnabled;
  }

  @Override
  public String getDisclaimerText() {
    return disclaimerText;
  }

  @Override
  public boolean equals(Object o) {
    // The parent returns false for null and for other runtime classes, so once it returns true the
    // cast below cannot fail. It also returns true for the same instance, which then passes the
    // field checks because each field matches itself.
    boolean isEqual = super.equals(o);
    if (!isEqual) return false;

    AttendeePastWebinarDetails that = (AttendeePastWebinarDetails) o;

    return (this.registrantKey != null ? this.registrantKey.equals(that.getRegistrantKey()) : that.getRegistrantKey() == null)
            && this.isRecordingAvailable == that.isRecordingAvailable()
            && (this.disclaimerText != null ? this.disclaimerText.equals(that.getDisclaimerText()) : that.getDisclaimerText() == null)
            && this.isDisclaimerEnabled == that.isDisclaimerEnabled();
  }

  @Override
  public int hashCode() {
    // Starts from the parent's hash of join URL and webinar key, then mixes in the four extra
    // fields in the same order that equals compares them.
    int result = super.hashCode();
    result = 31 * result + (registrantKey != null ? registrantKey.hashCode() : 0);
    result = 31 * result + (isRecordingAvailable ? 1 : 0);
    result = 31 * result + (disclaimerText != null ? disclaimerText.hashCode() : 0);
    result = 31 * result + (isDisclaimerEnabled ? 1 : 0);
    return result;
  }
}
