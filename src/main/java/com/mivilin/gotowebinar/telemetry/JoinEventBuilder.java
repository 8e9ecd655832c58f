/*
 * Builds and sends telemetry events for one webinar join flow. onJoinAttempt stamps the start
 * time, works out how the join was started and sends a join-attempted event. onJoinSuccessful or
 * onJoinFailed then sends a join-flow event with the elapsed time, join method, role, password
 * flag and stored success count. Both outcome methods read joinMethod, so onJoinAttempt must run
 * first, and both finish by clearing the start time and the shared JoinTelemetryModel. Numeric
 * values are also reported as text buckets by the private range enums.
 */
package com.mivilin.gotowebinar.telemetry;

import com.mivilin.gotowebinar.di.join.JoinModule;
import com.mivilin.gotowebinar.service.api.IJoinBinder;

import java.math.BigDecimal;

public class JoinEventBuilder {
    private ITelemetry telemetry;
    /**
     * Wall-clock millis of the last onJoinAttempt; 0 when no attempt is in progress, because
     * dispose resets it after each outcome.
     */
    private long joinInitiationTime = 0;
    /**
     * Set only through setPasswordRequired and sent as the Password Required property of the
     * join-flow event.
     */
    private boolean passwordRequired = false;
	/**
	 * Chosen in onJoinAttempt and reused by constructJoinFlowEvent, so the outcome event reports
	 * the same method as the attempt event.
	 */
	private JoinMethod joinMethod;
    /**
     * Defaults to attendee until onJoinAttempt overwrites it; any other role value is reported as
     * Panelist in both events.
     */
    private JoinModule.Role role = JoinModule.Role.ATTENDEE;
    private TelemetrySharedPreferencesManager telemetrySharedPreferencesManager;
    /**
     * Holds the join context that drives the join-method choice; dispose clears it after each
     * success or failure.
     */
    private JoinTelemetryModel joinTelemetryModel;
    
    public JoinEventBuilder(ITelemetry telemetry,
                            JoinTelemetryModel joinTelemetryModel,
                            TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
        this.telemetry = telemetry;
        this.joinTelemetryModel = joinTelemetryModel;
        this.telemetrySharedPreferencesManager = telemetrySharedPreferencesManager;
    }
    
    /**
     * @param userId populated only when the join screen is launched from the calendar page.
     */
	public void onJoinAttempt(String webinarKey, JoinModule.Role role, String userId,
                              String sessionTrackingId, boolean isAttendeeLoggedIn) {
        // Recorded before anything else so the join time later computed in calculateJoinTime
        // covers the whole attempt.
        joinInitiationTime = System.currentTimeMillis();
        this.role = role;
        
        // create the join attempted event
        ITelemetry.IEvent joinAttemptedEvent = TelemetryEventFactory.createEventWithSuperProperties(EventName.JOIN_ATTEMPTED,
                                                                                                    telemetry,
                                                                                                    telemetrySharedPreferencesManager);
        // determine join method
        if (joinTelemetryModel.isJoiningFromMyWebinarsPage()) {
            joinMethod = JoinMethod.MY_WEBINARS;
        } else if (userId != null && userId.equals(joinTelemetryModel.getUserIdFromCalendarEventUrl())) {
            // the join counts as a calendar join when the given userId matches the one
            // taken from the calendar event url.
            joinMethod = JoinMethod.CALENDAR;
            joinAttemptedEvent.add(Property.CountOfUpcomingCalendarWebinars.toString(),
                    joinTelemetryModel.getCountOfUpcomingCalendarWebinars());
            joinAttemptedEvent.add(Property.MinutesUntilStart.toString(),
                    joinTelemetryModel.getMinutesUntilStart());
            joinAttemptedEvent.add(Property.MinutesUntilStartRange.toString(),
                    MinutesUntilStartRange.getRangeString(joinTelemetryModel.getMinutesUntilStart()));
            
        } else {
            // The model stores the manual id with hyphens stripped, so webinarKey must be in that
            // same form to count as MANUAL; every other key is reported as URL. webinarKey must be
            // non-null on this path.
            if (webinarKey.equals(joinTelemetryModel.getLastManualJoinSessionId())) {
                joinMethod = JoinMethod.MANUAL;
            } else {
                joinMethod = JoinMethod.URL;
            }
        }
        
        // Any role other than ATTENDEE, not only panelists, is labelled Panelist.
        joinAttemptedEvent.add(Property.Role.toString(),
                               (role==JoinModule.Role.ATTENDEE)?"Attendee":"Panelist");
        joinAttemptedEvent.add(Property.JoinMethod.toString(),
                               joinMethod.toString());
        joinAttemptedEvent.add(Property.SessionTrackingId.toString(), sessionTrackingId);
        joinAttemptedEvent.add(Property.AttendeeLoggedIn.toString(), isAttendeeLoggedIn);
        telemetry.send(joinAttemptedEvent);
    }
        
