/*
 * Carries the IAuthController.AuthFailureReason for a failed authentication; the value is stored
 * once in the constructor and has no setter, so it stays as given.
 */
package com.mivilin.gotowebinar.event.auth;

import com.mivilin.gotowebinar.controller.api.IAuthController;

public class AuthFailedEvent {
    private IAuthController.AuthFailureReason authFailureReason;
    public AuthFailedEvent(IAuthController.AuthFailureReason authFailureReason) {
        this.authFailureReason = authFailureReason;
    }
    public IAuthController.AuthFailureReason getAuthFailureReason() {
        return authFailureReason;
    }
}
