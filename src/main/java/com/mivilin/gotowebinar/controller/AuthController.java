/*
 * Signs in two kinds of user and keeps their credentials in two preference stores. Organizers get
 * a token from an authorizer built by a factory, and a follow-up identity lookup must show the
 * "g2w" entitlement. Attendees exchange an OAuth authorization code for a token and then look up
 * their profile. When the authorizer needs the user to type credentials, ListenerCodeGrantSource
 * stores the grant consumer in the shared consumer field and asks the listener to show a URL.
 * isRedirectUrl and cancelLogin then work through that stored consumer. Outcomes pass through
 * finishAuthentication or failAuthentication, which clear that field, and reach callers as bus
 * events through LoginListener or as Rx Singles.
 */
package com.mivilin.gotowebinar.controller;

import com.pelvaro.auth.client.IHttpAuthorizer;
import com.pelvaro.auth.client.IHttpTokenAgent;
import com.pelvaro.auth.client.IHttpTokenConsumer;
import com.pelvaro.auth.client.IOAuthCodeGrantConsumer;
import com.pelvaro.auth.client.IOAuthCodeGrantSource;
import com.seltaren.foundation.utils.Base64;
import com.mivilin.gotowebinar.auth.AuthCanceledException;
import com.mivilin.gotowebinar.auth.AuthFailedException;
import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.auth.attendee.IAttendeeAuthPreferenceManager;
import com.mivilin.gotowebinar.auth.util.TokenAgentUtil;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.environment.auth.IADSSOEnvironment;
import com.mivilin.gotowebinar.event.ForceLogoutEvent;
import com.mivilin.gotowebinar.event.auth.AuthFailedEvent;
import com.mivilin.gotowebinar.event.auth.AuthRequestCredentialsEvent;
import com.mivilin.gotowebinar.event.auth.AuthSuccessfulEvent;
import com.mivilin.gotowebinar.event.auth.SocialSignUrlReceivedEvent;
import com.mivilin.gotowebinar.factory.api.IHttpAuthorizerFactory;
import com.mivilin.gotowebinar.model.AuthCallResponse;
import com.mivilin.gotowebinar.model.PanelistWebinarInfo;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.networking.api.IdentityServiceApi;
import com.mivilin.gotowebinar.networking.api.LoginServiceApi;
import com.mivilin.gotowebinar.networking.api.OAuthServiceApi;
import com.mivilin.gotowebinar.networking.data.auth.GetAccessTokenResponse;
import com.mivilin.gotowebinar.networking.data.auth.GetUserResponse;
import com.mivilin.gotowebinar.networking.data.presession.OAuthParameters;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.telemetry.ILogOutEventBuilder;
import com.squareup.otto.Bus;

import io.reactivex.Single;

import java.io.IOException;

import retrofit.Endpoint;
import retrofit.RetrofitError;

import retrofit2.Call;
import retrofit2.Response;

public class AuthController implements IAuthController {
    /**
     * Sent as the grant type whenever an authorization code is exchanged for an access token.
     */
    private static final String HEADER_AUTHORIZATION_CODE_GRANT_TYPE = "authorization_code";
    /**
     * Content type passed with every OAuth service call in this class.
     */
    private static final String HEADER_ENCODING_TYPE = "application/x-www-form-urlencoded";

    private IdentityServiceApi identityServiceApi;
    private LoginServiceApi loginServiceApi;
    private Endpoint oAuthServiceEndpoint;
    private OAuthServiceApi oAuthServiceApi;
    private IAuthSharedPreferencesManager authSharedPreferencesManager;
    private IAttendeeAuthPreferenceManager attendeeAuthPreferencesManager;
    private IADSSOEnvironment authEnvironment;
    private IHttpAuthorizerFactory httpAuthorizerFactory;
    private CrashReporterApi crashReporterApi;
    private ISchedulerProvider schedulerProvider;
    private IAttendeeProfileModel attendeeProfileModel;
    private ILogOutEventBuilder logOutEventBuilder;
    private Bus bus;

