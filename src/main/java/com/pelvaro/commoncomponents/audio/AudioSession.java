/*
 * Runs one VoIP engine connection for a meeting: it builds voice session parameters from the audio
 * and session info, serializes them, and connects the engine with a dispatch handler that reports
 * engine events. The emitter is the dispatch handler's own, so "association" events apply the
 * echo-canceller mode and "connectVoIPAudio" events connect in VoIP mode. Mute, drop and end
 * requests go to the engine tagged with the next value of a static request counter. The
 * echo-canceller mode is hardware AEC when Build.MODEL is in the AudioUtils list, otherwise
 * heuristic AEC.
 */
package com.pelvaro.commoncomponents.audio;

import android.content.Context;
import android.os.Binder;
import android.os.Build;

import com.pelvaro.audio.AudioFeatures;
import com.pelvaro.audio.EchoCancelerMode;
import com.pelvaro.audio.IVoip;
import com.pelvaro.audio.VoipFactory;
import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.audio.aqm.AudioQualityMetricsEventBuilder;
import com.pelvaro.commoncomponents.audio.aqm.AudioStatusEventBuilder;
import com.pelvaro.commoncomponents.audio.data.TContainer;
import com.pelvaro.commoncomponents.audio.data.api.IAudioServer;
import com.pelvaro.commoncomponents.audio.data.api.IMCCAudioInfo;
import com.pelvaro.commoncomponents.audio.data.api.IPhoneNumber;
import com.pelvaro.commoncomponents.participant.UnidentifiedCallerManager;
import com.pelvaro.commoncomponents.rtc.RtcRuntimeManager;
import com.pelvaro.commoncomponents.session.data.api.IMCCSessionInfo;
import com.pelvaro.commoncomponents.universal.foundation.debugging.ECError;
import com.pelvaro.commoncomponents.universal.foundation.debugging.ECResult;
import com.pelvaro.commoncomponents.utils.LocaleUtil;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioSession extends Binder{
	/**
     * use to track request action
     */
    static int _requestId = 0;
    private Context _context;
	private final IMCCAudioInfo _audioInfo;
	private final IMCCSessionInfo _sessionInfo;
	private IVoip _voip;
	public EventEmitter emitter;
	private final AudioDispatchHandler _dispatchHandler;
	private AudioFeatures _audioFeatures;
	private MVoiceSessionParams _params;
	/**
	 * Set only after a successful engine connect; disconnect() calls the engine only while it is
	 * true.
	 */
	private AtomicBoolean _voipConnected = new AtomicBoolean(false);

	/**
	 * Heuristic by default; the constructors switch it to hardware AEC for listed models.
	 */
	private EchoCancelerMode echoCancelerMode = EchoCancelerMode.HEURISTIC_AEC;

    /*
    <!-- direction of sending to server-->
    <xs:enumeration value="send" />
    <!-- direction of receiving from the server-->
    <xs:enumeration value="recv" />
    <!-- press and hold light weight communication-->
    <xs:enumeration value="sendrecv" />
     */
	private boolean _sendMode;
	/**
	 * Both set by _connect() before the parameters are built and copied into the VCB options; VoIP
	 * sets both true, any other connection type both false.
	 */
	private boolean _recvMode;

    /**
     * Takes a ready-made engine and dispatch handler, and resets the shared request counter to 0.
     */
    protected AudioSession(Context context, IMCCAudioInfo audioInfo, IMCCSessionInfo sessionInfo, IVoip voip, final AudioDispatchHandler dispatchHandler, AudioFeatures audioFeatures) {
        _context = context;
        _audioInfo = audioInfo;
        _sessionInfo = sessionInfo;
        _voip = voip;
        _dispatchHandler = dispatchHandler;
        _audioFeatures = audioFeatures;
        setEchoCancelerModeHardwareAecIfDeviceWhitelisted();
        initializeEmitter();
        _requestId = 0;
	}
    /**
     * Creates the engine from the runtime's JNI handle and builds the dispatch handler here;
     * _audioFeatures stays null until setAudioFeatures() is called.
     */
    public AudioSession(Context context, IMCCAudioInfo audioInfo, IMCCSessionInfo sessionInfo, UnidentifiedCallerManager unidentifiedCallerManager, AudioQualityMetricsEventBuilder audioQualityMetricsEventBuilder, AudioStatusEventBuilder audioStatusEventBuilder, RtcRuntimeManager rtcRuntime) {
        _context = context;
        _audioInfo = audioInfo;
        _sessionInfo = sessionInfo;
        _voip =  VoipFactory.create(rtcRuntime.getJNI());
        _dispatchHandler = new AudioDispatchHandler(unidentifiedCallerManager, audioQualityMetricsEventBuilder, audioStatusEventBuilder);
        setEchoCancelerModeHardwareAecIfDeviceWhitelisted();
        initializeEmitter();
    }

    private void initializeEmitter() {
        this.emitter = _dispatchHandler.getEmitter();

        this.emitter.on("association", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                Log.info("==== Audio Association ");
                setEchoCancellationMode();
                return false;
            }
        });

        this.emitter.on("connectVoIPAudio", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                AudioSession.this.connect(IAudio.ConnectionType.VOIP);
                return false;
            }
        });
    }

    public ECResult connect(IAudio.ConnectionType connectionType) {
        if(connectionType.equals(IAudio.ConnectionType.VOIP))
            return _connect(true, true, _audioFeatures);
        else
            return _connect(false, false, null);
    }

    /**
     * The mode flags must be set before _makeVoiceSessionParam(), which reads them; the parameters
     * are then serialized through a TContainer into the string the engine receives.
     */
    private ECResult _connect(boolean send, boolean recv,AudioFeatures audioFeatures){
        _sendMode = send;
        _recvMode = recv;
        ECResult result = _makeVoiceSessionParam();
        if (result.code() != ECError.eNoError.code())
            return result;
		
        TContainer container = new TContainer();
        _params.serialize(container);
        String params = container.toString();
        // Logs only the length of the serialized parameters, not their content.
        _largeLog("Voice session parameters serialized (" + params.length() + " characters)");
        if(audioFeatures != null) {
            // Refreshes the hardware AEC flag on the passed features object just before
            // connecting.
            audioFeatures.isHardwareAECWhitelisted = isDeviceWhitelistedForHardwareAEC();
        }
        ECResult connectionResult = new ECResult(_voip.connect(_context, params, this._dispatchHandler, audioFeatures));
        if(connectionResult.code() == ECError.eNoError.code())
        {
        	_voipConnected.set(true);
        }
        return connectionResult;
    }

	/**
	 * Reports success without calling the engine when not connected; after a disconnect the flag
	 * is cleared whatever the engine returned.
	 */
	public ECResult disconnect() {
        ECResult result = new ECResult(ECError.eNoError.code());
        if(_voipConnected.get())
        {
        	result = new ECResult(_voip.disconnect());
        	_voipConnected.set(false);
        }
		
		return result;
	}


    public void muteSelf(boolean mute, int userId) throws Exception {
        Log.debug("In AudioSession.muteSelf(): User(" + userId + ") has " + (mute ? "" : "un") + "muted themselves");
        // Post-increment: the first request after a reset carries 0, the next 1, and so on, shared
        // by every request method in the class.
        int returnValue = _voip.muteSelf(mute,userId, _requestId++);
        ECResult result = new ECResult(returnValue);

        if (result.code() != ECError.eNoError.code()) {
            throw new Exception("Mute operation failed!. If running on emulator, this should always fail");
        }
    }

    public void muteParticipant(boolean mute, int userId) throws Exception {
        Log.debug("In AudioSession.muteParticipant(): User(" + userId + ")");
        int returnValue = _voip.muteParticipant(mute, userId, _requestId++);
        ECResult result = new ECResult(returnValue);

        if (result.code() != ECError.eNoError.code()) {
            throw new Exception("Mute operation failed!. If running on emulator, this should always fail");
        }
    }

    public void unmuteParticipant(int userId) throws Exception {
        Log.debug("In AudioSession.unMuteParticipant(): User(" + userId + ")");
        int returnValue = _voip.unmuteParticipant(userId, _requestId++);
        ECResult result = new ECResult(returnValue);

        if (result.code() != ECError.eNoError.code()) {
            throw new Exception("Mute operation failed!. If running on emulator, this should always fail");
        }
    }


    public void setAudioFeatures(AudioFeatures audioFeatures) {
        // Dereferences the argument, so it must not be null.
        Log.debug("This session is supporting ACI " + (audioFeatures.isACIEnabled ? "yes" : "no"));
        this._audioFeatures = audioFeatures;
    }

    // Applies the selected echo canceller mode to the VoIP engine.
    public void setEchoCancellationMode() {
        Log.info("Set echo cancellation mode to " + echoCancelerMode.name());
        int returnValue = _voip.setEchoCancellationMode(echoCancelerMode);
        ECResult result = new ECResult(returnValue);

        if (result.code() != ECError.eNoError.code()) {
            Log.error("Failed to enable or disable echo cancellation ("+ result.code() +")");
        }
    }

    public ECResult drop(int participantId) throws Exception {
        Log.debug("Dropping connectionId: " + participantId);
        // Unlike the mute methods, an engine failure comes back in the result rather than as an
        // exception.
        int returnValue = _voip.drop(participantId, _requestId++);
        return new ECResult(returnValue);
    }

    public ECResult endAudioSession() throws Exception {
        int returnValue = _voip.endAudioSession(_requestId++);
        return new ECResult(returnValue);
    }

    // Enables or disables statistics reporting
    public ECResult setProvideStatistics(boolean provideStatistics) {
        int returnValue = _voip.setProvideStatistics(provideStatistics);
        return new ECResult(returnValue);
    }

    private ECResult _makeVoiceSessionParam() {
        // Builds a fresh parameter object on every connect, replacing the previous one.
        _params = new MVoiceSessionParams(_audioInfo);
        _makeCommParams(_params.commParams);
        _makeConferenceParams(_params.conferenceParams);
        return ECError.eNoError;
    }

    private void _makeCommParams(MVoiceSessionParams.CommParameters params) {
        // ports
        List<IAudioServer> audioServers = _audioInfo.getAudioServerList();
        // Needs at least one audio server: ports come only from the first, while every server is
        // added to vgwList. Example: two servers give the first server's ports and two IpIsp
        // entries.
        IAudioServer firstAudioServer = audioServers.get(0);
        List<Integer> ports = firstAudioServer.getPortList();
        for (Integer port : ports) {
            params.ports.add(port);
        }

        // host/ip list
        for(IAudioServer server : audioServers) {
            MVoiceSessionParams.CommParameters.IpIsp info = new MVoiceSessionParams.CommParameters.IpIsp();
            info.ip = server.getIpAddress();
            info.isp = server.getName();
            params.vgwList.add(info);
        }

        params.disableUdp = _audioInfo.isDisableUdp();
    }

    private void _makeConferenceParams(MVoiceSessionParams.ConferenceParameters params) {
        params.sessionCorrelationKey = _audioInfo.getSessionCorrelationKey();

        _makeSpeakerInfo(params.speakerInfo);

        params.userId = _sessionInfo.getUserId();
        params.authToken = _sessionInfo.getAudioToken();
        params.audioKey = _audioInfo.getAudioPin();

        _makeVcbParams(params.vcbParams);
    }

    private void _makeSpeakerInfo(MVoiceSessionParams.SpeakerInfo params) {
        List<IPhoneNumber> phoneNumbers = _audioInfo.getPhoneNumbers();
        // Needs at least one phone number; only the first is used.
        params.phoneNumber = phoneNumbers.get(0).getNumber();
        params.authToken = _audioInfo.getVoipTicket();
        params.accessCode = _audioInfo.getAccessCode();
    }

    private void _makeVcbParams(MVoiceSessionParams.VCBParameters params) {
        params.ip = _audioInfo.getFrontEndProcessorIP();
        params.port = _audioInfo.getFrontEndProcessorPort();

        params.options.asUpdates = _audioInfo.isActiveSpeakerUpdatesEnabled();
        params.options.rtUpdates = _audioInfo.isRealTimeUpdatesEnabled();
        params.options.dtx = _audioInfo.isDiscontinuousTransmission();

        params.options.send = _sendMode;
        params.options.recv = _recvMode;

        // Example: an English device locale yields "en".
        params.options.language = LocaleUtil.getLocale().getLanguage();
    }

	private void _largeLog(String content) {
        // Splits recursively into 3000-character log lines; 7000 characters log as 3000, 3000 and
        // 1000.
        if (content.length() > 3000) {
            Log.info(content.substring(0, 3000));
            _largeLog(content.substring(3000));
        } else {
            Log.info(content);
        }
    }

    private void setEchoCancelerModeHardwareAecIfDeviceWhitelisted() {
        if (isDeviceWhitelistedForHardwareAEC()) {
            echoCancelerMode = EchoCancelerMode.HARDWARE_AEC;
        }
    }

    protected boolean isDeviceWhitelistedForHardwareAEC() {
        // Needs an exact, case-sensitive match between Build.MODEL and a listed model name.
        return AudioUtils.getHardwareAECWhitelistedModels().contains(Build.MODEL);
    }
}
