package com.pelvaro.auth.client;

/**
 * Represents an insufficient_scope error as defined by OAuth
 */
public class InsufficientScopeException extends AuthorizationFailureException {

    private static final long serialVersionUID = 1L;

    /**
     * The description is typically the server's error_description text.
     */
    public InsufficientScopeException(String description) {
	super(description);
    }
}
