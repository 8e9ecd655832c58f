/*
 * Authorization failure type whose constructor hands the error description to its base class.
 */
package com.pelvaro.auth.client;

public class UnauthorizedClientException extends AuthorizationFailureException
{
	private static final long serialVersionUID = 1L;

	public UnauthorizedClientException(String errorDescription) {
		super(errorDescription);
	}
}
