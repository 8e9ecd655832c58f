/*
 * ArrayAdapter that shows each poll answer as a text label, a percentage and a BarGraphEntry bar.
 * getView computes each percentage from the answer's votes and pollInfo's voter count, and picks
 * the bar colors by row position from two parallel five-entry arrays.
 */
package com.mivilin.gotowebinar.ui.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelvaro.commoncomponents.poll.PollInfo;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.ui.view.BarGraphEntry;

import java.util.ArrayList;

/**
 * Adapter for populating the results of a poll
 *
 */
public class PollResultAdapter extends ArrayAdapter<PollInfo.Answer> {

    /**
     * Read on every getView call, so replacing it changes the percentages of rows bound
     * afterwards.
     */
    public PollInfo pollInfo;
    private LayoutInflater inflater;
    private int resourceId;

    public PollResultAdapter(Context context, int resource, ArrayList<PollInfo.Answer> answers, PollInfo pollInfo) {
        super(context,
                resource,
                answers);

        this.pollInfo = pollInfo;
        inflater = LayoutInflater.from(context);
        this.resourceId = resource;
    }

    /* The colors to show in the bar graph view */
    int[] pollColorsLight = {
            R.color.poll_result_1_bargraph_background,
            R.color.poll_result_2_bargraph_background,
            R.color.poll_result_3_bargraph_background,
            R.color.poll_result_4_bargraph_background,
            R.color.poll_result_5_bargraph_background
    };

    /**
     * Entry i of the background array and the filled array belong to the same row, so only five
     * answers have colors; a sixth row would index past the end of both arrays.
     */
    int[] pollColorsDark = {
            R.color.poll_result_1_bargraph_filled,
            R.color.poll_result_2_bargraph_filled,
            R.color.poll_result_3_bargraph_filled,
            R.color.poll_result_4_bargraph_filled,
            R.color.poll_result_5_bargraph_filled
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PollInfo.Answer item = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(resourceId, parent, false);
        }

        // Rounded to the nearest whole percent: 3 votes out of 8 voters is 37.5, shown as 38%;
        // three answers with 1 of 3 votes each show 33% apiece, which sums to 99%.
        int votePercentage =
                (int) Math.round(item.getNumberOfVotes() * 100.0 / pollInfo.getActualNumOfVoters());

        BarGraphEntry barGraph = (BarGraphEntry) convertView.findViewById(R.id.poll_result_bar_graph);
        barGraph.setPrimaryColor(pollColorsLight[position]);
        barGraph.setSecondaryColor(pollColorsDark[position]);
        barGraph.setPercentage(votePercentage);
        ((TextView) convertView.findViewById(R.id.poll_result_answer_text)).setText(
                item.getAnswerText());
        ((TextView) convertView.findViewById(R.id.poll_result_answer_percentage)).setText(
                votePercentage + "%");
        return convertView;
    }
}
