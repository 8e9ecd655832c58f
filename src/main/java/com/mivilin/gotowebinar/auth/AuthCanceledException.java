/*
 * Unchecked exception that carries an auth failure reason, read back by getFailureReason; it
 * passes no message to its superclass.
 */
package com.mivilin.gotowebinar.auth;

import com.mivilin.gotowebinar.controller.api.IAuthController;

public class AuthCanceledException extends RuntimeException {

    private IAuthController.AuthFailureReason failureReason;

    public AuthCanceledException(IAuthController.AuthFailureReason reason) {
        this.failureReason = reason;
    }

    public IAuthController.AuthFailureReason getFailureReason() {
        return failureReason;
    }
}
