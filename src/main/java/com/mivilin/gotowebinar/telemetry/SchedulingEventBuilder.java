/*
 * Reports scheduling actions (schedule, edit, staff changes, share and cancel) as SCHEDULING
 * telemetry events. It sends one event per call, except for the list overload, which sends one per
 * edit sub action. Each public method builds an event on the shared super properties and tags it
 * with an Action value. It then adds its own properties, plus a common set read from
 * IWebinarDetails for existing webinars, and sends the event immediately. Apart from the injected
 * collaborators, the builder holds no state; the only state it changes is the persisted share
 * click counter.
 */
package com.mivilin.gotowebinar.telemetry;

import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.presession.RecurrenceType;
import com.mivilin.gotowebinar.networking.data.presession.WebinarType;
import com.mivilin.gotowebinar.ui.util.TimeUtils;

import java.util.List;

public class SchedulingEventBuilder {

    private static final String PROPERTY_ACTION = "Action";
    private static final String PROPERTY_WEBINAR_TYPE = "Webinar Type";
    private static final String PROPERTY_OCCURRENCE_TYPE = "Occurrence Type";
    private static final String PROPERTY_OCCURRENCE_COUNT = "Occurrence Count";
    private static final String PROPERTY_LOCAL_TIME_ZONE = "Local Time Zone";
    private static final String PROPERTY_FAILURE_REASON = "Failure Reason";
    private static final String PROPERTY_ROLE = "Role";
    private static final String PROPERTY_REGISTRANT_COUNT = "Registrant Count";
    private static final String PROPERTY_WEBINAR_OCCURRENCE = "Webinar Occurrence";
    /**
     * Edit and staff events both use the key Sub Action, so only the accompanying Action value
     * tells their sub actions apart.
     */
    private static final String PROPERTY_EDIT_SUB_ACTION = "Sub Action";
    private static final String PROPERTY_DAYS_IN_FUTURE = "Days In Future";
    private static final String PROPERTY_SHARE_WEBINAR_BUTTON_CLICK_COUNT = "Share Webinar Button Click Count";
    private static final String PROPERTY_JUST_SCHEDULED = "Just Scheduled";
    private static final String PROPERTY_STAFF_SUB_ACTION = "Sub Action";
    /**
     * Sent in place of a null failure reason, so every event that carries Failure Reason has a
     * value for it.
     */
    private static final String FAILURE_REASON_DEFAULT_VALUE = "None";

    private final ITelemetry telemetry;
    private final TelemetrySharedPreferencesManager telemetrySharedPreferencesManager;

    public SchedulingEventBuilder(ITelemetry telemetry, TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
        this.telemetry = telemetry;
        this.telemetrySharedPreferencesManager = telemetrySharedPreferencesManager;
    }

    /**
     * webinarType and occurrenceType are dereferenced directly, so neither may be null. Unlike the
     * events built from webinar details, this one adds Days In Future as an int and sends no
     * registrant count.
     */
    public void onScheduleWebinarResponse(WebinarType webinarType, RecurrenceType occurrenceType, int occurrenceCount, int daysInFuture,
                                          boolean localTimeZone, String failureReason) {
        ITelemetry.IEvent event = TelemetryEventFactory.createEventWithSuperProperties(EventName.SCHEDULING, telemetry, telemetrySharedPreferencesManager);
        event.add(PROPERTY_ACTION, Action.SCHEDULE.toString());
        event.add(PROPERTY_WEBINAR_TYPE, webinarType.getTelemetryRepresentation());
        event.add(PROPERTY_OCCURRENCE_TYPE, occurrenceType.getTelemetryRepresentation());
        event.add(PROPERTY_OCCURRENCE_COUNT, occurrenceCount);
        event.add(PROPERTY_DAYS_IN_FUTURE, daysInFuture);
        event.add(PROPERTY_LOCAL_TIME_ZONE, localTimeZone);
        event.add(PROPERTY_FAILURE_REASON, failureReason == null ? FAILURE_REASON_DEFAULT_VALUE : failureReason);
        telemetry.send(event);
    }

    /**
     * Sends a separate event for each sub action, each with the same details, flag and failure
     * reason; an empty list sends nothing.
     */
    public void onEditWebinarResponse(IWebinarDetails webinarDetails, List<EditSubAction> editSubActions, boolean justScheduled, String failureReason) {
        for (EditSubAction action : editSubActions) {
            onEditWebinarResponse(webinarDetails, action, justScheduled, failureReason);
        }
    }

