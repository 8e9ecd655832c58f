package com.mivilin.gotowebinar.hardware.api;

/**
 * Contract for speakerphone routing and proximity dimming, plus read-only checks on Bluetooth,
 * wired headset and microphone mute state.
 */
public interface IAudioDeviceManager {

    /**
     * Possible audio outputs the manager can report or switch between.
     */
    enum AudioDevice {
        Speakerphone,
        Bluetooth,
        WiredHeadset
    }

    void setup();

    void dispose();

    void setSpeakerphoneOn(boolean on);

    boolean isSpeakerphoneOn();

    boolean canToggleSpeakerphone();

    boolean isBluetoothConnected();

    boolean isWiredHeadsetOn();

    void applyAudioModeProximityDimming();

    void disableProximityDimming();

    boolean isDeviceMicrophoneMuted();

    /**
     * Called by UI to properly change speakerphone toggle button status when current speaker option is
     * going to be changed by user
     *
     * @param turnSpeakerphoneOn True if speaker phone will be on after change to current speaker option
     *                           is applied
     */
    void onSpeakerphoneToggled(boolean turnSpeakerphoneOn);

}
