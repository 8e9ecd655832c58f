/*
 * Base for app-component fragments: each gets its bus injected on attach and listens to it only
 * while started.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import com.mivilin.gotowebinar.GoToWebinarApp;
import com.squareup.otto.Bus;
import javax.inject.Inject;

public abstract class BaseFragment extends Fragment {

    @Inject
    Bus bus;

    public abstract void inject();

    /**
     * Gives every fragment its bus, also those whose own inject() does nothing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        GoToWebinarApp.get(context).getAppComponent().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so the @Subscribe methods of subclasses get
        // no events while stopped.
        bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(this);
    }
}