    public void onEditWebinarResponse(IWebinarDetails webinarDetails, EditSubAction editSubAction, boolean justScheduled, String failureReason) {
        ITelemetry.IEvent event = TelemetryEventFactory.createEventWithSuperProperties(EventName.SCHEDULING, telemetry, telemetrySharedPreferencesManager);
        event.add(PROPERTY_ACTION, Action.EDIT.toString());
        event.add(PROPERTY_EDIT_SUB_ACTION, editSubAction.toString());
        addPropertiesFromWebinarDetailsToEvent(event, webinarDetails);
        event.add(PROPERTY_JUST_SCHEDULED, justScheduled);
        event.add(PROPERTY_FAILURE_REASON, failureReason == null ? FAILURE_REASON_DEFAULT_VALUE : failureReason);
        telemetry.send(event);
    }

    public void onScheduleStaffAction(IWebinarDetails webinarDetails, StaffSubAction action, String role, String failureReason) {
        ITelemetry.IEvent event = TelemetryEventFactory.createEventWithSuperProperties(EventName.SCHEDULING, telemetry, telemetrySharedPreferencesManager);
        event.add(PROPERTY_ACTION, Action.STAFF.toString());
        event.add(PROPERTY_STAFF_SUB_ACTION, action.toString());
        event.add(PROPERTY_ROLE, role);
        addPropertiesFromWebinarDetailsToEvent(event, webinarDetails);
        event.add(PROPERTY_FAILURE_REASON, failureReason == null ? FAILURE_REASON_DEFAULT_VALUE : failureReason);
        telemetry.send(event);
    }

    /**
     * The persisted counter is incremented before the event is built, so the count sent includes
     * the current click.
     */
    public void onShareWebinarAttempt(IWebinarDetails webinarDetails) {
        telemetrySharedPreferencesManager.incrementShareWebinarButtonClickCount();
        ITelemetry.IEvent event = TelemetryEventFactory.createEventWithSuperProperties(EventName.SCHEDULING, telemetry, telemetrySharedPreferencesManager);
        event.add(PROPERTY_ACTION, Action.SHARE.toString());
        event.add(PROPERTY_SHARE_WEBINAR_BUTTON_CLICK_COUNT, telemetrySharedPreferencesManager.getShareWebinarButtonClickCount());
        addPropertiesFromWebinarDetailsToEvent(event, webinarDetails);
        telemetry.send(event);
    }

    public void onCancelWebinarResponse(IWebinarDetails webinarDetails, String failureReason) {
        ITelemetry.IEvent event = TelemetryEventFactory.createEventWithSuperProperties(EventName.SCHEDULING, telemetry, telemetrySharedPreferencesManager);
        event.add(PROPERTY_ACTION, Action.CANCEL.toString());
        addPropertiesFromWebinarDetailsToEvent(event, webinarDetails);
        event.add(PROPERTY_FAILURE_REASON, failureReason == null ? FAILURE_REASON_DEFAULT_VALUE : failureReason);
        telemetry.send(event);
    }

    /**
     * Shared by the edit, staff, share and cancel events. Occurrence Count is the number of
     * entries in getTimes. Days In Future is sent as a String computed by
     * TimeUtils.calculateDaysBefore from the start time. Webinar Occurrence is always the UPCOMING
     * occurrence type.
     */
    private void addPropertiesFromWebinarDetailsToEvent(ITelemetry.IEvent event, IWebinarDetails webinarDetails) {
        event.add(PROPERTY_WEBINAR_TYPE, webinarDetails.getWebinarType().getTelemetryRepresentation());
        event.add(PROPERTY_OCCURRENCE_TYPE, webinarDetails.getRecurrenceType().getTelemetryRepresentation());
        event.add(PROPERTY_OCCURRENCE_COUNT, webinarDetails.getTimes().size());
        event.add(PROPERTY_DAYS_IN_FUTURE, String.valueOf(TimeUtils.calculateDaysBefore(webinarDetails.getStartTime())));
        event.add(PROPERTY_REGISTRANT_COUNT, webinarDetails.getNumberOfRegistrants());
        event.add(PROPERTY_WEBINAR_OCCURRENCE, PostLoginEventBuilder.WebinarOccurrenceType.UPCOMING.toString());
    }

    /**
     * Display strings sent under the Action key, one for each kind of event this builder produces.
     */
    public enum Action {
        SCHEDULE("Schedule"),
        EDIT("Edit"),
        STAFF("Staff"),
        SHARE("Share"),
        CANCEL("Cancel");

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
     * Each constant's string becomes the Sub Action value of one edit event.
     */
    public enum EditSubAction {
        SUBJECT("Subject"),
        TIME("Time"),
        TIMEZONE("TimeZone"),
        DESCRIPTION("Description"),
        LANGUAGE("Language"),
        ADD_SESSION("Add Session"),
        CANCEL_SESSION("Cancel Session");

        private String name;

        EditSubAction(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Each constant's string becomes the Sub Action value of a staff event, sent alongside the
     * role string as given.
     */
    public enum StaffSubAction {
        ADD("Add"),
        REMOVE("Remove"),
        COPY_JOIN_LINK("Copy Join Link"),
        RESEND_INVITE("Resend Invite");

        private String name;

        StaffSubAction(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
