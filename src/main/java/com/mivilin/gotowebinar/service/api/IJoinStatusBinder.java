package com.mivilin.gotowebinar.service.api;

/**
 * Gives access to progress of session.
 */
public interface IJoinStatusBinder {

    /**
     * Returns true if join process is in progress.
     *
     * @return Join in progress?
     */
    boolean isJoinInProgress();

    /**
     * Starts joining session.
     */
    void joinSession();
}
