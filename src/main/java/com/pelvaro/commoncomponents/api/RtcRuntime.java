/*
 * Wraps an RTC runtime manager. It reuses the manager's emitter for subscriptions and forwards
 * startRuntime, with the Android context, to it.
 */
package com.pelvaro.commoncomponents.api;

import android.content.Context;

import com.pelvaro.commoncomponents.rtc.RtcRuntimeManager;

public class RtcRuntime extends EventSubscriber implements IRtcRuntime {

	private RtcRuntimeManager rtcRuntimeManager;

	public RtcRuntime(RtcRuntimeManager rtcRuntimeManager) {
		this.rtcRuntimeManager = rtcRuntimeManager;
		this._emitter = this.rtcRuntimeManager.emitter;
	}

	@Override public void startRuntime(Context ctx) {
		rtcRuntimeManager.startRuntime(ctx);
	}
}
