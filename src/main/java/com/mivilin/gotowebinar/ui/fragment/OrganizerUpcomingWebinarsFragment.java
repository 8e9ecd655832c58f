/*
 * Fetches the organizer's upcoming webinars through an Rx call on each start or pull to refresh.
 * It stores them in the model for filter() and shows a copy in the adapter. A progress bar covers
 * both a fetch and a join, and hideProgressBar picks the list or the empty view from the adapter's
 * row count. Join outcomes come back as bus events, which hide the progress bar and report
 * failures as toasts. A fetch still pending at onStop is dropped.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.IOrganizerJoinController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.event.join.JoinRESTFailedEvent;
import com.mivilin.gotowebinar.event.join.OrganizerJoinRESTSuccessfulEvent;
import com.mivilin.gotowebinar.event.join.WebinarNotInSessionEvent;
import com.mivilin.gotowebinar.model.api.IOrganizerUpcomingWebinarsModel;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetailsTime;
import com.mivilin.gotowebinar.networking.data.presession.RecurrenceType;
import com.mivilin.gotowebinar.service.api.IJoinBinder;
import com.mivilin.gotowebinar.telemetry.SchedulingEventBuilder;
import com.mivilin.gotowebinar.ui.activity.ScheduleWebinarActivity;
import com.mivilin.gotowebinar.ui.activity.WebinarSummaryActivity;
import com.mivilin.gotowebinar.ui.adapter.UpcomingWebinarsAdapter;
import com.squareup.otto.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the organizer's upcoming webinars. Tapping a webinar that is in session starts it for the
 * organizer (as a panelist, through {@link IOrganizerJoinController}); tapping any other opens its
 * {@link WebinarSummaryActivity}.
 */
public class OrganizerUpcomingWebinarsFragment extends BaseFragment implements UpcomingWebinarsAdapter.onActionTakenListener {

    /**
     * Children of the content ViewSwitcher: the empty view first, the list second.
     */
    private static final int NO_WEBINARS_VIEW_INDEX = 0;
    private static final int UPCOMING_WEBINARS_VIEW_INDEX = 1;
    /**
     * Passed together with 0 to the controller's fetch on every load.
     */
    private static final int MAX_WEBINAR_LIMIT = 100;

    @Inject
    IOutOfSessionController outOfSessionController;

    @Inject
    IOrganizerJoinController organizerJoinController;

    @Inject
    IOrganizerUpcomingWebinarsModel organizerUpcomingWebinarsModel;

    @Inject
    SchedulingEventBuilder schedulingEventBuilder;

    private SwipeRefreshLayout swipeRefreshLayout;
    private ViewSwitcher viewSwitcher;
    private ProgressBar progressBar;
    private UpcomingWebinarsAdapter upcomingWebinarsAdapter;
    /**
     * Created once in onCreate and cleared, not disposed, in onStop, so the same container takes
     * new subscriptions after a restart.
     */
    private CompositeDisposable fragmentCompositeDisposable;

