package com.pelvaro.auth.client;

/**
 * An authorization header was asked for a request that lacks what the token type needs of it.
 */
public class RequestNotInitializedException extends Exception
{
    private static final long serialVersionUID = 1L;

    public RequestNotInitializedException()
    {
    }

    /**
     * The message can name what the request lacks.
     */
    public RequestNotInitializedException(String message)
    {
        super(message);
    }
}
