/*
 * Sends a question's text and returns it as an IQAndAMessage.
 */
package com.pelvaro.commoncomponents.api;

public interface IQAndA extends IEventSubscriber {
    IQAndAMessage sendQuestion(String questionText);
}
