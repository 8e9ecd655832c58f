/*
 * Refreshes an access token through the Google Credential on an executor and reports any failure
 * to the flow completion. On every path shown, the task completion callback is called once.
 */
package com.pelvaro.auth.client;

import com.pelvaro.foundation.IAsyncTaskCompletionCallback;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.TokenResponseException;

import java.io.IOException;
import java.util.concurrent.Executor;

class OAuthRefreshTokenFlow implements
	IAuthorizationFlow,
	Runnable
{
	public OAuthRefreshTokenFlow(
		Credential credential,
		Executor executor,
		IAuthFlowCompletion completion,
		IAsyncTaskCompletionCallback taskCompletionCallback)
	{
		super();
		_credential = credential;
		_executor = executor;
		_flowCompletion = completion;
		_taskCompletion = taskCompletionCallback;
	}

	public void activate() {
		AuthLogger.get().fine("refreshing access token.");
		try {
			_executor.execute(this);
		}
		catch (Exception e) {
			// A rejected submission never reaches run(), so completion is signalled here instead.
			_flowCompletion.handleAuthFailure(e);
			_taskCompletion.complete();
		}
	}

	public void run() {
		try {
			// A false result is reported as RefreshTokenAbsentException; on true nothing is
			// reported here.
			boolean refreshed = _credential.refreshToken();
			if (!refreshed) {
				RefreshTokenAbsentException e = new RefreshTokenAbsentException("The authorization server did not provide a refresh token.");
				_flowCompletion.handleAuthFailure(e);
			}
			
		} catch (TokenResponseException e) {
			_flowCompletion.handleAuthFailure(ExceptionUtils.createAuthFailExceptionFor(e));
		} catch (IOException e) {
			_flowCompletion.handleAuthFailure(e);
		}
		finally {
			// Runs after success, after a reported failure or after an unchecked exception, so the
			// task callback is never skipped.
			_taskCompletion.complete();
		}
	}

	private final Credential						_credential;
	private final Executor							_executor;
	private final IAuthFlowCompletion				_flowCompletion;
	private final IAsyncTaskCompletionCallback		_taskCompletion;
}
