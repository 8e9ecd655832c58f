/*
 * Wraps one AudioSession with connect, disconnect, mute, drop and session-end calls, turning its
 * ECResult codes and exceptions into boolean results or log entries. It tracks a voice state that
 * moves to CONNECTED after a successful connect and back to DISCONNECTED after a successful
 * disconnect; the mute, unmute and end calls do nothing unless that state is CONNECTED. For VoIP
 * it sets up the Android audio mode before connecting and disposes it after disconnecting, unless
 * routing handling is turned off. Its event emitter is the session's.
 */
package com.pelvaro.commoncomponents.audio;

import android.content.Context;

import com.pelvaro.audio.AudioFeatures;
import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.audio.aqm.AudioQualityMetricsEventBuilder;
import com.pelvaro.commoncomponents.audio.aqm.AudioStatusEventBuilder;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;
import com.pelvaro.commoncomponents.audio.data.api.IMCCAudioInfo;
import com.pelvaro.commoncomponents.participant.UnidentifiedCallerManager;
import com.pelvaro.commoncomponents.rtc.RtcRuntimeManager;
import com.pelvaro.commoncomponents.session.data.api.IMCCSessionInfo;
import com.pelvaro.commoncomponents.universal.foundation.debugging.ECError;
import com.pelvaro.commoncomponents.universal.foundation.debugging.ECResult;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;

public class AudioConnectionManager {

    private AudioSession _audioSession;
    private IMCCAudioInfo _audioInfo;
    private IAudio.ConnectionType _connectionType;
    /**
     * Only connect and disconnect change this; drop leaves it as it was.
     */
    private VoiceState _voiceState = VoiceState.DISCONNECTED;
    private AudioModeManager _audioModeManager;
    private AudioQualityMetricsEventBuilder _audioQualityMetricsEventBuilder;

    private boolean _handleAudioRouting = true;

    private static final String TAG = "AudioConnectionManager";
    private EventEmitter emitter;

    /**
     * Uses the given session and audio mode manager as they are and takes the session's emitter.
     * Unlike the public constructor, it does not set the metrics builder that getStatistics reads.
     */
    protected AudioConnectionManager(Context context, IMCCAudioInfo audioInfo, AudioSession audioSession, AudioModeManager audioModeManager)
    {
        _audioInfo = audioInfo;
        _audioSession = audioSession;
        emitter = audioSession.emitter;
        _audioModeManager = audioModeManager;
    }

    /**
     * Builds its own AudioSession and AudioModeManager from the context and the shared
     * collaborators, and keeps the metrics builder for getStatistics.
     */
    public AudioConnectionManager(Context context, IMCCAudioInfo audioInfo,
                                  IMCCSessionInfo sessionInfo,
                                  UnidentifiedCallerManager unidentifiedCallerManager,
                                  AudioQualityMetricsEventBuilder audioQualityMetricsEventBuilder,
                                  AudioStatusEventBuilder audioStatusEventBuilder,
                                  RtcRuntimeManager rtcManager)
    {
        _audioInfo = audioInfo;
        _audioSession = new AudioSession(context, audioInfo, sessionInfo,
                unidentifiedCallerManager, audioQualityMetricsEventBuilder, audioStatusEventBuilder, rtcManager);
        emitter = _audioSession.emitter;
        _audioModeManager = new AudioModeManager(context);
        _audioQualityMetricsEventBuilder = audioQualityMetricsEventBuilder;
    }

    /**
     * Pass true to let the SDK set up and reset the audio mode on VoIP connections.
     * Defaults to true.
     */
    public void setHandleAudioRouting(boolean shouldHandle){
        // Read at each connect and disconnect, so a change between them affects only the later
        // call.
        _handleAudioRouting = shouldHandle;
    }

    /**
     * See {@link com.pelvaro.commoncomponents.api.IAudio#disconnect()}
     */
    public boolean disconnect() {
        // Returns true only when the session reports eNoError and nothing is thrown. On failure,
        // the voice state and audio mode stay as they were.
        boolean HasDisconnected = true;
        try {
            ECResult result = _audioSession.disconnect();
            if (result.code() != ECError.eNoError.code()) {
                HasDisconnected = false;
                Log.error("Failed to disconnect Audio: " + result.code());
            } else {
                //reset audio routing
                if(_connectionType == IAudio.ConnectionType.VOIP && _handleAudioRouting)
                    _audioModeManager.dispose();
                _voiceState = VoiceState.DISCONNECTED;
            }
        }
        catch (Exception e) {
            HasDisconnected = false;
            Log.error("Failed to disconnect Audio: " + e);
        }

        return HasDisconnected;
    }

