package com.pelvaro.auth.client.javanet;

import com.pelvaro.auth.client.AuthorizationFailureException;
import com.pelvaro.auth.client.IHttpTokenAgent;
import com.pelvaro.auth.client.RequestNotInitializedException;

import java.net.HttpURLConnection;

/**
 * Token agent for java.net.HttpURLConnection requests.
 */
public interface IHUCTokenAgent extends IHttpTokenAgent
{
// Add appropriate authorization header to the provided request.
void addAuthorizationHeader(HttpURLConnection request)
	throws RequestNotInitializedException;

// Inspect the response (error exception thrown if the access has been
// denied).
void inspectResponse(HttpURLConnection response)
	throws AuthorizationFailureException;
}
