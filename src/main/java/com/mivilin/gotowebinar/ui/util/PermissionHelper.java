/*
 * Implements IPermissionHelper with ContextCompat.checkSelfPermission against the stored Context;
 * any result other than PERMISSION_GRANTED, such as PERMISSION_DENIED, yields false.
 */
package com.mivilin.gotowebinar.ui.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionHelper implements IPermissionHelper {

    private Context context;

    public PermissionHelper(Context context) {
        this.context = context;
    }

    @Override
    public boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(context,
                permission) ==
                PackageManager.PERMISSION_GRANTED;
    }
}
