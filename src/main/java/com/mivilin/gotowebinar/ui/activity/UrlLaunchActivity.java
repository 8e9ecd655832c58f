/*
 * Reads the path of the link the activity was opened with and takes one of three routes: a
 * register path hands its key to the registration screen, a join or pjoin path fetches the
 * webinar's details on the io scheduler and continues on the ui scheduler, and anything else shows
 * an error and finishes. Once the details arrive the join parameters go into the injected
 * JoinParamsModel; a panelist joins at once, while an attendee waits for a registrant-details
 * event in the @Subscribe handlers, whose status and e-mail checks choose an error, the mismatch
 * dialog or the join. Joining starts JoinService and the hallway screen, then finishes.
 */
package com.mivilin.gotowebinar.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.controller.CalendarEventController;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IBuildInfoController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.controller.api.IRegistrationController;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.di.annotation.BuildErrorInfo;
import com.mivilin.gotowebinar.di.annotation.BuildInfoFetchedTimeStamp;
import com.mivilin.gotowebinar.di.factory.RegistrationComponentFactory;
import com.mivilin.gotowebinar.di.join.JoinModule;
import com.mivilin.gotowebinar.event.pre_session.RegistrantDetailsForUrlJoinFetchFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.RegistrantDetailsForUrlJoinReceivedEvent;
import com.mivilin.gotowebinar.model.JoinParamsModel;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.attendee.RegistrantDetails;
import com.mivilin.gotowebinar.networking.data.registration.RegistrantStatus;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.pref.LongPreference;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.mivilin.gotowebinar.service.JoinService;
import com.mivilin.gotowebinar.telemetry.polaris.AppLaunchPolarisEventBuilder;
import com.mivilin.gotowebinar.ui.fragment.dialog.UserMisMatchDialogFragment;
import com.mivilin.gotowebinar.ui.util.DeviceUtils;
import com.squareup.otto.Subscribe;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

/**
 * Opens the app from a webinar link: ".../register/{webinarKey}" opens the registration,
 * ".../join/{webinarKey}/{registrantKey}" joins as that registrant and ".../pjoin/{webinarKey}/{key}"
 * joins as a panelist. An attendee signed in as someone other than the link's registrant is asked
 * whether to sign out and join.
 */
