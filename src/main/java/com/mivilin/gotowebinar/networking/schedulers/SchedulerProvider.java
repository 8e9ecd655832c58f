/*
 * Lazily created singleton that maps the three scheduler roles to RxJava's computation and io
 * pools and Android's main thread; each call returns the library's shared scheduler.
 */
package com.mivilin.gotowebinar.networking.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's schedulers: RxJava's computation and io pools, and the Android main thread for ui.
 */
public class SchedulerProvider implements ISchedulerProvider {
    private static SchedulerProvider instance;

    private SchedulerProvider() {
    }

    /**
     * synchronized so two threads calling it for the first time at once cannot create two
     * instances; later calls return the stored one.
     */
    public static synchronized SchedulerProvider getInstance() {
        if (instance == null) {
            instance = new SchedulerProvider();
        }
        return instance;
    }

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}
