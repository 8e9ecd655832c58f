package com.pelvaro.auth.client;

import java.util.Collection;

/**
 * Authorizes single requests with the current access token and inspects the responses to them.
 */
public interface IHttpTokenAgent
{
    String[] getAuthorizedScopes();

    /**
     * Returns the value of the Authorization header for a request with the given method and URI.
     */
    String getAuthorizationHeaderValue(String method, String uri)
            throws RequestNotInitializedException;

    /**
     * Throws if the response status and WWW-Authenticate challenges tell that access was denied.
     */
    void inspectResponse(int statusCode, Collection<String> wwwAuthenticateHeaders)
            throws AuthorizationFailureException;
}
