/*
 * Persists a counter and a last-shown timestamp for the uninstall-old-app dialog in
 * SharedPreferences, so both survive restarts. Each getter returns 0 when nothing has been stored.
 */
package com.mivilin.gotowebinar.model;

import android.content.SharedPreferences;

import com.mivilin.gotowebinar.model.api.IUninstallOldAppModel;

import java.util.Date;

import javax.inject.Singleton;

@Singleton
public class UninstallOldAppModel implements IUninstallOldAppModel {

    public static final String PREF_UNINSTALL_OLD_APP_NOT_NOW_COUNT = "PREF_UNINSTALL_OLD_APP_NOT_NOW_COUNT";
    private static final String PREF_UNINSTALL_OLD_APP_DIALOG_SHOWN_TIME = "PREF_UNINSTALL_OLD_APP_DIALOG_SHOWN_TIME";

    private SharedPreferences sharedPreferences;

    public UninstallOldAppModel(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public int getUninstallOldAppNotNowCount() {
        return sharedPreferences.getInt(PREF_UNINSTALL_OLD_APP_NOT_NOW_COUNT, 0);
    }

    @Override
    public void incrementUninstallOldAppNotNowCount() {
        // The new value is the stored count plus one, e.g. 2 becomes 3. apply() updates the
        // in-memory preferences at once and writes to disk asynchronously.
        sharedPreferences.edit().putInt(PREF_UNINSTALL_OLD_APP_NOT_NOW_COUNT, getUninstallOldAppNotNowCount() + 1).apply();
    }

    @Override
    public long getUninstallOldAppDialogLastShownTime() {
        // The time is stored as a decimal string of epoch milliseconds and parsed back to a long.
        // The "0" default gives 0 when no time was saved.
        return Long.parseLong(sharedPreferences.getString(PREF_UNINSTALL_OLD_APP_DIALOG_SHOWN_TIME, "0"));
    }

    @Override
    public void setUninstallOldAppDialogLastShownTime() {
        // Date.getTime() gives the current time in milliseconds since the epoch, saved as its
        // string form.
        sharedPreferences.edit().putString(PREF_UNINSTALL_OLD_APP_DIALOG_SHOWN_TIME, String.valueOf(new Date().getTime())).apply();
    }
}
