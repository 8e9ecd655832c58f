/*
 * Stand-in for the native library "rtc": the VoIP engine of com.pelvaro.audio.Voip.
 * There is no audio device or voice gateway here: every call answers 2000 (ECError.eNoError).
 */
#include <jni.h>

#define NO_ERROR 2000

JNIEXPORT jint JNICALL Java_com_pelvaro_audio_Voip_connectNative(JNIEnv *env, jobject self, jobject context, jstring params, jobject handler, jobject features, jobject runtime) { return NO_ERROR; }
JNIEXPORT jint JNICALL Java_com_pelvaro_audio_Voip_disconnectNative(JNIEnv *env, jobject self, jobject runtime) { return NO_ERROR; }
JNIEXPORT jint JNICALL Java_com_pelvaro_audio_Voip_muteSelfNative(JNIEnv *env, jobject self, jboolean mute, jint convId, jint callId) { return NO_ERROR; }
JNIEXPORT jint JNICALL Java_com_pelvaro_audio_Voip_muteParticipantNative(JNIEnv *env, jobject self, jboolean mute, jint convId, jint callId) { return NO_ERROR; }
JNIEXPORT jint JNICALL Java_com_pelvaro_audio_Voip_unmuteParticipantNative(JNIEnv *env, jobject self, jint convId, jint callId) { return NO_ERROR; }
JNIEXPORT jint JNICALL Java_com_pelvaro_audio_Voip_dropNative(JNIEnv *env, jobject self, jint convId, jint callId) { return NO_ERROR; }
JNIEXPORT jint JNICALL Java_com_pelvaro_audio_Voip_setEchoCancellationModeNative(JNIEnv *env, jobject self, jint mode) { return NO_ERROR; }
JNIEXPORT jint JNICALL Java_com_pelvaro_audio_Voip_endConferenceNative(JNIEnv *env, jobject self, jint convId) { return NO_ERROR; }
JNIEXPORT jint JNICALL Java_com_pelvaro_audio_Voip_setProvideStatisticsNative(JNIEnv *env, jobject self, jboolean provide) { return NO_ERROR; }

JNIEXPORT jobjectArray JNICALL Java_com_pelvaro_audio_Voip__1getEchoCancelerModes(JNIEnv *env, jobject self) {
    jclass mode = (*env)->FindClass(env, "com/pelvaro/audio/EchoCancelerMode");
    return mode == NULL ? NULL : (*env)->NewObjectArray(env, 0, mode, NULL);
}
