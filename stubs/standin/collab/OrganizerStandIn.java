package standin.collab;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivilin.gotowebinar.networking.data.join.joininfo.CommSessionInfo;
import com.mivilin.gotowebinar.networking.data.join.joininfo.JoinInfo;
import com.mivilin.gotowebinar.networking.data.join.joininfo.ParticipantInfo;
import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.api.Session;
import com.pelvaro.commoncomponents.session.SessionController;
import com.pelvaro.commoncomponents.session.SessionParameters;
import com.pelvaro.commoncomponents.session.data.api.ISessionInfo;
import com.pelvaro.commoncomponents.universal.gotomeeting.models.IInSessionModel;
import com.pelvaro.commoncomponents.universal.gotomeeting.models.InSessionModel;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.web.WebStandIn;

/**
 * Stand-in for the organizer's program (README.md, "Stand-ins"): the client an organizer starts and
 * runs a live webinar from, which this app is not. It joins the collaboration session of the
 * organizer's join info as the organizer, through com.pelvaro.commoncomponents as the app does, keys
 * a password-protected session with the webinar's password, and shows the organizer's name and
 * e-mail. {@link #startWebinarsInSession} also lets attendees raise their hands, as an organizer
 * does; otherwise it makes up no content.
 */
public final class OrganizerStandIn {
    public final SessionController controller;
    public final Session session;

    /** Starts each webinar that the web stand-in has in session: its organizer joins and lets attendees raise hands. */
    public static void startWebinarsInSession(Context context, WebStandIn web) throws Exception {
        for (JsonObject join : web.organizerJoins()) {
            new OrganizerStandIn(context, join).session.getRaiseHand().setCanRaiseHand(true);
        }
    }

    /** Joins with the organizer's join info of the web stand-in ({@link WebStandIn#organizerJoins()}). */
    public OrganizerStandIn(Context context, JsonObject join) throws Exception {
        // it shares the app's process, whose in-session model a participant's join sets: the app's
        // own join finds it as it was
        IInSessionModel model = InSessionModel.getInSessionModel();
        IInSessionModel.UserRole role = model.getUserRole();
        boolean firstOrganizer = model.isFirstOrganizer();
        MCC.init(context);
        // read as the app reads a participant's join info, with the organizer's role
        JoinInfo info = new Gson().fromJson(join, JoinInfo.class);
        CommSessionInfo comm = info.getCommSessionInfo();
        comm.setRole(ISessionInfo.Role.ORGANIZER);
        comm.setMeetingId(info.getWebinarId());
        comm.setParticipantRoleToken(info.getParticipantInfo().getRoleToken());
        controller = new SessionController(new SessionParameters(comm, null, null), MCC.getRtcRuntimeManager());
        session = new Session(controller);
        CountDownLatch joined = new CountDownLatch(1);
        session.on("sessionJoined", args -> {
            joined.countDown();
            return false;
        });
        session.start(join.has("sessionPassword") ? join.get("sessionPassword").getAsString() : null);
        if (!joined.await(30, TimeUnit.SECONDS)) {
            throw new IOException("the organizer could not join session " + comm.getSessionId());
        }
        // the own participant comes with the participant list just after the join result
        for (int i = 0; i < 200 && session.getParticipant().getMyParticipantData() == null; i++) {
            Thread.sleep(50);
        }
        ParticipantInfo participant = info.getParticipantInfo();
        session.update(new JSONObject().put("name", (participant.getFirstName() + " " + participant.getLastName()).trim())
                .put("email", participant.getEmail()));
        model.setUserRole(role);
        model.setIsFirstOrganizer(firstOrganizer);
    }
}
