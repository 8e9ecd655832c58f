package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.model.api.IQAndADetailsForPastSessionModel;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import javax.inject.Inject;

public class QAndAReportUnAnsweredQuestionsFragment extends BaseFragment {

    @Inject
    IQAndADetailsForPastSessionModel qAndADetailsForPastSessionModel;

    @Inject
    IPostLoginTelemetryInfoModel postLoginTelemetryInfoModel;

    @Inject
    PostLoginEventBuilder postLoginEventBuilder;

    @Override
    public void inject() {
        ((GoToWebinarApp) getActivity().getApplication()).getAppComponent().inject(this);
    }
}
