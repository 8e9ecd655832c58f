package com.mivilin.gotowebinar.service.api;

import android.content.Context;

import com.mivilin.gotowebinar.di.component.SessionComponent;
import com.mivilin.gotowebinar.model.api.ISessionModel;

/**
 * Gives access to session and logged in user information.
 */
public interface ISessionBinder {
    /**
     * Prepares binder to map injection targets.
     */
    void inject();

    /**
     * Returns true if all necessary session information is available to use it i.e. session component is ready.
     *
     * @return true if all necessary information are available.
     */
    boolean isGraphInitialized();

    /**
     * Leave session in service.
     *
     * @param reason Reason of leaving.
     */
    void leaveSession(ISessionModel.LeaveReason reason);

    /**
     * @return Current network connection state.
     */
    ISessionModel.NetworkConnectionState getNetworkConnectionState();

    /**
     * @return For session-dependant component injection.
     */
    SessionComponent getSessionComponent();

    /**
     * @return Current context
     */
    Context getContext();
}
