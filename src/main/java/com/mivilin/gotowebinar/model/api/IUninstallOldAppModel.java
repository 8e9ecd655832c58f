/*
 * Records when the uninstall-old-app dialog last showed, the setter taking no time value, and
 * counts "not now" choices.
 */
package com.mivilin.gotowebinar.model.api;

public interface IUninstallOldAppModel
{
    void setUninstallOldAppDialogLastShownTime();
    long getUninstallOldAppDialogLastShownTime();

    void incrementUninstallOldAppNotNowCount();
    int getUninstallOldAppNotNowCount();
}
