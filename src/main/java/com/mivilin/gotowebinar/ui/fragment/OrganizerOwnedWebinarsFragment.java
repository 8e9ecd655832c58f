/*
 * Shows the organizer's webinars as upcoming (position 0) and past (position 1) tabs and sends
 * search text to the list in the selected tab. The pager adapter keeps the two child fragments as
 * they are instantiated, so onSearchTextChanged and onClearAllSearchText can call filter on them
 * directly. Page selections go to the host activity through onActionTakenListener, and onAttach
 * requires the host to implement it. The search methods depend on onCreateView having run and the
 * pager having built its pages, since the tab layout and fragment references are set only there.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.content.Context;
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

public class OrganizerOwnedWebinarsFragment extends BaseFragment {

    public static final String TAG = OrganizerOwnedWebinarsFragment.class.getName();
    private static final int NUMBER_OF_TABS = 2;
    public static final int POSITION_PAST_WEBINARS_TAB = 1;
    public static final int POSITION_UPCOMING_WEBINARS_TAB = 0;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Set in PagerAdapter.instantiateItem and null until the pager creates its pages.
     */
    private OrganizerUpcomingWebinarsFragment upcomingWebinarsFragment;
    private OrganizerPastSessionsFragment pastSessionsFragment;
    private onActionTakenListener listener;
    private PageChangeListener pageChangeListener;

    /**
     * A factory method which should be used to create the class It ensures that the instance will be
     * retained. if there is a configuration change.
     *
     * @return the created {@link OrganizerOwnedWebinarsFragment}
     */
    public static OrganizerOwnedWebinarsFragment newInstance() {
        OrganizerOwnedWebinarsFragment fragment = new OrganizerOwnedWebinarsFragment();
        fragment.setRetainInstance(true);

        return fragment;
    }

    public static interface onActionTakenListener {
        public void onUpcomingWebinarTabSelected();

        public void onPastSessionsTabSelected();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host without the interface fails here, and the rethrown exception names that host
            // and the interface.
            listener = (onActionTakenListener) context;
        } catch (ClassCastException classCastException) {
            throw new ClassCastException(context.toString()
                    + " must implement " + onActionTakenListener.class.getSimpleName());
        }
    }

    @Override
    public void inject() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_organizer_webinars, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.home_screen_tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.home_screen_view_pager);

        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 with 2 pages keeps both fragments instantiated, so both stored references
        // are set once the pager populates.
        viewPager.setOffscreenPageLimit(NUMBER_OF_TABS);

        tabLayout.setupWithViewPager(viewPager);
        pageChangeListener = new PageChangeListener();
        // Registered apart from the TabLayout so the host hears of every page switch; a tab tap
        // changes the page too, so it also lands here.
        viewPager.addOnPageChangeListener(pageChangeListener);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pager belongs to the destroyed view, and onCreateView adds a fresh listener to the
        // next pager, so removing this one stops the old pager calling back.
        viewPager.removeOnPageChangeListener(pageChangeListener);
    }

    public void onSearchTextChanged(String textToFilterBy) {
        // Only the list in the selected tab is filtered, with the text lowercased; with no tab
        // selected (-1) nothing happens. For example, "Demo" typed on tab 1 sends "demo" to the
        // past sessions list.
        if (tabLayout.getSelectedTabPosition() == POSITION_UPCOMING_WEBINARS_TAB) {
            upcomingWebinarsFragment.filter(textToFilterBy.toLowerCase());
        } else if (tabLayout.getSelectedTabPosition() == POSITION_PAST_WEBINARS_TAB) {
            pastSessionsFragment.filter(textToFilterBy.toLowerCase());
        }
    }

    public void onClearAllSearchText() {
        // Clears both lists, since earlier searches may have filtered either tab.
        upcomingWebinarsFragment.filter("");
        pastSessionsFragment.filter("");
    }

    public int getSelectedTabPosition() {
        // Returns -1 until onCreateView has created the tab layout.
        return tabLayout == null ? -1 : tabLayout.getSelectedTabPosition();
    }

    private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Any position other than 0 is stored as the past-sessions fragment, which with 2
            // pages means position 1 only. super returns the fragment already held by the child
            // fragment manager for that position, or else a new one from getItem, so the
            // references follow the instance actually shown.
            if (position != POSITION_UPCOMING_WEBINARS_TAB) {
                pastSessionsFragment
                        = (OrganizerPastSessionsFragment) super.instantiateItem(container, position);

                return pastSessionsFragment;
            }

            upcomingWebinarsFragment
                    = (OrganizerUpcomingWebinarsFragment) super.instantiateItem(container, position);

            return upcomingWebinarsFragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 fall back to a new upcoming list.
            switch (position) {
                case POSITION_UPCOMING_WEBINARS_TAB:
                    return OrganizerUpcomingWebinarsFragment.newInstance();
                case POSITION_PAST_WEBINARS_TAB:
                    return OrganizerPastSessionsFragment.newInstance();
            }

            return OrganizerUpcomingWebinarsFragment.newInstance();
        }

        @Override
        public CharSequence getPageTitle(int position) {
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

    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Any page other than 1 is reported as the upcoming tab.
            if (position != POSITION_PAST_WEBINARS_TAB) {
                listener.onUpcomingWebinarTabSelected();
            } else {
                listener.onPastSessionsTabSelected();
            }
        }
    }
}
