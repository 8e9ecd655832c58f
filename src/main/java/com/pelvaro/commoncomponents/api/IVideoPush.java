/*
 * Declares no members, so callers only subscribe to its events through IEventSubscriber.
 */
package com.pelvaro.commoncomponents.api;

public interface IVideoPush extends IEventSubscriber {
}
