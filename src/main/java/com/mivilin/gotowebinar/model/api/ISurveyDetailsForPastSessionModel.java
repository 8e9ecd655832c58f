/*
 * Holds a past session's surveys as a list; being Serializable, the surveys must serialize too.
 */
package com.mivilin.gotowebinar.model.api;

import com.mivilin.gotowebinar.networking.data.postsession.Survey;

import java.io.Serializable;
import java.util.List;

public interface ISurveyDetailsForPastSessionModel extends Serializable
{
    void setWebinarSurveys(List<Survey> webinarSurveys);
    List<Survey> getWebinarSurveys();
}
