/*
 * Each IVoip method maps one-to-one onto a private native method, and the int the native side
 * returns is passed back unchanged. Only connect and disconnect also pass the RtcRuntimeJNI stored
 * at construction, and the echo mode crosses as its enum ordinal. The constructor is
 * package-private, and VoipFactory uses it to build a shared instance.
 */
package com.pelvaro.audio;

import android.content.Context;

import com.pelvaro.commoncomponents.jni.RtcRuntimeJNI;

// Thin Java front for the native audio engine; every call is forwarded to JNI.
public class Voip implements IVoip{
    /**
     * Set once in the constructor and sent only to connectNative and disconnectNative.
     */
    private RtcRuntimeJNI rtcRuntimeJNI;

    Voip(RtcRuntimeJNI rtcRuntimeJNI){
        this.rtcRuntimeJNI = rtcRuntimeJNI;
    }

    @Override
    public int connect(Context context, String url, IAudioDispatchHandler iAudioDispatchHandler,
                       AudioFeatures audioFeatures) {
        // The same runtime object reaches native code here and in disconnect.
        return connectNative(context, url, iAudioDispatchHandler, audioFeatures, rtcRuntimeJNI);
    }

    @Override
    public int disconnect() {
        return disconnectNative(rtcRuntimeJNI);
    }

    @Override
    public int muteSelf(boolean bMute, int iConvId, int iCallId) {
        return muteSelfNative(bMute, iConvId, iCallId);
    }

    @Override
    public int muteParticipant(boolean bMute, int iConvId, int iCallId) {
        return muteParticipantNative(bMute, iConvId, iCallId);
    }

    @Override
    public int unmuteParticipant(int iConvId, int iCallId) {
        return unmuteParticipantNative(iConvId, iCallId);
    }

    @Override
    public int drop(int iConvId, int iCallId) {
        return dropNative(iConvId, iCallId);
    }

    @Override
    public int setEchoCancellationMode(EchoCancelerMode echoCancelerMode) {
        // The native side gets a plain index, for example HARDWARE_AEC becomes 2. Reordering the
        // enum changes what native code receives. A null mode throws NullPointerException before
        // any native call.
        return setEchoCancellationModeNative(echoCancelerMode.ordinal());
    }

    @Override
    public int endAudioSession(int iConvId) {
        // Ending a session goes to the conference call on the native side.
        return endConferenceNative(iConvId);
    }

    @Override
    public int setProvideStatistics(boolean bProvide) {
        return setProvideStatisticsNative(bProvide);
    }

    /**
     * Under JNI these names are bound to native symbols, so renaming or changing a signature
     * without changing the library causes UnsatisfiedLinkError when called.
     */
    private native int connectNative(Context context, String url,
                                     IAudioDispatchHandler disHandler, AudioFeatures audioFeatures,
                                     RtcRuntimeJNI mediaRuntimeJNI);
    private native int disconnectNative(RtcRuntimeJNI mediaRuntimeJNI);
    private native int muteSelfNative(boolean bMute, int iConvId, int iCallId);
    private native int muteParticipantNative(boolean bMute, int iConvId, int iCallId);
    private native int unmuteParticipantNative(int iConvId, int iCallId);
    private native int dropNative(int iConvId, int iCallId);
    private native int setEchoCancellationModeNative(int iEchoCancellationMode);
    private native EchoCancelerMode[] _getEchoCancelerModes();
    private native int endConferenceNative(int iConvId);
    private native int setProvideStatisticsNative(boolean bProvide);
}
