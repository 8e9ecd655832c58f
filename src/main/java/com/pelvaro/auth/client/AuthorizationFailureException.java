package com.pelvaro.auth.client;

/**
 * Technical errors in the initial authorization process.
 * When an error condition is reported by the authorization server, this error is parsed and a specific subclass of
 * {@link AuthorizationFailureException} corresponding to the error code is thrown instead of this base class.
 * These codes are mapped to class instances as follows:
 * <pre>
 * invalid_request           -&gt; {@link InvalidRequestException}
 * unauthorized_client       -&gt; {@link UnauthorizedClientException}
 * invalid_client            -&gt; {@link InvalidClientException}
 * access_denied             -&gt; {@link AccessDeniedException}
 * unsupported_response_type -&gt; {@link UnsupportedResponseTypeException}
 * invalid_scope             -&gt; {@link InvalidScopeException}
 * server_error              -&gt; {@link ServerErrorException}
 * temporarily_unavailable   -&gt; {@link TemporarilyUnavailableException}
 *
 * invalid_grant             -&gt; {@link InvalidGrantException}
 * unsupported_grant_type    -&gt; {@link UnsupportedGrantTypeException}
 * unsupported_token_type    -&gt; {@link UnsupportedTokenTypeException}
 * </pre>
 */
public class AuthorizationFailureException extends Exception
{
    // Serialization ID.
    private static final long serialVersionUID = 1L;

    /**
     * Interface to map raw error strings to specific exceptions.
     *
     * This design allows different authorization schemes to provide overridden lists of error codes and map the same
     * string to distinct sub-exceptions as required.
     *
     * For example, the "invalid_request" error string defined in the authorization code grant authorization scheme is
     * a different failure model than the similarly-named error string defined for bearer tokens in an HTTP
     * Authorization header value.
     *
     * Subclasses should implement this interface to avoid requiring scheme logic in the base class.
     */
    interface ISpecificFactory
    {
        /**
         * Returns null for an error string the factory does not recognize; createSpecific depends
         * on this to detect unknown errors.
         */
        AuthorizationFailureException createSpecific(String error_, String description_);
    }

    //----------------------------------------------------------------------------------------------------------------
    // Class data
    //----------------------------------------------------------------------------------------------------------------

    /**
     * Default error factory for generic errors.  This is just a switch statement on the raw OAuth 2 error strings;
     * other schemes pass their own factory to add additional errors and override existing cases.
     *
     * Unknown strings are returned as null to indicate an uncategorized, untyped error.
     */
    private static ISpecificFactory _defaultFactory = new ISpecificFactory()
    {
        @Override
        public AuthorizationFailureException createSpecific(final String error_, final String description_)
        {
            // Matching ignores case, so "ACCESS_DENIED" maps the same way as "access_denied".
            if (error_.equalsIgnoreCase("invalid_request"))
            {
                return new InvalidRequestException(description_);
            }
            if (error_.equalsIgnoreCase("unauthorized_client"))
            {
                return new UnauthorizedClientException(description_);
            }
            if (error_.equalsIgnoreCase("invalid_client"))
            {
                return new InvalidClientException(description_);
            }
            if (error_.equalsIgnoreCase("access_denied"))
            {
                return new AccessDeniedException(description_);
            }
            if (error_.equalsIgnoreCase("unsupported_response_type"))
            {
                return new UnsupportedResponseTypeException(description_);
            }
            if (error_.equalsIgnoreCase("invalid_scope"))
            {
                return new InvalidScopeException(description_);
            }
            if (error_.equalsIgnoreCase("server_error"))
            {
                return new ServerErrorException(description_);
            }
            if (error_.equalsIgnoreCase("temporarily_unavailable"))
            {
                return new TemporarilyUnavailableException(description_);
            }

            if (error_.equalsIgnoreCase("invalid_grant"))
            {
                return new InvalidGrantException(description_);
            }
            if (error_.equalsIgnoreCase("unsupported_grant_type"))
            {
                return new UnsupportedGrantTypeException(description_);
            }
            if (error_.equalsIgnoreCase("unsupported_token_type"))
            {
                return new UnsupportedTokenTypeException(description_);
            }

            return null;
        }
    };

    //----------------------------------------------------------------------------------------------------------------
    // Instance data
    //----------------------------------------------------------------------------------------------------------------

