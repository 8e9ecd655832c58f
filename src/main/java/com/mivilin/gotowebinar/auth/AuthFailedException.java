/*
 * Unchecked exception holding an auth failure reason for callers to inspect; the reason is stored
 * exactly as given, even null.
 */
package com.mivilin.gotowebinar.auth;

import com.mivilin.gotowebinar.controller.api.IAuthController;

public class AuthFailedException extends RuntimeException {

    private IAuthController.AuthFailureReason failureReason;

    public AuthFailedException(IAuthController.AuthFailureReason reason) {
        this.failureReason = reason;
    }

    public IAuthController.AuthFailureReason getFailureReason() {
        return failureReason;
    }
}
