/*
 * Runs the attendee's browser sign-in and sign-out in two passes, each handled by a separate
 * instance of this activity. An instance started from the app either shows the sign-in buttons or,
 * for the two sign-out actions, drops the cached webinars and opens the environment's sign-out
 * page; opening any URL finishes that instance. The browser's redirect starts a new instance whose
 * intent carries a URI, and handleRedirectFromBrowser chooses by host: a sign-in host passes the
 * OAuth code to IAuthController, whose result arrives later through the @Subscribe handlers, while
 * the sign-out hosts sign the attendee out and move on to the hallway or splash screen. The
 * redirect URI is fixed in onCreate and used for every grant URL this instance builds.
 */
package com.mivilin.gotowebinar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.auth.attendee.IAttendeeAuthPreferenceManager;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.di.annotation.OAuthServiceEndpoint;
import com.mivilin.gotowebinar.di.join.JoinModule;
import com.mivilin.gotowebinar.environment.auth.IADSSOEnvironment;
import com.mivilin.gotowebinar.event.auth.AuthFailedEvent;
import com.mivilin.gotowebinar.event.auth.AuthSuccessfulEvent;
import com.mivilin.gotowebinar.event.auth.SocialSignUrlReceivedEvent;
import com.mivilin.gotowebinar.model.JoinParamsModel;
import com.mivilin.gotowebinar.model.api.IAttendeeWebinarsModel;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.service.JoinService;
import com.mivilin.gotowebinar.telemetry.AuthenticationEventBuilder;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.otto.Subscribe;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import retrofit.Endpoint;

/**
 * Attendee sign-in and sign-out in the browser. Started from the app it offers the ways to sign in
 * (an account, Facebook, LinkedIn, Google and, if asked for, the organizer sign-in) or opens the
 * sign-out page; the browser's redirect then brings it back to finish: the OAuth code is traded
 * for a token, or the attendee's state is cleared.
 */
