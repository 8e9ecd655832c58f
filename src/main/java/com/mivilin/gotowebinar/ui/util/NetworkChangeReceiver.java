/*
 * Broadcast receiver that, on each broadcast, injects its dependencies from the application
 * component and posts on the bus a NetworkChangeDetectionEvent carrying the current network
 * availability.
 */
package com.mivilin.gotowebinar.ui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.event.NetworkChangeDetectionEvent;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Inject
    INetworkUtils networkUtils;

    @Inject
    Bus bus;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection must run before the fields are read, because they stay null until then.
        GoToWebinarApp.get(context).getAppComponent().inject(this);
        bus.post(new NetworkChangeDetectionEvent(networkUtils.isNetworkAvailable()));
    }
}
