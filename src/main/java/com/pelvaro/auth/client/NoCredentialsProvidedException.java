package com.pelvaro.auth.client;

/**
 * The credentials source provided no user name and password.
 */
public class NoCredentialsProvidedException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * Carries no message; the type alone says what happened.
     */
    public NoCredentialsProvidedException()
    {
    }
}
