/*
 * Declares a read-only, Serializable view of a past webinar session. It covers who created and
 * started the session, how many registrants attended, its keys, name and times, and extra webinar
 * info.
 */
package com.mivilin.gotowebinar.networking.data;

import java.io.Serializable;

public interface IPastSessionDetails extends Serializable {
    String getBuildNumber();

    String getCreatingOrganizerKey();

    String getCreatingOrganizerName();

    String getStartingOrganizerKey();

    String getStartingOrganizerName();

    Integer getRegistrantsAttended();

    String getSessionKey();

    String getWebinarKey();

    String getWebinarID();

    String getWebinarName();

    String getStartTime();

    String getEndTime();

    PastSessionWebinarInfo getWebinarInfo();
}
