/*
 * Shows each response of a Survey as a row with the answer text, its percentage rounded to one
 * decimal place, and a bar sized from that same percentage. The response list is read once in the
 * constructor, and every bind reads from it by position.
 */
package com.mivilin.gotowebinar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.networking.data.postsession.Survey;
import com.mivilin.gotowebinar.networking.data.postsession.api.ISurveyResponse;
import com.mivilin.gotowebinar.ui.view.BarGraphWithRoundedCornersEntry;

import java.math.BigDecimal;
import java.util.List;

/**
 * Adapter that displays the answers of a survey in the report,
 * one row per response with its percentage and a bar graph.
 */
public class SurveyReportChoiceAnswerAdapter extends RecyclerView.Adapter<SurveyReportChoiceAnswerAdapter.ViewHolder>{
    private LayoutInflater inflater;
    private List<ISurveyResponse> surveyResponses;

    public SurveyReportChoiceAnswerAdapter(Context context, Survey survey) {
        this.surveyResponses = survey.getResponses();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_survey_report_multiple_choice_answer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ISurveyResponse surveyResponse = surveyResponses.get(position);
        holder.response.setText(surveyResponse.getResponse());
        // Rounds the double half-up to one decimal through BigDecimal, then prints it in Double's
        // string form with a "%" suffix: 41.66 becomes "41.7%" and 50 becomes "50.0%".
        Double roundedPercentage = new BigDecimal(surveyResponse.getPercentage().doubleValue()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        holder.percentageValue.setText(roundedPercentage + "%");
        // Color resource ids are passed here, not resolved color values.
        holder.barGraphWithRoundedCornersEntry.setPrimaryColor(R.color.background_color);
        holder.barGraphWithRoundedCornersEntry.setSecondaryColor(R.color.button_color_blue);
        // The bar gets the truncated integer part rather than the rounded label value, so 41.66
        // draws at 41 while the label shows 41.7.
        holder.barGraphWithRoundedCornersEntry.setPercentage(surveyResponse.getPercentage().intValue());
    }

    @Override
    public int getItemCount() {
        return surveyResponses.size();
    }

    /**
     * View holder for a single answer row of the survey report.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private TextView response;
        private TextView percentageValue;
        private BarGraphWithRoundedCornersEntry barGraphWithRoundedCornersEntry;

        public ViewHolder(View view) {
            super(view);
            response = (TextView) view.findViewById(R.id.survey_answer_option);
            percentageValue = (TextView) view.findViewById(R.id.survey_result_answer_percentage);
            barGraphWithRoundedCornersEntry = (BarGraphWithRoundedCornersEntry) view.findViewById(R.id.survey_result_bar_graph);
        }
    }
}
