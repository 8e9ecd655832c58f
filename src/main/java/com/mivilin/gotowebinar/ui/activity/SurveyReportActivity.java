/*
 * Reads a title resource and a serialized question list from the launching intent and inflates one
 * row per question into a container, in list order. Each row carries the question text, a response
 * count and its own RecyclerView of answers whose adapter depends on the item: a Poll gets the
 * poll adapter, any other item is cast to Survey, and the survey's question type string picks the
 * short-answer or the choice adapter. An empty list shows only the empty view.
 */
package com.mivilin.gotowebinar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.networking.data.postsession.Poll;
import com.mivilin.gotowebinar.networking.data.postsession.Survey;
import com.mivilin.gotowebinar.networking.data.postsession.api.IWebinarSurvey;
import com.mivilin.gotowebinar.ui.adapter.PollReportAdapter;
import com.mivilin.gotowebinar.ui.adapter.SurveyReportChoiceAnswerAdapter;
import com.mivilin.gotowebinar.ui.adapter.SurveyReportShortAnswerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Results of a past session's survey or polls: each question with its number of responses and
 * its answers. Choice questions and polls show each answer's share; short-answer questions list
 * the answers given.
 */
public class SurveyReportActivity extends BaseActivity {
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_QUESTIONS = "EXTRA_QUESTIONS";

    /**
     * The questions are Survey or Poll items.
     */
    public static void start(Context context, int titleResId, ArrayList<? extends Serializable> questions) {
        Intent intent = new Intent(context, SurveyReportActivity.class);
        intent.putExtra(EXTRA_TITLE, titleResId);
        // The list travels as a Serializable extra, so every item must be serializable; onCreate
        // reads it back only as a raw List.
        intent.putExtra(EXTRA_QUESTIONS, questions);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Without a title extra the surveys title is used.
        getSupportActionBar().setTitle(getIntent().getIntExtra(EXTRA_TITLE, R.string.report_surveys));
        inject();

        // The questions extra is required: without it this is null and the isEmpty call below
        // throws.
        List<?> questions = (List<?>) getIntent().getSerializableExtra(EXTRA_QUESTIONS);
        findViewById(R.id.survey_report_empty).setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
        ViewGroup questionsLayout = findViewById(R.id.survey_report_questions);
        for (Object question : questions) {
            addQuestion(questionsLayout, question);
        }
    }

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void addQuestion(ViewGroup questionsLayout, Object question) {
        // Inflated with attachToRoot false so the row takes the container's layout params but is
        // only added by the addView at the end.
        View questionView = LayoutInflater.from(this).inflate(R.layout.row_report_question, questionsLayout, false);
        TextView questionTextView = questionView.findViewById(R.id.report_question);
        TextView numberOfResponsesTextView = questionView.findViewById(R.id.report_number_of_responses);
        final RecyclerView answers = questionView.findViewById(R.id.report_answers);
        answers.setLayoutManager(new LinearLayoutManager(this));

        // Anything that is not a Poll is taken as a Survey; an item of a third type would fail the
        // cast below with a ClassCastException.
        if (question instanceof Poll) {
            Poll poll = (Poll) question;
            questionTextView.setText(poll.getQuestion());
            numberOfResponsesTextView.setText(getString(R.string.report_number_of_responses, poll.getNumberOfResponses()));
            answers.setAdapter(new PollReportAdapter(this, poll));
        } else {
            Survey survey = (Survey) question;
            questionTextView.setText(survey.getQuestion());
            numberOfResponsesTextView.setText(getString(R.string.report_number_of_responses, survey.getNumberOfResponses()));
            // The type is matched against the enum constant's string form; any other value, null
            // included, falls through to the choice adapter.
            if (IWebinarSurvey.QuestionType.SHORT_ANSWER.toString().equals(survey.getQuestionType())) {
                // The adapter gets this row's own list's smoothScrollToPosition, so any scroll it
                // asks for moves only within this question's answers.
                answers.setAdapter(new SurveyReportShortAnswerAdapter(this, null, survey, answers::smoothScrollToPosition));
            } else {
                answers.setAdapter(new SurveyReportChoiceAnswerAdapter(this, survey));
            }
        }
        questionsLayout.addView(questionView);
    }
}
