/*
 * Reports a new network connection state from ISessionModel; only the new state is stored, so a
 * handler that needs the prior state has to keep it itself.
 */
package com.mivilin.gotowebinar.event.session;

import com.mivilin.gotowebinar.model.api.ISessionModel;

public class NetworkConnectionChangedEvent {

    private ISessionModel.NetworkConnectionState networkConnectionState;

    public NetworkConnectionChangedEvent(ISessionModel.NetworkConnectionState networkConnectionState) {
        this.networkConnectionState = networkConnectionState;
    }

    public ISessionModel.NetworkConnectionState getNetworkConnectionState() {
        return networkConnectionState;
    }
}
