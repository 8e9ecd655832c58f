package com.pelvaro.auth.client;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/**
 * Utility class that can wrap standard-style interfaces and executes them in a specific execution context.
 */
@SuppressWarnings("PMD.ShortVariable")
public final class CallbackExecutor
{
    //----------------------------------------------------------------------------------------------------------------
    // Class data
    //----------------------------------------------------------------------------------------------------------------

    /**
     * Set to true to write exceptions to standard error in addition to invoking the thrown exception callback.
     */
    private static boolean _verbose;

    //----------------------------------------------------------------------------------------------------------------
    // Static configuration
    //----------------------------------------------------------------------------------------------------------------

    /**
     * Set verbosity.
     */
    public static void setVerbose(boolean verbose_)
    {
        _verbose = verbose_;
    }

    /**
     * Private constructor to prevent instantiation.
     */
    private CallbackExecutor()
    {
    }

    //----------------------------------------------------------------------------------------------------------------
    // Methods
    //----------------------------------------------------------------------------------------------------------------

    /**
     * Execute callbacks of the specified interface on the given executor.
     *
     * @param interface_    A standard-style interface class containing methods to be invoked asynchronously.
     * @param target_       An implementation of the interface.
     * @return A proxied instance of the interface whose calls are executed on the executor, or the target itself
     *         if no executor is given.
     */
    @SuppressWarnings("unchecked")
    public static <I> I proxy(Class<I> interface_, I target_, Executor offThreadExecutor_, IErrorHandler errorHandler_)
    {
        if (offThreadExecutor_ == null)
        {
            return target_;
        }

        // Only methods of interface_ are intercepted; the proxy implements that single interface.
        return (I) Proxy.newProxyInstance(
                interface_.getClassLoader(),
                new Class[] { interface_ },
                new Handler(target_, offThreadExecutor_, errorHandler_));
    }

    //----------------------------------------------------------------------------------------------------------------

    /**
     * Interface to allow asynchronous threads to handle exceptions in cases when the proxied method is called with only
     * dynamic context information.  For example, the sequence:
     * <pre>
     * interface IFoo {
     *     void foo(String name_);
     * }
     * </pre>
     * If <tt>foo()</tt> throws an exception, the caller gets no additional information about which <tt>foo()</tt>
     * was invoked.  The proxy wrapper can implement the handler interface and prepend additional context to a passed
     * exception:
     * <pre>
     * interface IFooExceptionHandler {
     *     void onFooException(String name_, Exception e_);
     * }
     * </pre>
     * By passing <tt>this</tt> as the error handler instance to the static <tt>proxy()</tt> method, any exceptions
     * thrown from <tt>foo()</tt> are not terminal exceptions but can be  handled together with the additional
     * contextual information to produce a more useful exception handler callback.
     */
    public interface IErrorHandler
    {
        /**
         * Called on the proxying Executor's threads, when a terminal exception occurred when invoking the proxied method.
         * This will not be called for exceptions simply thrown to indicate failure to a caller.
         * @param exception_ Exception thrown inside the asynchronous callback.
         * @param target_ Target object.
         * @param method_ Method invoked on the target.
         * @param args_ Arguments passed to the method.
         */
        void onError(Exception exception_, Object target_, Method method_, Object[] args_);
    }

    /**
     * Invocation handler to execute calls on a specific thread.
     */
    static class Handler implements InvocationHandler
    {
        private Object _target;
        private Executor _executor;
        private IErrorHandler _errorHandler;

        Handler(Object target_, Executor executor_, IErrorHandler errorHandler_)
        {
            _target = target_;
            _executor = executor_;
            _errorHandler = errorHandler_;
        }

