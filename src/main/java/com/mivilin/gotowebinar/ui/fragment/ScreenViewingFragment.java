/*
 * Hosts the remote screen view and forwards single taps to the activity. The host activity must
 * implement ScreenViewSingleTapListener. Once injection completes, the TensileImageView from
 * IScreenViewingDelegate gets the session background fill and is added to the ScreenViewingLayout.
 * Taps come from the layout through OnScreenUpdatedCallback. onDestroyView and onDetach undo the
 * view and listener links, in that order of the lifecycle.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvaro.commoncomponents.screenviewing.rendering.TensileImageView;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.delegate.api.IScreenViewingDelegate;
import com.mivilin.gotowebinar.di.component.SessionComponent;
import com.mivilin.gotowebinar.ui.view.ScreenViewingLayout;

import javax.inject.Inject;

public class ScreenViewingFragment extends BaseSessionFeatureFragment
        implements ScreenViewingLayout.OnScreenUpdatedCallback {

    @Inject
    IScreenViewingDelegate screenViewingDelegate;

    private ScreenViewingLayout screenView;
    private ScreenViewSingleTapListener listener;

    /**
     * Not retained, unlike the capture and survey fragments.
     */
    public static ScreenViewingFragment newInstance() {
        return new ScreenViewingFragment();
    }

    public interface ScreenViewSingleTapListener {
        void onSingleTapConfirmed();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails at attach time with a message naming the interface's simple name.
            listener = (ScreenViewSingleTapListener) activity;
        } catch (final ClassCastException castException) {
            throw new ClassCastException(activity.toString()
                    + " must implement "
                    + ScreenViewSingleTapListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_viewing, container, false);
        screenView = (ScreenViewingLayout) view.findViewById(R.id.screenviewing_layout);
        screenView.setCallBack(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching the delegate's image view matters: a View can have only one parent, so it must
        // leave this layout before a later view hierarchy can add it again. Clearing the callback
        // drops the layout's reference to this fragment.
        screenView.removeAllViews();
        screenView.setCallBack(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the activity reference so a detached fragment does not hold it.
        listener = null;
    }

    @Override
    protected void onServiceBound() {
        super.onServiceBound();
    }

    @Override
    public void inject(final SessionComponent sessionComponent) {
        sessionComponent.inject(this);
    }

    @Override
    protected void injectionComplete() {
        updateViews();
    }

    private void updateViews() {
        // A null view from the delegate leaves the layout empty, and nothing is added.
        final TensileImageView imageView = screenViewingDelegate.getView();
        if (imageView != null) {
            imageView.setFillColor(getActivity().getResources().getColor(R.color.session_background));
            screenView.addView(imageView);
        }
    }

    @Override
    public void onSingleTapConfirmed() {
        // Relays the tap to the activity and relies on the listener set in onAttach.
        listener.onSingleTapConfirmed();
    }
}
