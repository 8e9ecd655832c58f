package com.mivilin.gotowebinar.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.mivilin.gotowebinar.di.component.SessionComponent;
import com.mivilin.gotowebinar.service.SessionService;
import com.mivilin.gotowebinar.service.api.ISessionBinder;
import com.mivilin.gotowebinar.ui.api.ISessionUi;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Base class for fragments that provide session features (audio, etc)
 */
public abstract class BaseSessionFeatureFragment extends Fragment
{
    /**
     * Set when the service connects and never cleared on disconnect, so it can still point at an
     * old binder after the service goes away.
     */
    protected ISessionBinder sessionService;

    @Inject
    Bus bus;

    /**
     * Guards against running the bound setup twice if the connection callback fires again while
     * already bound.
     */
    private boolean isBound;

    private boolean isRegistered;

    private ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service)
        {
            SessionService.SessionBinder binder = (SessionService.SessionBinder) service;
            sessionService = binder.getService();

            // Skips setup once the fragment is detached, because onServiceBound and injection need
            // a live activity.
            if (getActivity() != null && !isBound)
            {
                isBound = true;
                onServiceBound();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0)
        {
            //no-op
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails early on attach so a host without ISessionUi is caught at once rather than when
        // the session UI is first used.
        if (!(activity instanceof ISessionUi)) {
            throw new ClassCastException(activity.toString()
                    + " must implement ISessionUi");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        SessionService.bind(getActivity(), serviceConnection, "com.mivilin.gotowebinar.action.BIND_SESSION");
    }

    @Override
    public void onStop() {
        super.onStop();

        Activity activity = getActivity();
        // Only a registered fragment is on the bus, so unregistering otherwise would throw. The
        // binding asked for in onStart is released even when its callback has not come yet.
        if (activity != null) {
            if (isRegistered) {
                bus.unregister(this);
                isRegistered = false;
            }
            activity.unbindService(serviceConnection);
            isBound = false;
        }
    }

    protected void onServiceBound() {
        // 20 attempts at 50 ms each give the session graph roughly one second to initialize before
        // giving up silently.
        onServiceBound(20);
    }

    // Retries every 50 ms until the session graph is initialized or attempts run out
    private void onServiceBound(final int remainingAttempts) {
        // A retry left from before onStop, or from an earlier start, does nothing.
        if (!isBound || isRegistered) {
            return;
        }
        if (sessionService.isGraphInitialized()) {
            injectAndRegister();
        } else if (remainingAttempts > 0) {
            // The Handler binds to the calling thread's looper, so retries run on the same thread
            // as the connection callback.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onServiceBound(remainingAttempts - 1);
                }
            }, 50);
        }
    }

    protected void injectAndRegister() {
        SessionComponent sessionComponent = sessionService.getSessionComponent();
        // Base fields such as the bus are injected first, then the subclass injects its own, and
        // only then is the fragment registered so handlers never see unset fields.
        sessionComponent.inject(this);
        inject(sessionComponent);

        bus.register(this);
        isRegistered = true;

        injectionComplete();
    }

    public abstract void inject(SessionComponent sessionComponent);

    protected abstract void injectionComplete();
}
