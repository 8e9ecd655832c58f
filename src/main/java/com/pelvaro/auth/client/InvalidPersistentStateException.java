/*
 * Checked exception for invalid persistent state, wrapping either an underlying cause or a plain
 * message.
 */
package com.pelvaro.auth.client;

public class InvalidPersistentStateException extends Exception
{
    private static final long serialVersionUID = 1L;

    public InvalidPersistentStateException(Throwable e) {
    	super(e);
    }

    public InvalidPersistentStateException(String msg) {
	    super(msg);
    }
}
