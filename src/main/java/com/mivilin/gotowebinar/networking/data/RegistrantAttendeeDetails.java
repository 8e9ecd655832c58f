/*
 * Merges a registrant record with optional attendance data into one flat view. Both constructors
 * copy the registration fields through setFields. The two-argument constructor first checks that
 * both records share a registrant key, then adds the join time and attendance seconds. Without an
 * attendee, joinTime stays null and attendance time stays 0, so hasAttended reports false.
 */
package com.mivilin.gotowebinar.networking.data;

import com.mivilin.gotowebinar.networking.data.join.attendee.RegistrantDetails;
import com.mivilin.gotowebinar.networking.data.registration.RegistrantStatus;
import com.mivilin.gotowebinar.networking.util.exceptions.RegistrantMismatchException;

public class RegistrantAttendeeDetails {

    private String firstName;
    private String lastName;
    private String registrantKey;
    private String attendeeId;
    private RegistrantStatus registrationStatus;
    private String joinUrl;
    private String registrationDate;
    private String email;
    private String joinTime;
    /**
     * A primitive long, so it defaults to 0 when no attendee is given.
     */
    private long attendanceTimeInSeconds;

    public RegistrantAttendeeDetails(RegistrantDetails registrant, AttendeeDetails attendee) {
        // Calls equals on the registrant's key, so a null registrant key throws
        // NullPointerException. A key that differs throws RegistrantMismatchException before any
        // field is set.
        if (!registrant.getRegistrantKey().equals(attendee.getRegistrantKey())) {
            throw new RegistrantMismatchException();
        }
        setFields(registrant);
        joinTime = attendee.getJoinTime();
        attendanceTimeInSeconds = attendee.getAttendanceTimeInSeconds();
    }

    public RegistrantAttendeeDetails(RegistrantDetails registrant) {
        setFields(registrant);
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFullName() {
        // Joins the two names with one space; a null part prints as "null", so first "Ann" with a
        // null last name gives "Ann null".
        return firstName + " " + lastName;
    }

    public String getRegistrantKey() {
        return registrantKey;
    }

    public String getAttendeeId() {
        return attendeeId;
    }

    public RegistrantStatus getRegistrationStatus() {
        return registrationStatus;
    }

    public String getJoinUrl() {
        return joinUrl;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getEmail() {
        return email;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public long getAttendanceTimeInSeconds() {
        return attendanceTimeInSeconds;
    }

    /**
     * Attendance time is the only field that can change after construction.
     */
    public void setAttendanceTimeInSeconds(long attendanceTimeInSeconds) {
        this.attendanceTimeInSeconds = attendanceTimeInSeconds;
    }

    /**
     * Attendance is judged only by joinTime, not by the seconds; a record built with an attendee
     * whose join time is null counts as not attended.
     */
    public boolean hasAttended() {
        return joinTime != null;
    }

    /**
     * Shared by both constructors; copies each registration value unchanged, with the status taken
     * from getStatus.
     */
    private void setFields(RegistrantDetails registrant) {
        firstName = registrant.getFirstName();
        lastName = registrant.getLastName();
        registrantKey = registrant.getRegistrantKey();
        attendeeId = registrant.getAttendeeId();
        registrationStatus = registrant.getStatus();
        joinUrl = registrant.getJoinUrl();
        registrationDate = registrant.getRegistrationDate();
        email = registrant.getEmail();
    }
}
