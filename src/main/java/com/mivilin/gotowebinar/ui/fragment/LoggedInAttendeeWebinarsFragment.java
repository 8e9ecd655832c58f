/*
 * Shows the logged-in attendee's webinars as two tabs, upcoming at position 0 and past at position
 * 1. The tabs are built by a FragmentPagerAdapter over the child fragment manager and linked to a
 * TabLayout. It inflates the same layout as the organizer screen and reuses the organizer tab
 * titles, so both screens look alike.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivilin.gotowebinar.R;

public class LoggedInAttendeeWebinarsFragment extends BaseFragment{

    public static final String TAG = LoggedInAttendeeWebinarsFragment.class.getName();
    private static final int NUMBER_OF_TABS = 2;
    public static final int POSITION_PAST_WEBINARS_TAB = 1;
    public static final int POSITION_UPCOMING_WEBINARS_TAB = 0;

    /**
     * A factory method which should be used to create the class It ensures that the instance will be
     * retained. if there is a configuration change.
     *
     * @return the created {@link LoggedInAttendeeWebinarsFragment}
     */
    public static LoggedInAttendeeWebinarsFragment newInstance() {
        LoggedInAttendeeWebinarsFragment fragment = new LoggedInAttendeeWebinarsFragment();
        fragment.setRetainInstance(true);

        return fragment;
    }

    /**
     * Nothing is injected into this fragment.
     */
    @Override
    public void inject() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_organizer_webinars, container, false);
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.home_screen_tabs);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.home_screen_view_pager);

        // Using the child fragment manager ties the page fragments to this fragment rather than to
        // the activity.
        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 with only 2 pages keeps both tab fragments alive while either one is shown.
        viewPager.setOffscreenPageLimit(NUMBER_OF_TABS);

        // Creates one tab per adapter page, titled by getPageTitle, and keeps tab selection and
        // page selection in step.
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position;
            // positions other than 0 and 1 fall back to the upcoming list.
            switch (position) {
                case POSITION_UPCOMING_WEBINARS_TAB:
                    return AttendeeUpcomingWebinarsFragment.newInstance();
                case POSITION_PAST_WEBINARS_TAB:
                    return AttendeePastWebinarsFragment.newInstance();
            }

            return AttendeeUpcomingWebinarsFragment.newInstance();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0, including out-of-range ones, gets the past title.
            switch (position) {
                case POSITION_UPCOMING_WEBINARS_TAB:
                    return getString(R.string.organize_upcoming_tab_title);
                case POSITION_PAST_WEBINARS_TAB:
                    return getString(R.string.organizer_past_tab_title);
            }

            return getString(R.string.organizer_past_tab_title);
        }

        @Override
        public int getCount() {
            return NUMBER_OF_TABS;
        }
    }

    public interface onNetworkChangedListener {
        public void showNetworkNotAvailableSnackbar();
        public void dismissNetworkNotAvailableSnackbar();
    }
}
