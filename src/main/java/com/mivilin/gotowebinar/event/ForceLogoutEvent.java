/*
 * Carries the IAuthController.AuthFailureReason given at construction; there is no setter, so
 * receivers read exactly that value.
 */
package com.mivilin.gotowebinar.event;

import com.mivilin.gotowebinar.controller.api.IAuthController;

public class ForceLogoutEvent {
    private IAuthController.AuthFailureReason failureReason;
    public ForceLogoutEvent(IAuthController.AuthFailureReason failureReason) {
        this.failureReason = failureReason;
    }
    public IAuthController.AuthFailureReason getFailureReason() {
        return failureReason;
    }
}
