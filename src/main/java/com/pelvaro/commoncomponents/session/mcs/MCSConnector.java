/*
 * Builds a plain or password-secured MCS session from session info, joins it on a helper thread
 * with a server list, role and retry settings, and turns the session's named events into
 * IMSessionListener callbacks. Callers first call makeSession (or use the injecting constructor),
 * register listeners and then call connect. leave, endMeeting, reconnect and setNewPassword act on
 * the live session, while disconnect stops the scheduler driver, removes the event handler and
 * drops the session. The reconnect flag is shared between reconnect and the event handler, and
 * decides whether a later join is reported as a reconnect or as a first join. The handler also
 * writes presenter changes into the session info and reads them back when a join completes.
 */
package com.pelvaro.commoncomponents.session.mcs;

import android.text.TextUtils;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.session.data.api.IMCCSessionInfo;
import com.pelvaro.commoncomponents.session.data.api.IServer;
import com.pelvaro.commoncomponents.session.data.api.ISessionInfo;
import com.pelvaro.commoncomponents.session.data.api.IStripeMember;
import com.pelvaro.commoncomponents.universal.gotomeeting.IMSessionListener;
import com.pelvaro.commoncomponents.universal.gotomeeting.MCCSchedulerDriver;
import com.pelvaro.commoncomponents.universal.gotomeeting.models.IInSessionModel;
import com.pelvaro.commoncomponents.universal.gotomeeting.models.InSessionModel;
import com.pelvaro.commoncomponents.utils.ListenersManager;
import com.pelvaro.commoncomponents.utils.Log;
import com.seltaren.foundation.event.Event;
import com.seltaren.foundation.event.IEventListener;
import com.seltaren.foundation.scheduler.Scheduler;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.foundation.utils.IntegerValue;
import com.seltaren.foundation.utils.ServerDef;
import com.seltaren.foundation.utils.ServerUrl;
import com.seltaren.platform.MCAPI.AnchorChangeEvent;
import com.seltaren.platform.MCAPI.ChannelAdvertiseEvent;
import com.seltaren.platform.MCAPI.ConnectionSpec;
import com.seltaren.platform.MCAPI.GroupEvent;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.platform.MCAPI.JoinFailureEvent;
import com.seltaren.platform.MCAPI.MSession;
import com.seltaren.platform.MCAPI.MSessionParam;
import com.seltaren.platform.MCAPI.ParticipantEvent;
import com.seltaren.platform.MCAPI.SaltedSecureSession;

import java.util.Enumeration;
import java.util.List;

/**
 * Handles all the event handling related to joining and maintaining an MCS
 * connection. This includes the rejoin logic.
 */
public class MCSConnector
{
    private static final int SSL_PORT_NUMBER = 443;

    // names of the MSession events we are interested in
    private static final String[] _mSessionEvents = { "joined", "connectionFailed", "reconnected",
            "connectionLost", "securityError", "leftSession", "sessionShutdown", "anchorChanged",
            "channelAdvertised", "groupMembers", "participantUpdate", "E2EsecFailed", "error" };

    private EventHandler _eventHandler = null;
    private IMCCSessionInfo _sessionInfo = null;
    /**
     * Set by reconnect and cleared by either a "joined" or a "connectionFailed" event, so only the
     * first join after a reconnect call is reported as joinReconnect.
     */
    private boolean _reconnecting = false;
    protected IMSession _session = null;
    /**
     * Kept after makeSession so setNewPassword can reconfigure the secure session with the same
     * decoded secret and a new password.
     */
    private DataBuffer _sessionSecret = null;
    private boolean _isWebinar = false;
    /**
     * Starts as the shared model; the injecting constructor replaces it, and the "joined" handler
     * asks it whether to activate channels.
     */
    private IInSessionModel _inSessionModel = InSessionModel.getInSessionModel();
    private ListenersManager<IMSessionListener> _listenersManager;
    private MCCSchedulerDriver _driver;

    /**
     * Leaves the session and the driver null, so makeSession must run before connect, leave or
     * disconnect.
     */
    public MCSConnector()
    {
        super();
        _listenersManager = new ListenersManager<IMSessionListener>();
    }