public class AttendeeAuthActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent actions set by the static start methods; an intent with data bypasses them, and any
     * action other than the two sign-out ones shows the sign-in screen.
     */
    private static final String ACTION_LOG_IN = "ACTION_LOG_IN";
    private static final String ACTION_LOG_OUT = "ACTION_LOG_OUT";
    private static final String ACTION_FORCE_LOG_OUT_AND_AUTO_JOIN = "ACTION_FORCE_LOG_OUT_AND_AUTO_JOIN";
    /**
     * Boolean extra; when absent the organizer button stays hidden.
     */
    private static final String EXTRA_SHOW_ORGANIZER_LOGIN = "EXTRA_SHOW_ORGANIZER_LOGIN";
    /**
     * Redirect URI for the grant URL; without it onCreate falls back to the environment's attendee
     * redirect.
     */
    private static final String EXTRA_REDIRECT_URI = "EXTRA_REDIRECT_URI";

    /**
     * Redirect hosts; the scheme differs per environment.
     */
    private static final String HOST_LOG_IN = "launchAppAttendee";
    /**
     * For this host the token request uses the home screen redirect, the same one that
     * startForReAuthentication passes.
     */
    private static final String HOST_LOG_IN_TO_UPCOMING_WEBINARS = "launchAppAttendeeUpcomingWebinarsScreen";
    private static final String HOST_LOG_OUT = "logoutAttendee";
    private static final String HOST_FORCE_LOG_OUT = "forceLogoutAttendee";
    /**
     * Unlike the plain forced sign-out host, this one also starts a join from JoinParamsModel.
     */
    private static final String HOST_FORCE_LOG_OUT_AND_AUTO_JOIN = "forceLogoutAttendeeAndAutoJoin";

    @Inject
    IAuthController authController;

    @Inject
    IADSSOEnvironment adssoEnvironment;

    @Inject
    @OAuthServiceEndpoint
    Endpoint oAuthServiceEndpoint;

    @Inject
    IAttendeeAuthPreferenceManager attendeeAuthPreferenceManager;

    @Inject
    AuthenticationEventBuilder authenticationEventBuilder;

    @Inject
    MixpanelAPI mixpanel;

    @Inject
    IAttendeeWebinarsModel attendeeWebinarsModel;

    @Inject
    JoinParamsModel joinParamsModel;

    @Inject
    INetworkUtils networkUtils;

    @Inject
    MixpanelAPI.People mixPanelPeopleApi;

    /**
     * Holds the social URL lookups; disposed in onDestroy so a late answer cannot reach a
     * destroyed activity.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Fixed in onCreate; every grant URL this instance builds uses it, including the one inside
     * the social URL lookup.
     */
    private String redirectUri;
    /**
     * The controller may report one failure more than once; only the first answer counts.
     */
    private boolean authenticationAnswered;

    /**
     * Opens the sign-in choices without the organizer option and with the default redirect.
     */
    public static void startForLogIn(Context context) {
        context.startActivity(createLogInIntent(context));
    }

    /**
     * The sign-in choices then also offer the organizer sign-in.
     */
    public static void startWithOrganizerLoginOption(Context context) {
        Intent intent = createLogInIntent(context);
        intent.putExtra(EXTRA_SHOW_ORGANIZER_LOGIN, true);
        context.startActivity(intent);
    }

    /**
     * After a sign-in that replaces an expired token, the browser returns to the upcoming webinars
     * screen.
     */
    public static void startForReAuthentication(Context context) {
        Intent intent = createLogInIntent(context);
        intent.putExtra(EXTRA_REDIRECT_URI, IADSSOEnvironment.AttendeeScreenRedirectUri.AttendeeHomeScreen.toString());
        context.startActivity(intent);
    }

    /**
     * Leads onCreate to dispose the attendee's webinars and open the sign-out page at once, with
     * no screen of its own.
     */
    public static void startForLogOut(Context context) {
        Intent intent = new Intent(context, AttendeeAuthActivity.class);
        intent.setAction(ACTION_LOG_OUT);
        context.startActivity(intent);
    }

    /**
     * Signs the attendee out, then joins with what the caller has put in JoinParamsModel.
     */
    public static void startForForceLogoutAndAutoJoin(Context context) {
        Intent intent = new Intent(context, AttendeeAuthActivity.class);
        intent.setAction(ACTION_FORCE_LOG_OUT_AND_AUTO_JOIN);
        context.startActivity(intent);
    }

    /**
     * Shared by the three sign-in starters, which differ only in their extras.
     */
    private static Intent createLogInIntent(Context context) {
        Intent intent = new Intent(context, AttendeeAuthActivity.class);
        intent.setAction(ACTION_LOG_IN);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because adssoEnvironment is read in the next lines.
        inject();

        Intent intent = getIntent();
        // A browser return gets the default unless its intent has this extra;
        // handleRedirectFromBrowser picks its own redirect by host in any case.
        redirectUri = intent.getStringExtra(EXTRA_REDIRECT_URI);
        if (redirectUri == null) {
            redirectUri = adssoEnvironment.getAttendeeAuthRedirectUri();
        }

        // The browser's return carries data; a recreated instance has already handled it.
        if (intent.getData() != null) {
            // Layout shown while the token exchange runs, until an auth event finishes the
            // activity.
            setContentView(R.layout.activity_auth);
            if (savedInstanceState == null) {
                handleRedirectFromBrowser(intent.getData());
            }
        } else if (ACTION_LOG_OUT.equals(intent.getAction())) {
            // The webinars of this attendee go before the page opens; the rest on its return.
            attendeeWebinarsModel.dispose();
            // loadUrl finishes this instance, so no layout is set on this path.
            loadUrl(adssoEnvironment.getAttendeeLogOutUrl());
        } else if (ACTION_FORCE_LOG_OUT_AND_AUTO_JOIN.equals(intent.getAction())) {
            // Same split as plain sign-out: the webinars go now, and the sign-out and join happen
            // when the browser returns to the auto-join host.
            attendeeWebinarsModel.dispose();
            loadUrl(adssoEnvironment.getAttendeeForceLogoutAndAutoJoinUri());
        } else {
            setContentView(R.layout.activity_attendee_auth);
            findViewById(R.id.close_button).setOnClickListener(this);
            findViewById(R.id.sign_in_button).setOnClickListener(this);
            findViewById(R.id.facebook_sign_in_button).setOnClickListener(this);
            findViewById(R.id.linked_in_sign_in_button).setOnClickListener(this);
            findViewById(R.id.google_sign_in_button).setOnClickListener(this);
            View organizerSignInButton = findViewById(R.id.organizer_sign_in_button);
            organizerSignInButton.setOnClickListener(this);
            // Hidden unless the activity was started through startWithOrganizerLoginOption.
            organizerSignInButton.setVisibility(intent.getBooleanExtra(EXTRA_SHOW_ORGANIZER_LOGIN, false)
                    ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels a social URL lookup that is still pending, so its callbacks cannot call loadUrl
        // or finish on a destroyed activity.
        compositeDisposable.dispose();
        // Sends queued analytics before the activity goes away.
        mixpanel.flush();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Close and organizer sign-in need no network and return before the network check.
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                return;
            case R.id.organizer_sign_in_button:
                // Hands off to the organizer sign-in screen, and finish removes this one from the
                // back stack.
                AuthActivity.startAsLogin(this);
                finish();
                return;
        }
        // Every remaining button needs the network, so the check sits between the two switches;
        // when offline nothing is recorded and the screen stays open.
        if (!networkUtils.isNetworkAvailable()) {
            Toast.makeText(this, R.string.check_network_and_try_again, Toast.LENGTH_SHORT).show();
            return;
        }
        // Marked before the method is known; each case below then names the method.
        authenticationEventBuilder.onLogInBegun();
        switch (view.getId()) {
            case R.id.sign_in_button:
                authenticationEventBuilder.setSignInMethod(AuthenticationEventBuilder.SignInMethod.MIVILIN);
                // Account sign-in goes straight to the grant page, while the three social buttons
                // first fetch a provider URL.
                loadUrl(authController.getOAuthGrantUrl(redirectUri));
                break;
            case R.id.facebook_sign_in_button:
                authenticationEventBuilder.setSignInMethod(AuthenticationEventBuilder.SignInMethod.FACEBOOK);
                loadSocialSignInUrl(IAuthController.SocialLoginType.FACEBOOK);
                break;
            case R.id.linked_in_sign_in_button:
                authenticationEventBuilder.setSignInMethod(AuthenticationEventBuilder.SignInMethod.LINKED_IN);
                loadSocialSignInUrl(IAuthController.SocialLoginType.LINKED_IN);
                break;
            case R.id.google_sign_in_button:
                authenticationEventBuilder.setSignInMethod(AuthenticationEventBuilder.SignInMethod.GOOGLE_PLUS);
                loadSocialSignInUrl(IAuthController.SocialLoginType.GOOGLE);
                break;
        }
    }

    @Subscribe
    public void onAuthSuccessfulEventReceived(AuthSuccessfulEvent event) {
        // Without this guard a repeated event could start the home screen twice or record a second
        // outcome.
        if (authenticationAnswered) {
            return;
        }
        authenticationAnswered = true;
        // Identifies the analytics user by the event's key, converted with String.valueOf.
        mixPanelPeopleApi.identify(String.valueOf(event.getOrganizerKey()));
        authenticationEventBuilder.onAuthenticationSucceeded(
                AuthenticationEventBuilder.AuthenticationType.MANUAL_LOGIN,
                AuthenticationEventBuilder.Role.ATTENDEE);
        // Lists kept from before are dropped; the home's tabs load this attendee's afresh.
        attendeeWebinarsModel.dispose();
        LoggedInAttendeeHomeScreenActivity.start(this);
        finish();
    }

    @Subscribe
    public void onAuthFailedEventReceived(AuthFailedEvent event) {
        if (authenticationAnswered) {
            return;
        }
        authenticationAnswered = true;
        authenticationEventBuilder.onAuthenticationFailed(
                AuthenticationEventBuilder.AuthenticationType.MANUAL_LOGIN,
                AuthenticationEventBuilder.Role.ATTENDEE,
                event.getAuthFailureReason());
        // Only a network error gets the check-network message; every other reason, user cancel
        // included, shows the generic failure.
        Toast.makeText(this, event.getAuthFailureReason() == IAuthController.AuthFailureReason.NETWORK_ERROR
                ? R.string.check_network_and_try_again : R.string.auth_unknown_failure, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * The social page leads back through the grant page, which redirects to this app with a code.
     */
    private void loadSocialSignInUrl(IAuthController.SocialLoginType socialLoginType) {
        // An error from the lookup is passed to onAuthFailedEventReceived as
        // SOCIAL_SIGN_URL_FETCH_FAILED, so it is recorded, shows the generic message and finishes
        // like any other failure.
        compositeDisposable.add(authController
                .getSocialLoginUrls(authController.getOAuthGrantUrl(redirectUri), adssoEnvironment.getClientId(), socialLoginType)
                .subscribe(this::onSocialSignUrlReceived, error -> onAuthFailedEventReceived(
                        new AuthFailedEvent(IAuthController.AuthFailureReason.SOCIAL_SIGN_URL_FETCH_FAILED))));
    }

    private void onSocialSignUrlReceived(SocialSignUrlReceivedEvent event) {
        // Opening the provider's page also finishes this instance.
        loadUrl(event.getSocialSignInUrl());
    }

    private void loadUrl(String url) {
        // ACTION_VIEW lets the system choose a browser; if no app can handle the URI,
        // startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // The browser's return starts a new instance.
        finish();
    }

    private void handleRedirectFromBrowser(Uri redirect) {
        // Hosts are compared ignoring case; a missing host matches nothing and only finishes.
        String host = redirect.getHost();
        if (HOST_LOG_IN.equalsIgnoreCase(host) || HOST_LOG_IN_TO_UPCOMING_WEBINARS.equalsIgnoreCase(host)) {
            String code = redirect.getQueryParameter("code");
            // A missing code parameter counts as a user cancel, which finishes with the generic
            // failure message.
            if (code == null) {
                onAuthFailedEventReceived(new AuthFailedEvent(IAuthController.AuthFailureReason.USER_CANCELED));
                return;
            }
            // The token request names the redirect the code was issued for.
            String codeRedirectUri = HOST_LOG_IN.equalsIgnoreCase(host) ? adssoEnvironment.getAttendeeAuthRedirectUri()
                    : IADSSOEnvironment.AttendeeScreenRedirectUri.AttendeeHomeScreen.toString();
            // The controller takes the code first, in the order of the token request's
            // OAuthParameters; the answer comes as AuthSuccessfulEvent or AuthFailedEvent.
            authController.loginAttendee(code, codeRedirectUri);
        } else if (HOST_FORCE_LOG_OUT_AND_AUTO_JOIN.equalsIgnoreCase(host)) {
            // Signs out first, then starts the join from JoinParamsModel; getRole() must be
            // non-null and its name must exist in JoinModule.Role, or valueOf throws.
            authController.logoutAttendee();
            JoinService.start(this, joinParamsModel.getWebinarId(), joinParamsModel.getUserId(),
                    joinParamsModel.getSessionTrackingId(), JoinModule.Role.valueOf(joinParamsModel.getRole().name()));
            // The hallway screen opens right after the join service is started.
            HallwayActivity.start(this);
            finish();
        } else if (HOST_LOG_OUT.equalsIgnoreCase(host) || HOST_FORCE_LOG_OUT.equalsIgnoreCase(host)) {
            authController.logoutAttendee();
            // Plain and forced sign-out both end here, on the splash screen started with false.
            SplashActivity.start(this, false);
            finish();
        } else {
            // Unknown hosts are ignored and this instance simply closes.
            finish();
        }
    }
}
