/*
 * Takes Q&A messages and a welcome message, returns messages as a list of Object so entries need a
 * type check, tracks unread state and whether questions may be asked.
 */
package com.mivilin.gotowebinar.model.api;

import com.pelvaro.commoncomponents.api.IQAndAMessage;
import com.mivilin.gotowebinar.model.WelcomeChatMessage;

import java.util.ArrayList;

public interface IQAndAModel
{
    void addQAndAMessage(IQAndAMessage qAndAMessage);

    ArrayList<Object> getMessages();

    void addWelcomeMessage(WelcomeChatMessage message);

    void setMessagesRead();
    boolean hasUnreadMessages();

    boolean canAskQuestions();
    void setCanAskQuestions(boolean canAskQuestions);
}
