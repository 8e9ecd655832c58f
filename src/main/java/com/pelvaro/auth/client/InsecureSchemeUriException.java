/*
 * Checked exception for a URI whose scheme is not https, with a fixed default message or custom
 * text.
 */
package com.pelvaro.auth.client;

public class InsecureSchemeUriException extends Exception
{
	/** Corresponding error message for the exception */
	protected static final String kNotHttpsMessage = "URI scheme must be \"https\".";
    private static final long serialVersionUID = 1L;

    /**
     * Protected, so only this package or subclasses create it.
     */
    protected InsecureSchemeUriException() {
    	super(kNotHttpsMessage);
    }

    protected InsecureSchemeUriException(String message) {
    	super(message);
    }
}
