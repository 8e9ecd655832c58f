package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.qna.QAndAManager;

/**
 * An API module that handles QnA functionality.
 */
public class QAndA extends EventSubscriber implements IQAndA
{
    private QAndAManager _qAndAManager;

    /**
     * Shares the manager's emitter, so listeners added here receive the manager's events; channels
     * start as soon as the wrapper exists.
     */
    public QAndA(QAndAManager qAndAManager)
    {
        _qAndAManager = qAndAManager;
        _emitter = _qAndAManager._emitter;
        _qAndAManager.startChannels();
    }

    /**
     * Sends a question to the session.
     *
     * @param questionText The text of the question to send
     * @return The message object for the sent question
     */
    @Override
    public IQAndAMessage sendQuestion(String questionText)
    {
        return _qAndAManager.sendQuestion(questionText);
    }

}
