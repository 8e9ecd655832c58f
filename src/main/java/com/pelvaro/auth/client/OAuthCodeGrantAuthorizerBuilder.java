/*
 * Builds an authorizer for the OAuth2 authorization code grant. build() first creates a serializer
 * and runs the shared baseBuild. It then checks the code-grant settings, picks the redirect URI to
 * send, and fills an OAuthCodeGrantTokenFlowFactory that the new OAuthAuthorizer uses to run
 * flows. A grant code given directly is wrapped in a one-shot code grant source, so the caller
 * supplies either a code or a source, but not both.
 */
package com.pelvaro.auth.client;

import com.pelvaro.auth.client.persist.CodeGrantStateSerializer;

import java.net.URISyntaxException;
import java.util.Locale;

class OAuthCodeGrantAuthorizerBuilder
        extends OAuthAuthorizerBuilder<IOAuthCodeGrantAuthorizerBuilder>
        implements IOAuthCodeGrantAuthorizerBuilder {
    @Override
    public IOAuthCodeGrantAuthorizerBuilder setGrantUri(String grantUri)
            throws URISyntaxException, InsecureSchemeUriException {
        // The grant URI must be an https URI, like the token and revoke URIs.
        validateSecureUri(grantUri);
        _grantUri = grantUri;
        return this;
    }

    @Override
    public IOAuthCodeGrantAuthorizerBuilder setRedirectUri(String redirectUri)
            throws URISyntaxException, InsecureSchemeUriException {
        // any scheme is permitted, but the URI must be absolute
        validateAbsoluteUri(redirectUri);
        // This URI is always the one navigations are matched against, even when an out-of-band
        // mode sends a different URI to the server.
        _matchRedirectUri = redirectUri;
        return this;
    }

    @Override
    public IOAuthCodeGrantAuthorizerBuilder setRedirectMode(RedirectMode redirectMode) {
        _redirectMode = redirectMode;
        return this;
    }

    @Override
    public IOAuthCodeGrantAuthorizerBuilder setCodeGrantSource(IOAuthCodeGrantSource grantSource) {
        _codeGrantSource = grantSource;
        return this;
    }

    @Override
    public IOAuthCodeGrantAuthorizerBuilder setGrantCode(String authCode) {
        // Only stored here; build() wraps it in a CodeGrantSource.
        _authCode = authCode;
        return _this();
    }

    private String _grantUri;
    private String _matchRedirectUri;
    private RedirectMode _redirectMode;
    private String _authCode;
    private IOAuthCodeGrantSource _codeGrantSource;

    /**
     * Falls back to REDIRECT_NORMAL when no mode was set, the same default build() applies later,
     * so the serializer and the flow agree on the mode. scopes() here is still the configured
     * value, because baseBuild has not yet replaced it with persisted scopes.
     */
    private void createSerializer() {
        final CodeGrantStateSerializer ser = new CodeGrantStateSerializer(tokenUri(), _grantUri,
                _matchRedirectUri, _redirectMode == null ? RedirectMode.REDIRECT_NORMAL
                                                         : _redirectMode, scopes());
        setSerializer(ser);
    }

    @Override
    public IHttpAuthorizer build() throws UnsupportedRedirectUriException {
        // Must come before baseBuild, which deserializes any persisted state through this
        // serializer.
        createSerializer();

        super.baseBuild();

        // For example, setGrantCode("abc") together with setCodeGrantSource(src) throws
        // IllegalStateException. setGrantCode("abc") alone becomes a one-shot CodeGrantSource.
        if (_authCode != null) {
            if (_codeGrantSource != null) {
                throw new IllegalStateException(
                        "The code grant source and the grant code should not both be set.");
            }

            _codeGrantSource = new CodeGrantSource(_authCode);
        }

        // These checks run after baseBuild, so missing common fields are reported before missing
        // code-grant fields.
        if (_grantUri == null || _matchRedirectUri == null || _codeGrantSource == null) {
            throw new IllegalStateException("the builder has insufficient data");
        }

        if (_authCode == null) {
            // without a grant code, a "urn:" redirect URI requires a valid persisted state
            if (_matchRedirectUri.toLowerCase(Locale.ROOT).startsWith("urn:")) {
                setRequiresValidPersistedState(true);
            }
        }

        if (_redirectMode == null) {
            _redirectMode = RedirectMode.REDIRECT_NORMAL;
        }

        String actualRedirectUri;

        // In out-of-band modes, the fixed out-of-band URI is sent to the servers while
        // _matchRedirectUri is still used to recognise the redirect. In normal mode, both are the
        // caller's URI.
        switch (_redirectMode) {
        case REDIRECT_OOB:
            actualRedirectUri = REDIRECT_OOB_URI;
            break;
        case REDIRECT_OOB_AUTO:
            actualRedirectUri = REDIRECT_OOB_AUTO_URI;
            break;
        case REDIRECT_NORMAL:
        default:
            actualRedirectUri = _matchRedirectUri;
            break;
        }

        // The client authentication, transport and JSON factory come from baseBuild, so the
        // factory can only be filled after it has run.
        OAuthCodeGrantTokenFlowFactory factory = new OAuthCodeGrantTokenFlowFactory()
                                                                                     .setClientId(
                                                                                             clientId())
                                                                                     .setGrantUri(
                                                                                             _grantUri)
                                                                                     .setRedirectUri(
                                                                                             actualRedirectUri)
                                                                                     .setMatchRedirectUri(
                                                                                             _matchRedirectUri)
                                                                                     .setTokenUri(
                                                                                             tokenUri())
                                                                                     .setScopes(
                                                                                             scopes())
                                                                                     .setCodeGrantSource(
                                                                                             _codeGrantSource)
                                                                                     .setOffThreadExecutor(
                                                                                             offThreadExecutor())
                                                                                     .setCallbackExecutor(
                                                                                             callbackExecutor())
                                                                                     .setHttpTransport(
                                                                                             transport())
                                                                                     .setJsonFactory(
                                                                                             jsonFactory())
                                                                                     .setClientAuthentication(
                                                                                             clientAuthentication());

        // An InvalidPersistentStateException from the authorizer constructor reaches the caller
        // wrapped in UnsupportedRedirectUriException.
        try {
            return new OAuthAuthorizer(this, factory);
        } catch (InvalidPersistentStateException e) {
            throw new UnsupportedRedirectUriException(e);
        }
    }

    /**
     * A one-shot source: the first request hands the stored code straight to the consumer, and
     * every later request reports failure because the code is cleared after use.
     */
    private class CodeGrantSource implements IOAuthCodeGrantSource {
        private String _authCode;

        CodeGrantSource(String authCode) {
            _authCode = authCode;
        }

        @Override
        public void requestAuthorizationCode(String requestUri, IOAuthCodeGrantConsumer consumer) {
            // The delivery branch casts the consumer to IOAuthCodeGrantDirectConsumer, which
            // OAuthCodeGrantTokenFlow implements. Nulling the code after delivery sends any second
            // call into this failure branch.
            if (_authCode == null) {
                consumer.grantAcquisitionFailure(new IllegalStateException(
                        "The auth code was already consumed."));
            } else {
                ((IOAuthCodeGrantDirectConsumer) consumer).acceptGrantCode(_authCode);
                _authCode = null;
            }
        }
    }

    @Override
    IOAuthCodeGrantAuthorizerBuilder _this() {
        return this;
    }
}
