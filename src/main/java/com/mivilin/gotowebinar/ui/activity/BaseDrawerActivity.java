package com.mivilin.gotowebinar.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.ui.fragment.HomeScreenDrawerFragment;
import com.mivilin.gotowebinar.ui.util.HomeScreenActionBarDrawerToggle;

import javax.inject.Inject;

/**
 * Base of the home screens. When a screen sets its toolbar, the content it has set is put into a
 * drawer layout whose drawer is the HomeScreenDrawerFragment, toggled from that toolbar; the
 * drawer's actions are taken here.
 */
public abstract class BaseDrawerActivity extends BaseActivity implements HomeScreenDrawerFragment.DrawerActionTakenListener {

    @Inject
    IFeedbackController feedbackController;

    private DrawerLayout drawerLayout;

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // Each call wraps the current content in a new drawer layout, so call this once per
        // activity, after the content is set.
        setUpDrawer(toolbar);
    }

    /**
     * Whether the drawer shows the signed-in attendee's name and a sign-out row.
     */
    protected boolean isUserLoggedIn() {
        return true;
    }

    /**
     * Runs in onCreate, before a retained drawer fragment looks for its container in onStart.
     */
    private void setUpDrawer(Toolbar toolbar) {
        ViewGroup content = findViewById(android.R.id.content);
        // Inflated against the content view for its layout params but not attached yet; it is
        // added after the old children are moved out.
        drawerLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout.layout_drawer, content, false);
        ViewGroup drawerContent = drawerLayout.findViewById(R.id.drawer_content);
        // Always takes index 0, because every removal shifts the remaining children down.
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeView(child);
            drawerContent.addView(child);
        }
        // Added only after the loop, or the loop would move the drawer layout into its own child.
        content.addView(drawerLayout);

        HomeScreenActionBarDrawerToggle drawerToggle = new HomeScreenActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Makes the toolbar icon match whether the drawer starts open or closed.
        drawerToggle.syncState();

        // After a recreation the fragment manager restores the drawer fragment, and adding another
        // would stack a second drawer.
        if (getSupportFragmentManager().findFragmentByTag(HomeScreenDrawerFragment.TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.drawer_fragment_container, HomeScreenDrawerFragment.newInstance(isUserLoggedIn()),
                            HomeScreenDrawerFragment.TAG)
                    .commit();
        }
    }

    protected void closeDrawer() {
        // Throws if called before setSupportActionBar has set up the drawer.
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * An organizer signs out through the organizer sign-out, everyone else as an attendee.
     */
    @Override
    public void onSignOutPressed() {
        closeDrawer();
        if (this instanceof OrganizerHomeScreenActivity) {
            AuthActivity.startAsLogout(this);
        } else {
            AttendeeAuthActivity.startForLogOut(this);
        }
    }

    @Override
    public void onAboutAppPressed() {
        closeDrawer();
        startActivity(new Intent(this, CopyrightActivity.class));
    }

    @Override
    public void onReportAProblemPressed() {
        closeDrawer();
        feedbackController.reportProblem();
    }

    @Override
    public void onHostMyWebinarsPressed() {
        closeDrawer();
        // On the organizer home or the free trial screen this only closes the drawer, so no
        // duplicate screen is started.
        if (!(this instanceof OrganizerHomeScreenActivity || this instanceof StartFreeTrialActivity)) {
            StartFreeTrialActivity.start(this);
        }
    }

    @Override
    public void onAttendRegisteredWebinarsPressed() {
        closeDrawer();
        // Either guest or signed-in attendee home already shows registered webinars, so neither
        // starts another one.
        if (!(this instanceof HomeScreenActivity || this instanceof LoggedInAttendeeHomeScreenActivity)) {
            HomeScreenActivity.start(this);
        }
    }

    @Override
    public void onFAQPressed() {
        closeDrawer();
        TopFaqsActivity.start(this);
    }

    @Override
    public void onSignInPressed() {
        closeDrawer();
        AttendeeAuthActivity.startWithOrganizerLoginOption(this);
    }
}
