/*
 * Shows the past session's answered questions, taken from the injected past-session model. The
 * adapter is seeded with the row positions that were expanded before recreation, and
 * onSaveInstanceState stores them again under the same key. onCreate must inject the model before
 * onCreateView reads it. The adapter calls back through onScrollToPosition to move the list.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.model.api.IQAndADetailsForPastSessionModel;
import com.mivilin.gotowebinar.ui.adapter.QAndAReportAnsweredQuestionsAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Answered questions of the past session; a tapped question expands to show its answers. The
 * expanded rows survive recreation through the saved state.
 */
public class QAndAReportAnsweredQuestionsFragment extends BaseFragment implements
        QAndAReportAnsweredQuestionsAdapter.onActionTakenListener {
    /**
     * Bundle key used both when saving and when restoring the expanded positions, so both sides
     * must keep this same value.
     */
    private static final String EXPANDED_QUESTIONS_POSITIONS = "EXPANDED_QUESTIONS_POSITIONS";

    @Inject
    IQAndADetailsForPastSessionModel qAndADetailsForPastSessionModel;

    private RecyclerView recyclerView;
    private QAndAReportAnsweredQuestionsAdapter adapter;

    public static QAndAReportAnsweredQuestionsFragment newInstance() {
        return new QAndAReportAnsweredQuestionsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which dereferences qAndADetailsForPastSessionModel.
        inject();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_q_and_a_report, container, false);
        recyclerView = rootView.findViewById(R.id.q_and_a_report_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // On first creation savedInstanceState is null, so the adapter gets null instead of a list
        // of expanded positions.
        adapter = new QAndAReportAnsweredQuestionsAdapter(getContext(), savedInstanceState == null ? null
                : savedInstanceState.getIntegerArrayList(EXPANDED_QUESTIONS_POSITIONS),
                qAndADetailsForPastSessionModel.getQAndADetailsAnsweredQuestionsList(), this);
        recyclerView.setAdapter(adapter);
        // The empty placeholder is shown only when the adapter has zero items. It is checked once
        // at view creation, so later changes to the list do not toggle it.
        rootView.findViewById(R.id.q_and_a_report_empty).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // adapter is still null if state is saved before onCreateView has run. In that case
        // nothing is stored, and the next creation starts with no expanded rows.
        if (adapter != null) {
            // The positions are copied into an ArrayList because that is the type
            // putIntegerArrayList takes.
            outState.putIntegerArrayList(EXPANDED_QUESTIONS_POSITIONS, new ArrayList<>(adapter.getExpandedQuestionsPositions()));
        }
    }

    @Override
    public void inject() {
        ((GoToWebinarApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public void onScrollToPosition(int position) {
        // Uses the recyclerView field set in onCreateView, so it relies on the view existing when
        // the adapter calls back.
        recyclerView.smoothScrollToPosition(position);
    }
}
