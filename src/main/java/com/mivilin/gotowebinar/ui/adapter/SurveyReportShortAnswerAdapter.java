/*
 * Displays a survey's text responses in a RecyclerView, one row per response, and tapping a row
 * toggles it between a two-line view and the full text. The set of toggled positions is the shared
 * state. The constructor seeds it from a supplied list, and each bind reads it to choose the row's
 * height. The row click handler flips membership, applies the change at once, then calls
 * notifyItemChanged so the rebind agrees. Newly added positions are reported through the listener
 * so the host can scroll to them, and the getter exposes the live set so the host can keep it.
 */
package com.mivilin.gotowebinar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.networking.data.postsession.Survey;
import com.mivilin.gotowebinar.networking.data.postsession.api.ISurveyResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class SurveyReportShortAnswerAdapter extends RecyclerView.Adapter<SurveyReportShortAnswerAdapter.ViewHolder> {

    /**
     * Taken directly from the survey: row index i maps to element i, and getItemCount uses this
     * list's size.
     */
    private List<ISurveyResponse> surveys;
    private LayoutInflater inflater;
    private onActionTakenListener listener;
    /**
     * Positions whose response is shown limited to two lines; the TreeSet keeps them sorted and
     * unique, so duplicate input positions collapse to one.
     */
    private Set<Integer> expandedQuestionsPositions;

    public SurveyReportShortAnswerAdapter(Context context, ArrayList<Integer> currentlyExpandedQuestionPositions, Survey data, onActionTakenListener listener) {
        this.surveys = data.getResponses();
        this.listener = listener;
        expandedQuestionsPositions = new TreeSet<>();
        if (currentlyExpandedQuestionPositions != null) {
            expandedQuestionsPositions.addAll(currentlyExpandedQuestionPositions);
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.row_survey_report_short_answer, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        ISurveyResponse currentSurvey = surveys.get(i);

        viewHolder.response.setText(currentSurvey.getResponse());
        // Being in the set means limited, so a position absent from the set renders at full length
        // with an up chevron.
        viewHolder.showLimited(expandedQuestionsPositions.contains(i));

        // Posted so the line count is read after the TextView has been laid out; before layout
        // getLineCount returns 0 and the chevron would always be hidden.
        viewHolder.response.post(new Runnable() {
            @Override
            public void run() {
                int amountOfLines = viewHolder.response.getLineCount();

                // A single-line answer has nothing to toggle, so its chevron is removed; two or
                // more lines keep it.
                viewHolder.expandAnswerChevron.setVisibility(amountOfLines >= 2 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return surveys.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout surveyRow;
        private TextView response;
        private ImageButton expandAnswerChevron;

        public ViewHolder(final View itemView) {
            super(itemView);
            surveyRow = (LinearLayout) itemView.findViewById(R.id.survey_row);
            response = (TextView) itemView.findViewById(R.id.survey_report_short_answer);
            expandAnswerChevron = (ImageButton) itemView.findViewById(R.id.survey_report_answer_chevron);

            surveyRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position at tap time because this holder may have been rebound to
                    // another row since it was constructed.
                    int adapterPosition = ViewHolder.this.getLayoutPosition();
                    if (expandedQuestionsPositions.contains(adapterPosition)) {
                        showLimited(false);
                        removeQuestionFromExpandedList(adapterPosition);
                    } else {
                        showLimited(true);
                        addQuestionToExpandedList(adapterPosition);
                    }
                }
            });
        }

        /**
         * A limited row shows two lines and a down chevron; otherwise all lines and an up chevron.
         */
        @SuppressWarnings("deprecation")
        private void showLimited(boolean limited) {
            response.setMaxLines(limited ? 2 : Integer.MAX_VALUE);
            expandAnswerChevron.setImageDrawable(itemView.getContext().getResources().getDrawable(
                    limited ? R.drawable.ic_chevron_down_grey : R.drawable.ic_chevron_up_grey));
        }
    }

    private void addQuestionToExpandedList(int adapterPosition) {
        // Set.add returns false for a position already present, so a repeated add neither requests
        // a scroll nor rebinds.
        if (expandedQuestionsPositions.add(adapterPosition)) {
            listener.onScrollToPosition(adapterPosition);
            notifyItemChanged(adapterPosition);
        }
    }

    private void removeQuestionFromExpandedList(int adapterPosition) {
        // Removing an absent position leaves the set unchanged, but the row is still rebound.
        expandedQuestionsPositions.remove(adapterPosition);
        notifyItemChanged(adapterPosition);
    }

    /**
     * Returns the adapter's own set rather than a copy, so changes made through it affect later
     * binds; copied into an ArrayList, it can seed a new adapter's constructor.
     */
    public Set<Integer> getExpandedQuestionsPositions() {
        return expandedQuestionsPositions;
    }

    public interface onActionTakenListener {
        void onScrollToPosition(int position);
    }

}
