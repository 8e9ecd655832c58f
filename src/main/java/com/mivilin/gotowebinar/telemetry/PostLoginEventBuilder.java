/*
 * Assembles and sends analytics events for actions users take in the post-login webinar screens.
 * Each public on... method calls constructPostLoginEvent, which gets a MY_WEBINARS event with
 * super properties from TelemetryEventFactory and adds the role and webinar-derived properties.
 * The method then adds its own action, sub-action, occurrence and counters, and passes the
 * finished event to telemetry.send. The nested range enums turn raw counts and day offsets into
 * coarse bucket labels by scanning their constants in declaration order. The action enums supply
 * the display strings stored as property values.
 */
package com.mivilin.gotowebinar.telemetry;

import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel.Role;
import com.mivilin.gotowebinar.networking.data.IPastSessionDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.telemetry.ITelemetry.IEvent;
import com.mivilin.gotowebinar.ui.util.TimeUtils;

/**
 * Builds telemetry events for actions taken post login.
 */
public class PostLoginEventBuilder {

    /**
     * Serves as both the source of new events, through TelemetryEventFactory, and the sink that
     * every public method sends its finished event to.
     */
    private final ITelemetry telemetry;
    /**
     * Only handed to TelemetryEventFactory, which uses it when it attaches super properties to
     * each new event.
     */
    private final TelemetrySharedPreferencesManager telemetrySharedPreferencesManager;

    public PostLoginEventBuilder(ITelemetry telemetry,
                                 TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
        this.telemetry = telemetry;
        this.telemetrySharedPreferencesManager = telemetrySharedPreferencesManager;
    }

    /**
     * Records a view on a past webinar. Because pastSessionDetails is passed through, Days In
     * Future is taken from that session's start time when it is non-null, and from the webinar's
     * own start time otherwise. Sub Action is always "None" for plain views.
     */
    public void onViewActionTaken(ViewAction viewAction,
                                  Role role,
                                  IWebinarDetails webinarDetails,
                                  IPastSessionDetails pastSessionDetails,
                                  int webinarCount) {
        ITelemetry.IEvent pastWebinarActionEvent = constructPostLoginEvent(role, webinarDetails, pastSessionDetails);
        pastWebinarActionEvent.add(PROPERTY_ACTION, viewAction.toString());
        pastWebinarActionEvent.add(PROPERTY_SUB_ACTION, VALUE_NONE);
        pastWebinarActionEvent.add(PROPERTY_WEBINAR_COUNT, webinarCount);
        // Bucket limits are inclusive and the first match wins, so webinarCount 5 gives "2-5" and
        // 6 gives "5-10".
        pastWebinarActionEvent.add(PROPERTY_WEBINAR_COUNT_RANGE, WebinarCountRange.getRangeString(webinarCount));
        pastWebinarActionEvent.add(PROPERTY_WEBINAR_OCCURRENCE, WebinarOccurrenceType.PAST.toString());
        telemetry.send(pastWebinarActionEvent);
    }

    /**
     * Records a view on an upcoming webinar. No past session is passed, so Days In Future always
     * comes from the webinar's start time. This is the only view method that also carries a
     * Failure Reason.
     */
    public void onViewActionTakenForUpcomingWebinar(ViewAction viewAction,
                                                    Role role,
                                                    IWebinarDetails webinarDetails,
                                                    int webinarCount,
                                                    String failureReason) {
        ITelemetry.IEvent upcomingWebinarActionEvent = constructPostLoginEvent(role, webinarDetails, null);
        upcomingWebinarActionEvent.add(PROPERTY_ACTION, viewAction.toString());
        upcomingWebinarActionEvent.add(PROPERTY_SUB_ACTION, VALUE_NONE);
        upcomingWebinarActionEvent.add(PROPERTY_WEBINAR_OCCURRENCE, WebinarOccurrenceType.UPCOMING.toString());
        upcomingWebinarActionEvent.add(PROPERTY_WEBINAR_COUNT, webinarCount);
        upcomingWebinarActionEvent.add(PROPERTY_WEBINAR_COUNT_RANGE, WebinarCountRange.getRangeString(webinarCount));
        // A null failureReason becomes "None", so the Failure Reason property is always present
        // with a string value.
        upcomingWebinarActionEvent.add(PROPERTY_FAILURE_REASON, (failureReason == null) ? VALUE_NONE : failureReason);
        telemetry.send(upcomingWebinarActionEvent);
    }

