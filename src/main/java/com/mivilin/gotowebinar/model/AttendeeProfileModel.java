package com.mivilin.gotowebinar.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.mivilin.gotowebinar.ui.util.StringUtils;

/**
 * Persists the attendee name and email in shared preferences and splits the stored name for
 * registration forms.
 */
public class AttendeeProfileModel implements IAttendeeProfileModel {

    private static final String PREF_PARTICIPANT_NAME = "PREF_PARTICIPANT_NAME";
    private static final String PREF_PARTICIPANT_EMAIL = "PREF_PARTICIPANT_EMAIL";

    // Hold name of attendee. Until dispose() is called, always contains the most recent attendee name value.
    private StringPreference attendeeNameStringPreference;
    // Hold email of attendee. Until dispose() is called, always contains the most recent attendee email value.
    private StringPreference attendeeEmailStringPreference;

    public AttendeeProfileModel(SharedPreferences defaultSharedPreferences) {
        // An empty default means a missing preference reads as "", so trim() in
        // splitFirstAndLastName does not meet null.
        attendeeNameStringPreference = new StringPreference(defaultSharedPreferences, PREF_PARTICIPANT_NAME, "");
        attendeeEmailStringPreference = new StringPreference(defaultSharedPreferences, PREF_PARTICIPANT_EMAIL, "");
    }

    @Override
    public void setAttendeeName(String fullName) {
        attendeeNameStringPreference.set(fullName);
    }

    @Override
    public void setAttendeeEmail(String email) {
        attendeeEmailStringPreference.set(email);
    }

    @Override
    public String getAttendeeName() {
        return attendeeNameStringPreference.get();
    }

    @Override
    public String getAttendeeEmail() {
        return attendeeEmailStringPreference.get();
    }

    @Override
    public String getAttendeeFirstName() {
        return splitFirstAndLastName()[0];
    }

    @Override
    public String getAttendeeLastName() {
        return splitFirstAndLastName()[1];
    }

    @Override
    public boolean isNameValidForRegistration() {
        String[] result = splitFirstAndLastName();
        String firstName = result[0];
        String lastName = result[1];
        // Both first and last name must be set.
        return !TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName);
    }

    @Override
    public boolean isEmailValidForRegistration() {
        return StringUtils.isEmailAddressValid(getAttendeeEmail());
    }

    @Override
    public void dispose() {
        // Deletes the stored values, not just this object's reference, so the name and email are
        // gone from preferences too.
        attendeeEmailStringPreference.delete();
        attendeeNameStringPreference.delete();
    }

    /**
     * Last word becomes the last name and the rest the first name. "Ann Marie Lee" gives ["Ann
     * Marie", "Lee"]. One word, or "", gives [name, ""].
     */
    private String[] splitFirstAndLastName() {
        String fullName = getAttendeeName().trim();
        String firstName = fullName;
        String lastName = "";
        // Splits names on any run of whitespace; the last word is the last name, the rest the first name.
        String[] names = fullName.split("\\s+");
        int numberOfNames = names.length;
        if (numberOfNames > 1) {
            lastName = names[numberOfNames - 1];
            firstName = fullName.substring(0, fullName.length() - lastName.length()).trim();
        }
        return new String[]{firstName, lastName};
    }

}
