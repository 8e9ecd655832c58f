/*
 * Builds the IADSSOEnvironment for a given Environment from per-environment constants. Each
 * environment has a client ID, an auth-service base URI ending in "oauth/", and custom-scheme
 * redirect URIs. getAuthEnvironment joins the base with fixed relative paths to form the grant,
 * token and revoke URIs. It formats the client ID and one redirect into the logout template for
 * each of the four logout URLs. Everything else is passed through unchanged.
 */
package com.mivilin.gotowebinar.environment.auth;

import com.mivilin.gotowebinar.environment.Environment;

public class ADSSOEnvironmentBuilder {

    /**
     * Mock constants match the ED ones in client ID and redirect URIs (g2w-dev scheme); only the
     * auth base URI differs.
     */
    private static final String MOCK_REDIRECT_URI = "g2w-dev://launchApp";
    private static final String MOCK_ATTENDEE_REDIRECT_URI = "g2w-dev://launchAppAttendee";
    private static final String MOCK_LOGOUT_REDIRECT_URI = "g2w-dev://logout";
    private static final String MOCK_LOGOUT_ATTENDEE_REDIRECT_URI = "g2w-dev://logoutAttendee";
    private static final String MOCK_FORCE_LOGOUT_ATTENDEE_REDIRECT_URI = "g2w-dev://forceLogoutAttendee";
    private static final String MOCK_FORCE_LOGOUT_ATTENDEE_AND_AUTOJOIN_REDIRECT_URI = "g2w-dev://forceLogoutAttendeeAndAutoJoin";
    private static final String MOCK_CLIENT_ID = "CLIENT_ID_PLACEHOLDER_3";
    private static final String MOCK_AUTH_SERVICE_BASE_URI = "https://auth-mock.test.example/oauth/";

    /**
     * ED redirects share the g2w-dev scheme with mock mode, so the app must handle that scheme in
     * both builds.
     */
    private static final String ED_REDIRECT_URI = "g2w-dev://launchApp";
    private static final String ED_ATTENDEE_REDIRECT_URI = "g2w-dev://launchAppAttendee";
    private static final String ED_LOGOUT_REDIRECT_URI = "g2w-dev://logout";
    private static final String ED_LOGOUT_ATTENDEE_REDIRECT_URI = "g2w-dev://logoutAttendee";
    private static final String ED_FORCE_LOGOUT_ATTENDEE_REDIRECT_URI = "g2w-dev://forceLogoutAttendee";
    private static final String ED_FORCE_LOGOUT_ATTENDEE_AND_AUTOJOIN_REDIRECT_URI = "g2w-dev://forceLogoutAttendeeAndAutoJoin";
    private static final String ED_CLIENT_ID = "CLIENT_ID_PLACEHOLDER_3";
    private static final String ED_AUTH_SERVICE_BASE_URI = "https://auth-ed.test.example/oauth/";

    /**
     * RC has its own g2w-rc scheme and its own client ID, unlike every other environment.
     */
    private static final String RC_REDIRECT_URI = "g2w-rc://launchApp";
    private static final String RC_ATTENDEE_REDIRECT_URI = "g2w-rc://launchAppAttendee";
    private static final String RC_LOGOUT_REDIRECT_URI = "g2w-rc://logout";
    private static final String RC_LOGOUT_ATTENDEE_REDIRECT_URI = "g2w-rc://logoutAttendee";
    private static final String RC_FORCE_LOGOUT_ATTENDEE_REDIRECT_URI = "g2w-rc://forceLogoutAttendee";
    private static final String RC_FORCE_LOGOUT_ATTENDEE_AND_AUTOJOIN_REDIRECT_URI = "g2w-rc://forceLogoutAttendeeAndAutoJoin";
    private static final String RC_CLIENT_ID = "CLIENT_ID_PLACEHOLDER_2";
    private static final String RC_AUTH_SERVICE_BASE_URI = "https://login-rc.test.example/oauth/";

    /**
     * STAGE and LIVE share the g2w scheme, the redirect URIs and the client ID. Only the auth base
     * URI distinguishes them.
     */
    private static final String STAGE_REDIRECT_URI = "g2w://launchApp";
    private static final String STAGE_ATTENDEE_REDIRECT_URI = "g2w://launchAppAttendee";
    private static final String STAGE_LOGOUT_REDIRECT_URI = "g2w://logout";
    private static final String STAGE_LOGOUT_ATTENDEE_REDIRECT_URI = "g2w://logoutAttendee";
    private static final String STAGE_FORCE_LOGOUT_ATTENDEE_REDIRECT_URI = "g2w://forceLogoutAttendee";
    private static final String STAGE_FORCE_LOGOUT_ATTENDEE_AND_AUTOJOIN_REDIRECT_URI = "g2w://forceLogoutAttendeeAndAutoJoin";
    private static final String STAGE_CLIENT_ID = "CLIENT_ID_PLACEHOLDER_1";
    private static final String STAGE_AUTH_SERVICE_BASE_URI = "https://login-stage.service.example/oauth/";

