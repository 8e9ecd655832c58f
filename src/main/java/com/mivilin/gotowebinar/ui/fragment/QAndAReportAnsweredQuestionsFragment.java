package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.model.api.IQAndADetailsForPastSessionModel;
import javax.inject.Inject;

public class QAndAReportAnsweredQuestionsFragment extends BaseFragment {

    @Inject
    IQAndADetailsForPastSessionModel qAndADetailsForPastSessionModel;

    @Override
    public void inject() {
        ((GoToWebinarApp) getActivity().getApplication()).getAppComponent().inject(this);
    }
}
