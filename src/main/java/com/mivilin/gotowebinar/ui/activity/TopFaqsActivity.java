/*
 * Shows the FAQ list through an adapter that also tracks which entries are expanded; those
 * positions are saved in onSaveInstanceState and handed to a new adapter in onCreate, so a
 * recreated screen keeps the same entries open. The adapter calls back for two things: a rating,
 * logged with the question title, the button pressed and the device language and thanked with a
 * toast, and a scroll request, passed on to the list.
 */
package com.mivilin.gotowebinar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.telemetry.FaqResponseEventBuilder;
import com.mivilin.gotowebinar.ui.adapter.TopFaqsAdapter;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The top FAQs, each to expand and to rate as helpful, somewhat helpful or not helpful; the menu
 * offers to report a problem.
 */
public class TopFaqsActivity extends BaseActivity implements TopFaqsAdapter.OnFaqResponseListener {

    private static final String EXPANDED_FAQ_POSITIONS = "EXPANDED_FAQ_POSITIONS";

    @Inject
    FaqResponseEventBuilder faqResponseEventBuilder;

    @Inject
    IFeedbackController feedbackController;

    private RecyclerView faqsList;
    private TopFaqsAdapter topFaqsAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TopFaqsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_faqs);
        inject();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Null on a fresh start; after a recreation, the list saved in onSaveInstanceState.
        ArrayList<Integer> expandedFaqPositions = savedInstanceState != null
                ? savedInstanceState.getIntegerArrayList(EXPANDED_FAQ_POSITIONS) : null;
        topFaqsAdapter = new TopFaqsAdapter(this, expandedFaqPositions, this);
        faqsList = findViewById(R.id.top_faqs_list);
        faqsList.setLayoutManager(new LinearLayoutManager(this));
        faqsList.setAdapter(topFaqsAdapter);
    }

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // putIntegerArrayList takes an ArrayList, so the adapter's positions are copied into a new
        // one.
        outState.putIntegerArrayList(EXPANDED_FAQ_POSITIONS, new ArrayList<>(topFaqsAdapter.getExpandedFaqPositions()));
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_faq_and_report_problem, menu);
        // This is the FAQ screen already.
        menu.findItem(R.id.action_top_faqs).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home and just finishes this screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_report_problem:
                feedbackController.reportProblem();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFaqResponse(String questionTitle, FaqResponseEventBuilder.ButtonPressed buttonPressed) {
        // getLanguage gives the language code only, such as "en" for an English locale, without
        // the country.
        faqResponseEventBuilder.onFaqResponseReceived(questionTitle, buttonPressed, Locale.getDefault().getLanguage());
        Toast.makeText(this, R.string.faq_response_thanks, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScrollToPosition(int adapterPosition) {
        // The adapter does not hold the list view, so it asks here; the move is animated rather
        // than a jump.
        faqsList.smoothScrollToPosition(adapterPosition);
    }
}
