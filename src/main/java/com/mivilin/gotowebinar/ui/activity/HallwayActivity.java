/*
 * Shows a waiting screen while a webinar join is in progress, and hands off to the session screen
 * once the join completes. On start it reads the app state: in session, it moves straight on;
 * while joining, it binds to the join service; in any other state, it closes. Once the binder
 * arrives, the activity injects its dependencies from the service's component, registers on the
 * Otto bus, shows the webinar details and reacts to the current join status. After that, bus
 * events for details, success, failure, password and Simulive joins drive the same dialogs and
 * transitions, while dialog callbacks feed retry, password, permission and cancel calls back into
 * the service. onStop undoes the bus registration and the binding, so each start binds afresh.
 */
package com.mivilin.gotowebinar.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.di.component.JoinComponent;
import com.mivilin.gotowebinar.event.join.JoinFailedEvent;
import com.mivilin.gotowebinar.event.join.JoinSuccessfulEvent;
import com.mivilin.gotowebinar.event.join.PasswordRequiredEvent;
import com.mivilin.gotowebinar.event.join.SimuliveJoinEvent;
import com.mivilin.gotowebinar.event.join.WebinarDetailsReceivedEvent;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.service.JoinService;
import com.mivilin.gotowebinar.service.api.IJoinBinder;
import com.mivilin.gotowebinar.telemetry.JoinTimeProperties;
import com.mivilin.gotowebinar.telemetry.polaris.HallwayPolarisEventBuilder;
import com.mivilin.gotowebinar.ui.api.IJoinUi;
import com.mivilin.gotowebinar.ui.fragment.PasswordRequestDialogFragment;
import com.mivilin.gotowebinar.ui.fragment.dialog.BreakoutsNotSupportedDialogFragment;
import com.mivilin.gotowebinar.ui.fragment.dialog.EmailOrganizerDialogFragment;
import com.mivilin.gotowebinar.ui.fragment.dialog.JoinFailedDialogFragment;
import com.mivilin.gotowebinar.ui.fragment.dialog.LeaveConfirmationDialogFragment;
import com.mivilin.gotowebinar.ui.fragment.dialog.RetryJoinDialogFragment;
import com.mivilin.gotowebinar.ui.util.TimeUtils;
import com.mivilin.gotowebinar.ui.util.TimeZoneUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Several dialog fragments and the toolbar menu view use this activity as their listener, so their
 * buttons and items call back into the methods below.
 */
