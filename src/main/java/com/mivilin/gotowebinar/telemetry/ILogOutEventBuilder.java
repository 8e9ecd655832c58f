/*
 * Declares a log-out callback that states whether the log-out was automatic.
 */
package com.mivilin.gotowebinar.telemetry;

public interface ILogOutEventBuilder {
    void onLoggedOut(final boolean automaticLogOut);
}
