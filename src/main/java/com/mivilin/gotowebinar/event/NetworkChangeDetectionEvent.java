/*
 * Holds one connectivity flag, fixed at construction, that receivers read through
 * isNetworkConnected.
 */
package com.mivilin.gotowebinar.event;

public class NetworkChangeDetectionEvent {
    private boolean isNetworkConnected;

    public NetworkChangeDetectionEvent(boolean isNetworkConnected) {
        this.isNetworkConnected = isNetworkConnected;
    }

    public boolean isNetworkConnected() {
        return isNetworkConnected;
    }
}
