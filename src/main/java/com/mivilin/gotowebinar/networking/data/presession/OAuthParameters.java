package com.mivilin.gotowebinar.networking.data.presession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Form body of the OAuth token request that trades an authorization code for an access token.
 */
public class OAuthParameters {
    private String grantType;
    private String code;
    private String redirectUri;

    public OAuthParameters(String grantType, String code, String redirectUri) {
        this.grantType = grantType;
        this.code = code;
        this.redirectUri = redirectUri;
    }

    /**
     * @return grant_type=…&code=…&redirect_uri=…, each value percent-encoded
     */
    public String toPercentEncodedQuery() {
        // Values are form-encoded: a space becomes "+", so "a b/c" gives "a+b%2Fc".
        return "grant_type=" + encode(grantType) +
                "&code=" + encode(code) +
                "&redirect_uri=" + encode(redirectUri);
    }

    private static String encode(String value) {
        try {
            // Every Java platform supports UTF-8, so the catch is not expected to run; a null
            // value throws NullPointerException.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
