package com.seltaren.platform.sessionLayer;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.routingLayer.DeliveryProperties;
import com.seltaren.platform.routingLayer.Epoch;
import com.seltaren.platform.routingLayer.IMCastPeer;
import com.seltaren.platform.transportLayer.ChannelUUId;
import com.seltaren.platform.transportLayer.ChuuMap;

import java.io.DataInput;
import java.util.Enumeration;

/**
 *
 * The P2PChannelController class implements the control component channel for
 * a point-to-point session. It exchanges per-channel flow state with the peers
 * and first hooks up our own send and receive channels.
 *
 */

public class P2PChannelController extends BaseStateMgr
{
    //-----------------------------------------------------
    // members
    //-----------------------------------------------------

    private IMCastPeer     _peer = null;
    private ChuuMap        _channels = new ChuuMap();
    private boolean        _ready = false;
    private boolean        _enabled = true;

    //-----------------------------------------------------

    /**
     * Constructor for the channel controller.
     * @param backchan the back channel number.
     *
     */

    public P2PChannelController(int backchan)
    {
        // Channel 0 is passed for the consumer; the real receive channel is created in connect.
        super("P2PCC", 0, backchan, 1);
    }

    public void pause()
    {
        // Only stops broadcasts; connect sets it back to enabled.
        _enabled = false;
    }

    //-----------------------------------------------------
    // Public interface
    //-----------------------------------------------------

    /**
     * Tells the controller about a CHUU that will circulate on the multiplexed bus.
     * @param sourceSet the list of potential senders on this chuu
     * @param destSet the list of potential receivers on this chuu
     */

    public void initFlowControl(ChannelUUId chuu, DeliveryProperties prop, boolean advertise, IntegerSet sourceSet, IntegerSet destSet)
    {
        // A duplicate is ignored, so the first properties and sets remain in use.
        if (_channels.exists(chuu))
        {
            Log.warn(_logPrefix + "init duplicate " + chuu);
            return;
        }

        P2PChannelElement element = new P2PChannelElement(chuu, prop, advertise, sourceSet, destSet);

        _channels.put(chuu, element);

        // make a request putting the channel in its enabled state.

        _setFlow(element, true, true);
    }

    public void setFlow(ChannelUUId chuu, boolean isEnabled)
    {
        P2PChannelElement element = (P2PChannelElement)_channels.getItem(chuu);
        if (element == null)
        {
            Log.info(_logPrefix + "uninitialized " + chuu);
            return;
        }

        _setFlow(element, isEnabled, false);
    }

    /**
     * If the element is already configured for this state, there is no work to do
     * unless a broadcast is forced.
     */

    private void _setFlow(P2PChannelElement element, boolean isEnabled, boolean forceBroadcast)
    {
        ChannelUUId chuu = element.chuu;
        // Only anchors are compared, so any channel anchored to our send channel's anchor is
        // configured as a send channel.
        boolean isSend = (_sendChuu.anchor == chuu.anchor);
        boolean recompute = element.configure(isSend, isEnabled);

        if (!forceBroadcast && !recompute)
            return;

        // Whenever we change our local state, we advertise remote request for same state.

        boolean local = (_sendChuu.equals(chuu) || _recvChuu.equals(chuu));
        // Our own control channels record their state as sent, with no request; every other
        // channel asks peers to adopt it.
        element.makeRequest(!local);

        Log.info(_logPrefix + "request " + element);
        // Before the control channels are ready, changes are held and only go out on the next
        // flush.
        if (_ready)
            _flush();
    }

    private void _logElement(P2PChannelElement element, String intro)
    {
        if (Log.isLevelActive(Log.VERBOSE))
            Log.verbose(_logPrefix + intro + element);
    }

    //-----------------------------------------------------
    // Publisher
    //-----------------------------------------------------

    private void _flush()
    {
        if (!_enabled)
            return;

        // All channels are resent on every flush, not only those that changed.
        DataBuffer events = _createSendBuffer(3, _channels.getSize());

        Enumeration allEnum = _channels.elements();
        while (allEnum.hasMoreElements())
        {
            // Write out the uuid and flags.

            P2PChannelElement element = (P2PChannelElement)allEnum.nextElement();
            _logElement(element, "send ");
            try
            {
                element.serialize(_protocolVersion, events);
            }
            catch (Exception xcpt)
            {
                // A failed element is skipped and the rest of the buffer is still sent; the buffer
                // count was set to the full channel count.
                Log.error(_logPrefix + "error serializing " + element);
            }
        }

        // Send the new message to inform our group peers of our updated state.

        events.rewind();
        _send(events);
    }

    //-----------------------------------------------------
    // Group Interaction
    //-----------------------------------------------------

