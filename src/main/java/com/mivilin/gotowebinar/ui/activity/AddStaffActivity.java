/*
 * Screen that collects a name, an email and a role (co-organizer or panelist), then asks the
 * out-of-session controller to add that person to the webinar passed in the start intent. Fields
 * are checked on blur, on text change and again on save, and a dim overlay with a progress bar
 * covers the form while the request runs. The outcome comes back as success or failure events on
 * the Otto bus. Success puts the first returned staff member in the result intent and finishes;
 * failure maps the reason to a field error or a dialog. Each outcome is also reported to the
 * scheduling event builder.
 */
package com.mivilin.gotowebinar.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.event.pre_session.AddCoOrganizersFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.AddCoOrganizersSuccessfulEvent;
import com.mivilin.gotowebinar.event.pre_session.AddPanelistsFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.AddPanelistsSuccessfulEvent;
import com.mivilin.gotowebinar.model.WebinarSummary;
import com.mivilin.gotowebinar.model.api.IWebinarSummary;
import com.mivilin.gotowebinar.networking.data.CoOrganizerDetails;
import com.mivilin.gotowebinar.networking.data.PanelistDetails;
import com.mivilin.gotowebinar.networking.data.api.IStaffMemberDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.telemetry.SchedulingEventBuilder;
import com.mivilin.gotowebinar.ui.util.StringUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

/**
 * Activity responsible to add staff members to a webinar.
 */
