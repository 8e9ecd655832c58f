/*
 * RecyclerView adapter for chat. It starts from a copy of the given messages and grows only
 * through addNewMessage, which appends and announces the insert at the end. Every row uses one
 * layout. The header depends on the message's type: the welcome message gets a blank header and
 * time, a sent message shows its recipient or a "me" label, and any other message shows its
 * sender. Private messages get their own background colour.
 */
package com.mivilin.gotowebinar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.commoncomponents.api.IChatMessage;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.model.ChatMessage;
import com.mivilin.gotowebinar.model.SentChatMessage;
import com.mivilin.gotowebinar.model.WelcomeChatMessage;
import com.mivilin.gotowebinar.ui.util.TimeUtils;

import java.util.ArrayList;

/**
 * Lists the chat messages of the session: the welcome message, received messages with their sender
 * and the user's own messages with their recipient. Private messages get their own background.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * A copy of the list it was given: the chat model keeps adding to its own list, and new
     * messages reach this adapter through addNewMessage.
     */
    private final ArrayList<ChatMessage> messages;

    public ChatMessageAdapter(Context context, ArrayList<ChatMessage> messages) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.messages = new ArrayList<>(messages);
    }

    /**
     * Appends at the end and announces only that position: with three messages, the new one lands
     * at index 3 and notifyItemInserted(3) is sent.
     */
    public void addNewMessage(ChatMessage chatMessage) {
        messages.add(chatMessage);
        notifyItemInserted(messages.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single view type, inflated with attachToRoot false because RecyclerView attaches the
        // row itself.
        return new ViewHolder(inflater.inflate(R.layout.row_layout_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatMessage chatMessage = messages.get(position);
        String header;
        // The welcome check comes first, so a message that is also a SentChatMessage would still
        // get the blank header.
        if (chatMessage instanceof WelcomeChatMessage) {
            header = "";
        } else if (chatMessage instanceof SentChatMessage) {
            SentChatMessage sentChatMessage = (SentChatMessage) chatMessage;
            // A private message with no recipient name falls back to the plain "me" label.
            header = (chatMessage.getGroup() == IChatMessage.Group.Private && sentChatMessage.getRecipientName() != null)
                    ? context.getString(R.string.chat_sent_to_format, sentChatMessage.getRecipientName())
                    : context.getString(R.string.chat_sender_me);
        } else {
            // A missing sender name becomes an empty header rather than null.
            header = chatMessage.getSenderName() != null ? chatMessage.getSenderName() : "";
        }
        holder.senderTextView.setText(header);
        holder.timeTextView.setText(chatMessage instanceof WelcomeChatMessage ? ""
                : TimeUtils.millisecondsToFormattedTimeString(chatMessage.getTime(), context));
        holder.messageTextView.setText(chatMessage.getMessage());
        // The background is set in both cases because rows are recycled; otherwise a reused row
        // would keep the private colour.
        holder.itemView.setBackgroundColor(chatMessage.getGroup() == IChatMessage.Group.Private
                ? context.getResources().getColor(R.color.chat_message_background_private)
                : context.getResources().getColor(android.R.color.transparent));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Looks up the three text views once, when the row is created, so each bind only sets their
     * text.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        TextView senderTextView;
        TextView timeTextView;
        TextView messageTextView;

        ViewHolder(View itemView) {
            super(itemView);
            senderTextView = itemView.findViewById(R.id.chat_message_sender);
            timeTextView = itemView.findViewById(R.id.chat_message_time);
            messageTextView = itemView.findViewById(R.id.chat_message_text);
        }
    }
}
