/*
 * Holds the eleven OAuth and redirect strings for one environment and returns them through
 * IADSSOEnvironment getters. ADSSOEnvironmentBuilder computes every value and passes them to the
 * constructor. The class has no setters, so an instance keeps those values for its lifetime.
 * Nothing is validated, and a null argument is simply returned later by its getter.
 */
package com.mivilin.gotowebinar.environment.auth;

public class ADSSOEnvironment implements IADSSOEnvironment {
    private String clientId;
    private String grantUri;
    private String tokenUri;
    private String authRedirectUri;
    private String attendeeAuthRedirectUri;
    private String revokeUri;
    private String logoutUri;
    private String logoutRedirectUri;
    /**
     * Returned by getAttendeeLogOutUrl, whose name does not follow the field's name.
     */
    private String attendeeLogoutUri;
    private String attendeeForceLogoutUri;
    private String attendeeForceLogoutAndAutoJoinUri;

    /**
     * All parameters are Strings taken by position. Swapping two still compiles, and the wrong URI
     * then comes back from a getter. ADSSOEnvironmentBuilder passes them in exactly this order.
     */
    public ADSSOEnvironment(final String clientId, final String grantUri, final String tokenUri,
                            final String authRedirectUri, final String attendeeAuthRedirectUri, final String revokeUri,
                            final String logoutUri, final String logoutRedirectUri, final String attendeeLogoutUri,
                            final String attendeeForceLogoutUri, final String attendeeForceLogoutAndAutoJoinUri) {
        this.clientId = clientId;
        this.grantUri = grantUri;
        this.tokenUri = tokenUri;
        this.authRedirectUri = authRedirectUri;
        this.attendeeAuthRedirectUri = attendeeAuthRedirectUri;
        this.revokeUri = revokeUri;
        this.logoutUri = logoutUri;
        this.logoutRedirectUri = logoutRedirectUri;
        this.attendeeLogoutUri = attendeeLogoutUri;
        this.attendeeForceLogoutUri = attendeeForceLogoutUri;
        this.attendeeForceLogoutAndAutoJoinUri = attendeeForceLogoutAndAutoJoinUri;
    }

    @Override
    public String getClientId() {
        return clientId;
    }

    @Override
    public String getGrantUri() {
        return grantUri;
    }

    @Override
    public String getTokenUri() {
        return tokenUri;
    }

    @Override
    public String getAuthRedirectUri() {
        return authRedirectUri;
    }

    @Override
    public String getRevokeUri() {
        return revokeUri;
    }

    @Override
    public String getLogoutUri() {
        return logoutUri;
    }

    @Override
    public String getLogoutRedirectUri() {
        return logoutRedirectUri;
    }

    @Override
    public String getAttendeeAuthRedirectUri() {
        return attendeeAuthRedirectUri;
    }

    /**
     * Returns attendeeLogoutUri. In builder-made instances this is the full logout URL that
     * carries the attendee logout redirect.
     */
    @Override
    public String getAttendeeLogOutUrl() {
        return attendeeLogoutUri;
    }

    @Override
    public String getAttendeeForceLogoutUri() {
        return attendeeForceLogoutUri;
    }

    @Override
    public String getAttendeeForceLogoutAndAutoJoinUri() {
        return attendeeForceLogoutAndAutoJoinUri;
    }
}
