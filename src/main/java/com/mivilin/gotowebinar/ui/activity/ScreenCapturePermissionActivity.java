package com.mivilin.gotowebinar.ui.activity;

import android.app.Activity;
import com.mivilin.gotowebinar.delegate.api.IScreenCaptureDelegate;
import com.mivilin.gotowebinar.model.api.IScreenCaptureModel;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;
import javax.inject.Inject;

public class ScreenCapturePermissionActivity extends Activity {

    @Inject
    Bus bus;

    @Inject
    SessionEventBuilder sessionEventBuilder;

    @Inject
    IScreenCaptureDelegate screenCaptureDelegate;

    @Inject
    IScreenCaptureModel screenCaptureModel;
}
