/*
 * Runs an organizer and an attendee against a CollabStandIn, each through its own
 * SessionController and Session, and checks that participant cards, chat, Q&A, polls, raised hands
 * and hearts cross between them. The CollabStandIn is started once for the class; before each test
 * the organizer starts a new session id and waits for its join, then the attendee joins that same
 * id, and after each test both leave. Each Member turns the events it subscribes to into per-name
 * blocking queues that next waits on, so a subscription has to exist before its event can fire.
 * Some organizer steps skip the feature APIs and write raw containers to platform channels or
 * shared settings.
 */
package com.pelvaro.commoncomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.pelvaro.commoncomponents.api.IChatMessage;
import com.pelvaro.commoncomponents.api.IEventSubscriber;
import com.pelvaro.commoncomponents.api.IQAndAMessage;
import com.pelvaro.commoncomponents.api.Session;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.pelvaro.commoncomponents.poll.PollAndTestListener;
import com.pelvaro.commoncomponents.poll.PollInfo;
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
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.sharedlib.chat.ChatChannel;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener;

import java.net.URLEncoder;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.collab.CollabStandIn;

/**
 * In-session jobs between an organizer and an attendee through the collaboration stand-in
 * (standin.collab.CollabStandIn). Each side goes through com.pelvaro.commoncomponents the way the
 * app does: a Session joined with the join info, its participant card published, the feature APIs
 * set up and their events. The organizer side, which the app does not play, is driven by the test
 * through the same library.
 */
@RunWith(RobolectricTestRunner.class)
public class CollaborationTest {
    private static final String HOST = "collab-live.example";
    private static CollabStandIn standIn;
    /**
     * Static and bumped once per test, so each test gets a session id no earlier test used, while
     * the CollabStandIn stays up across tests.
     */
    private static long nextSessionId = 800000001L;

    private Member organizer;
    private Member attendee;

    @Before
    public void joinBoth() throws Exception {
        MCC.init(RuntimeEnvironment.getApplication());
        // Started lazily on the first test only and kept until stopStandIn nulls it, so later
        // tests reuse the same listener.
        if (standIn == null) {
            standIn = CollabStandIn.start(CollabStandIn.ADDRESS, CollabStandIn.PORT, Paths.get("stubs"));
        }
        long sessionId = nextSessionId++;
        organizer = new Member(sessionId, ISessionInfo.Role.ORGANIZER, "Olga Organizer");
        // The organizer starts the session before the attendee is even built, and joined() blocks
        // until that start is reported, so the attendee's join finds an existing session.
        organizer.session.start();
        organizer.joined();
        // each participant normally runs in its own process: the first organizer's flag in the
        // shared in-session model is not the attendee's
        InSessionModel.getInSessionModel().setIsFirstOrganizer(false);
        attendee = new Member(sessionId, ISessionInfo.Role.ATTENDEE, "Arne Attendee");
        attendee.session.join();
        attendee.joined();
        // each side sees the other's card once the shared channels flow both ways
        assertEquals("Olga Organizer", attendee.nameOf(organizer.id()));
        assertEquals("Arne Attendee", organizer.nameOf(attendee.id()));
    }

    @After
    public void leaveBoth() throws Exception {
        // The attendee leaves before the organizer; null checks cover a setup that failed before
        // both members were built.
        for (Member member : new Member[] {attendee, organizer}) {
            if (member != null) {
                // left before the next test joins: both share the scheduler thread
                member.listen(member.session, "sessionleft");
                member.session.leave();
                member.next("sessionleft");
            }
        }
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        standIn.close();
        standIn = null;
    }

    @Test
    public void twoParticipantsJoinOneSessionWithTheirRoles() {
        assertNotEquals(organizer.id(), attendee.id());
        for (Member member : new Member[] {organizer, attendee}) {
            Map<Integer, IParticipantData.Role> roles = new HashMap<>();
            // Each side's own participant list must hold both ids with the matching role, so the
            // roles are checked from both points of view.
            for (IParticipantData data : member.session.getParticipant().getAllParticipants()) {
                roles.put(data.getId(), data.getRole());
            }
            assertEquals(IParticipantData.Role.Organizer, roles.get(organizer.id()));
            assertEquals(IParticipantData.Role.Attendee, roles.get(attendee.id()));
        }
    }

    @Test
    public void anEmailOnlyUpdateKeepsTheParticipantsName() throws Exception {
        // The update carries only an email, so any name the receiver shows afterwards must come
        // from the card published in joined().
        attendee.session.update(new JSONObject().put("email", "arne@example.org"));
        assertEquals("Arne Attendee", attendee.session.getParticipant().getMyParticipantData().getName());
        IParticipantData data;
        // Skips earlier updates, including those about other participants or from before the email
        // change, until the attendee's update with the new address arrives.
        do {
            data = (IParticipantData) organizer.next("participantUpdated")[0];
        } while (data.getId() != attendee.id() || !"arne@example.org".equals(data.getEmail()));
        assertEquals("Arne Attendee", data.getName());
    }

