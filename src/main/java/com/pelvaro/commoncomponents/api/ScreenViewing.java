/*
 * Wraps a screen-viewing manager, initializing it at construction and sharing its emitter. The
 * handler-taking subscribe and unsubscribe register and remove screenImageUpdated listeners and
 * tie the manager's subscription to them. The no-argument forms call the manager directly.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.screenviewing.ScreenViewingManager;
import com.pelvaro.commoncomponents.screenviewing.rendering.TensileImageView;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;

public class ScreenViewing extends EventSubscriber implements IScreenViewing {

    public ScreenViewingManager _screenViewingManager;

    ScreenViewing(ScreenViewingManager screenViewingManager) {
        _screenViewingManager = screenViewingManager;
        _screenViewingManager.initialize();
        _emitter = _screenViewingManager.getEmitter();
    }

    @Override
    public void subscribe(Object context, EventEmitter.Runnable handler) {
    	_emitter.on("screenImageUpdated", context, handler);
    	// The handler is registered before the manager subscribes, so it is already in place for
    	// the first image update.
    	_screenViewingManager.subscribe();
    }

    @Override
    public void subscribe() {
        _screenViewingManager.subscribe();
    }

    @Override
    public void unsubscribe() {
        _screenViewingManager.unsubscribe();
    }

    @Override
    public void unsubscribe(Object context) {
        _emitter.off("screenImageUpdated", context);
        // The manager unsubscribes only when getListeners returns null for this event. A context
        // that removes its handler therefore leaves updates running for other contexts.
        if (_emitter.getListeners("screenImageUpdated") == null) {
            _screenViewingManager.unsubscribe();
        }
    }

    @Override
    public TensileImageView getView() {
        return _screenViewingManager.getView();
    }

    @Override
    public boolean isScreenViewingOn()
    {
        return _screenViewingManager.isScreenViewingOn();
    }

}
