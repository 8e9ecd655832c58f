/*
 * Facade for audio control. Each method forwards to an AudioConnectionManager, and the manager's
 * emitter is reused, so on/off calls inherited from EventSubscriber subscribe directly to the
 * manager's events. Participant operations are addressed by private endpoint id.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.audio.AudioFeatures;
import com.pelvaro.commoncomponents.audio.AudioConnectionManager;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;

public class Audio extends EventSubscriber implements IAudio {
    private AudioConnectionManager _audioConnectionManager;


    public Audio(AudioConnectionManager manager) {
        _audioConnectionManager = manager;
        // Must be assigned here: the inherited on and off methods dereference this field and would
        // throw if it were left null.
        _emitter = manager.getEmitter();
    }

    @Override
    public boolean connect(ConnectionType type) {
        return _audioConnectionManager.connect(type);
    }

    @Override
    public boolean disconnect() {
        return _audioConnectionManager.disconnect();
    }

    @Override
    public void muteSelf(boolean muted, int privateEndpointId) {
        _audioConnectionManager.muteSelf(muted, privateEndpointId);
    }

    @Override
    public void forceMuteParticipant(int privateEndpointId) {
        // Force and soft mute share one manager call and differ only in its boolean: true here,
        // false in softMuteParticipant.
        _audioConnectionManager.muteParticipant(true, privateEndpointId);
    }

    @Override
    public void softMuteParticipant(int privateEndpointId) {
        _audioConnectionManager.muteParticipant(false, privateEndpointId);
    }

    @Override
    public void unmuteParticipant(int privateEndpointId) {
        // Unmuting has its own manager method rather than going through muteParticipant.
        _audioConnectionManager.unmuteParticipant(privateEndpointId);
    }

    @Override
    public boolean drop(int privateEndpointId) {
        // The boolean from the manager is returned unchanged, so callers see the manager's own
        // success or failure result.
        return _audioConnectionManager.drop(privateEndpointId);
    }

    @Override
    public IAudioInfo getAudioInfo() {
        return _audioConnectionManager.getAudioInfo();
    }

    @Override
    public void setHandleAudioRouting(boolean handleAudioRouting) {
        _audioConnectionManager.setHandleAudioRouting(handleAudioRouting);
    }

    @Override
    public void setAudioFeatures(AudioFeatures audioFeatures) {
        _audioConnectionManager.setAudioFeatures(audioFeatures);
    }

    @Override
    public void endAudioSession() {
        _audioConnectionManager.endAudioSession();
    }

    @Override
    public String getStatistics() {
        return _audioConnectionManager.getStatistics();
    }

    @Override
    public void setProvideStatistics(boolean value) {
        _audioConnectionManager.setProvideStatistics(value);
    }

}