    public void onJoinSuccessful(String sessionTrackingId) {
        // Incremented before the event is built, so the Join Success Count sent already includes
        // this join; if the stored count was 0, this event reports 1 and the range "1".
        telemetrySharedPreferencesManager.incrementSuccessfulJoinCount();
        ITelemetry.IEvent joinFlowEvent = constructJoinFlowEvent(true);
    	joinFlowEvent.add(Property.SessionTrackingId.toString(),sessionTrackingId);
        telemetry.send(joinFlowEvent);
        // Clears the start time and the shared model so context from this join is not reused when
        // the next attempt chooses its join method.
        dispose();
    }
    
    public void onJoinFailed(IJoinBinder.IJoinState.FailureReason failureReason) {
        ITelemetry.IEvent joinFlowEvent = constructJoinFlowEvent(false);
        joinFlowEvent.add(Property.FailureReason.toString(), getFailureReasonString(failureReason));
        telemetry.send(joinFlowEvent);
        dispose();
    }

    public void setPasswordRequired(){
        passwordRequired = true;
    }

    /**
     * Maps each failure reason to its display text; JOINED_ON_OTHER_DEVICE is reported as
     * "Duplicate Attendee Error", any reason without its own case falls to "Unexpected Error", and
     * a null reason throws NullPointerException at the switch.
     */
    protected String getFailureReasonString(IJoinBinder.IJoinState.FailureReason failureReason) {
        String reason;
        switch (failureReason) {
            case GET_JOIN_INFO_JSON_ERROR:
                reason = "Join Info JSON Conversion Error";
                break;
            case REGISTRATION_WAITING:
                reason = "Registration Pending Approval";
                break;
            case REGISTRATION_DENIED:
                reason = "Registration Denied";
                break;
            case WEBINARINFO_JSON_ERROR:
                reason = "Webinar Info JSON Conversion Error";
                break;
            case SESSION_CONNECTION_ERROR:
                reason = "Session Connection Error";
                break;
            case WEBINAR_NOT_FOUND:
                reason = "Webinar Not Found";
                break;
            case NETWORK_ERROR:
                reason = "Network Error";
                break;
            case REGISTRANT_NOT_FOUND:
                reason = "Registrant Not Found";
                break;
            case JOINED_ON_OTHER_DEVICE:
                reason = "Duplicate Attendee Error";
                break;
            case USER_CANCELED_JOIN:
                reason = "User Canceled Join";
                break;
            case MCC_JOIN_TIMEOUT:
                reason = "MCC Join Timeout";
                break;
            default:
                reason = "Unexpected Error";
                break;
        }
        return reason;
    }
    
