package com.pelvaro.auth.client;

/**
 * Builder of an authorizer for the OAuth2 Resource Owner Password Credentials grant.
 */
public interface IOAuthPasswordAuthorizerBuilder
        extends IOAuthAuthorizerBuilder<IOAuthPasswordAuthorizerBuilder>
{
    IOAuthPasswordAuthorizerBuilder setCredentialsSource(IHttpCredentialsSource credentialsSource);

    /**
     * Throws AuthorizerBuildException when the settings cannot form an authorizer.
     */
    IHttpAuthorizer build() throws AuthorizerBuildException;
}
