/*
 * Stores which sign-in layout to show.
 */
package com.mivilin.gotowebinar.model.api;

public interface ISignInUiTypeModel
{
    void setSignInUiType(final SignInUiType signInUiType);
    SignInUiType getSignInUiType();

    enum SignInUiType
    {
        MULTIPLE_SIGN_IN_BUTTONS_ORGANIZER_TOP(0),
        MULTIPLE_SIGN_IN_BUTTONS_ATTENDEE_TOP(1),
        UNIFIED_SIGN_IN_BUTTON(2);

        private int uiType;

        /**
         * Each constant carries a fixed code from 0 to 2, read through getUiType, which stays the
         * same if constants are reordered, unlike ordinal().
         */
        SignInUiType(final int uiType)
        {
            this.uiType = uiType;
        }

        public int getUiType()
        {
            return uiType;
        }
    }
}
