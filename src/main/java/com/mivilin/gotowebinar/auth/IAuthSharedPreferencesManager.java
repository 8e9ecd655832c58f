/*
 * Contract for the stored auth-state bytes and the last organizer key: set, read, check presence
 * and clear.
 */
package com.mivilin.gotowebinar.auth;

public interface IAuthSharedPreferencesManager {

    void setAuthState(byte[] authState);

    byte[] getAuthState();

    boolean hasAuthState();

    void clearAuthState();

    String getLastKnownOrganizerKey();

    void setLastKnownOrganizerKey(String organizerKey);

    void clearLastKnownOrganizerKey();
}
