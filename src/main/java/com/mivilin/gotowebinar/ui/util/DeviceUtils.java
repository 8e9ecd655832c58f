/*
 * Builds a session tracking string by appending an underscore and the current time in milliseconds
 * to the device's ANDROID_ID, then Base64-encoding the result; the value is encoded, not
 * encrypted, and changes with the clock.
 */
package com.mivilin.gotowebinar.ui.util;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

public class DeviceUtils {
    public static String getEncryptedSessionTrackingId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        androidId += "_" + String.valueOf(System.currentTimeMillis());

        byte[] encoded = Base64.encode(androidId.getBytes(), Base64.DEFAULT);

        return new String(encoded);
    }
}
