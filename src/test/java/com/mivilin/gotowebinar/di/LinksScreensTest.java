/*
 * Drives the organizer's report screens, the registration screen and the link-launch activity
 * under Robolectric. Each screen starts from the Intent that the previous screen queued. Each test
 * runs against a WebStandIn server that is started before it and stopped after it. Controllers and
 * the attendee profile come from a RestJobs instance built over its own SharedPreferences. Waits
 * idle the main looper until a condition holds. Started activities and services are read back from
 * Robolectric shadows, and most reads take the next queued Intent off the queue, so the order of
 * the assertions matters.
 */
package com.mivilin.gotowebinar.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.event.auth.AuthRequestCredentialsEvent;
import com.mivilin.gotowebinar.event.auth.AuthSuccessfulEvent;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.networking.data.QAndADetails;
import com.mivilin.gotowebinar.service.JoinService;
import com.mivilin.gotowebinar.ui.activity.OrganizerHomeScreenActivity;
import com.mivilin.gotowebinar.ui.activity.PastSessionSummaryActivity;
import com.mivilin.gotowebinar.ui.activity.QAndAReportActivity;
import com.mivilin.gotowebinar.ui.activity.RecordingsActivity;
import com.mivilin.gotowebinar.ui.activity.RegistrationActivity;
import com.mivilin.gotowebinar.ui.activity.SurveyReportActivity;
import com.mivilin.gotowebinar.ui.activity.UrlLaunchActivity;
import com.mivilin.gotowebinar.ui.fragment.QAndAReportUnAnsweredQuestionsFragment;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.web.WebStandIn;

/**
 * The organizer's past-session reports, registration and webinar links: each screen started as the
 * app starts it, on the graph the app builds, against the web stand-in's webinar.
 */
@RunWith(RobolectricTestRunner.class)
public class LinksScreensTest {
    /**
     * A webinar key the server already holds; registration and join links carry it, while the join
     * service is handed the webinar's separate ID, which assertJoinedAs checks.
     */
    private static final String WEBINAR_KEY = "3100000000000001";
    /**
     * Ends in a slash, so appending a registrant key yields the key followed by the registrant in
     * the path.
     */
    private static final String JOIN_LINK = "https://global.gotowebinar.com/join/" + WEBINAR_KEY + "/";

    /**
     * JUnit creates a new test instance for every test method, so each test gets its own RestJobs
     * with its own bus and event list.
     */
    private final RestJobs jobs = new RestJobs();
    /**
     * Built over jobs.preferences, so the name and e-mail a test sets here land in those
     * preferences before any screen starts.
     */
    private final IAttendeeProfileModel profile = new OutOfSessionModule().provideAttendeeProfileModel(jobs.preferences);
    private WebStandIn standIn;

    @Before
    public void start() {
        // Each test gets a freshly started server, so grants and registrations from one test do
        // not carry into the next.
        standIn = RestJobs.startStandIn();
        // These tests stop at the join's start; the join service runs in SessionTest.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(new ComponentName(jobs.context, JoinService.class));
    }

    @After
    public void stop() {
        // @After runs even when the test fails, so the server is always stopped.
        standIn.stop();
    }

