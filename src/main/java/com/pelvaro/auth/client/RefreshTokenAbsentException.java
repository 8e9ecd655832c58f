/*
 * Authorization failure for a token refresh that returns false, tagged with the error code
 * refresh_unavailable.
 */
package com.pelvaro.auth.client;

public class RefreshTokenAbsentException extends AuthorizationFailureException
{
	private static final long serialVersionUID = 1L;

	public RefreshTokenAbsentException(String message) {
		super(message);
		this.setError("refresh_unavailable");
	}
}
