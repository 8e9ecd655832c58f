/*
 * Keeps chat messages and, in a separate list, sender ids, each added by its own method; it also
 * holds a chattability value and a separate global chat setting, both ChatModel.Chattability, an
 * unread flag and a welcome message.
 */
package com.mivilin.gotowebinar.model.api;

import com.mivilin.gotowebinar.model.ChatMessage;
import com.mivilin.gotowebinar.model.ChatModel;

import java.util.ArrayList;

public interface IChatModel
{
    void addMessage(ChatMessage message);
    void addSenderId(int senderId);

    ArrayList<ChatMessage> getMessages();
    ArrayList<Integer> getMessageSenderIds();

    void setChattability(ChatModel.Chattability chatability);
    ChatModel.Chattability getChattability();

    void setGlobalChatSetting(ChatModel.Chattability chatability);
    ChatModel.Chattability getGlobalChatSetting();

    boolean hasUnreadMessage();
    void setHasUnreadMessage(boolean newMessageArrived);

    void setWelcomeMessage(ChatMessage welcomeMessage);
}
