/*
 * Checks organizer and attendee sign-in through an IAuthController that RestJobs assembles,
 * against a WebStandIn server started for each test. The organizer path is login, the grant-URL
 * event, browse to the redirect, then a success or failure event. The attendee path exchanges a
 * code from the grant page's redirect for a token and re-validates it. Outcomes come either as bus
 * events, taken by jobs.await(Class), or as Singles resolved by jobs.await(Single), which returns
 * the value or the error.
 */
package com.mivilin.gotowebinar.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.mivilin.gotowebinar.auth.AuthFailedException;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IAuthController.AuthFailureReason;
import com.mivilin.gotowebinar.event.auth.AuthFailedEvent;
import com.mivilin.gotowebinar.event.auth.AuthRequestCredentialsEvent;
import com.mivilin.gotowebinar.event.auth.AuthSuccessfulEvent;
import com.mivilin.gotowebinar.model.AuthCallResponse;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.web.WebStandIn;

/** Organizer and attendee sign-in through the app's AuthController, against the web stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInRestTest {
    private static final String ORGANIZER = "olivia.organizer@webinars.example";
    /**
     * The key the server reports for this organizer once signed in; compared after unboxing to
     * long.
     */
    private static final long ORGANIZER_KEY = 7100000001L;
    private static final String ATTENDEE = "ari.attendee@mail.example";

    private final RestJobs jobs = new RestJobs();
    private WebStandIn standIn;

    @Before
    public void start() {
        standIn = RestJobs.startStandIn();
    }

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void organizerSignInIsRefusedWithoutTheEntitlementAndAcceptedOnceGranted() throws Exception {
        IAuthController auth = jobs.authController();
        auth.login();
        assertTrue(auth.isRedirectUrl(RestJobs.browse(jobs.await(AuthRequestCredentialsEvent.class).getFullGrantUrl())));
        // The first login happens before any grant, so it fails with this reason.
        assertEquals(AuthFailureReason.NO_G2W_AUTHORITY, jobs.await(AuthFailedEvent.class).getAuthFailureReason());

        standIn.grant(ORGANIZER, "g2w");
        // The same controller logs in again; only the grant has changed.
        auth.login();
        assertTrue(auth.isRedirectUrl(RestJobs.browse(jobs.await(AuthRequestCredentialsEvent.class).getFullGrantUrl())));
        AuthSuccessfulEvent signedIn = jobs.await(AuthSuccessfulEvent.class);
        // The cast unboxes the key so that assertEquals(long, long) is chosen.
        assertEquals(ORGANIZER_KEY, (long) signedIn.getOrganizerKey());

        // Later calls re-authenticate from the kept grant, without the browser.
        AuthCallResponse again = (AuthCallResponse) jobs.await(auth.reAuthenticate());
        assertEquals(ORGANIZER_KEY, (long) again.getOrganizerKey());
        // The same token as the browser sign-in shows that the kept grant was reused.
        assertEquals(signedIn.getAuthToken(), again.getAuthToken());
    }

    @Test
    public void attendeesCodeIsExchangedForATokenThatIsValidatedBeforeUse() throws Exception {
        IAuthController auth = jobs.authController();
        // The same redirect goes into the grant URL and the code exchange.
        String redirect = "g2w://launchAppAttendee";
        List<AuthFailureReason> failures = new ArrayList<>();
        // A subscriber of its own records every failure event, not just the next one, so the count
        // can be checked below.
        jobs.bus.register(new Object() {
            @Subscribe
            public void on(AuthFailedEvent failed) {
                failures.add(failed.getAuthFailureReason());
            }
        });
        // A code the server refuses fails the sign-in, once.
        auth.loginAttendee("code-unknown", redirect);
        // Waits until at least one failure has arrived, since the refused exchange completes on
        // the main looper.
        RestJobs.await(() -> failures.isEmpty() ? null : failures);
        // The attendee picks an account on the grant page.
        String location = RestJobs.browse(auth.getOAuthGrantUrl(redirect) + "&login_hint=" + Uri.encode(ATTENDEE));
        // The grant page's redirect carries the code in its "code" query parameter.
        auth.loginAttendee(Uri.parse(location).getQueryParameter("code"), redirect);
        AuthSuccessfulEvent signedIn = jobs.await(AuthSuccessfulEvent.class);
        // Exactly one failure, from the refused code; the second exchange added none.
        assertEquals(List.of(AuthFailureReason.UNKNOWN_ERROR), failures);

        AuthCallResponse validated = (AuthCallResponse) jobs.await(auth.reAuthenticateAttendee());
        assertEquals(signedIn.getAuthToken(), validated.getAuthToken());
        assertEquals(signedIn.getOrganizerKey(), validated.getOrganizerKey());

        // A stand-in started afresh knows no token: it has expired. With no server, it is the network.
        standIn.stop();
        // With the server stopped the request cannot connect, which is reported as a network
        // error.
        assertEquals(AuthFailureReason.NETWORK_ERROR, failure(auth));
        // The field is reassigned so that stop() ends this new server.
        standIn = RestJobs.startStandIn();
        // The new server knows no tokens, so validation reports the token as expired.
        assertEquals(AuthFailureReason.TOKEN_EXPIRED, failure(auth));
    }

    private AuthFailureReason failure(IAuthController auth) {
        // The Single's error is the AuthFailedException; a success value here would fail the cast.
        return ((AuthFailedException) jobs.await(auth.reAuthenticateAttendee())).getFailureReason();
    }
}
