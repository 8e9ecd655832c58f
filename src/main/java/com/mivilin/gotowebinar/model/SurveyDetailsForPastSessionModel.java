/*
 * Holds the survey list for a past webinar exactly as given. The getter returns that same list, or
 * null before any set call.
 */
package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.ISurveyDetailsForPastSessionModel;
import com.mivilin.gotowebinar.networking.data.postsession.Survey;

import java.util.List;

public class SurveyDetailsForPastSessionModel implements ISurveyDetailsForPastSessionModel {
    private List<Survey> webinarSurveys;

    @Override
    public List<Survey> getWebinarSurveys() {
        return webinarSurveys;
    }

    @Override
    public void setWebinarSurveys(List<Survey> webinarSurveys) {
        this.webinarSurveys = webinarSurveys;
    }
}
