/*
 * Contract for a screen that injects itself and exposes its JoinComponent.
 */
package com.mivilin.gotowebinar.ui.api;

import com.mivilin.gotowebinar.di.component.JoinComponent;

public interface IJoinUi {
    void inject();
    JoinComponent getJoinComponent();
}
