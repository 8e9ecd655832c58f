/*
 * Shows a poll's responses as RecyclerView rows, each with the answer text, a whole-number
 * percentage and a rounded bar sized by the same percentage. The response list is read once from
 * the Poll in the constructor and then indexed by row position.
 */
package com.mivilin.gotowebinar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.networking.data.postsession.Poll;
import com.mivilin.gotowebinar.networking.data.postsession.api.IPollResponse;
import com.mivilin.gotowebinar.ui.view.BarGraphWithRoundedCornersEntry;

import java.util.List;

public class PollReportAdapter extends RecyclerView.Adapter<PollReportAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<IPollResponse> pollResponses;

    /**
     * Only the responses list is kept. The Poll itself is not stored.
     */
    public PollReportAdapter(Context context, Poll poll) {
        pollResponses = poll.getResponses();

        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View pollResultView = inflater.inflate(R.layout.row_poll_reports_multiple_choice_answer, parent, false);

        return new ViewHolder(pollResultView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IPollResponse pollResponse = pollResponses.get(position);

        holder.pollAnswerOption.setText(pollResponse.getResponse());
        // intValue drops any fraction, so 66.7 is shown as "66%".
        holder.percentageValue.setText(String.valueOf(pollResponse.getPercentage().intValue()) + "%");

        // Resource IDs are passed here, not resolved color values. Both colors are set on every
        // bind, so recycled rows look the same.
        holder.barGraphWithRoundedCornersEntry.setPrimaryColor(R.color.background_color);
        holder.barGraphWithRoundedCornersEntry.setSecondaryColor(R.color.button_color_blue);
        // Uses the same truncated value as the label, so the bar and the text always agree.
        holder.barGraphWithRoundedCornersEntry.setPercentage(pollResponse.getPercentage().intValue());
    }

    @Override
    public int getItemCount() {
        return pollResponses.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private BarGraphWithRoundedCornersEntry barGraphWithRoundedCornersEntry;
        private TextView percentageValue;
        private TextView pollAnswerOption;

        public ViewHolder(View itemView) {
            super(itemView);
            pollAnswerOption = (TextView) itemView.findViewById(R.id.poll_answer_option);
            percentageValue = (TextView) itemView.findViewById(R.id.poll_result_answer_percentage);
            barGraphWithRoundedCornersEntry = (BarGraphWithRoundedCornersEntry) itemView.findViewById(R.id.poll_result_bar_graph);
        }
    }
}