    /**
     * See {@link com.pelvaro.commoncomponents.api.IAudio#connect}
     */
    public boolean connect(final IAudio.ConnectionType connectionType)
    {
        boolean isConnected = true;

        // A null type or NONE returns false at once, without touching the audio mode or the
        // session.
        if (connectionType != null && connectionType != IAudio.ConnectionType.NONE) {
            try {

                //set audio routing if Audio type is VoIP
                if(connectionType == IAudio.ConnectionType.VOIP && _handleAudioRouting)
                    _audioModeManager.setup();

                ECResult result = _audioSession.connect(connectionType);

                if (result.code() != ECError.eNoError.code()) {
                    Log.error("Failed to connect to audio. Error code: " + result.code(), new Exception());
                    isConnected = false;
                } else {
                    // Type and state are recorded only on success; disconnect later relies on this
                    // type to decide whether to reset the audio mode.
                    _connectionType = connectionType;
                    _voiceState = VoiceState.CONNECTED;
                }
            } catch (Exception e) {
                Log.error("Failed to Connect Audio: " + e.toString(), e);
                isConnected = false;
            }
        } else {
            isConnected = false;
        }

        return isConnected;
    }

    /**
     * See {@link com.pelvaro.commoncomponents.api.IAudio#muteSelf}
     */
    public void muteSelf(final boolean mute, final int requestID) {
        // While the state is not CONNECTED, the request is dropped silently with no log entry.
        // Errors thrown by the session are logged and not rethrown; the unmute and end-session
        // calls below follow the same pattern.
        try {
            if (_voiceState == VoiceState.CONNECTED) {
                _audioSession.muteSelf(mute, requestID);
            }
        } catch (Exception e) {
            Log.error("Unable to muteSelf: " + e);
        }
    }

    /**
     * See {@link com.pelvaro.commoncomponents.api.IAudio#muteParticipant(boolean, int)}
     */
    public void muteParticipant(boolean mute, final int participantID) {
        try {
            if (_voiceState == VoiceState.CONNECTED) {
                _audioSession.muteParticipant(mute, participantID);
            }
        } catch (Exception e) {
            Log.error("Unable to force mute attendee: " + e);
        }
    }

    /**
     * See {@link com.pelvaro.commoncomponents.api.IAudio#unmuteParticipant(int)}
     */
    public void unmuteParticipant(final int participantID) {
        try {
            if (_voiceState == VoiceState.CONNECTED) {
                _audioSession.unmuteParticipant(participantID);
            }
        } catch (Exception e) {
            Log.error("Unable to unmute attendee: " + e);
        }
    }

    /**
     * See {@link com.pelvaro.commoncomponents.api.IAudio#drop(int)}
     */
    public boolean drop(int requestID) {
        // Returns false on a code other than eNoError or on an exception. Unlike disconnect, it
        // changes neither the voice state nor the audio mode.
        boolean hasDropped = true;
        try {
            ECResult result = _audioSession.drop(requestID);

            if (result.code() != ECError.eNoError.code()) {
                hasDropped = false;
                Log.error("Unable to drop connection: " + result.code());
            }
        } catch (Exception e) {
            hasDropped = false;
            Log.error("Unable to drop connection: " + e);
        }

        return hasDropped;
    }

    /**
     * See {@link com.pelvaro.commoncomponents.api.IAudio#getAudioInfo()}
     */
    public IAudioInfo getAudioInfo()
    {
        return _audioInfo;
    }

    public void endAudioSession() {
        try {
            if (_voiceState == VoiceState.CONNECTED) {
                _audioSession.endAudioSession();
            }
        } catch (Exception e) {
            Log.error("Unable to end the audio session");
        }
    }

    public void setAudioFeatures(AudioFeatures audioFeatures) {
        _audioSession.setAudioFeatures(audioFeatures);
    }

    public void setProvideStatistics(boolean provideStatistics) {
        _audioSession.setProvideStatistics(provideStatistics);
    }

    /**
     * The same emitter instance as the session's, taken at construction.
     */
    public EventEmitter getEmitter(){
        return emitter;
    }

    public String getStatistics() {
        return _audioQualityMetricsEventBuilder.getStatistics();
    }

    /**
     * State of the voice connection.
     *
     */
    public enum VoiceState {
        CONNECTING, CONNECTED, DISCONNECTED;
    }
}
