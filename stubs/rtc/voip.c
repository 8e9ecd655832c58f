/*
 * Stand-in for the native library "rtc": the VoIP engine of com.pelvaro.audio.Voip.
 * There is no audio device or voice gateway here: every call answers 2000 (ECError.eNoError). What the
 * gateway would report goes to the dispatch handler given on connect: a connect is associated as one
 * VoIP connection, unmuted, and muting oneself reports that connection's new mute state.
 */
#include <jni.h>
#include <stdio.h>

#define NO_ERROR 2000
#define ASSOCIATION_EVENT 3
#define MUTE_EVENT 6
#define VOIP_CONNECTION 1

static jobject dispatchHandler;

/* One dispatch event: the connection id under the given name and its mute states, as a TContainer struct. */
static void dispatch(JNIEnv *env, int event, const char *idName, int connId, int selfMuted) {
    char xml[512];
    if (dispatchHandler == NULL) return;
    snprintf(xml, sizeof xml, "<struct><member><name>%s</name><value><int>%d</int></value></member>"
             "<member><name>orgState</name><value><int>0</int></value></member>"
             "<member><name>selfState</name><value><int>%d</int></value></member></struct>", idName, connId, selfMuted);
    jclass cls = (*env)->GetObjectClass(env, dispatchHandler);
    jmethodID m = (*env)->GetMethodID(env, cls, "handleDispatch", "(ILjava/lang/String;)I");
    if (m != NULL) (*env)->CallIntMethod(env, dispatchHandler, m, event, (*env)->NewStringUTF(env, xml));
}

JNIEXPORT jint JNICALL Java_com_pelvaro_audio_Voip_connectNative(JNIEnv *env, jobject self, jobject context, jstring params, jobject handler, jobject features, jobject runtime) {
    if (dispatchHandler != NULL) (*env)->DeleteGlobalRef(env, dispatchHandler);
    dispatchHandler = handler == NULL ? NULL : (*env)->NewGlobalRef(env, handler);
    dispatch(env, ASSOCIATION_EVENT, "VoIPConnID", VOIP_CONNECTION, 0);
    return NO_ERROR;
}
JNIEXPORT jint JNICALL Java_com_pelvaro_audio_Voip_disconnectNative(JNIEnv *env, jobject self, jobject runtime) {
    if (dispatchHandler != NULL) (*env)->DeleteGlobalRef(env, dispatchHandler);
    dispatchHandler = NULL;
    return NO_ERROR;
}
JNIEXPORT jint JNICALL Java_com_pelvaro_audio_Voip_muteSelfNative(JNIEnv *env, jobject self, jboolean mute, jint convId, jint callId) {
    dispatch(env, MUTE_EVENT, "connId", convId, mute ? 1 : 0);
    return NO_ERROR;
}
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
