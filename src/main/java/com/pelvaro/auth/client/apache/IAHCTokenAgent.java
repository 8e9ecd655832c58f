package com.pelvaro.auth.client.apache;

import com.pelvaro.auth.client.AuthorizationFailureException;
import com.pelvaro.auth.client.IHttpTokenAgent;
import com.pelvaro.auth.client.RequestNotInitializedException;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

/**
 * Token agent for Apache HttpClient requests.
 */
public interface IAHCTokenAgent extends IHttpTokenAgent
{
// Add appropriate authorization header to the provided request.
void addAuthorizationHeader(HttpRequest request)
	throws RequestNotInitializedException;

// Inspect the response (error exception thrown if the access has been
// denied).
void inspectResponse(HttpResponse response)
	throws AuthorizationFailureException;
}
