package com.mivilin.gotowebinar.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.di.join.JoinModule;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.networking.data.session.Handout;
import com.mivilin.gotowebinar.model.api.ISessionModel;
import com.mivilin.gotowebinar.service.JoinService;
import com.mivilin.gotowebinar.service.SessionService;
import com.mivilin.gotowebinar.ui.fragment.PlayStoreRatingFragment;
import com.mivilin.gotowebinar.ui.fragment.SurveyFragment;
import com.mivilin.gotowebinar.ui.fragment.dialog.JoinFailedDialogFragment;
import com.mivilin.gotowebinar.ui.fragment.dialog.PanelistBriefingDialogFragment;
import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.api.IChatMessage;
import com.pelvaro.commoncomponents.api.IEventSubscriber;
import com.pelvaro.commoncomponents.api.IQAndAMessage;
import com.pelvaro.commoncomponents.api.Session;
import com.pelvaro.commoncomponents.poll.PollAndTestListener;
import com.pelvaro.commoncomponents.qna.QAndAManager;
import com.pelvaro.commoncomponents.session.SessionController;
import com.pelvaro.commoncomponents.session.SessionParameters;
import com.pelvaro.commoncomponents.session.data.MCCSessionInfo;
import com.pelvaro.commoncomponents.session.data.Server;
import com.pelvaro.commoncomponents.session.data.StripeMember;
import com.pelvaro.commoncomponents.session.data.api.IServer;
import com.pelvaro.commoncomponents.session.data.api.ISessionInfo;
import com.pelvaro.commoncomponents.session.data.api.IStripeMember;
import com.pelvaro.commoncomponents.universal.gotomeeting.models.InSessionModel;
import com.pelvaro.nps.ui.NPSSurveyActivity;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.sharedlib.chat.ChatChannel;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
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
import org.robolectric.android.controller.ServiceController;

import standin.collab.CollabStandIn;
import standin.web.WebStandIn;

