package com.pelvaro.foundation;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Manages a list of asynchronous tasks ensuring they are not executed concurrently. Each task is
 * started as soon as the preceding task finishes executing. Each task is started through the
 * executor.
 */
public class AsyncTaskSerializedRunner
{
    /**
     * Initializes a new instance of the AsyncTaskSerializedRunner class.
     *
     * @param executor an Executor to be used for executing the asynchronous tasks.
     * @param log      a Logger to be used for logging warnings and errors.
     */
    public AsyncTaskSerializedRunner(Executor executor, Logger log)
    {
        if (executor == null)
            throw new IllegalArgumentException("Executor cannot be null.");

        if (log == null)
            throw new IllegalArgumentException("Log cannot be null.");

        _executor = executor;
        _log = log;
        _taskQueue = new LinkedList<IAsyncTask>();
    }

    /**
     * Adds an asynchronous task to the list of tasks. The task must invoke the completion callback
     * it is started with when it finishes.
     *
     * @param newTask an IAsyncTask representing a task that will run asynchronously. Must not be null.
     */
    public void addTask(IAsyncTask newTask)
    {
        // The executor is called outside the lock, so a task that starts synchronously and
        // completes at once can re-enter notifyTaskCompletion without deadlocking.
        Runnable runner = null;
        synchronized (this)
        {
            _taskQueue.add(newTask);

            // Otherwise this task will start following the current task.
            if (_taskQueue.size() == 1)
                runner = _getNextTaskRunner();
        }

        if (runner != null)
            _executor.execute(runner);
    }

    /**
     * Notifies this object that a task has completed. If the task is the current task, then the following task
     * is started. If the task is not the current task, then a warning is logged.
     *
     * @param completed an IAsyncTask representing the completed task. Must not be null.
     */
    protected void notifyTaskCompletion(IAsyncTask completed)
    {
        // Only the queue head counts as current. A completion for any other task is ignored and
        // only logged, and the queue does not advance.
        Runnable runner;
        boolean logWarning;
        synchronized (this)
        {
            if (completed == _taskQueue.peek())
            {
                logWarning = false;
                // Removes the finished task before picking the next one. The next runner is null
                // when the queue is now empty.
                _taskQueue.poll();
                runner = _getNextTaskRunner();
            }
            else
            {
                logWarning = true;
                runner = null;
            }
        }

        if (runner != null)
            _executor.execute(runner);

        // Logging happens after the lock is released.
        if (logWarning == true)
            _log.log(Level.WARNING, "AsyncTaskSerializedRunner.notifyTaskCompletion() called for IAsyncTask that is not the currently running task.");
    }

    /**
     * Must be called while holding the lock. The callback captures the head task, so a later
     * completion is matched by identity in notifyTaskCompletion.
     */
    private Runnable _getNextTaskRunner()
    {
        final IAsyncTask currentTask = _taskQueue.peek();
        if (currentTask == null)
            return null;

        final IAsyncTaskCompletionCallback callback = new IAsyncTaskCompletionCallback()
        {
            @Override
            public void complete()
            {
                notifyTaskCompletion(currentTask);
            }
        };

        return new Runnable()
        {
            @Override
            public void run()
            {
                currentTask.start(callback);
            }
        };
    }

    private Executor _executor;
    private Logger _log;
    private Queue<IAsyncTask> _taskQueue;
}
