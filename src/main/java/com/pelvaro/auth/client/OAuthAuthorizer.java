package com.pelvaro.auth.client;

import com.pelvaro.auth.client.persist.CommonMessage;
import com.pelvaro.auth.client.persist.IAuthStateSerializer;
import com.pelvaro.auth.client.persist.IPersistCryptoAgent;
import com.pelvaro.foundation.AsyncTaskSerializedRunner;
import com.pelvaro.foundation.IAsyncTask;
import com.pelvaro.foundation.IAsyncTaskCompletionCallback;
import com.pelvaro.proto.comm.http.auth.AuthPersistence;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.CredentialRefreshListener;
import com.google.api.client.auth.oauth2.TokenErrorResponse;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpResponseInterceptor;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.UrlEncodedContent;
import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.util.Key;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

// OAuth implementation of the IHttpAuthorizer interface.
class OAuthAuthorizer
    implements IHttpAuthorizer, ITokenAgentListener, CredentialRefreshListener,
               IAuthFlowCompletion
{
    // Defense against the client's clock being a little ahead of the server.
    final static long kExpirationClockErrorMargin = 5;

    private static Logger _log = AuthLogger.get();

    // Callbacks passed in by callers are run on this executor.
    private final Executor _callbackExecutor;

    // Must never be invoked on the applications main thread.
    private final Executor _offThreadExecutor;

    // The task runner is used to process calls to requestTokenAgent() and
    // revoke() on the off-thread executor.
    //
    // Important: the implementation relies on the task runner processing
    // these tasks one-at-a-time.
    private AsyncTaskSerializedRunner _taskRunner;

    private final HttpTransport _httpTransport;

    private final JsonFactory _jsonFactory;

    // Crypto agent for encrypting persisted authorization state.
    private final IPersistCryptoAgent _cryptoAgent;

    private final IAuthStateSerializer _serializer;

    private final String _tokenUri;
    private final String _revokeUri;

    // The client authentication used on self-refresh and revoke requests.
    private final HttpExecuteInterceptor _clientAuthentication;

    // The access method used on a credential on self-refresh.
    private final Credential.AccessMethod _accessMethod;

    // The flow factory passed to the constructor for creating initial
    // authorization flows.
    private final IOAuthInitialFlowFactory _initialFlowFactory;

    private final TokenAgentFactory _tokenAgentFactory;

    // Authorized from here:
    private IHttpTokenAgent _tokenAgent;
    private Credential _credential;
    private String[] _scopes;

    // One-way flag: set once authorization is revoked or has permanently
    // failed.
    private boolean _dead;

    private final HashMap<IHttpAuthUpdateListener, IHttpAuthUpdateListener>
        _updateListeners;

    private final TokenConsumerErrorHandler _tokConsumerErrorHandler;
    private final RevokeCallbackErrorHandler _revokeCallbackErrorHandler;
    private final UpdateListenerErrorHandler _updateListenerErrorHandler;

    // While not null, an authorization flow is active. On success its
    // result becomes the _tokenAgent and this reference is reset.
    private IAuthorizationFlow _authFlow;

    // When not null, this is the current consumer of a TokenAgent from the
    // current authorization flow. Not null when _authFlow is not null.
    private IHttpTokenConsumer _waitingConsumer;

    public OAuthAuthorizer(OAuthAuthorizerBuilder<?> builder,
                           IOAuthInitialFlowFactory flowFactory)
            throws InvalidPersistentStateException
    {
        _callbackExecutor = builder.callbackExecutor();
        _offThreadExecutor = builder.offThreadExecutor();
        _taskRunner = new AsyncTaskSerializedRunner(_offThreadExecutor, _log);

        _httpTransport = builder.transport();

        _jsonFactory = builder.jsonFactory();

        _cryptoAgent = builder.cryptoAgent();
        _serializer = builder.serializer();

        _tokenUri = builder.tokenUri();
        _revokeUri = builder.revokeUri();
        _setScopes(builder.scopes());

        _clientAuthentication = builder.clientAuthentication();
        _accessMethod = builder.accessMethod();

        _initialFlowFactory = flowFactory;
        _tokenAgentFactory = (TokenAgentFactory) builder.tokenAgentFactory();

        _updateListeners = new HashMap<IHttpAuthUpdateListener, IHttpAuthUpdateListener>();

        _tokConsumerErrorHandler = new TokenConsumerErrorHandler();
        _revokeCallbackErrorHandler = new RevokeCallbackErrorHandler();
        _updateListenerErrorHandler = new UpdateListenerErrorHandler();

        // Restore any persisted state; throws if valid state is required
        // but absent.
        processPersistentState(builder.persistedState(),
                               builder.requiresValidPersistedState());
    }

    // May be invoked from any thread.
    @Override
    public void requestTokenAgent(IHttpTokenConsumer consumer)
    {
        IHttpTokenConsumer consumerProxy;

        consumerProxy = CallbackExecutor.proxy(IHttpTokenConsumer.class, consumer,
                                               _callbackExecutor, _tokConsumerErrorHandler);

        _taskRunner.addTask(new RequestTokenAgentTask(consumerProxy));

        // Notice no access to _tokenAgent here. It's not safe to touch that
        // relative to an authorization flow completion. That also means we
        // must use a task to handle the case where we need to refresh the
        // consumer's token agent.
    }

    // May be invoked from any thread.
    @Override
    public void revoke(IRevokeTokenCallback revokeCallback)
    {
        IRevokeTokenCallback proxy;

        proxy = CallbackExecutor.proxy(IRevokeTokenCallback.class,
                revokeCallback, _callbackExecutor, _revokeCallbackErrorHandler);

        _taskRunner.addTask(new RevokeTokenTask(proxy));
    }

    // May be invoked from any thread.
    @Override
    public byte[] getPersistentState()
    {
        TokenAgent tokAgent;
        byte[] stateMessage;

        synchronized (this) {
            if (_dead || _credential == null) {
                throw new IllegalStateException("not authorized");
            }
            // Only an unexpired access token is persisted; with a margin of 0 a credential
            // expiring in exactly 0 seconds counts as expired and only the refresh token and
            // scopes are saved.
            tokAgent = _isExpired(_credential, 0) ? null : (TokenAgent) _tokenAgent;

            ITokenType tokType;
            AuthPersistence.AccessInfo accessInfo = null;

            if (tokAgent != null) {
                tokType = tokAgent.tokenType();
                accessInfo = tokType.persistAccessInfo(_credential);
            }

            stateMessage = _serializer.serializeAuthState(_credential.getRefreshToken(),
                                                          accessInfo, _scopes);
        }

        // Encryption and framing run outside the lock because the serialized bytes are already a
        // snapshot of the state taken under it.
        stateMessage = _cryptoAgent.encryptMessage(stateMessage);
        stateMessage = CommonMessage.composer().compose(stateMessage);

        return stateMessage;
    }

    @Override
    public String[] getAuthorizedScopes()
    {
        String []theScopes = _scopes;

        if (theScopes != null) {
            theScopes = Arrays.copyOf(theScopes, theScopes.length);
        }

        return theScopes;
    }

    @Override
    public void registerUpdateListener(IHttpAuthUpdateListener listener)
    {
        IHttpAuthUpdateListener listenerProxy;

        listenerProxy = CallbackExecutor.proxy(IHttpAuthUpdateListener.class, listener,
                                               _callbackExecutor, _updateListenerErrorHandler);

        synchronized (_updateListeners) {
            _updateListeners.put(listener, listenerProxy);
        }
    }

    @Override
    public void unregisterUpdateListener(IHttpAuthUpdateListener listener)
    {
        synchronized (_updateListeners) {
            _updateListeners.remove(listener);
        }
    }


    private void _setScopes(String[] requestedScopes)
    {
        if (requestedScopes != null && requestedScopes.length != 0) {
            _scopes = Scope.makeCanonical(requestedScopes);
        }
    }

    // Task that supplies a token agent to a consumer, running an
    // authorization flow first if needed.
    class RequestTokenAgentTask implements IAsyncTask, Runnable, IAsyncTaskCompletionCallback,
            IAuthFlowCompletion
    {
        private final IHttpTokenConsumer _tokenConsumer;
        private IAsyncTaskCompletionCallback _completionCallback;

        public RequestTokenAgentTask(IHttpTokenConsumer consumer)
        {
            _tokenConsumer = consumer;
        }

        @Override
        public void start(IAsyncTaskCompletionCallback completion)
        {
            _completionCallback = completion;
            try {
                // If the executor rejects the task, fail the consumer and
                // complete the task immediately.
                _offThreadExecutor.execute(this);
            }
            catch (Throwable throwable) {
                _tokenConsumer.authorizationFailed(ExceptionUtils.toException(throwable));
                completeTask();
            }
        }

        @Override
        public void complete()
        {
            completeTask();
        }

        void completeTask()
        {
            // Clearing the waiting consumer before completing the task means the next queued task
            // never sees a stale consumer in createTokenFlow.
            synchronized (OAuthAuthorizer.this) {
                _waitingConsumer = null;
            }
            _completionCallback.complete();
        }

        @Override
        public void run()
        {
            IHttpTokenAgent tokenAgent = null;

            IAuthorizationFlow nextNeededFlow = null;

            Exception stopException = null;

            synchronized (OAuthAuthorizer.this) {
                try {
                    // Always immediately fail if we're dead. Drop the token
                    // agent if the credential has expired.
                    if (_dead) {
                        throw new IllegalStateException("Token revoked.");
                    }

                    // The margin treats a token with 5 or fewer seconds left as already expired,
                    // e.g. expiresIn of 4 drops the agent and forces a refresh flow.
                    if (_credential != null && _isExpired(_credential, kExpirationClockErrorMargin)) {
                        _tokenAgent = null;
                    }

                    tokenAgent = _tokenAgent;

                    // The flow is activated outside the lock since it may
                    // run user code.
                    if (_tokenAgent == null) {
                        // createTokenFlow may throw; the exception is caught below and reported to
                        // the consumer instead of activating anything.
                        _authFlow = createTokenFlow();
                        nextNeededFlow = _authFlow;
                    }
                }
                catch (Exception exception) {
                    stopException = exception;
                }
            }

            // Only one of the three outcomes runs. When a flow is activated, the task stays open
            // until the flow calls handleAuthSuccess or handleAuthFailure, which keeps later tasks
            // queued behind it.
            if (nextNeededFlow != null) {
                nextNeededFlow.activate();
            }
            else if (stopException == null) {
                _tokenConsumer.acceptTokenAgent(tokenAgent);
                completeTask();
            }
            else {
                _tokenConsumer.authorizationFailed(stopException);
                completeTask();
            }
        }

        // Must be called while holding the authorizer's lock.
        IAuthorizationFlow createTokenFlow()
        {
            // flow starts and must complete before task is complete, so
            // we're safe to use ourself as the basis for the completion.
            if (_waitingConsumer != null) {
                // A waiting consumer left here means an earlier task never completed. This should
                // not happen while the runner runs tasks one at a time.
                throw new IllegalStateException(
                        "Unrecoverable inconsistent authorizer state.");
            }

            _waitingConsumer = _tokenConsumer;

            IAuthorizationFlow nextFlow;

            if (_authFlow != null) {
                throw new IllegalStateException("Authorizer already has flow in progress.");
            }
            else if (_credential != null) {
                // With a credential but no usable agent, the refresh token is used instead of
                // starting a new initial authorization.
                nextFlow = new OAuthRefreshTokenFlow(
                        _credential, _offThreadExecutor,
                        OAuthAuthorizer.this, this);
            }
            else {
                nextFlow = _initialFlowFactory.createInitialFlow(this);
            }
            return nextFlow;
        }


        // Used as the completion callback from authorization flows; completes
        // the task after the authorizer has handled the result.
        @Override
        public void handleAuthSuccess(TokenResponse tokenResponse)
        {
            // The authorizer updates its state and hands the agent to _waitingConsumer before
            // completeTask clears that consumer; reversing the order would lose the consumer.
            OAuthAuthorizer.this.handleAuthSuccess(tokenResponse);
            completeTask();
        }

        @Override
        public void handleAuthFailure(Exception authException)
        {
            OAuthAuthorizer.this.handleAuthFailure(authException);
            completeTask();
        }
    }

    class TokenConsumerErrorHandler implements CallbackExecutor.IErrorHandler
    {
        @Override
        public void onError(Exception exception, Object proxyTarget, Method method, Object[] args)
        {
            IHttpTokenConsumer target;

            target = (IHttpTokenConsumer) proxyTarget;
            target.authorizationFailed(exception);
        }
    }

    class RevokeCallbackErrorHandler implements CallbackExecutor.IErrorHandler
    {
        @Override
        public void onError(Exception exception, Object proxyTarget, Method method, Object[] args)
        {
            IRevokeTokenCallback callback = (IRevokeTokenCallback)proxyTarget;
            callback.onFailure(exception);
        }
    }

    class UpdateListenerErrorHandler implements CallbackExecutor.IErrorHandler
    {
        @Override
        public void onError(Exception exception, Object proxyTarget, Method method, Object[] args)
        {
            // Update listener failures are only logged, because there is no caller to report them
            // to.
            String errorMessage = "ERROR: Uncaught exception occured within IHttpAuthUpdateListener.handleUpdate()\n\n" + ExceptionUtils.getStackTraceAsString(exception);
            _log.severe(errorMessage);
            exception.printStackTrace();
        }
    }

    private static boolean _isExpired(Credential credential, long errorMargin)
    {
        // getExpiresInSeconds is relative to now, so the same credential can pass this check and
        // later fail it.
        Long expiresIn = credential.getExpiresInSeconds();

        if (expiresIn == null) {
            // unknown expiration - not considered expired.
            return false;
        }
        // A value of exactly the margin counts as expired, e.g. expiresIn of 5 with margin 5.
        return expiresIn <= errorMargin;
    }

    // Invoked from the constructor to process the persistent authorization
    // state without having the object visible to other threads. Occurs
    // before the object is observable, so no synchronization is needed here.
    protected void processPersistentState(AuthPersistence.OAuthState persistState,
                                          boolean requireValidPersistentState)
        throws InvalidPersistentStateException
    {
        if (persistState != null) {
            _processPersistentState(persistState);
        }

        // Now test to see if we're in the desired post-condition.
        if (_credential == null && requireValidPersistentState) {
            // We are to have persistent state and don't.
            throw new InvalidPersistentStateException(
                    "persistent state absent or invalid");
        }
    }

    // Restores the credential, the scopes and, if the access token is still
    // valid, a token agent from persisted state.
    protected void _processPersistentState(AuthPersistence.OAuthState persistState)
    {
        String accessToken,
               refreshToken;

        IHttpTokenAgent tokenAgent;

        try {
            ITokenType tokenType =
                    TokenTypeFactory.createTokenTypeFor(persistState);

            Credential credential =
                    tokenType.createCredential(persistState, makeSelfRefreshCredentialBuilder());

            accessToken = credential.getAccessToken();
            refreshToken = credential.getRefreshToken();

            if (_isExpired(credential, kExpirationClockErrorMargin)) {
                accessToken = null;
            }

            // An empty refresh token is treated as absent so it is neither used for refresh nor
            // counted as restorable state.
            if (refreshToken != null && refreshToken.isEmpty()) {
                refreshToken = null;
            }

            // With nothing usable, the authorizer stays unauthorized and no fields are touched.
            if (accessToken == null && refreshToken == null) {
                return;
            }

            String []theScopes = Scope.makeCanonical(persistState.getAuthScope());

            // If the access token is expired, a token agent wouldn't provide
            // any value, so we use a null agent as an indicator that we must
            // get our first access token with the refresh token we have.
            tokenAgent = accessToken != null
                         ? _tokenAgentFactory.create(
                            credential, theScopes, tokenType, this)
                         : null;

            // now that the state is successfully loaded, associate it with
            // the authorizer
            _setScopes(theScopes);
            _credential = credential;
            _tokenAgent = tokenAgent;
        }
        catch (InvalidProtocolBufferException e) {
            // Corrupt persisted state is swallowed here; processPersistentState then decides
            // whether absence is an error.
            e.printStackTrace();
        }
    }

    // Creates a credential builder configured by this object, whose
    // credentials refresh themselves and report refreshes back here.
    protected Credential.Builder makeSelfRefreshCredentialBuilder()
    {
        Credential.Builder builder;

        builder = new Credential.Builder(_accessMethod)
                .setTransport(_httpTransport)
                .setJsonFactory(_jsonFactory)
                .setTokenServerEncodedUrl(_tokenUri)
                .setClientAuthentication(_clientAuthentication)
                .addRefreshListener(this);

        return builder;
    }

    // Invoked with a valid TokenResponse on completion of an authorization
    // flow. If no credential is given, one is created from the response.
    protected void handleAuthSuccess(TokenResponse response,
                                     Credential credential)
    {
        String []canonScopes = _scopes;

        // Response scopes are used only when non-empty; otherwise the previously authorized scopes
        // carry over.
        String []responseScopes = Scope.makeCanonical(response.getScope());

        // Prefer the scopes granted in the response, if any.
        if (responseScopes != null && responseScopes.length > 0)
            canonScopes = responseScopes;

        ITokenType responseTokenType =
                TokenTypeFactory.createTokenTypeFor(response);

        // A null credential means a flow produced the response. A self-refresh passes its existing
        // credential so its identity check in onTokenResponse keeps matching.
        if (credential == null) {
            credential =
                    responseTokenType.createCredential(response, makeSelfRefreshCredentialBuilder());
        }

        _log.fine(String.format(
                "new access token expires in %d seconds.",
                credential.getExpiresInSeconds()));

        IHttpTokenAgent tokenAgent = _tokenAgentFactory.create(
                credential, canonScopes, responseTokenType, this);

        handleAuthSuccess(credential, tokenAgent);
    }

    protected void handleAuthSuccess(Credential credential, IHttpTokenAgent tokAgent)
    {
        synchronized (this) {
            // Results that arrive with no active flow are ignored, including self-refresh
            // responses outside a flow.
            if (_authFlow == null) {
                return; // no flow in progress
            }
            else {
                _authFlow = null; // consumed.
                // Now authorized.
                _credential = credential;
                _tokenAgent = tokAgent;
                _setScopes(tokAgent.getAuthorizedScopes());
            }
        }

        // Listeners and the consumer are called outside the lock; they are proxies that run on the
        // callback executor.
        _notifyUpdateListeners();

        IHttpTokenConsumer consumer = _waitingConsumer;

        if (consumer != null) {
            consumer.acceptTokenAgent(tokAgent);
        }
    }

    // IAuthFlowCompletion
    @Override
    public void handleAuthSuccess(TokenResponse tokenResponse)
    {
        handleAuthSuccess(tokenResponse, null);
    }

    @Override
    public void handleAuthFailure(Exception authException)
    {
        synchronized (this) {
            if (_authFlow == null) {
                return; // no flow in progress
            }
            _authFlow = null;
            // An authorization failure is permanent.
            if (authException instanceof AuthorizationFailureException) {
                _dead = true;
            }
        }

        IHttpTokenConsumer consumer = _waitingConsumer;

        if (consumer != null) {
            consumer.authorizationFailed(authException);
        }
    }

    // ITokenAgentListener callback
    @Override
    public void accessTokenFailed(IHttpTokenAgent tokAgent)
    {
        synchronized (this) {
            // The agent is dropped only if it is still current, so a late failure from a replaced
            // agent does not discard its successor.
            if (tokAgent == _tokenAgent) {
                _tokenAgent = null;
            }
        }
    }

    // CredentialRefreshListener callbacks, invoked when the credential
    // refreshes itself.
    @Override
    public synchronized void onTokenResponse(Credential credential,
                                             TokenResponse tokenResponse)
        throws IOException
    {
        // Refreshes of credentials that are no longer current are ignored.
        if (credential != _credential) { // not for us?
            return;
        }

        handleAuthSuccess(tokenResponse, credential);
    }

    @Override
    public synchronized void onTokenErrorResponse(Credential credential,
                                                  TokenErrorResponse tokenError)
        throws IOException
    {
        if (credential != _credential) {
            return;
        }

        handleAuthFailure(ExceptionUtils.createAuthFailExceptionFor(tokenError));
    }

    // Task that revokes the token and then completes.
    class RevokeTokenTask implements IAsyncTask, Runnable
    {
        private IRevokeTokenCallback _revokeCallback;

        private IAsyncTaskCompletionCallback _taskCompletion;

        RevokeTokenTask(IRevokeTokenCallback revokeCallback)
        {
            _revokeCallback = revokeCallback;
        }

        @Override
        public void start(IAsyncTaskCompletionCallback taskCompletion)
        {
            _taskCompletion = taskCompletion;
            try {
                // If the executor rejects the task, fail the callback and
                // complete the task immediately.
                _offThreadExecutor.execute(this);
            }
            catch (Throwable throwable) {
                _revokeCallback.onFailure(ExceptionUtils.toException(throwable));
                _taskCompletion.complete();
            }
        }

        @Override
        public void run()
        {
            _revokeToken(_revokeCallback);
            _taskCompletion.complete();
        }
    }

    // This method must be run on the off-thread executor.
    // This implementation performs an HTTP request to revoke the token.
    private void _revokeToken(IRevokeTokenCallback revokeCallback)
    {
        // Parameters for an HTTP POST to the revoke URI.
        String token;
        String typeHint;

        try
        {
            synchronized (this)
            {
                if (_dead)
                {
                    throw new IllegalStateException("Token already revoked.");
                }

                // The flag is set before any check that can fail, so even a revoke that fails here
                // leaves the authorizer dead and later requests fail.
                _dead = true;

                if (_revokeUri == null)
                    throw new IllegalStateException("No revoke URI provided.");

                if (_credential == null)
                    throw new IllegalStateException("No token to revoke.");

                // If available, the token to revoke is the current refresh
                // token. Otherwise, an access token is used. typeHint tells
                // the server which kind of token is sent.
                token = _credential.getRefreshToken();
                if (token != null)
                {
                    typeHint = "refresh_token";
                }
                else
                {
                    token = _credential.getAccessToken();
                    if (token == null)
                        throw new IllegalStateException("No token to revoke.");
                    typeHint = "access_token";
                }

            }

            // The network request runs outside the lock so other threads can still read state
            // during a slow request.
            _sendRevokeTokenRequest(token, typeHint);
            revokeCallback.onSuccess();
        }
        catch (IOException ex)
        {
            // The response interceptor wraps authorization failures in an
            // IOException; unwrap them for the callback.
            Throwable cause = ex.getCause();
            // AuthorizationFailureException is reported as its own type rather than wrapped in an
            // IOException.
            if (cause instanceof AuthorizationFailureException) {
                revokeCallback.onFailure((AuthorizationFailureException) cause);
            } else {
                revokeCallback.onFailure(ex);
            }
        }
        catch (Exception ex)
        {
            revokeCallback.onFailure(ex);
        }
    }

    private void _sendRevokeTokenRequest(String token, String tokenHint)
        throws IOException
    {
        // POST the token, and the token type hint if given, to the revoke URI.
        HttpRequestFactory requestFactory = _httpTransport.createRequestFactory();

        HashMap<String, String> name_values = new HashMap<String, String>(2);
        name_values.put("token", token);
        if (tokenHint != null && tokenHint.isEmpty() == false)
        {
            name_values.put("token_type_hint", tokenHint);
        }

        UrlEncodedContent content = new UrlEncodedContent(name_values);

        GenericUrl url = new GenericUrl(_revokeUri);

        HttpRequest request = requestFactory.buildPostRequest(url, content);
        // The content type is set explicitly to the form encoding that UrlEncodedContent produces.
        request.getHeaders().setContentType("application/x-www-form-urlencoded");

        request.setParser(new JsonObjectParser(_jsonFactory));

        // Client authentication is applied the same way as on self-refresh requests.
        request.setInterceptor(_clientAuthentication);

        request.setResponseInterceptor(new RevokeResponseInterceptor());

        request.execute();
    }


    private class RevokeResponseInterceptor implements HttpResponseInterceptor
    {
        public RevokeResponseInterceptor()
        {
        }

        @Override
        public void interceptResponse(HttpResponse response) throws IOException
        {
            // Any status other than 200 is treated as a possible OAuth error body. If that body
            // parses to null or yields no specific exception, the request falls through to normal
            // execute handling.
            if (response.getStatusCode() != HttpURLConnection.HTTP_OK)
            {
                // A failed revoke carries an OAuth error body.
                RevokeErrorResponse revokeError = response.parseAs(RevokeErrorResponse.class);
                if (revokeError == null)
                {
                    return;
                }

                AuthorizationFailureException afe =
                        AuthorizationFailureException.createSpecific(revokeError.getError(),
                                revokeError.getErrorDescription(), null, true);

                if (afe != null)
                {
                    // The exception is wrapped because interceptResponse may throw only
                    // IOException; _revokeToken unwraps it.
                    throw new IOException(afe);
                }
            }
        }

    }

    // Error body returned by the revoke endpoint.
    protected static class RevokeErrorResponse extends GenericJson
    {
        @Key("error")
        private String _error;

        @Key("error_description")
        private String _errorDescription;

        @Key("error_uri")
        private String _errorUri;

        public RevokeErrorResponse()
        {
        }

        protected String getError() { return _error; }
        protected String getErrorDescription() { return _errorDescription; }
        protected String getErrorUri() { return _errorUri; }
    }

    private void _notifyUpdateListeners()
    {
        IHttpAuthUpdateListener listener;

        // The listener map is copied under its lock, so registering or unregistering during
        // notification does not disturb the iteration.
        Set<Map.Entry<IHttpAuthUpdateListener, IHttpAuthUpdateListener> > entrySet;
        synchronized (_updateListeners) {
            entrySet = new HashMap<IHttpAuthUpdateListener, IHttpAuthUpdateListener>(
                    _updateListeners).entrySet();
        }

        for (Map.Entry<IHttpAuthUpdateListener, IHttpAuthUpdateListener> entry : entrySet) {
            listener = entry.getValue();
            listener.handleAuthUpdate(this);
        }
    }
}
