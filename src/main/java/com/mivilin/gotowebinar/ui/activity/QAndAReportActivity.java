/*
 * Shows a toolbar with up navigation above a ViewPager whose tabs are bound to it. The inner
 * PagerAdapter supplies both the page and the title for each position. Position 0 gives the
 * answered-questions fragment, and every other position gives the unanswered one. onCreate runs
 * injection before it builds the pager.
 */
package com.mivilin.gotowebinar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.ui.fragment.QAndAReportAnsweredQuestionsFragment;
import com.mivilin.gotowebinar.ui.fragment.QAndAReportUnAnsweredQuestionsFragment;

import javax.inject.Inject;

/**
 * Q&A report of a past session, in two tabs: answered and unanswered questions. Both tabs read the
 * injected past-session Q&A model, so the activity takes no extras.
 */
public class QAndAReportActivity extends BaseActivity {
    /**
     * The adapter maps only this index to the answered list; every other index maps to the
     * unanswered list.
     */
    private static final int POSITION_ANSWERED_TAB = 0;
    /**
     * getCount returns this value, so the pager asks only for positions 0 and 1.
     */
    private static final int NUMBER_OF_TABS = 2;

    @Inject
    IOutOfSessionController outOfSessionController;

    public static void start(Context context) {
        context.startActivity(new Intent(context, QAndAReportActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q_and_a_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar here is the toolbar passed to setSupportActionBar just above, so these
        // calls must come after that one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.report_q_and_a);
        // Injection runs before the pager and its adapter are created, so the injected field is
        // already set when any tab page is built.
        inject();

        ViewPager viewPager = findViewById(R.id.q_and_a_report_view_pager);
        // The adapter uses this activity's fragment manager, which holds the tab fragments once
        // they have been created.
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.q_and_a_report_tabs)).setupWithViewPager(viewPager);
    }

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts as back, returning to whatever screen is below this one. Returning true marks
        // the event as handled.
        onBackPressed();
        return true;
    }

    private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Worked example: position 0 gives the answered fragment; position 1, the only other
            // index allowed by the count of 2, gives the unanswered one.
            return position == POSITION_ANSWERED_TAB ? QAndAReportAnsweredQuestionsFragment.newInstance()
                    : QAndAReportUnAnsweredQuestionsFragment.newInstance();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same test as getItem, so each tab's label matches the page shown under it.
            return getString(position == POSITION_ANSWERED_TAB ? R.string.qanda_report_answered
                    : R.string.qanda_report_unanswered);
        }

        @Override
        public int getCount() {
            return NUMBER_OF_TABS;
        }
    }
}
