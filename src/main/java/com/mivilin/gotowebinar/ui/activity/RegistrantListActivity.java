package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import javax.inject.Inject;

public class RegistrantListActivity extends BaseActivity {

    @Inject
    IPostLoginTelemetryInfoModel postLoginTelemetryInfoModel;

    @Inject
    PostLoginEventBuilder postLoginEventBuilder;

    @Inject
    IOutOfSessionController outOfSessionController;

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }
}
