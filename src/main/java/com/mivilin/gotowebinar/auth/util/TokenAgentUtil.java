/*
 * Builds and trims Authorization header strings. It can fetch the current value from a token
 * agent, remove a "Bearer " prefix, or add a "Bearer " or "Token " prefix.
 */
package com.mivilin.gotowebinar.auth.util;

import com.pelvaro.auth.client.IHttpTokenAgent;
import com.pelvaro.auth.client.RequestNotInitializedException;

public class TokenAgentUtil {

    public static String getAuthHeader(IHttpTokenAgent authTokenAgent)
            throws RequestNotInitializedException {
       // Both arguments are passed as null, so the agent produces its header without any
       // request-specific input.
       return authTokenAgent.getAuthorizationHeaderValue(null, null);
    }

    public static String stripBearerFromAuthHeader(String authHeader) {
        // String.replace removes every occurrence, not only a leading one; for example, "Bearer
        // abc" gives "abc". A null header throws NullPointerException.
        return authHeader.replace("Bearer ", "");
    }

    public static String getTokenWithBearerPrefix(String token) {
        return "Bearer " + token;
    }

    public static String getAuthTokenWithTokenPrefix(String token) {
        return "Token " + token;
    }
}