    /**
     * Records an attendee's view. The event is marked Past, yet null is passed for the session, so
     * Days In Future is computed from the webinar's start time. It adds the recording count and a
     * has-recordings flag alongside the webinar count.
     */
    public void onViewActionTakenByAttendee(ViewAction viewAction,
                                            Role role,
                                            IWebinarDetails webinarDetails,
                                            int recordingCount,
                                            boolean doesWebinarHaveAnyRecordings,
                                            int webinarCount) {
        ITelemetry.IEvent attendeeActionEvent = constructPostLoginEvent(role, webinarDetails, null);
        attendeeActionEvent.add(PROPERTY_ACTION, viewAction.toString());
        attendeeActionEvent.add(PROPERTY_SUB_ACTION, VALUE_NONE);
        attendeeActionEvent.add(PROPERTY_WEBINAR_OCCURRENCE, WebinarOccurrenceType.PAST.toString());
        attendeeActionEvent.add(PROPERTY_RECORDING_COUNT, recordingCount);
        attendeeActionEvent.add(PROPERTY_DOES_WEBINAR_HAVE_ANY_RECORDINGS, doesWebinarHaveAnyRecordings);
        attendeeActionEvent.add(PROPERTY_WEBINAR_COUNT, webinarCount);
        attendeeActionEvent.add(PROPERTY_WEBINAR_COUNT_RANGE, WebinarCountRange.getRangeString(webinarCount));
        telemetry.send(attendeeActionEvent);
    }

    /**
     * The Action is fixed to "Staff", and the caller chooses only the sub-action, for example
     * Resend Invite or Remove. A null failureReason is sent as "None".
     */
    public void onStaffSubActionTaken(StaffSubAction subAction,
                                      Role role,
                                      IWebinarDetails webinarDetails,
                                      IPastSessionDetails pastSessionDetails,
                                      String failureReason) {
        ITelemetry.IEvent staffSubActionEvent = constructPostLoginEvent(role, webinarDetails, pastSessionDetails);
        staffSubActionEvent.add(PROPERTY_ACTION, ViewAction.STAFF.toString());
        staffSubActionEvent.add(PROPERTY_SUB_ACTION, subAction.toString());
        staffSubActionEvent.add(PROPERTY_WEBINAR_OCCURRENCE, WebinarOccurrenceType.PAST.toString());
        staffSubActionEvent.add(PROPERTY_FAILURE_REASON, (failureReason == null) ? VALUE_NONE : failureReason);
        telemetry.send(staffSubActionEvent);
    }

    /**
     * The Action is fixed to "Registrants". Occurrence is always Past, and the session's start
     * time drives Days In Future when the session is supplied.
     */
    public void onRegistrantSubActionTaken(RegistrantSubAction subAction,
                                           Role role,
                                           IWebinarDetails webinarDetails,
                                           IPastSessionDetails pastSessionDetails) {
        ITelemetry.IEvent registrantSubActionEvent = constructPostLoginEvent(role, webinarDetails, pastSessionDetails);
        registrantSubActionEvent.add(PROPERTY_ACTION, ViewAction.REGISTRANTS.toString());
        registrantSubActionEvent.add(PROPERTY_SUB_ACTION, subAction.toString());
        registrantSubActionEvent.add(PROPERTY_WEBINAR_OCCURRENCE, WebinarOccurrenceType.PAST.toString());
        telemetry.send(registrantSubActionEvent);
    }

    /**
     * The Action is fixed to "Handouts", with the same Past occurrence and session handling as the
     * other host sub-action methods.
     */
    public void onHandoutSubActionTaken(HandoutSubAction subAction,
                                        Role role,
                                        IWebinarDetails webinarDetails,
                                        IPastSessionDetails pastSessionDetails) {
        ITelemetry.IEvent handoutSubActionEvent = constructPostLoginEvent(role, webinarDetails, pastSessionDetails);
        handoutSubActionEvent.add(PROPERTY_ACTION, ViewAction.HANDOUTS.toString());
        handoutSubActionEvent.add(PROPERTY_SUB_ACTION, subAction.toString());
        handoutSubActionEvent.add(PROPERTY_WEBINAR_OCCURRENCE, WebinarOccurrenceType.PAST.toString());
        telemetry.send(handoutSubActionEvent);
    }

