/*
 * Shows the session's handouts in a list and acts on a tapped item according to its download
 * status: it starts a download after the storage permission is granted, opens a finished file, or
 * cancels a running download. The adapter is built once after injection and re-attached on each
 * view re-creation of the retained fragment. onResume and the handouts-updated event refresh file
 * presence and the empty-state layout.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.material.snackbar.Snackbar;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.di.component.SessionComponent;
import com.mivilin.gotowebinar.event.session.HandoutsUpdatedEvent;
import com.mivilin.gotowebinar.model.api.IHandoutsModel;
import com.mivilin.gotowebinar.networking.data.session.Handout;
import com.mivilin.gotowebinar.ui.adapter.HandoutsAdapter;
import com.mivilin.gotowebinar.ui.util.HandoutUtils;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import javax.inject.Inject;

public class HandoutsFragment extends BaseSessionFeatureFragment implements AdapterView.OnItemClickListener {
    @Inject
    IHandoutsModel handoutsModel;

    // ui items
    private LinearLayout handoutsContent;
    private LinearLayout handoutsUnavailableLayout;
    private ListView handoutsListView;
    private HandoutsAdapter handoutsAdapter;
    private RxPermissions permissions;
    private DownloadManager downloadManager;

    public static HandoutsFragment newInstance() {
        HandoutsFragment fragment = new HandoutsFragment();
        fragment.setRetainInstance(true);
        return fragment;
    }

    /**
     * RxPermissions needs the host activity, so it is recreated on every attach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        permissions = new RxPermissions(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_handouts, container, false);

        handoutsUnavailableLayout = view.findViewById(R.id.HandoutsUnavailableLayout);
        handoutsListView = view.findViewById(R.id.HandoutsList);
        handoutsContent = view.findViewById(R.id.handouts_content);
        // The DownloadManager is fetched again with each new view so it comes from the current
        // activity.
        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

        return view;
    }

    @Override
    protected void onServiceBound() {
        super.onServiceBound();
    }

    @Override
    public void inject(SessionComponent component) {
        component.inject(this);
    }

    @Override
    protected void injectionComplete() {
        setupAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Before injection the adapter is null, so this call then does nothing.
        checkIfHandoutsExist();
    }

    private void setupAdapter() {
        // The adapter survives view recreation on the retained fragment; only the first call
        // builds it, later calls re-attach it to the new list view. It holds the application
        // context, so no destroyed activity stays referenced.
        if (handoutsAdapter == null) {
            handoutsAdapter = new HandoutsAdapter(getActivity().getApplicationContext(), handoutsModel.getHandouts());
            checkIfHandoutsExist();
        }
        handoutsListView.setAdapter(handoutsAdapter);
        handoutsListView.setClickable(true);
        handoutsListView.setOnItemClickListener(this);
    }

    /**
     * Each handout re-checks its own file before the list is redrawn; the "unavailable" layout is
     * shown only when the model holds zero handouts.
     */
    private void checkIfHandoutsExist() {
        if (handoutsAdapter != null) {
            List<Handout> handouts = handoutsModel.getHandouts();
            for (Handout handout : handouts) {
                handout.checkIfFileExists();
            }

            handoutsAdapter.notifyDataSetChanged();
            handoutsUnavailableLayout.setVisibility(handoutsModel.getHandouts().size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Subscribe
    public void onHandoutsUpdated(HandoutsUpdatedEvent handoutsUpdatedEvent) {
        if (handoutsAdapter != null) {
            handoutsAdapter.notifyDataSetChanged();
        }
        handoutsUnavailableLayout.setVisibility(handoutsUpdatedEvent.getNumberOfHandouts() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Handout handout = handoutsAdapter.getItem(position);
        if (handout != null) {
            switch (handout.getDownloadStatus()) {
                case FAILED:
                case NOT_STARTED:
                    // The permission result arrives asynchronously, and the download starts only
                    // inside the subscriber when it is granted.
                    permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    HandoutUtils.downloadHandout(bus, downloadManager, handout, handoutsAdapter);
                                } else {
                                    // Below Android M a denial shows nothing; from M on, a false
                                    // rationale flag after a denial is taken to mean "never ask
                                    // again", so a Settings action is offered.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                            Snackbar.make(handoutsContent, getString(R.string.write_external_storage_permission_denied_with_never_ask_again), Snackbar.LENGTH_LONG)
                                                    .setAction(getString(R.string.settings),
                                                            v -> {
                                                                Intent intent = new Intent();
                                                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                // Builds the app-details URI from a resource string
                                                                // used as the scheme and the app's package name.
                                                                intent.setData(Uri.fromParts(getString(R.string.application_package), getActivity().getPackageName(), null));
                                                                startActivity(intent);
                                                            })
                                                    .show();
                                        } else { // else a "never ask again" is not set
                                            Snackbar.make(handoutsContent, getString(R.string.write_external_storage_permission_denied), Snackbar.LENGTH_LONG)
                                                    .show();
                                        }
                                    }
                                }
                            });
                    break;
                case DOWNLOAD_COMPLETE:
                case DONE:
                    HandoutUtils.openHandout(getActivity(), downloadManager, handout);
                    break;
                case DOWNLOADING:
                    // cancel the running download
                    downloadManager.remove(handout.getDownloadId());
                    // Marking the handout FAILED makes the next tap offer the download again.
                    handout.setDownloadStatus(Handout.DownloadStatus.FAILED);
                    handoutsAdapter.notifyDataSetChanged();
                    break;
                default:
                    //do nothing here
                    break;
            }
        }
    }
}
