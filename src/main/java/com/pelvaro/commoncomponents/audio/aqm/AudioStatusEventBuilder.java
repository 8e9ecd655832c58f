/*
 * Sends an audio status event whenever the audio type, the state or the connection id differs from
 * the last recorded values. A status that arrives before the connection id, connection UUID and
 * conference UUID are all known is held by the sendWhenComplete flag. It is then sent from the
 * addConnectionInfo or setConferenceUuid overrides once the base builder reports complete. Each
 * send records the sent values for the next change check, and events for a control connection are
 * recorded but not sent. Disconnect and drop send a dropped state without the change check and
 * then clear connection data.
 */
package com.pelvaro.commoncomponents.audio.aqm;

import android.content.Context;

import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.audio.aqm.api.IBaseEventBuilder;
import com.pelvaro.commoncomponents.audio.aqm.environment.TelemetryEnvironment;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.telemetry.client.service.impl.AsyncTelemetryClient;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Telemetry event builder for audio status event.
 */
public class AudioStatusEventBuilder extends BaseEventBuilder {

    public enum AudioState {
        CREATED("created"), CONNECTED("connected"), JOINED("joined"), FAILED("failed"), DROPPED("dropped");

        private String name;

        AudioState(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }

    }

    public enum AudioType {
        VOIP("voip"), PSTN_DIALIN("pstn-dialin"), PSTN_DIALOUT("pstn-dialout"), CONTROL("control");

        private String name;

        AudioType(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }

    }

    private static final String EVENT_NAME = "audioStatus";
    private final transient TelemetryService telemetryEventManager;
    private transient String prevAudioType;
    private transient String prevAudioState;
    private transient Integer prevConnectionId;
    /**
     * Set when a changed status could not be sent yet; it is cleared by every send and by each new
     * status.
     */
    private transient boolean sendWhenComplete = false;

    @SerializedName("sa_type")
    private String audioType;

    @SerializedName("sa_state")
    private String audioState;

    public AudioStatusEventBuilder(Context context, ISession session, IAudioInfo.Product product,
                                   String softwareBuild, TelemetryEnvironment environment, IBaseEventBuilder.Role role, String sessionId, String meetingId, int participantId) {
        super(context, session, product, softwareBuild, "android", role, sessionId, meetingId, participantId);
        AsyncTelemetryClient telemetryClient = new AsyncTelemetryClient(environment.url, null);
        telemetryEventManager = new TelemetryService(telemetryClient);
    }

    /**
     * True unless all three previous values are non-null and equal the current ones, so the first
     * status after construction always counts as a change. Example: after voip/joined on
     * connection 5, a new voip/joined on 5 gives false, while voip/dropped gives true.
     */
    boolean hasChanged() {
        return !((prevAudioType != null && prevAudioType.equals(audioType)) &&
                (prevAudioState != null && prevAudioState.equals(audioState)) &&
                (prevConnectionId != null && prevConnectionId.equals(getConnectionId())));
    }


    /**
     * Checks if telemetry data is available to send the event,
     * if available - send the event else set flag to send the event later
     *
     * @param connectionId {@link Integer}
     * @param type  {@link AudioType}
     * @param state {@link AudioState}
     */
    public void onAudioStatusChanged(Integer connectionId, AudioType type, AudioState state) {
        // A null connection id keeps the one already set.
        if (connectionId != null) {
            setConnectionId(connectionId);
        }
        // Cleared first so that a newer status replaces any pending one; a deferred send uses
        // whatever type and state are current when it fires.
        sendWhenComplete = false;
        this.audioType = type.toString();
        this.audioState = state.toString();
        if (hasChanged()) {
            if (isComplete()) {
                sendAudioStatusEvent();
            } else {
                sendWhenComplete = true;
            }
        }
    }

    /**
     * Method to be called on audio disconnect
     */
    public void onAudioDisconnect() {
        // Sent without the change check, so a repeated disconnect can send dropped again while the
        // builder is complete.
        this.audioState = AudioState.DROPPED.toString();
        if (isComplete()) {
            sendAudioStatusEvent();
        }
        // Connection and conference data are cleared only after the send so that the event still
        // carries them.
        resetConnectionId();
        resetConferenceUuid();
    }

    /**
     * Method to be called on audio drop
     */
    public void onAudioDrop() {
        this.audioState = AudioState.DROPPED.toString();
        if (isComplete()) {
            sendAudioStatusEvent();
        }
        resetConnectionId();
    }

    private void sendAudioStatusEvent() {
        // On a control connection the type is recorded as control, but no event is produced.
        if (isControlConnection()) {
            audioType = AudioType.CONTROL.toString();
        }
        if (!isControlConnection()) {
            JSONObject json = buildEventJSON();
            if (json != null) {
                Log.debug("audioStatus Event :" + json.toString());
                telemetryEventManager.sendLocalEventWithoutRetry(json, EVENT_NAME);
            }
        }
        // Previous values are updated even when nothing was sent, so a repeated identical status
        // on a control connection stays suppressed.
        sendWhenComplete = false;
        prevConnectionId = getConnectionId();
        prevAudioState = audioState;
        prevAudioType = audioType;
    }

    @Override
    public void addConnectionInfo(Integer connectionId, String connectionUuid, String connectionType) {
        super.addConnectionInfo(connectionId, connectionUuid, connectionType);
        // Only fires a pending status; connection info alone never creates an event.
        if (sendWhenComplete && isComplete()) {
            sendAudioStatusEvent();
        }
    }

    @Override
    public void setConferenceUuid(String conferenceUuid) {
        super.setConferenceUuid(conferenceUuid);
        if (sendWhenComplete && isComplete()) {
            sendAudioStatusEvent();
        }
    }
}
