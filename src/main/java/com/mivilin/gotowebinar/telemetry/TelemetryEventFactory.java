/*
 * Builds a named event filled with the properties shared by these events: a user key, the
 * authentication type, device brand, device and CPU ABI, the default locale, fixed version and
 * build values, and a source tag. Identity comes from TelemetrySharedPreferencesManager and device
 * data from android.os.Build. Creating the event object itself is left to the given ITelemetry.
 */
package com.mivilin.gotowebinar.telemetry;

import android.os.Build;

import java.util.Locale;

public class TelemetryEventFactory {

    protected static final String SUPERPROPERTY_AUTHENTICATED_AS = "Authenticated As";
    protected static final String SUPERPROPERTY_USER_KEY = "User Key";
    private static final String SUPERPROPERTY_HW_NAME = "HW Name";
    private static final String SUPERPROPERTY_OS_NAME = "OS Name";
    private static final String SUPERPROPERTY_OS_ARCH = "OS Arch";
    private static final String SUPERPROPERTY_OS_LOCALE = "OS Locale";
    private static final String SUPERPROPERTY_EP_VERSION = "EP Version";
    private static final String SUPERPROPERTY_EP_BUILD = "EP Build";
    private static final String SUPERPROPERTY_EV_SOURCE = "EP Source";

    static ITelemetry.IEvent createEventWithSuperProperties(EventName eventName, ITelemetry telemetry,
                                                            TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
        ITelemetry.IEvent event = telemetry.createEvent(eventName.toString());
        String userKey = telemetrySharedPreferencesManager.getLastKnownOrganizerKey();
        // The user key falls back from the organizer key to the attendee key to the literal
        // "None"; with no organizer key and an attendee key "abc", "User Key" is "abc".
        if (userKey != null) {
            event.add(SUPERPROPERTY_USER_KEY, userKey);
        } else {
            userKey = telemetrySharedPreferencesManager.getLastKnownAttendeeKey();
            if (userKey != null) {
                event.add(SUPERPROPERTY_USER_KEY, userKey);
            } else {
                event.add(SUPERPROPERTY_USER_KEY, "None");
            }
        }
        TelemetrySharedPreferencesManager.AuthenticationType authenticationType =
                telemetrySharedPreferencesManager.getAuthenticationType();
        // With neither login the type is NONE, so "Authenticated As" is sent as "None" rather than
        // left out.
        if (authenticationType != null) {
            event.add(SUPERPROPERTY_AUTHENTICATED_AS, authenticationType.toString());
        }

        event.add(SUPERPROPERTY_HW_NAME, Build.BRAND);
        event.add(SUPERPROPERTY_OS_NAME, Build.DEVICE);
        event.add(SUPERPROPERTY_OS_ARCH, Build.CPU_ABI);
        // Locale.toString gives a form such as "en_US", and it is read again on each call.
        event.add(SUPERPROPERTY_OS_LOCALE, Locale.getDefault().toString());
        // Version and build are fixed literals here and are not read from the installed package.
        event.add(SUPERPROPERTY_EP_VERSION, "3.13.9");
        event.add(SUPERPROPERTY_EP_BUILD, String.valueOf(146));
        event.add(SUPERPROPERTY_HW_NAME, Build.BRAND);
        event.add(SUPERPROPERTY_EV_SOURCE, "G2W.Mobile.Android");

        return event;
    }

}
