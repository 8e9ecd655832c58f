/*
 * Authorization failure type whose constructor hands the error description to
 * AuthorizationFailureException.
 */
package com.pelvaro.auth.client;

public class TemporarilyUnavailableException extends
AuthorizationFailureException
{
	private static final long serialVersionUID = 1L;

	public TemporarilyUnavailableException(String errorDescription) {
		super(errorDescription);
	}
}