    /**
     * Non-null only while an interactive login is waiting for the user. It is set by
     * ListenerCodeGrantSource and reset to null by finishAuthentication and failAuthentication.
     */
    private IOAuthCodeGrantConsumer consumer;

    public AuthController(IdentityServiceApi identityServiceApi, LoginServiceApi loginServiceApi,
                                Endpoint oAuthServiceEndpoint,
                                OAuthServiceApi oAuthServiceApi, IAuthSharedPreferencesManager authSharedPreferencesManager,
                                IAttendeeAuthPreferenceManager attendeeAuthPreferencesManager,
                                IADSSOEnvironment authEnvironment, IHttpAuthorizerFactory httpAuthorizerFactory,
                                IAttendeeProfileModel attendeeProfileModel, ILogOutEventBuilder logOutEventBuilder,
                                CrashReporterApi crashReporterApi, ISchedulerProvider schedulerProvider, Bus bus) {
        this.identityServiceApi = identityServiceApi;
        this.oAuthServiceEndpoint = oAuthServiceEndpoint;
        this.loginServiceApi = loginServiceApi;
        this.attendeeAuthPreferencesManager = attendeeAuthPreferencesManager;
        this.oAuthServiceApi = oAuthServiceApi;
        this.authSharedPreferencesManager = authSharedPreferencesManager;
        this.attendeeProfileModel = attendeeProfileModel;
        this.authEnvironment = authEnvironment;
        this.httpAuthorizerFactory = httpAuthorizerFactory;
        this.logOutEventBuilder = logOutEventBuilder;
        this.crashReporterApi = crashReporterApi;
        this.schedulerProvider = schedulerProvider;
        this.bus = bus;
    }

    public boolean isAttendeeLoggedIn() {
        return attendeeAuthPreferencesManager.isLoggedIn();
    }

    /**
     * Interactive sign-in: isRefresh is false, and a LoginListener turns the result into
     * AuthRequestCredentialsEvent, AuthSuccessfulEvent or AuthFailedEvent on the bus.
     */
    public void login() {
        authenticate(false, new LoginListener());
    }

    public void setAttendeeLoggedIn(boolean isLoggedIn) {
        attendeeAuthPreferencesManager.setLoggedIn(isLoggedIn);
    }

    @Override
    public synchronized void reAuthenticate(IAuthenticationListener listener) {
        // Refresh mode. If the authorizer asks for a code and the listener is not an
        // ILoginListener, the grant source fails with TOKEN_EXPIRED instead of prompting.
        authenticate(true, listener);
    }

    @Override
    public Single<AuthCallResponse> reAuthenticateAttendee() {
        // Validates the stored attendee token. The response body is ignored: success emits the
        // stored user key and token. An IOException maps to NETWORK_ERROR and any other error to
        // TOKEN_EXPIRED. The isDisposed checks drop results that arrive after the subscriber has
        // gone.
        return Single.create(subscriber -> oAuthServiceApi.validateAccessToken(getAuthHeaderForOAuthService(),
                HEADER_ENCODING_TYPE, attendeeAuthPreferencesManager.getAccessToken())
                .subscribeOn(schedulerProvider.io())
                .subscribe(response -> {
                            if (!subscriber.isDisposed()) {
                                subscriber.onSuccess(new AuthCallResponse(Long.valueOf(attendeeAuthPreferencesManager.getLastKnownUserKey()),
                                        attendeeAuthPreferencesManager.getAccessToken()));
                            }
                        },
                        e -> {
                            if (!subscriber.isDisposed()) {
                                if (e instanceof IOException) {
                                    subscriber.onError(new AuthFailedException(AuthFailureReason.NETWORK_ERROR));
                                } else {
                                    subscriber.onError(new AuthFailedException(AuthFailureReason.TOKEN_EXPIRED));
                                }
                            }
                        }));
    }

