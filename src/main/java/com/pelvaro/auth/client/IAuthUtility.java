package com.pelvaro.auth.client;

/**
 * Token-based helper requests made on behalf of an authorizer.
 */
public interface IAuthUtility
{
    /**
     * The handler's methods carry targetUrl, so one handler can tell several requests apart.
     */
    void requestAutoLoginUrl(IHttpAuthorizer authorizer,
                             String autoLoginUrl,
                             String targetUrl,
                             IAutoLoginUrlHandler callback);
}
