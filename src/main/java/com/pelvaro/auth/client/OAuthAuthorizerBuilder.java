/*
 * Collects OAuth2 client settings through fluent setters and, in baseBuild, turns them into the
 * objects a concrete authorizer needs. Those objects are Google client-authentication and
 * bearer-token access objects, an HTTP transport and a JSON factory. Each setter stores one value
 * and returns _this(), so a subclass gets its own builder type back and can chain its extra
 * setters. A subclass must call setSerializer before baseBuild, because baseBuild decrypts any
 * persisted state with the crypto agent and then deserializes it with that serializer. After
 * baseBuild, the protected accessors hand the finished values to the subclass.
 */
package com.pelvaro.auth.client;

import com.pelvaro.auth.client.persist.CommonMessage;
import com.pelvaro.auth.client.persist.IAuthStateSerializer;
import com.pelvaro.auth.client.persist.IPersistCryptoAgent;
import com.pelvaro.auth.client.persist.NullPersistCryptoAgent;
import com.pelvaro.auth.client.persist.SerializedParamMismatchException;
import com.pelvaro.foundation.CommonMessageHeaderParser;
import com.pelvaro.proto.comm.http.auth.AuthPersistence;
import com.google.api.client.auth.oauth2.BearerToken;
import com.google.api.client.auth.oauth2.ClientParametersAuthentication;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.http.BasicAuthentication;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.json.JsonFactory;
import com.google.protobuf.InvalidProtocolBufferException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.Executor;

/**
 * OAuth2 Authorizer builder.
 * 
 * Common base class for classes that provide an "inner" scoping level in OAuth settings, eg, for Authorization Code Grant (ACG).
 */
