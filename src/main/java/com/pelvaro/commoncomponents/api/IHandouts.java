/*
 * Reports whether handouts are available, with event subscription from IEventSubscriber.
 */
package com.pelvaro.commoncomponents.api;

public interface IHandouts extends IEventSubscriber {
    boolean areHandoutsAvailable();
}
