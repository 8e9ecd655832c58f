package com.pelvaro.auth.client;

/**
 * A method was called that the class does not implement.
 */
public class NotImplementedException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    /**
     * Unchecked, so it can be thrown from methods that declare no exceptions.
     */
    public NotImplementedException()
    {
    }
}
