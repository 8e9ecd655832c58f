package com.pelvaro.auth.client;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.json.JsonHttpContent;
import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

/**
 * A utility class for performing token-based authentication using the OAuth 2 protocol.
 */
public class AuthUtility implements IAuthUtility
{
    //----------------------------------------------------------------------------------------------------------------
    // Class data
    //----------------------------------------------------------------------------------------------------------------

    /**
     * Logging object.
     */
    private static Logger _log = AuthLogger.get();

    //----------------------------------------------------------------------------------------------------------------
    // Instance data
    //----------------------------------------------------------------------------------------------------------------

    /**
     * HTTP transport object.
     */
    private final com.google.api.client.http.HttpTransport _transport;
    
    /**
     * JSON processor.
     */
    private final JsonFactory _json;

    /**
     * Executor used for submitting authorization HTTP requests.
     */
    private final Executor _offThreadExecutor;

    /**
     * Executor used for invoking async callbacks.
     */
    private final Executor _callbackExecutor;

    //----------------------------------------------------------------------------------------------------------------
    // Methods
    //----------------------------------------------------------------------------------------------------------------

    /**
     * Helper method to match a target URI to the redirect URI, to see if authorization is complete.
     * This extracts the subset of a URI needed to perform simple accept/reject for a new navigation triggered
     * in an embedded web browser as part of authorization flow, and is not fully RFC 2396-compliant.
     *
     * @param actualUri_       Actual URI used for navigation.
     * @param authRedirectUri_ Redirect URI given to the authorization server in the code grant authentication request.
     * @return True if the URI matches the redirect URI, indicating authorization is complete.
     */
    @SuppressWarnings("PMD.NPathComplexity")
    public static boolean isUriCodeGrantRedirectMatch(final String actualUri_, final String authRedirectUri_)
    {
        // The candidate is normalized but authRedirectUri_ is not, so the caller must pass the
        // redirect URI with a lower-case scheme and host.
        String normalizedCandidate;

        try
        {
            normalizedCandidate = normalizeUriCase(actualUri_);
            _log.fine("  normalized candidate = " + normalizedCandidate);
        }
        catch (java.net.URISyntaxException e)
        {
            _log.warning("navigation URI malformed: " + e.getMessage());
            return false;
        }

        // A prefix match is needed first; the checks below decide whether the extra trailing text
        // is acceptable.
        if (!normalizedCandidate.startsWith(authRedirectUri_))
        {
            return false;
        }

        if (normalizedCandidate.length() == authRedirectUri_.length())
        {
            // Exact match.
            return true;
        }

        // When the redirect URI already has a query, any extra text is taken as further query
        // content, for example "&code=x".
        if (authRedirectUri_.indexOf('?') != -1)
        {
            // Further separators must be query parameters.
            return true;
        }

        // The candidate is known to be longer than the redirect URI here, so charAt at this index
        // is in range.
        int expectedDrivePathIndex = authRedirectUri_.length();
        if (normalizedCandidate.charAt(expectedDrivePathIndex) == '/')
        {
            expectedDrivePathIndex += 1;
        }
        if ((expectedDrivePathIndex < normalizedCandidate.length())
                && (normalizedCandidate.charAt(expectedDrivePathIndex) == '?'))
        {
            // Query parameters immediately following the redirect URI, with or without a '/'.
            return true;
        }
        return false;
    }

    /**
     * Parse and re-serialize a URI to normalize case.
     * The code grant redirect URI check in {@link #isUriCodeGrantRedirectMatch(String, String)} wants to
     * avoid doing full escaping and normalization rules, so this only lower-cases the scheme and host.
     */
    public static String normalizeUriCase(final String unnormalizedUri_) throws URISyntaxException
    {
        // Throws URISyntaxException on malformed input or on a hierarchical URI without a host;
        // a URI without a scheme leads to a NullPointerException below.
        URI uri = new URI(unnormalizedUri_);
        // Path, query and userinfo are left as they are; only the scheme and host are lower-cased.

        URI normalized;
        if (uri.isOpaque())
        {
            // Non-hierarchical URI.
            normalized = new URI(uri.getScheme().toLowerCase(Locale.ROOT), uri.getSchemeSpecificPart(),
                    uri.getFragment());
        }
        else
        {
            // Hierarchical URI (e.g., authority- or path-based).
            if (uri.getHost() == null)
            {
                throw new URISyntaxException(unnormalizedUri_, "URI has no host");
            }
            normalized = new URI(uri.getScheme().toLowerCase(Locale.ROOT), uri.getUserInfo(),
                    uri.getHost().toLowerCase(Locale.ROOT), uri.getPort(), uri.getPath(), uri.getQuery(),
                    uri.getFragment());
        }

        // Re-serializing through the multi-argument URI constructors may quote characters
        // differently from the input string.
        return normalized.toString();
    }

