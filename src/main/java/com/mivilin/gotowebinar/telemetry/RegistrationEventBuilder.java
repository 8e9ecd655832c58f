/*
 * Collects the attributes of one registration attempt through setters. When onRegistrationFinished
 * is called, it turns them into a single REGISTRATION telemetry event built on the shared super
 * properties, sends it, and then resets every field to its default. Callers set whatever they
 * know, in any order, before finishing. Unset values go out as defaults such as Unknown,
 * Registration Link, Classic or Disabled. Minutes until start, web view submission, webinar type
 * and failure reason are left off the event unless set. The nested enums supply the display
 * strings used as property keys and values.
 */
package com.mivilin.gotowebinar.telemetry;

import com.mivilin.gotowebinar.controller.api.IRegistrationController;
import com.mivilin.gotowebinar.networking.data.presession.ExperienceType;
import com.mivilin.gotowebinar.networking.data.presession.RecurrencePeriod;
import com.mivilin.gotowebinar.networking.data.presession.WebinarType;

/**
 * State lives in fields between the setters and onRegistrationFinished, so two registrations
 * interleaved on the same instance would mix their values in one event.
 */
public class RegistrationEventBuilder {

    private boolean isApprovalRequired = false;
    private CustomFields customFields = CustomFields.UNKNOWN;
    private CustomQuestions customQuestions = CustomQuestions.UNKNOWN;
    private AutoRegister autoRegister = AutoRegister.UNKNOWN;
    private PostRegistrationAction postRegistrationAction = PostRegistrationAction.UNKNOWN;
    /**
     * These initial values must match the ones restored in dispose; otherwise the first event and
     * later events would report different values for the same unset fields.
     */
    private RegistrationMethod registrationMethod = RegistrationMethod.REGISTRATION_LINK;
    private boolean registrationWebViewSeen = false;
    private boolean registrationWebViewSubmitted = false;
    private long minutesUntilStart = 0;
    /**
     * Separates never set from a real value of zero. Zero minutes is a valid reading (it falls in
     * On Time), so minutesUntilStart alone cannot tell whether to report the time at all.
     */
    private boolean isMinutesUntilStartSet = false;
    /**
     * Has no default. Null means unknown and keeps the Webinar Type property off the event.
     */
    private WebinarType webinarType;
    private RecurrencePeriod recurrencePeriod = RecurrencePeriod.UNKNOWN;
    private ExperienceTypeForTelemetry experienceTypeForTelemetry = ExperienceTypeForTelemetry.CLASSIC;
    private CaptchaResult captchaResult = CaptchaResult.DISABLED;
    private boolean wasAlreadyRegistered = false;
    /**
     * Null unless a failure was set; Failure Reason is reported only when it is non-null.
     */
    private IRegistrationController.FailureReason failureReason;

    private ITelemetry telemetry;
    private TelemetrySharedPreferencesManager telemetrySharedPreferencesManager;

    public RegistrationEventBuilder(ITelemetry telemetry, TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
        this.telemetry = telemetry;
        this.telemetrySharedPreferencesManager = telemetrySharedPreferencesManager;
    }

    public void setApprovalRequired(boolean approvalRequired) {
        isApprovalRequired = approvalRequired;
    }

    public void setCustomFields(CustomFields customFields) {
        this.customFields = customFields;
    }

    public void setCustomQuestions(CustomQuestions customQuestions) {
        this.customQuestions = customQuestions;
    }

    public void setAutoRegister(AutoRegister autoRegister) {
        this.autoRegister = autoRegister;
    }

    public void setPostRegistrationAction(PostRegistrationAction postRegistrationAction) {
        this.postRegistrationAction = postRegistrationAction;
    }

    public void setWebinarType(WebinarType webinarType) {
        this.webinarType = webinarType;
    }

    public void setRegistrationWebViewSeen(boolean registrationWebViewSeen) {
        this.registrationWebViewSeen = registrationWebViewSeen;
    }

    public void setRegistrationWebViewSubmitted(boolean registrationWebViewSubmitted) {
        this.registrationWebViewSubmitted = registrationWebViewSubmitted;
    }

    /**
     * Any value, including a negative one for a session whose start has passed, marks the time as
     * known; TimeUntilStartRange then buckets it when the event is built.
     */
    public void setMinutesUntilStart(long minutesUntilStart) {
        this.isMinutesUntilStartSet = true;
        this.minutesUntilStart = minutesUntilStart;
    }

    public void setRegistrationMethod(RegistrationMethod registrationMethod) {
        this.registrationMethod = registrationMethod;
    }

    public void setRecurrencePeriod(RecurrencePeriod recurrencePeriod) {
        this.recurrencePeriod = recurrencePeriod;
    }

