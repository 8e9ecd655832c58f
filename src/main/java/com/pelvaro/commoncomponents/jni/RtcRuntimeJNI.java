/*
 * Native calls that start a runtime reporting through ITraceCallback, and destroy a session.
 */
package com.pelvaro.commoncomponents.jni;

import android.content.Context;

public class RtcRuntimeJNI
{
    public native void startRuntime(Context context, ITraceCallback traceCb);

    public native void destroyRtcSession();

}