    @Test
    public void pastSessionSummaryShowsAttendanceAndOpensTheSessionsReports() throws Exception {
        // Without this grant the organizer's sign-in is refused, as SignInRestTest shows, so it
        // must come before login.
        standIn.grant("olivia.organizer@webinars.example", "g2w");
        IAuthController auth = jobs.authController();
        auth.login();
        // login() posts the grant URL in an event; browse fetches it without following redirects
        // and returns the Location header, which must be the app's redirect for the sign-in to
        // complete.
        assertTrue(auth.isRedirectUrl(RestJobs.browse(jobs.await(AuthRequestCredentialsEvent.class).getFullGrantUrl())));
        // The sign-in finishes on the main looper; waiting for its event here means the home
        // screen starts signed in.
        jobs.await(AuthSuccessfulEvent.class);

        // From the organizer home's Past tab.
        Activity home = start(new Intent(jobs.context, OrganizerHomeScreenActivity.class));
        ((TabLayout) home.findViewById(R.id.home_screen_tabs)).getTabAt(1).select();
        // Tab index 1 is the Past tab; its list fills asynchronously after the tab is selected.
        RecyclerView past = home.findViewById(R.id.past_webinars_fragment_recycler_view);
        // The list is expected to settle at exactly one row, the past session clicked next.
        waitFor(() -> past.getChildCount() == 1);
        past.getChildAt(0).performClick();
        // Takes the queued Intent off the queue, so a later read sees only what the summary screen
        // starts.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PastSessionSummaryActivity.class.getName(), opened.getComponent().getClassName());
        Activity summary = start(opened);
        // The details view only becomes visible once the summary has loaded, so the attendee count
        // is read after this wait.
        waitFor(() -> summary.findViewById(R.id.summary_details).getVisibility() == View.VISIBLE);
        assertEquals("Attendees: 1", text(summary, R.id.attendees));

        // Q&A: one answered and one unanswered question; a reply goes to whoever asked, a forward
        // to whoever the organizer picks.
        FragmentActivity qAndA = open(summary, R.id.q_and_a_report, QAndAReportActivity.class);
        QAndAReportUnAnsweredQuestionsFragment unanswered = null;
        // Both Q&A tabs are attached fragments; each must list exactly one question, and the loop
        // keeps the unanswered tab for the reply and forward calls below.
        for (Fragment tab : qAndA.getSupportFragmentManager().getFragments()) {
            assertEquals(1, ((RecyclerView) tab.getView().findViewById(R.id.q_and_a_report_list)).getAdapter().getItemCount());
            unanswered = tab instanceof QAndAReportUnAnsweredQuestionsFragment ? (QAndAReportUnAnsweredQuestionsFragment) tab : unanswered;
        }
        // Gson's fromJson reads this relaxed JSON, with unquoted names and single quotes, into a
        // question with only its text and asker set.
        QAndADetails question = new Gson().fromJson("{question:'Slides?',askedBy:'ari.attendee@mail.example'}", QAndADetails.class);
        unanswered.onReplyToQuestionSelected(question);
        // The reply is addressed to the asker, with the webinar's subject and the question as
        // body, percent-encoded: "@" becomes %40, spaces %20, and "Q: Slides?" becomes
        // Q%3A%20Slides%3F.
        assertEquals("mailto:ari.attendee%40mail.example?subject=Quarterly%20product%20update&body=Q%3A%20Slides%3F", mailTo(qAndA));
        unanswered.onForwardQuestionSelected(question);
        // A forward has an empty recipient, so the address part right after "mailto:" is empty.
        assertTrue(mailTo(qAndA).startsWith("mailto:?subject="));

        // Recordings: the session's one recording, under its attendee and absentee headers.
        RecyclerView recordings = open(summary, R.id.recordings_report, RecordingsActivity.class).findViewById(R.id.recordings_list);
        // Header rows are items of the same adapter, so the count is four rather than one.
        assertEquals(4, recordings.getAdapter().getItemCount());

        // Handouts are only checked to open the right activity.
        open(summary, R.id.handouts_report, com.mivilin.gotowebinar.ui.activity.HandoutsReportActivity.class);
        // Polls and surveys share SurveyReportActivity; which report it shows depends on the row
        // clicked, so each question text is checked separately.
        assertEquals("Which feature do you use most?",
                text(open(summary, R.id.polls_report, SurveyReportActivity.class), R.id.report_question));
        assertEquals("How useful was this webinar?",
                text(open(summary, R.id.surveys_report, SurveyReportActivity.class), R.id.report_question));
    }

    @Test
    public void registrationRegistersTheAttendeeOnFileAndJoinsTheSessionInProgress() {
        // The registration screen takes the attendee from this stored profile, so the profile is
        // filled in before the activity starts.
        profile.setAttendeeName("Cleo Newcomer");
        profile.setAttendeeEmail("cleo.newcomer@mail.example");

        FragmentActivity registration = start(new Intent(jobs.context, RegistrationActivity.class)
                .putExtra(RegistrationActivity.EXTRA_WEBINAR_KEY, WEBINAR_KEY));
        // The activity finishes itself once it has registered and started the join, which is what
        // this waits for.
        waitFor(registration::isFinishing);
        // The webinar has a session in progress: the new registrant, under the key the stand-in
        // gave it, joins it at once.
        String registrantKey = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getStringExtra("USER_ID");
        // peekNextStartedService leaves the Intent queued for assertJoinedAs. A numeric key
        // different from the registrant that the join-link test uses shows that a new registrant
        // was created.
        assertTrue(registrantKey, registrantKey.matches("\\d+") && !registrantKey.equals("6100000001"));
        assertJoinedAs(registrantKey, registration);
    }