    /**
     * Takes a ready session, driver, listener manager and model, so connect can be called without
     * makeSession; the given listener manager is the one the handler locks and iterates.
     */
    public MCSConnector(IMSession session, MCCSchedulerDriver driver, ListenersManager<IMSessionListener> listeners, IInSessionModel inSessionModel)
    {
        super();
        new ListenersManager<IMSessionListener>();
        _session = session;
        _driver = driver;
        _listenersManager = listeners;
        _inSessionModel = inSessionModel;
    }

    public void setIsWebinar(boolean isWebinar)
    {
        _isWebinar = isWebinar;
    }

    /**
     * makeSession overwrites this value, so calling it first only matters when the session comes
     * from the injecting constructor.
     */
    public void setSessionInfo(IMCCSessionInfo sessionInfo)
    {
        _sessionInfo = sessionInfo;
    }

    public void registerListener(IMSessionListener listener)
    {
        _listenersManager.registerListener(listener);
    }

    public void unregisterListener(IMSessionListener listener)
    {
        _listenersManager.unregisterListener(listener);
    }

    /**
     * Registers the handler for every event name, starts the scheduler driver and calls join with
     * parameters built from the session info, all on a new thread; the caller waits for that
     * thread to finish before getting the session back, and join outcomes arrive later as events.
     * duration becomes the join retry duration, and an interrupt while waiting propagates as an
     * exception.
     */
    public IMSession connect(final int duration) throws Exception
    {
        if (null == _session)
        {
            throw new IllegalStateException("_session is null");
        }
        // Join session
        Thread joinThread = new Thread()
        {
            @Override
            public void run()
            {
                _eventHandler = new EventHandler();
                for (String s : _mSessionEvents)
                {
                    _session.addEventListener(s, _eventHandler);
                }

                _driver.run();
                _session.join(_makeSessionParam(duration));
            }
        };
        joinThread.start();

        joinThread.join();

        return _session;
    }

    /**
     * True from makeSession or the injecting constructor until disconnect clears the session.
     */
    public boolean sessionExists()
    {
        return _session != null;
    }

    public boolean isDisconnected()
    {
        // Returns false when there is no session, instead of throwing as getSession does.
        return _session != null && 2 == _session.getState();
    }

    public IMSession getSession()
    {
        if (_session == null)
        {
            throw new IllegalStateException("MCSConnector.getSession() called before session was created.");
        }
        return _session;
    }

    /**
     * Requires a session; when its state is 3 it throws ApiException instead of asking the session
     * to leave again.
     */
    public void leave()
            throws ApiException
    {
        Log.debug("MCSConnector.leave()");

        // state 3: terminated
        if (_session.getState() == 3)
        {
            throw new ApiException("Session has already been terminated.");
        }
        _session.leave();
    }

    public void endMeeting()
    {
        _session.endSession();
    }

    /**
     * Stops and releases the driver, then removes the handler for each name in _mSessionEvents
     * before clearing the session; afterwards connect throws and a new makeSession is needed
     * before reuse.
     */
    public void disconnect()
    {
        Log.debug("MCSConnector.disconnect()");

        _driver.stop();
        _driver = null;
        
        // we're done with the eventhandler now
        for (String s : _mSessionEvents)
        {
            _session.removeEventListener(s, _eventHandler);
        }
        _session = null;
    }

    /**
     * Setting the flag before installing a fresh ConnectionSpec means the "joined" event that
     * follows is reported to listeners as joinReconnect rather than joinSucceeded.
     */
    public void reconnect()
    {
        _reconnecting = true;
        ConnectionSpec conn = new ConnectionSpec();
        _session.setConnectionSpec(conn);
    }

    /**
     * Picks the session type from the session info: with no session secret a plain MSession is
     * built, otherwise the secret is decoded into a secure session keyed with the password. The
     * driver singleton is stored here because connect runs it and disconnect stops it.
     */
    public void makeSession(String sessionPassword, IMCCSessionInfo sessionInfo)
    {
        _sessionInfo = sessionInfo;
        Scheduler.getScheduler();
        _driver = MCCSchedulerDriver.getInstance();

        // Without a session secret a plain session is used.
        if (null == _sessionInfo.getSessionSecret())
        {
            // Build the MSession object
            _session = new MSession();
        }
        else
        {
            // The base64 text is decoded into the buffer and then rewound so configure reads the
            // secret from its start rather than from the end of the appended data.
            _sessionSecret = new DataBuffer();
            _sessionSecret.appendBase64(_sessionInfo.getSessionSecret());
            _sessionSecret.rewind();
            SaltedSecureSession secureSession = new SaltedSecureSession();
            secureSession.setSaltChannel(5);
            secureSession.configure(_sessionSecret, sessionPassword, null);
            secureSession.setDefaultSpi(1, 2);
            _session = secureSession;
        }
    }

