/*
 * Facade that reports handout availability from a HandoutsManager and exposes that manager's
 * emitter for events.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.handouts.HandoutsManager;

public class Handouts extends EventSubscriber implements IHandouts {
    private HandoutsManager handoutsManager;

    public Handouts(HandoutsManager handoutsManager) {
        this.handoutsManager = handoutsManager;
        _emitter = handoutsManager.getEmitter();
    }

    @Override
    public boolean areHandoutsAvailable() {
        return handoutsManager.areHandoutsAvailable();
    }
}
