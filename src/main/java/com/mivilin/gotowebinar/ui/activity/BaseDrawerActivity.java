package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.feedback.IFeedbackController;
import javax.inject.Inject;

public abstract class BaseDrawerActivity extends BaseActivity {

    @Inject
    IFeedbackController feedbackController;
}
