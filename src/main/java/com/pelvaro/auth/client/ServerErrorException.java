/*
 * Authorization failure type built from a server-supplied error description.
 */
package com.pelvaro.auth.client;

public class ServerErrorException extends AuthorizationFailureException {

	private static final long serialVersionUID = 1L;

	public ServerErrorException(String errorDescription) {
		super(errorDescription);
	}
}