    /**
     * The Action is fixed to "Recording" for the host path. The attendee path below carries the
     * recording key and disclaimer state instead of session details.
     */
    public void onRecordingSubActionTaken(RecordingSubAction subAction,
                                          Role role,
                                          IWebinarDetails webinarDetails,
                                          IPastSessionDetails pastSessionDetails) {
        ITelemetry.IEvent recordingSubActionEvent = constructPostLoginEvent(role, webinarDetails, pastSessionDetails);
        recordingSubActionEvent.add(PROPERTY_ACTION, ViewAction.RECORDING.toString());
        recordingSubActionEvent.add(PROPERTY_SUB_ACTION, subAction.toString());
        recordingSubActionEvent.add(PROPERTY_WEBINAR_OCCURRENCE, WebinarOccurrenceType.PAST.toString());
        telemetry.send(recordingSubActionEvent);
    }

    /**
     * Attendee recording event. It passes null for the session, so days are computed from the
     * webinar's start, and it adds the recording key and whether the disclaimer was enabled. A
     * null failureReason is sent as "None".
     */
    public void onRecordingSubActionTakenByAttendee(RecordingSubAction subAction,
                                                    Role role,
                                                    IWebinarDetails webinarDetails,
                                                    String recordingKey,
                                                    boolean disclaimerEnabled,
                                                    String failureReason) {
        ITelemetry.IEvent recordingSubActionByAttendeeEvent = constructPostLoginEvent(role, webinarDetails, null);
        recordingSubActionByAttendeeEvent.add(PROPERTY_ACTION, ViewAction.RECORDING.toString());
        recordingSubActionByAttendeeEvent.add(PROPERTY_SUB_ACTION, subAction.toString());
        recordingSubActionByAttendeeEvent.add(PROPERTY_WEBINAR_OCCURRENCE, WebinarOccurrenceType.PAST.toString());
        recordingSubActionByAttendeeEvent.add(PROPERTY_RECORDING_KEY, recordingKey);
        recordingSubActionByAttendeeEvent.add(PROPERTY_DISCLAIMER, disclaimerEnabled);
        recordingSubActionByAttendeeEvent.add(PROPERTY_FAILURE_REASON, (failureReason == null) ? VALUE_NONE : failureReason);
        telemetry.send(recordingSubActionByAttendeeEvent);
    }

    /**
     * The Action is fixed to "Q&A". Occurrence is always Past, and days come from the session when
     * one is given.
     */
    public void onQAndASubActionTaken(QAndASubAction subAction,
                                      Role role,
                                      IWebinarDetails webinarDetails,
                                      IPastSessionDetails pastSessionDetails) {
        ITelemetry.IEvent qAndASubActionEvent = constructPostLoginEvent(role, webinarDetails, pastSessionDetails);
        qAndASubActionEvent.add(PROPERTY_ACTION, ViewAction.Q_AND_A.toString());
        qAndASubActionEvent.add(PROPERTY_SUB_ACTION, subAction.toString());
        qAndASubActionEvent.add(PROPERTY_WEBINAR_OCCURRENCE, WebinarOccurrenceType.PAST.toString());
        telemetry.send(qAndASubActionEvent);
    }

    /**
     * Unlike the other sub-action methods, this one marks the event Upcoming. No session is
     * passed, so days come from the webinar's start time.
     */
    public void onDisclaimerSubActionTaken(DisclaimerSubAction subAction,
                                           Role role,
                                           IWebinarDetails webinarDetails,
                                           String failureReason) {
        ITelemetry.IEvent disclaimerSubActionEvent = constructPostLoginEvent(role, webinarDetails, null);
        disclaimerSubActionEvent.add(PROPERTY_ACTION, ViewAction.DISCLAIMER.toString());
        disclaimerSubActionEvent.add(PROPERTY_SUB_ACTION, subAction.toString());
        disclaimerSubActionEvent.add(PROPERTY_WEBINAR_OCCURRENCE, WebinarOccurrenceType.UPCOMING.toString());
        disclaimerSubActionEvent.add(PROPERTY_FAILURE_REASON, (failureReason == null) ? VALUE_NONE : failureReason);
        telemetry.send(disclaimerSubActionEvent);
    }