    /**
     * Builds the part shared by both outcome events; callers then add SessionTrackingId or
     * FailureReason. joinMethod must already be set by onJoinAttempt or its toString call throws.
     */
    private ITelemetry.IEvent constructJoinFlowEvent(boolean wasJoinSuccessful) {
        ITelemetry.IEvent joinFlowEvent = TelemetryEventFactory.createEventWithSuperProperties(EventName.JOIN_FLOW,
                                                                                               telemetry,
                                                                                               telemetrySharedPreferencesManager);
        joinFlowEvent.add(Property.JoinTime.toString(), calculateJoinTime());
        joinFlowEvent.add(Property.JoinTimeRange.toString(),
                          JoinTimeRange.getRangeString(calculateJoinTime().floatValue()));
        joinFlowEvent.add(Property.JoinMethod.toString(), joinMethod.toString());
        joinFlowEvent.add(Property.JoinSuccessCount.toString(), telemetrySharedPreferencesManager.getJoinSuccessCount());
        joinFlowEvent.add(Property.JoinSuccessCountRange.toString(),
                JoinCountRange.getRangeString(telemetrySharedPreferencesManager.getJoinSuccessCount()));
        joinFlowEvent.add(Property.Role.toString(), (role == JoinModule.Role.ATTENDEE)?"Attendee":"Panelist");
		joinFlowEvent.add(Property.JoinSuccessful.toString(), wasJoinSuccessful);
        joinFlowEvent.add(Property.PasswordRequired.toString(), passwordRequired);
        joinFlowEvent.add(Property.OldAppInstalled.toString(), telemetrySharedPreferencesManager.isOldAppInstalled());
        return joinFlowEvent;
    }
    
    private void dispose() {
        joinInitiationTime = 0;
        joinTelemetryModel.dispose();
    }
    
    private BigDecimal calculateJoinTime() {
        // Elapsed seconds from the attempt to now; for example 1234 ms gives 1.234.
        double timeInSeconds = (System.currentTimeMillis() - joinInitiationTime)/1000.0;
        // ROUND_UP rounds away from zero at two decimals, so 1.234 becomes 1.24 and 1.231 also
        // becomes 1.24.
        return BigDecimal.valueOf(timeInSeconds).setScale(2,BigDecimal.ROUND_UP);
    }
    
    /**
     * Its toString gives the display label sent as the Join Method property value.
     */
    public enum JoinMethod {
        MANUAL("Manual"), URL("Url"), MY_WEBINARS("My Webinars"), CALENDAR("Calendar");
        private String name;
        JoinMethod(String name) {
            this.name = name;
        }
        public String toString() {
            return name;
        }
    }
	
    /**
     * Each constant's toString is the property key written into events, so changing a display
     * string changes the key that is sent.
     */
    enum Property {
        JoinMethod("Join Method"), JoinSuccessful("Join Successful"), JoinTime("Join Time"),
        JoinTimeRange("Join Time Range"), FailureReason("Failure Reason"), Role("Role"),
        SessionTrackingId("Session Tracking Id"), PasswordRequired("Password Required"),
        JoinSuccessCount("Join Success Count"), JoinSuccessCountRange("Join Success Count Range"),
        OldAppInstalled("Old App Installed"),
        CountOfUpcomingCalendarWebinars("Count Of Upcoming Calendar Webinars"),
        MinutesUntilStart("Minutes Until Start"), AttendeeLoggedIn("Attendee Logged In"),
        MinutesUntilStartRange("Minutes Until Start Range");
		
		private String name;
        Property(String name) {
            this.name = name;
        }
        public String toString() {
            return name;
        }
    }
    
    /**
     * Buckets a join time in seconds. Each upperLimit is inclusive and the constants are scanned
     * in declaration order, so they must stay sorted ascending; a time of exactly 1.00 lands in
     * "<1" and 4.10 lands in "4-10".
     */
    private enum JoinTimeRange {
        LessThanOne("<1", 1.00),
        OneToOneAndQuarter("1-1.25", 1.25),
        OneAndQuarterToOneAndHalf("1.25-1.50", 1.50),
        OneAndHalfToOneAndThreeQuarters("1.50-1.75", 1.75),
        OneAndThreeQuartersToTwo("1.75-2.00", 2.00),
        TwoToTwoAndQuarters("2.00-2.25", 2.25),
        TwoAndQuarterToTwoAndHalf("2.25-2.50", 2.50),
        TwoAndHalfToTwoAndThreeQuarters("2.50-2.75", 2.75),
        TwoAndThreeQuartersToThree("2.75-3.00", 3.00),
        ThreeToThreeAndQuarter("3.00-3.25", 3.25),
        ThreeAndQuarterToThreeAndHalf("3.25-3.50", 3.50),
        ThreeAndHalfToThreeAndThreeQuarters("3.50-3.75", 3.75),
        ThreeAndThreeQuartersToFour("3.75-4.00", 4.00),
        FourToTen("4-10", 10.00),
        TenToFifteen("10-15", 15.00),
        FifteenToTwenty("15-20", 20.00),
        TwentyAndAbove(">20", Double.MAX_VALUE);
        