    public static OrganizerUpcomingWebinarsFragment newInstance() {
        OrganizerUpcomingWebinarsFragment fragment = new OrganizerUpcomingWebinarsFragment();
        // Retaining keeps this instance and its injected fields across configuration changes; only
        // the views are rebuilt.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
        // The container must exist before the first onStart, whose load adds to it.
        fragmentCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        swipeRefreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_organizer_upcoming_webinars, container, false);
        progressBar = swipeRefreshLayout.findViewById(R.id.progress_bar);
        viewSwitcher = swipeRefreshLayout.findViewById(R.id.content_view_switcher);
        RecyclerView recyclerView = swipeRefreshLayout.findViewById(R.id.upcoming_webinars_fragment_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        upcomingWebinarsAdapter = new UpcomingWebinarsAdapter(getActivity(), new ArrayList<>(), this);
        recyclerView.setAdapter(upcomingWebinarsAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull to refresh only from the top of the list.
                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() <= 0) {
                    enableRefreshWebinarList();
                } else {
                    disableRefreshWebinarList();
                }
            }
        });
        // Pull to refresh reruns the same fetch, and hideProgressBar stops its spinner.
        swipeRefreshLayout.setOnRefreshListener(this::loadUpcomingWebinars);
        swipeRefreshLayout.findViewById(R.id.upcoming_webinars_schedule_button).setOnClickListener(
                view -> ScheduleWebinarActivity.start(getActivity(), RecurrenceType.SINGLE));
        return swipeRefreshLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loaded on every start, so a webinar scheduled, edited or cancelled meanwhile shows.
        loadUpcomingWebinars();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops a pending fetch so its callbacks never touch the views of a stopped fragment;
        // super.onStop has already unregistered the bus.
        fragmentCompositeDisposable.clear();
    }

    @Override
    public void inject() {
        ((GoToWebinarApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    /**
     * Keeps the webinars whose subject contains the text, off the model's list, and bolds the text
     * in the rows. An empty text shows them all.
     */
    public void filter(String lowerCaseText) {
        List<IWebinarDetails> webinars = organizerUpcomingWebinarsModel.getUpcomingWebinars();
        // Does nothing while the model has no list or the adapter is not yet built.
        if (webinars != null && upcomingWebinarsAdapter != null) {
            List<IWebinarDetailsTime> filteredWebinars = new ArrayList<>();
            for (IWebinarDetails webinarDetails : webinars) {
                // Only the subject is lowered, so the argument must already be lower case: "q3"
                // matches the subject "Q3 Review", but "Q3" matches nothing.
                if (webinarDetails.getSubject().toLowerCase().contains(lowerCaseText)) {
                    filteredWebinars.add(webinarDetails);
                }
            }
            upcomingWebinarsAdapter.updateWebinars(filteredWebinars, lowerCaseText);
        }
    }

    private void loadUpcomingWebinars() {
        showProgressBar();
        // Observed on the main thread because both callbacks touch views; keeping the subscription
        // in the container lets onStop drop it.
        fragmentCompositeDisposable.add(
                outOfSessionController.getUpcomingWebinarsForOrganizer(MAX_WEBINAR_LIMIT, 0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onUpcomingWebinarsReceived, this::onUpcomingWebinarsFetchFailed));
    }

    private void onUpcomingWebinarsReceived(List<IWebinarDetails> upcomingWebinars) {
        organizerUpcomingWebinarsModel.setUpcomingWebinars(upcomingWebinars);
        // The model keeps the list for filter(), and the adapter gets its own copy.
        upcomingWebinarsAdapter.updateWebinars(new ArrayList<>(upcomingWebinars));
        hideProgressBar();
    }

    private void onUpcomingWebinarsFetchFailed(Throwable error) {
        String message = error.getMessage();
        // Auth failures show no toast; they end in a forced logout.
        if (String.valueOf(IOutOfSessionController.FailureReason.NETWORK_ERROR).equals(message)) {
            Toast.makeText(getActivity(), R.string.message_network_not_available_dialog, Toast.LENGTH_SHORT).show();
        } else if (!String.valueOf(IOutOfSessionController.FailureReason.AUTH_FAILURE).equals(message)) {
            Toast.makeText(getActivity(), R.string.upcoming_webinars_fetch_failed, Toast.LENGTH_SHORT).show();
        }
        // Runs on every failure, so the spinner stops and the view shows whatever rows the adapter
        // still holds.
        hideProgressBar();
    }

    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        // Raised above its siblings so the list does not cover it.
        progressBar.bringToFront();
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        // Chooses by the adapter's current rows: no rows shows child 0, the empty view, and one or
        // more rows shows the list.
        viewSwitcher.setDisplayedChild(upcomingWebinarsAdapter.getItemCount() > 0
                ? UPCOMING_WEBINARS_VIEW_INDEX : NO_WEBINARS_VIEW_INDEX);
    }

    @Override
    public void onWebinarSelected(IWebinarDetailsTime webinarDetailsTime, int totalWebinars) {
        // The cast holds because the adapter here is fed only IWebinarDetails, by both loads and
        // filter().
        IWebinarDetails webinarDetails = (IWebinarDetails) webinarDetailsTime;
        if (webinarDetails.isInSession()) {
            // The spinner stays until one of the three join events below hides it.
            showProgressBar();
            organizerJoinController.joinByKey(webinarDetails.getWebinarKey(), webinarDetails.getOrganizerName(),
                    webinarDetails.getOrganizerEmail());
        } else {
            WebinarSummaryActivity.start(getActivity(), webinarDetails.getWebinarKey(), totalWebinars);
        }
    }

    @Subscribe
    public void onOrganizerJoinRESTSuccessful(OrganizerJoinRESTSuccessfulEvent event) {
        // Only the spinner ends here; this fragment does nothing else on success.
        hideProgressBar();
    }

    @Subscribe
    public void onWebinarNotInSession(WebinarNotInSessionEvent event) {
        // Ends the spinner started in onWebinarSelected and leaves the list as it was.
        hideProgressBar();
        Toast.makeText(getActivity(), R.string.webinar_not_in_session, Toast.LENGTH_LONG).show();
    }

    @Subscribe
    public void onOrganizerJoinRESTFailed(JoinRESTFailedEvent event) {
        hideProgressBar();
        // Only NETWORK_ERROR gets the network message; every other reason gets the generic one.
        Toast.makeText(getActivity(), event.getRESTFailureReason() == IJoinBinder.IJoinState.FailureReason.NETWORK_ERROR
                ? R.string.message_network_not_available_dialog : R.string.message_error_has_occurred, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void enableRefreshWebinarList() {
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void disableRefreshWebinarList() {
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onConnectToCalendarButtonUiUpdated() {
        // The organizer's list has no calendar row.
    }

    @Override
    public void onConnectToCalendarClicked() {
        // The organizer's list has no calendar row.
    }
}
