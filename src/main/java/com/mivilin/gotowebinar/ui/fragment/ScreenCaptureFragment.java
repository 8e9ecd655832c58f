/*
 * Toggles screen capture from a single button and keeps the button's look in step with the capture
 * state. A click stops an active capture. If no capture is running, it starts one directly when
 * the delegate is already authorized, and otherwise sends the user to
 * ScreenCapturePermissionActivity. updateViews reads IScreenCaptureModel each time it runs: after
 * injection, after each click, and on the started and stopped bus events. Events from the bus
 * catch state changes that finish later or come from elsewhere.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.delegate.api.IScreenCaptureDelegate;
import com.mivilin.gotowebinar.di.component.SessionComponent;
import com.mivilin.gotowebinar.event.session.ScreenCaptureStartedEvent;
import com.mivilin.gotowebinar.event.session.ScreenCaptureStoppedEvent;
import com.mivilin.gotowebinar.model.api.IScreenCaptureModel;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.mivilin.gotowebinar.ui.activity.ScreenCapturePermissionActivity;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Session feature fragment with a button that starts or stops screen capturing.
 */
public class ScreenCaptureFragment extends BaseSessionFeatureFragment implements View.OnClickListener {

    /**
     * Filled in through ScreenCaptureFragment_MembersInjector, and so set only after inject has
     * run with a SessionComponent.
     */
    @Inject
    SessionEventBuilder sessionEventBuilder;
    @Inject
    IScreenCaptureDelegate screenCaptureDelegate;
    @Inject
    IScreenCaptureModel screenCaptureModel;

    private ImageButton captureButton;
    private TextView captureButtonText;

    public ScreenCaptureFragment() {
        // Required empty public constructor
    }

    /**
     * Retained, so the injected fields survive a configuration change while the view is
     * re-inflated.
     */
    public static ScreenCaptureFragment newInstance() {
        ScreenCaptureFragment fragment = new ScreenCaptureFragment();
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_capturing, container, false);

        captureButton = (ImageButton) view.findViewById(R.id.capture_button);
        captureButtonText = (TextView) view.findViewById(R.id.capture_button_text);

        captureButton.setOnClickListener(this);
        return view;
    }

    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    protected void onServiceBound() {
        super.onServiceBound();
    }

    @Override
    public void inject(final SessionComponent sessionComponent) {
        sessionComponent.inject(this);
    }

    @Override
    protected void injectionComplete() {
        // updateViews needs both the injected model and the views from onCreateView.
        updateViews();
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.capture_button) {
            // The model, not the button's appearance, decides the action, so a stale icon cannot
            // trigger a wrong toggle.
            if (screenCaptureModel.isCapturing()) {
                screenCaptureDelegate.stopScreenCapture();
            } else {
                if (screenCaptureDelegate.isAuthorized()) {
                    // The telemetry event is recorded only on the authorized path, before the
                    // capture starts. The permission route passes BUTTON as its start method
                    // instead.
                    sessionEventBuilder.onScreenCaptureStarted(SessionEventBuilder.ScreenCaptureMethod.Button);
                    screenCaptureDelegate.startScreenCapture();
                } else {
                    ScreenCapturePermissionActivity.start(getActivity(), IScreenCaptureDelegate.ScreenCaptureStartMethod.BUTTON);
                }
            }
            // Refreshes at once. A start that completes later is picked up by the
            // ScreenCaptureStartedEvent handler.
            updateViews();
        }
    }

    /**
     * Chooses the icon and label as a pair from the model state: the sharing icon with the stop
     * text, or the not-sharing icon with the start text.
     */
    private void updateViews() {
        if (screenCaptureModel.isCapturing()) {
            captureButton.setBackgroundResource(R.drawable.screen_capture_sharing);
            captureButtonText.setText(R.string.capture_stop);
        } else {
            captureButton.setBackgroundResource(R.drawable.screen_capture_not_sharing);
            captureButtonText.setText(R.string.capture_start);
        }
    }

    /**
     * Otto calls these handlers for capture state changes, including ones not caused by this
     * button.
     */
    @Subscribe
    public void onScreenCaptureStartedEvent(final ScreenCaptureStartedEvent event) {
        updateViews();
    }

    @Subscribe
    public void onScreenCaptureStoppedEvent(final ScreenCaptureStoppedEvent event) {
        updateViews();
    }
}