    @Override
    public Single<AuthCallResponse> reAuthenticate() {
        // Runs the refresh on the io scheduler and also delivers the result there. A failure first
        // goes through processAuthFailure, so most reasons also post a ForceLogoutEvent.
        return authenticate(true).subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.io());
    }

    @Override
    public boolean isRedirectUrl(String url) {
        // False whenever no login is pending. Otherwise the answer comes from the stored consumer.
        return consumer != null && consumer.inspectNavigation(url);
    }

    @Override
    public void cancelLogin(AuthFailureReason failureReason) {
        // With no pending login, stored auth state is cleared and an IllegalStateException is
        // thrown. Otherwise the reason travels inside an AuthCanceledException, and
        // authorizationFailed below reads it back out.
        if (consumer == null) {
            authSharedPreferencesManager.clearAuthState();
            throw new IllegalStateException();
        }

        consumer.grantAcquisitionFailure(new AuthCanceledException(failureReason));
    }

    public void logout() {
        // Clears only organizer state. Attendee token, user key and login flag are left for
        // logoutAttendee.
        logOutEventBuilder.onLoggedOut(false);
        authSharedPreferencesManager.clearAuthState();
        authSharedPreferencesManager.clearLastKnownOrganizerKey();
    }

    @Override
    public void logoutAttendee() {
        attendeeAuthPreferencesManager.setLoggedIn(false);
        attendeeAuthPreferencesManager.clearLastKnownUserKey();
        attendeeAuthPreferencesManager.clearAccessToken();
        attendeeProfileModel.dispose();
    }

    @Override
    public boolean isOrganizer(IWebinarInfo webinarInfo) {
        // True only when a stored organizer key exists, equals the webinar's organizer key and the
        // webinar is a PanelistWebinarInfo. The stored key was written as a decimal string by
        // finishAuthentication and is parsed back here.
        return authSharedPreferencesManager.getLastKnownOrganizerKey() != null &&
                webinarInfo.getOrganizerKey() == (Long.parseLong(authSharedPreferencesManager.getLastKnownOrganizerKey())) &&
                webinarInfo instanceof PanelistWebinarInfo;
    }

    @Override
    public Single<SocialSignUrlReceivedEvent> getSocialLoginUrls(String callbackUrl, String utmSource,
                                                                 SocialLoginType type) {
        // The map step runs after observeOn, so it runs on the ui scheduler. Any type other than
        // FACEBOOK or LINKED_IN, such as a Google type, gets the Google link.
        return loginServiceApi.getSocialSignInLinks(callbackUrl, utmSource, "true")
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .map(links -> {
                    if (type == SocialLoginType.FACEBOOK) {
                        return new SocialSignUrlReceivedEvent(links.getFacebookLoginUrl());
                    } else if (type == SocialLoginType.LINKED_IN) {
                        return new SocialSignUrlReceivedEvent(links.getLinkedInLoginUrl());
                    } else {
                        return new SocialSignUrlReceivedEvent(links.getGoogleLoginUrl());
                    }
                });
    }

    @Override
    public void loginAttendee(String authCode, String redirectUrl) {
        IAuthController.ILoginListener listener = new LoginListener();
        OAuthParameters oAuthParameters = new OAuthParameters(HEADER_AUTHORIZATION_CODE_GRANT_TYPE,
                authCode, redirectUrl);

        // Chain: exchange the code for a token, store it, fetch the user with that token as a
        // Bearer header, then record the attendee. The first doOnError sits before flatMap, so it
        // sees only token-exchange errors, and the inner one sees only lookup errors. Each failure
        // is therefore reported once. failAuthentication also wipes organizer auth state for
        // non-network reasons.
        oAuthServiceApi.getAccessTokenFromAuthCode(getAuthHeaderForOAuthService(),
                HEADER_ENCODING_TYPE,
                oAuthParameters.toPercentEncodedQuery())
                .subscribeOn(schedulerProvider.io())
                .doOnSuccess(response -> updateAccessToken(response.getAccessToken()))
                .doOnError(e -> {
                    if (e instanceof IOException) {
                        failAuthentication(AuthFailureReason.NETWORK_ERROR, listener);
                    } else {
                        failAuthentication(AuthFailureReason.UNKNOWN_ERROR, listener);
                    }
                })
                .flatMap(response -> identityServiceApi.getUserRx(
                        TokenAgentUtil.getTokenWithBearerPrefix(response.getAccessToken()))
                        .doOnError(e -> {
                            if (e instanceof IOException) {
                                failAuthentication(AuthFailureReason.NETWORK_ERROR, listener);
                            } else {
                                failAuthentication(AuthFailureReason.USER_KEY_CALL_FAILED, listener);
                            }
                        }))
                .subscribe(reponse -> {
                    // The attendee gets organizer capabilities only when the user's entitlements
                    // include "g2w". A response without entitlements gives false.
                    attendeeAuthPreferencesManager.setOrganizerCapabilities(reponse.hasEntitlements()
                            && reponse.getEntitlements().contains("g2w"));
                    setAttendeeLoggedIn(true);
                    attendeeAuthPreferencesManager.setUserKey(String.valueOf(reponse.getUserKey()));
                    attendeeProfileModel.setAttendeeName(reponse.getDisplayName());
                    attendeeProfileModel.setAttendeeEmail(reponse.getEmail());
                    // The token passed on is the one saved in doOnSuccess. finishAuthentication
                    // also stores this user key as the last known organizer key and clears the
                    // pending consumer.
                    finishAuthentication(attendeeAuthPreferencesManager.getAccessToken(),
                            reponse.getUserKey(), listener);
                }, e -> {
                    // Failures are reported by the doOnError handlers above
                });
    }

    @Override
    public Single<GetAccessTokenResponse> getAccessTokenFromOAuthCode(String authCode, String redirectUrl) {
        // A LoginListener is used only for failures, which post AuthFailedEvent while the error
        // still reaches the subscriber. Success stores the token but posts no event; the caller
        // reads the response.
        IAuthController.ILoginListener listener = new LoginListener();
        OAuthParameters oAuthParameters = new OAuthParameters(HEADER_AUTHORIZATION_CODE_GRANT_TYPE,
                authCode, redirectUrl);

        return oAuthServiceApi.getAccessTokenFromAuthCode(getAuthHeaderForOAuthService(),
                HEADER_ENCODING_TYPE,
                oAuthParameters.toPercentEncodedQuery())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doOnSuccess(response -> updateAccessToken(response.getAccessToken()))
                .doOnError(e -> {
                    if (e instanceof IOException) {
                        failAuthentication(AuthFailureReason.NETWORK_ERROR, listener);
                    } else {
                        failAuthentication(AuthFailureReason.UNKNOWN_ERROR, listener);
                    }
                });
    }

    /**
     * Saving a token always updates its refresh time as well, so the two stay paired.
     */
    private void updateAccessToken(String accessToken) {
        attendeeAuthPreferencesManager.setAccessToken(accessToken);
        attendeeAuthPreferencesManager.setMostRecentTimeWhenAccessTokenWasRefreshed();
    }

    public String getOAuthGrantUrl(String redirectUrl) {
        // Builds the authorize URL by plain concatenation; state and scope are fixed and
        // redirectUrl is appended as passed. For example, a base of "<base>" gives
        // "<base>/oauth/authorize?response_type=code&client_id=<id>&redirect_uri=<redirect>&state=state1&scope=read".
        return oAuthServiceEndpoint.getUrl() + "/oauth/authorize" +
                "?response_type=code" +
                "&client_id=" + authEnvironment.getClientId() +
                "&redirect_uri=" + redirectUrl +
                "&state=state1" +
                "&scope=read";
    }

    /**
     * Adapts the listener-based flow into a Single. processAuthFailure runs before the disposal
     * check, so a ForceLogoutEvent is still posted after the subscriber has gone.
     */
    private Single<AuthCallResponse> authenticate(boolean isRefresh) {
        return Single.create(emitter -> {
            authenticate(isRefresh, new IAuthenticationListener() {
                @Override
                public void onAuthenticated(String accessToken, Long userKey) {
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(new AuthCallResponse(userKey, accessToken));
                    }
                }

                @Override
                public void onAuthenticationFailed(AuthFailureReason x) {
                    processAuthFailure(x);

                    if (!emitter.isDisposed()) {
                        emitter.onError(new AuthFailedException(x));
                    }
                }
            });
        });
    }

    private void authenticate(boolean isRefresh, IAuthenticationListener listener) {
        // The grant source wraps the caller's listener. The authorizer is handed this source, the
        // environment and the preference store, and isRefresh decides how it builds the
        // authorizer.
        final IHttpAuthorizer httpAuthorizer = httpAuthorizerFactory.createHttpAuthorizer(isRefresh,
                new ListenerCodeGrantSource(listener),
                authEnvironment,
                authSharedPreferencesManager);

        httpAuthorizer.requestTokenAgent(new IHttpTokenConsumer() {
            @Override
            public void acceptTokenAgent(IHttpTokenAgent agent) {
                // We have a new token. Record it!
                authSharedPreferencesManager.setAuthState(httpAuthorizer.getPersistentState());

                // Fire a quick web service to get the userKey
                String authHeader;
                try {
                    // If no header can be built from the agent, the attempt fails with
                    // REQUEST_NOT_INITIALIZED. The return keeps the user lookup from running.
                    authHeader = TokenAgentUtil.getAuthHeader(agent);
                } catch (com.pelvaro.auth.client.RequestNotInitializedException e) {
                    failAuthentication(AuthFailureReason.REQUEST_NOT_INITIALIZED, listener);
                    return;
                }

                getOrganizerKey(authHeader, listener);
            }

            @Override
            public void authorizationFailed(Exception e) {
                // Any authorizer failure wipes saved state. Only an AuthCanceledException (see
                // cancelLogin) carries a specific reason; every other exception becomes
                // UNKNOWN_ERROR.
                authSharedPreferencesManager.clearAuthState();

                AuthFailureReason failureReason = AuthFailureReason.UNKNOWN_ERROR;
                if (e instanceof AuthCanceledException) {
                    failureReason = ((AuthCanceledException) e).getFailureReason();
                }

                failAuthentication(failureReason, listener);
            }
        });
    }

    private void getOrganizerKey(String authHeader, final IAuthenticationListener listener) {
        // fire 'whoIs' web service to get the organizerKey
        identityServiceApi.getUser(authHeader).enqueue(new retrofit2.Callback<GetUserResponse>() {
            @Override
            public void onResponse(Call<GetUserResponse> call, Response<GetUserResponse> response) {
                if (response.isSuccessful()) {
                    GetUserResponse getUserResponse = response.body();

                    // A successful response only completes sign-in when the entitlements include
                    // "g2w". Otherwise the result is NO_G2W_AUTHORITY, and a non-2xx response is
                    // USER_KEY_CALL_FAILED.
                    if (getUserResponse.hasEntitlements() && getUserResponse.getEntitlements().contains("g2w")) {
                        Long organizerKey = getUserResponse.getUserKey();

                        // The header from TokenAgentUtil carries a Bearer prefix. Listeners
                        // receive the bare token.
                        String accessToken = TokenAgentUtil.stripBearerFromAuthHeader(authHeader);
                        attendeeProfileModel.setAttendeeName(getUserResponse.getDisplayName());
                        attendeeProfileModel.setAttendeeEmail(getUserResponse.getEmail());

                        finishAuthentication(accessToken, organizerKey, listener);
                    } else {
                        failAuthentication(AuthFailureReason.NO_G2W_AUTHORITY, listener);
                    }
                } else {
                    failAuthentication(AuthFailureReason.USER_KEY_CALL_FAILED, listener);
                }
            }

            @Override
            public void onFailure(Call<GetUserResponse> call, Throwable t) {
                // Counts both an IOException and a RetrofitError of kind NETWORK as network
                // trouble. Anything else means the user-key call failed.
                if (t instanceof IOException || (t instanceof RetrofitError
                        && ((RetrofitError) t).getKind() == RetrofitError.Kind.NETWORK)) {
                    failAuthentication(AuthFailureReason.NETWORK_ERROR, listener);
                } else {
                    failAuthentication(AuthFailureReason.USER_KEY_CALL_FAILED, listener);
                }
            }
        });
    }

    /**
     * Clearing consumer first makes isRedirectUrl return false and stops the next grant request
     * from being reported as stale. The key is saved as a decimal string for isOrganizer to parse.
     */
    private void finishAuthentication(String accessToken, Long organizerKey, IAuthenticationListener listener) {
        consumer = null;
        authSharedPreferencesManager.setLastKnownOrganizerKey(String.valueOf(organizerKey));
        listener.onAuthenticated(accessToken, organizerKey);
    }

    private void failAuthentication(AuthFailureReason reason, IAuthenticationListener listener) {
        consumer = null;
        // NETWORK_ERROR keeps the saved auth state and organizer key. Every other reason wipes
        // both before the listener is told.
        if (reason != AuthFailureReason.NETWORK_ERROR) {
            authSharedPreferencesManager.clearAuthState();
            authSharedPreferencesManager.clearLastKnownOrganizerKey();
        }
        listener.onAuthenticationFailed(reason);
    }

    private String getAuthHeaderForOAuthService() {
        // Basic credentials made of the client id and an empty secret. A client id of "abc"
        // encodes the bytes of "abc:".
        return "Basic " + Base64.encode((authEnvironment.getClientId() + ":").getBytes());
    }

    // Anything but a user cancel or a network problem forces a logout
    private void processAuthFailure(AuthFailureReason reason) {
        switch (reason) {
            case USER_CANCELED:
            case NETWORK_ERROR:
                break;
            default:
                bus.post(new ForceLogoutEvent(reason));
                break;
        }
    }

    /**
     * Turns the three login callbacks into bus posts. Implementing ILoginListener is also what
     * lets ListenerCodeGrantSource show the user a credentials page.
     */
    private class LoginListener implements ILoginListener {

        @Override
        public void requestCredentials(String url) {
            AuthController.this.bus.post(new AuthRequestCredentialsEvent(url));
        }

        @Override
        public void onAuthenticated(String accessToken, Long userKey) {
            AuthController.this.bus.post(new AuthSuccessfulEvent(accessToken, userKey));
        }

        @Override
        public void onAuthenticationFailed(AuthFailureReason reason) {
            AuthController.this.bus.post(new AuthFailedEvent(reason));
        }
    }

    /**
     * Handed to the authorizer as the source of authorization codes. It asks the listener for
     * credentials and keeps the consumer that will receive the result.
     */
    public class ListenerCodeGrantSource implements IOAuthCodeGrantSource {
        private IAuthenticationListener listener;

        private ListenerCodeGrantSource(IAuthenticationListener listener) {
            this.listener = listener;
        }

        @Override
        public void requestAuthorizationCode(String url, IOAuthCodeGrantConsumer consumer) {
            // Auth state is cleared before either branch, so even a refresh that ends in
            // TOKEN_EXPIRED leaves nothing saved.
            authSharedPreferencesManager.clearAuthState();

            // Only a login listener can ask the user for credentials; otherwise the token has expired.
            if (!(listener instanceof ILoginListener)) {
                failAuthentication(AuthFailureReason.TOKEN_EXPIRED, listener);
                return;
            }

            // A consumer still present here means an earlier login never reached finish or fail.
            // It is reported as a non-fatal error and then replaced.
            if (AuthController.this.consumer != null) {
                crashReporterApi.reportNonFatal(new Exception("old consumer was still around from previous login"));
            }

            // The consumer is stored before the credentials request goes out, so isRedirectUrl and
            // cancelLogin can find it once the page loads.
            AuthController.this.consumer = consumer;
            ((ILoginListener) listener).requestCredentials(url);
        }
    }
}