    /**
     * Construct a new authorization context.
     *
     * @param callbackExecutor_  An {@link Executor} for executing callbacks on the application thread.  Optional.
     * @param offThreadExecutor_ An {@link Executor} for executing tasks that can block.
     */
    public AuthUtility(final HttpTransport transport_,
                       final JsonProcessor jsonProcessor_,
                       final Executor offThreadExecutor_,
                       final Executor callbackExecutor_)
    {
        // The JSON processor and callback executor may be null; a null callback executor means
        // callbacks run directly on the calling thread.
        if ((transport_ == null) || (offThreadExecutor_ == null))
        {
            throw new IllegalArgumentException("argument must not be null");
        }

        JsonProcessor jsonProcessor = jsonProcessor_;
        if (jsonProcessor_ == null)
        {
            jsonProcessor = JsonProcessor.chooseGson();
        }

        _transport = transport_.createGoogleTransport();
        _json = jsonProcessor.createGoogleJson();
        _offThreadExecutor = offThreadExecutor_;
        _callbackExecutor = callbackExecutor_;
    }

    /**
     * Request an authentication URL for automatic login.
     * This request will acquire an access token through the given authorizer
     * and submit a POST request to the given auto-login URL containing a JSON object
     * with the target URL as the parameter "targetUrl".
     *
     * @param autoLoginUrl_ The URL String of the service endpoint that returns auto-login URLs for
     *                      third-party services.
     * @param targetUrl_    The URL of the service for which SSO is desired.
     * @param callback_     Callback to receive the URL.
     */
    @Override
    public void requestAutoLoginUrl(final IHttpAuthorizer authorizer_,
                                    final String autoLoginUrl_,
                                    final String targetUrl_,
                                    final IAutoLoginUrlHandler callback_)
    {
        new AutoLoginUrlRequest(authorizer_, autoLoginUrl_, targetUrl_, callback_).start();
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Response JSON from the auto-login URL endpoint.
     */
    protected static class UrlResponse extends GenericJson
    {
        @Key("url")
        private String _url;

        public UrlResponse()
        {
        }

        //--------------------------------------------------------------------------------------------------------------

        protected String getUrl()
        {
            return _url;
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Class to request the auto-login URL from the service endpoint.
     */
    private class AutoLoginUrlRequest implements IHttpTokenConsumer, CallbackExecutor.IErrorHandler
    {
        //------------------------------------------------------------------------------------------------------------
        // Instance data
        //------------------------------------------------------------------------------------------------------------

        /**
         * Callback to receive the response.
         */
        private IAutoLoginUrlHandler _directCallback;

        /**
         * Proxied global callback to receive the response.
         */
        private IAutoLoginUrlHandler _clientCallback;

        /**
         * Authorization context.
         */
        private IHttpAuthorizer _authorizer;

        /**
         * URI of the auto-login URL endpoint.
         */
        private String _autoLoginUrlUri;

        /**
         * Target URL for auto-login.
         */
        private String _targetUrl;

        /**
         * Flag to indicate a re-try after a {@link InvalidTokenException}.
         */
        private boolean _didRetry = false;

        //------------------------------------------------------------------------------------------------------------
        // Constructors
        //------------------------------------------------------------------------------------------------------------

        public AutoLoginUrlRequest(final IHttpAuthorizer authorizer_,
                                   final String autoLoginUrl_,
                                   final String targetUrl_,
                                   final IAutoLoginUrlHandler callback_)
        {
            _authorizer = authorizer_;
            _autoLoginUrlUri = autoLoginUrl_;
            _targetUrl = targetUrl_;
            _directCallback = callback_;
            // The direct callback is kept so that onError can report failures without going back
            // through the proxy, which avoids a loop.
            _clientCallback = CallbackExecutor.proxy(IAutoLoginUrlHandler.class, callback_, _callbackExecutor, this);
        }

        //------------------------------------------------------------------------------------------------------------
        // Methods
        //------------------------------------------------------------------------------------------------------------

        public void start()
        {
            _authorizer.requestTokenAgent(this);
        }

        //------------------------------------------------------------------------------------------------------------
        // Overrides of IHttpTokenConsumer
        //------------------------------------------------------------------------------------------------------------

        @Override
        public void acceptTokenAgent(final IHttpTokenAgent tokenAgent_)
        {
            try
            {
                // The HTTP request blocks, so it runs on the off-thread executor and not on the
                // thread that delivered the token agent.
                _offThreadExecutor.execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        _sendAutoLoginUrlRequest(tokenAgent_);
                    }
                });
            }
            catch (RejectedExecutionException e)
            {
                // If the executor is shut down or full, the failure is still reported to the
                // client callback.
                _notifyFailure(e);
            }
        }

        @Override
        public void authorizationFailed(Exception exception_)
        {
            _notifyFailure(exception_);
        }

        @Override
        public void onError(Exception exception_, final Object target_, final Method method_, final Object[] args_)
        {
            // Called when the client's own callback throws; the failure is reported once to the
            // unproxied callback.
            _directCallback.onFailure(_targetUrl, exception_);
        }

        //------------------------------------------------------------------------------------------------------------
        // Misc methods
        //------------------------------------------------------------------------------------------------------------

        private void _sendAutoLoginUrlRequest(final IHttpTokenAgent tokenAgent_)
        {
            try
            {
                GenericData jsonData = new GenericData();
                jsonData.put("targetUrl", _targetUrl);
                final JsonHttpContent jsonContent = new JsonHttpContent(_json, jsonData);

                HttpRequest request = _transport.createRequestFactory().buildPostRequest(
                        new GenericUrl(_autoLoginUrlUri), jsonContent);
                request.setParser(_json.createJsonObjectParser());

                final String authHeader = tokenAgent_.getAuthorizationHeaderValue("POST", _autoLoginUrlUri);
                HttpHeaders headers = request.getHeaders();
                List<String> authHeaderEntries = headers.getAuthorizationAsList();
                // If an Authorization header already exists, this value is appended to it instead
                // of replacing it.
                if (authHeaderEntries != null)
                {
                    authHeaderEntries.add(authHeader);
                }
                else
                {
                    headers.setAuthorization(authHeader);
                }

                HttpResponse response = request.execute();

                // Let the token agent inspect the status and WWW-Authenticate headers for token errors.
                tokenAgent_.inspectResponse(response.getStatusCode(), response.getHeaders().getAuthenticateAsList());

                if (response.getStatusCode() != 200)
                {
                    // Any status other than 200 counts as failure, including other 2xx codes.
                    throw new HttpResponseException(response);
                }

                String autoLoginUrlString = parseAutoLoginUrlFromResponse(response);

                _clientCallback.onSuccess(_targetUrl, autoLoginUrlString);
            }
            catch (InvalidTokenException e)
            {
                // Retries only once with a fresh token agent; a second invalid token is reported
                // as a failure.
                if (!_didRetry)
                {
                    _didRetry = true;
                    _authorizer.requestTokenAgent(this);
                }
                else
                {
                    _notifyFailure(e);
                }
            }
            catch (com.google.api.client.http.HttpResponseException e)
            {
                // The library's exception is wrapped in this package's HttpResponseException type
                // before it is reported.
                _notifyFailure(new HttpResponseException(e));
            }
            catch (Throwable e)
            {
                _notifyFailure(e);
            }
        }

        private void _notifyFailure(Throwable t_)
        {
            _clientCallback.onFailure(_targetUrl, t_);
        }

        /**
         * Parses and returns an autologin url from a HttpResponse.
         *
         * @return An autologin url string
         */
        private String parseAutoLoginUrlFromResponse(HttpResponse httpResponse_) throws IOException
        {
            try
            {
                // Returns null if the JSON has no "url" field; only IllegalArgumentException is
                // treated as a malformed response.
                return httpResponse_.parseAs(UrlResponse.class).getUrl();
            }
            catch (IllegalArgumentException e)
            {
                _log.fine("Failed to parse requestAutoLoginUrl response");
                throw new MalformedResponseException("Failed to parse HTTP Response.", e);
            }
        }
    }
}
