package com.pelvaro.auth.client;

import java.net.URISyntaxException;

/**
 * Builder of an authorizer for the OAuth2 Authorization Code Grant.
 */
public interface IOAuthCodeGrantAuthorizerBuilder
        extends IOAuthAuthorizerBuilder<IOAuthCodeGrantAuthorizerBuilder>
{
    /**
     * Which redirect URI is sent to the authorization server.
     */
    enum RedirectMode
    {
        /** the redirect URI set on the builder */
        REDIRECT_NORMAL,

        /** the out-of-band URN "urn:ietf:wg:oauth:2.0:oob" */
        REDIRECT_OOB,

        /** the out-of-band URN "urn:ietf:wg:oauth:2.0:oob:auto" */
        REDIRECT_OOB_AUTO
    }

    IOAuthCodeGrantAuthorizerBuilder setGrantUri(String grantUri)
            throws URISyntaxException, InsecureSchemeUriException;

    IOAuthCodeGrantAuthorizerBuilder setRedirectUri(String redirectUri)
            throws URISyntaxException, InsecureSchemeUriException;

    /**
     * In both out-of-band modes, the URN is sent in place of the URI given to setRedirectUri.
     */
    IOAuthCodeGrantAuthorizerBuilder setRedirectMode(RedirectMode redirectMode);

    IOAuthCodeGrantAuthorizerBuilder setCodeGrantSource(IOAuthCodeGrantSource grantSource);

    IOAuthCodeGrantAuthorizerBuilder setGrantCode(String authCode);

    /**
     * Throws UnsupportedRedirectUriException when the redirect setup cannot be used.
     */
    IHttpAuthorizer build() throws UnsupportedRedirectUriException;
}
