/*
 * Checked exception that wraps the cause of a failed authorizer build; both constructors are
 * protected, so only this package and subclasses can create it.
 */
package com.pelvaro.auth.client;

public class AuthorizerBuildException extends Exception
{
    // Serialization ID.
    private static final long serialVersionUID = 1L;

    //----------------------------------------------------------------------------------------------------------------
    // Constructors
    //----------------------------------------------------------------------------------------------------------------

    protected AuthorizerBuildException(Throwable cause_)
    {
        super(cause_);
    }

    protected AuthorizerBuildException(String desc_, Throwable cause_)
    {
        super(desc_, cause_);
    }
}