    @Test
    public void registrationForAnUpcomingWebinarOffersTheCalendar() {
        // A name on file may have its words split by a tab rather than a space.
        profile.setAttendeeName("Cleo\tNewcomer");
        // The e-mail is the same as in the previous test; only the tab-separated name differs.
        profile.setAttendeeEmail("cleo.newcomer@mail.example");

        FragmentActivity registration = start(new Intent(jobs.context, RegistrationActivity.class)
                .putExtra(RegistrationActivity.EXTRA_WEBINAR_KEY, "3100000000000003"));
        // Here the activity shows a dialog instead of finishing, so the wait polls for the dialog
        // fragment.
        waitFor(() -> dialog(registration) != null);
        // The stand-in now knows the registrant, so a link with its key resolves.
        String joinUrl = ((DialogFragment) dialog(registration)).getArguments().getString("EXTRA_JOIN_URL");
        // The dialog's join URL carries this webinar's key followed by the new registrant's part.
        assertTrue(joinUrl, joinUrl.startsWith("https://global.gotowebinar.com/join/3100000000000003/"));
        // Confirming the dialog ends the activity; clickPositive idles the looper so the click is
        // handled before the check.
        clickPositive(dialog(registration));
        assertTrue(registration.isFinishing());
    }

    @Test
    public void joinLinkJoinsAsItsRegistrantAndAsksAnotherSignedInAttendeeFirst() {
        // A link naming a known registrant, with nobody signed in, joins straight away.
        UrlLaunchActivity launch = start(link(JOIN_LINK + "6100000001"));
        waitFor(launch::isFinishing);
        assertJoinedAs("6100000001", launch);

        // Signed in as someone else: joining signs that attendee out first.
        jobs.authController().setAttendeeLoggedIn(true);
        // With the attendee flag set and an e-mail other than the link's registrant on file, the
        // activity asks first instead of finishing.
        profile.setAttendeeEmail("bea.absent@mail.example");
        UrlLaunchActivity asked = start(link(JOIN_LINK + "6100000001"));
        waitFor(() -> dialog(asked) != null);
        clickPositive(dialog(asked));
        assertJoinedAs("6100000001", asked);
        // Confirming signed the earlier attendee out before the join started.
        assertFalse(jobs.authController().isAttendeeLoggedIn());

        // A registrant the webinar does not know joins nothing.
        UrlLaunchActivity unknown = start(link(JOIN_LINK + "6199999999"));
        waitFor(unknown::isFinishing);
        // No dialog and no join: the only feedback is the not-found toast.
        assertEquals(jobs.context.getString(R.string.message_registrant_not_found), ShadowToast.getTextOfLatestToast());
        // assertJoinedAs already took the earlier join Intents off the queue, so any service
        // queued now would come from this link.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // A register link on another host is routed to RegistrationActivity with the webinar key
        // taken from the path.
        UrlLaunchActivity register = start(link("https://join-live.example/register/" + WEBINAR_KEY));
        Intent registration = shadowOf(register).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), registration.getComponent().getClassName());
        assertEquals(WEBINAR_KEY, registration.getStringExtra(RegistrationActivity.EXTRA_WEBINAR_KEY));
    }

    private Intent link(String url) {
        // The ACTION_VIEW Intent with the URL as data matches how a browser hands over a link;
        // setClass gives it the component that start() resolves by name.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(jobs.context, UrlLaunchActivity.class);
    }

    private static void assertJoinedAs(String registrantKey, Activity from) {
        // Takes the next queued service Intent off the queue, so each call checks one join.
        Intent join = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(JoinService.class.getName(), join.getComponent().getClassName());
        // The join service receives the webinar ID, not the key used in the links.
        assertEquals("310000001", join.getStringExtra("WEBINAR_ID"));
        assertEquals(registrantKey, join.getStringExtra("USER_ID"));
        assertTrue(from.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) {
        try {
            // setup() drives the activity through create, start and resume. The cast is unchecked
            // and only fails when the caller uses the result as a different activity type.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Rethrown as an AssertionError so the test fails with the cause, without a checked
            // exception on every caller.
            throw new AssertionError(e);
        }
    }

    /** Clicks the row, and starts the activity it opened. */
    private static FragmentActivity open(Activity from, int row, Class<? extends FragmentActivity> type) {
        // Rows open their reports through startActivity, so the Intent is read back from the
        // shadow and started by hand.
        from.findViewById(row).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(next);
    }

    private static Fragment dialog(FragmentActivity activity) {
        // Returns the first attached DialogFragment or null, which lets it serve directly as a
        // polling condition.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                return fragment;
            }
        }
        return null;
    }

    private static void clickPositive(Fragment dialog) {
        ((AlertDialog) ((DialogFragment) dialog).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's handling may be posted to the main looper; idling it runs that before the
        // caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The address of the e-mail the activity last offered to send. */
    private static String mailTo(Activity activity) {
        // The activity starts a chooser that wraps the mail Intent in EXTRA_INTENT; its data
        // string is the mailto URI.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) {
        // RestJobs.await waits for a non-null value, so false maps to null; it idles the main
        // looper every 10 ms and fails with "timed out" after 20 seconds.
        RestJobs.await(() -> condition.getAsBoolean() ? true : null);
    }
}
