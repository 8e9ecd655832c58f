package standin.collab;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.api.Session;
import com.pelvaro.commoncomponents.session.SessionController;
import com.pelvaro.commoncomponents.session.SessionParameters;
import com.pelvaro.commoncomponents.session.data.MCCSessionInfo;
import com.pelvaro.commoncomponents.session.data.Server;
import com.pelvaro.commoncomponents.session.data.StripeMember;
import com.pelvaro.commoncomponents.session.data.api.IServer;
import com.pelvaro.commoncomponents.session.data.api.ISessionInfo;
import com.pelvaro.commoncomponents.session.data.api.IStripeMember;
import com.pelvaro.commoncomponents.universal.gotomeeting.models.IInSessionModel;
import com.pelvaro.commoncomponents.universal.gotomeeting.models.InSessionModel;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
        JsonObject comm = join.getAsJsonObject("commSessionInfo");
        List<IStripeMember> members = new ArrayList<>();
        for (JsonElement member : comm.getAsJsonArray("stripeMembers")) {
            List<IServer> servers = new ArrayList<>();
            for (JsonElement server : member.getAsJsonObject().getAsJsonArray("servers")) {
                JsonArray ports = server.getAsJsonObject().getAsJsonArray("ports");
                String host = server.getAsJsonObject().get("dnsName").getAsString();
                servers.add(new Server(null, host, host, Collections.singletonList(ports.get(0).getAsInt())));
            }
            members.add(new StripeMember(member.getAsJsonObject().get("participantId").getAsInt(), servers));
        }
        JsonObject participant = join.getAsJsonObject("participantInfo");
        MCCSessionInfo info = new MCCSessionInfo(comm.get("sessionId").getAsString(), text(comm, "sessionSecret"),
                ISessionInfo.Role.ORGANIZER, participant.get("roleToken").getAsString(), null,
                comm.get("commProtocolVersion").getAsInt(), null, members, null, join.get("webinarId").getAsString());
        controller = new SessionController(new SessionParameters(info, null, null), MCC.getRtcRuntimeManager());
        session = new Session(controller);
        CountDownLatch joined = new CountDownLatch(1);
        session.on("sessionJoined", args -> {
            joined.countDown();
            return false;
        });
        session.start(text(join, "sessionPassword"));
        if (!joined.await(30, TimeUnit.SECONDS)) {
            throw new IOException("the organizer could not join session " + comm.get("sessionId"));
        }
        // the own participant comes with the participant list just after the join result
        for (int i = 0; i < 200 && session.getParticipant().getMyParticipantData() == null; i++) {
            Thread.sleep(50);
        }
        session.update(new JSONObject().put("name", (text(participant, "firstName") + " " + text(participant, "lastName")).trim())
                .put("email", text(participant, "email")));
        model.setUserRole(role);
        model.setIsFirstOrganizer(firstOrganizer);
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }
}
