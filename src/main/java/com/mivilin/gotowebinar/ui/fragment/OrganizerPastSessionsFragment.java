/*
 * Shows an organizer's past webinar sessions from the last year as a paged list, fetching 20 at a
 * time through the injected controller and keeping the accumulated list in the injected model.
 * onStart and pull-to-refresh request offset 0, which clears the adapter and later replaces the
 * model list. Scrolling to the last fully visible row requests the next page at an offset equal to
 * the adapter's item count, and that page is appended to the model. After each change the adapter
 * is refreshed from a copy of the model list. The loadingInProgress flag, set by showProgressBar
 * and cleared by hideProgressBar, stops a second page request while one is pending, and every
 * request subscription is cleared in onStop.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.model.api.IOrganizerPastSessionsModel;
import com.mivilin.gotowebinar.networking.data.IPastSessionDetails;
import com.mivilin.gotowebinar.networking.data.presession.RecurrenceType;
import com.mivilin.gotowebinar.ui.activity.ScheduleWebinarActivity;
import com.mivilin.gotowebinar.ui.adapter.PastSessionsAdapter;
import com.mivilin.gotowebinar.ui.util.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class OrganizerPastSessionsFragment extends BaseFragment implements PastSessionsAdapter.onActionTakenListener {

    /**
     * ViewSwitcher child indices: index 0 is shown whenever the adapter is empty, and index 1 when
     * it has rows.
     */
    private static final int LOADING_WEBINARS_VIEW_INDEX = 0;
    private static final int DISPLAY_PAST_WEBINARS = 1;
    /**
     * Page size sent as the request limit; paging offsets advance by however many rows arrived.
     */
    private static final int MAX_WEBINAR_LIMIT = 20;

    private ViewSwitcher viewSwitcher;
    private PastSessionsAdapter pastSessionsAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True from showProgressBar until hideProgressBar, so the scroll listener cannot request the
     * same page twice.
     */
    private boolean loadingInProgress;
    private ProgressBar progressBar;
    private ScrollView noWebinarsView;
    /**
     * Created once in onCreate and cleared in onStop, so a response arriving after the fragment
     * stops is not delivered.
     */
    private CompositeDisposable fragmentCompositeDisposable;
    /**
     * The host activity, cast in onAttach; it receives selections and scroll-direction events and
     * reports whether a search is running.
     */
    private onActionTakenListener listener;

    @Inject
    IOutOfSessionController outOfSessionController;
    @Inject
    IOrganizerPastSessionsModel organizerPastWebinarsModel;

    public static OrganizerPastSessionsFragment newInstance() {
        OrganizerPastSessionsFragment fragment = new OrganizerPastSessionsFragment();
        // A retained instance keeps the injected fields and disposable across configuration
        // changes, while onCreateView still rebuilds the views.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails at attach time if the host does not implement the listener, naming the
            // required interface in the message.
            listener = (OrganizerPastSessionsFragment.onActionTakenListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + onActionTakenListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inject() reads getActivity(), which is available here because onAttach has already run.
        inject();
        fragmentCompositeDisposable = new CompositeDisposable();
    }

    /**
     * @return return with the view hierarchy that backs this fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        swipeRefreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_organizer_past_webinars, container, false);
        progressBar = swipeRefreshLayout.findViewById(R.id.progress_bar);
        noWebinarsView = swipeRefreshLayout.findViewById(R.id.no_webinars_view);
        viewSwitcher = swipeRefreshLayout.findViewById(R.id.content_view_switcher);
        viewSwitcher.setInAnimation(getActivity(), android.R.anim.fade_in);
        viewSwitcher.setOutAnimation(getActivity(), android.R.anim.fade_out);
        RecyclerView recyclerView = swipeRefreshLayout.findViewById(R.id.past_webinars_fragment_recycler_view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts empty and gets this fragment as its listener, so selections and
        // refresh enabling come back here.
        pastSessionsAdapter = new PastSessionsAdapter(getActivity(), new ArrayList<>(), this);
        recyclerView.setAdapter(pastSessionsAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (listener != null) {
                    // A positive dy means scrolling down; zero or negative dy is reported as being
                    // in the middle.
                    if (dy > 0) {
                        listener.onPastWebinarsWebinarRecyclerViewReachedEnd();
                    } else {
                        listener.onPastWebinarsRecyclerViewInMiddle();
                    }
                    // With 20 rows loaded and row 19 fully visible, 19 == 20 - 1 triggers a load
                    // at offset 20. Paging is skipped during a search, because the adapter then
                    // holds a filtered list whose count is not a valid offset.
                    if (!loadingInProgress && linearLayoutManager.findLastCompletelyVisibleItemPosition() == pastSessionsAdapter.getItemCount() - 1 && !listener.isSearchInProgress()) {
                        loadMoreWebinars();
                    }
                    // Pull-to-refresh is allowed only when the first row is fully visible, or when
                    // no row is (position -1, such as an empty list).
                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() <= 0) {
                        enableRefreshWebinarList();
                    } else {
                        disableRefreshWebinarList();
                    }
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads from offset 0, replacing everything paged in so far.
                loadPastWebinarsForOrganizer(0);
            }
        });

        View scheduleButton = swipeRefreshLayout.findViewById(R.id.past_webinars_schedule_button);
        scheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScheduleWebinarActivity.start(getActivity(), RecurrenceType.SINGLE);
            }
        });

        return swipeRefreshLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start reloads only the first page, so pages loaded earlier are dropped when the
        // screen is shown again.
        loadPastWebinarsForOrganizer(0);
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear() rather than dispose() keeps the container usable, so the next onStart can add
        // new subscriptions.
        fragmentCompositeDisposable.clear();
    }

    /**
     * Injects dependencies
     */
    @Override
    public void inject() {
        ((GoToWebinarApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    /**
     * Update all the UI views using data from the model.
     */
    private void updateViews() {
        if (organizerPastWebinarsModel.getPastWebinars() != null) {
            // Passing a new list means the later addAll on the model's list does not change the
            // adapter's data directly.
            pastSessionsAdapter.updatePastSessions(new ArrayList<>(organizerPastWebinarsModel.getPastWebinars()));
        }
        switchContentLayout();
    }

    /**
     * Switches the visible ViewSwitcher child (one of two possible children) to the appropriate one (depending on
     * whether there are any organized webinars).
     */
    protected void switchContentLayout() {
        if (viewSwitcher != null) {
            // An adapter that is missing or empty also selects index 0.
            viewSwitcher.setDisplayedChild(pastSessionsAdapter != null && pastSessionsAdapter.getItemCount() > 0 ? DISPLAY_PAST_WEBINARS : LOADING_WEBINARS_VIEW_INDEX);
        }
    }

    protected void loadPastWebinarsForOrganizer(int offset) {
        showProgressBar();
        // Offset 0 is a fresh load, so the old rows are removed before the first page arrives.
        if (offset == 0) {
            pastSessionsAdapter.clearWebinars();
        }
        // Start date is one year before now
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        String startDate = TimeUtils.calendarToISO8601(calendar);
        // Replace the UTC offset with "Z"
        startDate = startDate.replace("+0000", "Z");

        // End date is now
        String endDate = TimeUtils.calendarToISO8601(Calendar.getInstance());
        endDate = endDate.replace("+0000", "Z");

        // The result is observed on the main thread because the callbacks touch views. The offset
        // is captured so the callback knows whether to replace the list or append to it.
        fragmentCompositeDisposable.add(
                outOfSessionController.getPastSessionsForOrganizer(startDate, endDate, MAX_WEBINAR_LIMIT, offset)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                pastWebinars -> {
                                    onPastWebinarsReceived(pastWebinars, offset);
                                },
                                error -> onPastWebinarsFetchFailed(error)
                        )
        );
    }

    protected void loadMoreWebinars() {
        // The offset is the number of rows shown; for example, 40 rows request offset 40.
        loadPastWebinarsForOrganizer(pastSessionsAdapter.getItemCount());
    }

    protected void showProgressBar() {
        loadingInProgress = true;
        progressBar.setVisibility(View.VISIBLE);
        // Draws the spinner above the other children of the layout.
        progressBar.bringToFront();
        noWebinarsView.setVisibility(View.GONE);
    }

    protected void hideProgressBar() {
        loadingInProgress = false;
        // Stops the swipe indicator too, whether the load came from a refresh, onStart or paging.
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        // The empty-state view, hidden at the start of each load, comes back only when the model
        // holds no sessions.
        if (organizerPastWebinarsModel.getPastWebinars() == null || organizerPastWebinarsModel.getPastWebinars().size() <= 0) {
            noWebinarsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPastSessionSelected(IPastSessionDetails webinarDetails, int position) {
        listener.onPastSessionSelected(webinarDetails, position);
    }

    @Override
    public void enableRefreshWebinarList() {
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void disableRefreshWebinarList() {
        swipeRefreshLayout.setEnabled(false);
    }

    public void filter(final String query) {
        // Filters the model's full list, not the adapter's, so a shorter query can bring rows
        // back. Matching runs on an io thread, and the result is applied on the main thread.
        if (organizerPastWebinarsModel != null && organizerPastWebinarsModel.getPastWebinars() != null) {
            Observable.just(organizerPastWebinarsModel.getPastWebinars())
                    .subscribeOn(Schedulers.io())
                    .flatMapIterable(new Function<List<IPastSessionDetails>, Iterable<IPastSessionDetails>>() {
                        @Override
                        public Iterable<IPastSessionDetails> apply(List<IPastSessionDetails> webinars) throws Exception {
                            return webinars;
                        }
                    })
                    .filter(webinarDetails -> webinarDetails.getWebinarName().toLowerCase().contains(query.toLowerCase()))
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            filteredList -> pastSessionsAdapter.updatePastSessions(new ArrayList<IPastSessionDetails>(filteredList), query),
                            error -> Log.getStackTraceString(error)
                    );
        }
    }

    private void onPastWebinarsReceived(List<IPastSessionDetails> pastSessions, int offset) {
        // Offset 0 replaces the model's list with the received page.
        if (offset == 0) {
            organizerPastWebinarsModel.setPastWebinars(pastSessions);
            updateViews();
        } else {
            // An empty later page leaves the model and adapter unchanged. A non-empty one is
            // appended in place to the list the model returned, which is then stored back.
            if (pastSessions.size() > 0) {
                List<IPastSessionDetails> existingWebinars = organizerPastWebinarsModel.getPastWebinars();
                existingWebinars.addAll(pastSessions);
                organizerPastWebinarsModel.setPastWebinars(existingWebinars);
                updateViews();
            }
        }
        // Runs in every case so loadingInProgress is cleared and more pages can be requested.
        hideProgressBar();
    }

    private void onPastWebinarsFetchFailed(Throwable error) {
        String message = error.getMessage();
        // An auth failure shows no toast. A network-error message or an IOException shows the
        // network message, and anything else shows the generic error.
        if (!String.valueOf(IOutOfSessionController.FailureReason.AUTH_FAILURE).equals(message)) {
            if (String.valueOf(IOutOfSessionController.FailureReason.NETWORK_ERROR).equals(message) || error instanceof IOException) {
                Toast.makeText(getActivity(), getString(R.string.message_network_not_available_dialog), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.message_error_has_occurred), Toast.LENGTH_SHORT).show();
            }
        }
        // Refreshes from whatever the model already holds, so a failed page keeps earlier rows.
        updateViews();
        hideProgressBar();
    }

    /**
     * Must be implemented by the host activity; isSearchInProgress returning true blocks paging.
     */
    public interface onActionTakenListener {

        void onPastWebinarsWebinarRecyclerViewReachedEnd();

        void onPastWebinarsRecyclerViewInMiddle();

        void onPastSessionSelected(IPastSessionDetails pastSessionSelected, int position);

        boolean isSearchInProgress();
    }
}
