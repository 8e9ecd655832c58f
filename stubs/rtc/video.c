/*
 * Stand-in for the native library "rtc": the video engine (com.pelvaro.video.VcEngine) and renderer
 * (VideoRenderer). There is no camera, video server or GL surface here: connect and disconnect report
 * success to the engine's callback handler, the stats are empty, and rendering draws nothing.
 */
#include <jni.h>
#include <string.h>

static jobject callbackHandler;
static char endpointId[256];

static void callback(JNIEnv *env, const char *name, jboolean value) {
    if (callbackHandler == NULL) return;
    jclass cls = (*env)->GetObjectClass(env, callbackHandler);
    jmethodID m = (*env)->GetMethodID(env, cls, name, "(Z)V");
    if (m != NULL) (*env)->CallVoidMethod(env, callbackHandler, m, value);
}

JNIEXPORT void JNICALL Java_com_pelvaro_video_VcEngine_construct_1native(JNIEnv *env, jobject self, jobject handler, jobject config, jobject runtime) {
    if (callbackHandler != NULL) (*env)->DeleteGlobalRef(env, callbackHandler);
    callbackHandler = handler == NULL ? NULL : (*env)->NewGlobalRef(env, handler);
}
JNIEXPORT void JNICALL Java_com_pelvaro_video_VcEngine_connect_1native(JNIEnv *env, jobject self, jobject server, jstring token, jstring workspace, jobjectArray peers) {
    callback(env, "connectCompleted", JNI_TRUE);
}
JNIEXPORT void JNICALL Java_com_pelvaro_video_VcEngine_disconnect_1native(JNIEnv *env, jobject self) {
    callback(env, "disconnectCompleted", JNI_FALSE);
}
JNIEXPORT void JNICALL Java_com_pelvaro_video_VcEngine_dispose_1native(JNIEnv *env, jobject self) {
    if (callbackHandler != NULL) (*env)->DeleteGlobalRef(env, callbackHandler);
    callbackHandler = NULL;
}
JNIEXPORT void JNICALL Java_com_pelvaro_video_VcEngine_setVideoDestinationCallback_1native(JNIEnv *env, jobject self, jobject cb) {}
JNIEXPORT void JNICALL Java_com_pelvaro_video_VcEngine_removeVideoDestinationCallback_1native(JNIEnv *env, jobject self) {}
JNIEXPORT jstring JNICALL Java_com_pelvaro_video_VcEngine_getStatsForLogging_1native(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jstring JNICALL Java_com_pelvaro_video_VcEngine_getStatsForDisplay_1native(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT void JNICALL Java_com_pelvaro_video_VcEngine_setUniqueEndpointId_1native(JNIEnv *env, jclass cls, jstring id) {
    const char *s = (*env)->GetStringUTFChars(env, id, NULL);
    strncpy(endpointId, s, sizeof endpointId - 1);
    (*env)->ReleaseStringUTFChars(env, id, s);
}
JNIEXPORT jstring JNICALL Java_com_pelvaro_video_VcEngine_getUniqueEndpointId_1native(JNIEnv *env, jclass cls) { return (*env)->NewStringUTF(env, endpointId); }
JNIEXPORT jint JNICALL Java_com_pelvaro_video_VcEngine_getVcsProtocolVersion_1native(JNIEnv *env, jclass cls) { return 4; }
JNIEXPORT void JNICALL Java_com_pelvaro_video_VcEngine__1startWebcamShareNative(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_com_pelvaro_video_VcEngine__1stopWebcamShareNative(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_com_pelvaro_video_VcEngine__1pauseWebcamShare(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_com_pelvaro_video_VcEngine__1resumeWebcamShare(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_com_pelvaro_video_VcEngine__1onFrameCaptured(JNIEnv *env, jobject self, jbyteArray data, jint length, jint rotation) {}
JNIEXPORT void JNICALL Java_com_pelvaro_video_VcEngine__1pauseRemoteVideo(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_com_pelvaro_video_VcEngine__1resumeRemoteVideo(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_pelvaro_video_VideoRenderer_construct_1native(JNIEnv *env, jobject self, jobject stream) {}
JNIEXPORT void JNICALL Java_com_pelvaro_video_VideoRenderer_onDrawFrame_1native(JNIEnv *env, jobject self, jobject gl) {}
JNIEXPORT void JNICALL Java_com_pelvaro_video_VideoRenderer_onSurfaceChanged_1native(JNIEnv *env, jobject self, jobject gl, jint width, jint height) {}
JNIEXPORT void JNICALL Java_com_pelvaro_video_VideoRenderer_onSurfaceCreated_1native(JNIEnv *env, jobject self, jobject gl, jobject config) {}
JNIEXPORT void JNICALL Java_com_pelvaro_video_VideoRenderer_setVideoRendererCallback_1native(JNIEnv *env, jobject self, jlong streamId, jobject cb) {}
JNIEXPORT void JNICALL Java_com_pelvaro_video_VideoRenderer_dispose_1native(JNIEnv *env, jobject self) {}
