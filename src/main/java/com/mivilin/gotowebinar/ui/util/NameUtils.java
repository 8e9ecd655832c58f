package com.mivilin.gotowebinar.ui.util;

import android.text.TextUtils;

public class NameUtils {

    /**
     * Returns up to two letters of initials from the first characters of the whitespace-separated parts of {@code name}.
     *
     * Empty parts, such as those caused by leading whitespace, are skipped.
     *
     * @param name Name to return initials of
     * @return Initials of names, null if can't be retrieved.
     */
    public static String getInitials(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        // A leading space makes the first part empty, which is why empty parts are skipped below.
        // For example, " ann lee" gives "al".
        String[] nameParts = name.split("\\s+");

        final int smallInitials = 2;
        StringBuilder stringBuilder = new StringBuilder(smallInitials);

        for (int idx = 0; idx < nameParts.length && stringBuilder.length() < smallInitials; idx++) {
            // split never returns null elements, so only the length test has any effect.
            if (nameParts[idx].length() > 0 && nameParts[idx] != null) {
                stringBuilder.append(nameParts[idx].charAt(0));
            }
        }

        if (stringBuilder.length() < 1) {
            return null;
        } else {
            return stringBuilder.toString();
        }
    }

    /**
     * Returns the first letter of {@code name} in upper case.
     *
     * @param name Name to return initial of.
     * @return Initial letter of name, null if can't be retrieved.
     */

    public static String getInitial(String name) {
            if (TextUtils.isEmpty(name)) {
                return null;
            }

            // Takes the first char as-is, so a name starting with a space returns " ".
            return name.substring(0, 1).toUpperCase();
    }
}
