/*
 * Drives the app's launch, sign-in, home and drawer screens end to end under Robolectric, with a
 * WebStandIn started before each test and stopped after it. Each step builds an activity with
 * launch and acts on it through click. Then follow takes the next activity intent the application
 * recorded, checks its target class and builds that activity, so a test walks the same chain of
 * screens the app would start. The supplier passed to RestJobs.await yields null until the
 * condition holds. The waits built on it (next, shows and awaitLists) poll for the app's
 * background work, and idle drains the main looper after every launch and click.
 */
package com.mivilin.gotowebinar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.CalendarEventController;
import com.mivilin.gotowebinar.di.RestJobs;
import com.mivilin.gotowebinar.di.DataModule;
import com.mivilin.gotowebinar.di.DataModule_ProvideSharedPreferencesFactory;
import com.mivilin.gotowebinar.networking.data.CalendarWebinarDetails;
import com.mivilin.gotowebinar.ui.activity.AttendeeAuthActivity;
import com.mivilin.gotowebinar.ui.activity.AttendeePastSessionSummaryActivity;
import com.mivilin.gotowebinar.ui.activity.AuthActivity;
import com.mivilin.gotowebinar.ui.activity.CalendarUpcomingWebinarDetailsActivity;
import com.mivilin.gotowebinar.ui.activity.CopyrightActivity;
import com.mivilin.gotowebinar.ui.activity.HomeScreenActivity;
import com.mivilin.gotowebinar.ui.activity.LandingPageActivity;
import com.mivilin.gotowebinar.ui.activity.LoggedInAttendeeHomeScreenActivity;
import com.mivilin.gotowebinar.ui.activity.OrganizerHomeScreenActivity;
import com.mivilin.gotowebinar.ui.activity.RegistrationActivity;
import com.mivilin.gotowebinar.ui.activity.SplashActivity;
import com.mivilin.gotowebinar.ui.activity.StartFreeTrialActivity;
import com.mivilin.gotowebinar.ui.activity.TopFaqsActivity;
import com.mivilin.gotowebinar.service.JoinService;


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
 * The launch, sign-in and home screens as the app joins them, on its own graph, against the web
 * stand-in: each step acts on a screen and follows the intent it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The account given the g2w entitlement before the organizer signs in; ATTENDEE is passed as
     * the login hint in signInAttendee.
     */
    private static final String ORGANIZER = "olivia.organizer@webinars.example";
    private static final String ATTENDEE = "ari.attendee@mail.example";
    /**
     * Expected as the registration screen's webinar key and written into the calendar row's join
     * link, so both tests meet the same webinar.
     */
    private static final String WEBINAR_KEY = "3100000000000001";

    /**
     * The shadow of this one application records the activities and services started by every
     * activity in a test, which is why next reads from it and not from a single screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private WebStandIn standIn;

    @Before
    public void start() throws Exception {
        // Started per test and stopped in stop, so each test runs against its own instance.
        standIn = WebStandIn.start();
    }

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void splashChecksTheBuildThenRoutesTheFirstRunToLandingAndLaterToTheGuestHome() {
        // On the first run the splash routes to the landing page.
        launch(SplashActivity.class, null);
        follow(LandingPageActivity.class);
        // The same splash launched a second time now routes to the guest home, so passing through
        // the first run leaves state the splash reads.
        launch(SplashActivity.class, null);
        follow(HomeScreenActivity.class);

        // A kept answer that this build is invalid holds the route until the user answers.
        DataModule dataModule = new DataModule();
        // A DataModule built here, rather than the app's graph, resolves shared preferences from
        // the same application, so the JSON set on its build-error preference is what the splash
        // finds on its next launch.
        dataModule.provideBuildErrorInfo(DataModule_ProvideSharedPreferencesFactory.create(dataModule, () -> app).get()).set("{\"Level\":\"WARNING\","
                + "\"MinVersion\":1,\"maxInvalidVersion\":999,\"Title\":{\"en\":\"Update\"},\"Message\":{\"en\":\"Update now\"}}");
        SplashActivity splash = launch(SplashActivity.class, null);
        // The cast passes null through until the fragment with that tag is attached, so the wait
        // ends once the splash shows its build-info dialog.
        DialogFragment dialog = RestJobs.await(() -> (DialogFragment) splash.getFragmentManager().findFragmentByTag("TAG_BUILD_INFO_FRAGMENT"));
        idle();
        // While the dialog is open, no screen has been started: the route is held.
        assertNull(shadowOf(app).getNextStartedActivity());
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Once the negative button is pressed, the route continues to where the earlier launches
        // went, the guest home.
        follow(HomeScreenActivity.class);
    }

    @Test
    public void organizerIsReAuthenticatedOnRelaunchAndSignsOutThroughTheDrawerBackToTheStart() throws Exception {
        // Gives the organizer account the g2w entitlement ahead of the browser sign-in below.
        standIn.grant(ORGANIZER, "g2w");
        click(launch(LandingPageActivity.class, null), R.id.organizer_sign_in_button);
        follow(AuthActivity.class);
        // next() is the browser intent AuthActivity started; RestJobs.browse follows its URL to
        // the redirect, which is handed back to AuthActivity as an ACTION_VIEW intent, the way a
        // browser opens the app's link.
        launch(AuthActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(RestJobs.browse(next().getDataString()))));
        // Both lists must finish loading before the sign-out further down; see awaitLists.
        awaitLists(follow(OrganizerHomeScreenActivity.class));

        // A fresh splash goes straight to the organizer home, re-authenticating with what the
        // sign-in kept.
        launch(SplashActivity.class, null);
        OrganizerHomeScreenActivity home = awaitLists(follow(OrganizerHomeScreenActivity.class));
        click(home, R.id.action_logout);
        follow(AuthActivity.class);
        // Sign-out starts the browser first; the app only finishes it when the logout link comes
        // back.
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        // The browser's return is simulated by the logout link; the app then restarts from the
        // splash, which finds no session and routes to landing.
        launch(AuthActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("g2w://logout")));
        follow(SplashActivity.class);
        follow(LandingPageActivity.class);
    }

    @Test
    public void attendeeSignsInInTheBrowserSeesTheirListsAndSignsOutThroughTheDrawer() throws Exception {
        LoggedInAttendeeHomeScreenActivity home = signInAttendee();
        // The data file's webinar has a session in progress.
        RecyclerView upcoming = home.findViewById(R.id.attendee_upcoming_webinars_fragment);
        // shows(View, String) gives a plain boolean, so false is mapped to null to keep the wait
        // polling.
        RestJobs.await(() -> shows(upcoming, "Quarterly product update") ? true : null);
        // Relaunching from the splash lands on the attendee home again, as the sign-in is kept.
        launch(SplashActivity.class, null);
        follow(LoggedInAttendeeHomeScreenActivity.class);

        click(home, R.id.action_logout);
        follow(AttendeeAuthActivity.class);
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        // The attendee's logout link differs from the organizer's; each auth screen handles its
        // own.
        launch(AttendeeAuthActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("g2w://logoutAttendee")));
        follow(SplashActivity.class);
        follow(LandingPageActivity.class);
    }

    @Test
    public void attendeeOpensThePastWebinarFromThePastTabWithItsOrganizerDescriptionAndRecording() throws Exception {
        LoggedInAttendeeHomeScreenActivity home = signInAttendee();
        ((TabLayout) home.findViewById(R.id.home_screen_tabs)).getTabAt(1).select();
        RecyclerView past = home.findViewById(R.id.attendee_past_webinars_fragment);
        // getChildAt gives null until the list lays out its first row, so the wait ends once a
        // past webinar is shown, and that row's details area is tapped.
        click(RestJobs.await(() -> past.getChildAt(0)), R.id.upcoming_webinar_details_content);

        AttendeePastSessionSummaryActivity summary = follow(AttendeePastSessionSummaryActivity.class);
        // shows(Activity, String) gives true or null, so it can be awaited directly; the organizer
        // line appears only after the summary's details load.
        RestJobs.await(() -> shows(summary, "Hosted by Olivia Organizer"));
        assertNotNull(shows(summary, "What shipped this quarter."));
        VideoView recording = summary.findViewById(R.id.videoView);
        // The video view's URI is set once the recording is fetched, so it is awaited rather than
        // read at once.
        assertEquals("https://join-live.example/recordings/4100000001.mp4",
                RestJobs.await(() -> shadowOf(recording).getVideoURIString()));
    }

    @Test
    public void guestJoinsByWebinarIdIntoRegistration() {
        // From landing, joining without signing in goes to the guest home.
        click(launch(LandingPageActivity.class, null), R.id.join_webinar);
        HomeScreenActivity home = follow(HomeScreenActivity.class);
        // The ID field is looked up inside the wait, since findViewById gives null until the home
        // has laid it out.
        EditText webinarId = RestJobs.await(() -> home.findViewById(R.id.webinar_id_edit_text));
        // The ID is typed with dashes; the assertion below expects the registration screen to
        // receive the full WEBINAR_KEY for it.
        webinarId.setText("310-000-001");
        click(home, R.id.go_to_register_button);
        assertEquals(WEBINAR_KEY, follow(RegistrationActivity.class).getIntent().getStringExtra(HomeScreenActivity.EXTRA_WEBINAR_KEY));
    }

    @Test
    public void drawerOpensAboutProblemReportFaqsAndTheFreeTrial() {
        // Launched directly, not through the splash; every drawer action below is clicked on this
        // same home.
        HomeScreenActivity home = launch(HomeScreenActivity.class, null);
        click(home, R.id.action_about_app);
        follow(CopyrightActivity.class);
        click(home, R.id.action_report_problem);
        // The problem report is started wrapped, as a chooser is, so the mail intent is read from
        // EXTRA_INTENT.
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        // The data string doubles as the failure message, so a wrong scheme is shown when the
        // check fails.
        assertTrue(mail.getDataString(), mail.getDataString().startsWith("mailto:"));

        click(home, R.id.faqs);
        TopFaqsActivity faqs = follow(TopFaqsActivity.class);
        RecyclerView list = faqs.findViewById(R.id.top_faqs_list);
        // The like button of the first FAQ row; the toast must be the thanks string.
        click(list.getChildAt(0), R.id.faq_like_button);
        assertEquals(app.getString(R.string.faq_response_thanks), ShadowToast.getTextOfLatestToast());

        click(home, R.id.host_my_webinars);
        StartFreeTrialActivity freeTrial = follow(StartFreeTrialActivity.class);
        Intent signUp = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.sign_up_url)));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.example";
        browser.activityInfo.name = "Browser";
        // Registers a browser activity for exactly the sign-up intent with the shadow package
        // manager, so a query for a handler of that URL finds one.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(signUp, browser);
        click(freeTrial, R.id.start_free_trial_button);
        // The started intent must open the same sign-up URL.
        assertEquals(signUp.getData(), next().getData());
    }

    @Test
    public void calendarWebinarIsListedWithItsOrganizerAndJoinedFromItsDetails() {
        // Registers the nested Calendar provider under the calendar authority, so the app's
        // calendar queries reach it.
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        // Without READ_CALENDAR granted the app could not read the device calendar.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        HomeScreenActivity home = launch(HomeScreenActivity.class, null);
        // The organizer line appears only after the calendar row is matched with the webinar's
        // details, so it is awaited.
        RestJobs.await(() -> shows(home, "Organizer: Olivia Organizer"));
        RecyclerView list = home.findViewById(R.id.attendee_upcoming_webinars_fragment);
        // The first row is the calendar's only webinar.
        click(list.getChildAt(0), R.id.upcoming_webinar_details_content);

        CalendarUpcomingWebinarDetailsActivity details = follow(CalendarUpcomingWebinarDetailsActivity.class);
        RestJobs.await(() -> shows(details, "Hosted by Olivia Organizer"));
        // the join's start: the join service runs in SessionTest
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, JoinService.class));
        click(details, R.id.join_button);
        // Reads the service intent the join button started, which the unbindable declaration above
        // keeps from being bound.
        Intent join = shadowOf(app).getNextStartedService();
        assertEquals(JoinService.class.getName(), join.getComponent().getClassName());
        // The numeric webinar ID the details screen loaded for the calendar key.
        assertEquals("310000001", join.getStringExtra("WEBINAR_ID"));
        // Starting the join also closes the details screen.
        assertTrue(details.isFinishing());
    }

    @Test
    public void calendarWebinarWhoseDetailsFailedToLoadIsNotJoined() {
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        // A start one day ahead keeps the webinar upcoming.
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        // Opened from the guest home, for a key the webinar service does not know.
        CalendarUpcomingWebinarDetailsActivity.start(launch(HomeScreenActivity.class, null),
                new CalendarWebinarDetails("Unknown webinar", null, tomorrow, tomorrow,
                        "https://global.gotowebinar.com/join/9999999999999999/6100000001", "9999999999999999", false,
                        CalendarEventController.Role.ATTENDEE, null), 1);
        // The details screen tries to load the unknown key from the web service.
        CalendarUpcomingWebinarDetailsActivity details = follow(CalendarUpcomingWebinarDetailsActivity.class);
        // The failed load is reported as the generic error toast, which may come after the screen
        // opens, hence the wait.
        assertEquals(app.getString(R.string.message_error_has_occurred), RestJobs.await(ShadowToast::getTextOfLatestToast));
        // Without the webinar's ID there is nothing to join: the screen stays.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, JoinService.class));
        click(details, R.id.join_button);
        // No service intent recorded: the join was not started.
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(details.isFinishing());
    }

    /** The device calendar with one webinar tomorrow, whose description holds its join link. */
    public static class Calendar extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Columns come from the caller's projection and the six values fill them by position,
            // so the row assumes the app asks for exactly six columns in that order; any URI or
            // selection gets the same single row.
            MatrixCursor cursor = new MatrixCursor(projection);
            // 86_400_000 ms is one day: the webinar starts a day from now and, at 3_600_000 ms,
            // ends one hour later.
            long start = System.currentTimeMillis() + 86_400_000L;
            cursor.addRow(new Object[]{"Quarterly product update",
                    "Join: https://global.gotowebinar.com/join/" + WEBINAR_KEY + "/6100000001", start, start + 3_600_000L, "", null});
            return cursor;
        }

        /**
         * onCreate returns true so the provider counts as loaded; the write methods change
         * nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Signs the attendee in through the landing page and the browser; gives the home it leads to. */
    private LoggedInAttendeeHomeScreenActivity signInAttendee() throws Exception {
        click(launch(LandingPageActivity.class, null), R.id.attendee_sign_in_button);
        click(follow(AttendeeAuthActivity.class), R.id.sign_in_button);
        // The browser page the sign-in button opened.
        Intent grantPage = next();
        assertEquals(Intent.ACTION_VIEW, grantPage.getAction());
        // The attendee picks an account; the page redirects to the app with a code.
        String redirect = RestJobs.browse(grantPage.getDataString() + "&login_hint=" + Uri.encode(ATTENDEE));
        launch(AttendeeAuthActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)));

        LoggedInAttendeeHomeScreenActivity home = follow(LoggedInAttendeeHomeScreenActivity.class);
        // The system hands the home's receiver the sticky connectivity broadcast once the tabs are
        // laid out; the past tab loads on it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The home is returned without waiting for its lists; callers await what they need.
        return home;
    }

    /** Waits for both lists of the organizer's home: each load renews the sign-in, so one still running would undo a sign-out. */
    private static OrganizerHomeScreenActivity awaitLists(OrganizerHomeScreenActivity home) {
        // Gives the home only once both recycler views have at least one laid-out child, and null
        // before that, so the wait keeps polling.
        return RestJobs.await(() -> ((RecyclerView) home.findViewById(R.id.upcoming_webinars_fragment_recycler_view)).getChildCount() > 0
                && ((RecyclerView) home.findViewById(R.id.past_webinars_fragment_recycler_view)).getChildCount() > 0 ? home : null);
    }

    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs the activity through create, start, resume and visible, and the looper is
        // then drained so its first posted work runs.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Waits for the next activity the app starts, checks its class and launches it. */
    private <T extends Activity> T follow(Class<T> type) {
        Intent intent = next();
        // Expects an explicit intent and compares its component's class with the type asked for.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    private Intent next() {
        // getNextStartedActivity removes the intent it returns and gives null when none is left,
        // so each started screen is read once, in order.
        return RestJobs.await(() -> shadowOf(app).getNextStartedActivity());
    }

    private static void click(Activity activity, int id) {
        // Searching from the decor view also finds views outside the content area, such as the
        // drawer's items.
        click(activity.getWindow().getDecorView(), id);
    }

    private static void click(View root, int id) {
        View view = root.findViewById(id);
        // A missing view fails here as an assertion rather than as a null pointer on the click.
        assertNotNull(view);
        view.performClick();
        idle();
    }

    private static Boolean shows(Activity activity, String text) {
        // Maps false to null so the result can be handed straight to RestJobs.await.
        return shows(activity.getWindow().getDecorView(), text) ? true : null;
    }

    private static boolean shows(View view, String text) {
        // The text must match exactly and the view must be shown, which isShown checks up through
        // its ancestors, so hidden copies are skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        // Depth-first over the children; the first match ends the search.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle() {
        // Runs every task already due on the main looper, including those queued by the step
        // before.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
