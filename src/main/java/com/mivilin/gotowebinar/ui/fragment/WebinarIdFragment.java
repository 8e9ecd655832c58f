/*
 * Shows an entry box for a webinar ID over a dimmed background, checks the typed ID and hands a
 * confirmed key to the host activity to start registration. Submitting, by the arrow button or the
 * keyboard's Go or Enter key, disables the button, shows the progress bar and asks the
 * out-of-session controller to validate the ID with hyphens and outer spaces removed. The answer
 * comes back as a valid or invalid event through Otto subscriber methods. Those methods re-enable
 * the button and then either start registration or show an error dialog. Touching the dimmed
 * background hides the keyboard and removes the fragment.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.di.annotation.WebinarServiceUrl;
import com.mivilin.gotowebinar.event.join.WebinarIdIsInvalidEvent;
import com.mivilin.gotowebinar.event.join.WebinarIdIsValidEvent;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.telemetry.JoinTelemetryModel;
import com.mivilin.gotowebinar.telemetry.RegistrationEventBuilder;
import com.mivilin.gotowebinar.ui.util.KeyboardUtils;
import com.mivilin.gotowebinar.ui.util.WebinarIdTextChangedListener;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * The host activity must implement WebinarIdFragmentListener, which onAttach enforces.
 */
public class WebinarIdFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = WebinarIdFragment.class.getName();

    /**
     * Wait, in milliseconds, between focusing the field in onCreateView and asking for the soft
     * keyboard.
     */
    public static final long DELAY_TO_SHOW_KEYBOARD_IN_MILLIS = 200L;

    @Inject
    IAppStateModel appStateModel;
    @Inject
    JoinTelemetryModel joinTelemetryModel;
    @Inject
    IOutOfSessionController outOfSessionController;
    @Inject
    @WebinarServiceUrl
    String webinarServiceUrl;
    @Inject
    RegistrationEventBuilder registrationEventBuilder;

    /**
     * The host activity as cast in onAttach; it receives the registration key and the
     * dim-background notice.
     */
    private WebinarIdFragmentListener webinarIdFragmentListener;

    private EditText webinarIdEditText;
    private ProgressBar progressBar;
    private ImageButton goToRegisterButton;

    /**
     * With a retained instance the fragment object survives configuration changes while its views
     * are rebuilt through onCreateView, so the view fields are reassigned each time.
     */
    public static WebinarIdFragment newInstance() {
        WebinarIdFragment fragment = new WebinarIdFragment();
        fragment.setRetainInstance(true);
        return fragment;
    }

    public WebinarIdFragment() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields from the application's component; onAttach has already run, so
        // getActivity() is available here.
        inject();
    }

    @Override
    public void onAttach(final Context activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails at attach time with a message
            // naming the host and the required interface, rather than on the first callback.
            webinarIdFragmentListener = (WebinarIdFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " + WebinarIdFragmentListener.class.getName());
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_webinar_id, container, false);
        webinarIdEditText = view.findViewById(R.id.webinar_id_edit_text);
        final ImageButton clearButton = view.findViewById(R.id.edit_text_clear_button);
        goToRegisterButton = view.findViewById(R.id.go_to_register_button);
        progressBar = view.findViewById(R.id.progress_bar);
        final ScrollView scrollView = view.findViewById(R.id.dim_background_view);

        scrollView.setOnClickListener(this);
        // Starts disabled; the text watcher created below is handed both this button and the clear
        // button.
        goToRegisterButton.setEnabled(false);
        goToRegisterButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        final WebinarIdTextChangedListener webinarIdTextChangedListener = new WebinarIdTextChangedListener(clearButton, goToRegisterButton);

        // Any touch on the dimmed background, not only a click, hides the keyboard, removes this
        // fragment and tells the host; returning true consumes the event.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboard(getActivity());
                getActivity().getSupportFragmentManager().beginTransaction().remove(WebinarIdFragment.this).commit();
                webinarIdFragmentListener.onDimViewClicked();
                return true;
            }
        });
        // The field is cleared before the watcher is attached, so this reset never reaches the
        // watcher.
        webinarIdEditText.setText("");
        webinarIdEditText.addTextChangedListener(webinarIdTextChangedListener);
        webinarIdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // IME_ACTION_GO comes from the soft keyboard's action key and IME_NULL from an
                // Enter key. Both are consumed even when the local check fails, which only sets an
                // error on the field and sends no request.
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL) {
                    if (webinarIdTextChangedListener.isWebinarIdValid(textView.getText().toString())) {
                        validateWebinarId(textView.getText().toString());
                    } else {
                        webinarIdEditText.setError(getString(R.string.webinar_id_length_not_valid_error));
                    }
                    return true;
                }
                return false;
            }
        });

        webinarIdEditText.requestFocus();

        // Runs after the delay, when the fragment may already be detached; a null activity or a
        // missing input service just skips showing the keyboard.
        webinarIdEditText.postDelayed(() -> {
            final Activity activity = getActivity();
            if (activity != null) {
                final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(webinarIdEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, DELAY_TO_SHOW_KEYBOARD_IN_MILLIS);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns the button and progress bar to the idle state on every resume, whatever a
        // pending validation left them in.
        enableRegisterButton();
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.dim_background_view:
                // Same as the touch path, but the host is not notified.
                KeyboardUtils.hideKeyboard(getActivity());
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                break;
            case R.id.edit_text_clear_button:
                // Clearing the text also drops any error left by a failed keyboard submit.
                webinarIdEditText.setText("");
                webinarIdEditText.setError(null);
                break;
            case R.id.go_to_register_button:
                String webinarId = webinarIdEditText.getText().toString();

                // The raw text, hyphens included, is recorded in app state and telemetry; only the
                // copy sent to the controller is cleaned.
                appStateModel.setLastManualJoinWebinarId(webinarId);
                joinTelemetryModel.setLastManualJoinId(webinarId);
                validateWebinarId(webinarId);
                break;
        }
    }

    @Override
    public void inject() {
        ((GoToWebinarApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    /**
     * Otto calls this when a WebinarIdIsValidEvent is posted to a bus this fragment is registered
     * on. The key carried by the event, not the typed text, is passed on to registration.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public void onWebinarIdIsValidEventReceived(final WebinarIdIsValidEvent webinarIdIsValidEvent) {
        enableRegisterButton();
        sendToRegistration(webinarIdIsValidEvent.getWebinarKey());
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onWebinarIdIsInvalidEventReceived(final WebinarIdIsInvalidEvent webinarIdIsInvalidEvent) {
        enableRegisterButton();
        String messageToDisplay = null;
        // NETWORK_ERROR and WEBINAR_NOT_FOUND get their own messages; every other reason falls
        // back to a generic error.
        switch (webinarIdIsInvalidEvent.getFailureReason()) {
            case NETWORK_ERROR:
                messageToDisplay = getString(R.string.message_network_not_available_dialog);
                break;
            case WEBINAR_NOT_FOUND:
                messageToDisplay = getString(R.string.schedule_or_edit_error_webinar_not_found);
                break;
            default:
                messageToDisplay = getString(R.string.message_error_has_occurred);
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(messageToDisplay);
        // With a null listener the OK button only dismisses the dialog.
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    private void enableRegisterButton() {
        goToRegisterButton.setEnabled(true);
        progressBar.setVisibility(View.GONE);
    }

    private void sendToRegistration(String webinarStartKey) {
        // Tags the coming registration as manually entered, then clears the field before the host
        // takes over.
        registrationEventBuilder.setRegistrationMethod(RegistrationEventBuilder.RegistrationMethod.MANUAL);
        webinarIdEditText.setText("");
        webinarIdFragmentListener.startRegistration(webinarStartKey);
    }

    private void validateWebinarId(final String webinarId) {
        // Locks the button and shows progress until one of the two event handlers calls
        // enableRegisterButton.
        goToRegisterButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        outOfSessionController.validateWebinarId(cleanWebinarId(webinarId));
    }

    private String cleanWebinarId(String webinarId) {
        // Example: " 123-456-789 " loses its hyphens to give " 123456789 ", and trimming yields
        // "123456789"; spaces inside the ID are kept.
        return webinarId.replaceAll("-", "").trim();
    }

    /**
     * Contract the host activity must fulfil; onAttach rejects any context that does not implement
     * it.
     */
    public interface WebinarIdFragmentListener {

        void startRegistration(String key);

        void onDimViewClicked();
    }

}
