/*
 * Mutable holder for values recorded during a join. The attempt and hallway times are captured
 * only on their first event, while the MCS join time, session tracking id, password dialog
 * timestamps and password elapsed time are set and read directly by callers.
 */
package com.mivilin.gotowebinar.telemetry;

import org.joda.time.Instant;

/**
 * This class contains join time recording information.
 */
public class JoinTimeProperties {

    /**
     * 0 means not yet recorded; onJoinAttempted keeps the first value, so later attempts do not
     * move it.
     */
    private long joinAttemptedTimeStamp;
    /**
     * Stays null until onHallwayShown first runs, and later calls keep the first instant.
     */
    private Instant hallwayInitiatedTimeStamp;
    private long mcsJoinTime;
    private String sessionTrackingId;
    private String firstPasswordDialogStartTimeStamp;
    private String lastPasswordDialogEndTimeStamp;
    /**
     * Starts at 0 rather than null, but the setter accepts null.
     */
    private Long passwordElapsedTime = 0L;


    public void onJoinAttempted() {
        if (joinAttemptedTimeStamp == 0) {
            joinAttemptedTimeStamp = System.currentTimeMillis();
        }
    }

    public void onHallwayShown() {
        if (hallwayInitiatedTimeStamp == null) {
            hallwayInitiatedTimeStamp = Instant.now();
        }
    }

    /**
     * Epoch millis of the first hallway display, or 0 when the hallway has not been shown.
     */
    public long getHallwayInitiatedTime() {
        return hallwayInitiatedTimeStamp == null ? 0 : hallwayInitiatedTimeStamp.getMillis();
    }

    /**
     * String.valueOf on a null Instant returns the text "null"; otherwise it returns the Instant's
     * own string form.
     */
    public String getHallwayInitiatedTimeStamp() {
        return String.valueOf(hallwayInitiatedTimeStamp);
    }

    public void setSessionTrackingId(String trackingId){
        sessionTrackingId = trackingId;
    }

    public String getSessionTrackingId(){
        return sessionTrackingId;
    }

    public void setMcsJoinTime(long millis){
        mcsJoinTime = millis;
    }

    public long getMcsJoinTime() {
        return mcsJoinTime;
    }

    public long getJoinAttemptedTimeStamp() { return joinAttemptedTimeStamp; }

    public String getFirstPasswordDialogStartTimeStamp() {
        return firstPasswordDialogStartTimeStamp;
    }

    public void setFirstPasswordDialogStartTimeStamp(String firstPasswordDialogStartTimeStamp) {
        this.firstPasswordDialogStartTimeStamp = firstPasswordDialogStartTimeStamp;
    }

    public String getLastPasswordDialogEndTimeStamp() {
        return lastPasswordDialogEndTimeStamp;
    }

    public void setLastPasswordDialogEndTimeStamp(String lastPasswordDialogEndTimeStamp) {
        this.lastPasswordDialogEndTimeStamp = lastPasswordDialogEndTimeStamp;
    }

    public Long getPasswordElapsedTime() {
        return passwordElapsedTime;
    }

    public void setPasswordElapsedTime(Long passwordElapsedTime) {
        this.passwordElapsedTime = passwordElapsedTime;
    }
}
