/*
 * Holds which sign-in UI type to show, defaulting to UNIFIED_SIGN_IN_BUTTON, and maps an integer
 * code to a type.
 */
package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.ISignInUiTypeModel;

public class SignInUiTypeModel implements ISignInUiTypeModel {

    private SignInUiType signInUiType = SignInUiType.UNIFIED_SIGN_IN_BUTTON;

    @Override
    public SignInUiType getSignInUiType() {
        return signInUiType;
    }

    @Override
    public void setSignInUiType(final SignInUiType uiType) {
        signInUiType = uiType;
    }

    /**
     * Linear search over the enum values. Any code that matches no type falls back to
     * UNIFIED_SIGN_IN_BUTTON rather than failing.
     */
    public static SignInUiType from(final Integer uiTypeValue) {
        for (SignInUiType type : SignInUiType.values()) {
            if (type.getUiType() == uiTypeValue) {
                return type;
            }
        }
        return SignInUiType.UNIFIED_SIGN_IN_BUTTON;
    }
}
