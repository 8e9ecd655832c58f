/*
 * Declares no members, so callers reach material only through IEventSubscriber events.
 */
package com.pelvaro.commoncomponents.api;

public interface IMaterial extends IEventSubscriber {
}
