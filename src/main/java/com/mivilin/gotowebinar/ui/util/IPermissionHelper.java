/*
 * Single-method contract for asking whether a permission is granted; PermissionHelper implements
 * it.
 */
package com.mivilin.gotowebinar.ui.util;

public interface IPermissionHelper {

    boolean isPermissionGranted(String permission);

}
