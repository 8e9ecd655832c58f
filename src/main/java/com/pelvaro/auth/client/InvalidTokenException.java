package com.pelvaro.auth.client;

/**
 * An authentication attempt was made with an expired or revoked token. May not be retryable.
 */
public class InvalidTokenException extends AuthorizationFailureException {
    
    private static final long serialVersionUID = 1L;

    /**
     * The error code is always "invalid_token". The default message tells the caller to retry with
     * a new token agent, since the old token is unusable.
     */
    public InvalidTokenException()
    {
    	super("invalid_token", "expired or revoked token; retry with a new token agent");
    }

    public InvalidTokenException(String description)
    {
    	super("invalid_token", description);
    }
}
