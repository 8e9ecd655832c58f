/*
 * Lets an organizer view and change one webinar's custom disclaimer, made of its text and an
 * on/off switch. onCreate reads IWebinarDetails from the starting Intent and fills the views, and
 * the Save menu item runs saveChanges. saveChanges validates the input, checks connectivity and
 * sends the update through IOutOfSessionController on an IO thread, with results delivered on the
 * main thread. Success shows a toast, logs telemetry and closes the screen; failure logs
 * telemetry, removes the progress overlay and shows an error dialog chosen from the failure
 * message. NetworkChangeDetectionEvent bus events drive a network snackbar, and a connectivity
 * receiver stays registered from onStart to onStop.
 */
package com.mivilin.gotowebinar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.event.NetworkChangeDetectionEvent;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import com.mivilin.gotowebinar.ui.fragment.dialog.UpdateDisclaimerFailedDialogFragment;
import com.mivilin.gotowebinar.ui.util.NetworkChangeReceiver;
import com.squareup.otto.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Shows and allows editing of an existing Webinar's Custom Disclaimer
 */
public class EditCustomDisclaimerActivity extends BaseActivity implements UpdateDisclaimerFailedDialogFragment.ErrorDialogActionListener {

    // region Intent extra constants
    private static final String INTENT_EXTRA_WEBINAR_DETAILS = "INTENT_EXTRA_WEBINAR_DETAILS";
    /**
     * Fragment tag shared by every error dialog this screen shows.
     */
    private static final String TAG_UPDATE_DISCLAIMER_FAILED_DIALOG = "TAG_UPDATE_DISCLAIMER_FAILED_DIALOG";
    // endregion

    // region Dagger Injected Fields
    @Inject
    IOutOfSessionController outOfSessionController;

    @Inject
    PostLoginEventBuilder postLoginEventBuilder;

    @Inject
    INetworkUtils networkUtils;

    @Inject
    NetworkChangeReceiver networkChangeReceiver;
    // endregion

    // region Views
    private LinearLayout editDisclaimerLayout;
    private ProgressBar progressBar;
    private View dimView;
    private Snackbar networkNotAvailableSnackBar;
    private Switch disclaimerSwitch;
    private EditText customDisclaimerText;
    // endregion

    private IWebinarDetails webinarDetails;
    /**
     * Cached from webinarDetails in onCreate and sent as the identifier in each update request.
     */
    private String webinarKey;

    /**
     * Holds the update subscriptions; it is disposed in onDestroy so results arriving after the
     * screen is gone are not delivered.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Starts the {@link EditCustomDisclaimerActivity}
     *
     * @param context        - the host Activity's context
     * @param webinarDetails - the webinar details of the webinar for which the Custom Disclaimer
     *                       is opened
     */
    public static void start(Context context, IWebinarDetails webinarDetails) {
        // onCreate reads this key with getSerializableExtra and calls getWebinarKey on the result
        // without a null check, so any Intent that reaches this activity must carry this extra.
        Intent intent = new Intent(context, EditCustomDisclaimerActivity.class);
        intent.putExtra(INTENT_EXTRA_WEBINAR_DETAILS, webinarDetails);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_custom_disclaimer);
        // Must run before onStart, which registers the injected networkChangeReceiver, and before
        // any save uses the injected controller and network utilities.
        inject();

        webinarDetails = (IWebinarDetails) getIntent().getSerializableExtra(INTENT_EXTRA_WEBINAR_DETAILS);
        webinarKey = webinarDetails.getWebinarKey();

        setupActionBar();

        editDisclaimerLayout = findViewById(R.id.edit_disclaimer_layout);
        progressBar = findViewById(R.id.progress_bar);
        dimView = findViewById(R.id.dim_view);
        customDisclaimerText = findViewById(R.id.custom_disclaimer_text);
        compositeDisposable = new CompositeDisposable();

        // fill the EditText fields with the webinar information
        customDisclaimerText.setText(webinarDetails.getDisclaimerText());
        disclaimerSwitch = findViewById(R.id.disclaimer_switch);
        // The switch is set before its listener is attached, so the initial state does not fire
        // the listener; the explicit handleDisclaimerToggled call below styles the text field for
        // that initial state instead.
        disclaimerSwitch.setChecked(webinarDetails.isDisclaimerEnabled());
        handleDisclaimerToggled(webinarDetails.isDisclaimerEnabled());

        disclaimerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            handleDisclaimerToggled(isChecked);
        });

        // Built once with indefinite duration, so it stays until a connectivity event or a
        // successful network check in saveChanges dismisses it.
        networkNotAvailableSnackBar = Snackbar.make(findViewById(R.id.content_frame),
                                                    R.string.message_network_not_available_dialog,
                                                    Snackbar.LENGTH_INDEFINITE);
    }

    /**
     * Makes the disclaimer text editable or non-editable and changes its text color according
     * to the state of the Disclaimer switch.
     *
     * @param checked - the state of the toggle switch
     */
    private void handleDisclaimerToggled(boolean checked) {
        // When enabled, the cursor moves to the end of the existing text so that typing appends to
        // it.
        if (checked) {
            customDisclaimerText.setEnabled(true);
            customDisclaimerText.setTextColor(getResources().getColor(R.color.black));
            customDisclaimerText.setSelection(customDisclaimerText.getText().length());
        }
        else {
            customDisclaimerText.setEnabled(false);
            customDisclaimerText.setTextColor(getResources().getColor(R.color.inactive_text_color));
            // The empty-text error only applies while the disclaimer is on, so turning it off
            // removes any error that saveChanges has shown.
            clearDisclaimerTextError();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // registers a BroadcastReceiver that listens on network changing events
        registerReceiver(networkChangeReceiver,
                         new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();

        // unregister all BroadcastReceivers listening on network changes
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
    }

    /**
     * Injects the Dagger dependencies of this Activity.
     */
    @Override
    protected void inject() {
        GoToWebinarApp application = (GoToWebinarApp) getApplication();
        application.getAppComponent().inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_schedule_edit_webinar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle Toolbar button clicks
        switch (item.getItemId()) {
            case R.id.action_save:
                saveChanges();
                return true;
            // Finishes, then still passes the item on to the superclass handler and reports its
            // return value.
            case android.R.id.home:
                finish();
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops any pending update from calling back into the
        // finishing activity.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onDialogCanceled() {
        // Nothing to do
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onNetworkChangeDetected(NetworkChangeDetectionEvent networkIsAvailableEvent) {
        // Only toggles the network snackbar; a save request already in flight is not affected.
        if (networkIsAvailableEvent.isNetworkConnected()) {
            dismissNetworkNotAvailableSnackbar();
        }
        else {
            showNetworkNotAvailableSnackbar();
        }
    }

    /**
     * Saves the changes made on the custom disclaimer
     */
    private void saveChanges() {
        // Example: with the switch on and empty text, an inline error is set and nothing is sent;
        // with the switch off and empty text, validation passes and an empty string is sent with
        // the disabled flag.
        if (disclaimerSwitch.isChecked() && TextUtils.isEmpty(customDisclaimerText.getText())) {
            customDisclaimerText.setError(getString(R.string.custom_disclaimer_input_error));
        }
        else if (networkUtils.isNetworkAvailable()) {
            dismissNetworkNotAvailableSnackbar();

            // The progress overlay appears as the subscription starts, which happens on the thread
            // that calls subscribe, here the main thread; the request itself runs on the IO
            // scheduler, and both callbacks run on the main thread.
            compositeDisposable.add(
                    outOfSessionController.updateWebinarDisclaimer(webinarKey,
                                                                   customDisclaimerText.getText()
                                                                           .toString(),
                                                                   disclaimerSwitch.isChecked())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(disposable -> showProgressIndicator())
                            .subscribe(this::onUpdateDisclaimerSuccess, this::onUpdateDisclaimerFailed));
        }
        else {
            showNetworkNotAvailableSnackbar();
        }
    }

    /**
     * Called when the update of the Custom Disclaimer has succeeded
     */
    private void onUpdateDisclaimerSuccess() {
        // The progress overlay is not hidden here because finish closes the screen; telemetry
        // records the string None as the error on success.
        Toast.makeText(this, getString(R.string.update_successful), Toast.LENGTH_LONG).show();
        logDisclaimerTelemetryEvent("None");
        finish();
    }

    private void logDisclaimerTelemetryEvent(String error) {
        // The action comes from the switch state at the time of logging, ENABLED if on and
        // DISABLED if off, and the role is always ORGANIZER.
        PostLoginEventBuilder.DisclaimerSubAction clickedAction =
                disclaimerSwitch.isChecked() ? PostLoginEventBuilder.DisclaimerSubAction.ENABLED
                : PostLoginEventBuilder.DisclaimerSubAction.DISABLED;
        postLoginEventBuilder.onDisclaimerSubActionTaken(clickedAction,
                                                         IPostLoginTelemetryInfoModel.Role.ORGANIZER,
                                                         webinarDetails,
                                                         error);
    }

    /**
     * Called when the update of the Webinar has failed due to some error
     *
     * @param t - thrown exception by the failing update
     */
    private void onUpdateDisclaimerFailed(Throwable t) {
        // t.getMessage() serves both as the telemetry error string and, in showUpdateErrorDialog,
        // as the input for choosing the failure reason.
        logDisclaimerTelemetryEvent(t.getMessage());
        hideProgressIndicator();
        showUpdateErrorDialog(t);
    }

    private void setupActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    private void showNetworkNotAvailableSnackbar() {
        // Guarded by isShown so that repeated offline events or save attempts do not show an
        // already visible snackbar again.
        if (!networkNotAvailableSnackBar.isShown()) {
            networkNotAvailableSnackBar.show();
        }
    }

    private void dismissNetworkNotAvailableSnackbar() {
        if (networkNotAvailableSnackBar.isShown()) {
            networkNotAvailableSnackBar.dismiss();
        }
    }

    private void showProgressIndicator() {
        Animation dimOnAnimation = AnimationUtils.loadAnimation(this, R.anim.dim_on);
        // The dim view becomes visible and moves to the front only when its fade-in animation
        // starts, not at this call.
        dimOnAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                dimView.setVisibility(View.VISIBLE);
                dimView.bringToFront();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        dimView.startAnimation(dimOnAnimation);

        progressBar.setVisibility(View.VISIBLE);
        progressBar.bringToFront();
    }

    private void hideProgressIndicator() {
        Animation dimOffAnimation = AnimationUtils.loadAnimation(this, R.anim.dim_off);
        // The dim view is removed and the edit form brought back to the front only once the
        // fade-out ends, while the progress bar is hidden at once.
        dimOffAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                dimView.setVisibility(View.GONE);
                editDisclaimerLayout.bringToFront();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        dimView.startAnimation(dimOffAnimation);

        progressBar.setVisibility(View.GONE);
    }

    private void showUpdateErrorDialog(Throwable exception) {
        // The failure message is mapped to a reason: network and XSS reasons get their own dialog
        // text, an authentication failure shows no dialog, and any other reason gets a generic
        // error text.
        IOutOfSessionController.FailureReason failureReason = IOutOfSessionController.FailureReason.from(exception.getMessage());
        switch (failureReason) {
            case NETWORK_ERROR:
                String networkNotAvailableError = getString(R.string.message_network_not_available_dialog);

                UpdateDisclaimerFailedDialogFragment
                        .newInstance(networkNotAvailableError)
                        .show(getFragmentManager(), TAG_UPDATE_DISCLAIMER_FAILED_DIALOG);
                break;
            case XSS_NOT_ALLOWED:
                String xssNotAllowedError = getString(R.string.custom_disclaimer_xss_not_allowed_error);

                UpdateDisclaimerFailedDialogFragment
                        .newInstance(xssNotAllowedError)
                        .show(getFragmentManager(), TAG_UPDATE_DISCLAIMER_FAILED_DIALOG);
                break;
            case AUTH_FAILURE:
                break;
            default:
                String unknownError = getString(R.string.message_error_has_occurred);

                UpdateDisclaimerFailedDialogFragment
                        .newInstance(unknownError)
                        .show(getFragmentManager(), TAG_UPDATE_DISCLAIMER_FAILED_DIALOG);
                break;
        }
    }

    private void clearDisclaimerTextError() {
        // Passing null removes the inline error icon and message from the text field.
        customDisclaimerText.setError(null);
    }
}
