/*
 * Hands each submitted command to a Handler bound to the main looper, so it runs later on the main
 * thread.
 */
package com.mivilin.gotowebinar.auth.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs each command on the main thread.
 */
public class MainThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
