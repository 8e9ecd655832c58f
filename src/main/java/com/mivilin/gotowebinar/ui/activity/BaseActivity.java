/*
 * Keeps each screen registered on the injected event bus only while it is started, from onStart to
 * onStop.
 */
package com.mivilin.gotowebinar.ui.activity;

import androidx.appcompat.app.AppCompatActivity;
import com.squareup.otto.Bus;
import javax.inject.Inject;

public abstract class BaseActivity extends AppCompatActivity {

    @Inject
    Bus bus;

    /**
     * Must set bus before onStart runs.
     */
    protected abstract void inject();

    @Override
    protected void onStart() {
        super.onStart();
        bus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        bus.unregister(this);
    }
}
