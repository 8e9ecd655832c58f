/*
 * Passes the session's chat and participant events into the chat and participant models and onto
 * the event bus, and sends outgoing messages. setup must be called first: it gets the chat object
 * that sendChatMessage uses and registers the listeners. Incoming messages are stored and
 * announced. Permission events are combined with the global chat setting and with whether the user
 * may view attendees to work out the user's own chattability. That value is written to the model
 * and posted as a ChattabilityChangedEvent only when it is recomputed.
 */
package com.mivilin.gotowebinar.delegate;

import android.util.Log;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.api.IChat;
import com.pelvaro.commoncomponents.api.IChatMessage;
import com.pelvaro.commoncomponents.api.IParticipant;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.mivilin.gotowebinar.delegate.api.IChatDelegate;
import com.mivilin.gotowebinar.event.session.ChatMessageReceivedEvent;
import com.mivilin.gotowebinar.event.session.ChattabilityChangedEvent;
import com.mivilin.gotowebinar.event.session.WelcomeMessageReceivedEvent;
import com.mivilin.gotowebinar.model.ChatModel;
import com.mivilin.gotowebinar.model.ReceivedChatMessage;
import com.mivilin.gotowebinar.model.SentChatMessage;
import com.mivilin.gotowebinar.model.WelcomeChatMessage;
import com.mivilin.gotowebinar.model.api.IChatModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.squareup.otto.Bus;

public class ChatDelegate implements IChatDelegate {
    private static final String TAG = ChatDelegate.class.getCanonicalName();
    /**
     * Participant id the session uses to mean that a notification applies to all participants
     * rather than to one.
     */
    public static final int FOR_EVERYONE = -1;

    /**
     * Holds the value most recently derived by setChattability or setChatWithOrganizersOnly, just
     * before it is stored in the model and posted.
     */
    private ChatModel.Chattability chattability;
    private ISession session;
    private Bus bus;
    private IChatModel chatModel;
    private IParticipantModel participantModel;
    private IChat chat;

    public ChatDelegate(ISession session, IChatModel chatModel, IParticipantModel participantModel, Bus bus) {
        this.session = session;
        this.bus = bus;
        this.chatModel = chatModel;
        this.participantModel = participantModel;
    }

