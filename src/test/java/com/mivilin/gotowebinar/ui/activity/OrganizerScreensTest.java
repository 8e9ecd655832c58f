/*
 * Exercises the organizer's screens under Robolectric after a sign-in done in signIn: a WebStandIn
 * is started, the organizer account gets g2w, and the app's auth controller is driven through the
 * browser grant until the bus posts AuthSuccessfulEvent. Two bare activities are injected from the
 * app's component only to reach its bus and controllers. A subscriber on that bus keeps the latest
 * auth or create event in event, which signIn and schedule poll. Tests create webinars straight
 * through the out-of-session controller, open each screen through open as another activity would,
 * and read back what was saved through the same controller with outcome.
 */
package com.mivilin.gotowebinar.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.di.RestJobs;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.event.auth.AuthRequestCredentialsEvent;
import com.mivilin.gotowebinar.event.auth.AuthSuccessfulEvent;
import com.mivilin.gotowebinar.event.pre_session.CreateWebinarSuccessfulEvent;
import com.mivilin.gotowebinar.networking.data.PanelistDetails;
import com.mivilin.gotowebinar.networking.data.api.IStaffMemberDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.presession.RecurrenceType;
import com.mivilin.gotowebinar.networking.data.presession.ScheduleWebinarParameters;
import com.mivilin.gotowebinar.networking.data.presession.TimeParameters;
import com.mivilin.gotowebinar.networking.data.presession.WebinarType;
import com.mivilin.gotowebinar.ui.util.TimeUtils;
import com.pelvaro.nps.ui.NPSSurveyActivity;
import com.squareup.otto.Subscribe;

import io.reactivex.Single;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import standin.web.WebStandIn;