public class UrlLaunchActivity extends BaseActivity implements
        UserMisMatchDialogFragment.UserMisMatchDialogFragmentFragmentActionListener {
    /**
     * Compared case-sensitively with the first path segment; the host and any query are not looked
     * at.
     */
    private static final String PATH_REGISTER = "register";
    private static final String PATH_JOIN = "join";
    private static final String PATH_PANELIST_JOIN = "pjoin";
    private static final String USER_MISMATCH_DIALOG_TAG = "USER_MISMATCH_DIALOG_TAG";

    @Inject
    IAppStateModel appStateModel;

    @Inject
    CrashReporterApi crashReporterApi;

    @Inject
    IAuthSharedPreferencesManager authSharedPreferencesManager;

    @Inject
    AppLaunchPolarisEventBuilder appLaunchPolarisEventBuilder;

    @Inject
    IOutOfSessionController outOfSessionController;

    @Inject
    IBuildInfoController buildInfoController;

    @Inject
    @BuildInfoFetchedTimeStamp
    LongPreference buildInfoFetchedTimeStamp;

    @Inject
    @BuildErrorInfo
    StringPreference buildErrorInfo;

    @Inject
    IRegistrationController registrationController;

    @Inject
    IAttendeeProfileModel attendeeProfileModel;

    @Inject
    IAuthController authController;

    @Inject
    JoinParamsModel joinParamsModel;

    @Inject
    ISchedulerProvider schedulerProvider;

    /**
     * Holds the webinar-details request; disposing it in onDestroy drops a reply that comes after
     * the screen is gone.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url_launch);
        inject();
        appLaunchPolarisEventBuilder.sendAppLaunchEventIfNotYetSent();
        // The link is opened only on the first create; a recreated activity does not fetch again.
        if (savedInstanceState == null) {
            openLink(getIntent().getData());
        }
    }

    @Override
    protected void inject() {
        // Injection goes through a component built by RegistrationComponentFactory from the app
        // component, not through the app component itself.
        RegistrationComponentFactory.create(((GoToWebinarApp) getApplication()).getAppComponent()).inject(this);
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * The webinar's details are fetched first: joining needs its webinar ID, not the key the link
     * carries.
     */
    private void openLink(Uri link) {
        // Needs a data URI on the intent; with none this call is made on null. A path /join/K1/R9
        // gives the segments [join, K1, R9], three with join first, and /register/K1 gives
        // [register, K1]; /join/K1 matches neither size rule and ends in the error toast.
        List<String> segments = link.getPathSegments();
        if (segments.size() == 2 && PATH_REGISTER.equals(segments.get(0))) {
            RegistrationActivity.start(this, segments.get(1));
            finish();
        } else if (segments.size() == 3 && (PATH_JOIN.equals(segments.get(0)) || PATH_PANELIST_JOIN.equals(segments.get(0)))) {
            // Both join paths share the same shape and differ only in role.
            boolean isPanelist = PATH_PANELIST_JOIN.equals(segments.get(0));
            String webinarKey = segments.get(1);
            String userKey = segments.get(2);
            // The fetch runs on the io scheduler and the result is handled on the ui one, where
            // the handlers may show toasts and start screens.
            compositeDisposable.add(outOfSessionController.getWebinarDetailsByKeyRx(webinarKey)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(webinarDetails -> onWebinarDetailsReceived(webinarDetails, webinarKey, userKey, isPanelist),
                            this::onWebinarDetailsFetchFailed));
        } else {
            showErrorAndFinish(R.string.message_error_has_occurred);
        }
    }

    private void onWebinarDetailsReceived(IWebinarDetails webinarDetails, String webinarKey, String userKey,
                                          boolean isPanelist) {
        // The webinar ID from the fetched details, not the key from the link, is stored, with the
        // link's last segment as the user ID, an encrypted tracking ID and the role picked by the
        // path.
        joinParamsModel.setJoinParams(webinarDetails.getWebinarId(), userKey,
                DeviceUtils.getEncryptedSessionTrackingId(this),
                isPanelist ? CalendarEventController.Role.PANELIST : CalendarEventController.Role.ATTENDEE, null, null);
        if (isPanelist) {
            join();
        } else {
            // Nothing is returned here; this screen goes on only in the two @Subscribe handlers
            // below.
            registrationController.getRegistrantDetailsByIdForUrlJoin(userKey, webinarKey, webinarDetails);
        }
    }

    private void onWebinarDetailsFetchFailed(Throwable throwable) {
        // The failure's message is mapped to a reason; only WEBINAR_NOT_FOUND gets its own text,
        // and any other result the generic error.
        showErrorAndFinish(IOutOfSessionController.FailureReason.from(throwable.getMessage())
                == IOutOfSessionController.FailureReason.WEBINAR_NOT_FOUND
                ? R.string.schedule_or_edit_error_webinar_not_found : R.string.message_error_has_occurred);
    }

    @Subscribe
    public void onRegistrantDetailsReceived(RegistrantDetailsForUrlJoinReceivedEvent event) {
        RegistrantDetails registrantDetails = event.getRegistrantDetails();
        RegistrantStatus status = registrantDetails.getStatus();
        // A registrant still waiting for approval or denied does not join: each status gets its
        // own message and the screen closes.
        if (status == RegistrantStatus.WAITING || status == RegistrantStatus.DENIED) {
            showErrorAndFinish(status == RegistrantStatus.WAITING ? R.string.message_registration_waiting_dialog
                    : R.string.message_registration_denied_dialog);
            return;
        }
        // Checked only while an attendee is signed in, otherwise the join goes ahead; addresses
        // differing only in letter case count as the same person.
        if (authController.isAttendeeLoggedIn()
                && !registrantDetails.getEmail().equalsIgnoreCase(attendeeProfileModel.getAttendeeEmail())) {
            UserMisMatchDialogFragment dialogFragment = UserMisMatchDialogFragment.newInstance();
            // Only its buttons decide what happens next.
            dialogFragment.setCancelable(false);
            dialogFragment.show(getSupportFragmentManager(), USER_MISMATCH_DIALOG_TAG);
        } else {
            join();
        }
    }

    @Subscribe
    public void onRegistrantDetailsFetchFailed(RegistrantDetailsForUrlJoinFetchFailedEvent event) {
        showErrorAndFinish(RegistrationActivity.getErrorMessage(event.getFailureReason()));
    }

    @Override
    public void onSignOutAndJoinClicked() {
        // The signed-in attendee is logged out first, then the join uses the parameters already
        // stored from the link.
        authController.logoutAttendee();
        join();
    }

    @Override
    public void onCancel() {
        finish();
    }

    private void join() {
        // Reads back what onWebinarDetailsReceived stored; a PANELIST calendar role maps to the
        // join module's PANELIST, any other role to ATTENDEE.
        JoinService.start(this, joinParamsModel.getWebinarId(), joinParamsModel.getUserId(),
                joinParamsModel.getSessionTrackingId(), joinParamsModel.getRole() == CalendarEventController.Role.PANELIST
                        ? JoinModule.Role.PANELIST : JoinModule.Role.ATTENDEE);
        HallwayActivity.start(this);
        // Finishing keeps this link handler out of the back stack behind the hallway.
        finish();
    }

    private void showErrorAndFinish(int messageId) {
        // The toast is shown by the system, so it stays on screen after finish closes the
        // activity.
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
        finish();
    }
}