    private static final String LIVE_REDIRECT_URI = "g2w://launchApp";
    private static final String LIVE_ATTENDEE_REDIRECT_URI = "g2w://launchAppAttendee";
    private static final String LIVE_LOGOUT_REDIRECT_URI = "g2w://logout";
    private static final String LIVE_LOGOUT_ATTENDEE_REDIRECT_URI = "g2w://logoutAttendee";
    private static final String LIVE_FORCE_LOGOUT_ATTENDEE_REDIRECT_URI = "g2w://forceLogoutAttendee";
    private static final String LIVE_FORCE_LOGOUT_ATTENDEE_AND_AUTOJOIN_REDIRECT_URI = "g2w://forceLogoutAttendeeAndAutoJoin";
    private static final String LIVE_CLIENT_ID = "CLIENT_ID_PLACEHOLDER_1";
    private static final String LIVE_AUTH_SERVICE_BASE_URI = "https://login.service.example/oauth/";

    /**
     * These paths are appended to a base URI that already ends in "oauth/", so the grant URI
     * becomes ".../oauth/authorize".
     */
    private static final String GRANT_URI = "authorize";
    private static final String TOKEN_URI = "token";
    private static final String REVOKE_URI = "revoke";
    private static final String LOGOUT_URI = "logout?client_id=%1$s&redirect_uri=%2$s";

