/*
 * Adapts the token agent to Apache HttpClient requests: the request's method and URI feed the
 * Authorization header value, and a response's status code plus every WWW-Authenticate value go to
 * the two-argument inspectResponse, which may throw on denial.
 */
package com.pelvaro.auth.client.apache;

import com.pelvaro.auth.client.AuthorizationFailureException;
import com.pelvaro.auth.client.RequestNotInitializedException;
import com.pelvaro.auth.client.TokenAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

class AHCTokenAgent extends TokenAgent implements IAHCTokenAgent
{
public AHCTokenAgent() { }

// IAHCTokenAgent

// Add appropriate authorization header to the provided request.
public void addAuthorizationHeader(HttpRequest request)
	throws RequestNotInitializedException
{
// Both stay null for requests that are not HttpUriRequest, so the header value is then computed
// without a method or URL.
String oper_name = null;
String oper_url = null;
if (request instanceof HttpUriRequest) {
	HttpUriRequest uri_request = (HttpUriRequest)request;
	oper_name = uri_request.getMethod();
	oper_url = uri_request.getURI().toString();
	}
// Clearing first leaves exactly one Authorization header, even when the same request is authorized
// a second time.
request.removeHeaders("Authorization");
request.setHeader("Authorization", getAuthorizationHeaderValue(oper_name, oper_url));
}

// Inspect the response (error exception thrown if the access has been
// denied).
public void inspectResponse(HttpResponse response)
	throws AuthorizationFailureException
{
Header[] auth_header_list = response.getHeaders("WWW-Authenticate");
List<String> auth_header = null;
if (auth_header_list != null && auth_header_list.length > 0) {
	auth_header = new ArrayList<String>(5);
	for (Header hdr : auth_header_list) {
		auth_header.add(hdr.getValue());
		}
	}
inspectResponse(response.getStatusLine().getStatusCode(),auth_header);
}
}
