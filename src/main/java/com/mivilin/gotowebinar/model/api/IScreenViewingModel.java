/*
 * A single flag for whether screen viewing is on.
 */
package com.mivilin.gotowebinar.model.api;

public interface IScreenViewingModel
{
    void setIsScreenViewingOn(boolean isScreenViewingOn);
    boolean isScreenViewingOn();
}
