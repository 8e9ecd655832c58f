/*
 * Wraps the fetched SurveyDetails, set once in the constructor and returned unchanged by the
 * getter.
 */
package com.mivilin.gotowebinar.event;

import com.mivilin.gotowebinar.networking.data.session.SurveyDetails;

public class SurveyDetailsFetchedEvent {
    private SurveyDetails surveyDetails;
    public SurveyDetailsFetchedEvent(SurveyDetails surveyDetails) {
        this.surveyDetails = surveyDetails;
    }
    public SurveyDetails getSurveyDetails() {
        return surveyDetails;
    }
}
