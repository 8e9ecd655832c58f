package standin.collab;

import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.MCAPI.JoinFailureEvent;
import com.seltaren.platform.routingLayer.Epoch;
import com.seltaren.platform.routingLayer.EpochDelta;
import com.seltaren.platform.routingLayer.EpochMessage;
import com.seltaren.platform.routingLayer.EpochPacket;
import com.seltaren.platform.routingLayer.PeerChannelAdaptor;
import com.seltaren.platform.sessionLayer.ChannelElement;
import com.seltaren.platform.sessionLayer.ChannelStateMgr;
import com.seltaren.platform.sessionLayer.GroupElement;
import com.seltaren.platform.sessionLayer.GroupStateMgr;
import com.seltaren.platform.sessionLayer.P2PChannelElement;
import com.seltaren.platform.sessionLayer.P2PChannelFlow;
import com.seltaren.platform.sessionLayer.ParticipantElement;
import com.seltaren.platform.sessionLayer.ParticipantStateMgr;
import com.seltaren.platform.sessionLayer.SessionElement;
import com.seltaren.platform.sessionLayer.SessionStateMgr;
import com.seltaren.platform.transportLayer.ChannelUUId;
import com.seltaren.platform.transportLayer.ConnectRequest;
import com.seltaren.platform.transportLayer.ConnectResponse;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

import standin.StandInTls;

/**
 * Stand-in collaboration server (README.md, "Stand-ins"): a plain relay for the com.seltaren
 * transport, written from the protocol as the client code defines it. One TLS listener on a
 * loopback address; stubs/hosts maps the host name of the join info to it and stubs/tls holds its
 * certificate. It is the one stripe member {@link #SERVER_ID} and
 * <ul>
 * <li>answers the JOIN handshake with a participant id from 100 up, and a reconnect of a participant
 * whose link dropped with what it has not acknowledged, and sends the session record and
 * participants in the same write as a join's answer;</li>
 * <li>frames, acks every data frame the client sends and keeps the link alive when idle;</li>
 * <li>publishes the participants (channel 923), a session record (921), the groups participants
 * set and the first organizer (924) and the channels participants activate (925), all on its own
 * stream;</li>
 * <li>answers each flow request a participant's P2P controller sends, on that participant's P2P
 * channel, and takes the requested flow as the participant's wish to receive the channel;</li>
 * <li>relays the epochs and packets a participant sends on its own stream to the other
 * participants of the session that receive the channel (shared channels to all, a fan-in channel
 * to its anchor only), keeping each stream's newest epoch and live packets for later receivers.</li>
 * </ul>
 * It makes up no content: what it relays is what participants send, and it checks no token or
 * access list. Run by hand: {@code java standin.collab.CollabStandIn [address [port]]} (README.md).
 */
public final class CollabStandIn {
    public static final String ADDRESS = "127.0.0.3";
    public static final int PORT = 443;
    /** The server id: the participant id of the stripe member in the join info. */
    public static final int SERVER_ID = 1;
    private static final int FIRST_PARTICIPANT = 100;

    private static final int SHARED = 2000000000;
    private static final int CONTROL = ConnectRequest.controlChannelNumber;
    private static final ChannelUUId P2P = new ChannelUUId(SERVER_ID, CONTROL + 1);
    private static final ChannelUUId SESSION = new ChannelUUId(SERVER_ID, SessionStateMgr.SESSION_CONSUMER_CHAN);
    private static final ChannelUUId PARTICIPANTS = new ChannelUUId(SERVER_ID, ParticipantStateMgr.PARTICIPANT_CONSUMER_CHAN);
    private static final ChannelUUId GROUPS = new ChannelUUId(SERVER_ID, GroupStateMgr.GROUP_CONSUMER_CHAN);
    private static final ChannelUUId ADVERTS = new ChannelUUId(SERVER_ID, ChannelStateMgr.CHANNEL_CONSUMER_CHAN);
    private static final int SESSION_BACK = SessionStateMgr.SESSION_BACK_CHAN, PARTICIPANT_BACK = ParticipantStateMgr.PARTICIPANT_BACK_CHAN,
            GROUP_BACK = GroupStateMgr.GROUP_BACK_CHAN;
    /** The group of the session's first organizer, whose salt keys an end-to-end encrypted session. */
    private static final int FIRST_ORGANIZER = 6;
    /** The client sends a keep-alive after 10 s idle and gives up after 30 s of silence. */
    private static final int IDLE_MS = 10000;
    private static final byte[] KEEP_ALIVE = {0, 0, 0, 6, 1, (byte) 0xFF};
    private static final byte[] CLOSE = new byte[0];
    /** The answer to a reconnect it cannot resume, which the client takes as a failed reconnect. */
    private static final int RECONNECT_REFUSED = JoinFailureEvent.eConnectError;

