/*
 * Shows the Q&A chat feed as a RecyclerView: a welcome message followed by questions, each shown
 * as either an unanswered or an answered row. getItemViewType classifies each list item,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it in.
 * The answered branch reads the answerer's name from the participant model to build the initials
 * badge and a public or private header. Strings and colours are resolved once in the constructor
 * and reused for every bind.
 */
package com.mivilin.gotowebinar.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.commoncomponents.api.IQAndAMessage;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.model.WelcomeChatMessage;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.ui.util.NameUtils;
import com.mivilin.gotowebinar.ui.util.TimeUtils;

import java.util.List;

public class QAndAMessageAdapter extends RecyclerView.Adapter<QAndAMessageAdapter.QAndAViewHolder>
{
    /**
     * These ids are returned by getItemViewType and switched on in onCreateViewHolder, so the two
     * methods must use the same values.
     */
    private static final int TYPE_WELCOME = 0;
    private static final int TYPE_UNANSWERED = 1;
    private static final int TYPE_ANSWERED = 2;
    private final Context context;
    private LayoutInflater inflater;
    /**
     * Holds a mix of WelcomeChatMessage and IQAndAMessage objects. Any other type fails the
     * IQAndAMessage cast in getItemViewType.
     */
    private List<Object> messages;

    private IParticipantModel participantModel;

    private String questionPrefix;
    private String answerPrefix;
    private String privateAnswerHeader;
    private String publicAnswerHeader;
    private int privateAnswerBackgroundColor;
    private int publicAnswerBackgroundColor;

    public QAndAMessageAdapter(Context context, IParticipantModel participantModel, List<Object> messages)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.participantModel = participantModel;
        this.messages = messages;

        // Both prefixes are prepended to the question and answer text. The two header strings are
        // used as String.format patterns, with the answerer's name as the argument.
        questionPrefix = context.getString(R.string.qanda_question_pefix);
        answerPrefix = context.getString(R.string.qanda_answer_pefix);
        privateAnswerHeader = context.getString(R.string.qanda_private_answer_header);
        publicAnswerHeader = context.getString(R.string.qanda_public_answer_header);

