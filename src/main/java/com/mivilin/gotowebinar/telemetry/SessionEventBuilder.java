/*
 * Collects what happens during one session through callback methods into counters and flags, then
 * on leave builds one SESSION telemetry event, sends it and resets. The expected order is
 * onSessionStarted first, which sets the clock and tracking id, then any event callbacks, then
 * onSessionLeft last. Numeric values are also sent as labelled buckets by private enums whose
 * getRangeString scans constants in declaration order and returns the first whose inclusive upper
 * limit covers the value. Handout, heart, attentiveness and Q&A figures are not tracked here but
 * read from the injected models when the event is built.
 */
package com.mivilin.gotowebinar.telemetry;

import android.text.TextUtils;

import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.pelvaro.commoncomponents.qna.QAndAMessage;
import com.mivilin.gotowebinar.model.api.IAttentivenessModel;
import com.mivilin.gotowebinar.model.api.IHandoutsModel;
import com.mivilin.gotowebinar.model.api.IHeartsModel;
import com.mivilin.gotowebinar.model.api.IQAndAModel;
import com.mivilin.gotowebinar.model.api.ISessionModel;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class SessionEventBuilder {

    /**
     * Sentinel for "not yet measured" in timeToAudio, and also compared against the participant id
     * in addQAndA.
     */
    private static final long UNINITIALIZED = -1;

    /**
     * Label sent as the Survey property; stays None unless onSurveyDetailsFetched runs.
     */
    private enum SurveyPresence {
        PostSession("Post Session"),
        Email("Email"),
        None("None");

        private String name;

        SurveyPresence(String name) {
            this.name = name;
        }
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Exact buckets for 0 to 5, then ranges; because limits are inclusive, 5 gives "5", 6 to 10
     * give "5-10", and 51 gives ">50".
     */
    private enum TotalOrganizerCountRange {
        Zero("0", 0),
        One("1", 1),
        Two("2", 2),
        Three("3", 3),
        Four("4", 4),
        Five("5", 5),
        FiveToTen("5-10", 10),
        TenToTwenty("10-20", 20),
        TwentyToFifty("20-50", 50),
        FiftyAndAbove(">50", Long.MAX_VALUE);

        private double upperLimit;
        private String rangeString;

        TotalOrganizerCountRange(String range, double upperLimit) {
            this.rangeString = range;
            this.upperLimit = upperLimit;
        }

        @Override
        public String toString() {
            return this.rangeString;
        }

        /**
         * Relies on the constants staying in ascending order, since the first match wins; a
         * negative count matches the first entry and gives "0".
         */
        public static String getRangeString(long organizerCount) {
            for (TotalOrganizerCountRange range : values()) {
                if (organizerCount <= range.upperLimit) {
                    return range.toString();
                }
            }
            return FiftyAndAbove.toString();
        }
    }

    /**
     * Used for both attendee and registrant counts, for example 12 gives "10-15" and 2001 gives
     * ">2000".
     */
    private enum TotalAttendeeCountRange {
        LessThanFive("<5", 5),
        FiveToTen("5-10", 10),
        TenToFifteen("10-15", 15),
        FifteenToTwentyFive("15-25", 25),
        TwentyFiveToFifty("25-50", 50),
        FiftyToSeventyFive("50-75", 75),
        SeventyFiveToHundred("75-100", 100),
        HundredToFiveHundred("100-500", 500),
        FiveHundredToThousand("500-1000", 1000),
        ThousandToFifteenHundred("1000-1500", 1500),
        FifteenHundredToTwoThousand("1500-2000", 2000),
        TwoThousandAndAbove(">2000", Long.MAX_VALUE);

        private double upperLimit;
        private String rangeString;

        TotalAttendeeCountRange(String range, double upperLimit) {
            this.rangeString = range;
            this.upperLimit = upperLimit;
        }

        @Override
        public String toString() {
            return this.rangeString;
        }

        public static String getRangeString(long attendeeCount) {
            for (TotalAttendeeCountRange range : values()) {
                if (attendeeCount <= range.upperLimit) {
                    return range.toString();
                }
            }
            return TwoThousandAndAbove.toString();
        }
    }

    /**
     * For example 0 gives "0", 3 gives "1-5", 150 gives "100-150" and 151 gives ">150".
     */
    private enum TotalHeartCountRange {
        Zero("0", 0),
        OneToFive("1-5", 5),
        FiveToTen("5-10", 10),
        TenToTwenty("10-20", 20),
        TwentyToFifty("20-50", 50),
        FiftyToSeventyFive("50-75", 75),
        SeventyFiveToHundred("75-100", 100),
        HundredToOneFifty("100-150", 150),
        OneFiftyAndAbove(">150", Long.MAX_VALUE);

        private double upperLimit;
        private String rangeString;

        TotalHeartCountRange(String range, double upperLimit) {
            this.rangeString = range;
            this.upperLimit = upperLimit;
        }

        @Override
        public String toString() {
            return this.rangeString;
        }

        public static String getRangeString(long attendeeCount) {
            for (TotalHeartCountRange range : values()) {
                if (attendeeCount <= range.upperLimit) {
                    return range.toString();
                }
            }
            return OneFiftyAndAbove.toString();
        }
    }

    /**
     * Stays None until onPhoneNumberDialed; each later dial overwrites the earlier type.
     */
    private enum PSTNNumberType {
        TollFree("Toll Free"),
        Toll("Toll"),
        None("None");

        private String name;

        PSTNNumberType(String name) {
            this.name = name;
        }
        public String toString() {
            return name;
        }
    }

    /**
     * Public so callers can pass it to onScreenCaptureStarted; the constant name itself, such as
     * "Button", becomes the sent value.
     */
    public enum ScreenCaptureMethod {
        Button,
        Notification,
        None
    }

    /**
     * Takes seconds, not milliseconds, with half-second buckets between 7 and 11; for example 7.46
     * gives "7.00-7.50", and 7.5 also gives "7.00-7.50" because the limit is inclusive.
     */
    private enum TimeToAudioRange {
        LessThanThree("<3", 3),
        ThreeToFour("3-4", 4),
        FourToFive("4-5", 5),
        FiveToSix("5-6", 6),
        SixToSeven("6-7", 7),
        SevenToSevenAndHalf("7.00-7.50", 7.5),
        SevenAndHalfToEight("7.50-8.00", 8),
        EightToEightAndHalf("8.00-8.50", 8.5),
        EightAndHalfToNine("8.50-9.00", 9),
        NineToNineAndHalf("9.00-9.50", 9.5),
        NineAndHalfToTen("9.50-10.00", 10),
        TenToTenAndHalf("10.00-10.50", 10.5),
        TenAndHalfToEleven("10.50-11.00", 11),
        ElevenToThirteen("11-13", 13),
        ThirteenToFifteen("13-15", 15),
        FifteenToTwenty("15-20", 20),
        TwentyToFifty("20-50", 50),
        FiftyAndAbove(">50", Double.MAX_VALUE);

        private String rangeString;
        private double upperLimit;

        TimeToAudioRange(String rangeString, double upperLimit) {
            this.rangeString = rangeString;
            this.upperLimit = upperLimit;
        }

        public String toString() {
            return rangeString;
        }

        /**
         * A NaN input fails every comparison and falls through to ">50".
         */
        public static String getRangeString(double timeToAudio) {
            for (TimeToAudioRange range : values()) {
                if (timeToAudio <= range.upperLimit) {
                    return range.toString();
                }
            }
            return FiftyAndAbove.toString();
        }
    }

    /**
     * Receives whole minutes already truncated by the caller, so 2.9 minutes arrives as 2 and
     * gives "1-3"; exactly 70 gives "60-70".
     */
    private enum SessionDurationRangeInMinutes {
        LessThanOne("<1", 1),
        OneToThree("1-3", 3),
        ThreeToFive("3-5", 5),
        FiveToFifteen("5-15", 15),
        FifteenToThirty("15-30", 30),
        ThirtyToFortyFive("30-45", 45),
        FortyFiveToFiftyFive("45-55", 55),
        FiftyFiveToSixty("55-60", 60),
        SixtyToSeventy("60-70", 70),
        SeventyAndAbove(">70", Long.MAX_VALUE);

        private String durationRange;
        private double upperRange;

        SessionDurationRangeInMinutes(String durationRange, double upperRange) {
            this.durationRange = durationRange;
            this.upperRange = upperRange;
        }

        public String toString() {
            return durationRange;
        }

        public static String getRangeString(double sessionDuration) {
            for (SessionDurationRangeInMinutes range : values()) {
                if (sessionDuration <= range.upperRange) {
                    return range.toString();
                }
            }
            return SeventyAndAbove.toString();
        }
    }

    /**
     * Epoch milliseconds set by onSessionStarted; it is 0 before that and after dispose, so a
     * duration measured without a start equals the whole current epoch time.
     */
    private long sessionStartTime = 0;
    private int handRaiseCount = 0;
    private int pollOpenedCount = 0;
    private int pollAnsweredCount = 0;
    private int pollResultsSharedCount = 0;
    private int webcamCount = 0;
    private int registrantCount = 0;
    private boolean webcamFeedDisabled = false;
    private boolean webcamFeedResized = false;
    private boolean webcamFeedMoved = false;
    private boolean screenviewingUsed = false;
    private boolean becameOrganizerUnmuted = false;
    private boolean becameSelfUnmuted = false;
    private ISessionModel.LeaveReason leaveReason;
    /**
     * Sent as-is and not cleared by dispose.
     */
    private String sessionTrackingId = "None";
    private boolean handoutDownloaded = false;
    private boolean usedVoip = false;
    private boolean usedPstn = false;
    private boolean attemptedPstn = false;
    /**
     * Milliseconds from session start to the first PSTN or VoIP connection; while UNINITIALIZED
     * the audio time properties are left out of the event.
     */
    private long timeToAudio = UNINITIALIZED;
    private boolean screenCaptureSupported = false;
    private boolean promotedToPanelist = false;
    private boolean promotedToPresenter = false;
    /**
     * Set only by onJoined; constructSessionEvent calls role.toString(), so a leave before any
     * join throws a NullPointerException.
     */
    private IParticipantData.Role role;
    private boolean videoPushEnabled = false;
    private boolean shareWebinarEnabled = false;
    private String shareAppName = "None";
    private PSTNNumberType pstnNumberType = PSTNNumberType.None;
    private ScreenCaptureMethod screenCaptureMethod = ScreenCaptureMethod.None;
    private SurveyPresence surveyPresence = SurveyPresence.None;

    /**
     * Fed every participant update; only its peak counts are read, in addParticipantCounts, and
     * dispose swaps in a fresh instance.
     */
    private ParticipantCounter participantCounter = new ParticipantCounter();

    private ITelemetry telemetry;
    private final TelemetrySharedPreferencesManager telemetrySharedPreferencesManager;
    private int myParticipantId;
    private IQAndAModel qAndAModel;
    private IHandoutsModel handoutsModel;
    private IHeartsModel heartsModel;
    private IAttentivenessModel attentivenessModel;

    /**
     * The models are queried only when the event is built, so they must still answer at
     * onSessionLeft; qAndAModel may be null, which drops the Q&A properties, while the hearts,
     * handouts and attentiveness models are dereferenced without a check.
     */
    public SessionEventBuilder(ITelemetry telemetry,
                               TelemetrySharedPreferencesManager telemetrySharedPreferencesManager,
                               int myParticipantId, IQAndAModel qAndAModel,
                               IHandoutsModel handoutsModel, IHeartsModel heartsModel,
                               IAttentivenessModel attentivenessModel) {
        this.telemetry = telemetry;
        this.telemetrySharedPreferencesManager = telemetrySharedPreferencesManager;
        this.myParticipantId = myParticipantId;
        this.qAndAModel = qAndAModel;
        this.handoutsModel = handoutsModel;
        this.heartsModel = heartsModel;
        this.attentivenessModel = attentivenessModel;
    }

    /**
     * Must run before onAudioConnected and onSessionLeft, because both measure from
     * sessionStartTime.
     */
    public void onSessionStarted(String sessionTrackingId) {
        sessionStartTime = System.currentTimeMillis();
        this.sessionTrackingId = sessionTrackingId;
    }

    /**
     * The order matters: constructSessionEvent reads the counters and dispose then clears them, so
     * swapping the two would send zeros; fields dispose leaves alone carry over if this instance
     * is used for another session.
     */
    public void onSessionLeft(ISessionModel.LeaveReason leaveReason) {
        this.leaveReason = leaveReason;
        ITelemetry.IEvent sessionEvent = constructSessionEvent();
        telemetry.send(sessionEvent);
        dispose();
    }

    public void setRegistrantCount(int registrantCount) {
        this.registrantCount = registrantCount;
    }

    public void onHandoutDownloaded() {
        handoutDownloaded = true;
    }

    public void onHandRaised() {
        handRaiseCount++;
    }

    public void onPollOpened() {
        pollOpenedCount++;
    }

    public void onPollResultsShared() {
        pollResultsSharedCount++;
    }

    public void onPollAnswered() {
        pollAnsweredCount++;
    }

    public void onScreenViewingStarted() {
        screenviewingUsed = true;
    }

    public void onVideoPushStateChanged(boolean videoPushEnabled) {
        this.videoPushEnabled = videoPushEnabled;
    }

    /**
     * Keeps the peak rather than the latest value, so updates of 2, 4 and then 3 leave 4.
     */
    public void onWebcamCountUpdated(int webcamCount) {
        if (this.webcamCount < webcamCount) {
            this.webcamCount = webcamCount;
        }
    }

    public void onAttemptedPSTN() {
        attemptedPstn = true;
    }

    public void onWebcamFeedDisabled() {
        webcamFeedDisabled = true;
    }

    public void onWebcamFeedResized() {
        webcamFeedResized = true;
    }

    public void onWebcamFeedMoved() {
        webcamFeedMoved = true;
    }


    public void onParticipantUpdated(IParticipantData participantData) {
        participantCounter.update(participantData);
    }

    /**
     * UNMUTED sets both flags and SELF_MUTED sets only the organizer flag; other states change
     * nothing, and neither flag goes back to false before dispose.
     */
    public void onMuteStateChanged(IAudio.MuteState muteState) {
        switch (muteState) {
            case UNMUTED:
                becameOrganizerUnmuted = true;
                becameSelfUnmuted = true;
                break;
            case SELF_MUTED:
                becameOrganizerUnmuted = true;
                break;
        }
    }

    public void onAudioConnected(IAudio.ConnectionType connectionType) {
        switch (connectionType) {
            case PSTN:
                usedPstn = true;
                break;
            case VOIP:
                usedVoip = true;
                break;
        }

        // Only the first PSTN or VoIP connection is timed; for example a start at 10,000 and a
        // connection at 17,456 store 7,456 ms, which is later sent as 7.46 seconds.
        if (timeToAudio == UNINITIALIZED && (connectionType == IAudio.ConnectionType.PSTN || connectionType == IAudio.ConnectionType.VOIP)) {
            timeToAudio = System.currentTimeMillis() - sessionStartTime;
        }
    }

    public void onScreenCaptureSupported() {
        screenCaptureSupported = true;
    }

    public void onScreenCaptureStarted(ScreenCaptureMethod screenCaptureMethod) {
        this.screenCaptureMethod = screenCaptureMethod;
    }

    public void onJoined(IParticipantData.Role role) {
        this.role = role;
    }

    public void onPromotedToPanelist() {
        promotedToPanelist = true;
    }

    public void onPromotedToPresenter() {
        promotedToPresenter = true;
    }

    public void onShareWebinarEnabled() {
        shareWebinarEnabled = true;
    }

    public void onWebinarShared(String shareAppName) {
        this.shareAppName = shareAppName;
    }

    /**
     * The most recent dial wins, so dialing a toll number after a toll-free one reports "Toll".
     */
    public void onPhoneNumberDialed(boolean isTollFree) {
        if (isTollFree) {
            pstnNumberType = PSTNNumberType.TollFree;
        } else {
            pstnNumberType = PSTNNumberType.Toll;
        }
    }

    public void onSurveyDetailsFetched(boolean isPostSession) {
        // Once fetched, the value never returns to None; the latest fetch decides between "Post
        // Session" and "Email".
        surveyPresence = isPostSession ? SurveyPresence.PostSession : SurveyPresence.Email;
    }

    private ITelemetry.IEvent constructSessionEvent() {
        // Starts from an event that already carries the shared super properties, then adds the
        // session-specific ones below.
        ITelemetry.IEvent event = TelemetryEventFactory.createEventWithSuperProperties(EventName.SESSION, telemetry, telemetrySharedPreferencesManager);

        // Duration is sent in seconds with two decimals, while the next line buckets it in minutes
        // from a second reading of the clock.
        event.add(Property.SessionDuration.toString(), formatTime(System.currentTimeMillis() - sessionStartTime));
        // toMinutes truncates, so 179,999 ms becomes 2 minutes and the bucket is "1-3".
        event.add(Property.SessionDurationRange.toString(), SessionDurationRangeInMinutes.getRangeString(TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - sessionStartTime)));
        if (timeToAudio != UNINITIALIZED) {
            event.add(Property.AudioConnectTime.toString(), formatTime(timeToAudio));
            // The bucket uses the rounded seconds from formatTime, not the raw milliseconds.
            event.add(Property.AudioConnectTimeRange.toString(), TimeToAudioRange.getRangeString(formatTime(timeToAudio)));
        }
        event.add(Property.SessionTrackingId.toString(), this.sessionTrackingId);
        event.add(Property.PSTNAttempted.toString(), attemptedPstn);
        event.add(Property.PSTNUsed.toString(), usedPstn);
        event.add(Property.VoIPUsed.toString(), usedVoip);
        event.add(Property.LeaveReason.toString(), getLeaveReasonString(leaveReason));
        event.add(Property.HandRaiseCount.toString(), handRaiseCount);
        event.add(Property.PollsOpenedCount.toString(), pollOpenedCount);
        event.add(Property.PollsAnsweredCount.toString(), pollAnsweredCount);
        event.add(Property.PollResultsSharedCount.toString(), pollResultsSharedCount);
        event.add(Property.ScreenViewingUsed.toString(), screenviewingUsed);
        event.add(Property.OrganizerUnmuted.toString(), becameOrganizerUnmuted);
        event.add(Property.SelfUnmuted.toString(), becameSelfUnmuted);
        event.add(Property.ScreenCaptureSupported.toString(), screenCaptureSupported);
        event.add(Property.PromotedToPanelist.toString(), promotedToPanelist);
        event.add(Property.PromotedToPresenter.toString(), promotedToPresenter);
        // Requires onJoined to have run; see the role field.
        event.add(Property.Role.toString(), role.toString());
        // Read live from the model at leave time, so this counts the handouts present when the
        // session ends.
        event.add(Property.HandoutsCount.toString(), handoutsModel.getHandouts().size());
        event.add(Property.HandoutDownloaded.toString(), handoutDownloaded);
        event.add(Property.PSTNNumberType.toString(), pstnNumberType.toString());
        // String.valueOf sends the enum constant's name, for example "Notification", or "None" by
        // default.
        event.add(Property.ScreenCaptureMethod.toString(), String.valueOf(screenCaptureMethod));
        event.add(Property.WebcamCount.toString(), webcamCount);
        event.add(Property.WebcamFeedDisabled.toString(), webcamFeedDisabled);
        event.add(Property.WebcamFeedResized.toString(), webcamFeedResized);
        event.add(Property.WebcamFeedMoved.toString(), webcamFeedMoved);
        addParticipantCounts(event);
        // The Q&A counts are added only when the participant id and the model pass the guard in
        // addQAndA.
        addQAndA(event, myParticipantId, this.qAndAModel);
        event.add(Property.HeartsEnabled.toString(), heartsModel.isHeartsEnabled());
        event.add(Property.HeartCountParticipant.toString(), heartsModel.getMyHeartCount());
        event.add(Property.HeartsCountTotal.toString(), heartsModel.getTotalHeartCount());
        // The same total is read twice from the model, once as a raw number and once bucketed.
        event.add(Property.HeartsCountTotalRange.toString(), TotalHeartCountRange.getRangeString(heartsModel.getTotalHeartCount()));
        event.add(Property.AttentivenessGraphEnabled.toString(), attentivenessModel.attentivenessGraphEnabled());
        event.add(Property.ShareWebinarEnabled.toString(), shareWebinarEnabled);
        event.add(Property.VideoPushEnabled.toString(), videoPushEnabled);
        event.add(Property.SharedWebinarWith.toString(), shareAppName);
        event.add(Property.Survey.toString(), surveyPresence.toString());

        return event;
    }

    /**
     * Registrant counts are bucketed with the attendee ranges, and panelist and organizer counts
     * with the organizer ranges.
     */
    private void addParticipantCounts(ITelemetry.IEvent event) {
        event.add(Property.AttendeeCount.toString(), participantCounter.getMaxAttendeeCount());
        event.add(Property.AttendeeCountRange.toString(), TotalAttendeeCountRange.getRangeString(participantCounter.getMaxAttendeeCount()));
        event.add(Property.RegistrantCount.toString(), registrantCount);
        event.add(Property.RegistrantCountRange.toString(), TotalAttendeeCountRange.getRangeString(registrantCount));
        event.add(Property.PanelistCount.toString(), participantCounter.getMaxPanelistCount());
        event.add(Property.PanelistCountRange.toString(), TotalOrganizerCountRange.getRangeString(participantCounter.getMaxPanelistCount()));
        event.add(Property.OrganizerCount.toString(), participantCounter.getMaxOrganizerCount());
        event.add(Property.OrganizerCountRange.toString(), TotalOrganizerCountRange.getRangeString(participantCounter.getMaxOrganizerCount()));
    }

    private void addQAndA(ITelemetry.IEvent event, int participantId, IQAndAModel qandaModel) {
        // When the id equals UNINITIALIZED or the model is null, none of the three Q&A properties
        // is added, rather than being sent as zero.
        if (participantId != UNINITIALIZED && qandaModel != null) {
            int questionsAskedCount = 0;
            int questionsAnsweredForParticipant = 0;
            int questionsAnsweredTotal = 0;

            boolean isAnswered;
            for (Object messageObj : qandaModel.getMessages()) {

                // getMessages yields plain objects; anything other than a QAndAMessage is ignored
                // and counts toward nothing.
                if (!(messageObj instanceof QAndAMessage)) {
                    continue;
                }

                QAndAMessage message = (QAndAMessage) messageObj;

                // TextUtils.isEmpty treats null and "" alike, so a message counts as answered only
                // if it has non-empty answer text.
                isAnswered = !TextUtils.isEmpty(message.getAnswerText());

                // For example, with my id 17 and messages "17-1" answered, "17-2" unanswered and
                // "4-1" answered, asked is 2, answered for me is 1 and total answered is 2.
                if (getParticipantId(message.getQandAId()) == participantId) {
                    questionsAskedCount++;
                    if (isAnswered) {
                        questionsAnsweredForParticipant++;
                    }
                }
                if (isAnswered) {
                    questionsAnsweredTotal++;
                }
            }
            event.add(Property.QuestionsAskedCount.toString(), questionsAskedCount);
            event.add(Property.QuestionsAnsweredForParticipant.toString(), questionsAnsweredForParticipant);
            event.add(Property.QuestionsAnsweredTotal.toString(), questionsAnsweredTotal);
        }
    }

    /**
     * Resets the timing, audio, poll, hand-raise, webcam-count, screen-viewing and unmute state
     * and the participant counter; role, tracking id, leave reason, handout, webcam feed,
     * promotion, sharing, survey, PSTN number type, screen capture and registrant fields keep
     * their values.
     */
    private void dispose() {
        sessionStartTime = 0;
        handRaiseCount = 0;
        pollOpenedCount = 0;
        pollAnsweredCount = 0;
        pollResultsSharedCount = 0;
        webcamCount = 0;
        screenviewingUsed = false;
        becameOrganizerUnmuted = false;
        becameSelfUnmuted = false;
        usedVoip = false;
        usedPstn = false;
        attemptedPstn = false;
        timeToAudio = UNINITIALIZED;
        participantCounter = new ParticipantCounter();
    }

    /**
     * Divides milliseconds by 1000 and rounds half up to two decimals through BigDecimal before
     * narrowing to float; for example 7,456 gives 7.46 and 1,005 gives 1.01.
     */
    private Float formatTime(long time) {
        return BigDecimal.valueOf(time / 1000.0).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * A null reason gives "Unknown", and any constant not listed in the switch gives "Error On
     * Leave".
     */
    protected static String getLeaveReasonString(ISessionModel.LeaveReason leaveReason) {
        if (leaveReason == null) {
            return "Unknown";
        }
        String reason;
        switch (leaveReason) {
            case SESSION_ENDED:
                reason = "Ended";
                break;
            case DISMISSED:
                reason = "Dismissed";
                break;
            case SESSION_LEFT:
                reason = "Left";
                break;
            case SESSION_LEFT_ON_CONNECTION_LOST:
                reason = "Left On Connection Lost";
                break;
            case SESSION_LEFT_RECONNECT_FAILED:
                reason = "Left On Reconnect Failed";
                break;
            case SESSION_DOES_NOT_EXIST_OR_TERMINATED:
                reason = "Session Does Not Exist Or Terminated";
                break;
            default:
                reason = "Error On Leave";
                break;
        }
        return reason;
    }

    // The Q&A id begins with the asking participant's id, followed by "-".
    private int getParticipantId(String qandaId) {
        // split takes a regex, but a single hyphen matches literally; "17-3" gives 17, an id with
        // no hyphen is parsed whole, and a non-numeric prefix or an empty id throws
        // NumberFormatException, which escapes through constructSessionEvent and onSessionLeft.
        String[] idStrings = qandaId.split("-");
        return Integer.parseInt(idStrings[0]);
    }

    /**
     * Each constant's string is the key written into the event, so editing a string renames that
     * property in every event sent.
     */
    enum Property {

        AttentivenessGraphEnabled("Attentiveness Enabled"),
        AttendeeCount("Attendee Count"),
        AttendeeCountRange("Attendee Count Range"),
        AudioConnectTime("Audio Connect Time"),
        AudioConnectTimeRange("Audio Connect Time Range"),
        HandRaiseCount("Hand Raised Count"),
        HandoutsCount("Handout Count"),
        HandoutDownloaded("Handout Downloaded"),
        HeartsEnabled("Hearts Enabled"),
        HeartCountParticipant("Heart Count Participant"),
        HeartsCountTotal("Heart Count Total"),
        HeartsCountTotalRange("Heart Count Total Range"),
        LeaveReason("Leave Reason"),
        OrganizerCount("Organizer Count"),
        OrganizerCountRange("Organizer Count Range"),
        OrganizerUnmuted("Organizer Unmuted"),
        PanelistCount("Panelist Count"),
        PanelistCountRange("Panelist Count Range"),
        PollsOpenedCount("Polls Opened Count"),
        PollsAnsweredCount("Polls Answered Count"),
        PollResultsSharedCount("Polls Results Shared Count"),
        PromotedToPanelist("Promoted To Panelist"),
        PromotedToPresenter("Promoted To Presenter"),
        PSTNAttempted("PSTN Attempted"),
        PSTNUsed("PSTN Used"),
        PSTNNumberType("PSTN Number Type"),
        QuestionsAskedCount("Questions Asked Count"),
        QuestionsAnsweredForParticipant("Questions Answered For Participant"),
        QuestionsAnsweredTotal("Questions Answered Total"),
        Role("Role"),
        RegistrantCount("Registrant Count"),
        RegistrantCountRange("Registrant Count Range"),
        SessionDuration("Duration"),
        SessionTrackingId("Session Tracking Id"),
        SessionDurationRange("Duration Range in Minutes"),
        SelfUnmuted("Self Unmuted"),
        ScreenViewingUsed("ScreenViewing Used"),
        ScreenCaptureSupported("ScreenSharing Supported"),
        SharedScreen("Screen Shared"),
        ScreenCaptureMethod("Screen Share Method"),
        ShareWebinarEnabled("Webinar Sharing Enabled"),
        SharedWebinarWith("Webinar Shared With App"),
        VoIPUsed("VoIP Used"),
        VideoPushEnabled("Video Push Enabled"),
        WebcamCount("Webcam Count"),
        WebcamFeedDisabled("Webcam Feed Disabled"),
        WebcamFeedResized("Webcam Feed Resized"),
        WebcamFeedMoved("Webcam Feed Moved"),
        Survey("Survey");

        private String name;

        Property(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

}
