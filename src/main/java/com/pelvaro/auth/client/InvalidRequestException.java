package com.pelvaro.auth.client;

/**
 * Represents an invalid_request error as defined by OAuth
 */
public class InvalidRequestException extends AuthorizationFailureException {
    
    private static final long serialVersionUID = 1L;

    /**
     * The description is typically the server's error_description text.
     */
    public InvalidRequestException(String description) {
	super(description);
    }
}
