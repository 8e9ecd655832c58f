/*
 * Maps a country code to its flag drawable: "DE" looks up "flag_de", and because getIdentifier
 * returns 0 when no such drawable exists, the US flag is used instead.
 */
package com.mivilin.gotowebinar.ui.util;

import android.content.Context;

import com.mivilin.gotowebinar.R;

public class ResourceUtils {

    public static int getFlagResourceId(String countryCode, Context context) {
        String resourcePrefix = "flag_";
        String resourceName = resourcePrefix + countryCode.toLowerCase();

        int id = context.getResources().getIdentifier(  resourceName, "drawable", context.getPackageName());
        if (id == 0) {
            id = R.drawable.flag_us;
        }
        return id;
    }
}
