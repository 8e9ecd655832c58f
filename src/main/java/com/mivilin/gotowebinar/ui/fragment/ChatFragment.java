/*
 * Runs the chat screen of a session: it lists messages in a bottom-anchored RecyclerView, builds a
 * recipient spinner from the ids of participants who have sent messages, and sends typed text
 * through the injected chat delegate. Otto events for incoming messages and chattability changes
 * rebuild the spinner, append to the list and show or hide the input area. The recipient is kept
 * in two fields, selectedChatGroup and selectedChatGroupId; the spinner listener sets them and
 * sendChatMessage reads them. updateScreen creates the layout manager and adapter once injection
 * has finished, and the click, scroll and event handlers dereference them, so they depend on that
 * step having run.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.commoncomponents.api.IChatMessage;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.delegate.api.IChatDelegate;
import com.mivilin.gotowebinar.di.component.SessionComponent;
import com.mivilin.gotowebinar.event.session.ChatMessageReceivedEvent;
import com.mivilin.gotowebinar.event.session.ChattabilityChangedEvent;
import com.mivilin.gotowebinar.model.ChatGroupMenu;
import com.mivilin.gotowebinar.model.ChatMessage;
import com.mivilin.gotowebinar.model.ChatModel;
import com.mivilin.gotowebinar.model.SentChatMessage;
import com.mivilin.gotowebinar.model.api.IChatModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.ui.adapter.ChatGroupAdapter;
import com.mivilin.gotowebinar.ui.adapter.ChatMessageAdapter;
import com.mivilin.gotowebinar.ui.util.KeyboardUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ChatFragment extends BaseSessionFeatureFragment implements View.OnClickListener {
    @Inject
    IChatModel chatModel;
    @Inject
    IChatDelegate chatDelegate;
    @Inject
    IParticipantModel participantModel;

    /**
     * Negative sentinel meaning no private recipient; changeChatViews treats only ids of 0 or more
     * as a participant, so this value keeps Everyone as the target.
     */
    private static final int CHAT_GROUP_TO_EVERYONE_CHANNEL_ID = -2;
    /**
     * Messages go to Everyone until the spinner reports a selection.
     */
    private IChatMessage.Group selectedChatGroup = IChatMessage.Group.Everyone;
    private int selectedChatGroupId = CHAT_GROUP_TO_EVERYONE_CHANNEL_ID;

    private ChatMessageAdapter chatMessageAdapter;
    private RecyclerView messageRecyclerView;

    private EditText sendMessageEditText;
    private ImageButton sendMessageButton;
    private RelativeLayout newMessageNotificationLayout;
    private TextView unreadMessageText;

    private Spinner chatGroupSpinner;
    private LinearLayout chatGroupSpinnerContainerLayout;
    private LinearLayout sendMessageLayout;

    private LinearLayoutManager linearLayoutManager;

    /**
     * The fragment is retained, so the selection fields and the adapter outlive a configuration
     * change while onCreateView inflates fresh views.
     */
    public static ChatFragment newInstance() {
        ChatFragment fragment = new ChatFragment();
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);

        messageRecyclerView = view.findViewById(R.id.message_list);

        sendMessageEditText = view.findViewById(R.id.send_message_edit_text);
        sendMessageButton = view.findViewById(R.id.send_message_button);
        newMessageNotificationLayout = view.findViewById(R.id.new_message_notification_layout);
        unreadMessageText = view.findViewById(R.id.unread_message_text);
        TextView viewNewMessageText = view.findViewById(R.id.view_new_message_text);
        chatGroupSpinner = view.findViewById(R.id.chat_group_selection_spinner);
        chatGroupSpinnerContainerLayout = view.findViewById(R.id.chat_group_spinner_layout);
        sendMessageLayout = view.findViewById(R.id.send_message_layout);

        // Sending stays disabled until EditTextWatcher sees non-blank text.
        sendMessageButton.setEnabled(false);
        sendMessageButton.setOnClickListener(this);
        viewNewMessageText.setOnClickListener(this);
        sendMessageEditText.addTextChangedListener(new EditTextWatcher());
        // Every selection, including the automatic one made when an adapter is set, switches to
        // private mode with the chosen participant's id and tints the input to mark it.
        chatGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                ChatGroupMenu chatGroup = (ChatGroupMenu) adapterView.getItemAtPosition(position);
                selectedChatGroupId = chatGroup.getGroupId();
                selectedChatGroup = IChatMessage.Group.Private;

                sendMessageEditText.setBackgroundColor(getResources().getColor(R.color.chat_message_background_private));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // do nothing here
            }
        });

        return view;
    }

    @Override
    protected void onServiceBound() {
        super.onServiceBound();
    }

    @Override
    public void inject(SessionComponent component) {
        component.inject(this);
    }

    /**
     * The models exist only after injection, so the first screen build waits for this callback.
     */
    @Override
    protected void injectionComplete() {
        updateScreen();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_message_button:
                sendChatMessage(sendMessageEditText.getText().toString());
                break;
            case R.id.view_new_message_text:
                scrollToBottom();
                break;
            default:
                //do nothing
        }
    }

    /**
     * The menu is rebuilt before the message is added because the sender may be new and must
     * appear as a recipient.
     */
    @Subscribe
    public void onChatMessageReceived(ChatMessageReceivedEvent chatMessageReceivedEvent) {
        updateChatGroupMenu();

        chatMessageAdapter.addNewMessage(chatMessageReceivedEvent.getChatMessage());

        // After adding, the last index is count - 1; with 10 items the list auto-scrolls only if
        // position 8 or 9 was visible, that is, if the user was on the previous last message.
        // Otherwise a new-message notice is shown.
        if (linearLayoutManager.findLastVisibleItemPosition() < chatMessageAdapter.getItemCount() - 2) {
            unreadMessageText.setText(getString(R.string.new_chat_notification_text));
            newMessageNotificationLayout.setVisibility(View.VISIBLE);
        } else {
            scrollToBottom();
        }
    }

    @Subscribe
    public void onChattabilityChanged(ChattabilityChangedEvent chattabilityChangedEvent) {
        changeChatViews(chattabilityChangedEvent.getChattability());
    }

    /**
     * Replacing the adapter drops the spinner's selection, so the selected item is read first and
     * restored afterwards by group id; the local variable shadows the field of the same name.
     */
    private void updateChatGroupMenu() {
        final ChatGroupMenu selectedChatGroup = (ChatGroupMenu) chatGroupSpinner.getSelectedItem();
        final List<ChatGroupMenu> chatGroups = new ArrayList<>();

        final int myId = participantModel.getMyParticipantId();
        for (Integer id : chatModel.getMessageSenderIds()) {
            final IParticipantData participant = participantModel.getParticipantDataById(id);
            // The user's own id is skipped so they are never offered as a recipient.
            if (myId != participant.getId()) {
                chatGroups.add(new ChatGroupMenu(participant.getId(), String.format(getString(R.string.chat_to_private_text), participant.getName())));
            }
        }

        ChatGroupAdapter dataAdapter = new ChatGroupAdapter(getActivity(), chatGroups);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        chatGroupSpinner.setAdapter(dataAdapter);

        // Null when the spinner had no items before the rebuild, in which case the default first
        // position is kept.
        if (selectedChatGroup != null) {
            chatGroupSpinner.setSelection(getChatGroupPositionInSpinner(selectedChatGroup.getGroupId()));
        }

        showInputOnceSomeoneHasWritten();
    }

    private void showInputOnceSomeoneHasWritten() {
        // The spinner and the input are visible only when the chat model has at least one sender
        // id.
        chatGroupSpinnerContainerLayout.setVisibility(chatModel.getMessageSenderIds().size() > 0 ? View.VISIBLE : View.GONE);
        sendMessageLayout.setVisibility(chatModel.getMessageSenderIds().size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * CAN_NOT_CHAT hides input; the other states show it again once someone has sent a message,
     * and restore a private selection.
     */
    private void changeChatViews(ChatModel.Chattability chattability) {
        switch (chattability) {
            case CAN_NOT_CHAT:
                chatGroupSpinnerContainerLayout.setVisibility(View.GONE);
                sendMessageLayout.setVisibility(View.GONE);
                break;
            case CAN_CHAT_TO_ORGANIZERS_ONLY:
            case CAN_CHAT_TO_EVERYONE:
                showInputOnceSomeoneHasWritten();
                // restore a previously selected private target
                if (selectedChatGroupId >= 0) {
                    chatGroupSpinner.setSelection(getChatGroupPositionInSpinner(selectedChatGroupId));
                    selectedChatGroup = IChatMessage.Group.Private;
                    sendMessageEditText.setBackgroundColor(getResources().getColor(R.color.chat_message_background_private));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: the spinner and visibility come first, then the list; stackFromEnd makes the
     * list start at its newest message.
     */
    private void updateScreen() {
        updateChatGroupMenu();

        changeChatViews(chatModel.getChattability());

        ArrayList<ChatMessage> messages = chatModel.getMessages();

        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        linearLayoutManager.setStackFromEnd(true);
        messageRecyclerView.setLayoutManager(linearLayoutManager);
        messageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Hides the new-message notice once the last item is on screen, e.g. position 9 of
                // 10 items.
                if (linearLayoutManager.findLastVisibleItemPosition() == chatMessageAdapter.getItemCount() - 1) {
                    hideSnackbar();
                }
            }
        });
        // The adapter is built over the model's message list.
        chatMessageAdapter = new ChatMessageAdapter(getActivity(), messages);
        messageRecyclerView.setAdapter(chatMessageAdapter);
        scrollToBottom();
    }

    private void sendChatMessage(String messageText) {
        // The recipient's display name comes from the spinner's selected item, so a selected item
        // must exist when sending.
        final String groupName = ((ChatGroupMenu) (chatGroupSpinner.getSelectedItem())).getGroupName();
        SentChatMessage chatMessage = new SentChatMessage(messageText, selectedChatGroup, selectedChatGroupId, groupName, System.currentTimeMillis());

        chatDelegate.sendChatMessage(chatMessage);

        // The sent message is added to the adapter right away rather than coming back as a
        // received event.
        chatMessageAdapter.addNewMessage(chatMessage);
        chatMessageAdapter.notifyDataSetChanged();

        KeyboardUtils.hideKeyboard(getActivity());

        scrollToBottom();
        // Clearing the text also lets the watcher run, and the button is then disabled explicitly.
        sendMessageEditText.setText("");
        sendMessageButton.setEnabled(false);
    }

    private void hideSnackbar() {
        newMessageNotificationLayout.setVisibility(View.GONE);
    }

    private void scrollToBottom() {
        hideSnackbar();
        KeyboardUtils.hideKeyboard(getActivity());
        // Targets the last index, or 0 when the list is empty, so an empty adapter never yields
        // -1.
        messageRecyclerView.smoothScrollToPosition(chatMessageAdapter.getItemCount() == 0 ? 0 : chatMessageAdapter.getItemCount() - 1);
    }

    /**
     * Linear search over the spinner items; an id that is not present falls back to position 0,
     * the first participant.
     */
    private int getChatGroupPositionInSpinner(int groupId) {
        for (int i = 0, itemCount = chatGroupSpinner.getCount(); i < itemCount; ++i) {
            if (groupId == ((ChatGroupMenu) (chatGroupSpinner.getItemAtPosition(i))).getGroupId()) return i;
        }

        return 0;
    }

    /**
     * Enables the send button only when the trimmed text is non-empty; for example, "   " keeps it
     * disabled.
     */
    private class EditTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            int length = editable.toString().trim().length();
            sendMessageButton.setEnabled(length > 0);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
    }
}