    /**
     * Shared first step of every public method. It creates the base event and fills the common
     * properties, and the caller adds its specific ones before sending. The order matters only in
     * that the common properties are added first.
     */
    private IEvent constructPostLoginEvent(Role role,
                                           IWebinarDetails webinarDetails,
                                           IPastSessionDetails pastSessionDetails) {
        IEvent postLoginEvent = TelemetryEventFactory
                .createEventWithSuperProperties(EventName.MY_WEBINARS,
                        telemetry,
                        telemetrySharedPreferencesManager);
        addPropertiesFromPastSessionSummaryToEvent(postLoginEvent,
                role,
                webinarDetails,
                pastSessionDetails);
        return postLoginEvent;
    }

    private void addPropertiesFromPastSessionSummaryToEvent(IEvent event,
                                                            Role role,
                                                            IWebinarDetails webinarDetails,
                                                            IPastSessionDetails pastSessionDetails) {
        // role.toString() throws NullPointerException on a null role, so every public method
        // requires a non-null role.
        event.add(PROPERTY_ROLE, role.toString());

        // With null webinarDetails, the event carries only the super properties, Role and whatever
        // the caller adds. In that case pastSessionDetails is ignored even when it is set.
        if (webinarDetails != null) {
            event.add(PROPERTY_WEBINAR_TYPE, webinarDetails.getWebinarType().getTelemetryRepresentation());
            event.add(PROPERTY_OCCURRENCE_TYPE, webinarDetails.getRecurrenceType().getTelemetryRepresentation());
            // The occurrence count is the size of the webinar's time list. For example, 3 times
            // gives Occurrence Count 3 and range "2-5".
            event.add(PROPERTY_OCCURRENCE_COUNT, webinarDetails.getTimes().size());
            event.add(PROPERTY_OCCURRENCE_COUNT_RANGE,
                    OccurrenceCountRange.getRangeString(webinarDetails.getTimes().size()));
            // For example, 7 registrants gives Registrant Count 7 and range "5-10". Exactly 5
            // gives "1-5", because limits are inclusive.
            event.add(PROPERTY_REGISTRANT_COUNT, webinarDetails.getNumberOfRegistrants());
            event.add(PROPERTY_REGISTRANT_COUNT_RANGE,
                    RegistrantCountRange.getRangeString(webinarDetails.getNumberOfRegistrants()));
            event.add(PROPERTY_WEBINAR_KEY, webinarDetails.getWebinarKey());

            // Session start time takes priority over the webinar start time, so a recurring
            // webinar's past session is measured from the date it actually ran.
            if (pastSessionDetails != null) {
                // Days In Future is sent as a string, while its range is bucketed from the same
                // calculateDaysBefore value through DaysInFutureRange.
                event.add(PROPERTY_DAYS_IN_FUTURE,
                        String.valueOf(TimeUtils.calculateDaysBefore(pastSessionDetails.getStartTime())));
                event.add(PROPERTY_DAYS_IN_FUTURE_RANGE,
                        DaysInFutureRange.getRangeString(TimeUtils.calculateDaysBefore(pastSessionDetails.getStartTime())));
            } else {
                // Fallback when no session is given: the webinar's own start time is used for both
                // the raw value and its bucket.
                event.add(PROPERTY_DAYS_IN_FUTURE,
                        String.valueOf(TimeUtils.calculateDaysBefore(webinarDetails.getStartTime())));
                event.add(PROPERTY_DAYS_IN_FUTURE_RANGE,
                        DaysInFutureRange.getRangeString(TimeUtils.calculateDaysBefore(webinarDetails.getStartTime())));
            }
        }
    }

    /**
     * Binning for the number of webinars.
     */
    enum WebinarCountRange {
        /**
         * Limits must stay in ascending order, because getRangeString returns the first constant
         * whose limit is at least the value. A count of 0 or a negative count falls into "1".
         */
        One("1", 1),
        TwoToFive("2-5", 5),
        FiveToTen("5-10", 10),
        TenToTwentyFive("10-25", 25),
        TwentyFiveToFifty("25-50", 50),
        FiftyToSeventyFive("50-75", 75),
        SeventyFiveToOneHundred("75-100", 100),
        /**
         * Double.MAX_VALUE catches every finite count above 100. For example, 101 skips the 100
         * limit and lands here as ">100".
         */
        AboveOneHundred(">100", Double.MAX_VALUE);