    /**
     * Valid only when makeSession built the secured session; for a plain MSession the cast fails
     * with ClassCastException.
     */
    public void setNewPassword(String newPassword)
    {
        ((SaltedSecureSession) _session).configure(_sessionSecret, newPassword, null);
    }

    /**
     * Converts the session info into join parameters. With null info it logs an error and returns
     * a parameter object with only its default values.
     */
    private MSessionParam _makeSessionParam(final int joinRetryDuration)
    {
        MSessionParam sp = new MSessionParam();

        if (null != _sessionInfo)
        {
            Log.info("Before sorting: " + _sessionInfo.getStripeMembers().toString());
            // The stripe members are sorted in place before the list is read, so
            // firstTierServerList follows the sorted order and the second log line shows that
            // order.
            ConnectivityUtil.sortStripeMembers(_sessionInfo.getStripeMembers());
            Log.info("After sorting: " + _sessionInfo.getStripeMembers().toString());

            // Build the server list from the stripe members.
            List<IStripeMember> sessionStripes = _sessionInfo.getStripeMembers();
            ServerDef[] firstTierServerList = new ServerDef[sessionStripes.size()];
            for (int i = 0; i < sessionStripes.size(); ++i)
            {
                IStripeMember s = sessionStripes.get(i);
                // Each stripe becomes one ServerDef keyed by its participant id, holding one
                // ServerUrl per server in that stripe.
                ServerDef m = new ServerDef(s.getParticipantId(), 0);
                // each stripe has a group of servers.
                ServerUrl[] sList = new ServerUrl[s.getServerList().size()];
                // For each server in a stripe create a ServerUrl object.
                for (int j = 0; j < sList.length; j++)
                {
                    IServer srvr = s.getServerList().get(j);
                    String serverName = srvr.getDnsName();
                    // TextUtils.isEmpty is true for both null and "", so the IP address is used
                    // whenever the DNS name is missing. For example, a stripe with participant id
                    // 7 and two servers, the first with an empty DNS name and the second with a
                    // set one, yields ServerDef(7, 0) with two URLs on port 443, the first built
                    // from the IP address and the second from the DNS name.
                    if (TextUtils.isEmpty(serverName))
                    {
                        serverName = srvr.getIpAddress();
                    }

                    sList[j] = new ServerUrl(1, serverName,
                            SSL_PORT_NUMBER);
                }
                // The ServerDef object points to the list of ServerUrl objects
                // along with the participant id
                m.urlList = sList;
                firstTierServerList[i] = m;
            }
            sp.serverList = firstTierServerList;

            // The session id must be a decimal string that fits in a long; anything else makes
            // parseLong throw NumberFormatException.
            sp.sessionID = Long.parseLong(_sessionInfo.getSessionId());
            sp.useTLS = true;
            sp.connSpec = new ConnectionSpec();

            // Attendee maps to 1, panelist to 2 and organizer to 3; any other role, including
            // null, is logged and falls back to 1.
            ISessionInfo.Role role = _sessionInfo.getRole();
            if (role == ISessionInfo.Role.ATTENDEE)
            {
                sp.role = 1;
            }
            else if (role == ISessionInfo.Role.PANELIST)
            {
                sp.role = 2;
            }
            else if (role == ISessionInfo.Role.ORGANIZER)
            {
                sp.role = 3;
            }
            else
            {
                Log.error("Unexpected user role value ("
                        + role
                        + ")."
                        +
                        "  Expected values are 0(attendee), 1(panelist), 2(organizer)");
                sp.role = 1;
            }

            sp.roleToken = _sessionInfo.getRoleToken();
            sp.commProtoVersion = _sessionInfo.getCommProtocolVersion();

            sp.joinRetryDuration = joinRetryDuration;
            sp.deviceTimeout = 20;
        }
        else
        {
            Log.error("Session Info object is null");
        }
        return sp;
    }

