/*
 * Shows the session's question-and-answer messages in a list stacked from the bottom and lets the
 * user send new questions. Once injection completes, updateScreen builds the layout manager and
 * adapter over the model's messages. Sending, incoming-message events, scrolling and the
 * empty-state switch all use those two objects afterwards. Questions go to the delegate, and a bus
 * subscriber handles each received message by refreshing the list and then either scrolling down
 * or, if the user has scrolled up, showing a new-message banner.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.delegate.QAndADelegate;
import com.mivilin.gotowebinar.di.component.SessionComponent;
import com.mivilin.gotowebinar.event.session.QAndAMessageReceivedEvent;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IQAndAModel;
import com.mivilin.gotowebinar.ui.adapter.QAndAMessageAdapter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

public class QAndAFragment extends BaseSessionFeatureFragment implements View.OnClickListener
{
    /**
     * Child positions in the switcher: the message list first, the empty state second.
     */
    private static final int INDEX_MESSAGES = 0;
    private static final int INDEX_NO_MESSAGES = 1;

    @Inject
    IParticipantModel participantModel;

    @Inject
    IQAndAModel qAndAModel;

    @Inject
    QAndADelegate qAndADelegate;

    /**
     * Created in updateScreen; every step that reads the item count depends on it existing.
     */
    private QAndAMessageAdapter qAndAMessageAdapter;
    private ViewSwitcher viewSwitcher;
    private RecyclerView messageRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private EditText sendQuestionEditText;
    private ImageButton sendQuestionButton;
    private RelativeLayout newAnswerNotificationLayout;
    private TextView unreadAnswerText;

    public static QAndAFragment newInstance()
    {
        QAndAFragment fragment = new QAndAFragment();
        fragment.setRetainInstance( true );
        return fragment;
    }

    @Override
    public void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View view = inflater.inflate( R.layout.fragment_qanda, container, false );

        viewSwitcher = ( ViewSwitcher ) view.findViewById( R.id.qanda_view_switcher );
        viewSwitcher.setInAnimation( getActivity(), android.R.anim.fade_in );
        viewSwitcher.setOutAnimation( getActivity(), android.R.anim.fade_out );

        messageRecyclerView = ( RecyclerView ) view.findViewById( R.id.message_list );

        sendQuestionEditText = ( EditText ) view.findViewById( R.id.send_message_edit_text );
        sendQuestionButton = ( ImageButton ) view.findViewById( R.id.send_message_button );
        newAnswerNotificationLayout = ( RelativeLayout ) view.findViewById( R.id.new_message_notification_layout );
        unreadAnswerText = ( TextView ) view.findViewById( R.id.unread_message_text );
        TextView snackbarTextView = ( TextView ) view.findViewById( R.id.view_new_message_text );

        // Send starts disabled, and the text watcher enables it once non-blank text is typed.
        sendQuestionButton.setEnabled( false );

        sendQuestionButton.setOnClickListener( this );
        // Tapping the banner text scrolls to the newest message.
        snackbarTextView.setOnClickListener( this );

        sendQuestionEditText.addTextChangedListener( new EditTextWatcher() );

        return view;
    }

    @Override
    protected void onServiceBound()
    {
        super.onServiceBound();
    }

    @Override
    public void inject( SessionComponent sessionComponent )
    {
        sessionComponent.inject( this );
    }

    @Override
    protected void injectionComplete()
    {
        // The models are needed to build the list, so the first render waits until injection has
        // finished.
        updateScreen();
    }

    @Override
    public void onClick( final View view )
    {
        switch ( view.getId() )
        {
            case R.id.send_message_button:
                    sendQuestion( sendQuestionEditText.getText().toString() );

                break;

            case R.id.view_new_message_text:
                    scrollToBottom();

                break;
        }
    }

    @Subscribe
    public void onQAndAUpdated( final QAndAMessageReceivedEvent event )
    {
        // The list and the empty-state switch are refreshed before deciding whether to scroll.
        qAndAMessageAdapter.notifyDataSetChanged();
        switchContentLayout();

        // With 10 items at positions 0–9, a last visible position of 7 or lower shows the banner.
        // A position of 8 or 9 means the user was at or next to the end, so the list scrolls to
        // the new message instead.
        if ( linearLayoutManager.findLastVisibleItemPosition() < qAndAMessageAdapter.getItemCount() - 2 )
        {
            unreadAnswerText.setText( getString( R.string.new_chat_notification_text ) );
            newAnswerNotificationLayout.setVisibility( View.VISIBLE );
        }
        else
        {
            scrollToBottom();
        }
    }

    private void updateScreen()
    {
        ArrayList<Object> messages = qAndAModel.getMessages();

        linearLayoutManager = new LinearLayoutManager( getActivity(), LinearLayoutManager.VERTICAL, false );
        // Stacking from the end keeps a short conversation pinned to the bottom, next to the input
        // field.
        linearLayoutManager.setStackFromEnd( true );
        messageRecyclerView.setLayoutManager( linearLayoutManager );

        messageRecyclerView.setOnScrollListener( new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled( final RecyclerView recyclerView, final int dx, final int dy )
            {
                super.onScrolled( recyclerView, dx, dy );

                // Seeing the last item means everything has been read, so the banner is hidden.
                if ( linearLayoutManager.findLastVisibleItemPosition() == qAndAMessageAdapter.getItemCount() - 1 )
                {
                    hideSnackbar();
                }
            }
        } );

        qAndAMessageAdapter = new QAndAMessageAdapter( getActivity(), participantModel, messages );
        messageRecyclerView.setAdapter( qAndAMessageAdapter );

        scrollToBottom();
        switchContentLayout();
    }

    private void sendQuestion( String message )
    {
        // The text is passed untrimmed; the watcher only ensures it is not blank. The field is
        // then cleared, send is disabled, the keyboard is hidden and the list is refreshed so the
        // new question appears.
        qAndADelegate.askQuestion( message );
        sendQuestionEditText.setText( "" );
        sendQuestionButton.setEnabled( false );

        hideKeyboard();

        qAndAMessageAdapter.notifyDataSetChanged();

        scrollToBottom();
        switchContentLayout();
    }

    private void switchContentLayout()
    {
        // Skipped until onCreateView has assigned the switcher.
        if ( viewSwitcher != null )
        {
            // An empty adapter shows the no-messages child.
            viewSwitcher.setDisplayedChild( qAndAMessageAdapter.getItemCount() > 0 ? INDEX_MESSAGES : INDEX_NO_MESSAGES );
        }
    }

    private class EditTextWatcher implements TextWatcher
    {
        @Override
        public void beforeTextChanged( final CharSequence charSequence, final int i, final int i2, final int i3 )
        {
        }

        @Override
        public void onTextChanged( final CharSequence charSequence, final int i, final int i2, final int i3 )
        {
        }

        @Override
        public void afterTextChanged( final Editable editable )
        {
            // Trimming keeps send disabled for whitespace-only input: "   " has a trimmed length
            // of 0.
            int strLength = editable.toString().trim().length();
            sendQuestionButton.setEnabled( strLength > 0 );
        }
    }

    private void hideKeyboard()
    {
        Activity activity = getActivity();

        if ( activity != null )
        {
            InputMethodManager imm = ( InputMethodManager ) activity.getSystemService( Context.INPUT_METHOD_SERVICE );
            // With no focused view a null token is passed. HIDE_NOT_ALWAYS leaves a keyboard that
            // was forced open.
            imm.hideSoftInputFromWindow( activity.getCurrentFocus() == null ? null : activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS );
        }
    }

    private void hideSnackbar()
    {
        newAnswerNotificationLayout.setVisibility( View.GONE );
    }

    private void scrollToBottom()
    {
        // Scrolling to the end makes the banner unnecessary, so it is hidden first.
        hideSnackbar();

        // An empty list scrolls to position 0 rather than to -1.
        messageRecyclerView.smoothScrollToPosition( qAndAMessageAdapter.getItemCount() == 0 ? 0 : qAndAMessageAdapter.getItemCount() - 1 );
    }
}
