/*
 * Renames a caller identified by integer id, with event subscription.
 */
package com.pelvaro.commoncomponents.api;

public interface IUnidentifiedCaller extends IEventSubscriber {
    void updateCallerName(int id, String newName);
}
