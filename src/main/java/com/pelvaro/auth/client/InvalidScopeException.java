package com.pelvaro.auth.client;

/**
 * Represents an invalid_scope error as defined by OAuth
 */
public class InvalidScopeException extends AuthorizationFailureException {

    private static final long serialVersionUID = 1L;
    
    /**
     * The description is typically the server's error_description text.
     */
    public InvalidScopeException(String description) {
        super(description);
    }
}
