/*
 * Does the same token-agent work for HttpURLConnection: the connection's method and external URL
 * form build the Authorization request property, and its response code and WWW-Authenticate values
 * go to the two-argument inspectResponse.
 */
package com.pelvaro.auth.client.javanet;

import com.pelvaro.auth.client.AuthorizationFailureException;
import com.pelvaro.auth.client.RequestNotInitializedException;
import com.pelvaro.auth.client.TokenAgent;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

class HUCTokenAgent extends TokenAgent implements IHUCTokenAgent
{
public HUCTokenAgent() { }

// IHUCTokenAgent

// Add appropriate authorization header to the provided request.
public void addAuthorizationHeader(HttpURLConnection request)
	throws RequestNotInitializedException
{
request.setRequestProperty("Authorization", getAuthorizationHeaderValue(request.getRequestMethod(),request.getURL().toExternalForm()));
}

// Inspect the response (error exception thrown if the access has been
// denied).
public void inspectResponse(HttpURLConnection response)
	throws AuthorizationFailureException
{
int status_code = -1;
// If reading the response code fails with IOException, inspection returns quietly without
// throwing.
try { status_code = response.getResponseCode(); }
catch (IOException ioe) { return; }

List<String> auth_header = null;
Map<String,List<String>> all_headers = response.getHeaderFields();
// The header list stays null when the map or the header is absent.
if (all_headers != null) auth_header = all_headers.get("WWW-Authenticate");

inspectResponse(status_code,auth_header);
}

}
