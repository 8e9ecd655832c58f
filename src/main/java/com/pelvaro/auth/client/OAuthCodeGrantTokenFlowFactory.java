/*
 * Holds the code-grant settings that OAuthCodeGrantAuthorizerBuilder fills through chained
 * setters, and creates an OAuthCodeGrantTokenFlow from them each time createInitialFlow is called.
 * The getters are read by the flow's constructor, which copies each value into its own fields. A
 * later setter call therefore changes only flows created afterwards.
 */
package com.pelvaro.auth.client;

import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.json.JsonFactory;

import java.util.concurrent.Executor;

class OAuthCodeGrantTokenFlowFactory implements IOAuthInitialFlowFactory {

    String clientId() {
        return _clientId;
    }

    String grantUri() {
        return _grantUri;
    }

    /**
     * The builder sets this to the URI sent to the servers, and sets matchRedirectUri to the URI
     * that navigations are checked against.
     */
    String redirectUri() {
        return _redirectUri;
    }

    String matchRedirectUri() {
        return _matchRedirectUri;
    }

    String tokenUri() {
        return _tokenUri;
    }

    String[] scopes() {
        return _scopes;
    }

    /**
     * The same source object is shared by every flow this factory creates.
     */
    IOAuthCodeGrantSource codeGrantSource() {
        return _codeGrantSource;
    }
    
    Executor offThreadExecutor() {
        return _offThreadExecutor;
    }

    Executor callbackExecutor() {
        return _callbackExecutor;
    }

    /**
     * These three are Google library objects that the builder derives in baseBuild.
     */
    com.google.api.client.http.HttpTransport transport() {
        return _httpTransport;
    }

    JsonFactory json() {
        return _jsonFactory;
    }

    HttpExecuteInterceptor clientAuthentication() {
        return _clientAuthentication;
    }

    /**
     * Each setter only stores its value and returns this, so the builder can chain all settings in
     * one expression.
     */
    OAuthCodeGrantTokenFlowFactory setClientId(String clientId) {
        _clientId = clientId;
        return this;
    }

    OAuthCodeGrantTokenFlowFactory setGrantUri(String grantUri) {
        _grantUri = grantUri;
        return this;
    }

    OAuthCodeGrantTokenFlowFactory setRedirectUri(String redirectUri) {
        _redirectUri = redirectUri;
        return this;
    }

    OAuthCodeGrantTokenFlowFactory setMatchRedirectUri(String matchRedirectUri) {
        _matchRedirectUri = matchRedirectUri;
        return this;
    }

    OAuthCodeGrantTokenFlowFactory setTokenUri(String tokenUri) {
        _tokenUri = tokenUri;
        return this;
    }

    OAuthCodeGrantTokenFlowFactory setScopes(String[] scopes) {
        _scopes = scopes;
        return this;
    }

    OAuthCodeGrantTokenFlowFactory setCodeGrantSource(IOAuthCodeGrantSource codeGrantSource) {
        _codeGrantSource = codeGrantSource;
        return this;
    }
    
    OAuthCodeGrantTokenFlowFactory setOffThreadExecutor(Executor offThreadExecutor) {
        _offThreadExecutor = offThreadExecutor;
        return this;
    }

    OAuthCodeGrantTokenFlowFactory setCallbackExecutor(Executor callbackExecutor) {
        _callbackExecutor = callbackExecutor;
        return this;
    }

    OAuthCodeGrantTokenFlowFactory setHttpTransport(com.google.api.client.http.HttpTransport transport) {
        _httpTransport = transport;
        return this;
    }

    OAuthCodeGrantTokenFlowFactory setJsonFactory(JsonFactory json) {
        _jsonFactory = json;
        return this;
    }

    OAuthCodeGrantTokenFlowFactory setClientAuthentication(HttpExecuteInterceptor clientAuthentication) {
        _clientAuthentication = clientAuthentication;
        return this;
    }

    /**
     * Each call builds a new flow that shares the same code grant source. With a one-shot source
     * built from a grant code, only the first request for a code receives it.
     */
    public IAuthorizationFlow createInitialFlow(IAuthFlowCompletion callback) {
        return new OAuthCodeGrantTokenFlow(this, callback);
    }

    private Executor _callbackExecutor;

    private IOAuthCodeGrantSource _codeGrantSource;

    private String _tokenUri;

    private String[] _scopes;

    private String _redirectUri;

    private String _matchRedirectUri;

    private String _grantUri;

    private String _clientId;
    
    private Executor _offThreadExecutor;

    private com.google.api.client.http.HttpTransport _httpTransport;

    private JsonFactory _jsonFactory;

    private HttpExecuteInterceptor _clientAuthentication;
}
