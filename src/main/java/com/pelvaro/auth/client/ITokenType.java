package com.pelvaro.auth.client;

import com.pelvaro.proto.comm.http.auth.AuthPersistence;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * An access token type (authorization scheme): how its header is built, how its challenges are
 * read and how its credential is persisted.
 */
interface ITokenType
{
    String scheme();

    String getAuthorizationHeaderValue(String httpMethod, String uri, Credential credential)
            throws RequestNotInitializedException;

    void inspectResponseAuthHeader(AuthHeaderValueParser headerParser)
            throws AuthorizationFailureException;

    /**
     * Rebuilds a credential from persisted state; it must read the format persistAccessInfo
     * writes.
     */
    Credential createCredential(AuthPersistence.OAuthState oauthState, Credential.Builder builder)
            throws InvalidProtocolBufferException;

    /**
     * Builds the credential from a fresh token endpoint response.
     */
    Credential createCredential(TokenResponse tokenResponse, Credential.Builder builder);

    AuthPersistence.AccessInfo persistAccessInfo(Credential credential);
}
