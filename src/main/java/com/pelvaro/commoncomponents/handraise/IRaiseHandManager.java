/*
 * Raises or lowers the local hand and sets whether everyone may raise hands. It reacts to shared
 * settings as an ISharedSettingsListener, exposes its EventEmitter and is released with dispose.
 */
package com.pelvaro.commoncomponents.handraise;

import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener;

public interface IRaiseHandManager extends ISharedSettingsListener {
    void raiseHand(boolean isRaised);

    void setAllCanRaiseHand(boolean allCanRaiseHand);

    void dispose();

    EventEmitter getEmitter();
}
