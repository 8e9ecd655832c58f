/*
 * Owns a new event emitter and fixed timer, context and level values. setRemoteLogging returns the
 * same instance so calls can chain.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.utils.events.EventEmitter;

import org.json.JSONObject;

public class RemoteLogging {

	public final EventEmitter emitter;

	private int _logFlushTimer = 60 * 1000;
	private int _logContext = 100;
	private int _logLevel = 30;

	/**
	 * Package-private, so only code in this package can create one.
	 */
	RemoteLogging() {
		emitter = new EventEmitter();
	}

	public RemoteLogging setRemoteLogging(JSONObject configuration) {
		return this;
	}



}
