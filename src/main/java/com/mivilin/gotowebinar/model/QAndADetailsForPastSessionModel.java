/*
 * Holds a past session's Q&A data: the webinar name, a full question list, and separate answered
 * and unanswered lists. Each list is stored exactly as passed and none is derived from another, so
 * callers must keep the three consistent themselves.
 */
package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.IQAndADetailsForPastSessionModel;
import com.mivilin.gotowebinar.networking.data.IQAndADetails;

import java.io.Serializable;
import java.util.List;

/**
 * As a Serializable type, instances serialize only if the stored list implementations and their
 * IQAndADetails elements are serializable too.
 */
public class QAndADetailsForPastSessionModel implements IQAndADetailsForPastSessionModel, Serializable {
    /**
     * Full list; the split lists below are set separately, not filtered from it.
     */
    private List<IQAndADetails> qAndADetailsList;
    private List<IQAndADetails> unansweredQAndADetailsList;
    private List<IQAndADetails> answeredQAndADetailsList;
    private String webinarName;

    public QAndADetailsForPastSessionModel() {

    }

    @Override
    public String getWebinarName() {
        return webinarName;
    }

    @Override
    public void setWebinarName(String webinarName) {
        this.webinarName = webinarName;
    }

    @Override
    public List<IQAndADetails> getQAndADetailsList() {
        return qAndADetailsList;
    }

    @Override
    public void setQAndADetailsList(List<IQAndADetails> newQAndADetailsList) {
        qAndADetailsList = newQAndADetailsList;
    }

    @Override
    public void setUnansweredQAndAList(List<IQAndADetails> newUnansweredQAndADetailsList) {
        unansweredQAndADetailsList = newUnansweredQAndADetailsList;
    }

    @Override
    public void setAnsweredQAndAList(List<IQAndADetails> newAnsweredQAndADetailsList) {
        answeredQAndADetailsList = newAnsweredQAndADetailsList;
    }

    @Override
    public List<IQAndADetails> getQAndADetailsAnsweredQuestionsList() {
        return answeredQAndADetailsList;
    }

    @Override
    public List<IQAndADetails> getQAndADetailsListUnAnsweredQuestionsList() {
        return unansweredQAndADetailsList;
    }
}