public class HallwayActivity extends AppCompatActivity implements IJoinUi,
                                                                  RetryJoinDialogFragment.ErrorDialogActionListener,
                                                                  EmailOrganizerDialogFragment.ErrorDialogActionListener,
                                                                  JoinFailedDialogFragment.ErrorDialogActionListener,
                                                                  ActionMenuView.OnMenuItemClickListener,
                                                                  LeaveConfirmationDialogFragment.ActionTakenListener,
                                                                  PasswordRequestDialogFragment.IActionTakenListener,
                                                                  BreakoutsNotSupportedDialogFragment.BreakoutsNotSupportedDialogListener
{
    /**
     * Tag for Log calls and crash-reporter custom logs, taken from the canonical class name.
     */
    private static final String LOGGING_TAG = HallwayActivity.class.getCanonicalName();

    /**
     * Fragment tags let a later call find, dismiss or skip a dialog that is already shown. All
     * failure dialog kinds share this one tag, so showing a new one can replace the last.
     */
    private static final String TAG_JOIN_FAILED_DIALOG = "TAG_JOIN_FAILED_DIALOG";
    private static final String TAG_LEAVE_CONFIRMATION = "TAG_LEAVE_CONFIRMATION";
    private static final String TAG_BREAKOUTS_NOT_FEATURE_DIALOG = "TAG_BREAKOUTS_NOT_FEATURE_DIALOG";
    private static final String TAG_PASSWORD_REQUEST_DIALOG = "TAG_PASSWORD_REQUEST_DIALOG";

    @Inject
    IFeedbackController feedbackController;

    @Inject
    JoinTimeProperties joinTimeProperties;

    @Inject
    Bus bus;

    @Inject
    CrashReporterApi crashReporterApi;

    @Inject
    HallwayPolarisEventBuilder hallwayPolarisEventBuilder;

    /* Permissions */
    private RxPermissions permissions;


    private ScrollView webinarDetailsLayout;
    private ProgressBar progressBar;
    private ProgressBar progressCircle;
    private ActionMenuView menuView;
    private TextView toolbarTitleTextView;
    private TextView webinarTimeTextView;
    private TextView webinarSubjectTextView;
    private TextView organizerNameTextView;
    private TextView webinarDescriptionTextView;
    private LinearLayout webinarDescriptionLayout;
    /**
     * True between onStart and onStop; the service callback ignores a binder that arrives while
     * the activity is stopped.
     */
    private boolean isStarted;

    /**
     * Set once the binder has been taken and the bus registration made. It stops
     * onServiceConnected from handling a second connection and tells onStop to unregister.
     */
    private boolean isBound;
    /**
     * True from the bind request in onStart until onStop unbinds, whether or not the connection
     * callback has arrived by then.
     */
    private boolean isBindRequested;
    /**
     * Assigned on the first accepted connection and never cleared, so later callbacks such as
     * retry or password entry reach the last bound service.
     */
    private IJoinBinder joinService;

    /**
     * Details read from the service in onServiceBound; while this is null, problem reports go out
     * without a webinar key.
     */
    private IWebinarDetails webinarDetails;

    /**
     * Joins through the binder of the join service that the caller has just started, as a retry
     * does, and then opens the hallway, which stays open only while the app state is JOINING.
     */
    public static void start(Context context)
    {
        // The short binding is made on the application context rather than on the caller.
        Context app = context.getApplicationContext();
        JoinService.bind(app, new ServiceConnection()
        {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder)
            {
                ((JoinService.JoinBinder) iBinder).getService().joinSession();
                // The binding is released right after the join call; the hallway makes its own
                // binding in onStart.
                app.unbindService(this);
                Intent hallwayActivity = new Intent(context, HallwayActivity.class);
                context.startActivity(hallwayActivity);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName)
            {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        permissions = new RxPermissions(this);

        setContentView(R.layout.activity_hallway);

        // The screen stays on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        menuView = findViewById(R.id.menu_view);
        // Menu items live in the toolbar's ActionMenuView rather than the standard options menu,
        // so clicks arrive through onMenuItemClick.
        menuView.setOnMenuItemClickListener(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title is shown in toolbarTitleTextView, which updateViews sets, so the action bar's
        // own title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        webinarDetailsLayout = findViewById(R.id.webinar_details_layout);
        toolbarTitleTextView = findViewById(R.id.toolbar_title_textview);
        webinarTimeTextView = findViewById(R.id.webinar_time_textview);
        webinarSubjectTextView = findViewById(R.id.webinar_subject_textview);
        organizerNameTextView = findViewById(R.id.organizer_name_textview);
        webinarDescriptionTextView = findViewById(R.id.webinar_description_textview);
        webinarDescriptionLayout = findViewById(R.id.webinar_description_layout);
        progressBar = findViewById(R.id.progress_bar);
        progressCircle = findViewById(R.id.progress_circle);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        isStarted = true;
        GoToWebinarApp app = (GoToWebinarApp) getApplication();
        IAppStateModel appStateModel = app.getAppStateModel();
        // In the IN_SESSION state the hallway is skipped and the session screen opens at once. In
        // the JOINING state the activity binds and waits for the binder.
        if ((appStateModel != null) && (appStateModel.getAppState() == IAppStateModel.AppState.IN_SESSION))
        {
            onSessionConnected();
        }
        else if ((appStateModel != null) && (appStateModel.getAppState() == IAppStateModel.AppState.JOINING))
        {
            JoinService.bind(this, serviceConnection);
            isBindRequested = true;
        }
        else
        {
            // Any other state, including a missing state model, leaves no join to wait for, so the
            // hallway closes.
            finish();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // The bus registration is made in onServiceBound, so it is undone only when that binding
        // actually took place.
        if (isBound)
        {
            bus.unregister(this);
            isBound = false;
        }
        // A binding asked for in onStart is released even when its callback has not come yet.
        if (isBindRequested)
        {
            unbindService(serviceConnection);
            isBindRequested = false;
        }
        isStarted = false;
    }

    @Override
    public void onBackPressed()
    {
        // Back sends the whole task to the background instead of finishing the activity, so the
        // join goes on. Leaving goes through the up button and its confirmation dialog instead.
        moveTaskToBack(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Items are inflated into the menu view's menu rather than the one passed in. Clearing it
        // first keeps repeated invalidateOptionsMenu calls, such as the one after binding, from
        // adding the items twice.
        Menu actionBarMenu = menuView.getMenu();
        actionBarMenu.clear();
        getMenuInflater().inflate(R.menu.menu_faq_and_report_problem, actionBarMenu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem)
    {
        switch (menuItem.getItemId())
        {
            case R.id.action_top_faqs:
                TopFaqsActivity.start(this);
                return true;
            case R.id.action_report_problem:
                // Once details are known, the report carries the webinar key; before then, a plain
                // report is sent.
                if (webinarDetails == null)
                {
                    feedbackController.reportProblem();
                }
                else
                {
                    feedbackController.reportProblem(webinarDetails.getWebinarKey());
                }
                return true;
        }
        // Unknown item ids are also reported as handled.
        return true;
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        showLeaveConfirmation();

        // we handle the up button and show our own dialog
        return false;
    }

    @Override
    public void onLeaveConfirmed()
    {
        cancelJoin();
    }

    @Override
    public void onRetrySelected()
    {
        // Without a bound service there is nothing to retry, so the flow starts over from the
        // splash screen and this screen closes.
        if (joinService != null)
        {
            // Progress is shown before the call, since dismissJoinFailureDialog hid it when the
            // failure dialog went up.
            showProgress();
            joinService.joinSession();
        }
        else
        {
            SplashActivity.start(this, false);
            finish();
        }
    }

    @Override
    public void onDialogCanceled()
    {
        cancelJoin();
    }

    @Override
    public void onEmailOrganizerSelected()
    {
        // Setting the message/rfc822 type narrows the handlers to apps that accept that MIME type.
        // The organizer address goes in the EXTRA_EMAIL array, and the chooser lets the user pick
        // one app.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ joinService.getWebinarDetails().getOrganizerEmail() });
        startActivity(Intent.createChooser(emailIntent, getString(R.string.action_send_email)));
    }

    /**
     * Shared exit for the leave, dialog-cancel, password-cancel and breakouts paths. The service
     * cancel and the cancel telemetry run only when bound, but every path ends on the splash
     * screen with this activity finished.
     */
    private void cancelJoin()
    {
        if (joinService != null)
        {
            joinService.cancelJoin();

            if (hallwayPolarisEventBuilder != null)
            {
                hallwayPolarisEventBuilder.onHallwayCancelled();
            }
        }
        SplashActivity.start(this, false);
        finish();
    }

    private ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceDisconnected(ComponentName componentName)
        {
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder)
        {
            // A binder delivered after onStop, or a second delivery while already bound, is
            // ignored. invalidateOptionsMenu rebuilds the menu once the service is present.
            if (isStarted && !isBound)
            {
                JoinService.JoinBinder joinBinder = (JoinService.JoinBinder) iBinder;
                joinService = joinBinder.getService();
                invalidateOptionsMenu();
                isBound = true;
                onServiceBound();
            }
        }
    };

    @Override
    public void inject()
    {
        // Both methods read the component from joinService, so they need a bound service.
        joinService.getJoinComponent().inject(this);
    }

    @Override
    public JoinComponent getJoinComponent()
    {
        return joinService.getJoinComponent();
    }

    private void onServiceBound()
    {
        // Injection must come first, since bus, joinTimeProperties and the other injected fields
        // used below are null until it runs.
        inject();

        bus.register(this);

        // The state is checked again because it can reach IN_SESSION between the bind request in
        // onStart and this callback. The session screen then starts and this one finishes, though
        // the rest of this method still runs.
        IAppStateModel appStateModel = ((GoToWebinarApp) getApplication()).getAppStateModel();
        if ((appStateModel != null) && (appStateModel.getAppState() == IAppStateModel.AppState.IN_SESSION))
        {
            onSessionConnected();
        }

        joinTimeProperties.onHallwayShown();
        joinService.updateNotification(true);

        webinarDetails = joinService.getWebinarDetails();

        if (webinarDetails != null)
        {
            updateViews(webinarDetails);
        }

        // The join can reach a status before this binding exists, so the status is read again
        // here. That way the matching dialog or permission request appears even if its bus event
        // came before the registration. Any other status adds nothing.
        IJoinBinder.IJoinState joinState = joinService.getJoinState();
        if (joinState.getStatus() == IJoinBinder.IJoinState.Status.FAILED)
        {
            showJoinFailureMessage(joinState.getFailureReason());
        }
        else if (joinState.getStatus() == IJoinBinder.IJoinState.Status.PASSWORD_REQUIRED)
        {
            showPasswordRequiredDialog();
        }
        else if (joinState.getStatus() == IJoinBinder.IJoinState.Status.PERMISSION_REQUIRED)
        {
            askPermissionsAndJoin();
        }
    }

    @SuppressLint("CheckResult")
    public void askPermissionsAndJoin()
    {
        // READ_PHONE_STATE and BLUETOOTH_CONNECT are requested together. The Disposable returned
        // by subscribe is not kept, which is what the CheckResult suppression covers.
        permissions
                .request(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.BLUETOOTH_CONNECT
                )
                .subscribe(permissionGranted -> {
                    // The combined grant result is not examined, so the service is told the
                    // request finished whether or not the permissions were granted.
                    joinService.permissionsAsked();
                    Log.i(LOGGING_TAG, "In askPermissionsAndJoin()");
                });
    }

    @Override
    public void onBreakoutsNotSupportedDialogClicked()
    {
        cancelJoin();
    }

    private void showBreakoutsNotSupportedDialogFragment()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Any breakouts dialog already showing is dismissed before a new one goes up. Progress is
        // hidden, since the join will not go on.
        BreakoutsNotSupportedDialogFragment breakoutDialog = (BreakoutsNotSupportedDialogFragment)
                fragmentManager.findFragmentByTag(TAG_BREAKOUTS_NOT_FEATURE_DIALOG);
        if (breakoutDialog != null)
        {
            breakoutDialog.dismiss();
        }
        hideProgress();
        BreakoutsNotSupportedDialogFragment dialog = BreakoutsNotSupportedDialogFragment.newInstance();
        dialog.show(fragmentManager, TAG_BREAKOUTS_NOT_FEATURE_DIALOG);
    }

    private void showPasswordRequiredDialog()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment passwordDialog = fragmentManager.findFragmentByTag(TAG_PASSWORD_REQUEST_DIALOG);
        // A new password dialog is shown only when none exists under the tag or the existing one
        // is not visible, so a repeated PASSWORD_REQUIRED status does not stack dialogs.
        if ((passwordDialog == null) || (!passwordDialog.isVisible()))
        {
            new PasswordRequestDialogFragment().show(fragmentManager, TAG_PASSWORD_REQUEST_DIALOG);
        }
    }

    private void onSessionConnected()
    {
        // This can run from onStart before any injection, hence the null checks on injected
        // fields.
        if (crashReporterApi != null)
        {
            crashReporterApi.customLog(Log.INFO,
                    LOGGING_TAG,
                    "starting SessionActivity via HallwayActivity.onSessionConnected()");
        }
        if (hallwayPolarisEventBuilder != null)
        {
            hallwayPolarisEventBuilder.onSessionConnected();
        }
        // This method is reached from onStart, from onServiceBound and from a JoinSuccessfulEvent;
        // each path opens the session screen and closes the hallway.
        SessionActivity.start(this);
        finish();
    }

    private void updateViews(IWebinarDetails webinarDetails)
    {
        // The full details card is filled only while the webinar is not yet in session. Otherwise,
        // only the toolbar title switches to the joining text, and the progress bar and card keep
        // their current visibility.
        if (!webinarDetails.isInSession())
        {
            String organizerName = webinarDetails.getOrganizerName();
            String webinarSubject = webinarDetails.getSubject();
            String webinarDescription = webinarDetails.getWebinarDescription();
            String webinarStartTime = webinarDetails.getStartTime();
            String webinarEndTime = webinarDetails.getEndTime();

            // Both ISO 8601 times are formatted for this context, and the default zone's name is
            // resolved for the start date rather than the current time. The start time, end time
            // and zone name then fill the time format string in that order.
            String formattedStartTime = TimeUtils.iso8601ToFormattedTimeString(webinarStartTime, this);
            String formattedEndTime = TimeUtils.iso8601ToFormattedTimeString(webinarEndTime, this);
            String timeZone = TimeZoneUtil.getTimeZoneDisplayName(TimeZone.getDefault(),
                    TimeUtils.iso8601ToDate(webinarDetails.getStartTime()));

            toolbarTitleTextView.setText(getString(R.string.title_hallway_toolbar_waiting));
            webinarTimeTextView.setText(String.format(getString(R.string.start_and_end_time_text),
                    formattedStartTime, formattedEndTime, timeZone));
            webinarSubjectTextView.setText(webinarSubject);
            organizerNameTextView.setText(String.format(getString(R.string.organizer_name_format), organizerName));

            // A null or empty description hides the whole description block rather than leaving an
            // empty label.
            if (!TextUtils.isEmpty(webinarDescription))
            {
                webinarDescriptionTextView.setText(webinarDescription);
                webinarDescriptionLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                webinarDescriptionLayout.setVisibility(View.GONE);
            }

            // The loading bar gives way to the filled details card.
            progressBar.setVisibility(View.GONE);
            webinarDetailsLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            toolbarTitleTextView.setText(getString(R.string.title_hallway_toolbar_joining));
        }
    }

    private void showJoinFailureMessage(IJoinBinder.IJoinState.FailureReason failureReason)
    {
        // Any earlier failure dialog is dismissed and progress hidden before the new dialog is
        // chosen.
        dismissJoinFailureDialog();
        switch (failureReason)
        {
            case WEBINAR_NOT_FOUND:
                JoinFailedDialogFragment
                        .newInstance("webinar_not_found")
                        .show(getFragmentManager(), TAG_JOIN_FAILED_DIALOG);
                break;
            case REGISTRANT_NOT_FOUND:
                JoinFailedDialogFragment
                        .newInstance("registrant_not_found")
                        .show(getFragmentManager(), TAG_JOIN_FAILED_DIALOG);
                break;
            case REGISTRATION_WAITING:
            case REGISTRATION_DENIED:
                // Waiting and denied registrations share the email-organizer dialog and differ
                // only in text. REGISTRATION_DENIED selects the denied message, and
                // REGISTRATION_WAITING selects the waiting message.
                String message = getString((failureReason == IJoinBinder.IJoinState.FailureReason.REGISTRATION_DENIED)
                                ? R.string.message_registration_denied_dialog
                                : R.string.message_registration_waiting_dialog);
                EmailOrganizerDialogFragment.newInstance(message).show(
                        getSupportFragmentManager(),
                        TAG_JOIN_FAILED_DIALOG);
                break;
            case JOINED_ON_OTHER_DEVICE:
                JoinFailedDialogFragment
                        .newInstance("duplicate_attendee_error")
                        .show(getFragmentManager(), TAG_JOIN_FAILED_DIALOG);
                break;
            // A join timeout and a network error both offer a retry with the network error text.
            case MCC_JOIN_TIMEOUT:
            case NETWORK_ERROR:
                RetryJoinDialogFragment
                        .newInstance("network_error")
                        .show(getFragmentManager(), TAG_JOIN_FAILED_DIALOG);
                break;
            case USER_CANCELED_JOIN:
                //nothing needs to be done here
                break;
            // Every other reason also offers a retry, with the internal error text.
            default:
                RetryJoinDialogFragment
                        .newInstance("internal_error")
                        .show(getFragmentManager(), TAG_JOIN_FAILED_DIALOG);
                break;
        }
    }

    private void showProgress()
    {
        // Below Lollipop, the indeterminate drawable is tinted white with SRC_IN; from Lollipop on
        // it is left untinted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            progressBar.getIndeterminateDrawable()
                    .setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        }
        progressBar.setVisibility(View.VISIBLE);
        progressCircle.setVisibility(View.VISIBLE);
    }

    private void hideProgress()
    {
        progressBar.setVisibility(View.GONE);
        progressCircle.setVisibility(View.GONE);
    }

    private void dismissJoinFailureDialog()
    {
        // The lookup and dismissal go through the framework fragment manager; progress is hidden
        // whether or not a dialog was found.
        DialogFragment existingDialog = (DialogFragment) getFragmentManager().findFragmentByTag(TAG_JOIN_FAILED_DIALOG);
        if (existingDialog != null)
        {
            existingDialog.dismiss();
        }
        hideProgress();
    }

    private void showLeaveConfirmation()
    {
        // No check for an existing dialog is made, so each up press shows a new confirmation.
        LeaveConfirmationDialogFragment.newInstance()
                .show(getFragmentManager(), TAG_LEAVE_CONFIRMATION);
    }

    @Subscribe
    public void onWebinarDetailsReady(WebinarDetailsReceivedEvent event)
    {
        // In the PERMISSION_REQUIRED status, permissions are requested and the views filled first.
        // For example, with that status and no breakouts allowed, updateViews runs twice: once
        // here and once in the else branch below.
        if (joinService.getJoinState().getStatus() == IJoinBinder.IJoinState.Status.PERMISSION_REQUIRED)
        {
            askPermissionsAndJoin();
            updateViews(event.getWebinarDetails());
        }
        if (event.getWebinarDetails().isBreakoutsAllowed())
        {
            // breakouts are not supported here, so the join is cancelled
            showBreakoutsNotSupportedDialogFragment();
            // The dialog's button later runs cancelJoin, which leaves for the splash screen; this
            // call stops the join while the dialog is up.
            if (joinService != null)
            {
                joinService.cancelJoin();
            }
        }
        else
        {
            updateViews(event.getWebinarDetails());
        }
    }

    @Subscribe
    public void onJoinSuccessful(JoinSuccessfulEvent joinSuccessfulEvent)
    {
        // A successful join leaves the hallway for the session screen.
        onSessionConnected();
    }

    @Subscribe
    public void onJoinFailed(JoinFailedEvent joinFailedEvent)
    {
        showJoinFailureMessage(joinFailedEvent.getFailureReason());
    }

    @Subscribe
    public void onPasswordRequired(PasswordRequiredEvent event)
    {
        showPasswordRequiredDialog();
    }

    @Subscribe
    public void onSimuliveJoin(SimuliveJoinEvent event)
    {
        // The registration link is opened in another app, after which the join is cancelled and
        // the process ends.
        Uri simuliveRegistrationLinkUri = Uri.parse(event.getWebinarDetails().getRegistrationUrl());

        generateCustomChooserIntent(simuliveRegistrationLinkUri);

        // App's lifecycle ends, removing all product-specific objects from memory
        if (joinService != null)
        {
            joinService.cancelJoin();

            if (hallwayPolarisEventBuilder != null)
            {
                hallwayPolarisEventBuilder.onHallwayCancelled();
            }
        }
        // finishAffinity closes this activity and the ones below it in the task, and
        // System.exit(0) then ends the process, including the bound service's objects.
        finishAffinity();
        System.exit(0);
    }

    @Override
    public void onUserEnteredPassword(String password)
    {
        // The entered password goes to the service, which carries on with the join.
        joinService.setPassword(password);
    }

    @Override
    public void onUserCancelledPasswordRequest()
    {
        cancelJoin();
    }

    /**
     * The scheme is compared case-insensitively, and only the scheme changes. For example, a URI
     * with scheme HTTPS comes back with scheme http and the same host, path and query. Any other
     * scheme is returned unchanged.
     */
    private Uri switchUriToHttp(Uri originalUri)
    {
        Uri result = originalUri;
        if ("https".equalsIgnoreCase(originalUri.getScheme()))
        {
            if (crashReporterApi != null)
            {
                crashReporterApi.customLog(Log.INFO,
                        LOGGING_TAG,
                        "HallwayActivity.switchUriToHttp(), changing simuliveRegistrationLink scheme from "
                                + "'https' to 'http'");
            }
            result = originalUri.buildUpon()
                    .scheme("http")
                    .build();
        }
        return result;
    }

    private void generateCustomChooserIntent(Uri simuliveRegistrationLinkUri)
    {
        List<Intent> intentsList = new ArrayList<>();
        // Handlers are queried with the http form of the link, yet each intent built below carries
        // the link as it was passed in.
        Intent initialIntent = new Intent(Intent.ACTION_VIEW, switchUriToHttp(simuliveRegistrationLinkUri));
        List<ResolveInfo> resolveInfoList =
                getPackageManager().queryIntentActivities(initialIntent, 0);

        if (!resolveInfoList.isEmpty())
        {
            for (ResolveInfo resolveInfo : resolveInfoList)
            {
                String packageName = resolveInfo.activityInfo.packageName;
                // Handlers whose lowercased package name contains the app's own package prefix are
                // skipped, so this app is never offered for the link.
                if (!packageName.toLowerCase().contains("com.mivilin.gotowebinar"))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, simuliveRegistrationLinkUri);
                    intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                    intent.setPackage(packageName);
                    intentsList.add(intent);
                }
            }

            if (!intentsList.isEmpty())
            {
                if (crashReporterApi != null)
                {
                    crashReporterApi.customLog(Log.INFO,
                            LOGGING_TAG,
                            "HallwayActivity.generateCustomChooserIntent(), showing the chooser to join a Simulive");
                }
                // The first remaining intent becomes the chooser's target, and the rest go in
                // EXTRA_INITIAL_INTENTS. For example, with handlers A, B and C, A is the target
                // and B and C are added, so all three are offered. The chooser title is empty.
                Intent chooserIntent = Intent.createChooser(intentsList.remove(0), "");
                Parcelable[] extraIntents = intentsList.toArray(new Parcelable[0]);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
                startActivity(chooserIntent);
            }
            else
            {
                // Every handler was this app's own, so nothing is started and a non-fatal report
                // records it.
                if (crashReporterApi != null)
                {
                    crashReporterApi.reportNonFatal(new Throwable(
                            "HallwayActivity.generateCustomChooserIntent(), "
                                    + "could not show the chooser to join a Simulive: intentsList is empty"));
                }
            }
        }
        else
        {
            // No app can view the link at all, so nothing is started and a non-fatal report
            // records it.
            if (crashReporterApi != null)
            {
                crashReporterApi.reportNonFatal(new Throwable(
                        "HallwayActivity.generateCustomChooserIntent(), "
                                + "could not show the chooser to join a Simulive: resolveInfoList is empty"));
            }
        }
    }
}
