/*
 * Keeps the Q&A feed as one ordered list of welcome messages and Q&A messages, plus an unread flag
 * set by each addition and cleared by setMessagesRead. Asking questions is allowed by default.
 */
package com.mivilin.gotowebinar.model;

import com.pelvaro.commoncomponents.api.IQAndAMessage;
import com.mivilin.gotowebinar.model.api.IQAndAModel;

import java.util.ArrayList;
import java.util.Iterator;

public class QAndAModel implements IQAndAModel {

    private boolean unreadMessages;
    private boolean canAskQuestions;

    /**
     * Holds mixed element types, WelcomeChatMessage and IQAndAMessage, in arrival order.
     */
    private ArrayList<Object> messages;

    public QAndAModel() {
        canAskQuestions = true;
        unreadMessages = false;
        messages = new ArrayList<Object>();
    }

    @Override
    public void setCanAskQuestions(boolean canAskQuestions) {
        this.canAskQuestions = canAskQuestions;
    }

    @Override
    public boolean canAskQuestions() {
        return canAskQuestions;
    }

    @Override
    public void setMessagesRead() {
        unreadMessages = false;
    }

    @Override
    public boolean hasUnreadMessages() {
        return unreadMessages;
    }

    @Override
    public void addWelcomeMessage(WelcomeChatMessage welcomeMessage) {
        messages.add(welcomeMessage);
        unreadMessages = true;
    }

    @Override
    public void addQAndAMessage(IQAndAMessage qAndAMessage) {
        // An answered message replaces pending copies: with an unanswered question of id 7 in the
        // list, an answer for 7 removes it and is appended at the end. Entries for 7 that already
        // carry an answer stay.
        if (qAndAMessage.getAnswerText() != null) {
            // answered; remove question, it only needs to be visible when awaiting answer
            Iterator<Object > iter = messages.iterator();
            while (iter.hasNext()) {
                Object message = iter.next();

                if (message instanceof IQAndAMessage)
                {
                    IQAndAMessage msg = (IQAndAMessage)message;
                    if (msg.getQandAId().equals(qAndAMessage.getQandAId()) && msg.getAnswerText() == null) {
                        // Removing through the iterator allows deletion during traversal without
                        // ConcurrentModificationException.
                        iter.remove();
                    }
                }
            }
        }

        messages.add(qAndAMessage);
        unreadMessages = true;
    }

    @Override
    public ArrayList<Object> getMessages() {
        return messages;
    }
}
