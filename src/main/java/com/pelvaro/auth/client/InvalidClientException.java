package com.pelvaro.auth.client;

/**
 * Represents an invalid_client error as defined by OAuth
 */
public class InvalidClientException extends AuthorizationFailureException {

    private static final long serialVersionUID = 1L;

    /**
     * The description is typically the server's error_description text.
     */
    public InvalidClientException(String description) {
	super(description);
    }
}
