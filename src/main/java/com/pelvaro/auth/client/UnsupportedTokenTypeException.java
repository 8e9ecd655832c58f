/*
 * Authorization failure type whose constructor hands the error description to its base class.
 */
package com.pelvaro.auth.client;

public class UnsupportedTokenTypeException extends AuthorizationFailureException
{
	private static final long serialVersionUID = 1L;

	public UnsupportedTokenTypeException(String errorDescription) {
		super(errorDescription);
	}
}
