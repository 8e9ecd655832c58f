/*
 * Drawer toggle for the home screen that hides the soft keyboard whenever the navigation drawer
 * finishes opening or closing, then lets ActionBarDrawerToggle update its state as usual.
 */
package com.mivilin.gotowebinar.ui.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class HomeScreenActionBarDrawerToggle extends ActionBarDrawerToggle {

    private Activity activity;

    public HomeScreenActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                           int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        hideKeyboard();
        super.onDrawerClosed(drawerView);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        hideKeyboard();
        super.onDrawerOpened(drawerView);
    }

    /**
     * Uses the focused view's window token, or null when nothing has focus; HIDE_NOT_ALWAYS leaves
     * on screen a keyboard that was shown with SHOW_FORCED, as KeyboardUtils.openKeyboard does.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus() == null ? null : activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
