/*
 * Tracks whether the local attendee is attentive, accumulates how long they have spent in each
 * state, and broadcasts that tally on a chat channel slot, while collecting the reports received
 * on the channel by connection id. State changes through setAttentive and setInattentive, a
 * repeating Timer started by startChannel, and dispose each send a report while holding this
 * object's monitor. Incoming containers arrive through the IChatChannel.Listener callback.
 * setSendToOrganizerInterval must be called before startChannel to take effect, and dispose sends
 * one last report before releasing the channel.
 */
package com.pelvaro.commoncomponents.attentiveness;

import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.attentiveness.data.AttentivenessData;
import com.pelvaro.commoncomponents.attentiveness.data.IAttentivenessData;
import com.pelvaro.commoncomponents.utils.Log;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.sharedlib.chat.ChatChannel;
import com.seltaren.sharedlib.chat.IChatChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AttentivenessManager implements IChatChannel.Listener {
    public static final boolean DEFAULT_ATTENTIVE_STATE = true;
    public static final int ATTENTIVENESS_SLOT_ID = 2;
    public static final int SEND_TO_ORGANIZER_INTERVAL = 10000;
    public static final String FEEDBACK_TYPE_ATTENTIVENESS = "Attentiveness";
    public static final String ATTENTIVE_TIME = "Attentive";
    public static final String FEEDBACK_TIME = "FeedbackTime";
    public static final String NOT_ATTENTIVE_TIME = "NotAttentive";

    private long _attentiveTimeInMillis;
    private long _inattentiveTimeInMillis;
    /**
     * Wall-clock time of the last report. Zero means no report has been sent yet, which makes the
     * first report add nothing to either total.
     */
    private long _lastUpdateTimeInMillis;
    private int _sendToOrganizerInterval = SEND_TO_ORGANIZER_INTERVAL;
    private Timer _sendToOrganizerTimer;

    /**
     * State that held since the last report. Every sender sets this before calling
     * sendFeedbackToOrganizers so that the elapsed gap is credited to the right total.
     */
    private boolean _prevAttentiveState = DEFAULT_ATTENTIVE_STATE;
    private boolean _attentiveState = DEFAULT_ATTENTIVE_STATE;

    private Map<Integer, IAttentivenessData> _attentivenessMap = new HashMap<Integer, IAttentivenessData>();

    /**
     * ChatChannel on which feedback messages are sent.
     *
     */
    private ChatChannel _feedbackChannel;

    public AttentivenessManager(IMSession mcSession)
    {
        // Passes this object as the channel's listener, so received containers arrive at
        // onReceive.
        _feedbackChannel = new ChatChannel(mcSession, 50, MCC.LOGGING_TAG, 0, this);
    }

    protected AttentivenessManager(ChatChannel chatChannel){
        _feedbackChannel = chatChannel;
    }

    /**
     * See {@link ChatChannel#start()} and {@link IChatChannel.Listener}
     */
    public void startChannel() {
        _feedbackChannel.start();

        if(_sendToOrganizerTimer != null){
            _sendToOrganizerTimer.cancel();
        }
        // A cancelled Timer cannot be rescheduled, so always use a fresh one
        _sendToOrganizerTimer = new Timer();

        // The first run comes after one interval and then repeats at the same period. Timer
        // rejects a period of zero or less with an IllegalArgumentException.
        _sendToOrganizerTimer.schedule(
                new SendToOrganizerTimerTask(),
                _sendToOrganizerInterval,
                _sendToOrganizerInterval);
    }

    /**
     * Read only when startChannel schedules the timer, so a change takes effect at the next
     * startChannel.
     */
    public void setSendToOrganizerInterval(int sendToOrganizerInterval){
        _sendToOrganizerInterval = sendToOrganizerInterval;
    }


    /**
     * Indicate that the attendee is currently giving this app their undivided attention.
     * This state change will be reported to the organizers via the feedback channel.
     */
    public void setAttentive() {
        synchronized (this) {
            _prevAttentiveState = _attentiveState;
            _attentiveState = true;
            sendFeedbackToOrganizers();
        }
    }

    /**
     * Indicate that the attendee is not currently giving this app their undivided attention.
     * For example, maybe they are talking to their cat, eating a sandwich, browsing Facebook, etc.
     * This state change will be reported to the organizers via the feedback channel.
     */
    public void setInattentive() {
        synchronized (this) {
            _prevAttentiveState = _attentiveState;
            _attentiveState = false;
            sendFeedbackToOrganizers();
        }
    }

    //Send attentive feedback on the feedback channel to the organizers
    private void sendFeedbackToOrganizers() {
        long currentTimeInMillis = System.currentTimeMillis();
        // Example: a report at t=1000 ms sets the last update time. If setInattentive is then
        // called at t=4000 ms, the previous state is true, so 3000 ms goes to the attentive total
        // and the report carries state 0 with attentive time 3000.
        long timeSinceLastUpdate = (_lastUpdateTimeInMillis == 0) ? 0 : currentTimeInMillis - _lastUpdateTimeInMillis;
        _lastUpdateTimeInMillis = currentTimeInMillis;
        if (_prevAttentiveState) {
            _attentiveTimeInMillis += timeSinceLastUpdate;
        }
        else {
            _inattentiveTimeInMillis += timeSinceLastUpdate;
        }

        if (_feedbackChannel != null) {
            try {
                ECContainer container = new ECContainer();
                container.setInt(FEEDBACK_TYPE_ATTENTIVENESS, _attentiveState ? 1 : 0);
                container.setInt64(FEEDBACK_TIME, currentTimeInMillis);
                container.setInt64(ATTENTIVE_TIME, _attentiveTimeInMillis);
                container.setInt64(NOT_ATTENTIVE_TIME, _inattentiveTimeInMillis);

                Log.debug("Sending attentive container" + container.toString());
                _feedbackChannel.send(ATTENTIVENESS_SLOT_ID, container);
            } catch (RuntimeException e) {
                Log.error("Tried to send attentive container while feedback channel was inactive and not yet disposed", e);
            }
        }
        else {
            Log.warn("Tried to send attentive container but feedback channel was null");
        }
    }

    /**
     * Clean up the feedback channel.
     */
    public void dispose(){
        synchronized (this) {
            if (_sendToOrganizerTimer != null)
                _sendToOrganizerTimer.cancel();

            // Setting the previous state to the current one credits the final gap to the state now
            // held before the last report goes out.
            _prevAttentiveState = _attentiveState;
            sendFeedbackToOrganizers();

            if(_feedbackChannel != null)
                _feedbackChannel.dispose();

            // After this, any further report only logs a warning, because sendFeedbackToOrganizers
            // checks for a null channel.
            _feedbackChannel = null;
        }
    }

    @Override
    public void onReceive(int connectionId, final int slotId, ECContainer container) {
        // Reports are keyed by the sender's connection id, and the slot id is not checked. One
        // AttentivenessData is created on first sight of a connection and updated in place
        // afterwards.
        IAttentivenessData attentivenessData;
        if (_attentivenessMap.containsKey(connectionId))
        {
            attentivenessData = _attentivenessMap.get(connectionId);
        }
        else
        {
            attentivenessData = new AttentivenessData();
            _attentivenessMap.put(connectionId, attentivenessData);
        }

        // The entry is stored before the fields are read, so if a key is missing the sender still
        // appears in the map with only the fields set before the failure.
        try {
            attentivenessData.setAttentive(container.getInt(FEEDBACK_TYPE_ATTENTIVENESS) != 0);
            attentivenessData.setAttentiveTimeInMillis(container.getInt64(ATTENTIVE_TIME));
            attentivenessData.setInattentiveTimeInMillis(container.getInt64(NOT_ATTENTIVE_TIME));
            attentivenessData.setFeedbackTimeInMillis(container.getInt64(FEEDBACK_TIME));
        }
        catch (Exception e) {
            Log.error("Exception while fetching attentiveness data types", e);
        }
    }

    /**
     * Returns the live map, not a copy, so callers see later updates from onReceive.
     */
    public Map<Integer, IAttentivenessData> getAllAttentivenessData(){
        return _attentivenessMap;
    }

    private class SendToOrganizerTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's own thread, so it locks the outer instance to share one monitor
            // with the setters and dispose.
            synchronized (AttentivenessManager.this) {
                _prevAttentiveState = _attentiveState;
                sendFeedbackToOrganizers();
            }
        }
    }
}