public class AddStaffActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Request code used by start(); callers match it in onActivityResult to pick up the added
     * staff member.
     */
    public static final int ADD_STAFF_REQUEST_CODE = 1;

    /**
     * Result extra key holding the CoOrganizerDetails or PanelistDetails of the person who was
     * added.
     */
    public static final String ADD_STAFF_RESULT_EXTRA = "AddStaffResultExtra";
    /**
     * Intent extra key for the webinar summary; onCreate casts the extra to WebinarSummary, so the
     * object given to start() must be of that class.
     */
    public static final String WEBINAR_SUMMARY = "WEBINAR_SUMMARY";

    /**
     * Read from the intent in onCreate, then used for the webinar key on save and for the webinar
     * details in every telemetry call.
     */
    private IWebinarSummary webinarSummary;

    /**
     * Overlay animated over the form while an add request is pending.
     */
    private View dimView;
    private LinearLayout addStaffLayout;
    private ProgressBar progressBar;
    private TextInputLayout nameTextInput;
    private TextInputLayout emailTextInput;
    private RadioButton coOrganizerRadioButton;
    private RadioButton panelistRadioButton;

    @Inject
    IOutOfSessionController outOfSessionController;

    @Inject
    SchedulingEventBuilder schedulingEventBuilder;

    /**
     * Starts the {@link AddStaffActivity}.
     *
     * @param activity       the caller activity
     * @param webinarSummary the {@link IWebinarSummary} associated with the webinar.
     */
    public static void start(Activity activity, IWebinarSummary webinarSummary) {
        Intent intent = new Intent(activity, AddStaffActivity.class);
        intent.putExtra(WEBINAR_SUMMARY, webinarSummary);
        // Started for result so the caller gets RESULT_OK with ADD_STAFF_RESULT_EXTRA once an add
        // succeeds.
        activity.startActivityForResult(intent, ADD_STAFF_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so the controller and the telemetry builder are set
        // before any handler or menu action can use them.
        inject();
        // The extra must be a WebinarSummary; any other IWebinarSummary type fails this cast.
        webinarSummary = (WebinarSummary) getIntent().getSerializableExtra(WEBINAR_SUMMARY);

        setContentView(R.layout.activity_add_staff);
        Toolbar materialToolbar = findViewById(R.id.add_staff_toolbar);
        setSupportActionBar(materialToolbar);

        dimView = findViewById(R.id.add_staff_dim_view);
        addStaffLayout = findViewById(R.id.add_staff_layout);
        progressBar = findViewById(R.id.add_staff_progress_bar);
        nameTextInput = findViewById(R.id.add_staff_name);
        // Each field gets a watcher that only clears its error once the text is valid, and a focus
        // listener that only sets the error when focus leaves invalid text. Errors therefore
        // appear on blur and vanish while typing.
        nameTextInput.getEditText().addTextChangedListener(new NameTextWatcher());
        nameTextInput.getEditText().setOnFocusChangeListener(new NameFocusChangeListener());
        emailTextInput = findViewById(R.id.add_staff_email);
        emailTextInput.getEditText().addTextChangedListener(new EmailTextWatcher());
        emailTextInput.getEditText().setOnFocusChangeListener(new EmailFocusChangeListener());
        coOrganizerRadioButton = findViewById(R.id.add_staff_coorganizer_radio_button);
        // Both radio buttons share onCheckedChanged, which keeps them mutually exclusive.
        coOrganizerRadioButton.setOnCheckedChangeListener(this);
        panelistRadioButton = findViewById(R.id.add_staff_panelist_radio_button);
        panelistRadioButton.setOnCheckedChangeListener(this);
    }

    @Override
    protected void inject() {
        GoToWebinarApp application = (GoToWebinarApp) getApplication();
        application.getAppComponent().inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the schedule/edit menu; its save action is what triggers addStaffMember.
        getMenuInflater().inflate(R.menu.menu_schedule_edit_webinar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_save:
                addStaffMember();
                return true;
            // Home closes without calling setResult, so the caller sees RESULT_CANCELED; the item
            // still falls through to the superclass call below.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // clear input focus
        nameTextInput.getEditText().clearFocus();
        emailTextInput.getEditText().clearFocus();

        switch (compoundButton.getId()) {
            case R.id.add_staff_coorganizer_radio_button:
                // Sets the other button to the opposite state, so checking co-organizer unchecks
                // panelist. That change fires this method again, which sets co-organizer to true;
                // since it is already true, no further callback follows and the loop stops.
                panelistRadioButton.setChecked(!coOrganizerRadioButton.isChecked());
                break;
            case R.id.add_staff_panelist_radio_button:
                coOrganizerRadioButton.setChecked(!panelistRadioButton.isChecked());
        }
    }

    /**
     * Called through the bus when adding a co-organizer succeeds.
     */
    @Subscribe
    public void onAddExternalCoOrganizerSuccessfully(final AddCoOrganizersSuccessfulEvent event) {
        List<CoOrganizerDetails> coOrganizerDetailsList = event.getCoOrganizerDetails();

        // Only a non-empty list yields a result and telemetry. In every case the overlay hides and
        // the screen finishes, so an empty list leaves the caller with RESULT_CANCELED.
        if (coOrganizerDetailsList != null && !coOrganizerDetailsList.isEmpty()) {
            CoOrganizerDetails coOrganizerDetails = coOrganizerDetailsList.get(0);
            Intent data = new Intent();
            data.putExtra(ADD_STAFF_RESULT_EXTRA, coOrganizerDetails);
            setResult(Activity.RESULT_OK, data);

            // prepare telemetry
            IWebinarDetails webinarDetails = webinarSummary.getWebinarDetails();
            // The returned details choose the role label, EXTERNAL_COORGANIZER or
            // INTERNAL_COORGANIZER; null goes where the failure handlers pass the reason string.
            IStaffMemberDetails.Role role = coOrganizerDetails.isExternal() ?
                    IStaffMemberDetails.Role.EXTERNAL_COORGANIZER : IStaffMemberDetails.Role.INTERNAL_COORGANIZER;
            schedulingEventBuilder.onScheduleStaffAction(webinarDetails, SchedulingEventBuilder.StaffSubAction.ADD,
                    role.toString(), null);
        }
        hideProgressIndicator();
        finish();
    }

    @Subscribe
    public void onAddExternalCoOrganizerFailed(final AddCoOrganizersFailedEvent event) {
        // Maps each failure reason to feedback. Name and email reasons mark the field, an auth
        // failure shows nothing, and the rest show a dialog; the screen stays open so the user can
        // correct the input and save again.
        switch (event.getFailureReason()) {
            case NETWORK_ERROR:
                showErrorDialog(R.string.message_network_not_available_dialog);
                break;
            case AUTH_FAILURE:
                // no error shown here
                break;
            case INVALID_NAME:
                setNameError();
                break;
            case WEBINAR_ALREADY_ENDED:
                showErrorDialog(R.string.add_staff_webinar_has_ended_error);
                break;
            case INVALID_EMAIL:
                setEmailError();
                break;
            case MAX_COORGANIZERS_REACHED:
                showErrorDialog(R.string.add_staff_max_coorganizers_reached);
                break;
            default:
                showErrorDialog(R.string.schedule_or_edit_error_unknown);
                break;
        }
        // Hides the overlay after every reason so the form can be used again.
        hideProgressIndicator();

        // prepare telemetry
        IWebinarDetails webinarDetails = webinarSummary.getWebinarDetails();
        // Here the role label comes from the failure event instead of returned details, and the
        // reason's string goes to telemetry.
        IStaffMemberDetails.Role role = event.isExternal() ?
                IStaffMemberDetails.Role.EXTERNAL_COORGANIZER : IStaffMemberDetails.Role.INTERNAL_COORGANIZER;
        schedulingEventBuilder.onScheduleStaffAction(webinarDetails, SchedulingEventBuilder.StaffSubAction.ADD,
                role.toString(), event.getFailureReason().toString());
    }

    @Subscribe
    public void onAddPanelistSuccessfully(final AddPanelistsSuccessfulEvent event) {
        // Unlike the co-organizer handler, telemetry is sent even when the list is empty, and
        // always with the PANELIST role.
        List<PanelistDetails> panelistDetailsList = event.getPanelistDetails();
        if (panelistDetailsList != null && !panelistDetailsList.isEmpty()) {
            PanelistDetails panelistDetails = panelistDetailsList.get(0);
            Intent data = new Intent();
            data.putExtra(ADD_STAFF_RESULT_EXTRA, panelistDetails);
            setResult(Activity.RESULT_OK, data);
        }
        hideProgressIndicator();

        // prepare telemetry
        IWebinarDetails webinarDetails = webinarSummary.getWebinarDetails();
        IStaffMemberDetails.Role role = IStaffMemberDetails.Role.PANELIST;
        schedulingEventBuilder.onScheduleStaffAction(webinarDetails, SchedulingEventBuilder.StaffSubAction.ADD,
                role.toString(), null);
        // Finishes after telemetry; a result was set only if details came back.
        finish();
    }

    @Subscribe
    public void onAddPanelistFailed(final AddPanelistsFailedEvent event) {
        // Same mapping as the co-organizer failure handler, except that the limit reason is
        // MAX_PANELISTS_REACHED.
        switch (event.getFailureReason()) {
            case NETWORK_ERROR:
                showErrorDialog(R.string.message_network_not_available_dialog);
                break;
            case AUTH_FAILURE:
                // no error shown here
                break;
            case INVALID_NAME:
                setNameError();
                break;
            case WEBINAR_ALREADY_ENDED:
                showErrorDialog(R.string.add_staff_webinar_has_ended_error);
                break;
            case INVALID_EMAIL:
                setEmailError();
                break;
            case MAX_PANELISTS_REACHED:
                showErrorDialog(R.string.add_staff_max_panelists_reached);
                break;
            default:
                showErrorDialog(R.string.schedule_or_edit_error_unknown);
                break;
        }
        hideProgressIndicator();
        // prepare telemetry
        IWebinarDetails webinarDetails = webinarSummary.getWebinarDetails();
        IStaffMemberDetails.Role role = IStaffMemberDetails.Role.PANELIST;
        schedulingEventBuilder.onScheduleStaffAction(webinarDetails, SchedulingEventBuilder.StaffSubAction.ADD,
                role.toString(), event.getFailureReason().toString());
    }

    //region Helper functions

    private void setNameError() {
        nameTextInput.setError(getString(R.string.add_staff_invalid_name));
    }

    private void clearNameError() {
        nameTextInput.setError(null);
        // Disabling the error also removes the space the error line took, not just its text.
        nameTextInput.setErrorEnabled(false);
    }

    private void setEmailError() {
        emailTextInput.setError(getString(R.string.add_staff_invalid_email));
    }

    private void clearEmailError() {
        emailTextInput.setError(null);
        emailTextInput.setErrorEnabled(false);
    }

    private void showProgressIndicator() {
        // As the dim-on animation starts, the overlay is made visible and brought in front of the
        // form, so it covers the form while the request runs.
        Animation dimAnimation = AnimationUtils.loadAnimation(this, R.anim.dim_on);
        dimAnimation.setAnimationListener(new Animation.AnimationListener() {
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
        dimView.startAnimation(dimAnimation);
        // The progress bar shows at once, without waiting for the animation.
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressIndicator() {
        Animation dimAnimation = AnimationUtils.loadAnimation(this, R.anim.dim_off);
        dimAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The overlay is removed and the form brought back in front only after the fade
                // ends.
                dimView.setVisibility(View.GONE);
                addStaffLayout.bringToFront();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        dimView.startAnimation(dimAnimation);
        progressBar.setVisibility(View.GONE);
    }

    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the name field's window token, which hides the keyboard for the whole window
        // whichever field had focus; flags 0 sets no special hide conditions.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows a one-button dialog with the given string resource as its message; OK only dismisses
     * it.
     */
    private void showErrorDialog(int id) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(getString(id));

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        alertDialog.show();
    }

    private boolean isNameValid() {
        String name = nameTextInput.getEditText().getText().toString();
        // The validation rules live in StringUtils; this method only reads the current text.
        return StringUtils.isStaffNameValid(name);
    }

    private boolean isEmailValid() {
        String email = emailTextInput.getEditText().getText().toString();
        return StringUtils.isEmailAddressValid(email);
    }

    private boolean checkUserInput() {
        // Checks both fields even after the first fails, so both errors show at once. The role
        // check runs only when both are valid, so an empty name with no role chosen shows just the
        // name error and not the dialog.
        boolean valid = true;
        if (!isNameValid()) {
            setNameError();
            valid = false;
        }
        if (!isEmailValid()) {
            setEmailError();
            valid = false;
        }
        if (valid && !(panelistRadioButton.isChecked() || coOrganizerRadioButton.isChecked())) {
            showErrorDialog(R.string.add_staff_choose_role_error);
            valid = false;
        }

        return valid;
    }

    /**
     * Does nothing when the input is invalid. Otherwise it hides the keyboard, covers the form and
     * sends the request; the outcome arrives later through the bus handlers above, which hide the
     * overlay.
     */
    private void addStaffMember() {
        if (checkUserInput()) {
            hideKeyboard(nameTextInput);

            showProgressIndicator();

            String name = nameTextInput.getEditText().getText().toString();
            String email = emailTextInput.getEditText().getText().toString();

            // checkUserInput ensures a role is checked, so one branch runs. Co-organizers are
            // always requested through addExternalOrganizer, and the response's isExternal flag
            // sets the telemetry role.
            if (coOrganizerRadioButton.isChecked()) {
                outOfSessionController.addExternalOrganizer(webinarSummary.getWebinarDetails().getWebinarKey(), name,
                        email);
            } else if (panelistRadioButton.isChecked()) {
                outOfSessionController.addPanelist(webinarSummary.getWebinarDetails().getWebinarKey(), name, email);
            }
        }
    }

    //endregion

    //region Inner classes for handling user interactions.

    private class NameFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus && !isNameValid()) {
                setNameError();
            }
        }
    }

    private class NameTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // do nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Never sets an error while the user types; it only clears one once the text turns
            // valid.
            if (isNameValid()) {
                clearNameError();
            }
        }
    }

    private class EmailFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus && !isEmailValid()) {
                setEmailError();
            }
        }
    }

    private class EmailTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // do nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isEmailValid()) {
                clearEmailError();
            }
        }
    }

    //endregion
}
