/*
 * Session feature contract for sending a SentChatMessage and for marking received chat messages as
 * read.
 */
package com.mivilin.gotowebinar.delegate.api;

import com.mivilin.gotowebinar.model.SentChatMessage;

public interface IChatDelegate extends ISessionFeatureDelegate {

    void sendChatMessage(final SentChatMessage message);

    void onMessagesRead();
}
