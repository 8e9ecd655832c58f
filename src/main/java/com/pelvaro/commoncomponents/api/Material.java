/*
 * Material facade whose only behaviour is construction: it shares the manager's emitter and starts
 * the manager's channels.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.material.MaterialManager;

public class Material extends EventSubscriber implements IMaterial {
    private MaterialManager _materialManager;

    public Material(MaterialManager materialMgr) {
        _materialManager = materialMgr;
        _emitter = materialMgr._emitter;
        _materialManager.startChannels();
    }

}
