/*
 * Static helpers that show or hide the soft keyboard for whichever view currently has focus in an
 * activity.
 */
package com.mivilin.gotowebinar.ui.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * Should open the soft keyboard
     *
     * @param activity     Current activity
     */
    public static void openKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            // toggleSoftInputFromWindow toggles, so if the keyboard is already visible this call
            // hides it; SHOW_FORCED keeps a shown keyboard up until it is hidden explicitly.
            imm.toggleSoftInputFromWindow(activity.getCurrentFocus() == null ? null : activity.getCurrentFocus().getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Should close the soft keyboard
     *
     * @param activity   Current activity
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            // Flag 0 hides the keyboard however it was shown, including with SHOW_FORCED.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus() == null ? null : activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

};
