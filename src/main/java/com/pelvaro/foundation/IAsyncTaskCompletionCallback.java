package com.pelvaro.foundation;

/**
 * Invoked by an {@link IAsyncTask} when it has finished.
 */
public interface IAsyncTaskCompletionCallback
{
    void complete();
}