        private String rangeString;
        private double upperLimit;

        WebinarCountRange(String rangeString, double upperLimit) {
            this.rangeString = rangeString;
            this.upperLimit = upperLimit;
        }

        /**
         * Overrides Enum.toString, so toString() returns the label such as "2-5" rather than the
         * constant name. name() still gives the constant name.
         */
        public String toString() {
            return rangeString;
        }

        /**
         * Walks values() in declaration order and returns the first label whose inclusive upper
         * limit is at least value. For example, 30 passes 1, 5, 10 and 25 and stops at 50, giving
         * "25-50".
         */
        public static String getRangeString(double value) {
            for (WebinarCountRange enumValue : WebinarCountRange.values()) {
                if (value <= enumValue.upperLimit) {
                    return enumValue.rangeString;
                }
            }

            // Reached only when every comparison is false, which for doubles means NaN, or
            // positive infinity because it exceeds Double.MAX_VALUE.
            return WebinarCountRange.AboveOneHundred.rangeString;
        }
    }

    /**
     * Binning based on how many days difference there is between date of event and today.
     */
    enum DaysInFutureRange {
        /**
         * Buckets run from most negative to most positive, so negative day counts land in the Past
         * bins. For example, -400 and -365 both give "Past: > 1 year", and -200 gives "Past: 6
         * months - 1 year".
         */
        MoreThanOneYearPast("Past: > 1 year", -365.0),
        SixMonthsToOneYearPast("Past: 6 months - 1 year", -180.0),
        FourMonthsToSixMonthsPast("Past: 4 months - 6 months", -120),
        ThreeMonthsToFourMonthsPast("Past: 3 months - 4 months", -90.0),
        TwoMonthsToThreeMonthsPast("Past: 2 months - 3 months", -60.0),
        OneMonthToTwoMonthsPast("Past: 1 month - 2 months", -30.0),
        TwoWeeksToOneMonthPast("Past: 2 weeks - 1 month", -14.0),
        OneWeekToTwoWeeksPast("Past: 1 week - 2 weeks", -7.0),
        /**
         * Covers values above -7 up to -1 inclusive. For example, -3 gives "Past: 1 day - 1 week",
         * and -1 also lands here rather than in Zero.
         */
        OneDayToOneWeekPast("Past: 1 day - 1 week", -1.0),
        /**
         * Catches only values above -1 up to 0. For example, -0.5 and 0 give "0 days", while 0.5
         * goes on to "Future: 1 day - 1 week".
         */
        Zero("0 days", 0),
        OneDayToOneWeekFuture("Future: 1 day - 1 week", 7.0),
        OneWeekToTwoWeeksFuture("Future: 1 week - 2 weeks", 14.0),
        TwoWeeksToOneMonthFuture("Future: 2 weeks - 1 month", 30.0),
        OneMonthToTwoMonthsFuture("Future: 1 month - 2 months", 60),
        TwoMonthsToThreeMonthsFuture("Future: 2 months - 3 months", 90.0),
        ThreeMonthsToFourMonthsFuture("Future: 3 months - 4 months", 120.0),
        FourMonthsToSixMonthsFuture("Future: 4 months - 6 months", 180.0),
        SixMonthsToOneYearFuture("Future: 6 months - 1 year", 365.0),
        /**
         * Catches every finite value above 365. For example, 400 gives "Future: > 1 year".
         */
        MoreThanOneYearFuture("Future: > 1 year", Double.MAX_VALUE);

        private String rangeString;
        private double upperLimit;

        DaysInFutureRange(String rangeString, double upperLimit) {
            this.rangeString = rangeString;
            this.upperLimit = upperLimit;
        }

        public String toString() {
            return rangeString;
        }

        /**
         * Same first-match scan as the other range enums. For example, 45 passes the limits up to
         * 30 and stops at 60, giving "Future: 1 month - 2 months".
         */
        public static String getRangeString(double value) {
            for (DaysInFutureRange enumValue : DaysInFutureRange.values()) {
                if (value <= enumValue.upperLimit) {
                    return enumValue.rangeString;
                }
            }

            // As in the other range enums, only NaN or positive infinity reach this line.
            return DaysInFutureRange.MoreThanOneYearFuture.rangeString;
        }
    }