abstract class OAuthAuthorizerBuilder<IDerivedAuthBuilder extends IOAuthAuthorizerBuilder<?>>
        implements IOAuthAuthorizerBuilder<IDerivedAuthBuilder> {

    /**
     * Enumeration for ways to access a resource.
     */
    protected enum ResourceAccessMethod {
        /**
         * put the token in an Authorization header.
         */
        AUTHORIZATION_HEADER,

        /**
         * put the token in the POST body of a form-encoded request.
         */
        FORM_ENCODED_BODY,

        /**
         * put the token in the query string parameter.
         */
        QUERY_PARAMETER
    }

    /**
     * These fixed redirect URIs are sent to the authorization server in place of the caller's
     * redirect URI when a subclass chooses an out-of-band redirect mode.
     */
    static final String REDIRECT_OOB_AUTO_URI = "urn:ietf:wg:oauth:2.0:oob:auto";
    static final String REDIRECT_OOB_URI = "urn:ietf:wg:oauth:2.0:oob";

    public OAuthAuthorizerBuilder() {
    }

    @SuppressWarnings("unchecked")
    public IDerivedAuthBuilder setCallbackExecutor(Executor executor) {
        _callbackExecutor = executor;
        return _this();
    }

    @SuppressWarnings("unchecked")
    public IDerivedAuthBuilder setOffThreadExecutor(Executor executor) {
        _offThreadExecutor = executor;
        return _this();
    }

    @SuppressWarnings("unchecked")
    public IDerivedAuthBuilder setHttpTransport(HttpTransport transportType) {
        _httpTransport = transportType;
        return _this();
    }

    @SuppressWarnings("unchecked")
    public IDerivedAuthBuilder setJsonProcessor(JsonProcessor jsonProcessor) {
        _jsonProcessor = jsonProcessor;
        return _this();
    }

    @SuppressWarnings("unchecked")
    public IDerivedAuthBuilder setCryptoAgent(IPersistCryptoAgent agent) {
        _cryptoAgent = agent;
        return _this();
    }

    @SuppressWarnings("unchecked")
    public IDerivedAuthBuilder setPersistentState(byte[] persistedAuthState) {
        _persisted = persistedAuthState;
        return _this();
    }

    @SuppressWarnings("unchecked")
    public IDerivedAuthBuilder setClientId(String clientId) {
        _clientId = clientId;
        return _this();
    }

    @SuppressWarnings("unchecked")
    public IDerivedAuthBuilder setTokenUri(String tokenUri) throws URISyntaxException,
            InsecureSchemeUriException {
        // A rejected URI throws before the field is assigned, so a failed call leaves any earlier
        // token URI in place.
        validateSecureUri(tokenUri);
        _tokenUri = tokenUri;
        return _this();
    }

    @SuppressWarnings("unchecked")
    public IDerivedAuthBuilder setRevokeUri(String revokeUri) throws InsecureSchemeUriException,
            URISyntaxException {
        // The revoke URI must pass the same https-only check as the token URI.
        validateSecureUri(revokeUri);
        _revokeUri = revokeUri;
        return _this();
    }

    @SuppressWarnings("unchecked")
    public IDerivedAuthBuilder setScopes(String[] scopes) {
        _scopes = scopes;
        return _this();
    }

    @SuppressWarnings("unchecked")
    public IDerivedAuthBuilder setScope(String scope) {
        // Wraps the single scope in a one-element array, so a later setScope or setScopes call
        // replaces it rather than adding to it.
        return setScopes(new String[] { scope });
    }

    @SuppressWarnings("unchecked")
    public IDerivedAuthBuilder setClientAuthenticationMethod(ClientAuthenticationMethod method) {
        _clientAuthMethod = method;
        return _this();
    }

    @SuppressWarnings("unchecked")
    public IDerivedAuthBuilder setTokenAgentFactory(ITokenAgentFactory factory) {
        _tokenAgentFactory = factory;
        return _this();
    }

    /**
     * Must run after the subclass has called every setter it needs, including setSerializer. It
     * fills in defaults, restores persisted state and converts settings to library objects, and it
     * throws IllegalStateException when the client id, token URI, token agent factory or
     * off-thread executor is missing.
     */
    protected void baseBuild() {
        if (_cryptoAgent == null) {
            // Defaulting the agent here means the persisted-state decryption below always has an
            // agent to call.
            _cryptoAgent = new NullPersistCryptoAgent();
        }

        if (_persisted != null) {
            try {
                // Any failure to unwrap, decrypt or deserialize is printed and not rethrown, which
                // leaves _persistedState null so the configured scopes stay in effect.
                _persistedState = parseAndValidatePersistedAuthState(_persisted);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (_persistedState != null) {
                // Scopes restored from readable persisted state replace whatever setScopes
                // supplied.
                _scopes = Scope.toMulti(_persistedState.getAuthScope());
            }
        }

        // common instance data ...
        if (_clientId == null || _tokenUri == null || _tokenAgentFactory == null) {
            throw new IllegalStateException("the builder has insufficient data");
        }

        if (_offThreadExecutor == null) {
            throw new IllegalStateException("the builder has insufficient data");
        }

        if (_clientSecret == null) {
            // assume that an empty secret may be used
            // (but we need non-null for injecting into the client authentication scheme data...)
            _clientSecret = ""; //$NON-NLS-1$
        }

        // translate client authentication data to Google library objects...
        switch (_clientAuthMethod) {
        // With client-parameters authentication, the id and secret go into the token request body.
        // Basic authentication is the default and is also used for any other enum value; it sends
        // them as an HTTP Basic Authorization header.
        case CLIENT_PARAMETERS_AUTHENTICATION:
            _clientAuthentication = new ClientParametersAuthentication(_clientId, _clientSecret);
            break;
        case BASIC_AUTHENTICATION:
        default:
            _clientAuthentication = new BasicAuthentication(_clientId, _clientSecret);
            break;
        }

        // translate resource access data to Google library objects...
        switch (_resAccessMethod) {
        // Maps the resource access choice to the Google bearer-token method that places the access
        // token in a form body, a query parameter or, by default, the Authorization header.
        case FORM_ENCODED_BODY:
            _accessMethod = BearerToken.formEncodedBodyAccessMethod();
            break;
        case QUERY_PARAMETER:
            _accessMethod = BearerToken.queryParameterAccessMethod();
            break;
        case AUTHORIZATION_HEADER:
        default:
            _accessMethod = BearerToken.authorizationHeaderAccessMethod();
            break;
        }

        // Converts the chosen transport kind and JSON processor into the Google library objects
        // that the token requests use.
        _transport = _httpTransport.createGoogleTransport();
        _jsonFactory = _jsonProcessor.createGoogleJson();
    }

    protected static void validateSecureUri(String uriString) throws URISyntaxException,
            InsecureSchemeUriException {
        URI u = new URI(uriString);
        if (u.getScheme() == null) {
            throw new InsecureSchemeUriException();
        }
        if (0 != u.getScheme().compareToIgnoreCase("https")) { //$NON-NLS-1$
            throw new InsecureSchemeUriException();
        }
        if (u.isOpaque()) {
            throw new URISyntaxException(uriString, "Opaque URIs not permitted (use \"https://...\")"); //$NON-NLS-1$
        }
    }

    /**
     * Accepts any absolute URI, whatever its scheme, and opaque URIs count as absolute. For
     * example, "myapp:/cb" and "urn:ietf:wg:oauth:2.0:oob" pass, while "/cb" throws
     * InsecureSchemeUriException.
     */
    protected static void validateAbsoluteUri(String uriString) throws URISyntaxException,
            InsecureSchemeUriException {
        URI u = new URI(uriString);
        if (u.isAbsolute() == false) {
            throw new InsecureSchemeUriException("URI must be an absolute URI."); //$NON-NLS-1$
        }
    }

    private IPersistCryptoAgent _cryptoAgent;
    private byte[] _persisted;
    private String _clientId;
    private String _clientSecret;
    private String _tokenUri;
    private String _revokeUri;
    private String[] _scopes;
    /**
     * These defaults apply when no setter is called: Basic client authentication, the
     * Authorization header for tokens, the HttpURLConnection transport and the Gson processor.
     */
    private ClientAuthenticationMethod _clientAuthMethod = ClientAuthenticationMethod.BASIC_AUTHENTICATION;
    private ResourceAccessMethod _resAccessMethod = ResourceAccessMethod.AUTHORIZATION_HEADER;
    private ITokenAgentFactory _tokenAgentFactory;
    private Executor _callbackExecutor;
    private Executor _offThreadExecutor;
    private HttpTransport _httpTransport = HttpTransport.HttpURLConnection;
    private JsonProcessor _jsonProcessor = JsonProcessor.chooseGson();
    /**
     * Set only by baseBuild when persisted bytes are present and can be read; otherwise null.
     */
    private AuthPersistence.OAuthState _persistedState;

    /**
     * These four are derived in baseBuild and stay null until it has run.
     */
    private Credential.AccessMethod _accessMethod;
    private HttpExecuteInterceptor _clientAuthentication;
    private com.google.api.client.http.HttpTransport _transport;
    private JsonFactory _jsonFactory;

    /**
     * Parses the common message header from the persisted bytes. Only for message version 1 does
     * it pass the header's payload to the crypto agent for decryption. Any other version throws
     * SerializedParamMismatchException naming the version; for example, version 2 gives "Persisted
     * data version 2 unknown."
     */
    static byte[] unwrapAndDecryptPersistedAuthState(byte[] persisted, IPersistCryptoAgent agent)
            throws SerializedParamMismatchException, InvalidProtocolBufferException {
        CommonMessageHeaderParser header = CommonMessage.parser();
        header.parse(persisted);
        switch (header.getMessageVersion()) {
        case 1:
            byte[] decrypted = agent.decryptMessage(header.getMessageData());
            return decrypted;
        default:
            throw new SerializedParamMismatchException("Persisted data version "
                    + header.getMessageVersion() + " unknown.");
        }
    }

    /**
     * Needs _serializer already set; the decrypted bytes are handed to it as they are.
     */
    private AuthPersistence.OAuthState parseAndValidatePersistedAuthState(byte[] persisted)
            throws SerializedParamMismatchException, InvalidProtocolBufferException {
        byte[] rawParams = unwrapAndDecryptPersistedAuthState(persisted, _cryptoAgent);

        AuthPersistence.OAuthState oAuthState = _serializer.deserializeAuthState(rawParams);

        return oAuthState;
    }

    protected String clientId() {
        return _clientId;
    }

    protected String clientSecret() {
        return _clientSecret;
    }

    protected String tokenUri() {
        return _tokenUri;
    }

    protected String revokeUri() {
        return _revokeUri;
    }

    protected String[] scopes() {
        return _scopes;
    }

    protected HttpExecuteInterceptor clientAuthentication() {
        return _clientAuthentication;
    }

    protected Credential.AccessMethod accessMethod() {
        return _accessMethod;
    }

    protected ITokenAgentFactory tokenAgentFactory() {
        return _tokenAgentFactory;
    }

    protected IPersistCryptoAgent cryptoAgent() {
        return _cryptoAgent;
    }

    protected IAuthStateSerializer serializer() {
        return _serializer;
    }

    protected Executor callbackExecutor() {
        return _callbackExecutor;
    }

    protected Executor offThreadExecutor() {
        return _offThreadExecutor;
    }

    protected com.google.api.client.http.HttpTransport transport() {
        return _transport;
    }

    protected JsonFactory jsonFactory() {
        return _jsonFactory;
    }

    protected AuthPersistence.OAuthState persistedState() {
        return _persistedState;
    }

    /**
     * False unless a subclass turns it on through setRequiresValidPersistedState.
     */
    protected boolean requiresValidPersistedState() {
        return _requiresValidPersistedState;
    }

    /**
     * Package-private, so only builders in this package can supply the serializer that baseBuild
     * uses.
     */
    @SuppressWarnings("unchecked")
    IDerivedAuthBuilder setSerializer(IAuthStateSerializer s) {
        _serializer = s;
        return _this();
    }

    @SuppressWarnings("unchecked")
    IDerivedAuthBuilder setRequiresValidPersistedState(boolean newValueRequired) {
        _requiresValidPersistedState = newValueRequired;
        return _this();
    }

    private IAuthStateSerializer _serializer;

    private boolean _requiresValidPersistedState;

    /**
     * Returns this builder typed as the derived builder, for fluent chaining.
     * 
     * @return derived instance
     */
    abstract IDerivedAuthBuilder _this();
}
