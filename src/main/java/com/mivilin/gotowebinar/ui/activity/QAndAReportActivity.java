package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import javax.inject.Inject;

public class QAndAReportActivity extends BaseActivity {

    @Inject
    IOutOfSessionController outOfSessionController;

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }
}