    /**
     * Called only from the "joined" handler when the model reports the first organizer. The
     * webinar flag picks the narrower second set for channels 20, 21 and 22; without it all three
     * use managerSet for both sets, so setIsWebinar must be called before the join event arrives.
     */
    private void setupChannels()
    {
        IntegerSet managerSet = new IntegerSet();
        managerSet.add(2);
        managerSet.add(3);
        managerSet.add(5);
        IntegerSet presentOnly = new IntegerSet();
        presentOnly.add(3);
        IntegerSet panelistSet = new IntegerSet();
        panelistSet.add(9);
        panelistSet.add(5);
        IntegerSet allNoBanned = new IntegerSet();
        allNoBanned.add(5);
        IntegerSet orgOnly = new IntegerSet();
        orgOnly.add(9);

        _session.activate(10, 3, managerSet);
        _session.activate(11, 3, managerSet);
        _session.activate(15, 1, managerSet);
        _session.activateShared(20, managerSet, _isWebinar ? presentOnly : managerSet);
        _session.activateShared(21, presentOnly,
                                _isWebinar ? panelistSet : managerSet);
        _session.activateShared(22, allNoBanned,
                                _isWebinar ? orgOnly : managerSet);
        _session.activate(23, 3, orgOnly);
    }

    protected EventHandler getEventHandler()
    {
        return new EventHandler();
    }

