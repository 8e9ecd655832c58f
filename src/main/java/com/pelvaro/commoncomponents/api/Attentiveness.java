/*
 * Facade that forwards attentiveness calls one-to-one to an AttentivenessManager. Construction has
 * a side effect: it starts the manager's channel, so every new instance over the same manager
 * calls startChannel again.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.attentiveness.AttentivenessManager;
import com.pelvaro.commoncomponents.attentiveness.data.IAttentivenessData;

import java.util.Map;

public class Attentiveness implements IAttentiveness {
    private AttentivenessManager _attentivenessManager;

    public Attentiveness(AttentivenessManager attentivenessManager) {
        _attentivenessManager = attentivenessManager;
        // Runs during construction, so the channel is started before any caller can set the
        // attentive or inattentive state.
        attentivenessManager.startChannel();
    }

    @Override
    public void setAttentive() {
        _attentivenessManager.setAttentive();
    }

    @Override
    public void setInattentive() {
        _attentivenessManager.setInattentive();
    }

    @Override
    public Map<Integer, IAttentivenessData> getAllAttentivenessData() {
        return _attentivenessManager.getAllAttentivenessData();
    }
}
