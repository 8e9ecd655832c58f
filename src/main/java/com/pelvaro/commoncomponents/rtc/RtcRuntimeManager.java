/*
 * Bridges a native RTC runtime to Java listeners. It owns one RtcRuntimeJNI instance, and
 * startRuntime registers this object as that runtime's trace callback. Each trace level then
 * re-emits its message on the public emitter, under an event name equal to the method name such as
 * "traceError". Subscribers must attach to emitter to receive these messages.
 */
package com.pelvaro.commoncomponents.rtc;

import android.content.Context;

import com.pelvaro.commoncomponents.jni.ITraceCallback;
import com.pelvaro.commoncomponents.jni.RtcRuntimeJNI;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;

public class RtcRuntimeManager implements ITraceCallback {

    public final EventEmitter emitter = new EventEmitter();

    private RtcRuntimeJNI rtcRuntimeJNI;

    public RtcRuntimeManager()
    {
        rtcRuntimeJNI = new RtcRuntimeJNI();
    }

    public void startRuntime(Context context)
    {
        // Passing this makes the five trace methods below the receivers for trace messages.
        rtcRuntimeJNI.startRuntime(context, this);
    }

    public void destroyRtcSession()
    {
        rtcRuntimeJNI.destroyRtcSession();
    }

    public RtcRuntimeJNI getJNI()
    {
        return rtcRuntimeJNI;
    }

    @Override
    public void traceStatistic(String stringMessage)
    {
        emitter.emitEvent("traceStatistic", stringMessage);
    }

    @Override
    public void traceDebug(String stringMessage)
    {
        emitter.emitEvent("traceDebug", stringMessage);
    }

    @Override
    public void traceInfo(String stringMessage)
    {
        emitter.emitEvent("traceInfo", stringMessage);
    }

    @Override
    public void traceWarning(String stringMessage)
    {
        emitter.emitEvent("traceWarning", stringMessage);
    }

    @Override
    public void traceError(String stringMessage)
    {
        emitter.emitEvent("traceError", stringMessage);
    }
}
