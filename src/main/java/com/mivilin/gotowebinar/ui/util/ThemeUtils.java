/*
 * Colors an activity's toolbar and status bar from a webinar's branding header color. The webinar
 * overload pulls the hex string out of the branding details and hands it to the string overload,
 * which uses the app's default theme color when the string is null or empty and does nothing below
 * API 21.
 */
package com.mivilin.gotowebinar.ui.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;

public class ThemeUtils {

    public static void updateToolbarTheme(Activity activity, ViewGroup toolbarView, String headerColorHex) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color;
            if (!TextUtils.isEmpty(headerColorHex)) {
                // The hex is expected without a leading '#', so "336699" becomes "#336699";
                // Color.parseColor throws IllegalArgumentException for a malformed value.
                color = Color.parseColor("#" + headerColorHex);
            } else {
                color = ContextCompat.getColor(activity, R.color.default_theme_color);
            }
            toolbarView.setBackgroundColor(color);
            Window window = activity.getWindow();
            // Status-bar coloring only shows when translucent status is off and the window draws
            // its own system bar backgrounds, so both flags are set before setStatusBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    public static void updateToolbarTheme(Activity activity, ViewGroup toolbarView, IWebinarDetails webinarDetails) {
        // Null branding leaves the toolbar as it is, while branding with an empty header color
        // still applies the default color.
        if (webinarDetails.getBrandingDetails() != null) {
            String headerColor = webinarDetails.getBrandingDetails().getHeaderColor();
            updateToolbarTheme(activity, toolbarView, headerColor);
        }
    }
}
