package com.pelvaro.auth.client;

/**
 * Represents an invalid_grant error as defined by OAuth
 */
public class InvalidGrantException extends AuthorizationFailureException {

    private static final long serialVersionUID = 1L;

    /**
     * The description is typically the server's error_description text.
     */
    public InvalidGrantException(String description) {
	super(description);
    }
}