        @Override
        public Object invoke(Object proxy_, Method method_, Object[] args_) throws Throwable
        {
            // A method that returns a value must wait for its result, so the calling thread blocks
            // on the executor; if the executor runs tasks on that same thread, this deadlocks.
            if (method_.getReturnType() != void.class)
            {
                // Run synchronously.
                SyncInvocation invocation = new SyncInvocation(method_, args_);
                FutureTask<Object> task = new FutureTask<Object>(invocation);
                _executor.execute(task);
                try
                {
                    return task.get();
                }
                catch (ExecutionException e)
                {
                    // Unwrap the exception.
                    final Throwable exception = e.getCause();
                    if (exception != null)
                    {
                        // The proxy rethrows the callback's own exception rather than the
                        // ExecutionException wrapper.
                        throw exception;
                    }
                    throw e;
                }
            }
            else
            {
                // Void methods return at once; any exception they throw reaches only the error
                // handler or stderr.
                _executor.execute(new AsyncInvocation(method_, args_));
                return null;
            }
        }

        /**
         * Utility class for passing arguments to an asynchronously-invoked callback.
         */
        class Invocation
        {
            private Method _method;
            private Object[] _args;

            Invocation(Method method_, Object[] args_)
            {
                _method = method_;
                _args = args_;
            }

            protected Method method()
            {
                return _method;
            }

            protected Object[] args()
            {
                return _args;
            }
        }

        /**
         * Utility class to run an asynchronous callback.
         */
        class AsyncInvocation extends Invocation implements Runnable
        {
            AsyncInvocation(Method method_, Object[] args_)
            {
                super(method_, args_);
            }

            @Override
            public void run()
            {
                Throwable ex = null;
                Throwable handlerEx = null;
                try
                {
                    method().invoke(_target, args());
                }
                catch (InvocationTargetException ite)
                {
                    // Unwrap the target's actual exception.
                    ex = ite.getCause();
                }
                catch (Throwable throwable)
                {
                    ex = throwable;
                }

                if (ex != null)
                {
                    // The proxied invocation threw a (possibly wrapped) exception.
                    // Asynchronous callbacks with void return type don't have any return value
                    // to indicate failure, so all such exceptions are treated as terminal and
                    // passed to the registered error handler.

                    if (_verbose)
                    {
                        System.err.println("Exception thrown from async proxied invocation.");
                        ex.printStackTrace();
                    }

                    if (_errorHandler != null)
                    {
                        // onError accepts only Exception, so an Error or other Throwable is
                        // wrapped in a RuntimeException.
                        Exception exception = (ex instanceof Exception) ? (Exception) ex : new RuntimeException(ex);
                        try
                        {
                            _errorHandler.onError(exception, _target, method(), args());
                            // A handler that succeeds suppresses the default stderr output.
                            return;
                        }
                        catch (Throwable throwable)
                        {
                            // Reported below together with the original exception.
                            handlerEx = throwable;
                        }
                    }

                    // Skipped when verbose is on, because the trace was already printed above.
                    if (!_verbose)
                    {
                        // Unhandled exceptions print by default.
                        System.err.println("Exception thrown from async proxied invocation.");
                        ex.printStackTrace();
                    }
                    if (handlerEx != null)
                    {
                        System.err.println("Additional exception from error handler.");
                        handlerEx.printStackTrace();
                    }
                }
            }
        }

        /**
         * Utility class to run a synchronous callback that might throw exceptions.
         */
        class SyncInvocation extends Invocation implements Callable<Object>
        {
            SyncInvocation(Method method_, Object[] args_)
            {
                super(method_, args_);
            }

            @Override
            public Object call() throws Exception
            {
                try
                {
                    return method().invoke(_target, args());
                }
                catch (InvocationTargetException e)
                {
                    // Rethrow the unwrapped exception.
                    final Throwable exception = e.getCause();
                    // Unchecked exceptions and Errors are rethrown as they are; a checked
                    // exception goes through the Exception branch.
                    if (exception instanceof RuntimeException)
                    {
                        throw (RuntimeException) exception;
                    }
                    else if (exception instanceof Error)
                    {
                        throw (Error) exception;
                    }
                    else if (exception instanceof Exception)
                    {
                        throw (Exception) exception;
                    }
                    // Reached only if the InvocationTargetException has no cause.
                    throw e;
                }
            }
        }
    }
}
