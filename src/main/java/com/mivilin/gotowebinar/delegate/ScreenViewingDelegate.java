/*
 * Tracks whether a presenter's screen is being shown and hands out the view that renders it. setup
 * records the started and stopped state in the screen viewing model and posts matching bus events.
 * getView detaches the rendering view so a caller can place it, and getScreenBitmap reads the
 * current frame from the view that getView last returned.
 */
package com.mivilin.gotowebinar.delegate;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.pelvaro.commoncomponents.api.IScreenViewing;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.screenviewing.rendering.TensileImageView;
import com.mivilin.gotowebinar.delegate.api.IScreenViewingDelegate;
import com.mivilin.gotowebinar.event.session.ScreenViewingStartedEvent;
import com.mivilin.gotowebinar.event.session.ScreenViewingStoppedEvent;
import com.mivilin.gotowebinar.model.api.IScreenViewingModel;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.mivilin.gotowebinar.ui.util.ThreadUtils;
import com.squareup.otto.Bus;

public class ScreenViewingDelegate implements IScreenViewingDelegate {
    private ISession session;
    private IScreenViewingModel screenViewingModel;
    private Bus bus;
    private IScreenViewing screenViewing;
    private TensileImageView tensileImageView;
    private SessionEventBuilder sessionEventBuilder;

    public ScreenViewingDelegate(ISession session, IScreenViewingModel screenViewingModel, Bus bus, SessionEventBuilder sessionEventBuilder) {
        this.session = session;
        this.screenViewingModel = screenViewingModel;
        this.bus = bus;
        this.sessionEventBuilder = sessionEventBuilder;
    }

    @Override
    public void setup() {
        screenViewing = session.getScreenViewing();

        screenViewing.on("started", args -> {
            // The model flag is set before the pause, so anything reading it during
            // ThreadUtils.sleep(500L) already sees viewing as on; the started event and telemetry
            // follow the pause.
            screenViewingModel.setIsScreenViewingOn(true);
            ThreadUtils.sleep(500L);
            bus.post(new ScreenViewingStartedEvent());
            sessionEventBuilder.onScreenViewingStarted();
            return false;
        });

        screenViewing.on("stopped", args -> {
            screenViewingModel.setIsScreenViewingOn(false);
            bus.post(new ScreenViewingStoppedEvent());
            return false;
        });
    }

    @Override
    public TensileImageView getView() {
        tensileImageView = screenViewing.getView();
        // An Android view can have only one parent, so the view is removed from its current
        // container before it is returned for the caller to add elsewhere.
        if (tensileImageView != null && tensileImageView.getParent() != null) {
            ((ViewGroup) tensileImageView.getParent()).removeView(tensileImageView);
        }
        return tensileImageView;
    }

    @Override
    public Bitmap getScreenBitmap() {
        // Returns null until getView has returned a non-null view, because this reads the view
        // cached there.
        Bitmap bitmap = null;
        if (tensileImageView != null) {
            bitmap = tensileImageView.getScreenBitmap();
        }
        return bitmap;
    }
}
