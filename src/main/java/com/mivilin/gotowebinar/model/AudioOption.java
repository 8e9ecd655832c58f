package com.mivilin.gotowebinar.model;

import com.pelvaro.commoncomponents.api.IAudio;

/**
 * Maps each user audio choice to its matching connection type. DISCONNECTED maps to null.
 */
public enum AudioOption {
    //Disconnected has no matching connection type
    DISCONNECTED(null),
    VOIP(IAudio.ConnectionType.VOIP),
    PSTN(IAudio.ConnectionType.PSTN);

    IAudio.ConnectionType connectionType;

    AudioOption(IAudio.ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    /**
     * Overloads Enum.compareTo with a boolean identity check. For example,
     * DISCONNECTED.compareTo(null) returns true.
     */
    public boolean compareTo(IAudio.ConnectionType connectionType) {
        return this.connectionType == connectionType;
    }

}
