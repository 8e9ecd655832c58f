package com.mivilin.gotowebinar.telemetry;

/**
 * This class holds information needed for the Join Flow telemetry.
 * These data are not intended to be persisted data.
 * So they are cleared when the Join Flow ends.
 */
public class JoinTelemetryModel {
    private String lastManualJoinSessionId;
    private String userId; // the user Id associated with the calendar event url.
    private int countOfUpcomingCalendarWebinars;
    private long minutesUntilStart;
    private boolean joiningFromMyWebinarsPage;

    public void setLastManualJoinId(String lastManualJoinId) {
        // The argument must not be null. Dashes are removed so the stored key can be compared with
        // the webinarKey passed to JoinEventBuilder.onJoinAttempt.
        this.lastManualJoinSessionId = lastManualJoinId.replaceAll("-", "");
    }

    public String getLastManualJoinSessionId() {
        return lastManualJoinSessionId;
    }

    /**
     * countOfUpcomingCalendarWebinars and minutesUntilStart are not cleared here and carry over
     * until they are set again.
     */
    public void dispose() {
        this.lastManualJoinSessionId = null;
        this.userId = null;
        this.joiningFromMyWebinarsPage = false;
    }

    public String getUserIdFromCalendarEventUrl() {
        return userId;
    }

    public void setUserIdFromCalendarEventUrl(String userId) {
        this.userId = userId;
    }

    public void setCountOfUpcomingCalendarWebinars(int countOfUpcomingCalendarWebinars) {
        this.countOfUpcomingCalendarWebinars = countOfUpcomingCalendarWebinars;
    }

    public int getCountOfUpcomingCalendarWebinars() {
        return countOfUpcomingCalendarWebinars;
    }

    public void setMinutesUntilStart(long minutesUntilStart) {
        this.minutesUntilStart = minutesUntilStart;
    }

    public long getMinutesUntilStart() {
        return minutesUntilStart;
    }

    public void setJoiningFromMyWebinarsPage(boolean joiningFromMyWebinarsPage) {
        this.joiningFromMyWebinarsPage = joiningFromMyWebinarsPage;
    }

    public boolean isJoiningFromMyWebinarsPage() {
        return joiningFromMyWebinarsPage;
    }
}
