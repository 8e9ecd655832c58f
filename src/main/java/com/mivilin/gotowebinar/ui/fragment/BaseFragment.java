package com.mivilin.gotowebinar.ui.fragment;

import androidx.fragment.app.Fragment;
import com.squareup.otto.Bus;
import javax.inject.Inject;

public abstract class BaseFragment extends Fragment {

    @Inject
    Bus bus;

    public abstract void inject();

    @Override
    public void onStart() {
        super.onStart();
        bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(this);
    }
}
