package com.mivilin.gotowebinar.ui.util;

import android.text.TextUtils;
import android.util.Patterns;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * StringUtils is helper class for general string operations and evaluations.
 */
public class StringUtils {

    public static String cleanWebinarId(String webinarId) {
        if (TextUtils.isEmpty(webinarId)) {
            return "";
        }

        // Only dashes and surrounding whitespace are removed, so "123-456-789" becomes "123456789"
        // while inner spaces are kept.
        String cleanId = webinarId.replaceAll("-", "");
        cleanId = cleanId.trim();
        return cleanId;
    }

    /**
     * Validates an email address.
     *
     * @param email The email address to be validated.
     * @return True if the email is valid.
     */
    public static boolean isEmailAddressValid(String email) {
        // A blank string fails before the pattern runs, and a null never reaches the matcher.
        return !(email == null || email.trim().isEmpty()) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isStaffNameValid(String name) {
        // A name is rejected if it is blank or contains an angle bracket or a backslash.
        return !(name == null || name.trim().isEmpty()) && !(name.contains("<") || name.contains(">") || name.contains("\\"));
    }

    public static boolean isEqual(String stringOne, String stringTwo) {
        // Two nulls are equal, and a null is never equal to a non-null string.
        return (stringOne == null) ? stringTwo == null : stringOne.equals(stringTwo);
    }

    public static String getPropertyValueFromJsonString(String jsonString, String propertyName) {
        String propertyValue = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // A missing property yields an empty string from optString, just like invalid JSON
            // does.
            propertyValue = jsonObject.optString(propertyName);
        } catch (JSONException e) {
            // invalid JSON yields an empty value
        }

        return propertyValue;
    }

}