/**
 * The join, session and post-session screens as an attendee uses them: the app joins the web
 * stand-in's webinar, which is live for these tests, through JoinService and the hallway into
 * SessionActivity, whose collaboration session runs on the collaboration stand-in. The organizer
 * on the other side is played by the test through com.pelvaro.commoncomponents.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private static final String WEBINAR_KEY = "3100000000000001";
    private static final String WEBINAR_ID = "310000001";
    private static final String REGISTRANT_KEY = "6100000001";
    private static Path liveStubs;
    private static CollabStandIn collab;

    private WebStandIn web;
    private GoToWebinarApp app;
    private ServiceController<JoinService> joinService;
    private ServiceController<SessionService> sessionService;
    private Organizer organizer;
    private SessionActivity session;

    @BeforeClass
    public static void startStandIns() throws Exception {
        collab = CollabStandIn.start(CollabStandIn.ADDRESS, CollabStandIn.PORT, Paths.get("stubs"));
        // The data file's webinar, live from an hour ago to two hours from now.
        liveStubs = Files.createTempDirectory("live-stubs");
        JsonObject data;
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/web/data.json"))) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        DateTimeFormatter iso = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");
        JsonObject time = new JsonObject();
        time.addProperty("startTime", OffsetDateTime.now(ZoneOffset.UTC).minusHours(1).format(iso));
        time.addProperty("endTime", OffsetDateTime.now(ZoneOffset.UTC).plusHours(2).format(iso));
        JsonArray times = new JsonArray();
        times.add(time);
        data.getAsJsonArray("webinars").get(0).getAsJsonObject().add("times", times);
        Files.createDirectories(liveStubs.resolve("web"));
        try (Writer out = Files.newBufferedWriter(liveStubs.resolve("web/data.json"))) {
            out.write(data.toString());
        }
        Files.createSymbolicLink(liveStubs.resolve("web/files"), Paths.get("stubs/web/files").toAbsolutePath());
        Files.createSymbolicLink(liveStubs.resolve("tls"), Paths.get("stubs/tls").toAbsolutePath());
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        collab.close();
    }

    @Before
    public void startApp() throws Exception {
        // A fresh stand-in per test: a new live session and no device recorded for the registrant.
        web = WebStandIn.start(WebStandIn.ADDRESS, WebStandIn.PORT, liveStubs);
        app = (GoToWebinarApp) RuntimeEnvironment.getApplication();
        // what the manifest's FirebaseInitProvider does on a device; Robolectric runs no providers
        FirebaseApp.initializeApp(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT);
        // the device id a real device always has; the join registers the attendee's machine with it
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e551011");
        joinService = Robolectric.buildService(JoinService.class).create();
        sessionService = Robolectric.buildService(SessionService.class).create();
        bindable(joinService.get(), new Intent(app, JoinService.class));
        bindable(sessionService.get(), new Intent(app, SessionService.class).setAction(SessionService.ACTION_BIND_JOIN));
        bindable(sessionService.get(), new Intent(app, SessionService.class).setAction(SessionService.ACTION_BIND_SESSION));
    }

    @After
    public void stopApp() throws Exception {
        // the attendee's session is left, so its threads stop posting to the next test's looper
        if (app.getAppStateModel().getAppState() == IAppStateModel.AppState.IN_SESSION) {
            sessionService.get().leaveSession(ISessionModel.LeaveReason.SESSION_LEFT);
            await("session left", () -> app.getAppStateModel().getAppState() == IAppStateModel.AppState.NONE);
        }
        // and so is the organizer's: every test joins the same collaboration session
        if (organizer != null) {
            organizer.listen(organizer.session, "sessionleft");
            organizer.session.leave();
            organizer.next("sessionleft");
        }
        web.stop();
    }

    @Test
    public void attendeeJoinsThroughTheHallwayIntoTheSession() throws Exception {
        joinSession();

        assertEquals("Quarterly product update", session.getSupportActionBar().getTitle());
        // Before anything is presented the waiting room shows the webinar.
        TextView subject = session.findViewById(R.id.session_screen).findViewById(R.id.webinar_subject_textview);
        assertEquals("Quarterly product update", subject.getText().toString());
        // The ongoing notification leads back to the session.
        Intent opened = shadowOf(shadowOf(sessionService.get()).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(SessionActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void unknownRegistrantIsToldAndLeavingTheHallwayCancelsTheJoin() {
        HallwayActivity hallway = startJoin("6199999999", JoinModule.Role.ATTENDEE);
        DialogFragment failed = await("join failure", () ->
                (DialogFragment) hallway.getFragmentManager().findFragmentByTag("TAG_JOIN_FAILED_DIALOG"));
        assertTrue(failed instanceof JoinFailedDialogFragment);

        hallway.onSupportNavigateUp();
        confirm(hallway, "TAG_LEAVE_CONFIRMATION");
        assertTrue(hallway.isFinishing());
        assertNotNull(started(hallway, SplashActivity.class));
    }

    @Test
    public void panelistIsBriefedOnJoining() throws Exception {
        joinSession("5100000001", JoinModule.Role.PANELIST);
        await("briefing", () -> session.getFragmentManager().findFragmentByTag("TAG_BRIEFING") instanceof PanelistBriefingDialogFragment);
    }

    @Test
    public void chatMessagesGoBothWays() throws Exception {
        joinSession();
        organizer.session.getChat().sendPrivate("Welcome, Ari", session.participantModel.getMyParticipantId());
        RecyclerView messages = session.findViewById(R.id.message_list);
        await("chat message", () -> messages.getAdapter().getItemCount() == 1);

        selectTab(1);
        EditText message = session.findViewById(R.id.send_message_edit_text);
        message.setText("Thanks!");
        session.findViewById(R.id.send_message_button).performClick();

        IChatMessage received = (IChatMessage) organizer.next("chatReceived")[0];
        assertEquals("Thanks!", received.getText());
        assertEquals(IChatMessage.Group.Private, received.getRecipientGroup());
        assertEquals(2, messages.getAdapter().getItemCount());
    }

    @Test
    public void questionIsAskedAndItsAnswerShown() throws Exception {
        joinSession();
        selectTab(2);
        View questions = session.getFragmentManager().findFragmentByTag("TAG_QANDA").getView();
        ((EditText) questions.findViewById(R.id.send_message_edit_text)).setText("When are the slides sent?");
        questions.findViewById(R.id.send_message_button).performClick();

        IQAndAMessage question = (IQAndAMessage) organizer.next("questionReceived")[0];
        assertEquals("When are the slides sent?", question.getQuestionText());
        ECContainer answer = new ECContainer();
        answer.setString(QAndAManager.QANDA_ID, question.getQandAId());
        answer.setInt(QAndAManager.QANDA_POSTER_QUESTIONID, question.getQuestionID());
        answer.setString(QAndAManager.QANDA_ANSWER, "Right after the session.");
        answer.setBool(QAndAManager.QANDA_TO_ALL, true);
        answer.setInt(QAndAManager.QANDA_ANSWERERID, organizer.id());
        answer.setInt64(QAndAManager.QANDA_TIMEANSWERED, organizer.session.getSessionTime());
        ChatChannel answers = new ChatChannel(organizer.controller.getMCSConnector().getSession(), 31, "", 0, null);
        answers.start();
        answers.send(answer);

        await("answer received", () -> ((IQAndAMessage) session.qAndAModel.getMessages().get(0)).getAnswerText());
        RecyclerView list = questions.findViewById(R.id.message_list);
        await("answer shown", () -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.qanda_answer_text) != null
                && ((TextView) list.getChildAt(0).findViewById(R.id.qanda_answer_text)).getText().toString().endsWith("Right after the session."));
    }

    @Test
    public void pollIsAnsweredFromTheSlidingPanel() throws Exception {
        joinSession();
        BlockingQueue<ECContainer> answers = new LinkedBlockingQueue<>();
        new ChatChannel(organizer.controller.getMCSConnector().getSession(), 41, "", 0,
                (from, channel, answer) -> answers.add(answer)).start();
        ECContainer poll = new ECContainer();
        poll.setInt(PollAndTestListener.POLLS_OR_TESTS_OPERATION, PollAndTestListener.POLL_OPENED);
        poll.setString("pollID", "poll-1");
        poll.setString("Question", "Coffee or tea?");
        poll.setInt("NumAnswers", 2);
        poll.setString("Answer1", "Coffee");
        poll.setString("Answer2", "Tea");
        poll.setBool("IsMultipleChoice", false);
        organizer.session.getSharedSettings().updateGlobalSetting(PollAndTestListener.POLLS_OR_TESTS_OPERATION, poll);

        View panel = session.findViewById(R.id.poll_container);
        await("poll", () -> panel.getVisibility() == View.VISIBLE);
        assertEquals("Coffee or tea?", ((TextView) panel.findViewById(R.id.poll_question)).getText().toString());
        ListView choices = panel.findViewById(R.id.poll_list_view);
        choices.performItemClick(null, 1, 1);
        panel.findViewById(R.id.poll_submit_button).performClick();

        ECContainer answer = await("poll answer", answers::poll);
        assertEquals("poll-1", answer.getString("pollID"));
        assertEquals(1 << 1, answer.getInt("Answers"));
    }

    @Test
    public void handoutsAreListedOnceTheOrganizerSharesThem() throws Exception {
        joinSession();
        ECContainer count = new ECContainer();
        count.setInt("Value", 1);
        organizer.session.getSharedSettings().updateGlobalSetting("G2WHandoutsUpdated", count);
        selectTab(3);

        ListView handouts = session.findViewById(R.id.HandoutsList);
        await("handout", () -> handouts.getAdapter().getCount() == 1);
        assertEquals("agenda.txt", ((Handout) handouts.getAdapter().getItem(0)).getFileName());
    }

    @Test
    public void handIsRaisedAndHeartSentFromTheToolbar() throws Exception {
        joinSession();
        BlockingQueue<Integer> hands = new LinkedBlockingQueue<>();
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
        organizer.session.getSharedSettings().updateGlobalSetting("AllCanRaiseHand", allowed);
        await("hand raising allowed", () -> menuItem(R.id.action_raise_hand).isVisible());

        assertTrue(shadowOf(session).clickMenuItem(R.id.action_raise_hand));
        assertEquals(Integer.valueOf(session.participantModel.getMyParticipantId()), await("raised hand", hands::poll));
        assertTrue(shadowOf(session).clickMenuItem(R.id.action_send_heart));
        assertEquals(session.participantModel.getMyParticipantId(), organizer.next("heartReceived")[0]);
    }

    @Test
    public void webinarIsSharedWithItsMessage() throws Exception {
        joinSession();
        organizer.session.getSocialShare().setShareMessage("Join our webinar");
        await("share message", () -> session.shareDelegate.getShareMessage());
        organizer.session.getSocialShare().setCanShare(true);
        await("sharing allowed", () -> menuItem(R.id.action_share_webinar).isVisible());

        assertTrue(shadowOf(session).clickMenuItem(R.id.action_share_webinar));
        Intent setup = started(session, ShareWebinarSetupActivity.class);
        ShareWebinarSetupActivity share = Robolectric.buildActivity(ShareWebinarSetupActivity.class, setup).setup().get();
        Intent chooser = await("chooser", () -> shadowOf(share).getNextStartedActivity());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("Join our webinar", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void phoneAudioDialsTheChosenNumberWithTheAccessCode() throws Exception {
        joinSession();
        selectTab(0);
        session.findViewById(R.id.audio_phone_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment numbers = (DialogFragment) session.getFragmentManager().findFragmentByTag("TAG_PHONE_NUMBERS_DIALOG");
        RecyclerView list = numbers.getDialog().findViewById(R.id.phone_numbers_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();

        Intent dial = await("dialer", () -> {
            Intent intent = shadowOf(session).getNextStartedActivity();
            return intent == null || Intent.ACTION_DIAL.equals(intent.getAction()) ? intent : null;
        });
        assertEquals("+1 555 0100 200,555123456#", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void leavingLeadsToTheSurveyAndThenTheRating() throws Exception {
        joinSession();
        await("survey details", () -> session.sessionModel.getSurveyDetails() != null);
        assertTrue(shadowOf(session).clickMenuItem(R.id.action_leave));
        confirm(session, "TAG_LEAVE_CONFIRMATION");

        Intent post = started(session, PostSessionActivity.class);
        assertTrue(session.isFinishing());
        PostSessionActivity postSession = Robolectric.buildActivity(PostSessionActivity.class, post).setup().get();
        assertTrue(postSession.getSupportFragmentManager().findFragmentById(R.id.post_session_content) instanceof SurveyFragment);

        postSession.onSurveySubmitted();
        Intent nps = started(postSession, NPSSurveyActivity.class);
        shadowOf(postSession).receiveResult(nps, Activity.RESULT_OK,
                new Intent().putExtra(NPSSurveyActivity.INTENT_EXTRA_SCORE, 10));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(postSession.getSupportFragmentManager().findFragmentById(R.id.post_session_content) instanceof PlayStoreRatingFragment);
    }

    // ---- the join, as the screens that start it do ------------------------------------------

    /** Starts the join service as the join screens do and opens the hallway on it. */
    private HallwayActivity startJoin(String userKey, JoinModule.Role role) {
        JoinService.start(app, WEBINAR_ID, userKey, "tracking-1", role);
        pumpServices();
        joinService.get().joinSession();
        return Robolectric.buildActivity(HallwayActivity.class).setup().get();
    }

    /** The organizer starts the session; the attendee joins it and ends up in the session screen. */
    private void joinSession() throws Exception {
        joinSession(REGISTRANT_KEY, JoinModule.Role.ATTENDEE);
    }

    private void joinSession(String userKey, JoinModule.Role role) throws Exception {
        organizer = new Organizer(collabSessionId());
        // each participant normally runs in its own process: the organizer's first-organizer flag
        // in the shared in-session model is not the attendee's
        InSessionModel.getInSessionModel().setIsFirstOrganizer(false);
        HallwayActivity hallway = startJoin(userKey, role);
        session = Robolectric.buildActivity(SessionActivity.class, started(hallway, SessionActivity.class)).setup().get();
        // the waiting room shows the webinar once the session screen's fragments are injected
        TextView subject = session.findViewById(R.id.session_screen).findViewById(R.id.webinar_subject_textview);
        await("session screen bound", () -> subject.getText().length() > 0 && session.participantModel != null
                && session.participantModel.getParticipantDataById(organizer.id()) != null);
    }

    /** The collaboration session of the webinar's live session, from a panelist's join info. */
    private static String collabSessionId() throws Exception {
        URL url = new URL("https://broker-live.example/api/webinars/" + WEBINAR_KEY + "/panelists/5100000001/joinInfo");
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("commSessionInfo").get("sessionId").getAsString();
        }
    }

    private void bindable(Service service, Intent intent) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
    }

    /** Runs the start commands the app sent to its services; bindings are answered by Robolectric. */
    private void pumpServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (String.valueOf(intent.getAction()).contains("BIND")) {
                continue;
            }
            if (intent.getComponent().getClassName().equals(SessionService.class.getName())) {
                sessionService.withIntent(intent).startCommand(0, 1);
            } else if (intent.getExtras() != null) {
                joinService.withIntent(intent).startCommand(0, 1);
            }
        }
    }

    /** Idles the main looper and the services until the condition gives a value, for at most 30 s. */
    private <T> T await(String what, Supplier<T> condition) {
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pumpServices();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("no " + what);
    }

    /** The next activity the given one starts that is of the target class; others are passed over. */
    private Intent started(Activity activity, Class<?> target) {
        return await(target.getSimpleName(), () -> {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            return intent == null || intent.getComponent() == null
                    || !intent.getComponent().getClassName().equals(target.getName()) ? null : intent;
        });
    }

    private android.view.MenuItem menuItem(int id) {
        return ((androidx.appcompat.widget.Toolbar) session.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    private void selectTab(int position) {
        ((com.google.android.material.tabs.TabLayout) session.findViewById(R.id.session_tabs)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void confirm(Activity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The organizer's side of the session, through the same library the app uses. */
    private final class Organizer {
        final SessionController controller;
        final Session session;
        private final Map<String, BlockingQueue<Object[]>> events = new ConcurrentHashMap<>();

        Organizer(String sessionId) throws Exception {
            MCC.init(app);
            byte[] token = new byte[17];
            token[0] = (byte) (ISessionInfo.Role.ORGANIZER.ordinal() + 1);
            List<IServer> servers = new ArrayList<>(Collections.singletonList(
                    new Server(null, "collab-live.example", "collab-live.example", Collections.singletonList(443))));
            List<IStripeMember> members = new ArrayList<>(Collections.singletonList(
                    new StripeMember(CollabStandIn.SERVER_ID, servers)));
            MCCSessionInfo info = new MCCSessionInfo(sessionId, null, ISessionInfo.Role.ORGANIZER,
                    URLEncoder.encode(Base64.getEncoder().encodeToString(token), "UTF-8"), null, 18, null,
                    members, null, WEBINAR_ID);
            controller = new SessionController(new SessionParameters(info, null, null), MCC.getRtcRuntimeManager());
            session = new Session(controller);
            listen(session, "sessionJoined");
            session.start();
            next("sessionJoined");
            await("organizer's participant", () -> session.getParticipant().getMyParticipantData());
            session.update(new JSONObject().put("name", "Olga Organizer").put("email", "olivia.organizer@webinars.example"));
            listen(session.getChat(), "chatReceived");
            listen(session.getQAndA(), "questionReceived");
            listen(session.getHearts(), "heartReceived");
        }

        int id() {
            return session.getParticipant().getMyParticipantId();
        }

        void listen(IEventSubscriber api, String... names) {
            for (String event : names) {
                BlockingQueue<Object[]> queue = events.computeIfAbsent(event, e -> new LinkedBlockingQueue<>());
                api.on(event, args -> {
                    queue.add(args);
                    return false;
                });
            }
        }

        Object[] next(String event) {
            return await(event, events.get(event)::poll);
        }
    }
}
