/*
 * Declares how the out-of-session controllers, models and telemetry builders are built and wired.
 * Most bindings are @Singleton, so models such as the past-session handouts, Q&A, survey,
 * recordings and organizer details are shared by everything that injects them within the
 * component. The OutOfSessionController and both event builders are unscoped, so each injection
 * constructs a fresh one, while the singleton models passed into them stay shared. OrganizerModel
 * and AttendeeWebinarsModel are composed from the separately bound upcoming and past models, so
 * those parts are the same instances other classes receive directly.
 */
package com.mivilin.gotowebinar.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivilin.gotowebinar.controller.CalendarEventController;
import com.mivilin.gotowebinar.controller.OutOfSessionController;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.ICalendarEventController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.model.AttendeePastWebinarsModel;
import com.mivilin.gotowebinar.model.AttendeeProfileModel;
import com.mivilin.gotowebinar.model.AttendeeUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.AttendeeWebinarsModel;
import com.mivilin.gotowebinar.model.CalendarUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.HandoutsForPastSessionModel;
import com.mivilin.gotowebinar.model.OrganizerDetailsModel;
import com.mivilin.gotowebinar.model.OrganizerModel;
import com.mivilin.gotowebinar.model.OrganizerPastSessionsModel;
import com.mivilin.gotowebinar.model.OrganizerUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.QAndADetailsForPastSessionModel;
import com.mivilin.gotowebinar.model.RecordingsForPastSessionModel;
import com.mivilin.gotowebinar.model.SignInUiTypeModel;
import com.mivilin.gotowebinar.model.SurveyDetailsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IAttendeePastWebinarsModel;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.model.api.IAttendeeUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.IAttendeeWebinarsModel;
import com.mivilin.gotowebinar.model.api.ICalendarUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.IHandoutsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IOrganizerDetailsModel;
import com.mivilin.gotowebinar.model.api.IOrganizerModel;
import com.mivilin.gotowebinar.model.api.IOrganizerPastSessionsModel;
import com.mivilin.gotowebinar.model.api.IOrganizerUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.IQAndADetailsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IRecordingsForPastSessionsModel;
import com.mivilin.gotowebinar.model.api.ISignInUiTypeModel;
import com.mivilin.gotowebinar.model.api.ISurveyDetailsForPastSessionModel;
import com.mivilin.gotowebinar.networking.api.ReportingServiceApi;
import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.telemetry.FaqResponseEventBuilder;
import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.SchedulingEventBuilder;
import com.mivilin.gotowebinar.telemetry.TelemetrySharedPreferencesManager;
import com.squareup.otto.Bus;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class OutOfSessionModule {

    @Provides
    public IOutOfSessionController provideOutOfSessionController(WebinarServiceApi webinarServiceApi,
                                                                 ReportingServiceApi reportingServiceApi,
                                                                 IAuthController authController,
                                                                 IHandoutsForPastSessionModel handoutsForPastSessionModel,
                                                                 IOrganizerDetailsModel organizerDetailsModel,
                                                                 IQAndADetailsForPastSessionModel qAndADetailsForPastSessionModel,
                                                                 ISurveyDetailsForPastSessionModel surveyDetailsForPastSessionModel,
                                                                 IRecordingsForPastSessionsModel recordingsForPastSessionsModel,
                                                                 ISchedulerProvider schedulerProvider,
                                                                 Bus outputEventBus) {
        return new OutOfSessionController(webinarServiceApi,
                reportingServiceApi,
                authController,
                handoutsForPastSessionModel,
                organizerDetailsModel,
                qAndADetailsForPastSessionModel,
                surveyDetailsForPastSessionModel,
                recordingsForPastSessionsModel,
                schedulerProvider,
                outputEventBus);
    }

    /**
     * Singleton-scoped: one CalendarEventController is created from the component's Context
     * binding on first request and reused afterwards.
     */
    @Provides
    @Singleton
    ICalendarEventController provideCalendarEventController(Context context) {
        return new CalendarEventController(context);
    }

    /**
     * Each parameterless model below is constructed once per component and then shared by every
     * injection, including the composite models that take them as arguments.
     */
    @Provides
    @Singleton
    public IOrganizerUpcomingWebinarsModel provideOrganizerUpcomingWebinarsModel() {
        return new OrganizerUpcomingWebinarsModel();
    }

    @Provides
    @Singleton
    public IAttendeeUpcomingWebinarsModel provideAttendeeUpcomingWebinarsModel() {
        return new AttendeeUpcomingWebinarsModel();
    }

    @Provides
    @Singleton
    public IAttendeePastWebinarsModel provideAttendeePastWebinarsModel() {
        return new AttendeePastWebinarsModel();
    }

    @Provides
    @Singleton
    public IOrganizerPastSessionsModel provideOrganizerPastWebinarsModel() {
        return new OrganizerPastSessionsModel();
    }

    /**
     * Receives the singleton upcoming and past organizer models, so OrganizerModel wraps the same
     * instances that are injected elsewhere. The order matches the constructor: upcoming first,
     * past second.
     */
    @Provides
    @Singleton
    public IOrganizerModel provideOrganizerModel(IOrganizerUpcomingWebinarsModel organizerUpcomingWebinarsModel, IOrganizerPastSessionsModel organizerPastSessionsModel) {
        return new OrganizerModel(organizerUpcomingWebinarsModel, organizerPastSessionsModel);
    }

    /**
     * The parameter names say organizer, but the types are the attendee models: the first is the
     * past model, the second the upcoming one.
     */
    @Provides
    @Singleton
    public IAttendeeWebinarsModel provideAttendeeWebinarsModel(IAttendeePastWebinarsModel organizerPastSessionsModel,
                                                               IAttendeeUpcomingWebinarsModel organizerUpcomingWebinarsModel) {
        // The constructor gets upcoming first and past second, the reverse of this method's
        // parameter order.
        return new AttendeeWebinarsModel(organizerUpcomingWebinarsModel, organizerPastSessionsModel);
    }

    /**
     * Dagger matches bindings by return type, so this method's name does not matter to the
     * controller that asks for IHandoutsForPastSessionModel.
     */
    @Provides
    @Singleton
    public IHandoutsForPastSessionModel provideHandoutsModel() {
        return new HandoutsForPastSessionModel();
    }

    @Provides
    @Singleton
    public IQAndADetailsForPastSessionModel provideQAndADetailsForPastSessionsModel() {
        return new QAndADetailsForPastSessionModel();
    }

    @Provides
    @Singleton
    public ISurveyDetailsForPastSessionModel provideSurveyDetailsForPastSessionModel() {
        return new SurveyDetailsForPastSessionModel();
    }

    /**
     * Singleton with no consumer in this module; whoever injects ICalendarUpcomingWebinarsModel
     * gets this one instance.
     */
    @Provides
    @Singleton
    public ICalendarUpcomingWebinarsModel provideCalendarUpcomingWebinarsModel() {
        return new CalendarUpcomingWebinarsModel();
    }

    /**
     * Unscoped: each injection builds a new SchedulingEventBuilder around the telemetry and
     * preferences-manager bindings.
     */
    @Provides
    public SchedulingEventBuilder provideSchedulingEventBuilder(ITelemetry telemetry, TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
        return new SchedulingEventBuilder(telemetry, telemetrySharedPreferencesManager);
    }

    /**
     * Also unscoped, so each injection gets its own FaqResponseEventBuilder.
     */
    @Provides
    public FaqResponseEventBuilder provideFaqResponseEventBuilder(ITelemetry telemetry, TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
        return new FaqResponseEventBuilder(telemetry, telemetrySharedPreferencesManager);
    }

    /**
     * Singleton, so the OrganizerDetailsModel handed to every OutOfSessionController is this one
     * instance.
     */
    @Provides
    @Singleton
    public IOrganizerDetailsModel provideOrganizerDetailsModel() {
        return new OrganizerDetailsModel();
    }

    @Provides
    @Singleton
    public IRecordingsForPastSessionsModel provideRecordingsForPastSessionsModel() {
        return new RecordingsForPastSessionModel();
    }

    /**
     * The only model here that takes SharedPreferences. As a singleton, it is built once, from the
     * SharedPreferences the component supplies at first request.
     */
    @Provides
    @Singleton
    public IAttendeeProfileModel provideAttendeeProfileModel(SharedPreferences sharedPreferences) {
        return new AttendeeProfileModel(sharedPreferences);
    }

    /**
     * Singleton with no dependencies, so one SignInUiTypeModel is shared across the component.
     */
    @Provides
    @Singleton
    public ISignInUiTypeModel provideSignInUiTypeModel() {
        return new SignInUiTypeModel();
    }
}
