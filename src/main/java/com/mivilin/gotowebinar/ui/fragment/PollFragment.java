/*
 * Presents the current poll inside a sliding panel whose host activity supplies the drag handle
 * and handles expand and collapse taps. After injection, and whenever refreshPollView is called,
 * updateViews reads the poll state and the user's role from the models and picks one of four
 * displays: results, an answerable question, an answered confirmation, or a read-only question for
 * non-attendees. Answers picked in the list are written into the PollInfo held by the poll model,
 * and the submit button passes that object to the delegate. The panel callbacks adjust margins,
 * icons and the status bar as the host slides the panel.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;

import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.pelvaro.commoncomponents.poll.PollInfo;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.delegate.PollDelegate;
import com.mivilin.gotowebinar.di.component.SessionComponent;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IPollModel;
import com.mivilin.gotowebinar.ui.api.ISlidingHost;
import com.mivilin.gotowebinar.ui.util.PollQuestionAdapter;
import com.mivilin.gotowebinar.ui.util.PollResultAdapter;
import com.mivilin.gotowebinar.ui.view.api.ISlidingView;

import javax.inject.Inject;

public class PollFragment extends BaseSessionFeatureFragment implements ISlidingView, View.OnClickListener
{
    /**
     * Callback the host activity must implement; both the toolbar and its navigation icon call it
     * to toggle the panel.
     */
    public interface OnPollActionListener
    {
        void onExpandToggleSelected();
    }

    /**
     * Child positions inside the view switcher, so they must match the order of the switcher's
     * children in the layout: the question or result content first, the answered view second.
     */
    private static final int INDEX_POLL_CONTENT = 0;
    private static final int INDEX_POLL_ANSWERED = 1;

    @Inject
    IParticipantModel participantModel;

    @Inject
    IPollModel pollModel;

    @Inject
    PollDelegate pollDelegate;

    private Toolbar toolbar;
    private View pollLayout;
    private View actionView;

    private TextView questionTextView;
    private TextView resultTextView;
    private ListView answersListView;
    private ViewSwitcher viewSwitcher;
    private Button submitButton;

    /**
     * Assigned in onAttach, so the toolbar click handlers rely on attachment having happened
     * before any tap.
     */
    private OnPollActionListener pollActionListener;

    public static PollFragment newInstance()
    {
        PollFragment fragment = new PollFragment();
        fragment.setRetainInstance( true );
        return fragment;
    }

    @Override
    public void onAttach( Activity activity )
    {
        super.onAttach( activity );

        // Both interfaces are checked here so that a host lacking either fails at attach time with
        // a clear message, not later when the toolbar is tapped or setDragView is called.
        if ( activity instanceof ISlidingHost && activity instanceof OnPollActionListener )
        {
            pollActionListener = ( OnPollActionListener ) activity;
        }
        else
        {
            throw new ClassCastException( activity.toString() + " must implement " + ISlidingHost.class.getSimpleName() + " and " + OnPollActionListener.class.getSimpleName() );
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        pollLayout = inflater.inflate( R.layout.fragment_poll, container, false );
        answersListView = ( ListView ) pollLayout.findViewById( R.id.poll_list_view );
        questionTextView = ( TextView ) pollLayout.findViewById( R.id.poll_question );
        resultTextView = ( TextView ) pollLayout.findViewById( R.id.poll_result );

        viewSwitcher = ( ViewSwitcher ) pollLayout.findViewById( R.id.poll_fragment_view_switcher );
        // Fade animations play whenever the displayed child changes between content and the
        // answered view.
        viewSwitcher.setInAnimation( getActivity(), android.R.anim.fade_in );
        viewSwitcher.setOutAnimation( getActivity(), android.R.anim.fade_out );

        toolbar = ( Toolbar ) pollLayout.findViewById( R.id.poll_toolbar );
        // Tapping anywhere on the toolbar and tapping its navigation icon both ask the host to
        // toggle, so either one works as the expand control.
        toolbar.setOnClickListener( new View.OnClickListener()
        {

            @Override
            public void onClick( View view )
            {
                pollActionListener.onExpandToggleSelected();
            }
        } );
        toolbar.setNavigationOnClickListener( new View.OnClickListener()
        {

            @Override
            public void onClick( View view )
            {
                pollActionListener.onExpandToggleSelected();
            }
        } );

        actionView = pollLayout.findViewById( R.id.poll_action_view );

        submitButton = ( Button ) pollLayout.findViewById( R.id.poll_submit_button );
        submitButton.setOnClickListener( this );

        return pollLayout;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        Activity activity = getActivity();
        // Nothing happens while detached; otherwise the toolbar becomes the handle the host drags
        // the panel by, and the cast relies on onAttach having rejected hosts without
        // ISlidingHost.
        if ( activity != null )
        {
            ( ( ISlidingHost ) activity ).setDragView( toolbar );
        }
    }

    @Override
    public void onClick( final View view )
    {
        if ( view.getId() == R.id.poll_submit_button )
        {
            // Submission needs at least one selected answer, so with no answer ticked a tap does
            // nothing. After submitting, the view switches straight to the answered display
            // without waiting for the model.
            PollInfo pollInfo = pollModel.getPollInfo();
            if ( pollInfo != null && pollInfo.getSelectionCnt() > 0 )
            {
                pollDelegate.submitPoll( pollInfo );
                displayAnsweredPollQuestion();
            }
        }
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
        // The models are only usable once injection has finished, so the first render happens here
        // rather than in onCreateView.
        updateViews();
    }

    /**
     * Entry point for the host to re-render after the poll changes; it runs the same state
     * dispatch as the first render.
     */
    public void refreshPollView()
    {
        updateViews();
    }

    private void updateViews()
    {
        // Rendering is skipped while detached because the adapters and resources need the
        // activity.
        if ( getActivity() != null )
        {
            switch ( pollModel.getPollState() )
            {
                case SHOWING_RESULT:
                    displayPollResult();
                    break;
                case SHOWING_QUESTION:

                    // Only attendees can answer. Every other role gets the read-only view.
                    if ( participantModel.getMyRole() == IParticipantData.Role.Attendee )
                    {
                        // For an attendee, the model's answered flag decides between the
                        // selectable list and the answered confirmation.
                        if ( !pollModel.isPollAnswered() )
                        {
                            displayUnansweredPollQuestion();
                        }
                        else
                        {
                            displayAnsweredPollQuestion();
                        }
                    }
                    else
                    {
                        displayStaffPollQuestion();
                    }

                    break;

                // With no poll, whatever is already on screen stays as it is.
                case NONE:
                    break;

                default:
                    Log.e( "PollFragment", "invalid poll state in updateUIContents" );
            }
        }
    }

    /**
     * Shows the question and its answers without letting them be chosen. Every selection stored in
     * PollInfo is cleared, the list uses CHOICE_MODE_NONE so rows never stay checked, and a tap
     * only shows a toast.
     */
    private void displayStaffPollQuestion()
    {
        // Initialise poll answers
        PollInfo pollInfo = pollModel.getPollInfo();

        for ( int iCnt = 0; iCnt < pollInfo.getAnswerslist().size(); iCnt++ )
        {
            pollInfo.setUserSelection( iCnt, false );
        }

        questionTextView.setText( pollInfo.getQuestion() );

        boolean isMultiChoice = pollInfo.isMultipleChoice();

        // The row layout follows single or multiple choice, so staff see the same row style
        // attendees would.
        PollQuestionAdapter pollAnswersAdapter = new PollQuestionAdapter( getActivity(),
                isMultiChoice ? R.layout.multichoice_answers_item : R.layout.singlechoice_answers_item,
                R.id.answer_text, pollInfo.getAnswerslist() );

        answersListView.setChoiceMode( ListView.CHOICE_MODE_NONE );
        answersListView.setAdapter( pollAnswersAdapter );
        answersListView.setDivider( null );

        answersListView.setOnItemClickListener( new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick( final AdapterView<?> adapterView, final View view, final int i, final long l )
            {
                Toast.makeText( getActivity(), R.string.staff_cannot_answer_polls, Toast.LENGTH_SHORT ).show();
            }
        } );

        submitButton.setVisibility( View.GONE );
        viewSwitcher.setDisplayedChild( INDEX_POLL_CONTENT );
    }

    /**
     * Shows the question text with the switcher's second child and hides submit, so the poll
     * cannot be sent again from this view.
     */
    private void displayAnsweredPollQuestion()
    {
        PollInfo pollInfo = pollModel.getPollInfo();
        questionTextView.setText( pollInfo.getQuestion() );

        submitButton.setVisibility( View.GONE );
        viewSwitcher.setDisplayedChild( INDEX_POLL_ANSWERED );
    }

    private void displayUnansweredPollQuestion()
    {
        // Final because the item click listener below captures it.
        final PollInfo pollInfo = pollModel.getPollInfo();
        questionTextView.setText( pollInfo.getQuestion() );

        boolean isMultiChoice = pollInfo.isMultipleChoice();

        PollQuestionAdapter pollAnswersAdapter = new PollQuestionAdapter( getActivity(),
                isMultiChoice ? R.layout.multichoice_answers_item : R.layout.singlechoice_answers_item,
                R.id.answer_text, pollInfo.getAnswerslist() );

        // The choice mode mirrors the poll type, so in single-choice mode checking a row unchecks
        // the previous one, and the listener then reads the resulting checked state.
        answersListView.setChoiceMode( isMultiChoice ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE );
        answersListView.setAdapter( pollAnswersAdapter );
        answersListView.setDivider( null );

        answersListView.setOnItemClickListener( new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick( final AdapterView<?> adapterView, final View view, final int position, final long l )
            {
                // Clicks are ignored once the model reports the poll answered, so selections stop
                // changing after submission.
                if ( !pollModel.isPollAnswered() )
                {
                    // The list's checked state at the tapped position is copied into PollInfo,
                    // which the submit handler reads later. For example, tapping row 2 in a
                    // multiple-choice poll toggles that row, and setUserSelection(2, …) stores its
                    // new state.
                    pollInfo.setUserSelection( position, answersListView.isItemChecked( position ) );

                    submitButton.setEnabled( pollInfo.getSelectionCnt() > 0 );
                }
            }
        } );

        submitButton.setVisibility( View.VISIBLE );
        // The starting enabled state comes from selections already stored in PollInfo, so
        // re-rendering a partly answered poll keeps submit usable.
        submitButton.setEnabled( pollInfo.getSelectionCnt() > 0 );

        viewSwitcher.setDisplayedChild( INDEX_POLL_CONTENT );
    }

    private void displayPollResult()
    {
        PollInfo pollInfo = pollModel.getPollInfo();

        questionTextView.setText( pollInfo.getQuestion() );
        resultTextView.setText( getString( R.string.poll_results ) );

        // The result adapter gets both the answer list and the whole PollInfo, from which it
        // builds each result row.
        PollResultAdapter pollResultAdapter = new PollResultAdapter( getActivity(), R.layout.poll_result, pollInfo.getAnswerslist(), pollInfo );

        answersListView.setAdapter( pollResultAdapter );
        // Results use the theme's standard divider, while both question views remove it.
        answersListView.setDivider( getDefaultDivider() );

        viewSwitcher.setDisplayedChild( INDEX_POLL_CONTENT );
        submitButton.setVisibility( View.GONE );
    }

    /**
     * Reads android:listDivider from the activity's theme. The TypedArray is recycled once the
     * drawable has been taken, as the styled-attribute API requires.
     */
    private Drawable getDefaultDivider()
    {
        int[] attrs = { android.R.attr.listDivider };
        TypedArray ta = getActivity().obtainStyledAttributes( attrs );
        Drawable divider = ta.getDrawable( 0 );
        ta.recycle();

        return divider;
    }

    @Override
    public void onPanelCollapsed()
    {
        // When collapsed, the poll fills its parent with no margins, the action view is hidden and
        // the icon invites expanding.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT );
        layoutParams.setMargins( 0, 0, 0, 0 );
        pollLayout.setLayoutParams( layoutParams );

        actionView.setVisibility( View.GONE );
        toolbar.setNavigationIcon( R.drawable.ic_expand );
    }

    @Override
    public void onPanelExpanded()
    {
        // 24 dp is converted to pixels for this display: at density 2.0 it becomes 48 px, and at
        // 1.5 it becomes 36 px after the int cast.
        int topMargin = ( int ) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics() );
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT );
        layoutParams.setMargins( 0, topMargin, 0, 0 );
        pollLayout.setLayoutParams( layoutParams );

        actionView.setVisibility( View.VISIBLE );

        toolbar.setNavigationIcon( R.drawable.ic_collapse );

        // setStatusBarColor exists only from API 21, so on older devices the status bar colour
        // stays unchanged.
        if ( Build.VERSION.SDK_INT >= 21 )
        {
            getActivity().getWindow().setStatusBarColor( getResources().getColor( R.color.primary_dark ) );
        }
    }
}
