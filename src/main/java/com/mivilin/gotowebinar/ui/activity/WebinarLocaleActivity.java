package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.telemetry.SchedulingEventBuilder;
import javax.inject.Inject;

public class WebinarLocaleActivity extends BaseActivity {

    @Inject
    IOutOfSessionController outOfSessionController;

    @Inject
    SchedulingEventBuilder schedulingEventBuilder;

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }
}
