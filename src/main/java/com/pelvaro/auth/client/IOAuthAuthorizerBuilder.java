package com.pelvaro.auth.client;

import com.pelvaro.auth.client.persist.IPersistCryptoAgent;

import java.net.URISyntaxException;
import java.util.concurrent.Executor;

/**
 * Settings common to the OAuth2 authorizer builders. Every setter returns the derived builder.
 *
 * @param <IDerivedAuthBuilder> the builder interface of the grant type
 */
public interface IOAuthAuthorizerBuilder<IDerivedAuthBuilder>
{
    /**
     * How the client authenticates itself to the token and revoke endpoints.
     */
    enum ClientAuthenticationMethod
    {
        /** client id and secret in an HTTP Basic Authorization header */
        BASIC_AUTHENTICATION,

        /** client id and secret as request parameters */
        CLIENT_PARAMETERS_AUTHENTICATION
    }

    IDerivedAuthBuilder setCallbackExecutor(Executor executor);

    IDerivedAuthBuilder setOffThreadExecutor(Executor executor);

    IDerivedAuthBuilder setHttpTransport(HttpTransport transportType);

    IDerivedAuthBuilder setJsonProcessor(JsonProcessor jsonProcessor);

    IDerivedAuthBuilder setCryptoAgent(IPersistCryptoAgent agent);

    /**
     * Takes bytes earlier returned by IHttpAuthorizer.getPersistentState. They are encrypted, so
     * the matching crypto agent is needed.
     */
    IDerivedAuthBuilder setPersistentState(byte[] persistedAuthState);

    IDerivedAuthBuilder setClientId(String clientId);

    /**
     * Rejects a malformed URI with URISyntaxException and an insecure scheme with
     * InsecureSchemeUriException.
     */
    IDerivedAuthBuilder setTokenUri(String tokenUri) throws URISyntaxException,
            InsecureSchemeUriException;

    IDerivedAuthBuilder setRevokeUri(String revokeUri) throws InsecureSchemeUriException,
            URISyntaxException;

    IDerivedAuthBuilder setScopes(String[] scopes);

    IDerivedAuthBuilder setScope(String scope);

    IDerivedAuthBuilder setClientAuthenticationMethod(ClientAuthenticationMethod method);

    IDerivedAuthBuilder setTokenAgentFactory(ITokenAgentFactory factory);
}