    /**
     *
     * Whenever the session joins, it calls in to reset the channel controller.
     * 
     */

    public void connect(IEPSession session, IMCastPeer peer, int version, ChannelUUId chuu, boolean activeParent)
    {
        Log.info(_logPrefix + "initializing " + _recvChuu + " -> " + chuu);

        _pid = session.getParticipantId();
        _sessionTimeProvider = session.getSessionTimeProvider();
        _peer = peer;
        _enabled = true;
        // Without an active parent there is no handshake to wait for, so the controller is ready
        // at once.
        _ready = !activeParent;
        _protocolVersion = version;

        // Init the receive CHUU

        _channels.remove(_recvChuu);

        _recvChuu = new ChannelUUId(chuu);
        _recvChannel = session.createChannel(_recvChuu, _mcastProp, this, true);
        initFlowControl(_recvChuu, _mcastProp, false, null, null);

        // Create a new send channel using original add position.

        _channels.remove(_sendChuu);

        // The send channel keeps its number but is re-anchored on the newly assigned participant
        // id.
        _sendChuu = new ChannelUUId(_pid, _sendChuu.number);
        _sendChannel = session.createChannel(_sendChuu, _mcastProp, this, true);
        initFlowControl(_sendChuu, _mcastProp, false, null, null);

        // Enable pull for the send chuu.

        _peer.getCarryState(_sendChuu).allowPull(true);

        // If we have a parent connection or other channels, request
        // exchange channel states on all controlled channels.

        if (!activeParent && _channels.getSize() < 3)
            return;
        Enumeration allEnum = _channels.elements();
        while (allEnum.hasMoreElements())
        {
            P2PChannelElement element = (P2PChannelElement)allEnum.nextElement();
            if (element.chuu.equals(_recvChuu))
                continue;
            if (element.chuu.equals(_sendChuu))
                continue;

            // The other channels re-issue their requests so that peers after a rejoin learn their
            // states.
            element.makeRequest(true);
        }

        // Broadcast our state to the group.

        _flush();
    }

    /**
     *
     * Receives channel flow state from the peers and reconciles it
     * with our requests.
     *
     */

    protected void _handleElement(int flags, DataInput input)
    {
        P2PChannelElement element = (P2PChannelElement)P2PChannelElement.create(_protocolVersion, input);
        _logElement(element, "recv ");

        ChannelUUId chuu = element.chuu;
        P2PChannelElement local = (P2PChannelElement)_channels.getItem(chuu);
        if (local == null)
        {
            // Elements for channels we never initialised are ignored.
            Log.warn(_logPrefix + "missing request for " + chuu);
            return;
        }
        _logElement(local, "sent ");

        // if the remote twin has reached the state we requested, the request is complete.

        if (element.satisfies(local))
            local.makeRequest(false);
        else
            Log.info(_logPrefix + "retransmit " + chuu);

        // If the remote twin has it unblocked, we have it unblocked.

        boolean unblocked = element.unblocked();
        // Pulling on a channel follows the peer's reported remote flow whether or not our request
        // was satisfied.
        _peer.getCarryState(chuu).allowPull(unblocked);

        // Notify the listener when a channel other than the control channels
        // has been unblocked without a pending request.

        boolean isReplyToParent = _sendChuu.equals(chuu) || _recvChuu.equals(chuu);
        // Plain state replies that unblock a data channel notify the listener; requests and our
        // control channels never do.
        if (!isReplyToParent && !element.isRequest() && unblocked && _listener != null)
            _listener.handleChannelActivation(chuu);
    }

    //-----------------------------------------------------
    // Epoch and establish
    //-----------------------------------------------------

    public void handleEpoch(Epoch epoch)
    {
        super.handleEpoch(epoch);

        // Count how many channels still hold a request.

        int pending = 0;
        Enumeration allEnum = _channels.elements();
        while (allEnum.hasMoreElements())
            if (((P2PChannelElement)allEnum.nextElement()).isRequest())
                pending++;

        Log.info(_logPrefix + "pending " + pending + " / " + _channels.getSize());

        // Rebroadcast to propagate state to the group.

        _flush();

        // Nothing more to do if the control channels are already ready.

        if (_ready)
            return;

        // If neither the receive nor the send control channel holds a request,
        // the control channels are ready.

        P2PChannelElement recvElement = (P2PChannelElement)_channels.getItem(_recvChuu);
        // These lookups assume connect has already run; before that the control entries may not
        // exist.
        if (recvElement.isRequest())
            return;
        P2PChannelElement sendElement = (P2PChannelElement)_channels.getItem(_sendChuu);
        if (sendElement.isRequest())
            return;

        // Once set, this stays true until the next connect.
        _ready = true;
        Log.info(_logPrefix + "control channels ready.");
    }
}