    @Override
    public void setup() {
        chat = session.getChat();
        IParticipant participant = session.getParticipant();

        chat.on("chatReceived", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                IChatMessage neoChatMessage = (IChatMessage) args[0];
                // The sender name comes from the participant model. An unknown sender id leaves it
                // null, and the message is still stored and posted.
                IParticipantData participantData = participantModel.getParticipantDataById(neoChatMessage.getSenderId());
                String sender = null;
                if (participantData != null) {
                    sender = participantData.getName();
                }
                // the sender name may have a trailing space, let's trim it
                if (sender != null) {
                    sender = sender.trim();
                }
                ReceivedChatMessage receivedChatMessage = new ReceivedChatMessage(neoChatMessage.getText(),
                        neoChatMessage.getRecipientGroup(),
                        neoChatMessage.getSentTime(),
                        sender);
                chatModel.addMessage(receivedChatMessage);
                // Each private sender is added once; the contains check keeps the sender list free
                // of duplicates.
                if ((neoChatMessage.getRecipientGroup() == IChatMessage.Group.Private) && !chatModel.getMessageSenderIds().contains(neoChatMessage.getSenderId())) {
                    chatModel.addSenderId(neoChatMessage.getSenderId());
                }
                bus.post(new ChatMessageReceivedEvent(receivedChatMessage));
                return false;
            }
        });
        chat.on("canChat", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                // Here the payload is (canChat, participantId). CanViewAttendees below sends
                // (participantId, flag), in the opposite order.
                boolean canChat = (boolean) args[0];
                int participantId = (int) args[1];
                setChattability(canChat, participantId);
                return false;
            }
        });
        chat.on("canChatWithOrganizersOnly", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                boolean withOrganizersOnly = (boolean) args[0];
                setChatWithOrganizersOnly(withOrganizersOnly);
                return false;
            }
        });
        chat.on("welcomeMessage", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                String message = (String) args[0];
                // Welcome messages carry no send time, so the local receipt time is used and they
                // are filed as addressed to everyone.
                WelcomeChatMessage chatMessage = new WelcomeChatMessage(message, IChatMessage.Group.Everyone,
                        System.currentTimeMillis());
                chatModel.setWelcomeMessage(chatMessage);
                bus.post(new WelcomeMessageReceivedEvent(chatMessage));
                return false;
            }
        });
        participant.on("CanViewAttendees", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                int participantId = (int) args[0];
                boolean canViewAttendees = (boolean) args[1];
                // Visibility changes for other participants are ignored. For our id or
                // FOR_EVERYONE the model is updated first, so onCanViewAttendeeListChanged and
                // later setChattability calls see the new value.
                if ((participantId == participantModel.getMyParticipantId()) || (participantId == FOR_EVERYONE)) {
                    // CanViewAttendees notification is only relevant for us, or FOR_EVERYONE, ignore else
                    participantModel.setCanViewAttendeeList(canViewAttendees);
                    onCanViewAttendeeListChanged(canViewAttendees);
                }
                return false;
            }
        });
    }

    @Override
    public void sendChatMessage(final SentChatMessage chatMessage) {
        // Sending runs off the caller's thread. The message is added to the local model only after
        // the send returns, so an ApiException keeps it out of the chat history and is only
        // logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every group other than Private goes through sendToGroup; only Private uses
                    // the selected participant id.
                    if (chatMessage.getGroup() != IChatMessage.Group.Private) {

                        chat.sendToGroup(chatMessage.getMessage(), chatMessage.getGroup());
                    } else {
                        chat.sendPrivate(chatMessage.getMessage(), chatMessage.getSelectedParticipantId());
                    }
                    chatModel.addMessage(chatMessage);
                } catch (ApiException e) {
                    Log.e(TAG, "sendChatMessage ApiException", e);
                }
            }
        }).start();
    }

    @Override
    public void onMessagesRead() {
        chatModel.setHasUnreadMessage(false);
    }

    /**
     * @param canChat       true in case the user can chat with at least one option
     * @param participantId can refer to us, or to everyone (-1)
     */
    protected void setChattability(boolean canChat, int participantId) {
        // For our own id, a grant is narrowed by the global setting and by attendee visibility.
        // With the global setting CAN_CHAT_TO_EVERYONE but no attendee list access, the result is
        // CAN_CHAT_TO_ORGANIZERS_ONLY. A global organizers-only or no-chat setting also gives
        // CAN_CHAT_TO_ORGANIZERS_ONLY.
        if (participantId == participantModel.getMyParticipantId()) {
            // applies to us
            if (canChat) {
                switch (chatModel.getGlobalChatSetting()) {
                    case CAN_CHAT_TO_EVERYONE:
                        chattability = participantModel.canViewAttendeeList() ? ChatModel.Chattability.CAN_CHAT_TO_EVERYONE : ChatModel.Chattability.CAN_CHAT_TO_ORGANIZERS_ONLY;
                        break;
                    case CAN_CHAT_TO_ORGANIZERS_ONLY:
                    case CAN_NOT_CHAT:
                        chattability = ChatModel.Chattability.CAN_CHAT_TO_ORGANIZERS_ONLY;
                        break;
                }
            } else {
                chattability = ChatModel.Chattability.CAN_NOT_CHAT;
            }
        } else if (participantId == FOR_EVERYONE) {
            // applies for everyone
            if (canChat) {
                // This switch reads our current chattability, not the global setting. If we are
                // already limited to organizers, a global grant changes nothing and no event is
                // posted.
                switch (chatModel.getChattability()) {
                    case CAN_CHAT_TO_EVERYONE:
                    case CAN_NOT_CHAT:
                        chatModel.setGlobalChatSetting(ChatModel.Chattability.CAN_CHAT_TO_EVERYONE);
                        chattability = participantModel.canViewAttendeeList() ? ChatModel.Chattability.CAN_CHAT_TO_EVERYONE : ChatModel.Chattability.CAN_CHAT_TO_ORGANIZERS_ONLY;
                        break;
                    case CAN_CHAT_TO_ORGANIZERS_ONLY:
                        return;
                }
            } else {
                // A global revoke sets both the global setting and our own chattability to
                // CAN_NOT_CHAT.
                chatModel.setGlobalChatSetting(ChatModel.Chattability.CAN_NOT_CHAT);
                chattability = ChatModel.Chattability.CAN_NOT_CHAT;
            }
        } else {
            // the change concerns another participant, just return
            return;
        }

        chatModel.setChattability(chattability);
        bus.post(new ChattabilityChangedEvent(chattability));
    }

    protected void setChatWithOrganizersOnly(boolean withOrganizersOnly) {
        // applies for everyone
        if (withOrganizersOnly) {
            chatModel.setGlobalChatSetting(ChatModel.Chattability.CAN_CHAT_TO_ORGANIZERS_ONLY);
            chattability = ChatModel.Chattability.CAN_CHAT_TO_ORGANIZERS_ONLY;
        } else {
            // Lifting the organizers-only limit matters only if we are limited now. If we cannot
            // chat at all, or already chat to everyone, nothing changes and no event is posted.
            if (chatModel.getChattability() == ChatModel.Chattability.CAN_CHAT_TO_ORGANIZERS_ONLY) {
                chatModel.setGlobalChatSetting(ChatModel.Chattability.CAN_CHAT_TO_EVERYONE);
                chattability = participantModel.canViewAttendeeList() ? ChatModel.Chattability.CAN_CHAT_TO_EVERYONE : ChatModel.Chattability.CAN_CHAT_TO_ORGANIZERS_ONLY;
            } else {
                return;
            }
        }

        chatModel.setChattability(chattability);
        bus.post(new ChattabilityChangedEvent(chattability));
    }

    /**
     * Changes only our own chattability and leaves the global setting as it is. Losing attendee
     * visibility narrows CAN_CHAT_TO_EVERYONE to organizers only. Getting it back widens
     * organizers only to everyone, but only when the global setting allows it. CAN_NOT_CHAT is
     * never changed here.
     */
    protected void onCanViewAttendeeListChanged(boolean canViewAttendeeList) {
        switch (chatModel.getChattability()) {
            case CAN_CHAT_TO_EVERYONE:
                if (!canViewAttendeeList) {
                    // we can no longer view attendee list >> chattability changes
                    chatModel.setChattability(ChatModel.Chattability.CAN_CHAT_TO_ORGANIZERS_ONLY);
                    bus.post(new ChattabilityChangedEvent(ChatModel.Chattability.CAN_CHAT_TO_ORGANIZERS_ONLY));
                }
                break;
            case CAN_CHAT_TO_ORGANIZERS_ONLY:
                // we can view attendee list >> chattability *may* change (if global setting allows it)
                if (canViewAttendeeList && chatModel.getGlobalChatSetting() == ChatModel.Chattability.CAN_CHAT_TO_EVERYONE) {
                    chatModel.setChattability(ChatModel.Chattability.CAN_CHAT_TO_EVERYONE);
                    bus.post(new ChattabilityChangedEvent(ChatModel.Chattability.CAN_CHAT_TO_EVERYONE));
                }
                break;
            default:
        }
    }
}
