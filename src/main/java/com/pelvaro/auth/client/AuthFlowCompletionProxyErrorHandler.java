package com.pelvaro.auth.client;

import java.lang.reflect.Method;

/**
 * An error handler to pass exceptions thrown during the sign-in flow to that flow's completion callback.
 */
class AuthFlowCompletionProxyErrorHandler implements CallbackExecutor.IErrorHandler
{
    private IAuthFlowCompletion _completion;

    /**
     * Every exception passed to onError is forwarded; the target, method and arguments are not
     * used.
     */
    public AuthFlowCompletionProxyErrorHandler(IAuthFlowCompletion completion_)
    {
        _completion = completion_;
    }

    @Override
    public void onError(final Exception exception_, final Object target_, final Method method_, final Object[] args_)
    {
        // A failure thrown by a proxied callback becomes an authentication failure of the whole
        // flow.
        _completion.handleAuthFailure(exception_);
    }
}
