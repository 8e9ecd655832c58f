package com.mivilin.gotowebinar.ui.util;

/**
 * Static helpers only; the class holds no state.
 */
public class ThreadUtils {

    /**
     * Sleeps the calling thread; an interrupt ends the wait early and keeps the thread's
     * interrupted flag set.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
