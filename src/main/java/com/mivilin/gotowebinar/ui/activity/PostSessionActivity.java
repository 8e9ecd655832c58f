package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.di.factory.PostSessionComponentFactory;
import com.mivilin.gotowebinar.model.api.IUninstallOldAppModel;
import com.mivilin.gotowebinar.telemetry.DeleteAppDialogEventBuilder;
import com.mivilin.gotowebinar.telemetry.NPSEventBuilder;
import com.mivilin.gotowebinar.telemetry.SurveyEventBuilder;
import com.mivilin.gotowebinar.ui.util.PackageManagerUtils;
import com.pelvaro.nps.controller.NPSController;
import javax.inject.Inject;

public class PostSessionActivity extends BaseActivity {

    @Inject
    NPSController.NPSEnvironment npsEnvironment;

    @Inject
    NPSEventBuilder npsEventBuilder;

    @Inject
    IUninstallOldAppModel uninstallOldAppModel;

    @Inject
    DeleteAppDialogEventBuilder deleteAppDialogEventBuilder;

    @Inject
    SurveyEventBuilder surveyEventBuilder;

    @Inject
    PackageManagerUtils packageManagerUtils;

    @Override
    protected void inject() {
        PostSessionComponentFactory.create(((GoToWebinarApp) getApplication()).getAppComponent()).inject(this);
    }
}