    private final SSLServerSocket listener;
    private final Thread acceptor;
    private final Map<Long, Meeting> meetings = new HashMap<>();
    private final Set<Link> links = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private int nextParticipant = FIRST_PARTICIPANT;

    public static void main(String[] args) throws Exception {
        CollabStandIn standIn = start(args.length > 0 ? args[0] : ADDRESS,
                args.length > 1 ? Integer.parseInt(args[1]) : PORT, Paths.get(System.getProperty("standin.dir", "stubs")));
        System.out.println("collaboration stand-in listening on " + standIn.listener.getLocalSocketAddress());
        standIn.acceptor.join();
    }

    /** Listens on address:port with the certificate in stubsDir/tls. */
    public static CollabStandIn start(String address, int port, Path stubsDir) throws Exception {
        SSLContext tls = StandInTls.serverContext(stubsDir);
        SSLServerSocket listener = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(InetAddress.getByName(address), port));
        CollabStandIn standIn = new CollabStandIn(listener);
        standIn.acceptor.setDaemon(true);
        standIn.acceptor.start();
        return standIn;
    }

    private CollabStandIn(SSLServerSocket listener) {
        this.listener = listener;
        acceptor = new Thread(this::accept, "collab-stand-in");
    }

    /** Stops listening and drops every link. */
    public void close() throws IOException {
        listener.close();
        synchronized (this) {
            for (Link link : new ArrayList<>(links)) {
                link.close();
            }
        }
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Socket socket = listener.accept();
                Link link = new Link(socket);
                synchronized (this) {
                    links.add(link);
                }
                Thread reader = new Thread(link::read, "collab-link-in");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                // closed, or a failed accept: go on until the listener is closed
            }
        }
    }

    // ---- state per session ----------------------------------------------------------------------

    /** One collaboration session: its participants, the channels they publish on, and what it published. */
    private static final class Meeting {
        final long id;
        final int startTime = (int) (System.currentTimeMillis() / 1000);
        final Map<Integer, Link> links = new LinkedHashMap<>();
        final Map<Integer, ParticipantElement> participants = new LinkedHashMap<>();
        final Map<ChannelUUId, ChannelElement> adverts = new LinkedHashMap<>();
        /** Payloads participants sent on their back channels, by group id and for the session record. */
        final Map<Integer, byte[]> groups = new LinkedHashMap<>();
        byte[] sessionRecord;
        final Map<ChannelUUId, Map<Integer, Stream>> channels = new HashMap<>();

        Meeting(long id) {
            this.id = id;
        }
    }

    /** One participant's stream on one channel: its newest epoch and the packets alive in it, as sent. */
    private static final class Stream {
        Epoch epoch;
        byte[] epochBytes;
        final Map<Integer, byte[]> packets = new LinkedHashMap<>();
    }

    /** What the server has published on one of its channels towards one link. */
    private static final class Board {
        int epochId;
        int packetId;
        final Map<Object, Integer> live = new LinkedHashMap<>();
    }

    // ---- one participant link -----------------------------------------------------------------------

    private final class Link {
        final Socket socket;
        final LinkedBlockingQueue<byte[]> outbox = new LinkedBlockingQueue<>();
        /** The connection that now carries this participant: itself, or the one it reconnected on. */
        Link via = this;
        /** The cookie this server issued at the join, and the one the client sent with it. */
        byte[] cookie;
        byte[] clientCookie;
        /** The data frames sent and not yet acknowledged, by sequence number: sent again after a reconnect. */
        final Map<Integer, byte[]> unacked = new LinkedHashMap<>();
        final Map<ChannelUUId, Board> boards = new HashMap<>();
        /** Channels this participant asked to receive through its flow requests. */
        final Set<ChannelUUId> wanted = new HashSet<>();
        /** While a join is answered: what is sent, held to go out in one write with the JOIN response. */
        ByteArrayOutputStream held;
        Meeting meeting;
        int pid;
        int cpv;
        int sent;
        int received;
        int acked;

        Link(Socket socket) {
            this.socket = socket;
        }

        void read() {
            Link link = this;
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                Thread writer = new Thread(this::write, "collab-link-out");
                writer.setDaemon(true);
                writer.start();
                byte[] signature = new byte[4];
                in.readFully(signature);
                if (!"JOIN".equals(new String(signature, StandardCharsets.US_ASCII))) {
                    return;
                }
                int length = in.readUnsignedShort();
                DataBuffer request = new DataBuffer();
                request.writeShort(length);
                byte[] rest = new byte[length - 2];
                in.readFully(rest);
                request.write(rest);
                request.rewind();
                ConnectRequest connect = new ConnectRequest();
                connect.deserialize(request);
                synchronized (CollabStandIn.this) {
                    Link joined = connect.type == ConnectRequest.eReconnect ? reconnect(this, connect) : join(this, connect) ? this : null;
                    if (joined == null) {
                        return;
                    }
                    link = joined;
                }
                while (true) {
                    int frameLength = in.readInt();
                    if (frameLength < 6 || frameLength > 1024 * 1024) {
                        return;
                    }
                    byte[] frame = new byte[frameLength - 4];
                    in.readFully(frame);
                    synchronized (CollabStandIn.this) {
                        if (!receive(link, frame)) {
                            return;
                        }
                        if (in.available() == 0 && link.acked != link.received) {
                            link.ackOnly();
                        }
                    }
                }
            } catch (Exception e) {
                // the link is gone or sent something this server cannot read: drop it
            } finally {
                synchronized (CollabStandIn.this) {
                    gone(this, link);
                }
            }
        }

        /** Writes what the relay queues; sends a keep-alive whenever the link has been idle for 10 s. */
        void write() {
            try {
                OutputStream out = socket.getOutputStream();
                List<byte[]> batch = new ArrayList<>();
                while (true) {
                    byte[] next = outbox.poll(IDLE_MS, TimeUnit.MILLISECONDS);
                    batch.add(next == null ? KEEP_ALIVE : next);
                    outbox.drainTo(batch);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    boolean last = batch.remove(CLOSE);
                    for (byte[] b : batch) {
                        bytes.write(b);
                    }
                    batch.clear();
                    out.write(bytes.toByteArray());
                    out.flush();
                    if (last) {
                        break;
                    }
                }
            } catch (Exception e) {
                // the link is gone
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }

        /** Closes this connection once what is queued for it is written. */
        void close() {
            outbox.add(CLOSE);
        }

        void raw(byte[] bytes) {
            if (held != null) {
                held.write(bytes, 0, bytes.length);
            } else {
                via.outbox.add(bytes);
            }
        }

        /** A data frame: keep-alive byte 0, ack and seq, channel id, then the epoch message. */
        void send(ChannelUUId chuu, byte[] message) {
            sent = (sent + 1) % 32768;
            acked = received;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream frame = new DataOutputStream(bytes);
            try {
                frame.writeInt(4 + 1 + 13 + message.length);
                frame.writeByte(13);
                frame.writeByte(0);
                frame.writeShort(received);
                frame.writeShort(sent);
                frame.writeInt(chuu.anchor);
                frame.writeInt(chuu.number);
                frame.write(message);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            unacked.put(sent, bytes.toByteArray());
            raw(unacked.get(sent));
        }

        /** The client acknowledged every frame up to ack. */
        void acknowledged(int ack) {
            if (unacked.containsKey(ack)) {
                for (Iterator<Integer> seq = unacked.keySet().iterator(); seq.next() != ack; ) {
                    seq.remove();
                }
                unacked.remove(ack);
            }
        }

        void ackOnly() {
            acked = received;
            raw(new byte[] {0, 0, 0, 10, 5, 0, (byte) (received >> 8), (byte) received, (byte) 0xFF, (byte) 0xFF});
        }

        /** An empty epoch of the server's stream on one of its channels. */
        void epoch(ChannelUUId chuu) {
            Board board = boards.computeIfAbsent(chuu, c -> new Board());
            Epoch epoch = new Epoch(++board.epochId, SERVER_ID);
            epoch.timestamp = System.currentTimeMillis();
            epoch.working = new IntegerSet();
            for (int id : board.live.values()) {
                epoch.working.add(id);
            }
            send(chuu, bytes(epoch));
        }

        /** Publishes (or replaces) one item on a server channel: a new epoch listing it, then its packet. */
        void publish(ChannelUUId chuu, Object key, byte[] payload) {
            Board board = boards.computeIfAbsent(chuu, c -> new Board());
            int id = ++board.packetId;
            board.live.put(key, id);
            epoch(chuu);
            EpochPacket packet = new EpochPacket(id, SERVER_ID);
            packet.payload = new DataBuffer();
            packet.payload.write(payload);
            packet.payload.rewind();
            send(chuu, bytes(packet));
        }

        /** A session-layer payload of count elements in this link's protocol version. */
        byte[] elements(int elementType, int count, Element elements) {
            DataBuffer buffer = new DataBuffer();
            buffer.writeShort(cpv);
            buffer.writeShort(elementType);
            buffer.writeShort(count);
            try {
                elements.write(buffer);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return buffer.exportBuffer();
        }

        int scheme() {
            return cpv > 17 ? 3 : 1;
        }

        void publishParticipant(ParticipantElement participant) {
            publish(PARTICIPANTS, participant.pid, elements(scheme(), 1, b -> participant.serialize(cpv, b, scheme())));
        }

        void publishAdvert(ChannelElement channel) {
            publish(ADVERTS, channel.chuu, elements(scheme(), 1, b -> channel.serialize(cpv, b)));
        }
    }

    private interface Element {
        void write(DataBuffer buffer) throws Exception;
    }

    private static byte[] bytes(EpochMessage message) {
        DataBuffer buffer = new DataBuffer();
        try {
            message.serialize(buffer);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return buffer.exportBuffer();
    }

    // ---- handshake and leaving ----------------------------------------------------------------------

    private static byte[] answer(ConnectResponse response) throws Exception {
        DataBuffer buffer = new DataBuffer();
        buffer.write("JOIN".getBytes(StandardCharsets.US_ASCII));
        response.serialize(buffer);
        return buffer.exportBuffer();
    }

    /** Answers a JOIN request; joins the link to its session on success. */
    private boolean join(Link link, ConnectRequest request) throws Exception {
        ConnectResponse response = new ConnectResponse();
        response.protoVersion = request.protoVersion;
        response.type = request.type;
        response.serverId = SERVER_ID;
        response.cookie = new byte[16];
        random.nextBytes(response.cookie);
        boolean ok = request.type == ConnectRequest.eJoin && request.serverId == SERVER_ID;
        response.resultCode = ok ? ConnectResponse.eNoError : ConnectResponse.eNotFound;
        if (ok) {
            response.serverTime = System.currentTimeMillis();
            response.chuu = P2P;
            response.partId = nextParticipant++;
        }
        if (!ok) {
            link.raw(answer(response));
            return false;
        }
        // The client reports the join as soon as it reads the response, and its delegates then
        // read the participant's own record (Session.update): the session record and the roster
        // naming the participant go in the same write, which the client reads in the same pass.
        link.held = new ByteArrayOutputStream();
        link.raw(answer(response));
        Meeting meeting = meetings.computeIfAbsent(request.sessionId, Meeting::new);
        link.meeting = meeting;
        link.pid = response.partId;
        link.cpv = request.protoVersion;
        link.cookie = response.cookie;
        link.clientCookie = request.cookie;

        ParticipantElement participant = new ParticipantElement();
        participant.pid = link.pid;
        participant.entity = request.entity;
        participant.role = request.role;
        participant.joinTime = (int) (response.serverTime / 1000);
        meeting.participants.put(link.pid, participant);
        meeting.links.put(link.pid, link);

        // the P2P controller becomes ready on the first epoch of its channel
        link.epoch(P2P);
        if (meeting.sessionRecord == null) {
            SessionElement record = new SessionElement();
            record.sid = meeting.id;
            record.type = SessionElement.eUser;
            record.state = SessionElement.eActive;
            record.startTime = meeting.startTime;
            meeting.sessionRecord = link.elements(link.scheme(), 1, b -> record.serialize(link.cpv, b, link.scheme()));
        }
        link.publish(SESSION, SESSION, meeting.sessionRecord);
        for (ParticipantElement other : meeting.participants.values()) {
            if (other != participant) {
                link.publishParticipant(other);
            }
        }
        for (Link other : meeting.links.values()) {
            other.publishParticipant(participant);
        }
        for (ChannelElement channel : meeting.adverts.values()) {
            link.publishAdvert(channel);
        }
        if (request.role == ConnectRequest.eSuperuser && !meeting.groups.containsKey(FIRST_ORGANIZER)) {
            GroupElement first = new GroupElement(FIRST_ORGANIZER);
            first.setMembers(link.pid, response.serverTime, new IntegerSet(new int[] {link.pid}));
            meeting.groups.put(FIRST_ORGANIZER, link.elements(link.scheme(), 1, b -> first.serialize(link.cpv, b)));
            for (Link other : meeting.links.values()) {
                if (other != link) {
                    other.publish(GROUPS, FIRST_ORGANIZER, meeting.groups.get(FIRST_ORGANIZER));
                }
            }
        }
        for (Map.Entry<Integer, byte[]> group : meeting.groups.entrySet()) {
            link.publish(GROUPS, group.getKey(), group.getValue());
        }
        link.outbox.add(link.held.toByteArray());
        link.held = null;
        return true;
    }

    /**
     * A reconnect (type 3) of a participant still in its session, known by its id and the cookie
     * its client joined with: it answers with the cookie issued at the join, moves the participant
     * to the new connection and sends again what the client has not acknowledged. Any other
     * reconnect is refused.
     */
    private Link reconnect(Link connection, ConnectRequest request) throws Exception {
        Meeting meeting = meetings.get(request.sessionId);
        Link link = meeting == null ? null : meeting.links.get(request.partId);
        boolean ok = link != null && request.serverId == SERVER_ID && Arrays.equals(link.clientCookie, request.cookie)
                && meeting.participants.get(link.pid).state == ParticipantElement.eActive;
        ConnectResponse response = new ConnectResponse();
        response.protoVersion = request.protoVersion;
        response.type = request.type;
        response.serverId = SERVER_ID;
        response.resultCode = ok ? ConnectResponse.eNoError : RECONNECT_REFUSED;
        response.cookie = ok ? link.cookie : null;
        connection.raw(answer(response));
        if (!ok) {
            return null;
        }
        link.via.close();
        link.via = connection;
        for (byte[] frame : link.unacked.values()) {
            link.raw(frame);
        }
        return link;
    }

    /**
     * Drops a participant's link as a failing network would (for tests). A kept participant stays
     * in its session and resumes on its client's reconnect; otherwise it is gone, and its reconnect
     * is refused.
     */
    public synchronized void drop(int participantId, boolean keep) {
        for (Meeting meeting : meetings.values()) {
            Link link = meeting.links.get(participantId);
            if (link != null) {
                if (!keep) {
                    meeting.participants.get(participantId).state = ParticipantElement.eGone;
                }
                link.via.close();
            }
        }
    }

    /**
     * A connection is closed. A participant that left or was dismissed or dropped for good is gone
     * from its session; one whose link merely dropped is kept for its reconnect.
     */
    private void gone(Link connection, Link link) {
        links.remove(connection);
        connection.close();
        Meeting meeting = link.meeting;
        if (meeting == null || meeting.links.get(link.pid) != link || link.via != connection
                || meeting.participants.get(link.pid).state == ParticipantElement.eActive) {
            return;
        }
        meeting.links.remove(link.pid);
        ParticipantElement participant = meeting.participants.remove(link.pid);
        participant.state = ParticipantElement.eGone;
        participant.leaveTime = (int) (System.currentTimeMillis() / 1000);
        for (Link other : meeting.links.values()) {
            other.publishParticipant(participant);
        }
        for (Map<Integer, Stream> streams : meeting.channels.values()) {
            streams.remove(link.pid);
        }
        if (meeting.links.isEmpty()) {
            meetings.remove(meeting.id);
        }
    }

    // ---- frames ---------------------------------------------------------------------------------------

    /** Handles one frame (after its length); false drops the link. */
    private boolean receive(Link from, byte[] frame) throws Exception {
        DataBuffer in = new DataBuffer();
        in.setBuffer(frame);
        if (in.readUnsignedByte() == 0) {
            return false;
        }
        if (in.readUnsignedByte() == KEEP_ALIVE[5]) {
            return true;
        }
        from.acknowledged(in.readUnsignedShort());
        int seq = in.readUnsignedShort();
        if (seq == 0xFFFF) {
            return true;
        }
        int ahead = Math.floorMod(seq - from.received, 32768);
        if (ahead != 1) {
            return ahead == 0 || ahead > 32768 - 256; // one sent again after a reconnect is passed over
        }
        from.received = seq;
        ChannelUUId chuu = ChannelUUId.create(in);
        byte[] message = Arrays.copyOfRange(frame, in.getPosition(), frame.length);
        EpochMessage m = PeerChannelAdaptor.createMessage(in);
        int type = m.getType();
        if (type != Epoch.type && type != EpochDelta.type && type != EpochPacket.type) {
            return false;
        }
        if (chuu.anchor == SERVER_ID) {
            return true; // the heartbeat: the server keeps no time strobe
        }
        if (chuu.anchor == from.pid && chuu.number == CONTROL) {
            if (type == EpochPacket.type) {
                flow(from, ((EpochPacket) m).payload);
            }
        } else if (chuu.anchor == from.pid
                && (chuu.number == SESSION_BACK || chuu.number == PARTICIPANT_BACK || chuu.number == GROUP_BACK)) {
            if (type == EpochPacket.type) {
                backChannel(from, chuu.number, ((EpochPacket) m).payload);
            }
        } else {
            relay(from, chuu, m, message);
        }
        return true;
    }

    // ---- P2P flow control and channel advertisements ------------------------------------------------

    /**
     * Elements of a participant's P2P controller: each channel's flow says whether it wants to
     * receive it; a channel it activates (its own anchor, or shared) is advertised to the session;
     * each element holding a request gets an element back whose remote flow is the requested one.
     */
    private void flow(Link from, DataBuffer payload) throws Exception {
        int cpv = payload.readUnsignedShort();
        payload.readUnsignedShort();
        int count = payload.readUnsignedShort();
        List<P2PChannelElement> answers = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            P2PChannelElement element = (P2PChannelElement) P2PChannelElement.create(cpv, payload);
            ChannelUUId chuu = element.chuu;
            if (chuu.equals(P2P) || (chuu.anchor == from.pid && chuu.number == CONTROL)) {
                continue;
            }
            Meeting meeting = from.meeting;
            if ((chuu.anchor == from.pid || chuu.anchor == SHARED) && !meeting.adverts.containsKey(chuu)) {
                ChannelElement advert = new ChannelElement(chuu, element.prop, element.readACL, element.writeACL);
                meeting.adverts.put(chuu, advert);
                for (Link link : meeting.links.values()) {
                    link.publishAdvert(advert);
                }
            }
            boolean open = element.leftFlow.local == P2PChannelFlow.eUnblock
                    || element.rightFlow.local == P2PChannelFlow.eUnblock;
            if (!open) {
                from.wanted.remove(chuu);
            } else if (from.wanted.add(chuu)) {
                catchUp(from, chuu);
            }
            if (element.isRequest()) {
                answer(element.leftFlow);
                answer(element.rightFlow);
                answers.add(element);
            }
        }
        if (!answers.isEmpty()) {
            from.publish(P2P, P2P, from.elements(3, answers.size(), b -> {
                for (P2PChannelElement answer : answers) {
                    answer.serialize(from.cpv, b);
                }
            }));
        }
    }

    private static void answer(P2PChannelFlow flow) {
        flow.remote = flow.request;
        flow.local = flow.request;
        flow.request = P2PChannelFlow.eNoChange;
    }

    // ---- back channels of the session layer ---------------------------------------------------------

    /**
     * Session records, participant changes (leave, dismiss, promote) and groups a participant sends.
     * Records and groups go to every participant as sent; participant changes are applied to the
     * participant list.
     */
    private void backChannel(Link from, int number, DataBuffer payload) throws Exception {
        Meeting meeting = from.meeting;
        byte[] bytes = new byte[payload.available()];
        payload.readFully(bytes);
        if (number == SESSION_BACK) {
            meeting.sessionRecord = bytes;
            for (Link link : meeting.links.values()) {
                link.publish(SESSION, SESSION, bytes);
            }
            return;
        }
        DataBuffer in = new DataBuffer();
        in.setBuffer(bytes);
        int cpv = in.readUnsignedShort();
        int elementType = in.readUnsignedShort();
        int count = in.readUnsignedShort();
        if (number == GROUP_BACK) {
            int group = in.readInt();
            meeting.groups.put(group, bytes);
            for (Link link : meeting.links.values()) {
                link.publish(GROUPS, group, bytes);
            }
            return;
        }
        for (int i = 0; i < count; i++) {
            ParticipantElement change = ParticipantElement.create(cpv, in, elementType);
            ParticipantElement participant = meeting.participants.get(change.pid);
            if (participant == null) {
                continue;
            }
            if (change.state != ParticipantElement.eKeep) {
                participant.state = change.state;
            }
            if (change.role != ParticipantElement.eKeep) {
                participant.role = change.role;
            }
            if (change.dismissal != ParticipantElement.eKeep) {
                participant.state = ParticipantElement.eDismissed;
                participant.dismissal = change.dismissal;
            }
            for (Link link : meeting.links.values()) {
                link.publishParticipant(participant);
            }
            if (participant.state == ParticipantElement.eLeaving) { // leaving or dismissed
                meeting.links.get(participant.pid).via.close();
            }
        }
    }

    // ---- relaying ---------------------------------------------------------------------------------------

    /** Who receives a stream on a channel: shared and anchored channels go to all, a fan-in channel to its anchor. */
    private static boolean delivers(ChannelUUId chuu, int stream, Link to) {
        return to.pid != stream && to.wanted.contains(chuu)
                && (chuu.anchor == SHARED || chuu.anchor == stream || chuu.anchor == to.pid);
    }

    private void relay(Link from, ChannelUUId chuu, EpochMessage message, byte[] bytes) {
        int stream = message.getStreamId();
        if (stream != from.pid) {
            return; // a participant publishes its own stream only
        }
        Stream state = from.meeting.channels.computeIfAbsent(chuu, c -> new HashMap<>())
                .computeIfAbsent(stream, s -> new Stream());
        if (message.getType() == EpochPacket.type) {
            if (state.epoch == null) {
                return; // a receiver must have the stream's epoch before any of its packets
            }
            if (state.epoch.isAlive(message.getID())) {
                state.packets.put(message.getID(), bytes);
            }
        } else {
            Epoch epoch = message.getType() == Epoch.type ? (Epoch) message : ((EpochDelta) message).apply(state.epoch);
            if (epoch == null || (state.epoch != null && state.epoch.getID() >= epoch.getID())) {
                return;
            }
            if (message.getType() == EpochDelta.type) {
                bytes = bytes(epoch);
            }
            state.epoch = epoch;
            state.epochBytes = bytes;
            state.packets.keySet().removeIf(id -> !epoch.isAlive(id));
        }
        for (Link to : from.meeting.links.values()) {
            if (delivers(chuu, stream, to)) {
                to.send(chuu, bytes);
            }
        }
    }

    /** A participant now receives a channel: it gets each stream's newest epoch and its live packets. */
    private void catchUp(Link to, ChannelUUId chuu) {
        Map<Integer, Stream> streams = to.meeting.channels.get(chuu);
        if (streams == null) {
            return;
        }
        for (Map.Entry<Integer, Stream> entry : streams.entrySet()) {
            Stream state = entry.getValue();
            if (state.epoch == null || !delivers(chuu, entry.getKey(), to)) {
                continue;
            }
            to.send(chuu, state.epochBytes);
            for (byte[] packet : state.packets.values()) {
                to.send(chuu, packet);
            }
        }
    }
}
