/*
 * Lists answered questions from a Q&A report, and each row can expand to show its answers. Which
 * rows are expanded is kept in a set of adapter positions that both the row click handler and
 * onBindViewHolder read. A click toggles the position and calls notifyItemChanged, which rebinds
 * the row with its answers shown or hidden. Expanding also asks the listener to scroll to that
 * row. The set can be read out through getExpandedQuestionsPositions and passed back into the
 * constructor to restore the expanded rows.
 */
package com.mivilin.gotowebinar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.networking.data.AnswerDetails;
import com.mivilin.gotowebinar.networking.data.IQAndADetails;
import com.mivilin.gotowebinar.ui.view.QAndAReportDetailsAnswerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class QAndAReportAnsweredQuestionsAdapter extends
        RecyclerView.Adapter<QAndAReportAnsweredQuestionsAdapter.ViewHolder> {

    private List<IQAndADetails> qAndADetailsList;
    private onActionTakenListener listener;
    /**
     * A TreeSet keeps positions unique and sorted. Entries are list indexes, so they only stay
     * correct while the list order is unchanged.
     */
    private Set<Integer> expandedQuestionsPositions;

    private LayoutInflater inflater;

    public QAndAReportAnsweredQuestionsAdapter(Context context, ArrayList<Integer>
            expandedQuestionsPostitions, List<IQAndADetails> qAndADetailsList,
                                             onActionTakenListener listener) {
        this.qAndADetailsList = qAndADetailsList;
        this.listener = listener;

        expandedQuestionsPositions = new TreeSet<>();

        // A null list means no question starts expanded.
        if (expandedQuestionsPostitions != null) {
            expandedQuestionsPositions.addAll(expandedQuestionsPostitions);
        }

        this.inflater = LayoutInflater.from(context);
    }

    public interface onActionTakenListener {
        void onScrollToPosition(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View reportsQuestionView = inflater.inflate(
                R.layout.row_layout_qanda_details_answered, viewGroup, false);
        return new ViewHolder(reportsQuestionView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        IQAndADetails qAndADetails = qAndADetailsList.get(position);

        viewHolder.question.setText(qAndADetails.getQuestion().trim());

        viewHolder.removeAnswerDetailsView(); // drop answer views left over from a recycled row
        List<AnswerDetails> answerDetailsList = qAndADetails.getAnswers();

        // Answer views are rebuilt on every bind, after the container was emptied above. The loop
        // index becomes the answer's number label.
        for (int i = 0; i < answerDetailsList.size(); i++) {
            viewHolder.addAnswerDetailsView(i, answerDetailsList.get(i).getAnswer().trim());
        }

        // Collapsed rows still hold their answer views, which are only hidden with GONE, and the
        // arrow icon switches between collapse and expand.
        if (expandedQuestionsPositions.contains(position)) { // because it is multi-select
            viewHolder.dynamicAnswerDetailsViewContainer.setVisibility(View.VISIBLE);

            viewHolder.expandQuestionImage.setImageResource(R.drawable.ic_collapse_dark);
        } else {
            viewHolder.dynamicAnswerDetailsViewContainer.setVisibility(View.GONE);

            viewHolder.expandQuestionImage.setImageResource(R.drawable.ic_expand_dark);
        }
    }

    @Override
    public int getItemCount() {
        return qAndADetailsList.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        private View rowView;
        private TextView question;
        private LinearLayout questionRow;
        private LinearLayout dynamicAnswerDetailsViewContainer;
        private ImageView expandQuestionImage;

        public ViewHolder(View rowView) {
            super(rowView);

            this.rowView = rowView;
            question = (TextView) rowView.findViewById(R.id.question);
            questionRow = (LinearLayout) rowView.findViewById(R.id.question_row);

            dynamicAnswerDetailsViewContainer = (LinearLayout) rowView.findViewById(R.id
                    .dynamic_text_view_container);
            expandQuestionImage = (ImageView) rowView.findViewById(R.id.expand_question_image);

            questionRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // getLayoutPosition is read when the click happens, so the toggle uses the
                    // row's current place in the layout rather than the position it was created
                    // for.
                    int clickedQuestionPosition = getLayoutPosition();

                    if (expandedQuestionsPositions.contains(clickedQuestionPosition)) {
                        removeQuestionFromExpandedList(clickedQuestionPosition);
                    } else {
                        addQuestionToExpandedList(clickedQuestionPosition);
                    }
                }
            });
        }

        void addAnswerDetailsView(int position, String answerText) {
            Context context = rowView.getContext();
            QAndAReportDetailsAnswerView qAndAReportDetailsAnswerView =
                    new QAndAReportDetailsAnswerView(context);

            TextView answerNumberTextView = (TextView) qAndAReportDetailsAnswerView.findViewById(R
                    .id.answer_id);

            // The first answer gets the plain single_answer_number string. Later ones format
            // multiple_answer_number with their index, so the second answer (i = 1) receives 1 as
            // its argument.
            answerNumberTextView.setText(position == 0 ? context.getString(R.string
                    .single_answer_number) : (String.format(context
                    .getString(R.string.multiple_answer_number), position)));

            TextView answerTextView = (TextView) qAndAReportDetailsAnswerView
                    .findViewById(R.id.answer_detail);

            answerTextView.setText(answerText);
            dynamicAnswerDetailsViewContainer.addView(qAndAReportDetailsAnswerView);
        }

        void removeAnswerDetailsView() {
            dynamicAnswerDetailsViewContainer.removeAllViews();
        }
    }

    /**
     * Returns the adapter's own set rather than a copy, so changes made by the caller affect which
     * rows bind as expanded.
     */
    public Set<Integer> getExpandedQuestionsPositions() {
        return expandedQuestionsPositions;
    }

    private void addQuestionToExpandedList(int clickedQuestionPosition) {
        // Set.add returns false when the position is already present, so scrolling and rebinding
        // only happen on a real change.
        if (expandedQuestionsPositions.add(clickedQuestionPosition)) {
            listener.onScrollToPosition(clickedQuestionPosition);
            notifyItemChanged(clickedQuestionPosition);
        }
    }

    /**
     * The int is boxed to an Integer, so this removes the element by value. The row is rebound
     * even if the position was not in the set.
     */
    private void removeQuestionFromExpandedList(int position) {
        expandedQuestionsPositions.remove(position);

        notifyItemChanged(position);
    }
}
