package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.telemetry.FaqResponseEventBuilder;
import javax.inject.Inject;

public class TopFaqsActivity extends BaseActivity {

    @Inject
    FaqResponseEventBuilder faqResponseEventBuilder;

    @Inject
    IFeedbackController feedbackController;

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }
}
