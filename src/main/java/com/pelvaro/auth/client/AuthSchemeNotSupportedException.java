/*
 * Authorization failure for an unsupported scheme, with an empty error code and a message naming
 * the scheme.
 */
package com.pelvaro.auth.client;

public class AuthSchemeNotSupportedException extends AuthorizationFailureException
{
    private static final long serialVersionUID = 1L;

    public AuthSchemeNotSupportedException(final String scheme_)
    {
        super("", String.format("%s authorization scheme not supported by the resource server", scheme_));
    }
}
