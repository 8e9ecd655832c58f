/*
 * Stand-in for the native library "rtc": runtime and configuration entry points.
 * The real library (RTC media runtime) can't be had; these calls only need to succeed.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_pelvaro_commoncomponents_jni_RtcRuntimeJNI_startRuntime(JNIEnv *env, jobject self, jobject context, jobject traceCb) {}
JNIEXPORT void JNICALL Java_com_pelvaro_commoncomponents_jni_RtcRuntimeJNI_destroyRtcSession(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_pelvaro_commoncomponents_jni_CommonComponentsJNI__1initJNI(JNIEnv *env, jclass cls, jstring logsUrl) {}
JNIEXPORT void JNICALL Java_com_pelvaro_commoncomponents_jni_CommonComponentsJNI__1useLiveCert(JNIEnv *env, jclass cls, jboolean useLive) {}
JNIEXPORT void JNICALL Java_com_pelvaro_commoncomponents_jni_CommonComponentsJNI__1setLogLevel(JNIEnv *env, jclass cls, jint level) {}
