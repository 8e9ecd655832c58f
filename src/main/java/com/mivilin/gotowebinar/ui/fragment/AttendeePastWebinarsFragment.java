/*
 * Shows the attendee's past webinars as a paged, pull-to-refresh list. loadPastWebinars asks the
 * controller for up to 20 webinars between three months ago and an upper date.
 * onPastWebinarsReceived stores the results and the oldest fetched time in the model, and
 * updateViews copies the model's list into the adapter and picks the ViewSwitcher child to show. A
 * skip count of zero restarts from now and replaces the list, while any other value appends the
 * next older page. showProgress and hideProgress toggle loadingInProgress, which stops scrolling
 * from starting a second fetch. The host must implement the network listener, and network changes
 * arrive through an Otto subscription.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.auth.AuthFailedException;
import com.mivilin.gotowebinar.controller.api.IAttendeeOutOfSessionController;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.event.NetworkChangeDetectionEvent;
import com.mivilin.gotowebinar.model.api.IAttendeePastWebinarsModel;
import com.mivilin.gotowebinar.networking.data.AttendeeGetPastWebinarsResponse;
import com.mivilin.gotowebinar.networking.data.AttendeePastWebinarDetails;
import com.mivilin.gotowebinar.networking.data.AttendeeWebinarDetails;
import com.mivilin.gotowebinar.networking.data.api.IAttendeePastWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetailsTime;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.ui.activity.AttendeePastSessionSummaryActivity;
import com.mivilin.gotowebinar.ui.activity.LoggedInAttendeeHomeScreenActivity;
import com.mivilin.gotowebinar.ui.adapter.AttendeePastWebinarsAdapter;
import com.mivilin.gotowebinar.ui.adapter.UpcomingWebinarsAdapter;
import com.mivilin.gotowebinar.ui.util.TimeUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class AttendeePastWebinarsFragment extends BaseFragment implements
        UpcomingWebinarsAdapter.onActionTakenListener {

    public static final String TAG = "com.mivilin.gotowebinar.ui.fragment.AttendeePastWebinarsFragment";

    @Inject
    IAttendeeOutOfSessionController attendeeOutOfSessionController;
    @Inject
    IOutOfSessionController outOfSessionController;
    @Inject
    IAttendeePastWebinarsModel attendeePastWebinarsModel;
    @Inject
    ISchedulerProvider schedulerProvider;
    @Inject
    INetworkUtils networkUtils;

    /**
     * Page size passed as the limit on every request, whether a fresh load or a scroll-triggered
     * one.
     */
    private static final int MAX_WEBINAR_LIMIT = 20;
    /**
     * Child positions inside the ViewSwitcher: the empty-or-failed message is child 0 and the list
     * is child 1. These must match the layout's child order.
     */
    private static final int NO_WEBINARS_VIEW_INDEX = 0;
    private static final int PAST_WEBINARS_VIEW_INDEX = 1;
    private ProgressBar progressBar;
    private AttendeePastWebinarsAdapter pastWebinarsAdapter;
    /**
     * True from subscription until the request terminates. The scroll listener checks it so a page
     * request isn't started while another is running.
     */
    private boolean loadingInProgress;
    private TextView webinarsFetchFailedTextView;
    private ViewSwitcher viewSwitcher;
    /**
     * Host activity, cast in onAttach, used to show and dismiss the offline snackbar.
     */
    private LoggedInAttendeeWebinarsFragment.onNetworkChangedListener listener;
    private SwipeRefreshLayout swipeRefreshLayout;

    public AttendeePastWebinarsFragment() {
        // Required empty public constructor
    }

    public static AttendeePastWebinarsFragment newInstance() {
        AttendeePastWebinarsFragment fragment = new AttendeePastWebinarsFragment();
        // Retained across configuration changes, so the injected collaborators and non-view fields
        // outlive activity recreation.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView reads the model. It needs getActivity()
        // to reach the application component.
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails fast with a message naming the required interface when the host doesn't
            // implement it.
            listener = (LoggedInAttendeeWebinarsFragment.onNetworkChangedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + LoggedInAttendeeWebinarsFragment.onNetworkChangedListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        swipeRefreshLayout = (SwipeRefreshLayout) inflater.inflate(
                R.layout.fragment_attendee_past_webinars, container, false);
        progressBar = swipeRefreshLayout.findViewById(R.id.progress_bar);
        webinarsFetchFailedTextView = swipeRefreshLayout.findViewById(R.id.webinars_empty_or_failed_text);
        viewSwitcher = swipeRefreshLayout.findViewById(R.id.content_view_switcher);

        viewSwitcher.setInAnimation(getActivity(), android.R.anim.fade_in);
        viewSwitcher.setOutAnimation(getActivity(), android.R.anim.fade_out);

        RecyclerView webinarsList = swipeRefreshLayout.findViewById(R.id.attendee_past_webinars_fragment);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        webinarsList.setLayoutManager(linearLayoutManager);

        pastWebinarsAdapter = new AttendeePastWebinarsAdapter(getActivity(), new ArrayList<>(),
                this);
        webinarsList.setAdapter(pastWebinarsAdapter);
        // When the model already holds a list, for example after the view is recreated, it is
        // shown at once without a new request.
        if (attendeePastWebinarsModel.getPastWebinars() != null) {
            updateViews(true);
        }
        webinarsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fetches the next page only when no request is running, the model reports more
                // data, and the last item is fully visible. The adapter's current size becomes the
                // skip count.
                if (!loadingInProgress && !attendeePastWebinarsModel.isAttendeePastWebinarsListFullyLoaded() &&
                        linearLayoutManager.findLastCompletelyVisibleItemPosition() == pastWebinarsAdapter.getItemCount() - 1) {
                    loadMoreWebinars();
                }

                // Pull-to-refresh is allowed only while no item past the first is the first fully
                // visible one, so swiping down mid-list scrolls instead of refreshing.
                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                    disableRefreshWebinarList();
                } else {
                    enableRefreshWebinarList();
                }
            }
        });

        // A refresh uses skip count 0, which clears the list and restarts from the current time.
        swipeRefreshLayout.setOnRefreshListener(() -> loadPastWebinars(0));
        return swipeRefreshLayout;
    }

    @Override
    public void onConnectToCalendarButtonUiUpdated() {
        // Not needed for past webinars fragment
    }

    @Override
    public void onConnectToCalendarClicked() {
        // Not needed for past webinars fragment
    }

    @Override
    public void onWebinarSelected(IWebinarDetailsTime webinarDetailsTime, int webinarIndex) {
        // Checks connectivity before opening the summary screen and shows the offline snackbar
        // instead when there is none.
        if (!networkUtils.isNetworkAvailable()) {
            listener.showNetworkNotAvailableSnackbar();
            return;
        }
        // The adapter must hand back past-webinar details here; any other IWebinarDetailsTime
        // would fail this cast.
        IAttendeePastWebinarDetails details = (IAttendeePastWebinarDetails) webinarDetailsTime;
        AttendeePastSessionSummaryActivity.start(getContext(), details, webinarIndex);
    }

    @Override
    public void enableRefreshWebinarList() {
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void disableRefreshWebinarList() {
        swipeRefreshLayout.setEnabled(false);
    }

    @Subscribe
    public void onNetworkChangeDetected(NetworkChangeDetectionEvent networkChangeDetectionEvent) {
        if (networkChangeDetectionEvent.isNetworkConnected()) {
            listener.dismissNetworkNotAvailableSnackbar();
            // On reconnect, fetches the first page only if the model has never received a list. An
            // existing list is kept as is.
            if (attendeePastWebinarsModel != null && attendeePastWebinarsModel.getPastWebinars() == null) {
                loadPastWebinars(0);
            }
        } else {
            listener.showNetworkNotAvailableSnackbar();
        }
    }

    private void loadPastWebinars(int skipCount) {
        if (networkUtils.isNetworkAvailable()) {
            listener.dismissNetworkNotAvailableSnackbar();
            // A fresh load empties the adapter and forgets the oldest fetched time, so the upper
            // bound below falls back to now.
            if (skipCount == 0) {
                pastWebinarsAdapter.clearWebinars();
                attendeePastWebinarsModel.setOldestWebinarFetchedTime(null);
            }

            // The lower bound is three months before the current time for the first page and every
            // later one.
            Calendar fromCalendar = Calendar.getInstance();
            fromCalendar.add(Calendar.MONTH, -3);

            String fromDate = TimeUtils.calendarToISO8601(fromCalendar);
            // Use the oldest date fetched from a previous fetch if available
            String maxDate = attendeePastWebinarsModel.getOldestWebinarFetchedTime();
            // Paging walks back in time: the previous response's range start becomes this
            // request's upper bound. For example, if the first page returned a range starting at
            // date D, scrolling to the end requests from three months ago up to D.
            if (maxDate == null) {
                Calendar maxCalendar = Calendar.getInstance();
                maxDate = TimeUtils.calendarToISO8601(maxCalendar);
            }

            // Results are observed on the UI scheduler so the callbacks can touch views.
            // doAfterTerminate hides the progress after either the success or the error callback.
            attendeeOutOfSessionController.getPastWebinars(fromDate, maxDate, MAX_WEBINAR_LIMIT)
                    .observeOn(schedulerProvider.ui())
                    .doOnSubscribe(disposable -> showProgress())
                    .doAfterTerminate(() -> hideProgress())
                    .subscribe(response -> onPastWebinarsReceived(response, skipCount),
                            this::onPastWebinarsFetchFailed);
        } else {
            hideProgress();
            listener.showNetworkNotAvailableSnackbar();
        }
    }

    private void onPastWebinarsReceived(final AttendeeGetPastWebinarsResponse pastWebinarsResponse, int skipCount) {
        attendeePastWebinarsModel.setPastWebinarsResultType(pastWebinarsResponse.getResultType());

        AttendeeWebinarDetails.Range range = pastWebinarsResponse.getRange();
        String nextFetchMaxDate = null;
        // A response without a range stores null, so the next page request uses the current time
        // as its upper bound.
        if (range != null) {
            nextFetchMaxDate = range.getFromDate();
        }
        attendeePastWebinarsModel.setOldestWebinarFetchedTime(nextFetchMaxDate);
        List<AttendeePastWebinarDetails> newlyFetchedWebinars = pastWebinarsResponse.getAttendeePastWebinarDetailsList();
        // The first page resets the model's list even when the response is empty, so the
        // no-webinars message can appear. Later pages change nothing unless they bring at least
        // one webinar.
        if (skipCount == 0) {
            attendeePastWebinarsModel.initializePastWebinars();
            attendeePastWebinarsModel.addPastWebinars(newlyFetchedWebinars);
            updateViews(true);
        } else {
            // Only add newly fetched webinars to existing list if there is some data
            // and if it is not the first fetch (which will be represented by a skip count of 0)
            if (newlyFetchedWebinars != null && newlyFetchedWebinars.size() > 0) {
                attendeePastWebinarsModel.addPastWebinars(newlyFetchedWebinars);
                updateViews(true);
            }
        }
    }

    private void onPastWebinarsFetchFailed(final Throwable error) {
        // An expired token sends the user to re-authentication, but only while the fragment is
        // attached, since the host activity is cast to reach that call.
        if (error instanceof AuthFailedException &&
                ((AuthFailedException) error).getFailureReason() == IAuthController.AuthFailureReason.TOKEN_EXPIRED
                && isAdded()) {
            ((LoggedInAttendeeHomeScreenActivity) getActivity()).startAttendeeSignUpActivityForReAuthentication();
        }
        // Runs for every error and passes false, so an empty list shows the fetch-failed text
        // rather than the no-webinars text.
        updateViews(false);
    }

    private void updateViews(boolean isFetchSuccessful) {
        // The model's list is copied into a new ArrayList before it reaches the adapter. A null
        // list leaves the adapter as it is.
        Collection pastWebinars = attendeePastWebinarsModel.getPastWebinars();
        if (pastWebinars != null) {
            pastWebinarsAdapter.updateWebinars(new ArrayList(pastWebinars));
        }
        switchContentLayout(isFetchSuccessful);
    }

    /**
     * Shows the list child whenever the adapter has items, even after a failed fetch. Only an
     * empty adapter switches to the message child.
     */
    private void switchContentLayout(boolean isFetchSuccessful) {
        // Member variable can be null when views are not yet created or have already been destroyed
        if (viewSwitcher != null && pastWebinarsAdapter != null
                && pastWebinarsAdapter.getItemCount() > 0) {
            viewSwitcher.setDisplayedChild(PAST_WEBINARS_VIEW_INDEX);
        } else if (viewSwitcher != null) {
            viewSwitcher.setDisplayedChild(NO_WEBINARS_VIEW_INDEX);
            // Show a different message if fetching the data failed
            webinarsFetchFailedTextView.setText(isFetchSuccessful ? R.string.no_past_webinars_for_attendee
                    : R.string.upcoming_webinars_fetch_failed);
        }
    }

    private void loadMoreWebinars() {
        // The adapter's item count is the skip count, so a non-empty list makes this an append.
        // With no items it acts as a fresh load.
        loadPastWebinars(pastWebinarsAdapter.getItemCount());
    }

    private void showProgress() {
        loadingInProgress = true;
        progressBar.setVisibility(View.VISIBLE);
        // Hides the whole content switcher while loading, so only the progress bar is visible.
        viewSwitcher.setVisibility(View.GONE);
    }

    private void hideProgress() {
        loadingInProgress = false;
        progressBar.setVisibility(View.GONE);
        viewSwitcher.setVisibility(View.VISIBLE);
        // Also stops the pull-to-refresh spinner, whichever path started the load.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void inject() {
        // Needs an attached activity whose application is GoToWebinarApp, and fills the @Inject
        // fields from its app component.
        GoToWebinarApp app = (GoToWebinarApp) getActivity().getApplication();
        app.getAppComponent().inject(this);
    }
}