    /**
     * Binning based on registrant count.
     */
    enum RegistrantCountRange {
        /**
         * Zero has limit 0, so 0 and any negative count report "0". A count of 1 moves to "1-5".
         */
        Zero("0", 0),
        OneToFive("1-5", 5),
        FiveToTen("5-10", 10),
        TenToFifteen("10-15", 15),
        FifteenToTwentyFive("15-25", 25),
        TwentyFiveToFifty("25-50", 50),
        FiftyToSeventyFive("50-75", 75),
        SeventyFiveToOneHundred("75-100", 100),
        /**
         * Between 100 and 500 the steps widen. For example, 101 and 500 both give "100-500", and
         * 501 gives "500-1000".
         */
        OneHundredToFiveHundred("100-500", 500),
        FiveHundredToOneThousand("500-1000", 1000),
        OneThousandToOneThousandFiveHundred("1000-1500", 1500),
        OneThousandFiveHundredToTwoThousand("1500-2000", 2000),
        AboveTwoThousand(">2000", Double.MAX_VALUE);

        private String rangeString;
        private double upperLimit;

        RegistrantCountRange(String rangeString, double upperLimit) {
            this.rangeString = rangeString;
            this.upperLimit = upperLimit;
        }

        public String toString() {
            return rangeString;
        }

        /**
         * Same first-match scan. For example, 2500 passes every finite limit up to 2000 and stops
         * at Double.MAX_VALUE, giving ">2000".
         */
        public static String getRangeString(double value) {
            for (RegistrantCountRange enumValue : RegistrantCountRange.values()) {
                if (value <= enumValue.upperLimit) {
                    return enumValue.rangeString;
                }
            }

            return RegistrantCountRange.AboveTwoThousand.rangeString;
        }
    }

    /**
     * Binning for the number of occurrences of the webinar.
     */
    enum OccurrenceCountRange {
        /**
         * A webinar with zero times would report "1", because 0 is at most the first limit.
         */
        One("1", 1),
        TwoToFive("2-5", 5),
        FiveToTen("5-10", 10),
        TenToFifteen("10-15", 15),
        FifteenToTwentyFive("15-25", 25),
        TwentyFiveToFifty("25-50", 50),
        FiftyToSeventyFive("50-75", 75),
        SeventyFiveToOneHundred("75-100", 100),
        AboveOneHundred(">100", Double.MAX_VALUE);

        private String rangeString;
        private double upperLimit;

        OccurrenceCountRange(String rangeString, double upperLimit) {
            this.rangeString = rangeString;
            this.upperLimit = upperLimit;
        }

        public String toString() {
            return rangeString;
        }

        /**
         * For example, 12 occurrences passes 1, 5 and 10 and stops at 15, giving "10-15".
         */
        public static String getRangeString(double value) {
            for (OccurrenceCountRange enumValue : OccurrenceCountRange.values()) {
                if (value <= enumValue.upperLimit) {
                    return enumValue.rangeString;
                }
            }

            return OccurrenceCountRange.AboveOneHundred.rangeString;
        }
    }

    /**
     * These labels become the Sub Action value on disclaimer events, which are always marked
     * Upcoming.
     */
    public enum DisclaimerSubAction {
        ENABLED("Enabled"),
        DISABLED("Disabled");

        private String name;

