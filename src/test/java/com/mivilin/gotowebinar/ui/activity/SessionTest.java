/*
 * Runs end-to-end attendee scenarios under Robolectric, from the join link or registration page
 * through HallwayActivity into SessionActivity and on to the post-session screens. One
 * CollabStandIn serves the whole class, while each test gets a fresh WebStandIn and, where it
 * joins, an Organizer that acts from the other side through the same session library. Robolectric
 * neither runs service start commands nor binds services by itself, so startApp registers the
 * bindings and pumpServices hands queued start intents to the two service controllers. Each wait
 * goes through await, which idles the main looper, pumps the services and polls a condition for up
 * to 30 s. The organizer's events are gathered in one queue per event name and taken one at a time
 * with Organizer.next.
 */
package com.mivilin.gotowebinar.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.hardware.display.VirtualDisplay;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.Surface;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.di.DataModule;
import com.mivilin.gotowebinar.di.DataModule_ProvideSharedPreferencesFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule;
import com.mivilin.gotowebinar.di.RestJobs;
import com.mivilin.gotowebinar.di.join.JoinModule;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.networking.data.session.Handout;
import com.mivilin.gotowebinar.model.api.ISessionModel;
import com.mivilin.gotowebinar.model.api.IVideoModel;
import com.mivilin.gotowebinar.service.JoinService;
import com.mivilin.gotowebinar.service.SessionService;
import com.mivilin.gotowebinar.service.api.IJoinBinder;
import com.mivilin.gotowebinar.ui.fragment.PlayStoreRatingFragment;
import com.mivilin.gotowebinar.ui.fragment.SurveyFragment;
import com.mivilin.gotowebinar.ui.fragment.VideoPushFragment;
import com.mivilin.gotowebinar.ui.fragment.dialog.JoinFailedDialogFragment;
import com.mivilin.gotowebinar.ui.fragment.dialog.PanelistBriefingDialogFragment;
import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.api.IChatMessage;
import com.pelvaro.commoncomponents.api.IEventSubscriber;
import com.pelvaro.commoncomponents.api.IQAndAMessage;
import com.pelvaro.commoncomponents.api.IScreenCapture;
import com.pelvaro.commoncomponents.api.Session;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.pelvaro.commoncomponents.poll.PollAndTestListener;
import com.pelvaro.commoncomponents.qna.QAndAManager;
import com.pelvaro.commoncomponents.screencapture.ScreenCaptureManager;
import com.pelvaro.commoncomponents.session.SessionController;
import com.pelvaro.commoncomponents.video.data.EServerSessionState;
import com.pelvaro.nps.ui.NPSSurveyActivity;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.sharedlib.chat.ChatChannel;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener;

import java.lang.reflect.Proxy;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.collab.CollabStandIn;
import standin.collab.OrganizerStandIn;
import standin.web.WebStandIn;