    @Test
    public void publicAndPrivateChatMessagesReachTheOtherSide() throws Exception {
        attendee.session.getChat().sendToGroup("hello everyone", IChatMessage.Group.Everyone);
        attendee.session.getChat().sendPrivate("hello organizer", organizer.id());

        // Keyed by recipient group so the test passes whichever of the two messages arrives first.
        Map<IChatMessage.Group, String> received = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            IChatMessage message = (IChatMessage) organizer.next("chatReceived")[0];
            assertEquals(attendee.id(), message.getSenderId());
            received.put(message.getRecipientGroup(), message.getText());
        }
        assertEquals("hello everyone", received.get(IChatMessage.Group.Everyone));
        assertEquals("hello organizer", received.get(IChatMessage.Group.Private));
    }

    @Test
    public void questionReachesTheOrganizerAndTheAnswerComesBack() throws Exception {
        attendee.session.getQAndA().sendQuestion("When are the slides sent?");
        IQAndAMessage question = (IQAndAMessage) organizer.next("questionReceived")[0];
        assertEquals("When are the slides sent?", question.getQuestionText());

        // an answer lacking the poster question id and the time is dropped, not passed on
        ECContainer broken = new ECContainer();
        broken.setString(QAndAManager.QANDA_ID, question.getQandAId());
        broken.setString(QAndAManager.QANDA_ANSWER, "Never.");
        ECContainer answer = new ECContainer();
        answer.setString(QAndAManager.QANDA_ID, question.getQandAId());
        answer.setInt(QAndAManager.QANDA_POSTER_QUESTIONID, question.getQuestionID());
        answer.setString(QAndAManager.QANDA_ANSWER, "Right after the session.");
        // Answered to all, which is what makes the attendee see it as a public answer rather than
        // a private one.
        answer.setBool(QAndAManager.QANDA_TO_ALL, true);
        answer.setInt(QAndAManager.QANDA_ANSWERERID, organizer.id());
        answer.setInt64(QAndAManager.QANDA_TIMEANSWERED, organizer.session.getSessionTime());
        // The organizer writes the answer container straight to a chat channel on its platform
        // session instead of going through a Q&A API.
        ChatChannel answers = new ChatChannel(organizer.msession(), 31, "", 0, null);
        answers.start();
        answers.send(broken);
        answers.send(answer);

        IQAndAMessage answered = (IQAndAMessage) attendee.next("publicAnswerReceived")[0];
        assertEquals("When are the slides sent?", answered.getQuestionText());
        assertEquals("Right after the session.", answered.getAnswerText());
        assertEquals(Integer.valueOf(organizer.id()), answered.getAnswererId());
    }

    @Test
    public void pollReachesTheAttendeeAndTheAnswerReachesTheOrganizer() throws Exception {
        BlockingQueue<ECContainer> answers = new LinkedBlockingQueue<>();
        // Registered before the poll is opened so the attendee's response container cannot arrive
        // unheard; each received container goes into answers.
        new ChatChannel(organizer.msession(), 41, "", 0, (from, channel, answer) -> answers.add(answer)).start();
        ECContainer poll = new ECContainer();
        poll.setInt(PollAndTestListener.POLLS_OR_TESTS_OPERATION, PollAndTestListener.POLL_OPENED);
        poll.setString("pollID", "poll-1");
        poll.setString("Question", "Coffee or tea?");
        poll.setInt("NumAnswers", 2);
        poll.setString("Answer1", "Coffee");
        poll.setString("Answer2", "Tea");
        poll.setBool("IsMultipleChoice", false);
        // The poll is published as a global shared setting under the operation key, with the
        // answers numbered from 1 and their count in NumAnswers.
        organizer.session.getSharedSettings().updateGlobalSetting(PollAndTestListener.POLLS_OR_TESTS_OPERATION, poll);

        PollInfo opened = (PollInfo) attendee.next("pollOpened")[0];
        assertEquals("Coffee or tea?", opened.getQuestion());
        assertEquals("Tea", opened.getAnswerslist().get(1).getAnswerText());
        // Coffee first, then Tea instead: one answer stays selected
        opened.setUserSelection(0, true);
        opened.setUserSelection(1, true);
        assertEquals(1, opened.getSelectionCnt());
        attendee.session.getPoll().submitPoll(opened);

        ECContainer answer = answers.poll(20, TimeUnit.SECONDS);
        assertNotNull("no poll answer", answer);
        assertEquals(PollAndTestListener.POLL_RESPONSE, answer.getInt(PollAndTestListener.POLLS_OR_TESTS_OPERATION));
        assertEquals("poll-1", answer.getString("pollID"));
        // The test expects the chosen answers as a bitmask by index: Tea at index 1 gives 1 << 1 =
        // 2.
        assertEquals(1 << 1, answer.getInt("Answers"));
    }

    @Test
    public void raisedHandAndHeartAreSeenByTheOtherSide() throws Exception {
        BlockingQueue<Integer> hands = new LinkedBlockingQueue<>();
        organizer.session.getSharedSettings().addListener("RaisedHand", new ISharedSettingsListener() {
            @Override
            public void handleSetting(String name, int participantId, ECContainer value) {
                // A lowered hand is queued as the negated id, so one queue tells raised from
                // lowered; the raised attendee must appear as its positive id.
                hands.add(value.getInt("Value", 0) != 0 ? participantId : -participantId);
            }

            @Override
            public void handleGlobalSetting(String name, ECContainer value, int sender) {
            }
        });
        attendee.session.getRaiseHand().raiseHand(true);
        assertEquals(Integer.valueOf(attendee.id()), hands.poll(20, TimeUnit.SECONDS));

        attendee.session.getHearts().sendHeart();
        Object[] heart = organizer.next("heartReceived");
        // The heartReceived arguments are the sender's id followed by the heart count, here 1 for
        // one sendHeart call.
        assertEquals(attendee.id(), heart[0]);
        assertEquals(1, heart[1]);
    }

    /** One side of the session, with the events its APIs reported. */
    private static final class Member {
        final SessionController controller;
        final Session session;
        final String name;
        /**
         * One queue per event name, shared by every API subscribed under that name; concurrent
         * because the callbacks can run off the test thread while listen and next run on it.
         */
        private final Map<String, BlockingQueue<Object[]>> events = new ConcurrentHashMap<>();

        /** The join info of the stand-in: its host as the one stripe member, a role token, CPV 18. */
        Member(long sessionId, ISessionInfo.Role role, String name) throws Exception {
            this.name = name;
            byte[] token = new byte[17];
            // The first byte holds the role's ordinal plus one, and the whole token is Base64
            // encoded and then URL encoded, since Base64 can contain characters that URL encoding
            // escapes.
            token[0] = (byte) (role.ordinal() + 1);
            List<IServer> servers = new ArrayList<>(Collections.singletonList(
                    new Server(null, HOST, HOST, Collections.singletonList(CollabStandIn.PORT))));
            List<IStripeMember> members = new ArrayList<>(Collections.singletonList(
                    new StripeMember(CollabStandIn.SERVER_ID, servers)));
            MCCSessionInfo info = new MCCSessionInfo(String.valueOf(sessionId), null, role,
                    URLEncoder.encode(Base64.getEncoder().encodeToString(token), "UTF-8"), null, 18, null,
                    members, null, "123456789");
            // the app's form, new Session(sessionInfo, audioInfo, videoInfo), with the controller kept
            controller = new SessionController(new SessionParameters(info, null, null), MCC.getRtcRuntimeManager());
            session = new Session(controller);
            // Subscribed here, before start() or join() is called, so the join result cannot be
            // missed.
            listen(session, "sessionJoined");
        }

        /** Waits for the join, then sets up what the app sets up: the card and the feature APIs. */
        void joined() throws Exception {
            // Subscribed before waiting for the join so participant updates that follow it are
            // queued from the start.
            listen(session.getParticipant(), "participantUpdated");
            next("sessionJoined");
            // the own participant comes with the participant list just after the join result
            for (int i = 0; i < 200 && session.getParticipant().getMyParticipantData() == null; i++) {
                Thread.sleep(50);
            }
            // Publishes the card with the member's name and an email built from it with spaces
            // turned into dots.
            session.update(new JSONObject().put("name", name).put("email", name.replace(' ', '.') + "@example.com"));
            listen(session.getChat(), "chatReceived");
            listen(session.getQAndA(), "questionReceived", "publicAnswerReceived");
            listen(session.getPoll(), "pollOpened");
            listen(session.getHearts(), "heartReceived");
            // The raise-hand API is obtained here although the result is not kept and no event is
            // subscribed on it.
            session.getRaiseHand();
        }

        int id() {
            return session.getParticipant().getMyParticipantId();
        }

        com.seltaren.platform.MCAPI.IMSession msession() {
            return controller.getMCSConnector().getSession();
        }

        void listen(IEventSubscriber api, String... names) {
            for (String event : names) {
                // computeIfAbsent keeps an existing queue, so subscribing a second API under the
                // same name feeds the same queue.
                BlockingQueue<Object[]> queue = events.computeIfAbsent(event, e -> new LinkedBlockingQueue<>());
                api.on(event, args -> {
                    queue.add(args);
                    return false;
                });
            }
        }

        Object[] next(String event) throws InterruptedException {
            // Waits up to 20 seconds; the event must have been subscribed through listen first,
            // since an unknown name has no queue in events.
            Object[] args = events.get(event).poll(20, TimeUnit.SECONDS);
            // A timeout leaves args null and fails the test with the member's name and the missing
            // event.
            assertNotNull(name + ": no " + event, args);
            return args;
        }

        /** The name the participant API reports for pid, once its business card arrives. */
        String nameOf(int pid) throws InterruptedException {
            // Loops with no bound of its own: each non-matching or nameless update is discarded,
            // and only next's 20-second timeout ends a wait that never matches.
            while (true) {
                IParticipantData data = (IParticipantData) next("participantUpdated")[0];
                if (data.getId() == pid && data.getName() != null) {
                    return data.getName();
                }
            }
        }
    }
}
