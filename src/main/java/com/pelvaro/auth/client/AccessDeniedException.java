package com.pelvaro.auth.client;

/**
 * Access request was denied by the authorization server. The resource owner or authorization server did not approve
 * the authorization.
 */
public class AccessDeniedException extends AuthorizationFailureException
{
    // Serialization ID.
    private static final long serialVersionUID = 1L;

    //----------------------------------------------------------------------------------------------------------------
    // Constructors
    //----------------------------------------------------------------------------------------------------------------

    public AccessDeniedException(final String description_)
    {
        // The error code is left as "(unknown)" here; createSpecific overwrites it with the
        // server's string after construction.
        super(description_);
    }
}