/**
 * The registration, join, session and post-session screens as an attendee uses them: the app joins
 * the web stand-in's webinar, which is live for these tests, through JoinService and the hallway into
 * SessionActivity, whose collaboration session runs on the collaboration stand-in. The organizer
 * on the other side is the organizer stand-in, which the test drives through com.pelvaro.commoncomponents.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceScreen.Frame.class, DeviceScreen.Raster.class})
public class SessionTest {
    // WEBINAR_KEY goes into the join and registration links, WEBINAR_ID picks the organizer's join
    // info out of the web data in Organizer, and REGISTRANT_KEY is the attendee's user key that
    // joinSession() uses.
    private static final String WEBINAR_KEY = "3100000000000001";
    private static final String WEBINAR_ID = "310000001";
    private static final String REGISTRANT_KEY = "6100000001";
    /** The data file's password-protected webinar, its registrant and its session password. */
    private static final String PROTECTED_KEY = "3100000000000004";
    private static final String PROTECTED_ID = "310000004";
    private static final String GUEST_KEY = "6100000004";
    private static final String PASSWORD = "harbor-7";
    // Opaque ARGB colours: showOnScreen paints the top-left quarter RED and the rest BLUE. near
    // compares only the low 24 bits, so the alpha byte is never checked.
    private static final int RED = 0xFFE01010, BLUE = 0xFF1030C0;
    // Static and shared by every test: it starts once in startStandIns and closes once in
    // stopStandIns. Each test's organizer and attendee therefore meet in the same collaboration
    // session, which is why stopApp makes both of them leave.
    private static CollabStandIn collab;

    // Created anew in startApp and stopped last in stopApp, after both sessions have left.
    private WebStandIn web;
    private GoToWebinarApp app;
    // Both controllers are created but never started here; pumpServices later feeds them the start
    // intents the app sends, and the bindings that startApp registers answer with their binders.
    private ServiceController<JoinService> joinService;
    private ServiceController<SessionService> sessionService;
    // Stays null unless a test joins, or builds one itself as the password test does; stopApp
    // checks for null before leaving its session.
    private Organizer organizer;
    // Set only by enterSession, so a test must join before it reads the session screen.
    private SessionActivity session;

    @BeforeClass
    public static void startStandIns() throws Exception {
        // The path "stubs" is relative, so it resolves against the JVM's working directory; the
        // address and port are the class's own constants.
        collab = CollabStandIn.start(CollabStandIn.ADDRESS, CollabStandIn.PORT, Paths.get("stubs"));
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        // Runs once after the last test; any session still open on the server goes with it.
        collab.close();
    }

    @Before
    public void startApp() throws Exception {
        // A fresh stand-in per test: a new live session and no device recorded for the registrant.
        web = WebStandIn.start();
        // The cast only holds because Robolectric builds the application class that the app's
        // manifest names.
        app = (GoToWebinarApp) RuntimeEnvironment.getApplication();
        // what the manifest's FirebaseInitProvider does on a device; Robolectric runs no providers
        FirebaseApp.initializeApp(app);
        // Only these two are granted up front; RECORD_AUDIO is granted just in the tests that
        // choose computer audio, right before they tap the button.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT);
        // the device id a real device always has; the join registers the attendee's machine with it
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e551011");
        // create() runs onCreate only; no start command reaches either service until pumpServices
        // delivers it.
        joinService = Robolectric.buildService(JoinService.class).create();
        sessionService = Robolectric.buildService(SessionService.class).create();
        // Android runs the start commands a service was sent before it connects a binding made after them
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, JoinService.class),
                new ComponentName(app, JoinService.class), joinService.get().new JoinBinder() {
                    // The binder's getService runs the pending start commands first and only then
                    // returns, so a client that binds after sending start intents finds
                    // JoinService has already processed them.
                    @Override
                    public IJoinBinder getService() {
                        pumpServices();
                        return super.getService();
                    }
                });
        // One registration per action: each bindService intent the app sends, for the join binding
        // or the session binding, is answered with the binder that onBind returns for that same
        // intent.
        bindable(sessionService.get(), new Intent(app, SessionService.class).setAction(SessionService.ACTION_BIND_JOIN));
        bindable(sessionService.get(), new Intent(app, SessionService.class).setAction(SessionService.ACTION_BIND_SESSION));
    }

    @After
    public void stopApp() throws Exception {
        // the attendee's session is left, so its threads stop posting to the next test's looper
        if (app.getAppStateModel().getAppState() == IAppStateModel.AppState.IN_SESSION) {
            // Leaving through the service is what moves the app state back to NONE, which the next
            // line waits for; if it never does, await throws and fails the teardown.
            sessionService.get().leaveSession(ISessionModel.LeaveReason.SESSION_LEFT);
            await("session left", () -> app.getAppStateModel().getAppState() == IAppStateModel.AppState.NONE);
        }
        // and so is the organizer's: every test joins the same collaboration session
        if (organizer != null) {
            // The listener goes on before leave(), so a sessionleft event that arrives at once is
            // still queued; next then blocks until it is seen or 30 s pass.
            organizer.listen(organizer.session, "sessionleft");
            organizer.session.leave();
            organizer.next("sessionleft");
        }
        // Stopped only after both sessions have left, so neither is still talking to it.
        web.stop();
    }

    @Test
    public void attendeeJoinsThroughTheHallwayIntoTheSession() throws Exception {
        joinSession();

        // The action bar title comes from the joined webinar's subject, the same text the waiting
        // room shows below.
        assertEquals("Quarterly product update", session.getSupportActionBar().getTitle());
        // Before anything is presented the waiting room shows the webinar.
        TextView subject = session.findViewById(R.id.session_screen).findViewById(R.id.webinar_subject_textview);
        assertEquals("Quarterly product update", subject.getText().toString());
        // The ongoing notification leads back to the session.
        Intent opened = shadowOf(shadowOf(sessionService.get()).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(SessionActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void unknownPanelistIsToldAndLeavingTheHallwayCancelsTheJoin() {
        // This user key is not in the web data, and the await below shows the join is expected to
        // fail.
        HallwayActivity hallway = startJoin("5199999999", JoinModule.Role.PANELIST);
        // The lookup returns null until the dialog fragment is added; casting null is allowed, so
        // await simply keeps polling.
        DialogFragment failed = await("join failure", () ->
                (DialogFragment) hallway.getFragmentManager().findFragmentByTag("TAG_JOIN_FAILED_DIALOG"));
        assertTrue(failed instanceof JoinFailedDialogFragment);

        // Up does not finish the hallway at once: it shows a leave confirmation, which confirm
        // accepts with the positive button.
        hallway.onSupportNavigateUp();
        confirm(hallway, "TAG_LEAVE_CONFIRMATION");
        assertTrue(hallway.isFinishing());
        // After the join is cancelled, the hallway leads back to SplashActivity.
        assertNotNull(started(hallway, SplashActivity.class));
    }

    @Test
    public void panelistIsBriefedOnJoiningAndOfferedToUnmuteWhileMuted() throws Exception {
        joinSession("5100000001", JoinModule.Role.PANELIST);
        // The briefing dialog is shown after a panelist joins; instanceof is false while the
        // fragment is null, so the await waits.
        await("briefing", () -> session.getFragmentManager().findFragmentByTag("TAG_BRIEFING") instanceof PanelistBriefingDialogFragment);

        // on computer audio, the ongoing notification offers the opposite of the mute state
        selectTab(0);
        // The microphone grant and the telephony feature are the device's part of choosing
        // computer audio, the same setup the VoIP test makes.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        session.findViewById(R.id.audio_computer_button).performClick();
        // Returns "" when the notification has no actions, so the await keeps polling rather than
        // failing on a null array. Only the first action's title is read.
        Supplier<String> notificationAction = () -> {
            Notification shown = shadowOf(sessionService.get()).getLastForegroundNotification();
            return shown.actions == null ? "" : shown.actions[0].title.toString();
        };
        // Right after joining on computer audio the app mutes itself, as the VoIP test asserts, so
        // the notification first offers unmute.
        await("unmute in the notification", () -> notificationAction.get().equals(session.getString(R.string.notification_action_unmute)));
        // One tap unmutes, and the notification then offers the opposite: mute.
        session.findViewById(R.id.audio_mute_button).performClick();
        await("mute in the notification", () -> notificationAction.get().equals(session.getString(R.string.notification_action_mute)));
    }

    @Test
    public void guestWithoutALastNameRegistersOnTheWebinarsPageAndJoins() throws Exception {
        // The Callable takes the place of the join link: the organizer is already in session when
        // the registration page is filled in.
        joinSession(() -> {
            RegistrationActivity registration = startRegistration(WEBINAR_KEY);
            // RestJobs.submit is handed the registration web view and these field values; its
            // String result, which the next test checks, is the page that follows.
            RestJobs.submit(registration.findViewById(R.id.registration_fragment_web_view),
                    Map.of("firstName", "Gil", "lastName", "Guest", "email", "gil.guest@mail.example"));
            // The hallway is built from the Intent that registration started, as the join link's
            // screen would do.
            return Robolectric.buildActivity(HallwayActivity.class, started(registration, HallwayActivity.class)).setup().get();
        });
        // the name the page registered is the one the session knows the guest by
        await("guest's name", () -> {
            // Looks up the attendee's own entry by its own participant id; it stays null until the
            // roster reaches the app.
            IParticipantData me = session.participantModel.getParticipantDataById(session.participantModel.getMyParticipantId());
            return me != null && "Gil Guest".equals(me.getName());
        });
    }

    @Test
    public void registrationPageAsksAgainForAnInvalidEmail() throws Exception {
        RegistrationActivity registration = startRegistration(WEBINAR_KEY);
        // The email has no domain after the @, so the page should come back with a validation
        // message instead of going on.
        String page = RestJobs.submit(registration.findViewById(R.id.registration_fragment_web_view),
                Map.of("firstName", "Gil", "lastName", "Guest", "email", "gil.guest@"));
        // Passing the page as the assertion message prints the whole page if the expected text is
        // missing.
        assertTrue(page, page.contains("Enter a valid e-mail address."));
        // Registration stays open so the guest can correct the address.
        assertFalse(registration.isFinishing());
    }

    @Test
    public void fullWebinarEndsTheRegistrationWithTheFullMessage() throws Exception {
        // A different webinar key from the data file, whose page the test expects to report the
        // webinar as full.
        RegistrationActivity registration = startRegistration("3100000000000002");
        // the page of a full webinar redirects at once, before anything is filled in
        RestJobs.submit(registration.findViewById(R.id.registration_fragment_web_view), Map.of());
        // The full message comes as a toast, and the screen finishes after it.
        assertEquals(app.getString(R.string.registration_error_webinar_full), ShadowToast.getTextOfLatestToast());
        assertTrue(registration.isFinishing());
    }

    @Test
    public void chatMessagesGoBothWays() throws Exception {
        joinSession();
        // A private message to the attendee's own participant id; it lands in the same list the
        // attendee's own messages go to.
        organizer.session.getChat().sendPrivate("Welcome, Ari", session.participantModel.getMyParticipantId());
        RecyclerView messages = session.findViewById(R.id.message_list);
        // The list starts empty, so a count of 1 means exactly this message has arrived.
        await("chat message", () -> messages.getAdapter().getItemCount() == 1);

        // Tab 1 holds the chat input; the message list was found before the switch and stays the
        // same view.
        selectTab(1);
        EditText message = session.findViewById(R.id.send_message_edit_text);
        message.setText("Thanks!");
        session.findViewById(R.id.send_message_button).performClick();

        // next returns the event's argument array, whose first element is the message the
        // organizer received.
        IChatMessage received = (IChatMessage) organizer.next("chatReceived")[0];
        assertEquals("Thanks!", received.getText());
        assertEquals(IChatMessage.Group.Private, received.getRecipientGroup());
        // Count 2: the attendee's sent message is added to the same list as the organizer's.
        assertEquals(2, messages.getAdapter().getItemCount());

        // the organizer turns chat off and on again: the input row goes and comes back
        View input = session.findViewById(R.id.send_message_layout);
        // The setting's payload is a container with a boolean Value; the same container is sent
        // again below with Value set to true.
        ECContainer canChat = new ECContainer();
        canChat.setBool("Value", false);
        organizer.session.getSharedSettings().updateGlobalSetting("CanChat", canChat);
        await("chat off", () -> input.getVisibility() == View.GONE);
        canChat.setBool("Value", true);
        organizer.session.getSharedSettings().updateGlobalSetting("CanChat", canChat);
        await("chat on again", () -> input.getVisibility() == View.VISIBLE);
    }

    @Test
    public void questionIsAskedAndItsAnswerShown() throws Exception {
        joinSession();
        // Tab 2 shows the Q&A fragment, which has its own send field and button under the same ids
        // as chat.
        selectTab(2);
        View questions = session.getFragmentManager().findFragmentByTag("TAG_QANDA").getView();
        ((EditText) questions.findViewById(R.id.send_message_edit_text)).setText("When are the slides sent?");
        questions.findViewById(R.id.send_message_button).performClick();

        // The organizer's questionReceived event carries the question; its Q&A id and question id
        // are copied into the answer.
        IQAndAMessage question = (IQAndAMessage) organizer.next("questionReceived")[0];
        assertEquals("When are the slides sent?", question.getQuestionText());
        // The answer ties back to the question through its Q&A id and question id, and carries the
        // text, a to-all flag, the organizer as answerer and the organizer's current session time.
        ECContainer answer = new ECContainer();
        answer.setString(QAndAManager.QANDA_ID, question.getQandAId());
        answer.setInt(QAndAManager.QANDA_POSTER_QUESTIONID, question.getQuestionID());
        answer.setString(QAndAManager.QANDA_ANSWER, "Right after the session.");
        answer.setBool(QAndAManager.QANDA_TO_ALL, true);
        answer.setInt(QAndAManager.QANDA_ANSWERERID, organizer.id());
        answer.setInt64(QAndAManager.QANDA_TIMEANSWERED, organizer.session.getSessionTime());
        // The answer is not sent through the organizer's Session API but over a ChatChannel on the
        // session of the organizer controller's MCS connector; the channel is started before
        // anything is sent on it.
        ChatChannel answers = new ChatChannel(organizer.controller.getMCSConnector().getSession(), 31, "", 0, null);
        answers.start();
        answers.send(answer);

        // await passes over a null answer text, so this returns only once the first message in the
        // attendee's list has its answer.
        await("answer received", () -> ((IQAndAMessage) session.qAndAModel.getMessages().get(0)).getAnswerText());
        RecyclerView list = questions.findViewById(R.id.message_list);
        // Needs the row laid out and its answer view present; endsWith leaves room for text shown
        // before the answer itself.
        await("answer shown", () -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.qanda_answer_text) != null
                && ((TextView) list.getChildAt(0).findViewById(R.id.qanda_answer_text)).getText().toString().endsWith("Right after the session."));
    }

    @Test
    public void pollIsAnsweredFromTheSlidingPanel() throws Exception {
        joinSession();
        // A thread-safe queue, so the channel's listener can add answers while await polls from
        // the test thread.
        BlockingQueue<ECContainer> answers = new LinkedBlockingQueue<>();
        // Opens a ChatChannel on the organizer's MCS session whose listener queues each container
        // it receives; the test expects the attendee's poll answer to arrive here.
        new ChatChannel(organizer.controller.getMCSConnector().getSession(), 41, "", 0,
                (from, channel, answer) -> answers.add(answer)).start();
        // The poll is a container with the opened-poll operation, an id, the question, the answer
        // count, each answer under Answer1, Answer2… and a single-choice flag.
        ECContainer poll = new ECContainer();
        poll.setInt(PollAndTestListener.POLLS_OR_TESTS_OPERATION, PollAndTestListener.POLL_OPENED);
        poll.setString("pollID", "poll-1");
        poll.setString("Question", "Coffee or tea?");
        poll.setInt("NumAnswers", 2);
        poll.setString("Answer1", "Coffee");
        poll.setString("Answer2", "Tea");
        poll.setBool("IsMultipleChoice", false);
        // Published as a global setting under the operation key itself; the attendee shows the
        // sliding panel when it arrives.
        organizer.session.getSharedSettings().updateGlobalSetting(PollAndTestListener.POLLS_OR_TESTS_OPERATION, poll);

        View panel = session.findViewById(R.id.poll_container);
        await("poll", () -> panel.getVisibility() == View.VISIBLE);
        assertEquals("Coffee or tea?", ((TextView) panel.findViewById(R.id.poll_question)).getText().toString());
        ListView choices = panel.findViewById(R.id.poll_list_view);
        // Position 1 is the second row, "Tea", since rows count from 0; the view argument may be
        // null for performItemClick.
        choices.performItemClick(null, 1, 1);
        panel.findViewById(R.id.poll_submit_button).performClick();

        // poll returns null while the queue is empty, so await waits up to 30 s for the answer.
        ECContainer answer = await("poll answer", answers::poll);
        assertEquals("poll-1", answer.getString("pollID"));
        // The answer is a bit mask of the chosen rows: row 1 sets bit 1, giving 1 << 1 = 2.
        // Choosing "Coffee" alone would give 1.
        assertEquals(1 << 1, answer.getInt("Answers"));
    }

    @Test
    public void handoutsAreListedOnceTheOrganizerSharesThem() throws Exception {
        joinSession();
        ECContainer count = new ECContainer();
        count.setInt("Value", 1);
        // Publishes the setting the attendee reacts to by loading the handout list; Value is the
        // integer 1 here.
        organizer.session.getSharedSettings().updateGlobalSetting("G2WHandoutsUpdated", count);
        // Tab 3 shows the handouts list that is checked below.
        selectTab(3);

        ListView handouts = session.findViewById(R.id.HandoutsList);
        await("handout", () -> handouts.getAdapter().getCount() == 1);
        // The file name comes from the web data for this webinar.
        assertEquals("agenda.txt", ((Handout) handouts.getAdapter().getItem(0)).getFileName());
        // the retained list keeps no activity that a rotation destroys
        assertSame(session.getApplication(), ((ArrayAdapter<?>) handouts.getAdapter()).getContext());
    }

    @Test
    public void handIsRaisedAndHeartSentFromTheToolbar() throws Exception {
        joinSession();
        BlockingQueue<Integer> hands = new LinkedBlockingQueue<>();
        // Collects the ids of participants whose RaisedHand value is non-zero; a lowered hand,
        // value 0, is ignored. Global settings are of no interest here, so that callback does
        // nothing.
        organizer.session.getSharedSettings().addListener("RaisedHand", new ISharedSettingsListener() {
            @Override
            public void handleSetting(String name, int participantId, ECContainer value) {
                if (value.getInt("Value", 0) != 0) {
                    hands.add(participantId);
                }
            }

            @Override
            public void handleGlobalSetting(String name, ECContainer value, int sender) {
            }
        });
        ECContainer allowed = new ECContainer();
        allowed.setBool("Value", true);
        // Hand raising is shown only once the organizer allows it for everyone, so the menu item
        // is awaited before it is clicked.
        organizer.session.getSharedSettings().updateGlobalSetting("AllCanRaiseHand", allowed);
        await("hand raising allowed", () -> menuItem(R.id.action_raise_hand).isVisible());

        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(session).clickMenuItem(R.id.action_raise_hand));
        // Boxing the id lets assertEquals compare it with the Integer that the listener queued.
        assertEquals(Integer.valueOf(session.participantModel.getMyParticipantId()), await("raised hand", hands::poll));
        assertTrue(shadowOf(session).clickMenuItem(R.id.action_send_heart));
        // The heart event's first argument is the sender's participant id.
        assertEquals(session.participantModel.getMyParticipantId(), organizer.next("heartReceived")[0]);
    }

    @Test
    public void webinarIsSharedWithItsMessage() throws Exception {
        joinSession();
        organizer.session.getSocialShare().setShareMessage("Join our webinar");
        // The message is awaited before sharing is allowed, so the share sent below already
        // carries it.
        await("share message", () -> session.shareDelegate.getShareMessage());
        organizer.session.getSocialShare().setCanShare(true);
        await("sharing allowed", () -> menuItem(R.id.action_share_webinar).isVisible());

        // a device's public folders lie in its external storage, where the file provider's paths point
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        assertTrue(shadowOf(session).clickMenuItem(R.id.action_share_webinar));
        // The menu item opens ShareWebinarSetupActivity, which is then built from that Intent and
        // run.
        Intent setup = started(session, ShareWebinarSetupActivity.class);
        ShareWebinarSetupActivity share = Robolectric.buildActivity(ShareWebinarSetupActivity.class, setup).setup().get();
        // The setup screen starts a chooser that wraps the actual send Intent in EXTRA_INTENT.
        Intent chooser = await("chooser", () -> shadowOf(share).getNextStartedActivity());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("Join our webinar", shared.getStringExtra(Intent.EXTRA_TEXT));
        // The screenshot is handed over as a content URI, meaning it goes through a file provider
        // rather than a file path.
        Uri screenshot = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", screenshot.getScheme());
    }

    @Test
    public void phoneAudioDialsTheChosenNumberWithTheAccessCode() throws Exception {
        joinSession();
        selectTab(0);
        session.findViewById(R.id.audio_phone_button).performClick();
        // Idling lets the dialog fragment that the phone button shows be added before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment numbers = (DialogFragment) session.getFragmentManager().findFragmentByTag("TAG_PHONE_NUMBERS_DIALOG");
        RecyclerView list = numbers.getDialog().findViewById(R.id.phone_numbers_list);
        // A RecyclerView creates its rows only during layout; measuring with 0 (unspecified) specs
        // and laying it out in a 1000 by 1000 box makes the first row exist so it can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();

        // Intents that are not ACTION_DIAL are consumed and turned into null, so await passes over
        // them; a null intent also keeps it waiting.
        Intent dial = await("dialer", () -> {
            Intent intent = shadowOf(session).getNextStartedActivity();
            return intent == null || Intent.ACTION_DIAL.equals(intent.getAction()) ? intent : null;
        });
        // The dialled string: the chosen number, then after each comma pause a code ended with #.
        assertEquals("+1 555 0100 200,555123456#,123456#", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void leavingLeadsToTheSurveyAndThenTheRating() throws Exception {
        joinSession();
        // The survey details must be in before leaving; otherwise the post-session screen would
        // have no survey to show.
        await("survey details", () -> session.sessionModel.getSurveyDetails() != null);
        assertTrue(shadowOf(session).clickMenuItem(R.id.action_leave));
        confirm(session, "TAG_LEAVE_CONFIRMATION");

        Intent post = started(session, PostSessionActivity.class);
        assertTrue(session.isFinishing());
        // the survey outlives a recreation (a rotation), and Up leaves it unsent for the NPS survey
        PostSessionActivity postSession = Robolectric.buildActivity(PostSessionActivity.class, post).setup().recreate().get();
        assertTrue(postSession.getSupportFragmentManager().findFragmentById(R.id.post_session_content) instanceof SurveyFragment);

        // Up does not finish the screen; it starts the NPS survey instead, found by started below.
        postSession.onSupportNavigateUp();
        assertFalse(postSession.isFinishing());
        Intent nps = started(postSession, NPSSurveyActivity.class);
        // Delivers the NPS screen's result with a score of 10, and idling lets the post-session
        // screen swap in the rating fragment.
        shadowOf(postSession).receiveResult(nps, Activity.RESULT_OK,
                new Intent().putExtra(NPSSurveyActivity.INTENT_EXTRA_SCORE, 10));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(postSession.getSupportFragmentManager().findFragmentById(R.id.post_session_content) instanceof PlayStoreRatingFragment);
    }

    @Test
    public void webcamsConnectToTheVideoServerThatTheOrganizerPublishes() throws Exception {
        // the device's part: an arm64 CPU, which the library requires for webcams
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "arm64-v8a");
        joinSession();
        // The attendee settings name the video server twice, as a DNS string in serverList and as
        // a container with dns in serverAddressesList, plus a session id and a token.
        ECContainer server = new ECContainer();
        server.setString("dns", "vcs-live.example");
        ECContainer settings = new ECContainer();
        settings.setStringList("serverList", new Vector<>(Collections.singletonList("vcs-live.example")));
        settings.setContainerList("serverAddressesList", new Vector<>(Collections.singletonList(server)));
        settings.setString("sessionId", "vcs-session-1");
        settings.setString("token", "vcs-token-1");
        organizer.session.getSharedSettings().updateGlobalSetting("VcsAttendeeSettings", settings);
        // Publishing the started state after the settings is what lets the video model connect to
        // the server named above.
        ECContainer started = new ECContainer();
        started.setInt("Value", EServerSessionState.eServerSessionStarted.getState());
        organizer.session.getSharedSettings().updateGlobalSetting("VcsSessionState", started);

        await("video connected", () -> session.videoModel.getVideoConnectionState() == IVideoModel.VideoConnectionState.CONNECTED);
        // The DNS name the model connects to is the one the organizer published.
        assertEquals("vcs-live.example", session.videoModel.getServerInfoToConnect().getDnsName());
        assertTrue(session.videoModel.isEnabled());
        // the engine stand-in reports no remote streams, so the webcam panel stays hidden
        assertEquals(View.GONE, session.findViewById(R.id.camera_drag_snap_view).getVisibility());
    }

    @Test
    public void voipIsChosenInTheAudioPanelThenMutedUnmutedAndTakenOffTheSpeaker() throws Exception {
        joinSession();
        selectTab(0);
        // the device's part: the microphone consent, and an earpiece beside the speaker
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // Choosing computer audio starts VoIP; the permission and the feature set just above must
        // be in place first.
        session.findViewById(R.id.audio_computer_button).performClick();

        TextView state = session.findViewById(R.id.audio_state_text);
        Button mute = session.findViewById(R.id.audio_mute_button);
        // connected, and muted by the app on joining as the engine reports
        await("VoIP connected", () -> state.getText().toString().equals(session.getString(R.string.audio_state_connected_computer))
                && session.audioModel.getMuteState() == IAudio.MuteState.SELF_MUTED && mute.getText().toString().equals(session.getString(R.string.audio_unmute)));
        // The mute button toggles: from SELF_MUTED one tap unmutes and flips the label to mute,
        // and the next tap mutes again.
        mute.performClick();
        await("unmuted", () -> session.audioModel.getMuteState() == IAudio.MuteState.UNMUTED && mute.getText().toString().equals(session.getString(R.string.audio_mute)));
        mute.performClick();
        await("muted again", () -> session.audioModel.getMuteState() == IAudio.MuteState.SELF_MUTED && mute.getText().toString().equals(session.getString(R.string.audio_unmute)));

        AudioManager audioManager = app.getSystemService(AudioManager.class);
        // Once VoIP is connected the speaker is on; tapping the speaker button turns it off and
        // the label then offers to turn it on.
        assertTrue(audioManager.isSpeakerphoneOn());
        Button speaker = session.findViewById(R.id.audio_speaker_button);
        speaker.performClick();
        assertFalse(audioManager.isSpeakerphoneOn());
        assertEquals(session.getString(R.string.audio_speaker_on), speaker.getText().toString());
    }

    @Test
    public void sharedVideoPlaysInThePlayerUntilTheOrganizerStopsIt() throws Exception {
        joinSession();
        ECContainer video = new ECContainer();
        // The sharing state is a JSON string carrying the video's title and URL.
        video.setString("State", new JSONObject().put("title", "Product tour").put("url", "https://media.example/tour.mp4").toString());
        organizer.session.getSharedSettings().updateGlobalSetting("VideoSharingState", video);

        VideoPushFragment push = await("video push", () -> (VideoPushFragment) session.getFragmentManager().findFragmentByTag("TAG_VIDEO_PUSH"));
        // The fragment's view is null until it is created, so it is awaited before the web view is
        // looked up in it.
        WebView player = await("player", () -> push.getView()).findViewById(R.id.video_push_fragment_web_view);
        // The player loads the broker's fixed player page, not the shared media URL; the video's
        // details reach it later through JavaScript.
        assertEquals("https://broker-live.example/videopush/player.html", shadowOf(player).getLastLoadedUrl());
        // the browser's part: the player page loads and reports that it is ready
        shadowOf(player).getWebViewClient().onPageFinished(player, shadowOf(player).getLastLoadedUrl());
        ((VideoPushFragment.JSInterface) shadowOf(player).getJavascriptInterface("Mobile")).onEpWebappReady();
        // Once the page reports ready, the app sends the sharing state into it, so the last
        // evaluated script carries the title.
        await("state sent to the player", () -> String.valueOf(shadowOf(player).getLastEvaluatedJavascript()).contains("Product tour"));

        ECContainer stopped = new ECContainer();
        // An empty State string means the sharing has stopped, and the push fragment is removed.
        stopped.setString("State", "");
        organizer.session.getSharedSettings().updateGlobalSetting("VideoSharingState", stopped);
        await("video push hidden", () -> session.getFragmentManager().findFragmentByTag("TAG_VIDEO_PUSH") == null);
    }

    @Test
    public void protectedWebinarAsksForThePasswordAndRefusesAWrongOne() throws Exception {
        // Built by hand because startJoin does not create an organizer; the protected webinar must
        // be in session before the attendee joins.
        organizer = new Organizer(PROTECTED_ID);
        HallwayActivity hallway = startJoin(PROTECTED_KEY, GUEST_KEY, JoinModule.Role.ATTENDEE);

        // The first password is wrong; the dialog it was typed into is kept so the next call waits
        // for a different one.
        androidx.fragment.app.DialogFragment asked = enterPassword(hallway, null, "harbour-7");
        // the wrong one is refused: the app asks again
        enterPassword(hallway, asked, PASSWORD);
        // After the right password the hallway goes on into the session screen, as in every other
        // join.
        enterSession(hallway);
    }

    @Test
    public void droppedLinkIsReconnectedAndTheChatGoesOn() throws Exception {
        joinSession();
        // the stand-in answers the reconnect only once the test lets go of it: the lost state comes first
        synchronized (collab) {
            // Drops the attendee's link on the server; true here, whereas
            // refusedRejoinEndsTheSession passes false and the app then ends the session.
            collab.drop(session.participantModel.getMyParticipantId(), true);
            // The lost-connection dialog must appear while the lock is still held; the reconnect
            // goes through only after this block ends.
            await("reconnecting", () -> session.getFragmentManager().findFragmentByTag("TAG_NETWORK_CONNECTION_LOST"));
        }
        // Both conditions are needed: the model reports CONNECTED and the lost-connection dialog
        // has gone again.
        await("reconnected", () -> session.sessionModel.getNetworkConnectionState() == ISessionModel.NetworkConnectionState.CONNECTED
                && session.getFragmentManager().findFragmentByTag("TAG_NETWORK_CONNECTION_LOST") == null);

        organizer.session.getChat().sendPrivate("Welcome back", session.participantModel.getMyParticipantId());
        RecyclerView messages = session.findViewById(R.id.message_list);
        await("chat message", () -> messages.getAdapter().getItemCount() == 1);
        selectTab(1);
        ((EditText) session.findViewById(R.id.send_message_edit_text)).setText("Thanks");
        session.findViewById(R.id.send_message_button).performClick();
        assertEquals("Thanks", ((IChatMessage) organizer.next("chatReceived")[0]).getText());
    }

    @Test
    public void refusedRejoinEndsTheSession() throws Exception {
        joinSession();
        // With false the rejoin is refused, and the app leaves with a reconnect-failed reason
        // instead of recovering.
        collab.drop(session.participantModel.getMyParticipantId(), false);

        assertNotNull(started(session, PostSessionActivity.class));
        assertEquals(ISessionModel.LeaveReason.SESSION_LEFT_RECONNECT_FAILED, session.sessionModel.getLeaveReason());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.reconnect_failed_toast)));
    }

    @Test
    public void organizersScreenIsViewedUntilTheShareStops() throws Exception {
        joinSession();
        // The organizer makes itself presenter before capturing, which is what makes the attendee
        // open screen viewing.
        organizer.session.getParticipant().setPresenter(organizer.id());
        IScreenCapture capture = organizer.session.getScreenCapture();
        // The consent Intent from consent() carries a projection token that grants capture.
        capture.authorize(Activity.RESULT_OK, consent());
        capture.start();
        // Draws the test picture on the organizer's capture display so a frame is sent to the
        // attendee.
        showOnScreen(organizer.controller.getScreenCaptureManager());

        await("screen viewing", () -> session.getFragmentManager().findFragmentByTag("TAG_SCREEN_VIEWING") != null);
        // Earlier frames may not show the picture yet, so await waits until the sample at a
        // quarter of the width and height is red. For a 1080 by 1920 frame that is (270, 480),
        // inside the red quarter x < 540, y < 960.
        Bitmap shown = await("shared picture", () -> {
            Bitmap screen = session.screenViewingDelegate.getScreenBitmap();
            return screen != null && near(RED, screen.getPixel(screen.getWidth() / 4, screen.getHeight() / 4)) ? screen : null;
        });
        // Top right (810, 480) and bottom left (270, 1440) in that example lie outside the red
        // quarter, so both must be blue.
        assertTrue(near(BLUE, shown.getPixel(shown.getWidth() * 3 / 4, shown.getHeight() / 4)));
        assertTrue(near(BLUE, shown.getPixel(shown.getWidth() / 4, shown.getHeight() * 3 / 4)));

        capture.stop();
        // Once capture stops the screen-viewing fragment is removed and the waiting room shows
        // again.
        await("waiting room again", () -> session.getFragmentManager().findFragmentByTag("TAG_SCREEN_VIEWING") == null);
    }

    @Test
    public void panelistSharesTheScreenFromTheSessionScreen() throws Exception {
        joinSession("5100000001", JoinModule.Role.PANELIST);
        // Listening starts before the share so the first image the organizer receives is queued.
        organizer.listen(organizer.session.getScreenViewing(), "screenImageUpdated");
        ScreenCapturePermissionActivity permission = askToShare();
        // Answers the consent request that askToShare left pending, with a granted projection.
        shadowOf(permission).receiveResult(shadowOf(permission).getNextStartedActivityForResult().intent, Activity.RESULT_OK, consent());
        assertTrue(session.screenCaptureModel.isCapturing());
        // Reaches the panelist's SessionController through the delegate's session field by
        // reflection, using the field names as they are.
        SessionController panelist = ReflectionHelpers.getField(ReflectionHelpers.getField(permission.screenCaptureDelegate, "session"), "_sessionController");
        showOnScreen(panelist.getScreenCaptureManager());

        // The first event argument is the image the organizer received; it is checked at two
        // quarter points, one inside the red quarter and one outside it.
        Bitmap received = (Bitmap) organizer.next("screenImageUpdated")[0];
        assertTrue(near(RED, received.getPixel(received.getWidth() / 4, received.getHeight() / 4)));
        assertTrue(near(BLUE, received.getPixel(received.getWidth() * 3 / 4, received.getHeight() * 3 / 4)));
        View stop = session.findViewById(R.id.capture_button);
        // While capturing, the same capture button stops the share.
        stop.performClick();
        assertFalse(session.screenCaptureModel.isCapturing());
    }

    @Test
    public void refusedConsentSharesNothing() throws Exception {
        joinSession("5100000001", JoinModule.Role.PANELIST);
        ScreenCapturePermissionActivity permission = askToShare();
        // A refused consent comes back as RESULT_CANCELED with no data; the permission screen
        // finishes and nothing is captured.
        shadowOf(permission).receiveResult(shadowOf(permission).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        assertTrue(permission.isFinishing());
        assertFalse(session.screenCaptureModel.isCapturing());
    }

    // ---- the join, as the screens that start it do ------------------------------------------

    /** Opens the key's join link, as a mail or the calendar hands it to the app, and the hallway it leads to. */
    private HallwayActivity startJoin(String userKey, JoinModule.Role role) {
        return startJoin(WEBINAR_KEY, userKey, role);
    }

    private HallwayActivity startJoin(String webinarKey, String userKey, JoinModule.Role role) {
        // Panelists use the pjoin path and attendees the join path; the webinar key and the user
        // key follow as the last two segments.
        Uri link = Uri.parse("https://global.gotowebinar.com/" + (role == JoinModule.Role.PANELIST ? "pjoin/" : "join/")
                + webinarKey + "/" + userKey);
        // UrlLaunchActivity handles the VIEW intent as it would a tapped link; the hallway is then
        // built from the Intent it starts.
        UrlLaunchActivity launch = Robolectric.buildActivity(UrlLaunchActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        return Robolectric.buildActivity(HallwayActivity.class, started(launch, HallwayActivity.class)).setup().get();
    }

    /**
     * The registration screen, as "Join a webinar" opens it, for a guest whose profile (the home's
     * drawer) has no last name: it shows the webinar's registration page.
     */
    private RegistrationActivity startRegistration(String webinarKey) {
        // The profile model is built straight from the DI modules over the app's own shared
        // preferences, so the registration screen reads the name and email stored here. No last
        // name is set.
        IAttendeeProfileModel profile = new OutOfSessionModule().provideAttendeeProfileModel(
                DataModule_ProvideSharedPreferencesFactory.create(new DataModule(), () -> app).get());
        profile.setAttendeeName("Gil");
        profile.setAttendeeEmail("gil.guest@mail.example");
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, new Intent(app,
                RegistrationActivity.class).putExtra(RegistrationActivity.EXTRA_WEBINAR_KEY, webinarKey)).setup().get();
        // The web view is added after setup, so it is awaited before the caller submits into it.
        await("registration page", () -> registration.findViewById(R.id.registration_fragment_web_view));
        return registration;
    }

    /** The organizer starts the session; the attendee joins it and ends up in the session screen. */
    private void joinSession() throws Exception {
        joinSession(REGISTRANT_KEY, JoinModule.Role.ATTENDEE);
    }

    private void joinSession(String userKey, JoinModule.Role role) throws Exception {
        joinSession(() -> startJoin(userKey, role));
    }

    /** The organizer starts the session; the join that the screen starts ends up in the session screen. */
    private void joinSession(Callable<HallwayActivity> screen) throws Exception {
        // The organizer must be in session before the join starts, since enterSession waits to see
        // the organizer in the roster.
        organizer = new Organizer(WEBINAR_ID);
        enterSession(screen.call());
    }

    /** The hallway leads into the session screen, which is bound once it shows the organizer. */
    private void enterSession(HallwayActivity hallway) {
        session = Robolectric.buildActivity(SessionActivity.class, started(hallway, SessionActivity.class)).setup().get();
        // the waiting room shows the webinar once the session screen's fragments are injected
        TextView subject = session.findViewById(R.id.session_screen).findViewById(R.id.webinar_subject_textview);
        // The subject is set once the fragments are injected, participantModel must be injected
        // too, and the organizer's entry shows the roster has arrived.
        await("session screen bound", () -> subject.getText().length() > 0 && session.participantModel != null
                && session.participantModel.getParticipantDataById(organizer.id()) != null);
    }

    /** Waits for the hallway's password dialog (another than the one given) and enters a password. */
    private androidx.fragment.app.DialogFragment enterPassword(HallwayActivity hallway,
            androidx.fragment.app.DialogFragment before, String password) {
        // The await ends only with a dialog other than before and actually showing; if the app
        // re-showed the same fragment instance, this would time out.
        androidx.fragment.app.DialogFragment asked = await("password dialog", () -> {
            androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                    hallway.getSupportFragmentManager().findFragmentByTag("TAG_PASSWORD_REQUEST_DIALOG");
            return dialog != before && dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
        });
        ((EditText) asked.getDialog().findViewById(R.id.password_edit_text)).setText(password);
        ((androidx.appcompat.app.AlertDialog) asked.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the positive button's work, so the password is checked before the caller
        // looks again.
        shadowOf(Looper.getMainLooper()).idle();
        return asked;
    }

    private void bindable(Service service, Intent intent) {
        // onBind is called once here, and its binder is what Robolectric returns for every later
        // bindService with an equal intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
    }

    /** Runs the start commands the app sent to its services; bindings are answered by Robolectric. */
    private void pumpServices() {
        Intent intent;
        // Drains every start intent the app has queued since the last call, in the order they were
        // sent.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Intents whose action contains BIND are skipped because the registrations in startApp
            // answer the bindings; String.valueOf turns a null action into "null", so the check
            // never throws.
            if (String.valueOf(intent.getAction()).contains("BIND")) {
                continue;
            }
            // SessionService intents go to the session controller; any other intent goes to the
            // join controller only if it has extras, and the rest are dropped. Each is delivered
            // with flags 0 and start id 1.
            if (intent.getComponent().getClassName().equals(SessionService.class.getName())) {
                sessionService.withIntent(intent).startCommand(0, 1);
            } else if (intent.getExtras() != null) {
                joinService.withIntent(intent).startCommand(0, 1);
            }
        }
    }

    /** Idles the main looper and the services until the condition gives a value, for at most 30 s. */
    private <T> T await(String what, Supplier<T> condition) {
        // The deadline is wall-clock time, 30 000 ms from the first check, not looper time.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; ) {
            // Advances the main looper by 20 ms of its own time and runs what falls due, then
            // delivers start commands before checking.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pumpServices();
            T value = condition.get();
            // Any non-null value other than Boolean.FALSE ends the wait: true, a found view or a
            // received object. A null or false result keeps it waiting.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                // The real sleep gives the network and library threads time to post their results
                // to the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
        }
        // The message names what never came, such as "no chat message".
        throw new AssertionError("no " + what);
    }

    /** The next activity the given one starts that is of the target class; others are passed over. */
    private Intent started(Activity activity, Class<?> target) {
        return await(target.getSimpleName(), () -> {
            // Each call takes the next started Intent off the queue, so a non-matching one is
            // consumed and lost to later calls.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            return intent == null || intent.getComponent() == null
                    || !intent.getComponent().getClassName().equals(target.getName()) ? null : intent;
        });
    }

    // ---- the device's part of a screen share --------------------------------------------------

    /** The system's answer to the screen-capture consent: a granted projection token. */
    private static Intent consent() {
        // The proxy answers asBinder with the token and applyVirtualDisplayFlags with its first
        // argument unchanged; other methods return true if boolean, 0 if int, otherwise null.
        Binder token = new Binder();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (proxy, method, args) -> method.getName().equals("asBinder") ? token
                        : method.getName().equals("applyVirtualDisplayFlags") ? args[0]
                        : method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null);
        // With the proxy attached under the interface descriptor, queryLocalInterface on the token
        // returns the proxy within the same process.
        token.attachInterface(projection, IMediaProjection.Stub.DESCRIPTOR);
        Bundle extras = new Bundle();
        // The token goes under the key that MediaProjectionManager reads from a granted consent's
        // data.
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token);
        return new Intent().putExtras(extras);
    }

    /** The organizer makes the app's user presenter, who taps the share control: the consent is asked for. */
    private ScreenCapturePermissionActivity askToShare() {
        // The attendee becomes presenter, which is what brings up the capture button.
        organizer.session.getParticipant().setPresenter(session.participantModel.getMyParticipantId());
        View share = await("share control", () -> session.findViewById(R.id.capture_button));
        share.performClick();
        ScreenCapturePermissionActivity permission = Robolectric.buildActivity(ScreenCapturePermissionActivity.class,
                started(session, ScreenCapturePermissionActivity.class)).setup().get();
        // peek leaves the request in the queue, so the caller can take it with
        // getNextStartedActivityForResult and answer it.
        await("consent asked", () -> shadowOf(permission).peekNextStartedActivityForResult());
        return permission;
    }

    /** The display mirrored into the capturer's virtual display shows one frame: red top left, blue elsewhere. */
    private void showOnScreen(ScreenCaptureManager capture) {
        VirtualDisplay display = await("virtual display", () -> {
            // The capturer and its virtual display are created only once capture starts, so both
            // fields are awaited; their names are used as they are.
            Object capturer = ReflectionHelpers.getField(capture, "_screenCapturer");
            return capturer == null ? null : (VirtualDisplay) ReflectionHelpers.getField(capturer, "_mVirtualDisplay");
        });
        Point size = new Point();
        // Takes the display's real size, so the picture covers it exactly.
        display.getDisplay().getRealSize(size);
        Bitmap picture = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        // The whole picture is BLUE first, then the loop colours x below half the width and y
        // below half the height RED: for 1080 by 1920 that is 540 by 960 pixels.
        picture.eraseColor(BLUE);
        for (int y = 0; y < size.y / 2; y++) {
            for (int x = 0; x < size.x / 2; x++) {
                picture.setPixel(x, y, RED);
            }
        }
        Surface surface = display.getSurface();
        // Locks the whole surface, since the dirty rectangle is null, gives the canvas a backing
        // bitmap of the display's size, draws the picture at the origin and posts the frame.
        Canvas canvas = surface.lockCanvas(null);
        canvas.setBitmap(Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888));
        canvas.drawBitmap(picture, 0, 0, null);
        surface.unlockCanvasAndPost(canvas);
    }

    /** Within JPEG's error of the expected colour. */
    private static boolean near(int expected, int actual) {
        // Compares the blue, green and red bytes in turn, allowing a difference of 24 each. For
        // RED against 0xFFD81A08 the differences are 8, 10 and 8, so it is near; the alpha byte is
        // never compared.
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) > 24) {
                return false;
            }
        }
        return true;
    }

    private android.view.MenuItem menuItem(int id) {
        // The menu items belong to the session screen's toolbar, so their visibility is read
        // there.
        return ((androidx.appcompat.widget.Toolbar) session.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    private void selectTab(int position) {
        ((com.google.android.material.tabs.TabLayout) session.findViewById(R.id.session_tabs)).getTabAt(position).select();
        // Idling lets the tab's fragment switch finish before the caller looks for its views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void confirm(Activity activity, String tag) {
        // Idle first so the dialog fragment has been added, then idle after the click so the
        // confirmed action has run.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The organizer's side of the session, through the same library the app uses. */
    private final class Organizer {
        final SessionController controller;
        final Session session;
        /**
         * One queue per event name; the concurrent map and queues let library callbacks add events
         * while the test thread polls.
         */
        private final Map<String, BlockingQueue<Object[]>> events = new ConcurrentHashMap<>();

        /** The organizer of the webinar with that ID, which is in session, joins with its join info. */
        Organizer(String webinarId) throws Exception {
            // Uses the first organizer join whose webinarId matches; if none does, get() throws
            // NoSuchElementException and the test fails at once.
            OrganizerStandIn standIn = new OrganizerStandIn(app, web.organizerJoins().stream()
                    .filter(join -> join.get("webinarId").getAsString().equals(webinarId)).findFirst().get());
            controller = standIn.controller;
            session = standIn.session;
            // These listeners are added right after joining, so messages, questions and hearts
            // sent later are all queued.
            listen(session.getChat(), "chatReceived");
            listen(session.getQAndA(), "questionReceived");
            listen(session.getHearts(), "heartReceived");
        }

        int id() {
            // The organizer's own participant id in the session.
            return session.getParticipant().getMyParticipantId();
        }

        void listen(IEventSubscriber api, String... names) {
            for (String event : names) {
                // computeIfAbsent reuses an existing queue, so listening twice to one name feeds
                // the same queue.
                BlockingQueue<Object[]> queue = events.computeIfAbsent(event, e -> new LinkedBlockingQueue<>());
                api.on(event, args -> {
                    queue.add(args);
                    return false;
                });
            }
        }

        Object[] next(String event) {
            // The event must have been passed to listen first: otherwise get returns null and
            // forming the method reference throws NullPointerException. Each call takes one event,
            // waiting up to 30 s.
            return await(event, events.get(event)::poll);
        }
    }
}
