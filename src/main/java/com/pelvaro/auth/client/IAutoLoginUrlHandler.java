package com.pelvaro.auth.client;

/**
 * Receives the outcome of {@link IAuthUtility#requestAutoLoginUrl}.
 */
public interface IAutoLoginUrlHandler
{
    void onSuccess(String targetUrl, String autoLoginUrl);

    /**
     * Also carries targetUrl, so the failed request can be matched.
     */
    void onFailure(String targetUrl, Throwable error);
}
