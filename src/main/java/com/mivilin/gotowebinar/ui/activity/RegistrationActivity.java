/*
 * Runs registration as a chain of bus events, where each handler starts the next step with a
 * controller call. onCreate asks for the webinar details. When they arrive, the handler either
 * opens the registration form fragment or asks for the registration fields. If no custom entries
 * are required, the fields lead to a direct registerAttendee call. A success, whether direct or
 * through the form and the following registrant-details lookup, ends in onRegistered; failures end
 * in onRegistrationFailed. Both record telemetry on the shared RegistrationEventBuilder, which
 * finishRegistration sends before closing the activity. Events reach the handlers only between
 * onStart and onStop.
 */
package com.mivilin.gotowebinar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.controller.api.IRegistrationController;
import com.mivilin.gotowebinar.di.factory.RegistrationComponentFactory;
import com.mivilin.gotowebinar.di.join.JoinModule;
import com.mivilin.gotowebinar.event.join.WebinarDetailsForRegistrationReceivedEvent;
import com.mivilin.gotowebinar.event.pre_session.AutoRegisterAttendeeFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.AutoRegisterAttendeeSuccessfulEvent;
import com.mivilin.gotowebinar.event.pre_session.RegistrantDetailsFetchFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.RegistrantDetailsReceivedEvent;
import com.mivilin.gotowebinar.event.pre_session.RegistrationFieldsFetchFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.RegistrationFieldsReceivedEvent;
import com.mivilin.gotowebinar.event.pre_session.WebinarDetailsForRegFailedEvent;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.attendee.RegistrantDetails;
import com.mivilin.gotowebinar.networking.data.presession.WebinarType;
import com.mivilin.gotowebinar.networking.data.registration.RegistrantStatus;
import com.mivilin.gotowebinar.networking.data.registration.RegistrationResponse;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.service.JoinService;
import com.mivilin.gotowebinar.telemetry.RegistrationEventBuilder;
import com.mivilin.gotowebinar.telemetry.RegistrationEventBuilder.AutoRegister;
import com.mivilin.gotowebinar.telemetry.RegistrationEventBuilder.CustomFields;
import com.mivilin.gotowebinar.telemetry.RegistrationEventBuilder.CustomQuestions;
import com.mivilin.gotowebinar.telemetry.RegistrationEventBuilder.PostRegistrationAction;
import com.mivilin.gotowebinar.ui.fragment.RegistrationFragment;
import com.mivilin.gotowebinar.ui.fragment.dialog.AddToCalendarDialogFragment;
import com.mivilin.gotowebinar.ui.util.DeviceUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Registers the attendee for a webinar. With the attendee's name and e-mail on file, and no
 * registration form fields beyond them, the registration is made directly; otherwise the web
 * registration form is shown. Once registered, an in-session webinar is joined at once; for a
 * later one the attendee may add it to the calendar.
 */
