/*
 * Reports whether the package named by oldAppPackage is installed by asking the PackageManager for
 * its package info.
 */
package com.mivilin.gotowebinar.ui.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageManagerUtils {

    public static final String oldAppPackage = "com.pelvaro.saas.gotowebinar";
    private Context context;

    public PackageManagerUtils(Context context) {
        this.context = context;
    }

    public boolean isAppInstalled() {

        PackageManager packageManager = context.getPackageManager();
        try {
            // The returned info is ignored; only whether the lookup throws matters, and
            // NameNotFoundException means the package was not found.
            packageManager.getPackageInfo(oldAppPackage, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