    public void setExperienceType(ExperienceType experienceType) {
        // Converted at once to the telemetry enum. A null experienceType makes the switch in from
        // throw NullPointerException, which leaves the previous value in place.
        this.experienceTypeForTelemetry = ExperienceTypeForTelemetry.from(experienceType);
    }

    public void setCaptchaResult(CaptchaResult captchaResult) {
        this.captchaResult = captchaResult;
    }

    public void setWasAlreadyRegistered(boolean wasAlreadyRegistered) {
        this.wasAlreadyRegistered = wasAlreadyRegistered;
    }

    public void setFailureReason(IRegistrationController.FailureReason failureReason) {
        this.failureReason = failureReason;
    }

    public void onRegistrationFinished() {
        // Starts from the super properties shared by all events, then adds the
        // registration-specific ones. Enum values are sent as their display strings through
        // toString; booleans are sent as they are.
        ITelemetry.IEvent event = TelemetryEventFactory.createEventWithSuperProperties(EventName.REGISTRATION, telemetry, telemetrySharedPreferencesManager);
        event.add(Property.RegistrationMethod.toString(), registrationMethod.toString());
        event.add(Property.CustomFields.toString(), customFields.toString());
        event.add(Property.CustomQuestions.toString(), customQuestions.toString());
        event.add(Property.AutoRegister.toString(), autoRegister.toString());
        event.add(Property.ApprovalRequired.toString(), isApprovalRequired);
        event.add(Property.PostRegistrationAction.toString(), postRegistrationAction.toString());
        event.add(Property.WasAlreadyRegistered.toString(), wasAlreadyRegistered);
        event.add(Property.RecurrencePeriod.toString(), recurrencePeriod.toString());
        event.add(Property.ExperienceType.toString(), experienceTypeForTelemetry.toString());
        event.add(Property.CaptchaResult.toString(), captchaResult.toString());
        // The raw minutes and their bucket are reported together; for example, 45 is sent as 45
        // with the range Early: 30-60 minutes.
        if (isMinutesUntilStartSet) {
            event.add(Property.TimeUntilStart.toString(), minutesUntilStart);
            event.add(Property.TimeUntilStartRange.toString(), TimeUntilStartRange.getRangeString(minutesUntilStart));
        }
        // Submitted only has meaning once the web view was shown, so an unseen web view omits the
        // property rather than reporting false.
        if (registrationWebViewSeen) {
            event.add(Property.Submitted.toString(), registrationWebViewSubmitted);
        }
        if (webinarType != null) {
            event.add(Property.WebinarType.toString(), webinarType.getTelemetryRepresentation());
        }
        if (failureReason != null) {
            event.add(Property.FailureReason.toString(), failureReason.toString());
        }

        // The reset happens only after sending. If send throws, dispose does not run and these
        // values carry into the next registration's event.
        telemetry.send(event);
        dispose();
    }

    /**
     * Restores each field to the initial value declared above, so the next registration starts
     * from the defaults. Any new field also needs a reset here, or it will leak into later events.
     */
    private void dispose() {
        registrationMethod = RegistrationMethod.REGISTRATION_LINK;
        isApprovalRequired = false;
        customFields = CustomFields.UNKNOWN;
        customQuestions = CustomQuestions.UNKNOWN;
        autoRegister = AutoRegister.UNKNOWN;
        postRegistrationAction = PostRegistrationAction.UNKNOWN;
        webinarType = null;
        registrationWebViewSeen = false;
        registrationWebViewSubmitted = false;
        minutesUntilStart = 0;
        isMinutesUntilStartSet = false;
        recurrencePeriod = RecurrencePeriod.UNKNOWN;
        experienceTypeForTelemetry = ExperienceTypeForTelemetry.CLASSIC;
        captchaResult = CaptchaResult.DISABLED;
        wasAlreadyRegistered = false;
        failureReason = null;
    }

    /**
     * toString gives the display string sent as the Captcha Result value; for example, FAILED is
     * sent as User Failed.
     */
    public enum CaptchaResult {
        DISABLED("Disabled"),
        SUCCESS("Success"),
        FAILED("User Failed"),
        SERVER_ERROR("Server Error");

        private String name;

