package com.pelvaro.foundation;

/**
 * An asynchronous task run by {@link AsyncTaskSerializedRunner}.
 */
public interface IAsyncTask
{
    /**
     * Starts the task. The task must call {@link IAsyncTaskCompletionCallback#complete()} when it finishes.
     *
     * @param completion the callback to invoke on completion.
     */
    void start(IAsyncTaskCompletionCallback completion);
}
