package com.mivilin.gotowebinar.networking.schedulers;

import io.reactivex.Scheduler;

/**
 * Provides all the required <code>Scheduler</code>s used for executing
 * different kind of tasks.
 */
public interface ISchedulerProvider
{
    Scheduler computation();

    Scheduler io();

    Scheduler ui();
}