    /**
     * Receives every registered MSession event and forwards it to each non-null listener in the
     * manager, building a text description that is logged once the case finishes.
     */
    class EventHandler
            implements IEventListener
    {
        public EventHandler()
        {
            super();
        }

        @Override
        public void handleEvent(Event event)
        {
            // Holding the listener manager's monitor makes handling of one event finish before
            // another begins on any handler locking the same manager.
            synchronized (_listenersManager)
            {
                // A failing cast or a listener that throws ends the case early: the exception is
                // logged with the event, remaining listeners miss that event, and the Log.info
                // summary is skipped.
                try
                {
                    String str = "Event Received: " + event;
                    switch (event.type)
                    {
                    case "joined":
                        // The first organizer sets up the channel activations.
                        if (_inSessionModel.isFirstOrganizer())
                        {
                            setupChannels();
                        }
                        // If we were reconnecting, this join completes the reconnect.
                        if (_reconnecting)
                        {
                            _reconnecting = false;

                            for (IMSessionListener listener : _listenersManager)
                            {
                                if (listener != null)
                                {
                                    listener.joinReconnect();
                                }
                            }
                        }
                        else
                        {
                            for (IMSessionListener listener : _listenersManager)
                            {
                                if (listener != null)
                                {
                                    Log.debug("JOINED listener.joinSucceeded _sessionSecret: " + listener.toString());
                                    listener.joinSucceeded();
                                    // A non-zero presenter id recorded earlier from a group 5
                                    // event is replayed right after joinSucceeded, so listeners
                                    // learn the current presenter without waiting for another
                                    // group event.
                                    if (_sessionInfo.getPresenterId() != 0)
                                    {
                                        listener.presenterChanged(_sessionInfo.getPresenterId());
                                    }
                                }
                            }
                        }
                        break;
                    case "connectionFailed":
                        // Clearing the flag makes the next successful join count as a first join
                        // again.
                        if (_reconnecting)
                        {
                            _reconnecting = false;
                        }
                        JoinFailureEvent jfe = (JoinFailureEvent) event;
                        str += " currentState " + jfe.currentState + " reason: " + jfe.reason;
                        // Reasons are checked in order: dismissed goes to attendeeDismissed,
                        // timeout to joinTimeout, connect error to reconnectFailed (on a first
                        // join as well) and every other reason to joinFailed with the raw value.
                        if (jfe.reason == JoinFailureEvent.eParticipantIsDismissed)
                        {
                            str += "DISMISSED";
                            for (IMSessionListener listener : _listenersManager)
                            {
                                if (listener != null)
                                {
                                    listener.attendeeDismissed();
                                }
                            }
                        }
                        else
                        {
                            if (jfe.reason == JoinFailureEvent.eTimeout)
                            {
                                for (IMSessionListener listener : _listenersManager)
                                {
                                    if (listener != null)
                                    {
                                        listener.joinTimeout();
                                    }
                                }
                            }
                            else if (jfe.reason == JoinFailureEvent.eConnectError)
                            {
                                for (IMSessionListener listener : _listenersManager)
                                {
                                    if (listener != null)
                                    {
                                        listener.reconnectFailed();
                                    }
                                }
                            }
                            else
                            {
                                for (IMSessionListener listener : _listenersManager)
                                {
                                    if (listener != null)
                                    {
                                        listener.joinFailed(jfe.reason);
                                    }
                                }
                            }
                        }
                        break;
                    case "connectionLost":
                        for (IMSessionListener listener : _listenersManager)
                        {
                            if (listener != null)
                            {
                                listener.connectionLost();
                            }
                        }
                        break;
                    case "securityError":
                        for (IMSessionListener listener : _listenersManager)
                        {
                            if (listener != null)
                            {
                                listener.securityError();
                            }
                        }
                        break;
                    case "leftSession":
                        for (IMSessionListener listener : _listenersManager)
                        {
                            if (listener != null)
                            {
                                listener.leftSession();
                            }
                        }
                        break;
                    case "sessionShutdown":
                        for (IMSessionListener listener : _listenersManager)
                        {
                            if (listener != null)
                            {
                                listener.sessionShutdown();
                            }
                        }
                        break;
                    case "anchorChanged":
                        AnchorChangeEvent ace = (AnchorChangeEvent) event;
                        str += " channel " + ace.channel + " anchor " + ace.anchor;
                        for (IMSessionListener listener : _listenersManager)
                        {
                            if (listener != null)
                            {
                                listener.anchorChanged();
                            }
                        }
                        break;
                    case "error":
                        for (IMSessionListener listener : _listenersManager)
                        {
                            if (listener != null)
                            {
                                listener.onGenericError();
                            }
                        }
                        break;
                    case "channelAdvertised":
                        ChannelAdvertiseEvent cae = (ChannelAdvertiseEvent) event;
                        str += " " + cae.currentState + " Channel:"
                                + cae.number + " Anchor:" + cae.anchor + " ChannelType:" + cae.channelType + " State:" + cae.currentState;
                        for (IMSessionListener listener : _listenersManager)
                        {
                            if (listener != null)
                            {
                                // The channel state is passed as its string form rather than as a
                                // number.
                                listener.channelAdvertised(cae.number, cae.anchor, cae.channelType, String.valueOf(cae.currentState));
                            }
                        }
                        break;
                    case "groupMembers":
                        GroupEvent ge = (GroupEvent) event;
                        str += ge.currentState + " " + ge.id;
                        // Group 5 is tracked as the presenter group: any one member of a non-empty
                        // set becomes the stored presenter id, but listeners hear presenterChanged
                        // only when the group state is 1. An empty group 5 changes nothing and
                        // notifies nobody.
                        if (ge.id == 5)
                        {
                            if (ge.members.size() > 0)
                            {
                                int presenterID = ge.members.any();
                                _sessionInfo.setPresenterId(presenterID);
                                if (ge.currentState == 1)
                                {
                                    for (IMSessionListener listener : _listenersManager)
                                    {
                                        if (listener != null)
                                        {
                                            listener.presenterChanged(presenterID);
                                        }
                                    }
                                }
                            }
                        }
                        else
                        {
                            for (IMSessionListener listener : _listenersManager)
                            {
                                if (listener != null)
                                {
                                    listener.groupMembers();
                                }
                            }
                        }
                        break;
                    case "participantUpdate":
                        ParticipantEvent pe = (ParticipantEvent) event;
                        str += ("PARTICIPANT_STATUS - " + pe.currentState);
                        // The participant ids are used only for the log line; listeners receive
                        // participantStatus with no arguments.
                        Enumeration iv = pe.participants.keys();
                        while (iv.hasMoreElements())
                        {
                            str += " " + ((IntegerValue) iv.nextElement()).value;
                        }
                        str += " IMSessionState: " + pe.session;

                        for (IMSessionListener listener : _listenersManager)
                        {
                            if (listener != null)
                            {
                                listener.participantStatus();
                            }
                        }
                        break;

                    case "reconnected":
                        for (IMSessionListener listener : _listenersManager)
                        {
                            if (listener != null)
                            {
                                listener.reconnected();
                            }
                        }
                        break;
                    case "E2EsecFailed":
                        for (IMSessionListener listener : _listenersManager)
                        {
                            if (listener != null)
                            {
                                listener.onE2ESecFailed();
                            }
                        }
                        break;
                    default:
                        break;
                    }
                    Log.info(str);
                }
                catch (Exception e)
                {
                    Log.error("MCSConnector.eventHandler() " + event, e);
                }
            }
        }
    }
}