    /**
     * Error string.
     */
    private String _error;

    //----------------------------------------------------------------------------------------------------------------
    // Constructors
    //----------------------------------------------------------------------------------------------------------------

    /**
     * Construct a new exception with the given detail string and untyped error code.
     * If the end application / library does not check for specific exception types for various error conditions,
     * these exceptions should be treated as fatal errors.
     *
     * @param description_ Human-readable description of the error condition.
     */
    protected AuthorizationFailureException(final String description_)
    {
        super(description_);
        // Subclasses built through this constructor get "(unknown)" until setError assigns the
        // real code.
        _error = "(unknown)";
    }

    /**
     * Construct a new exception with the given detail string and error code.
     * If the end application / library does not check for specific exception types for various error conditions,
     * these exceptions should be treated as fatal errors.
     *
     * @param error_ Error code string.
     * @param description_ Human-readable description of the error condition.
     */
    public AuthorizationFailureException(final String error_, final String description_)
    {
        super(description_);
        _error = error_;
    }

    /**
     * Construct a new exception for the specified cause where the error was not encoded as a result from the server.
     * This is used to wrap lower-level exceptions as the actual reason for authorization failure.
     * If the end application / library does not check for specific exception types for various error conditions,
     * these exceptions should be treated as fatal errors.
     *
     * @param cause_ Cause of the error.
     */
    public AuthorizationFailureException(final Throwable cause_)
    {
        super(cause_);
        _error = "(unknown)";
    }

    /**
     * Construct a new exception with the given detail string and error code.
     * If the end application / library does not check for specific exception types for various error conditions,
     * these exceptions should be treated as fatal errors.
     *
     * @param error_       Error code string.
     * @param description_ Human-readable description of the error condition.
     * @param cause_       Cause of the error.
     */
    public AuthorizationFailureException(final String error_, final String description_, final Throwable cause_)
    {
        super(description_, cause_);
        _error = error_;
    }

    //----------------------------------------------------------------------------------------------------------------
    // Property accessors
    //----------------------------------------------------------------------------------------------------------------

    public String getError()
    {
        return _error;
    }

    //----------------------------------------------------------------------------------------------------------------
    // Methods
    //----------------------------------------------------------------------------------------------------------------

    /**
     * Create a specific instance of an authorization failure exception using the given error code.
     */
    public static AuthorizationFailureException createSpecific(final String error_, final String description_,
                                                               final Throwable cause_,
                                                               final boolean returnNullIfUnknownError_)
    {
        return createSpecific(error_, description_, cause_, returnNullIfUnknownError_, _defaultFactory);
    }

    /**
     * Create a specific instance of an authorization failure exception using the given error code.
     */
    public static AuthorizationFailureException createSpecific(String error_, String description_, Throwable cause_,
                                                               boolean returnNullIfUnknownError_,
                                                               ISpecificFactory factory_)
    {
        AuthorizationFailureException exception_;

        // The default factory calls equalsIgnoreCase on the error, so a null error must be
        // replaced before the factory is called.
        if (error_ == null)
        {
            // Unknown error code.
            error_ = "(unknown)";
        }

        // Attempt to create known-specific error.
        exception_ = factory_.createSpecific(error_, description_);
        // A null result means the factory does not know this error string.
        if (exception_ == null)
        {
            // Returned for unknown errors when called from http response parser.
            if (returnNullIfUnknownError_)
            {
                // Lets response inspection ignore unknown or missing error codes instead of
                // raising a generic failure.
                return null;
            }

            // If the error is unknown, use the generic base exception.
            exception_ = new AuthorizationFailureException(null, description_);
        }

        if (cause_ != null)
        {
            // initCause throws if the cause is already set, so it must not be combined with the
            // cause-taking constructors.
            exception_.initCause(cause_);
        }
        // The original error string is always stored, even on the generic exception, whose
        // constructor received null.
        exception_.setError(error_);

        return exception_;
    }

    //----------------------------------------------------------------------------------------------------------------

    /**
     * Construct an exception without detail, for subclasses.
     */
    protected AuthorizationFailureException()
    {
    }

    /**
     * Set the error code string.
     */
    protected AuthorizationFailureException setError(final String error_)
    {
        _error = error_;
        return this;
    }
}
