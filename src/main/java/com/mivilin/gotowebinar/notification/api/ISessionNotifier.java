/*
 * Contract for the in-session notification. The action strings are what SessionService receives
 * when a button is pressed.
 */
package com.mivilin.gotowebinar.notification.api;

import android.app.Notification;

public interface ISessionNotifier {
    int REQ_CODE_INTENT = 2000;
    /**
     * Shared by every action button, which is safe only because each button uses a different
     * action string.
     */
    int REQ_CODE_ACTION = 2001;

    /**
     * Equal to IJoinNotifier's value; the request codes and target classes tell them apart.
     */
    String NOTIFICATION_ACTION_INTENT = "NOTIFICATION_ACTION_INTENT";
    String NOTIFICATION_ACTION_MUTE = "NOTIFICATION_ACTION_MUTE";
    String NOTIFICATION_ACTION_UNMUTE = "NOTIFICATION_ACTION_UNMUTE";
    String NOTIFICATION_ACTION_HAND_RAISE = "NOTIFICATION_ACTION_HAND_RAISE";
    String NOTIFICATION_ACTION_HAND_LOWER = "NOTIFICATION_ACTION_HAND_LOWER";
    String NOTIFICATION_ACTION_LEAVE = "NOTIFICATION_ACTION_LEAVE";
    String NOTIFICATION_ACTION_START_SCREEN_SHARING = "NOTIFICATION_ACTION_START_SCREEN_SHARING";
    String NOTIFICATION_ACTION_STOP_SCREEN_SHARING = "NOTIFICATION_ACTION_STOP_SCREEN_SHARING";

    Notification getNotification();
}
