/*
 * Screen-viewing contract: it declares event names, subscribe and unsubscribe variants with and
 * without a subscriber object, and access to the rendering view and its on/off state.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.screenviewing.rendering.TensileImageView;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;

public interface IScreenViewing extends IEventSubscriber {
    public static final String started             = "started";
    public static final String screenImageUpdated  = "screenImageUpdated";
    public static final String errorOccurred       = "errorOccurred";
    public static final String stopped             = "stopped";

    /**
     * Overloads with an explicit subscriber pair with the matching unsubscribe(Object), so a
     * specific registration can be removed later.
     */
    public void subscribe();

    public void subscribe(Object subscriber, EventEmitter.Runnable runnable);

    public void unsubscribe();

    public void unsubscribe(Object subscriber);
    /**
     * @return the actual view where screenviewing takes place
     */
    TensileImageView getView();

    boolean isScreenViewingOn();
}
