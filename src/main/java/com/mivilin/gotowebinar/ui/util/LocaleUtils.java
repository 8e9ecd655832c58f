/*
 * Looks up language display names and reads string resources in a language other than the current
 * one. Both resource readers briefly switch the shared Resources configuration to the requested
 * locale, read the value, then switch back, so the set, read and restore steps must stay in that
 * order.
 */
package com.mivilin.gotowebinar.ui.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.mivilin.gotowebinar.R;

import java.util.Locale;

public class LocaleUtils {

    /**
     * Only the language part before the first underscore is used: "de_DE" gives "de", shown in its
     * own language as "Deutsch"; the simplified Chinese prefix from resources gets a fixed display
     * name from resources instead.
     */
    public static String getDisplayLanguage(Context context, String locale) {
        String displayLanguage;
        String[] localeParts = locale.split("_");
        String language = localeParts[0];

        if (language.equals(context.getString(R.string.simplified_chinese_locale_code_prefix))) {
            displayLanguage = context.getString(R.string.simplified_chinese_display_name);
        } else {
            Locale loc = new Locale(language);
            displayLanguage = loc.getDisplayName(loc);
        }

       return displayLanguage;
    }

    /**
     * The whole locale string becomes the Locale language here, unlike getLocalizedString, so a
     * bare code such as "de" is what matches language resources.
     */
    public static String[] getLocalizedStringArray(Context activityContext, String locale, int stringArray) {
        Resources res = activityContext.getResources();
        Configuration conf = res.getConfiguration();

        // Record current locale.
        Locale currentLocale = conf.locale;

        // Set locale to get strings.
        conf.locale = new Locale(locale);
        // Until the restore below, every lookup on this Resources object resolves against the
        // temporary locale.
        res.updateConfiguration(conf, null);

        String[] localizedStringArray = res.getStringArray(stringArray);

        // Restore locale.
        conf.locale = currentLocale;
        res.updateConfiguration(conf, null);

        return localizedStringArray;
    }

    public static String getLocalizedString(Context activityContext, String locale, int stringId) {
        String[] localeParts = locale.split("_");
        String language = localeParts[0];

        Resources res = activityContext.getResources();
        Configuration conf = res.getConfiguration();

        // Record current locale.
        Locale currentLocale = conf.locale;

        // Set locale to get strings.
        conf.locale = new Locale(language);
        res.updateConfiguration(conf, null);

        String localizedString = res.getString(stringId);

        // Restore locale.
        conf.locale = currentLocale;
        res.updateConfiguration(conf, null);

        return localizedString;
    }

};