        CaptchaResult(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Package-private mirror of ExperienceType that holds the strings telemetry reports;
     * BROADCAST, for example, is sent as AVBroadcast.
     */
    enum ExperienceTypeForTelemetry {
        CLASSIC("Classic"),
        BROADCAST("AVBroadcast"),
        SIMULIVE("Simulive");

        private String name;

        ExperienceTypeForTelemetry(String name) {
            this.name = name;
        }

        public static ExperienceTypeForTelemetry from(ExperienceType experienceType) {
            switch (experienceType) {
                case CLASSIC:
                    return CLASSIC;
                case BROADCAST:
                    return BROADCAST;
                case SIMULIVE:
                    return SIMULIVE;
                // Any ExperienceType constant not listed above is reported as Classic.
                default:
                    return CLASSIC;
            }
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public enum RegistrationMethod {
        MANUAL("Manual"),
        REGISTRATION_LINK("Registration Link"),
        PLAY_STORE_REDIRECT("Store"),
        CALENDAR("Calendar"),
        UNKNOWN("Unknown");

        private String name;

        RegistrationMethod(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Display strings used as event property keys. The constants share names with the value enums,
     * so onRegistrationFinished qualifies them as Property.X to pick the key rather than the type.
     */
    enum Property {
        RegistrationMethod("Registration Method"),
        CustomFields("Custom Fields"),
        CustomQuestions("Custom Questions"),
        Submitted("Submitted"),
        AutoRegister("Auto Register"),
        ApprovalRequired("Approval Required"),
        PostRegistrationAction("Post Registration Action"),
        TimeUntilStart("Time Until Start"),
        TimeUntilStartRange("Time Until Start Range"),
        WebinarType("Webinar Type"),
        RecurrencePeriod("Recurrence Period"),
        ExperienceType("Experience Type"),
        WasAlreadyRegistered("Already Registered"),
        CaptchaResult("Captcha Result"),
        FailureReason("Failure Reason");

        private String name;

        Property(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public enum CustomFields {
        NONE("None"),
        OPTIONAL("Optional"),
        REQUIRED("Required"),
        BOTH("Both"),
        UNKNOWN("Unknown");

        private String name;

        CustomFields(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public enum CustomQuestions {
        NONE("None"),
        OPTIONAL("Optional"),
        REQUIRED("Required"),
        BOTH("Both"),
        UNKNOWN("Unknown");

        private String name;

        CustomQuestions(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public enum AutoRegister {
        SUCCESS("Success"),
        DISABLED("Disabled"),
        NO_CREDENTIALS("No Credentials"),
        CUSTOM_FIELDS("Custom Fields"),
        SERIES_WEBINAR("Series Webinar"),
        CUSTOM_DISCLAIMER("Custom Disclaimer"),
        CAPTCHA_REQUIRED("Captcha Required"),
        PAYMENT_REQUIRED("Payment Required"),
        UNKNOWN("Unknown");

        private String name;

        AutoRegister(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public enum PostRegistrationAction {
        ADD_TO_CALENDAR("Add To Calendar"),
        JOIN("Join"),
        NONE("None"),
        UNKNOWN("Unknown");

        private String name;

        PostRegistrationAction(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Buckets minutes until start by inclusive upper limit; each range's lower bound is the
     * previous constant's limit. Negative minutes mean the start has passed and fall into the Late
     * buckets.
     */
    enum TimeUntilStartRange {
        MoreThanTenMinutesLate("Late: >10 minutes", -10.0),
        BetweenFiveAndTenMinutesLate("Late: 5-10 minutes", -5.0),
        BetweenOneAndFiveMinutesLate("Late: 1-5 minutes", -1.0),
        OnTime("On Time", 1.0),
        BetweenOneAndFiveMinutesEarly("Early: 1-5 minutes", 5.0),
        BetweenFiveAndTenMinutesEarly("Early: 5-10 minutes", 10.0),
        BetweenTenAndThirtyMinutesEarly("Early: 10-30 minutes", 30.0),
        BetweenThirtyAndSixtyMinutesEarly("Early: 30-60 minutes", 60.0),
        BetweenOneHourAndTwoHoursEarly("Early: 1-2 hours", 120.0),
        BetweenTwoHoursAndEightHoursEarly("Early: 2-8 hours", 480.0),
        BetweenEightHoursAndTwentyFourHoursEarly("Early: 8-24 hours", 1440.0),
        BetweenOneDayAndOneWeekEarly("Early: 1-7 days", 10080.0),
        MoreThanOneWeekEarly("Early: >1 week", Double.MAX_VALUE);


        private String rangeString;
        private double upperLimit;

        TimeUntilStartRange(String rangeString, double upperLimit) {
            this.rangeString = rangeString;
            this.upperLimit = upperLimit;
        }

        @Override
        public String toString() {
            return rangeString;
        }

        // Ranges are declared in ascending order of upper limit; the first one that fits wins.
        public static String getRangeString(double minutesUntilStart) {
            // For example, -7 fails the -10 check and passes -5, giving Late: 5-10 minutes. 0
            // first passes the 1.0 check, giving On Time. 200 fails 120 and passes 480, giving
            // Early: 2-8 hours.
            for (TimeUntilStartRange range : TimeUntilStartRange.values()) {
                if (minutesUntilStart <= range.upperLimit) {
                    return range.rangeString;
                }
            }
            // Reached only when no comparison holds, as for NaN or positive infinity, because
            // Double.MAX_VALUE covers every finite value.
            return MoreThanOneWeekEarly.rangeString;
        }
    }
}