        private String rangeString;
        private double upperLimit;
        
        JoinTimeRange(String rangeString, double upperLimit) {
            this.rangeString = rangeString;
            this.upperLimit = upperLimit;
        }
        
        public String toString() {
            return rangeString;
        }
        
        /**
         * Returns the first bucket whose limit is at least joinTime; for example 2.60 passes every
         * limit below it and stops at 2.75, giving "2.50-2.75". Double.MAX_VALUE on the last
         * constant catches every larger finite value.
         */
        public static String getRangeString(double joinTime) {
            for (JoinTimeRange joinTimeRange : values()) {
                if (joinTime <= joinTimeRange.upperLimit) {
                    return joinTimeRange.rangeString;
                }
            }
            // Reached only when no comparison succeeds, which with these limits means a NaN or
            // positive infinity input.
            return TwentyAndAbove.rangeString;
        }
    }
    
    /**
     * Buckets the stored join success count with inclusive upper limits scanned in order: 0 gives
     * "0", 1 gives "1", 5 gives "2-5" and 6 gives "5-10".
     */
    private enum JoinCountRange {
        Zero("0", 0),
        One("1", 1),
        TwoToFive("2-5", 5),
        FiveToTen("5-10", 10),
        TenToFifteen("10-15", 15),
        FifteenToTwentyFive("15-25", 25),
        TwentyFiveToFifty("25-50", 50),
        FiftyToSeventyFive("50-75", 75),
        SeventyFiveToOneFifty("75-150", 150),
        OneFiftyToTwoFifty("150-250", 250),
        TwoFiftyToFourFifty("250-500", 500),
        FiveHundredAndAbove(">500", Double.MAX_VALUE);
        
        private String rangeString;
        private double upperLimit;
        
        JoinCountRange(String rangeString, double upperLimit) {
            this.rangeString = rangeString;
            this.upperLimit = upperLimit;
        }
        
        public String toString() {
            return rangeString;
        }
        
        public static String getRangeString(double joinCount) {
            for (JoinCountRange joinCountRange : values()) {
                if (joinCount <= joinCountRange.upperLimit) {
                    return joinCountRange.rangeString;
                }
            }
            return FiveHundredAndAbove.rangeString;
        }
    }

    /**
     * Buckets minutes until the webinar start, with negative values in the Late buckets. Limits
     * are inclusive and scanned in order: -15 and -10 both give "Late: >10", -3 gives "Late: 1-5",
     * 0 and 1 give "On Time", and 3 gives "Early: 1-5".
     */
    private enum MinutesUntilStartRange {
        MoreThanTenMinutesLate("Late: >10", -10),
        BetweenFiveAndTenMinutesLate("Late: 5-10", -5),
        BetweenOneAndFiveMinutesLate("Late: 1-5", -1),
        OnTime("On Time", 1),
        BetweenOneAndFiveMinutesEarly("Early: 1-5", 5),
        BetweenFiveAndTenMinutesEarly("Early: 5-10", 10),
        BetweenTenAndThirtyMinutesEarly("Early: 10-30", 30),
        BetweenThirtyAndSixtyMinutesEarly("Early: 30-60", 60),
        MoreThanSixtyMinutesEarly("Early: >60", Double.MAX_VALUE);

        private String rangeString;
        private double upperLimit;

        MinutesUntilStartRange(String rangeString, double upperLimit) {
            this.rangeString = rangeString;
            this.upperLimit = upperLimit;
        }

        @Override
        public String toString() {
            return rangeString;
        }

        /**
         * The caller passes the model's long minute count, widened to double for the comparisons.
         */
        public static String getRangeString(double minutesUntilStart) {
            for (MinutesUntilStartRange minutesUntilStartRange : values()) {
                if (minutesUntilStart <= minutesUntilStartRange.upperLimit) {
                    return minutesUntilStartRange.rangeString;
                }
            }
            return MoreThanSixtyMinutesEarly.rangeString;
        }
    }

}
