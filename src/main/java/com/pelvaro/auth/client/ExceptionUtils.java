/*
 * Static helpers for turning throwables into strings or Exceptions and for mapping OAuth token
 * error responses onto the AuthorizationFailureException hierarchy with the default error factory.
 */
package com.pelvaro.auth.client;

import com.google.api.client.auth.oauth2.TokenErrorResponse;
import com.google.api.client.auth.oauth2.TokenResponseException;

import java.io.PrintWriter;
import java.io.StringWriter;

final class ExceptionUtils
{
    public static String getStackTraceAsString(Throwable t_)
    {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t_.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * Errors and other non-Exception throwables are wrapped in a RuntimeException; Exceptions pass
     * through unchanged.
     */
    public static Exception toException(Throwable t_)
    {
        return (t_ instanceof Exception) ? (Exception) t_ : new RuntimeException(t_);
    }

    public static AuthorizationFailureException createAuthFailExceptionFor(TokenErrorResponse error_)
    {
        // Passing false means an unknown code still yields a base AuthorizationFailureException
        // carrying that code; a null code becomes "(unknown)".
        return AuthorizationFailureException.createSpecific(error_.getError(),
                error_.getErrorDescription(),
                null,
                false);
    }

    public static AuthorizationFailureException createAuthFailExceptionFor(TokenResponseException e_)
    {
        // With details, the typed exception gets this TokenResponseException as its cause.
        TokenErrorResponse details = e_.getDetails();

        // Without parsed error details, wrap the exception itself.
        return ((details == null) ?
                new AuthorizationFailureException(e_) :
                AuthorizationFailureException.createSpecific(details.getError(),
                        details.getErrorDescription(),
                        e_,
                        false));
    }

    // Private constructor to prevent instantiation.
    private ExceptionUtils()
    {

    }
}