        DisclaimerSubAction(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * These labels are the values of the Webinar Occurrence property. Each public method fixes its
     * own choice between them.
     */
    public enum WebinarOccurrenceType {
        UPCOMING("Upcoming"),
        PAST("Past");

        private String name;

        WebinarOccurrenceType(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Actions taken by a user on a panel. For sending specific
     * sub-action events.
     */
    public enum QAndASubAction {
        /**
         * These labels are sent as Sub Action by onQAndASubActionTaken, together with the fixed
         * Action "Q&A".
         */
        SENT_EMAIL("Sent Email"),
        FORWARDED("Forwarded");

        private String name;

        QAndASubAction(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Used by both the host and attendee recording methods, so the same "Viewed" label appears
     * under both paths.
     */
    public enum RecordingSubAction {
        VIEWED("Viewed");

        private String name;

        RecordingSubAction(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * These labels are sent as Sub Action by onHandoutSubActionTaken, under the Action "Handouts".
     */
    public enum HandoutSubAction {
        VIEWED("Viewed");

        private String name;

        HandoutSubAction(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Actions taken by a user on a panel. For sending specific
     * sub-action events.
     */
    public enum RegistrantSubAction {
        /**
         * These labels are sent as Sub Action under the Action "Registrants".
         */
        SORT("Sort"),
        EMAILED("Emailed");

        private String name;

        RegistrantSubAction(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }


    /**
     * Actions taken by a user on a panel. For sending specific
     * sub-action events.
     */
    public enum StaffSubAction {
        /**
         * These labels are sent as Sub Action under the Action "Staff". EMAILED shares its label
         * text with RegistrantSubAction.EMAILED, and the Action value tells the two apart.
         */
        RESEND_INVITE("Resend Invite"),
        COPY_JOIN_LINK("Copy Join Link"),
        EMAILED("Emailed"),
        REMOVE("Remove");

        private String name;

        StaffSubAction(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * These labels become the Action property. The sub-action methods fix STAFF, REGISTRANTS,
     * HANDOUTS, RECORDING, Q_AND_A or DISCLAIMER themselves, and the view methods take any
     * constant from the caller.
     */
    public enum ViewAction {
        DESCRIPTION("Description"),
        STAFF("Staff"),
        REGISTRANTS("Registrants"),
        ATTENDEES("Attendees"),
        Q_AND_A("Q&A"),
        SURVEYS("Surveys"),
        POLLS("Polls"),
        HANDOUTS("Handouts"),
        RECORDING("Recording"),
        VIEW_WEBINAR("View Webinar"),
        DETAILS("Details"),
        LANGUAGE("Language"),
        DISCLAIMER("Disclaimer");

        private String name;

        ViewAction(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Its Upcoming and Past labels match WebinarOccurrenceType's text, and View Webinar matches
     * ViewAction.VIEW_WEBINAR's.
     */
    public enum Action {
        UPCOMING("Upcoming"),
        PAST("Past"),
        VIEW_WEBINAR("View Webinar");

        private String name;

        Action(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * These strings are the property keys stored on each event. Changing one changes the key under
     * which that data is recorded.
     */
    private static final String PROPERTY_ACTION = "Action";
    private static final String PROPERTY_SUB_ACTION = "Sub Action";
    private static final String PROPERTY_RECORDING_COUNT = "Recording Count";
    private static final String PROPERTY_DOES_WEBINAR_HAVE_ANY_RECORDINGS = "Does Webinar Have Any Recordings";
    private static final String PROPERTY_WEBINAR_COUNT = "Webinar Count";
    private static final String PROPERTY_WEBINAR_COUNT_RANGE = "Webinar Count Range";
    private static final String PROPERTY_ROLE = "Role";
    private static final String PROPERTY_WEBINAR_TYPE = "Webinar Type";
    private static final String PROPERTY_OCCURRENCE_TYPE = "Occurrence Type";
    private static final String PROPERTY_OCCURRENCE_COUNT = "Occurrence Count";
    private static final String PROPERTY_OCCURRENCE_COUNT_RANGE = "Occurrence Count Range";
    private static final String PROPERTY_REGISTRANT_COUNT = "Registrant Count";
    private static final String PROPERTY_REGISTRANT_COUNT_RANGE = "Registrant Count Range";
    private static final String PROPERTY_WEBINAR_KEY = "Webinar Key";
    private static final String PROPERTY_DAYS_IN_FUTURE_RANGE = "Days In Future Range";
    private static final String PROPERTY_DAYS_IN_FUTURE = "Days In Future";
    private static final String PROPERTY_RECORDING_KEY = "Recording Key";
    private static final String PROPERTY_DISCLAIMER = "Disclaimer";
    /**
     * Placeholder value for a missing Sub Action or Failure Reason, so those keys always carry a
     * string.
     */
    private static final String VALUE_NONE = "None";
    private static final String PROPERTY_FAILURE_REASON = "Failure Reason";
    private static final String FAILURE_REASON_DEFAULT_VALUE = "None";
    private static final String PROPERTY_WEBINAR_OCCURRENCE = "Webinar Occurrence";
}