        // Colours are looked up once here rather than on every bind, and are applied to the
        // answered row's background layout.
        privateAnswerBackgroundColor = context.getResources().getColor(R.color.qanda_private_answer_background);
        publicAnswerBackgroundColor = context.getResources().getColor(R.color.qanda_public_answer_background);
    }

    @Override
    public QAndAMessageAdapter.QAndAViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View answeredQuestionView;
        // Each view type gets its own layout and holder subclass. Passing false for attachToRoot
        // leaves adding the row to the RecyclerView. An id outside the three constants throws.
        switch (viewType)
        {
            case TYPE_WELCOME:
            {
                answeredQuestionView = inflater.inflate(R.layout.qanda_adapter_welcome_message, viewGroup, false);
                return new WelcomeMessageViewHolder(answeredQuestionView);
            }
            case TYPE_UNANSWERED:
            {
                answeredQuestionView = inflater.inflate(R.layout.qanda_adapter_unanswered_question, viewGroup, false);
                return new UnansweredQAndAViewHolder(answeredQuestionView);
            }
            case TYPE_ANSWERED:
            {
                answeredQuestionView = inflater.inflate(R.layout.qanda_adapter_answered_question, viewGroup, false);
                return new AnsweredQAndAViewHolder(answeredQuestionView);
            }
            default:
                throw new IllegalArgumentException("Invalid view type");
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // A welcome message is checked first. Every other item is cast to IQAndAMessage, and only
        // a null answer text makes it unanswered, so an empty answer string still counts as
        // answered.
        Object object = messages.get(position);
        if (object instanceof WelcomeChatMessage)
        {
            return TYPE_WELCOME;
        }
        else if (((IQAndAMessage)object).getAnswerText() == null)
        {
            return TYPE_UNANSWERED;
        }
        else
        {
            return TYPE_ANSWERED;
        }
    }

    @Override
    public void onBindViewHolder(QAndAMessageAdapter.QAndAViewHolder viewHolder, int position)
    {
        // Welcome items are picked out by their class. The answered section below is picked by
        // holder type, which matches because both come from the same item through getItemViewType.
        Object object = messages.get(position);
        if (object instanceof WelcomeChatMessage)
        {
            WelcomeChatMessage chatMessage = (WelcomeChatMessage)object;
            // Clears the timestamp so the welcome row shows no time.
            viewHolder.timestampTextView.setText("");
            viewHolder.questionTextView.setText(chatMessage.getMessage());
        }
        else
        {
            IQAndAMessage qAndAMessage = (IQAndAMessage)object;
            // Question rows show the formatted time from the message's millisecond timestamp, then
            // the prefixed question text.
            viewHolder.timestampTextView.setText(TimeUtils.millisecondsToFormattedTimeString(
                    qAndAMessage.getTimeStamp(), context));
            viewHolder.questionTextView.setText(questionPrefix + qAndAMessage.getQuestionText());

            // Only AnsweredQAndAViewHolder has header, initials and answer views. The name fetched
            // next is used both for the initials and as the format argument of the header.
            if (viewHolder instanceof AnsweredQAndAViewHolder)
            {
                // Try to get the answerer's initials
                String answererName = participantModel.getParticipantDataById(
                        qAndAMessage.getAnswererId()).getName();
                String answererInitials = NameUtils.getInitials(answererName);

                // Set the initials or the default profile icon
                if (TextUtils.isEmpty(answererInitials))
                {
                    ((AnsweredQAndAViewHolder) viewHolder).initialsTextView.setBackgroundResource(R.drawable.ic_profile_empty);
                }
                else
                {
                    ((AnsweredQAndAViewHolder) viewHolder).initialsTextView.setText(answererInitials);
                }

                // Set the right header and background color
                if (qAndAMessage.isPublicAnswer())
                {
                    ((AnsweredQAndAViewHolder)viewHolder).headerTextView.setText(
                            String.format(publicAnswerHeader, answererName));
                    ((AnsweredQAndAViewHolder)viewHolder).backgroundLayout.setBackgroundColor(
                            publicAnswerBackgroundColor);
                }
                else
                {
                    ((AnsweredQAndAViewHolder)viewHolder).headerTextView.setText(
                            String.format(privateAnswerHeader, answererName));
                    ((AnsweredQAndAViewHolder)viewHolder).backgroundLayout.setBackgroundColor(
                            privateAnswerBackgroundColor);
                }
                ((AnsweredQAndAViewHolder)viewHolder).answerTextView.setText(answerPrefix + qAndAMessage.getAnswerText());
            }
        }
    }

    @Override
    public int getItemCount()
    {
        // The count includes the welcome row, since it sits in the same list.
        return messages.size();
    }

    /**
     * Base holder for the timestamp and question views, which all three layouts must provide under
     * these ids so binding can set them without casting.
     */
    protected class QAndAViewHolder extends RecyclerView.ViewHolder
    {
        TextView timestampTextView;
        TextView questionTextView;

        public QAndAViewHolder(View rowView)
        {
            super(rowView);
            timestampTextView = (TextView) rowView.findViewById(R.id.qanda_timestamp);
            questionTextView = (TextView) rowView.findViewById(R.id.qanda_question_text);
        }
    }

    /**
     * Adds the answer-specific views, looked up from the answered-question layout.
     */
    private class AnsweredQAndAViewHolder extends QAndAViewHolder
    {
        LinearLayout backgroundLayout;
        TextView headerTextView;
        TextView initialsTextView;
        TextView answerTextView;

        public AnsweredQAndAViewHolder(View rowView)
        {
            super(rowView);
            backgroundLayout = (LinearLayout) rowView.findViewById(R.id.qanda_background_layout);
            headerTextView = (TextView) rowView.findViewById(R.id.qanda_header);
            initialsTextView = (TextView) rowView.findViewById(R.id.qanda_initials);
            answerTextView = (TextView) rowView.findViewById(R.id.qanda_answer_text);
        }
    }

    /**
     * Adds no fields. Its separate class lets the instanceof check in onBindViewHolder skip the
     * answered section.
     */
    private class UnansweredQAndAViewHolder extends QAndAViewHolder
    {
        public UnansweredQAndAViewHolder(View rowView)
        {
            super(rowView);
        }
    }

    /**
     * Adds no fields and is bound only through the welcome path of onBindViewHolder.
     */
    private class WelcomeMessageViewHolder extends QAndAViewHolder
    {
        public WelcomeMessageViewHolder(View rowView)
        {
            super(rowView);
        }
    }
}
