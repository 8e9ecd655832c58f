/*
 * Holds a past session's Q&A as a full list plus answered and unanswered lists set separately, and
 * the webinar name; it is Serializable.
 */
package com.mivilin.gotowebinar.model.api;

import com.mivilin.gotowebinar.networking.data.IQAndADetails;

import java.io.Serializable;
import java.util.List;

public interface IQAndADetailsForPastSessionModel extends Serializable
{
    List<IQAndADetails> getQAndADetailsList();
    void setQAndADetailsList(List<IQAndADetails> QAndADetails);

    /**
     * Getter and setter names differ: this getter pairs with setAnsweredQAndAList, and the
     * unanswered getter with setUnansweredQAndAList.
     */
    List<IQAndADetails> getQAndADetailsAnsweredQuestionsList();
    void setAnsweredQAndAList(List<IQAndADetails> QAndADetailsAnsweredQuestionsList);

    List<IQAndADetails> getQAndADetailsListUnAnsweredQuestionsList();
    void setUnansweredQAndAList(List<IQAndADetails> QAndADetailsListUnAnsweredQuestionsList);

    void setWebinarName(String webinarName);
    String getWebinarName();

}