/**
 * The organizer's screens, on the app's own graph against the web stand-in, after an organizer
 * sign-in that the g2w entitlement allows.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizerScreensTest {
    /**
     * The account given the g2w entitlement before each sign-in.
     */
    private static final String ORGANIZER = "olivia.organizer@webinars.example";
    /** The data file's webinar, with its staff, registrants and past session. */
    private static final String PAST_WEBINAR = "3100000000000001";

    private WebStandIn standIn;
    /** Bare objects the app's graph injects, for its controllers and bus. */
    private final OrganizerHomeScreenActivity graph = new OrganizerHomeScreenActivity();
    /**
     * Used only for its injected outOfSessionController, to create and read webinars beside the
     * screens.
     */
    private final WebinarStaffActivity controllers = new WebinarStaffActivity();
    /**
     * Written by the bus subscriber; schedule clears it before each create so an older
     * CreateWebinarSuccessfulEvent is not read.
     */
    private final AtomicReference<Object> event = new AtomicReference<>();

    @Before
    public void signIn() throws Exception {
        // Spinners report a selection on layout, as on a device, not from setSelection itself.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Started anew for each test and stopped in stop.
        standIn = WebStandIn.start();
        standIn.grant(ORGANIZER, "g2w");
        GoToWebinarApp app = GoToWebinarApp.get(RuntimeEnvironment.getApplication());
        app.getAppComponent().inject(graph);
        app.getAppComponent().inject(controllers);
        // Registered before login so the credentials request it posts is not missed.
        graph.bus.register(new Object() {
            @Subscribe
            public void on(AuthRequestCredentialsEvent posted) {
                event.set(posted);
            }

            @Subscribe
            public void on(AuthSuccessfulEvent posted) {
                event.set(posted);
            }

            @Subscribe
            public void on(CreateWebinarSuccessfulEvent posted) {
                event.set(posted);
            }
        });
        // Starting the login posts an AuthRequestCredentialsEvent carrying the grant URL.
        graph.authController.login();
        String grantUrl = ((AuthRequestCredentialsEvent) RestJobs.await(() -> event.get())).getFullGrantUrl();
        // RestJobs.browse follows the grant URL to where it redirects; the assertion requires that
        // URL to be recognised as the app's redirect, and the sign-in only completes after this
        // call.
        assertTrue(graph.authController.isRedirectUrl(RestJobs.browse(grantUrl)));
        // event may still hold the request event, so the wait filters for the success type.
        RestJobs.await(() -> event.get() instanceof AuthSuccessfulEvent ? event.get() : null);
    }

    @After
    public void stop() {
        // Cleared so the real spinner selection set in signIn does not carry into other tests.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        standIn.stop();
    }

    @Test
    public void homeListsTheUpcomingWebinarsFiltersThemAndOpensOne() {
        // Two webinars created tomorrow, so the list holds these two plus the data file's webinar.
        String launchKey = schedule("Launch review");
        schedule("Pricing questions");
        ActivityController<OrganizerHomeScreenActivity> home = Robolectric.buildActivity(OrganizerHomeScreenActivity.class).setup();
        RecyclerView list = home.get().findViewById(R.id.upcoming_webinars_fragment_recycler_view);
        // With the data file's webinar, whose second session is in progress.
        RestJobs.await(() -> list.getAdapter().getItemCount() == 3 ? true : null);

        ((EditText) home.get().findViewById(R.id.search_text)).setText("LAUNCH");
        // Lets the filter run before the count is checked.
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // A second pass lets the list lay out the filtered row, since
        // findViewHolderForAdapterPosition gives null for an unbound position.
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.upcoming_webinar_details_content).performClick();
        Intent summary = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(WebinarSummaryActivity.class.getName(), summary.getComponent().getClassName());
        // The opened summary is for the webinar created first, the only one left after filtering.
        assertEquals(launchKey, summary.getStringExtra("EXTRA_WEBINAR_KEY"));
    }

    @Test
    public void schedulingChecksTheTitleAndCreatesAWeeklySeriesOrASequenceAtCustomTimes() {
        ScheduleWebinarActivity form = open(ScheduleWebinarActivity.class,
                host -> ScheduleWebinarActivity.start(host, RecurrenceType.WEEKLY));
        EditText subject = form.findViewById(R.id.webinar_subject);
        // Saving with an empty title only marks the field with an error.
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertNotNull(subject.getError());

        subject.setText("Weekly sync");
        shadowOf(form).clickMenuItem(R.id.action_save);
        // The key comes from the summary screen the save starts, and the webinar is fetched back
        // through the controller.
        IWebinarDetails series = details(startedSummaryKey(form));
        assertEquals(WebinarType.SERIES, series.getWebinarType());
        // A month of weekly sessions from the default start.
        assertTrue(series.getTimes().size() >= 4);

        form = open(ScheduleWebinarActivity.class, host -> ScheduleWebinarActivity.start(host, RecurrenceType.SINGLE));
        ((EditText) form.findViewById(R.id.webinar_subject)).setText("Office hours");
        ((Spinner) form.findViewById(R.id.recurrence_type_spinner)).setSelection(RecurrenceType.CUSTOM.ordinal());
        idle();
        Intent custom = shadowOf(form).getNextStartedActivity();
        assertTrue(form.isFinishing());
        // Built from the intent the form started, so it receives the subject typed there.
        ScheduleEditMultipleWebinarActivity times = Robolectric.buildActivity(ScheduleEditMultipleWebinarActivity.class, custom)
                .setup().get();
        // One more session is added, so the saved sequence holds two times.
        times.findViewById(R.id.add_another_session).performClick();
        shadowOf(times).clickMenuItem(R.id.action_save);
        IWebinarDetails sequence = details(startedSummaryKey(times));
        assertEquals("Office hours", sequence.getSubject());
        assertEquals(WebinarType.SEQUENCE, sequence.getWebinarType());
        assertEquals(2, sequence.getTimes().size());
    }

    @Test
    public void summaryAsksForTheNpsShowsTheWebinarAndSharesStartsAndCancelsIt() {
        String key = schedule("Board meeting");
        WebinarSummaryActivity summary = open(WebinarSummaryActivity.class,
                host -> WebinarSummaryActivity.startAfterSchedule(host, key));
        // Opening the summary after scheduling first starts the NPS survey for a result.
        assertEquals(NPSSurveyActivity.class.getName(),
                shadowOf(summary).getNextStartedActivityForResult().intent.getComponent().getClassName());
        TextView title = summary.findViewById(R.id.webinar_title);
        // The title is filled once the webinar's details load.
        RestJobs.await(() -> title.getText().length() > 0 ? true : null);
        assertEquals("Board meeting", title.getText().toString());

        // Only a webinar in session can be started here.
        summary.findViewById(R.id.start_webinar_button).performClick();
        assertEquals(summary.getString(R.string.webinar_not_in_session),
                shadowOf(RestJobs.await(ShadowAlertDialog::getLatestAlertDialog)).getMessage().toString());

        shadowOf(summary).clickMenuItem(R.id.action_share);
        // The share is started wrapped in a chooser, so the shared intent is read from
        // EXTRA_INTENT.
        Intent share = shadowOf(summary).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/register/" + key));

        shadowOf(summary).clickMenuItem(R.id.action_cancel_webinar);
        // Confirms the cancel in the dialog the menu item opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RestJobs.await(() -> summary.isFinishing() ? true : null);
        // After cancelling, fetching the key fails; outcome hands back the Throwable, whose
        // message must name WEBINAR_NOT_FOUND.
        assertEquals(IOutOfSessionController.FailureReason.WEBINAR_NOT_FOUND.toString(),
                ((Throwable) outcome(controllers.outOfSessionController.getWebinarDetailsV2ByKeyRx(key))).getMessage());
    }

    @Test
    public void titleAndSessionTimesAreEditedOnTheWebinar() {
        String key = schedule("Old title");
        // The title screen starts from the webinar's details as fetched now.
        WebinarTitleActivity title = open(WebinarTitleActivity.class, host -> WebinarTitleActivity.start(host, details(key)));
        EditText text = title.findViewById(R.id.webinar_text);
        // A title of a single space is rejected like an empty one.
        text.setText(" ");
        shadowOf(title).clickMenuItem(R.id.action_save);
        assertNotNull(text.getError());
        text.setText("New title");
        shadowOf(title).clickMenuItem(R.id.action_save);
        // The screen finishes only after the new title is saved.
        RestJobs.await(() -> title.isFinishing() ? true : null);

        ScheduleEditMultipleWebinarActivity edit = open(ScheduleEditMultipleWebinarActivity.class,
                host -> ScheduleEditMultipleWebinarActivity.startForEdit(host, key));
        RecyclerView sessions = edit.findViewById(R.id.custom_times_list);
        // The adapter is set once the webinar's sessions load.
        RestJobs.await(sessions::getAdapter);
        idle();
        // The session row at adapter position 1 is opened, then its start-time field tapped.
        sessions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.custom_time_layout).performClick();
        idle();
        sessions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.schedule_start_time).performClick();
        // Calls the screen's picker callback directly with the start-time tag and 9:30, as the
        // time picker would report.
        edit.onTimePicked("TAG_START_TIME", 9, 30);
        shadowOf(edit).clickMenuItem(R.id.action_save);
        RestJobs.await(() -> edit.isFinishing() ? true : null);

        IWebinarDetails edited = details(key);
        assertEquals("New title", edited.getSubject());
        // Hour and minute are read in the webinar's own time zone, where 9:30 was picked.
        Calendar start = Calendar.getInstance(TimeZone.getTimeZone(edited.getTimeZone()));
        start.setTime(TimeUtils.iso8601ToDate(edited.getStartTime()));
        assertEquals(9, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, start.get(Calendar.MINUTE));
        // The length of the session is kept.
        assertEquals(3600_000L, TimeUtils.iso8601ToDate(edited.getEndTime()).getTime() - start.getTimeInMillis());
    }

    @Test
    public void staffListRemovesAPanelistAndShowsOneAddedThroughAddStaff() {
        WebinarStaffActivity staff = open(WebinarStaffActivity.class,
                host -> WebinarStaffActivity.start(host, details(PAST_WEBINAR), true));
        RecyclerView list = staff.findViewById(R.id.staff_list);
        // Organizer, co-organizer and panelist, each under its header; the two last with a footer.
        RestJobs.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8 ? true : null);

        // The first panelist, as the controller lists them, is removed through the screen.
        List<?> panelists = (List<?>) outcome(controllers.outOfSessionController.getWebinarPanelistsRx(PAST_WEBINAR));
        staff.removeFromStaff((IStaffMemberDetails) panelists.get(0));
        // The panelist's section gives way to the "no panelists" footer.
        RestJobs.await(() -> list.getAdapter().getItemCount() == 6 ? true : null);
        // The removal reached the web service: the controller now lists no panelists.
        assertTrue(((List<?>) outcome(controllers.outOfSessionController.getWebinarPanelistsRx(PAST_WEBINAR))).isEmpty());

        staff.findViewById(R.id.add_staff_button).performClick();
        // Add staff is started for a result, which the test answers below.
        ShadowActivity.IntentForResult addStaff = shadowOf(staff).getNextStartedActivityForResult();
        assertEquals(AddStaffActivity.class.getName(), addStaff.intent.getComponent().getClassName());
        // Gson parses this lenient JSON, with single quotes and bare names, into the panelist that
        // AddStaffActivity would return.
        PanelistDetails added = new Gson().fromJson("{name:'Nia New',email:'nia@mail.example',panelistKey:5}", PanelistDetails.class);
        // Delivering the result as AddStaffActivity would makes the screen add the panelist.
        shadowOf(staff).receiveResult(addStaff.intent, Activity.RESULT_OK,
                new Intent().putExtra(AddStaffActivity.ADD_STAFF_RESULT_EXTRA, added));
        // The panelist's section returns, bringing the count back to 8.
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void registrantsOfAPastSessionAreSortedByNameAndEmailed() {
        RegistrantListActivity registrants = open(RegistrantListActivity.class,
                host -> RegistrantListActivity.start(host, PAST_WEBINAR, "9100000001"));
        RecyclerView list = registrants.findViewById(R.id.registrant_list);
        // Four rows: two group letters, each above one registrant.
        RestJobs.await(() -> list.getAdapter().getItemCount() == 4 ? true : null);
        // Each registrant row reads as name plus time in session, and the absent one shows the
        // absent label.
        assertEquals(Arrays.asList("A", "Ari Attendee 55m", "B", "Bea Absent " + registrants.getString(R.string.absent)), rows(list));

        // Z to A reverses the groups, so B's registrant comes first.
        registrants.findViewById(R.id.sort_name_z_to_a).performClick();
        idle();
        assertEquals(Arrays.asList("B", "Bea Absent " + registrants.getString(R.string.absent), "A", "Ari Attendee 55m"), rows(list));

        // After the sort, position 1 is the absent registrant's row.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.registrant_row).performClick();
        Intent email = shadowOf(registrants).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        // Tapping a row writes to that registrant's address.
        assertEquals("bea.absent@mail.example", email.getData().getSchemeSpecificPart());
    }

    /** Each row of the list as its name and time in session, or as its group letter. */
    private static List<String> rows(RecyclerView list) {
        // Binds the rows first, since findViewHolderForAdapterPosition gives null for any row not
        // laid out.
        idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView name = row.findViewById(R.id.registrant_full_name);
            // Header rows have no name view, so their letter is read instead.
            rows.add(name == null ? ((TextView) row.findViewById(R.id.group_by_char_text)).getText().toString()
                    : name.getText() + " " + ((TextView) row.findViewById(R.id.time_in_session)).getText());
        }
        return rows;
    }

    /** Starts a screen the way the app does, from another activity. */
    private static <T extends Activity> T open(Class<T> type, Consumer<Activity> start) {
        // A plain activity stands as the caller; start.accept runs the screen's own start method,
        // which records the intent on it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from that intent, with the same extras the app would pass.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String startedSummaryKey(Activity screen) {
        // Saving is asynchronous, so the summary's intent is awaited.
        Intent summary = RestJobs.await(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(WebinarSummaryActivity.class.getName(), summary.getComponent().getClassName());
        return summary.getStringExtra("EXTRA_WEBINAR_KEY");
    }

    private IWebinarDetails details(String key) {
        // Fetches through the same controller the app uses, so it sees what the screens saved.
        return (IWebinarDetails) outcome(controllers.outOfSessionController.getWebinarDetailsV2ByKeyRx(key));
    }

    private static Object outcome(Single<?> single) {
        AtomicReference<Object> outcome = new AtomicReference<>();
        // Success and error go to the same reference, so the caller gets either the value or the
        // Throwable.
        single.subscribe(outcome::set, outcome::set);
        // The wait ends once either has been set.
        return RestJobs.await(outcome::get);
    }

    /** Schedules a one-hour webinar tomorrow through the app's controller; gives its key. */
    private String schedule(String subject) {
        Calendar start = Calendar.getInstance();
        // Tomorrow at the current time, so the webinar is upcoming.
        start.add(Calendar.DATE, 1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.HOUR_OF_DAY, 1);
        // Cleared first so the wait below sees only this create's event.
        event.set(null);
        controllers.outOfSessionController.createWebinar(new ScheduleWebinarParameters(subject, new TimeParameters(
                TimeUtils.calendarToISO8601(start), TimeUtils.calendarToISO8601(end), TimeZone.getDefault())));
        // Waits for the event this create posts and gives the key it carries.
        return ((CreateWebinarSuccessfulEvent) RestJobs.await(() -> event.get() instanceof CreateWebinarSuccessfulEvent ? event.get() : null))
                .getWebinarKey();
    }

    private static void idle() {
        // Runs every task already due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
