/*
 * Maps integer codes for the attendee auth screen's UI variants to enum constants and back; from()
 * scans every constant for a matching code.
 */
package com.mivilin.gotowebinar.ui.util;

public class ABTestUtils {
    public enum AttendeeAuthUiType {
        ORGANIZER_ABOVE_SOCIAL_SIGN_IN(0),
        ORGANIZER_BELOW_SOCIAL_SIGN_IN(1),
        ORGANIZER_ABOVE_SOCIAL_SIGN_IN_NO_HEADING(2);

        private int uiType;

        private AttendeeAuthUiType(int uiType) {
            this.uiType = uiType;
        }

        public int getUiType() {
            return uiType;
        }

        /**
         * Linear search over values(); an unmatched code such as 7 falls back to
         * ORGANIZER_ABOVE_SOCIAL_SIGN_IN, the constant with code 0.
         */
        public static AttendeeAuthUiType from(Integer uiType) {
            for (AttendeeAuthUiType authType : AttendeeAuthUiType.values()) {
                if (authType.getUiType() == uiType) {
                    return authType;
                }
            }
            return ORGANIZER_ABOVE_SOCIAL_SIGN_IN;
        }

    }
}
