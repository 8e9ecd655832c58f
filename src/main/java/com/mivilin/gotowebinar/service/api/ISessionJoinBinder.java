/*
 * Declares one callback that hands a connected session, its webinar info, join timing properties
 * and the application object to whatever implements it.
 */
package com.mivilin.gotowebinar.service.api;

import com.pelvaro.commoncomponents.api.ISession;
import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.telemetry.JoinTimeProperties;

public interface ISessionJoinBinder {

    /**
     * Called when the session has connected.
     */
    void onSessionConnected(ISession session, IWebinarInfo webinarInfo, JoinTimeProperties joinTimeProperties, GoToWebinarApp gotowebinarApp);
}
