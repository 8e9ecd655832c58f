package com.mivilin.gotowebinar.event;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * Otto bus that delivers on the main thread: events posted from other threads (Rx IO threads,
 * HTTP callbacks) are handed to the main looper first.
 */
public class MainBus extends Bus {
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    @Override
    public void post(final Object event) {
        // The no-argument Bus enforces the main thread, so posting through super from another
        // thread would throw.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            // From other threads delivery is deferred: post returns before any subscriber runs.
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    // MainBus.super reaches Bus.post; a plain super would mean the Runnable's.
                    MainBus.super.post(event);
                }
            });
        }
    }
}
