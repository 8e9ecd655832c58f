package com.pelvaro.auth.client;

import java.io.IOException;

/**
 * An HTTP request failed with an IOException which, if handled by some
 * transient error retry logic, may succeed if tried again.
 */
public class MalformedResponseException extends IOException {

	private static final long serialVersionUID = 4969463981432307311L;

	public MalformedResponseException() {
		super();
	}

	public MalformedResponseException(String msg) {
		super(msg);
	}

	public MalformedResponseException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public MalformedResponseException(Throwable cause) {
		super(cause);
	}
}
