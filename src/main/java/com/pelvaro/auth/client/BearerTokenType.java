/*
 * Implements the bearer token scheme: it builds the Authorization header value from a credential,
 * turns error codes in a response header into typed exceptions, and moves a credential to and from
 * the persisted AccessInfo protobuf form. The token itself is stored as a serialized
 * BearerTokenInfo message inside AccessInfo's token info bytes, which persistAccessInfo writes and
 * createCredential from OAuthState reads back.
 */
package com.pelvaro.auth.client;

import com.pelvaro.proto.comm.http.auth.AuthPersistence;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * RFC 6750 bearer token authorization scheme.
 */
class BearerTokenType implements ITokenType
{
    static final String OAUTH2_BEARER_AUTH_SCHEME = "Bearer";

    //----------------------------------------------------------------------------------------------------------------
    // Class data
    //----------------------------------------------------------------------------------------------------------------

    /**
     * Factory for specific errors.
     *
     * Overrides helpers from base, with bearer-specific error codes.
     */
    private static AuthorizationFailureException.ISpecificFactory _bearerExceptionFactory =
            new AuthorizationFailureException.ISpecificFactory()
            {
                // Knows only invalid_token, invalid_request and insufficient_scope, compared
                // case-insensitively; any other code returns null, which inspectResponseAuthHeader
                // treats as no error. error_ is not null here because createSpecific replaces null
                // with "(unknown)" first.
                @Override
                public AuthorizationFailureException createSpecific(final String error_, final String description_)
                {
                    if (error_.equalsIgnoreCase("invalid_token"))
                    {
                        return new InvalidTokenException(description_);
                    }
                    if (error_.equalsIgnoreCase("invalid_request"))
                    {
                        return new InvalidRequestException(description_);
                    }
                    if (error_.equalsIgnoreCase("insufficient_scope"))
                    {
                        return new InsufficientScopeException(description_);
                    }
                    return null;
                }
            };

    //----------------------------------------------------------------------------------------------------------------
    // Methods
    //----------------------------------------------------------------------------------------------------------------

    @Override
    public String getAuthorizationHeaderValue(String httpMethod_, String uri_, Credential credential_)
    {
        // The method and URI are not used; the value is the scheme, one space and the raw access
        // token, e.g. "Bearer abc123".
        return scheme() + " " + credential_.getAccessToken();
    }

    @Override
    public void inspectResponseAuthHeader(AuthHeaderValueParser headerParser_)
            throws AuthorizationFailureException
    {
        // Passing true for returnNullIfUnknownError makes a missing or unrecognised error code
        // return null, so only the three known codes throw; the thrown exception carries the
        // description and has its error code set to the header's string.
        AuthorizationFailureException afe = AuthorizationFailureException.createSpecific(headerParser_.getError(),
                headerParser_.getErrorDescription(),
                null,
                true,
                _bearerExceptionFactory);
        if (afe != null)
        {
            throw afe;
        }
    }

    @Override
    public Credential createCredential(final AuthPersistence.OAuthState oauthState_,
                                       final Credential.Builder builder_) throws InvalidProtocolBufferException
    {
        Credential credential = builder_.build();

        // Each field is copied only if it is present in the saved state, so absent ones keep
        // whatever the builder set.
        if (oauthState_.hasRefreshToken())
        {
            credential.setRefreshToken(oauthState_.getRefreshToken());
        }
        if (oauthState_.hasAccessInfo())
        {
            AuthPersistence.AccessInfo accessInfo = oauthState_.getAccessInfo();

            if (accessInfo.hasExpirationTime())
            {
                credential.setExpirationTimeMilliseconds(accessInfo.getExpirationTime());
            }
            if (accessInfo.hasTokenInfo())
            {
                // The token info bytes are parsed as a BearerTokenInfo; bytes that are not a valid
                // message make parseFrom throw InvalidProtocolBufferException to the caller.
                AuthPersistence.BearerTokenInfo bearerTokenInfo =
                        AuthPersistence.BearerTokenInfo.parseFrom(accessInfo.getTokenInfo());
                credential.setAccessToken(bearerTokenInfo.getAccessToken());
            }
        }
        return credential;
    }

    @Override
    public Credential createCredential(final TokenResponse tokenResponse_, final Credential.Builder builder_)
    {
        return builder_.build().setFromTokenResponse(tokenResponse_);
    }

    @Override
    public AuthPersistence.AccessInfo persistAccessInfo(final Credential credential_)
    {
        AuthPersistence.BearerTokenInfo bearerTokenInfo =
                AuthPersistence.BearerTokenInfo.newBuilder().setAccessToken(credential_.getAccessToken()).build();

        ByteString tokenInfo = bearerTokenInfo.toByteString();

        // A credential with no expiry is saved as 0; on reload hasExpirationTime is then true, so
        // the restored credential gets 0 instead of null.
        Long expirationTime = credential_.getExpirationTimeMilliseconds();
        if (expirationTime == null)
        {
            expirationTime = 0L;
        }

        return AuthPersistence.AccessInfo.newBuilder().setAuthScheme(authScheme()).setExpirationTime(
                expirationTime).setTokenInfo(tokenInfo).build();
    }

    /**
     * Package-private hook that supplies the scheme tag written into every persisted AccessInfo.
     */
    AuthPersistence.AccessInfo.AuthScheme authScheme()
    {
        return AuthPersistence.AccessInfo.AuthScheme.eSchemeBearer;
    }

    @Override
    public String scheme()
    {
        return BearerTokenType.OAUTH2_BEARER_AUTH_SCHEME;
    }
}
