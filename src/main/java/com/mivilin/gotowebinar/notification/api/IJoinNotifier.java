/*
 * Contract for pre-session notifications, with the request code and action their tap intents
 * carry.
 */
package com.mivilin.gotowebinar.notification.api;

import android.app.Notification;

public interface IJoinNotifier {
    int REQ_CODE_INTENT = 5000;

    String NOTIFICATION_ACTION_INTENT = "NOTIFICATION_ACTION_INTENT";

    Notification getJoiningNotification();

    Notification getHallwayNotification();
}
