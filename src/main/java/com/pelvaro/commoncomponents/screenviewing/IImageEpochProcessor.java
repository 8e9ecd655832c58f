/*
 * Channel listener for screen viewing that hands TiledImageInfo values to registered observers. It
 * tells a single registered Listener when screen sharing starts or stops; unregisterEventListener
 * takes no argument, and isScreenSharing reports the current state.
 */
package com.pelvaro.commoncomponents.screenviewing;

import com.pelvaro.commoncomponents.screenviewing.rendering.TiledImageInfo;
import com.pelvaro.commoncomponents.universal.util.IObserver;
import com.seltaren.platform.MCAPI.IChannelListener;

public interface IImageEpochProcessor extends IChannelListener {
    void addObserver(IObserver<TiledImageInfo> observer);

    void removeObserver(IObserver<TiledImageInfo> observer);

    void registerEventListener(Listener listener);

    void unregisterEventListener();

    boolean isScreenSharing();

    /** Told when a presenter starts or stops sharing a screen. */
    interface Listener {
        void onScreenSharingStarted();

        void onScreenSharingStopped();
    }
}
