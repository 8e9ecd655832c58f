package com.mivilin.gotowebinar.service.api;

import com.mivilin.gotowebinar.di.component.JoinComponent;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;

/**
 * Main entry point when binding to webinar joining service.
 */
public interface IJoinBinder {
    /**
     * Snapshot of a join attempt; the failure reason is read together with the status to tell the
     * user why joining stopped.
     */
    interface IJoinState {
        /**
         * Values above SESSION_CONNECTION_ERROR come from REST and session connection steps, the
         * ones below are meant for the UI to interpret.
         */
        enum FailureReason {
            // REST failure
            GET_JOIN_INFO_JSON_ERROR, // get join info
            REGISTRATION_WAITING, // registering and waiting approval, cannot join yet.
            REGISTRATION_DENIED, // registration not approved by organizer, cannot join.
            WEBINARINFO_JSON_ERROR, // Webinar Info
            // MCC failure
            SESSION_CONNECTION_ERROR,
            // UI interpretable failures
            WEBINAR_NOT_FOUND, // if MCC does not find webinar
            NETWORK_ERROR, // if device does not have network connection
            REGISTRANT_NOT_FOUND,
            JOINED_ON_OTHER_DEVICE,
            USER_CANCELED_JOIN,
            MCC_JOIN_TIMEOUT,
            AUTH_ERROR,
            UNEXPECTED_ERROR;
        }

        /**
         * PASSWORD_REQUIRED and PERMISSION_REQUIRED are pauses that need user input before the
         * join can continue.
         */
        enum Status {
            NONE,
            IN_PROGRESS,
            PASSWORD_REQUIRED,
            FAILED,
            PERMISSION_REQUIRED
        }

        /**
         * Current step of the join attempt.
         */
        Status getStatus();

        /**
         * Why the join stopped, read when the status is FAILED.
         */
        FailureReason getFailureReason();
    }

    /**
     * Prepares binder to map injection targets.
     */
    void inject();

    /**
     * Updates the notification depending on whether the app is in foreground.
     *
     * @param appInForeground true means app in foreground.
     */
    void updateNotification(boolean appInForeground);

    /**
     * Starts joining session.
     */
    void joinSession();

    /**
     * Set password.
     *
     * @param password webinar password.
     */
    void setPassword(String password);

    /**
     * Cancels a join procedure.
     */
    void cancelJoin();

    /**
     * Returns current state of webinar joining.
     *
     * @return {@link IJoinState}
     */
    IJoinState getJoinState();

    /**
     * Returns details of current webinar, if available.
     *
     * @return {@link IWebinarDetails}
     */
    IWebinarDetails getWebinarDetails();

    /**
     * Get actual {@link JoinComponent}.
     *
     * @return {@link JoinComponent}
     */
    JoinComponent getJoinComponent();

    /**
     * Notifies that the permissions have been asked.
     */
    void permissionsAsked();
}