public class RegistrationActivity extends AppCompatActivity implements RegistrationFragment.RegistrationListener,
        AddToCalendarDialogFragment.AddToCalendarDialogListener {
    /**
     * getStringExtra returns null when this extra is absent, and that null is passed to the
     * controller unchanged.
     */
    public static final String EXTRA_WEBINAR_KEY = "EXTRA_WEBINAR_KEY";

    /**
     * This tag lets onWebinarDetailsReceived tell whether a form is already shown after a
     * recreation.
     */
    private static final String REGISTRATION_FRAGMENT_TAG = "REGISTRATION_FRAGMENT_TAG";
    private static final String ADD_TO_CALENDAR_DIALOG_TAG = "ADD_TO_CALENDAR_DIALOG_TAG";

    @Inject
    IRegistrationController registrationController;

    @Inject
    IAttendeeProfileModel attendeeProfileModel;

    @Inject
    RegistrationEventBuilder registrationEventBuilder;

    @Inject
    IAuthSharedPreferencesManager authSharedPreferencesManager;

    @Inject
    ISchedulerProvider schedulerProvider;

    @Inject
    Bus bus;

    private String webinarKey;
    /**
     * Set by the details event before any branch runs; registerManually and onRegistered both
     * dereference it.
     */
    private IWebinarDetails webinarDetails;
    private View progressBar;

    public static void start(Context context, String webinarKey) {
        Intent intent = new Intent(context, RegistrationActivity.class);
        intent.putExtra(EXTRA_WEBINAR_KEY, webinarKey);
        context.startActivity(intent);
    }

    /**
     * The message shown for a registration that failed for this reason.
     */
    static int getErrorMessage(IRegistrationController.FailureReason failureReason) {
        switch (failureReason) {
            case WEBINAR_NOT_FOUND:
                return R.string.schedule_or_edit_error_webinar_not_found;
            case WEBINAR_FULL:
                return R.string.registration_error_webinar_full;
            case WEBINAR_OVER:
                return R.string.registration_error_webinar_over;
            case WEBINAR_RECORDING:
                return R.string.registration_error_webinar_recording;
            case REGISTRANT_NOT_FOUND:
                return R.string.message_registrant_not_found;
            case NETWORK_ERROR:
                return R.string.message_network_not_available_dialog;
            default:
                return R.string.message_error_has_occurred;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.registration_title);
        progressBar = findViewById(R.id.progress_bar);
        // Injection runs before the controller call below, which needs the injected controller.
        inject();
        webinarKey = getIntent().getStringExtra(EXTRA_WEBINAR_KEY);
        // Starts the chain; the reply arrives as WebinarDetailsForRegistrationReceivedEvent or
        // WebinarDetailsForRegFailedEvent.
        registrationController.getWebinarDetailsByKey(webinarKey);
    }

    protected void inject() {
        // Builds a registration component from the app component and injects this activity's
        // fields from it.
        RegistrationComponentFactory.create(((GoToWebinarApp) getApplication()).getAppComponent()).inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // While registered, this activity receives the controller's result events.
        bus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After unregistering, events posted while the activity is stopped are not delivered to
        // it.
        bus.unregister(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Subscribe
    public void onWebinarDetailsReceived(WebinarDetailsForRegistrationReceivedEvent event) {
        // Stored before the early return, so later steps see fresh details even after a
        // recreation.
        webinarDetails = event.getWebinarDetails();
        // After a recreation the retained registration form carries on by itself.
        if (getSupportFragmentManager().findFragmentByTag(REGISTRATION_FRAGMENT_TAG) != null) {
            return;
        }
        // Webinar telemetry is set only on a first pass, not when a form already exists.
        registrationEventBuilder.setWebinarType(webinarDetails.getWebinarType());
        registrationEventBuilder.setRecurrencePeriod(webinarDetails.getRecurrencePeriod());
        registrationEventBuilder.setExperienceType(webinarDetails.getExperienceType());
        // The checks run in order and the first match sets the reason; for example, a series
        // webinar that also has a disclaimer is recorded as SERIES_WEBINAR.
        if (!attendeeProfileModel.isNameValidForRegistration() || !attendeeProfileModel.isEmailValidForRegistration()) {
            registerManually(AutoRegister.NO_CREDENTIALS);
        } else if (webinarDetails.getWebinarType() == WebinarType.SERIES) {
            // A series needs the attendee to pick a session on the form.
            registerManually(AutoRegister.SERIES_WEBINAR);
        } else if (webinarDetails.isDisclaimerEnabled()) {
            // A disclaimer sends the attendee to the form, which is recorded as CUSTOM_DISCLAIMER.
            registerManually(AutoRegister.CUSTOM_DISCLAIMER);
        } else if (webinarDetails.isCaptchaRequired()) {
            // A required captcha also sends the attendee to the form.
            registerManually(AutoRegister.CAPTCHA_REQUIRED);
        } else {
            // Reached only when no check forces the form; the reply goes to
            // onRegistrationFieldsReceived or onRegistrationFieldsFetchFailed.
            registrationController.getWebinarRegistrationFields(webinarKey);
        }
    }

    @Subscribe
    public void onWebinarDetailsFetchFailed(WebinarDetailsForRegFailedEvent event) {
        onRegistrationFailed(event.getFailureReason());
    }

    @Subscribe
    public void onRegistrationFieldsReceived(RegistrationFieldsReceivedEvent event) {
        CustomFields customFields = event.getRegistrationFields().getCustomFieldsForTelemetry();
        CustomQuestions customQuestions = event.getRegistrationFields().getCustomQuestionsForTelemetry();
        registrationEventBuilder.setCustomFields(customFields);
        registrationEventBuilder.setCustomQuestions(customQuestions);
        // REQUIRED or BOTH on either kind of field forces the form. Any other value lets
        // registration go ahead directly with the profile's name and e-mail.
        if (customFields == CustomFields.REQUIRED || customFields == CustomFields.BOTH
                || customQuestions == CustomQuestions.REQUIRED || customQuestions == CustomQuestions.BOTH) {
            registerManually(AutoRegister.CUSTOM_FIELDS);
        } else {
            registrationController.registerAttendee(webinarKey, attendeeProfileModel.getAttendeeFirstName(),
                    attendeeProfileModel.getAttendeeLastName(), attendeeProfileModel.getAttendeeEmail(), null);
        }
    }

    @Subscribe
    public void onRegistrationFieldsFetchFailed(RegistrationFieldsFetchFailedEvent event) {
        // If the fields cannot be read, the form is shown with UNKNOWN instead of ending the
        // registration.
        registerManually(AutoRegister.UNKNOWN);
    }

    @Subscribe
    public void onAutoRegisterAttendeeSuccessful(AutoRegisterAttendeeSuccessfulEvent event) {
        // Records that the direct registration worked before it moves on to the shared success
        // handling.
        registrationEventBuilder.setAutoRegister(AutoRegister.SUCCESS);
        onRegistered(event.getRegistrantDetails());
    }

    /**
     * An existing registration is used as it is; the web form handles payment and the other
     * refusals.
     */
    @Subscribe
    public void onAutoRegisterAttendeeFailed(AutoRegisterAttendeeFailedEvent event) {
        // REGISTRATION_EXISTS reuses the registrant details carried by the failure event.
        // NETWORK_ERROR ends the flow with a toast. Every other reason falls back to the form.
        switch (event.getFailureReason()) {
            case REGISTRATION_EXISTS:
                registrationEventBuilder.setWasAlreadyRegistered(true);
                onRegistered(event.getRegistrantDetails());
                break;
            case PAYMENT_REQUIRED:
                registerManually(AutoRegister.PAYMENT_REQUIRED);
                break;
            case NETWORK_ERROR:
                onRegistrationFailed(IRegistrationController.FailureReason.NETWORK_ERROR);
                break;
            default:
                registerManually(AutoRegister.UNKNOWN);
        }
    }

    @Override
    public void onManualRegistrationSuccessful(RegistrationResponse response) {
        // The form was submitted; the progress bar stays up while the new registrant is looked up
        // by id.
        registrationEventBuilder.setRegistrationWebViewSubmitted(true);
        progressBar.setVisibility(View.VISIBLE);
        // The reply arrives as RegistrantDetailsReceivedEvent or
        // RegistrantDetailsFetchFailedEvent.
        registrationController.getRegistrantDetailsById(response.getRegistrantId(), webinarKey);
    }

    @Override
    public void onManualRegistrationFailed(IRegistrationController.FailureReason reason) {
        onRegistrationFailed(reason);
    }

    @Subscribe
    public void onRegistrantDetailsReceived(RegistrantDetailsReceivedEvent event) {
        onRegistered(event.getRegistrantDetails());
    }

    @Subscribe
    public void onRegistrantDetailsFetchFailed(RegistrantDetailsFetchFailedEvent event) {
        onRegistrationFailed(event.getFailureReason());
    }

    @Override
    public void onAddToCalendarPressed(Intent intent) {
        // Telemetry is sent before the calendar intent starts. finish() only schedules the close,
        // so starting the calendar afterwards still works.
        finishRegistration(PostRegistrationAction.ADD_TO_CALENDAR);
        startActivity(intent);
    }

    @Override
    public void onDialogDismissed() {
        // Dismissing the dialog counts as taking no post-registration action.
        finishRegistration(PostRegistrationAction.NONE);
    }

    private void registerManually(AutoRegister autoRegister) {
        // Records why the form was needed, and that it was shown, before it is displayed.
        registrationEventBuilder.setAutoRegister(autoRegister);
        registrationEventBuilder.setRegistrationWebViewSeen(true);
        progressBar.setVisibility(View.GONE);
        // Replace with a tag keeps a single form in the container, and the tag is what
        // onWebinarDetailsReceived looks for after a recreation.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.registration_fragment_container,
                        RegistrationFragment.newInstance(webinarDetails.getRegistrationUrl()), REGISTRATION_FRAGMENT_TAG)
                .commit();
    }

    /**
     * A registration awaiting approval, or declined, cannot join yet.
     */
    private void onRegistered(RegistrantDetails registrantDetails) {
        progressBar.setVisibility(View.GONE);
        RegistrantStatus status = registrantDetails.getStatus();
        // Approval counts as required only for WAITING; DENIED and every other status record
        // false.
        registrationEventBuilder.setApprovalRequired(status == RegistrantStatus.WAITING);
        if (status == RegistrantStatus.WAITING || status == RegistrantStatus.DENIED) {
            // Both statuses end the flow without joining, each with its own long toast.
            Toast.makeText(this, status == RegistrantStatus.WAITING ? R.string.message_registration_waiting_dialog
                    : R.string.message_registration_denied_dialog, Toast.LENGTH_LONG).show();
            finishRegistration(PostRegistrationAction.NONE);
        } else if (webinarDetails.isInSession()) {
            // Telemetry is sent first. Then the join service starts with the webinar id and
            // registrant key, and the hallway screen opens; the earlier finish() does not stop
            // these calls.
            finishRegistration(PostRegistrationAction.JOIN);
            JoinService.start(this, webinarDetails.getWebinarId(), registrantDetails.getRegistrantKey(),
                    DeviceUtils.getEncryptedSessionTrackingId(this), JoinModule.Role.ATTENDEE);
            HallwayActivity.start(this);
        } else {
            // For a webinar not yet in session, the flow ends later, when the dialog calls
            // onAddToCalendarPressed or onDialogDismissed.
            AddToCalendarDialogFragment.newInstance(webinarDetails, registrantDetails.getJoinUrl())
                    .show(getSupportFragmentManager(), ADD_TO_CALENDAR_DIALOG_TAG);
        }
    }

    private void onRegistrationFailed(IRegistrationController.FailureReason reason) {
        // The reason is recorded before finishRegistration sends the telemetry event.
        registrationEventBuilder.setFailureReason(reason);
        Toast.makeText(this, getErrorMessage(reason), Toast.LENGTH_LONG).show();
        finishRegistration(PostRegistrationAction.NONE);
    }

    private void finishRegistration(PostRegistrationAction postRegistrationAction) {
        // Each outcome handled in this class ends here: failure, waiting or denied, joining, the
        // calendar choice or dismissal. The action is set last, then the built event is sent and
        // the activity closes.
        registrationEventBuilder.setPostRegistrationAction(postRegistrationAction);
        registrationEventBuilder.onRegistrationFinished();
        finish();
    }
}
