/*
 * Same contract for session screens: self-injection plus access to the SessionComponent.
 */
package com.mivilin.gotowebinar.ui.api;

import com.mivilin.gotowebinar.di.component.SessionComponent;

public interface ISessionUi {
    void inject();
    SessionComponent getSessionComponent();
}
