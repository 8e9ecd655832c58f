/*
 * Turns numbered audio engine events, each carrying a serialized TContainer argument string, into
 * state changes, emitted events and calls on the quality-metrics, status and unidentified-caller
 * collaborators. handleDispatch checks the event ID and args, parses the string, and routes to one
 * private handler per event, each returning an ECResult whose code goes back to the caller. The
 * handlers share the stored PSTN and VoIP connection IDs, the current connection type and the mute
 * state. Association records the IDs that later drop events are matched against. The type and mute
 * state are passed along with every audio statistic the metrics builder receives.
 */
package com.pelvaro.commoncomponents.audio;

import com.pelvaro.audio.IAudioDispatchHandler;
import com.pelvaro.audio.stats.AudioStatistic;
import com.pelvaro.audio.stats.NetworkStatistic;
import com.pelvaro.audio.stats.StatsForDisplay;
import com.pelvaro.audio.stats.SystemStatistic;
import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.audio.aqm.AudioQualityMetricsEventBuilder;
import com.pelvaro.commoncomponents.audio.aqm.AudioStatusEventBuilder;
import com.pelvaro.commoncomponents.audio.data.TContainer;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.pelvaro.commoncomponents.participant.UnidentifiedCallerManager;
import com.pelvaro.commoncomponents.universal.foundation.debugging.ECError;
import com.pelvaro.commoncomponents.universal.foundation.debugging.ECResult;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class AudioDispatchHandler implements IAudioDispatchHandler {
    
    /**
     * Wire IDs for the events accepted by handleDispatch; the valid range is 1 through 16.
     */
    protected static final int HANDLE_RESPONSE_EVENT_ID = 1;
    protected static final int HANDLE_CONNECTIONS_EVENT_ID = 2;
    protected static final int HANDLE_ASSOCIATION_EVENT_ID = 3;
    protected static final int HANDLE_DROP_EVENT_ID = 4;
    protected static final int HANDLE_SPEAKERS_EVENT_ID = 5;
    protected static final int HANDLE_MUTE_EVENT_ID = 6;
    protected static final int HANDLE_DEFAULT_MUTE_EVENT_ID = 7;
    protected static final int HANDLE_HOLD_EVENT_ID = 8;
    protected static final int HANDLE_DEFAULT_HOLD_EVENT_ID = 9;
    protected static final int HANDLE_TONE_EVENT_ID = 10;
    protected static final int HANDLE_CONNECT_EVENT_ID = 11;
    protected static final int HANDLE_DISCONNECT_EVENT_ID = 12;
    protected static final int HANDLE_TRANSPORT_EVENT_ID = 13;
    protected static final int HANDLE_CONNECTION_INFO_EVENT_ID = 14;
    protected static final int HANDLE_CONFERENCE_INFO_EVENT_ID = 15;
    protected static final int HANDLE_CONNECT_VOIP_AUDIO_EVENT_ID = 16;
    
    /**
     * Exclusive lower bound: handleDispatch rejects an ID of 0 or below.
     */
    private static final int MIN_EVENT_ID = 0;
    /**
     * Exclusive upper bound, one past the last event ID (17), so adding a new event ID means
     * moving this bound to stay one above it.
     */
    private static final int MAX_EVENT_ID = HANDLE_CONNECT_VOIP_AUDIO_EVENT_ID + 1;
    
    /**
     * Listeners subscribe here by event name, such as association, muteStateChanged, pstnDropped
     * or speakerChanged; the arguments of each emit call are what they receive.
     */
    public EventEmitter _emitter = new EventEmitter();
    
    /**
     * Last PSTN and VoIP IDs seen in an association event; 0 means none, and _handleDrop skips the
     * comparison for a zero ID.
     */
    private int _pstnConnectionId = 0;
    private int _voipConnectionId = 0;
    /**
     * Starts as NONE and is set by association and drop events; each audio statistic is reported
     * to the metrics builder with this value.
     */
    private IAudio.ConnectionType _connectionType = IAudio.ConnectionType.NONE;
    /**
     * Starts as organizer-muted until a mute-bearing event arrives; _handleMute overwrites it each
     * time it sees a connId.
     */
    private IAudio.MuteState _muteState = IAudio.MuteState.ORGANIZER_MUTED;
    
    private UnidentifiedCallerManager _unidentifiedCallerManager;
    private AudioQualityMetricsEventBuilder _audioQualityMetricsEventBuilder;
    private AudioStatusEventBuilder _audioStatusEventBuilder;
    
    public AudioDispatchHandler(UnidentifiedCallerManager unidentifiedCallerManager, 
            AudioQualityMetricsEventBuilder audioQualityMetricsEventBuilder, AudioStatusEventBuilder audioStatusEventBuilder) {
        _unidentifiedCallerManager = unidentifiedCallerManager;
        _audioQualityMetricsEventBuilder = audioQualityMetricsEventBuilder;
        _audioStatusEventBuilder = audioStatusEventBuilder;
    }
    

    @Override
    public int handleDispatch(int eventId, String args) {
        
        // First check to see whether we have the correct ID
        // then check null pointer
        if (eventId <= MIN_EVENT_ID || eventId >= MAX_EVENT_ID) {
            // IDs outside 1..16 are rejected before args is looked at, so a bad ID with null args
            // reports eBadParameter rather than eNullPointer.
            Log.error("Unexpected event ID " + eventId + " received.");
            return ECError.eBadParameter.code();
        } else if (args == null) {
            Log.error("Null args string passed in.");
            return ECError.eNullPointer.code();
        }
        
        // The whole args string is parsed once here and the same container goes to whichever
        // handler runs.
        TContainer tarray = new TContainer();
        tarray.unserialize(new StringReader(args));
        
        ECResult res = ECError.eNoError;
        switch (eventId) {
        // Events 1, 7, 8, 9 and 10 are accepted and reported as eNoError without any state change
        // or emitted event.
        case HANDLE_RESPONSE_EVENT_ID:
            // Nothing to do
            break;
            
        case HANDLE_CONNECTIONS_EVENT_ID:
            res = _handleVoiceConnections(tarray);
            break;
            
        case HANDLE_ASSOCIATION_EVENT_ID:
            res = _handleVoiceAssociation(tarray);
            break;
            
        case HANDLE_DROP_EVENT_ID:
            res = _handleDrop(tarray);
            break;
            
        case HANDLE_SPEAKERS_EVENT_ID:
            res = _handleSpeakers(tarray);
            break;
            
        case HANDLE_MUTE_EVENT_ID:
            res = _handleMute(tarray);
            break;
            
        case HANDLE_DEFAULT_MUTE_EVENT_ID:
            // Nothing to do
            break;
            
        case HANDLE_HOLD_EVENT_ID:
            // Nothing to do
            break;
            
        case HANDLE_DEFAULT_HOLD_EVENT_ID:
            // Nothing to do
            break;
            
        case HANDLE_TONE_EVENT_ID:
            // Nothing to do
            break;
        case HANDLE_CONNECT_EVENT_ID:
            res = _handleConnect(tarray);
            break;
            
        case HANDLE_DISCONNECT_EVENT_ID:
            res = _handleDisconnect(tarray);
            break;
            
        case HANDLE_TRANSPORT_EVENT_ID:
            res = _handleTransport(tarray);
            break;
            
        case HANDLE_CONNECTION_INFO_EVENT_ID:
            res = _handleConnectionInfo(tarray);
            break;
            
        case HANDLE_CONFERENCE_INFO_EVENT_ID:
            res = _handleConferenceInfo(tarray);
            break;
            
        case HANDLE_CONNECT_VOIP_AUDIO_EVENT_ID:
            res = _handleConnectVoIPAudio();
            break;
            
        default:
            res = ECError.eUnexpected;
        }
        
        // Only the numeric code leaves this class; handlers report eNoError or eNullPointer.
        return res.code();
    }
    
    @Override
    public int handleAudioStatisticDispatch(AudioStatistic aStatistic) {
        // Each sample is tagged with the connection type and mute state current at the moment it
        // arrives, so a statistic received just before an association is tagged with the previous
        // type.
        _audioQualityMetricsEventBuilder.onAudioStatisticsReceived(aStatistic, _connectionType, _muteState);
        return ECError.eNoError.code();
    }

    @Override
    public int handleNetworkStatisticDispatch(NetworkStatistic aStatistic) {
        _audioQualityMetricsEventBuilder.onNetworkStatisticsReceived(aStatistic);
        return ECError.eNoError.code();
    }

    @Override
    public int handleStatsForDisplayDispatch(StatsForDisplay aStatistic) {
        _audioQualityMetricsEventBuilder.onStatsForDisplayReceived(aStatistic);
        return ECError.eNoError.code();
    }
    
    @Override
    public int handleSystemStatisticDispatch(SystemStatistic aStatistic) {
        // System statistics are accepted and dropped; nothing is forwarded.
        return ECError.eNoError.code();
    }

    /**
     * The payload holds size sub-containers under the keys "0" to "size-1", one per connection.
     */
    private ECResult _handleVoiceConnections(TContainer infoArray) {
        Integer pipeId = (Integer)infoArray.get("pipeId");
        Integer size = (Integer)infoArray.get("size");
        
        String msg = "DISPATCH: _handleVoiceConnections " +
                "pipeId:" + pipeId +
                " size:" + size;
        // Each entry goes through _handleMute, so _muteState ends up as the state of the last
        // entry, and one muteStateChanged event is emitted per entry that carries a connId.
        for (Integer ii = 0; ii < size; ii++) {
            TContainer connInfo = (TContainer)infoArray.get(ii.toString());
            int connId =  (Integer) connInfo.get("connId");
            int type = (Integer)connInfo.get("type");
            msg += "\n  DISPATCH(" + ii + ")" +
                    " connId:" + connId +
                    " type:" + type +
                    " role:" + connInfo.get("role") +
                    " orgState:" + connInfo.get("orgState") +
                    " selfState:" + connInfo.get("selfState") +
                    " hold:" + connInfo.get("hold");
            Log.debug("DISPATCH: Calling _handleMute");
            _handleMute(connInfo);
            // A type of 0 is reported as PSTN; any other value, such as 1 or 2, is reported as
            // VoIP.
            _unidentifiedCallerManager.onConnectionUpdated(connId, (type == 0 ? IParticipantData.ConnectionType.Pstn : IParticipantData.ConnectionType.Voip)); 
        }
        Log.info(msg);
        return ECError.eNoError;
    }
    
    private ECResult _handleVoiceAssociation(TContainer infoArray) {
        Integer pipeId = (Integer)infoArray.get("pipeId");
        Integer voipId = (Integer)infoArray.get("VoIPConnID");
        Integer pstnId = (Integer)infoArray.get("PSTNConnID");
        Integer type = (Integer)infoArray.get("type");
        Integer selfState = (Integer)infoArray.get("selfState");
        Integer orgState = (Integer)infoArray.get("orgState");
        // A missing ID is read as 0, the same as no connection of that kind.
        if (voipId == null) {
            voipId = 0;
        }
        if (pstnId == null) {
            pstnId = 0;
        }
        
        Log.info("DISPATCH: _handleVoiceAssociation" +
                " pipeId:" + pipeId +
                " VoipID: " + voipId +
                " pstnConnId: " + pstnId +
                " conntype: " + type +
                " selfState:" + selfState +
                " orgState:" + orgState);
    
        // When both IDs are non-zero, VoIP wins: for VoIP 12 and PSTN 7, only 12 is stored,
        // associated and reported as JOINED, and _pstnConnectionId keeps its old value.
        if (voipId != 0) {
            // Writing connId into the payload makes the final _handleMute call act on this
            // connection; it ignores payloads that have no connId.
            infoArray.set("connId", voipId);
            _voipConnectionId = voipId;
            _connectionType = IAudio.ConnectionType.VOIP;
            _emitter.emitEvent("association", IAudio.ConnectionType.VOIP, voipId);
            _audioQualityMetricsEventBuilder.setConnectionId(voipId);
            _audioStatusEventBuilder.onAudioStatusChanged(voipId, AudioStatusEventBuilder.AudioType.VOIP, AudioStatusEventBuilder.AudioState.JOINED);
        } else if (pstnId != 0) {
            infoArray.set("connId", pstnId);
            _pstnConnectionId = pstnId;
            _connectionType = IAudio.ConnectionType.PSTN;
            // The PSTN association event carries both the PSTN ID and the last stored VoIP ID,
            // which may be 0 if no VoIP association has happened yet.
            _emitter.emitEvent("association", IAudio.ConnectionType.PSTN, _pstnConnectionId, _voipConnectionId);
            _audioQualityMetricsEventBuilder.setConnectionId(pstnId);
            _audioStatusEventBuilder.onAudioStatusChanged(pstnId, AudioStatusEventBuilder.AudioType.PSTN_DIALIN, AudioStatusEventBuilder.AudioState.JOINED);
        } else {
            // No connId is written on this path, so _handleMute only emits when the payload itself
            // already contained one.
            _connectionType = IAudio.ConnectionType.NONE;
        }
        
        return _handleMute(infoArray);
    }

    // Call when ConnectionId has been dropped
    private ECResult _handleDrop(TContainer infoArray) {
        Integer pipeId = (Integer)infoArray.get("pipeId");
        Integer size = (Integer)infoArray.get("size");
        
        String msg = "DISPATCH: _handleDrop " +
                "pipeId:" + pipeId +
                " size:" + size;
        
        // All IDs are collected and logged before any of them is acted on.
        List<Integer> droppedConnectionIdList = new ArrayList<Integer>();
        
        for (Integer ii = 0; ii < size; ii++) {
            Integer connId = (Integer)infoArray.get(ii.toString());
            droppedConnectionIdList.add(connId);
            msg += " connectionId(" + ii + "):" + connId;
        }
        Log.info(msg);
        
        for (Integer connId : droppedConnectionIdList) {
            // The caller manager hears about every dropped ID, whether or not it matches a stored
            // connection.
            _unidentifiedCallerManager.onConnectionDropped(connId);
            // Only a drop of the stored PSTN ID emits pstnDropped. A VoIP drop updates the type
            // and the builders silently. An ID that matches neither stored ID changes nothing
            // here.
            if (_pstnConnectionId != 0 && connId == _pstnConnectionId) {
                _connectionType = IAudio.ConnectionType.NONE;
                _emitter.emitEvent("pstnDropped");
                _audioStatusEventBuilder.onAudioDrop();
                _audioQualityMetricsEventBuilder.onAudioDrop();
            }
            if (_voipConnectionId != 0 && connId == _voipConnectionId) {
                _connectionType = IAudio.ConnectionType.NONE;
                _audioStatusEventBuilder.onAudioDrop();
                _audioQualityMetricsEventBuilder.onAudioDrop();
            }
        }
        return ECError.eNoError;
    }

    private ECResult _handleSpeakers(TContainer infoArray) {
        Integer pipeId = (Integer)infoArray.get("pipeId");
        Integer size = (Integer)infoArray.get("size");
        
        String msg = "DISPATCH: _handleSpeakers " +
                "pipeId:" + pipeId +
                " size:" + size;
        List<Integer> connectionIdList = new ArrayList<Integer>();
        
        // A missing or zero size produces no log line and no speakerChanged event.
        if (size != null && size > 0) {
            for (Integer ii = 0; ii < size; ii++) {
                Integer connId = (Integer)infoArray.get(ii.toString());
                // The connection id is held above the low 4 bits
                connId = connId >> 4;
                connectionIdList.add(connId);
                msg += " connectionId(" + ii + "):" + connId;
            }
            Log.info(msg);
            // Listeners get every speaker's connection ID in payload order; duplicates are kept.
            _emitter.emitEvent("speakerChanged", connectionIdList);
        }
        return ECError.eNoError;
    }
    
    private ECResult _handleMute(TContainer infoArray) {
        Log.debug("DISPATCH: inside _handleMute");
        Integer pipeId = (Integer)infoArray.get("pipeId");
        Integer connId = (Integer)infoArray.get("connId");
        Integer orgState = (Integer)infoArray.get("orgState");
        Integer selfState = (Integer)infoArray.get("selfState");
        Log.info("DISPATCH: _handleMute" +
                " pipeId:" + pipeId +
                " connId:" + connId +
                " orgState:" + orgState +
                " selfState:" + selfState);
        
        // Without a connId nothing changes: _muteState keeps its value and no event is emitted.
        if (connId != null) {
            // Organizer muted case
            if (orgState == 1 || orgState == 2) {
                _muteState = IAudio.MuteState.ORGANIZER_MUTED;
            } 
            else if (selfState == 1 || selfState == 2) {
                _muteState = IAudio.MuteState.SELF_MUTED;
            } else {
                _muteState = IAudio.MuteState.UNMUTED;
            }
            Log.debug("DISPATCH: Muting " + connId + " to " + _muteState.toString());
            _emitter.emitEvent("muteStateChanged", connId, _muteState);
        }
        return ECError.eNoError;
    }

    /**
     * The state and channel fields are read only for the log; the stored IDs, connection type and
     * mute state are left as they are.
     */
    private ECResult _handleDisconnect(TContainer infoArray) {
        Integer currentState = (Integer)infoArray.get("currentState");  
        Integer channelId = (Integer)infoArray.get("channelId");  
        
        Log.info("DISPATCH: _handleDisconnect" +
                " currentState:" + currentState +
                " channelId:" + channelId);
        // The caller manager is told first, then listeners, then the two builders.
        _unidentifiedCallerManager.onDisconnect();
        _emitter.emitEvent("controlChannelDisconnected");
        _audioQualityMetricsEventBuilder.onAudioDisconnect();
        _audioStatusEventBuilder.onAudioDisconnect();
        return ECError.eNoError;
    }
    
    private ECResult _handleConnect(TContainer infoArray) {
        Integer currentState = (Integer)infoArray.get("currentState");  
        Integer channelId = (Integer)infoArray.get("channelId");  
        
        Log.info("DISPATCH: _handleConnect" +
                " currentState:" + currentState +
                " channelId:" + channelId);
        // Only listeners are notified; neither builder nor any stored state is touched.
        _emitter.emitEvent("controlChannelConnected");
        
        return ECError.eNoError;
    }
    
    private ECResult _handleTransport(TContainer infoArray) {
        Integer transportType = (Integer)infoArray.get("transportType");  
        
        Log.info("DISPATCH: _handleTransport" +
                " transportType:" + transportType);
        // The value is forwarded as read and may be null when the payload has no transportType
        // key.
        _emitter.emitEvent("transportTypeChanged", transportType);
        _audioQualityMetricsEventBuilder.onTransportTypeChanged(transportType);
        
        return ECError.eNoError;
    }
    
    private ECResult _handleConnectionInfo(TContainer infoArray) {
        Integer pipeId = (Integer)infoArray.get("pipeId");
        String connectionUuid = (String)infoArray.get("connectionUuid");
        String connectionId = (String)infoArray.get("connectionId");
        String connectionType = (String)infoArray.get("connectionType");  
        
        Log.info("DISPATCH: _handleConnectionInfo" +
                " connectionUuid: " + connectionUuid + " pipeId: " + pipeId +
                " connectionId: " + connectionId + " connectionType: " + connectionType);
        
        // The event is emitted before the null check, so listeners receive it even when the method
        // then reports eNullPointer, and the UUID they get may be null.
        _emitter.emitEvent("connectionInfoChanged", connectionUuid);
        
        // The builders only receive the info when the UUID, the connection id and the type are present.
        // connectionId is a decimal string that gets converted to an Integer here. If the UUID,
        // the connection id or the type is missing, the method reports eNullPointer to the dispatcher.
        if (connectionUuid != null && connectionId != null && connectionType != null) {
            // Integer.valueOf parses the decimal string, so "42" becomes 42; a non-numeric string
            // throws NumberFormatException out of this method.
            _audioQualityMetricsEventBuilder.addConnectionInfo(Integer.valueOf(connectionId), connectionUuid, connectionType);
            _audioStatusEventBuilder.addConnectionInfo(Integer.valueOf(connectionId), connectionUuid, connectionType);
        } else {
            return ECError.eNullPointer;
        }
        
        return ECError.eNoError;
    }
    
    private ECResult _handleConferenceInfo(TContainer infoArray) {
        Integer pipeId = (Integer)infoArray.get("pipeId");
        String conferenceUuid = (String)infoArray.get("conferenceUuid");
        
        Log.info("DISPATCH: _handleConferenceInfo" +
                " conferenceUuid: " + conferenceUuid + " pipeId: " + pipeId);
        
        // As with connection info, listeners are notified before the null check, so they may
        // receive a null UUID while the builders are skipped.
        _emitter.emitEvent("conferenceInfoChanged", conferenceUuid);
        if (conferenceUuid != null) {
            _audioQualityMetricsEventBuilder.setConferenceUuid(conferenceUuid);
            _audioStatusEventBuilder.setConferenceUuid(conferenceUuid);
        } else {
            return ECError.eNullPointer;
        }
        return ECError.eNoError;
    }
    
    /**
     * Notifies listeners that the VoIP audio connection can be made.
     */
    private ECResult _handleConnectVoIPAudio() {
        
        Log.info("DISPATCH: _handleConnectVoIPAudio");
        
        // Takes no payload fields; the parsed container is not passed to this handler.
        _emitter.emitEvent("connectVoIPAudio");
        
        return ECError.eNoError;
    }
    
    /**
     * Package-private accessor for the same public emitter instance, so code in this package can
     * subscribe to events.
     */
    EventEmitter getEmitter() {
        return _emitter;
    }
}