    /**
     * A switch on a null enum throws NullPointerException before any case is tested. Any
     * Environment constant other than these five reaches default and returns null, so callers must
     * handle a null result.
     */
    public static IADSSOEnvironment getAuthEnvironment(final Environment environment) {
        switch (environment) {
            case MOCK_MODE:
                return new ADSSOEnvironment(MOCK_CLIENT_ID,
                        (MOCK_AUTH_SERVICE_BASE_URI + GRANT_URI),
                        (MOCK_AUTH_SERVICE_BASE_URI + TOKEN_URI),
                        MOCK_REDIRECT_URI,
                        MOCK_ATTENDEE_REDIRECT_URI,
                        (MOCK_AUTH_SERVICE_BASE_URI + REVOKE_URI),
                        (MOCK_AUTH_SERVICE_BASE_URI + String.format(LOGOUT_URI, MOCK_CLIENT_ID, MOCK_LOGOUT_REDIRECT_URI)),
                        MOCK_LOGOUT_REDIRECT_URI,
                        (MOCK_AUTH_SERVICE_BASE_URI + String.format(LOGOUT_URI, MOCK_CLIENT_ID, MOCK_LOGOUT_ATTENDEE_REDIRECT_URI)),
                        (MOCK_AUTH_SERVICE_BASE_URI + String.format(LOGOUT_URI, MOCK_CLIENT_ID, MOCK_FORCE_LOGOUT_ATTENDEE_REDIRECT_URI)),
                        (MOCK_AUTH_SERVICE_BASE_URI + String.format(LOGOUT_URI,
                                MOCK_CLIENT_ID, MOCK_FORCE_LOGOUT_ATTENDEE_AND_AUTOJOIN_REDIRECT_URI)));
            // Same shape as mock mode, but grant, token, revoke and logout URLs are rooted at the
            // ED auth base.
            case ED:
                return new ADSSOEnvironment(ED_CLIENT_ID,
                        (ED_AUTH_SERVICE_BASE_URI + GRANT_URI),
                        (ED_AUTH_SERVICE_BASE_URI + TOKEN_URI),
                        ED_REDIRECT_URI,
                        ED_ATTENDEE_REDIRECT_URI,
                        (ED_AUTH_SERVICE_BASE_URI + REVOKE_URI),
                        (ED_AUTH_SERVICE_BASE_URI + String.format(LOGOUT_URI, ED_CLIENT_ID, ED_LOGOUT_REDIRECT_URI)),
                        ED_LOGOUT_REDIRECT_URI,
                        (ED_AUTH_SERVICE_BASE_URI + String.format(LOGOUT_URI, ED_CLIENT_ID, ED_LOGOUT_ATTENDEE_REDIRECT_URI)),
                        (ED_AUTH_SERVICE_BASE_URI + String.format(LOGOUT_URI, ED_CLIENT_ID, ED_FORCE_LOGOUT_ATTENDEE_REDIRECT_URI)),
                        (ED_AUTH_SERVICE_BASE_URI + String.format(LOGOUT_URI,
                                ED_CLIENT_ID, ED_FORCE_LOGOUT_ATTENDEE_AND_AUTOJOIN_REDIRECT_URI)));
            // Uses RC's own client ID in all four logout URLs as well as in the first argument, so
            // changing RC_CLIENT_ID updates both.
            case RC:
                return new ADSSOEnvironment(RC_CLIENT_ID,
                        (RC_AUTH_SERVICE_BASE_URI + GRANT_URI),
                        (RC_AUTH_SERVICE_BASE_URI + TOKEN_URI),
                        RC_REDIRECT_URI,
                        RC_ATTENDEE_REDIRECT_URI,
                        (RC_AUTH_SERVICE_BASE_URI + REVOKE_URI),
                        (RC_AUTH_SERVICE_BASE_URI + String.format(LOGOUT_URI, RC_CLIENT_ID, RC_LOGOUT_REDIRECT_URI)),
                        RC_LOGOUT_REDIRECT_URI,
                        (RC_AUTH_SERVICE_BASE_URI + String.format(LOGOUT_URI, RC_CLIENT_ID, RC_LOGOUT_ATTENDEE_REDIRECT_URI)),
                        (RC_AUTH_SERVICE_BASE_URI + String.format(LOGOUT_URI, RC_CLIENT_ID, RC_FORCE_LOGOUT_ATTENDEE_REDIRECT_URI)),
                        (RC_AUTH_SERVICE_BASE_URI + String.format(LOGOUT_URI,
                                RC_CLIENT_ID, RC_FORCE_LOGOUT_ATTENDEE_AND_AUTOJOIN_REDIRECT_URI)));
            // The output differs from LIVE only in host, because the client ID and the redirects
            // are identical.
            case STAGE:
                return new ADSSOEnvironment(STAGE_CLIENT_ID,
                        (STAGE_AUTH_SERVICE_BASE_URI + GRANT_URI),
                        (STAGE_AUTH_SERVICE_BASE_URI + TOKEN_URI),
                        STAGE_REDIRECT_URI,
                        STAGE_ATTENDEE_REDIRECT_URI,
                        (STAGE_AUTH_SERVICE_BASE_URI + REVOKE_URI),
                        (STAGE_AUTH_SERVICE_BASE_URI + String.format(LOGOUT_URI, STAGE_CLIENT_ID, STAGE_LOGOUT_REDIRECT_URI)),
                        STAGE_LOGOUT_REDIRECT_URI,
                        (STAGE_AUTH_SERVICE_BASE_URI + String.format(LOGOUT_URI, STAGE_CLIENT_ID, STAGE_LOGOUT_ATTENDEE_REDIRECT_URI)),
                        (STAGE_AUTH_SERVICE_BASE_URI + String.format(LOGOUT_URI, STAGE_CLIENT_ID, STAGE_FORCE_LOGOUT_ATTENDEE_REDIRECT_URI)),
                        (STAGE_AUTH_SERVICE_BASE_URI + String.format(LOGOUT_URI,
                                STAGE_CLIENT_ID, STAGE_FORCE_LOGOUT_ATTENDEE_AND_AUTOJOIN_REDIRECT_URI)));
            // Every URL here is rooted at LIVE_AUTH_SERVICE_BASE_URI; the redirect URIs are passed
            // as given.
            case LIVE:
                return new ADSSOEnvironment(LIVE_CLIENT_ID,
                        (LIVE_AUTH_SERVICE_BASE_URI + GRANT_URI),
                        (LIVE_AUTH_SERVICE_BASE_URI + TOKEN_URI),
                        LIVE_REDIRECT_URI,
                        LIVE_ATTENDEE_REDIRECT_URI,
                        (LIVE_AUTH_SERVICE_BASE_URI + REVOKE_URI),
                        (LIVE_AUTH_SERVICE_BASE_URI + String.format(LOGOUT_URI, LIVE_CLIENT_ID, LIVE_LOGOUT_REDIRECT_URI)),
                        LIVE_LOGOUT_REDIRECT_URI,
                        (LIVE_AUTH_SERVICE_BASE_URI + String.format(LOGOUT_URI, LIVE_CLIENT_ID, LIVE_LOGOUT_ATTENDEE_REDIRECT_URI)),
                        (LIVE_AUTH_SERVICE_BASE_URI + String.format(LOGOUT_URI, LIVE_CLIENT_ID, LIVE_FORCE_LOGOUT_ATTENDEE_REDIRECT_URI)),
                        (LIVE_AUTH_SERVICE_BASE_URI + String.format(LOGOUT_URI,
                                LIVE_CLIENT_ID, LIVE_FORCE_LOGOUT_ATTENDEE_AND_AUTOJOIN_REDIRECT_URI)));
            // Returning null here rather than throwing means an unsupported environment shows up
            // only when the caller uses the result.
            default:
                return null;
        }
    }
}
