/*
 * Shows the signed-in attendee's webinars for the next three months, with a calendar-permission
 * banner, a permission button and an empty or failed message. onCreate injects dependencies,
 * onAttach requires the host activity to implement the network listener, onCreateView builds the
 * views and adapter, and each onStart reloads the list. Every load goes through the out-of-session
 * controller as an Rx single collected in one CompositeDisposable, which onStop clears. With
 * calendar permission, calendar events are merged in and organizer names come from cached mappings
 * or arrive later as Otto events.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.Manifest.permission;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.auth.AuthFailedException;
import com.mivilin.gotowebinar.controller.api.IAttendeeOutOfSessionController;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.ICalendarEventController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.environment.auth.IADSSOEnvironment;
import com.mivilin.gotowebinar.event.NetworkChangeDetectionEvent;
import com.mivilin.gotowebinar.event.pre_session.OrganizerNameReceivedEvent;
import com.mivilin.gotowebinar.model.api.IAttendeeUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.ICalendarUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.IOrganizerDetailsModel;
import com.mivilin.gotowebinar.networking.data.CalendarWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.api.ICalendarWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetailsTime;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.ui.activity.CalendarUpcomingWebinarDetailsActivity;
import com.mivilin.gotowebinar.ui.activity.LoggedInAttendeeHomeScreenActivity;
import com.mivilin.gotowebinar.ui.adapter.AttendeeUpcomingWebinarsAdapter;
import com.mivilin.gotowebinar.ui.adapter.UpcomingWebinarsAdapter;
import com.mivilin.gotowebinar.ui.util.IPermissionHelper;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as both the adapter's action listener and the click listener for the banner and permission
 * buttons, so each callback here can be reached from list rows or from the layout.
 */
public class AttendeeUpcomingWebinarsFragment extends BaseFragment implements UpcomingWebinarsAdapter.onActionTakenListener, View.OnClickListener {

    /**
     * ViewSwitcher child indices: child 0 holds the empty-or-failed icon and text, child 1 holds
     * the webinar list.
     */
    private static final int NO_WEBINARS_VIEW_INDEX = 0;
    private static final int UPCOMING_WEBINARS_VIEW_INDEX = 1;
    public static final String TAG = "AttendeeUpcomingWebinarsFragment";
    /**
     * Created in onCreateView, so updateWebinars, the organizer-name updates and the first-row
     * refreshes must run after the view exists.
     */
    private AttendeeUpcomingWebinarsAdapter upcomingWebinarsAdapter;
    /**
     * Created once in onCreate and cleared, not disposed, in onStop, so each later onStart can
     * still add new loads to it.
     */
    private CompositeDisposable fragmentCompositeDisposable;
    /**
     * The host activity, cast in onAttach; used only to show or dismiss the network-unavailable
     * snackbar.
     */
    private LoggedInAttendeeWebinarsFragment.onNetworkChangedListener listener;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RxPermissions permissions;
    private ViewSwitcher viewSwitcher;
    private TextView webinarsFetchFailedTextView;
    private ProgressBar progressBar;
    private Button calendarPermissionButton;
    private View calendarPermissionRequestLayout;
    private ImageView calendarPermissionStatusIcon;

    @Inject
    IAttendeeUpcomingWebinarsModel attendeeUpcomingWebinarsModel;

    @Inject
    ICalendarUpcomingWebinarsModel calendarUpcomingWebinarsModel;

    @Inject
    IOrganizerDetailsModel organizerDetailsModel;

    @Inject
    IAuthController authController;

    @Inject
    INetworkUtils networkUtils;

    @Inject
    ISchedulerProvider schedulerProvider;

    @Inject
    IPermissionHelper permissionHelper;

    @Inject
    IADSSOEnvironment authEnvironment;

    @Inject
    IAttendeeOutOfSessionController attendeeOutOfSessionController;

    @Inject
    IOutOfSessionController outOfSessionController;

    /**
     * setRetainInstance(true) keeps this instance, with its injected fields and disposable, across
     * configuration changes, while the views are rebuilt in onCreateView.
     */
    public static AttendeeUpcomingWebinarsFragment newInstance() {
        AttendeeUpcomingWebinarsFragment fragment = new AttendeeUpcomingWebinarsFragment();
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentCompositeDisposable = new CompositeDisposable();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // RxPermissions is bound to the host activity, so it is rebuilt on every attach.
        permissions = new RxPermissions(getActivity());
        // Fails at attach time with a message naming the required interface, rather than failing
        // later on the first snackbar call.
        try {
            listener = (LoggedInAttendeeWebinarsFragment.onNetworkChangedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement "
                    + LoggedInAttendeeWebinarsFragment.onNetworkChangedListener.class.getSimpleName());
        }
    }

    /**
     * The model keeps the fetched list, and the adapter gets its own ArrayList copy, so the
     * adapter never holds the model's list object.
     */
    private void updateWebinars(List<CalendarWebinarDetails> webinarDetails) {
        attendeeUpcomingWebinarsModel.setUpcomingWebinars(webinarDetails);
        upcomingWebinarsAdapter.updateWebinars(
                new ArrayList<>(attendeeUpcomingWebinarsModel.getUpcomingWebinars()));
    }

    /**
     * While loading, only the spinner shows; hideProgress restores the content and then decides
     * again whether the permission button should appear.
     */
    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        viewSwitcher.setVisibility(View.GONE);
        calendarPermissionButton.setVisibility(View.GONE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
        viewSwitcher.setVisibility(View.VISIBLE);
        // Stops the pull-to-refresh spinner whether the load started from a swipe, from onStart or
        // from a network change.
        swipeRefreshLayout.setRefreshing(false);
        updateCalendarPermissionUi();
    }

    /**
     * Runs in doOnSuccess, before the subscriber stores the list. An empty result shows child 0,
     * and its icon depends on the permission: granted gives the no-calendar-webinars image, not
     * granted gives the calendar-permission image.
     */
    private void updateViewSwitcher(List<CalendarWebinarDetails> webinars) {
        if (webinars.size() > 0) {
            viewSwitcher.setDisplayedChild(UPCOMING_WEBINARS_VIEW_INDEX);
        } else {
            viewSwitcher.setDisplayedChild(NO_WEBINARS_VIEW_INDEX);
            webinarsFetchFailedTextView
                    .setText(R.string.no_webinars_for_attendee_after_calendar_permission);

            if (permissionHelper.isPermissionGranted(permission.READ_CALENDAR)) {
                calendarPermissionStatusIcon.setImageDrawable(
                        getActivity().getResources().getDrawable(R.drawable.no_calendar_webinars));
            } else {
                calendarPermissionStatusIcon.setImageDrawable(
                        getActivity().getResources().getDrawable(R.drawable.ic_calendar_permission));
            }
        }
    }

    /**
     * An expired token sends the user to re-authentication through the host activity, and other
     * auth failures show no message of their own. A non-auth error whose message equals the
     * NETWORK_ERROR reason shows a toast. The isAdded checks skip activity work once the fragment
     * is detached.
     */
    private void handleWebinarsFetchFailed(Throwable throwable) {
        if (throwable instanceof AuthFailedException) {
            if (((AuthFailedException) throwable).getFailureReason()
                    == IAuthController.AuthFailureReason.TOKEN_EXPIRED) {
                if (isAdded()) {
                    ((LoggedInAttendeeHomeScreenActivity) getActivity())
                            .startAttendeeSignUpActivityForReAuthentication();
                }
            }
        } else {
            final String errorMessage = throwable.getMessage();
            if (errorMessage != null
                    && errorMessage.equals(IAttendeeOutOfSessionController.FailureReason.NETWORK_ERROR)) {
                if (isAdded()) {
                    Toast.makeText(getActivity(), R.string.check_network_and_try_again,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Every failure path, including re-authentication, ends on child 0 with the fetch-failed
        // text.
        viewSwitcher.setDisplayedChild(NO_WEBINARS_VIEW_INDEX);
        webinarsFetchFailedTextView.setText(getString(R.string.upcoming_webinars_fetch_failed));
    }

    /**
     * Walks the calendar model's list. A webinar whose key already has a stored name gets that
     * name, and adapter row i is rebound. Any other key triggers a request, whose answer arrives
     * as an OrganizerNameReceivedEvent.
     */
    private void updateCalendarWebinarsWithOrganizerNames() {
        for (int i = 0; i < calendarUpcomingWebinarsModel.getUpcomingWebinars().size(); i++) {
            ICalendarWebinarDetails webinar = (ICalendarWebinarDetails)
                    calendarUpcomingWebinarsModel.getUpcomingWebinars().get(i);

            if (!organizerDetailsModel.getAllStoredOrganizerNameMappings()
                    .containsKey(webinar.getWebinarKey())) {
                // Fetch organizer name for that webinarID from API.
                outOfSessionController.getOrganizerNameByKey(webinar.getWebinarKey());
            } else {
                webinar.setOrganizerName(organizerDetailsModel
                        .getAllStoredOrganizerNameMappings().get(webinar.getWebinarKey()));
                upcomingWebinarsAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Runs after onCreateView, so the banner view exists. The list reloads each time the fragment
     * starts, and the banner slides in only while calendar permission is missing.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadUpcomingWebinars();
        if (!permissionHelper.isPermissionGranted(permission.READ_CALENDAR)) {
            Animation bounceAnim = AnimationUtils
                    .loadAnimation(getContext().getApplicationContext(), R.anim.slide_down);
            calendarPermissionRequestLayout.setVisibility(View.VISIBLE);
            calendarPermissionRequestLayout.startAnimation(bounceAnim);
        } else {
            calendarPermissionRequestLayout.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // The layout's root must be a SwipeRefreshLayout for this cast, and every other view is
        // looked up beneath it.
        swipeRefreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_attendee_upcoming_webinars,
                container, false);
        progressBar = swipeRefreshLayout.findViewById(R.id.progress_bar);

        calendarPermissionStatusIcon = swipeRefreshLayout.findViewById(R.id.calendar_icon);
        webinarsFetchFailedTextView = swipeRefreshLayout
                .findViewById(R.id.webinars_empty_or_failed_text);

        calendarPermissionButton = swipeRefreshLayout
                .findViewById(R.id.calendar_permission_button);
        calendarPermissionButton.setOnClickListener(this);
        // Needs calendarPermissionButton to be assigned just above, since it sets that button's
        // visibility.
        updateCalendarPermissionUi();

        // Lets the user dismiss the banner by swiping start to end. The cast below needs the
        // banner to be a direct child of a CoordinatorLayout.
        SwipeDismissBehavior<View> swipeDismissBehavior = new SwipeDismissBehavior<>();
        swipeDismissBehavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
        Button btnConnectToCalendar = swipeRefreshLayout
                .findViewById(R.id.connect_to_calendar_button);
        btnConnectToCalendar.setOnClickListener(this);
        calendarPermissionRequestLayout =
                swipeRefreshLayout.findViewById(R.id.calendar_permission_request_layout);
        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) calendarPermissionRequestLayout
                        .getLayoutParams();
        params.setBehavior(swipeDismissBehavior);
        swipeDismissBehaviourForCalendarPermissionLayout(swipeDismissBehavior);

        viewSwitcher = swipeRefreshLayout.findViewById(R.id.content_view_switcher);
        viewSwitcher.setInAnimation(getActivity(), android.R.anim.fade_in);
        viewSwitcher.setOutAnimation(getActivity(), android.R.anim.fade_out);
        Button btnDismissCalendarPermission = swipeRefreshLayout
                .findViewById(R.id.dismiss_calendar_permission_button);
        btnDismissCalendarPermission.setOnClickListener(this);
        RecyclerView recyclerView = swipeRefreshLayout.findViewById(R.id.attendee_upcoming_webinars_fragment);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created with an empty list and told whether calendar permission is
        // currently missing; the first load fills it later.
        recyclerView.setAdapter(upcomingWebinarsAdapter =
                new AttendeeUpcomingWebinarsAdapter(getActivity(), new ArrayList<>(), this,
                        !permissionHelper.isPermissionGranted(permission.READ_CALENDAR)));
        calendarPermissionRequestLayout.setOnClickListener(this);

        // Pull-to-refresh is enabled only at the top of the list. A first fully visible position
        // of 0, or -1 when no row is fully visible, such as on an empty list, enables it. A
        // position of 3 disables it, so a swipe down inside the list scrolls instead of
        // refreshing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = linearLayoutManager
                        .findFirstCompletelyVisibleItemPosition();
                if (firstVisibleItemPosition <= 0) {
                    enableRefreshWebinarList();
                } else {
                    disableRefreshWebinarList();
                }
            }
        });

        // A pull reloads the list through the same path that onStart uses.
        swipeRefreshLayout.setOnRefreshListener(
                this::loadUpcomingWebinars
        );

        return swipeRefreshLayout;
    }

    private void swipeDismissBehaviourForCalendarPermissionLayout(
            SwipeDismissBehavior<View> swipeDismissBehavior) {
        // A swipe dismissal does the same thing as the dismiss button: it hides the banner and
        // rebinds the adapter's first row with the current permission state.
        swipeDismissBehavior.setListener(new SwipeDismissBehavior.OnDismissListener() {
            @Override
            public void onDismiss(View view) {
                calendarPermissionRequestLayout.setVisibility(View.GONE);
                updateCalendarPermissionUiForFirstRowOfRecyclerView();
            }

            @Override
            public void onDragStateChanged(int state) {

            }
        });
    }

    /**
     * Reaches the application through getActivity(), so it is only valid while attached; onCreate
     * calls it.
     */
    @Override
    public void inject() {
        ((GoToWebinarApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    /**
     * setOrganizerName returns the list positions of the webinars with this key, and each of those
     * rows is rebound to show the name.
     */
    @Subscribe
    public void onOrganizerNameReceivedEvent(OrganizerNameReceivedEvent event) {
        for (int index : calendarUpcomingWebinarsModel
                .setOrganizerName(event.getWebinarKey(), event.getOrganizerName())) {
            upcomingWebinarsAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Details open only when the network is up, with the item cast to the calendar details type;
     * when offline, the host's snackbar is shown instead.
     */
    @Override
    public void onWebinarSelected(IWebinarDetailsTime webinarDetailsTime, int position) {
        if (networkUtils.isNetworkAvailable()) {
            ICalendarWebinarDetails calendarWebinarDetailsTime = (ICalendarWebinarDetails) webinarDetailsTime;
            CalendarUpcomingWebinarDetailsActivity
                    .start(getContext(), calendarWebinarDetailsTime, position);
        } else {
            listener.showNetworkNotAvailableSnackbar();
        }
    }

    /**
     * Called by the scroll listener, and also reachable from the adapter as a listener callback.
     */
    @Override
    public void enableRefreshWebinarList() {
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void disableRefreshWebinarList() {
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onConnectToCalendarClicked() {
        requestForCalendarPermission();
    }

    /**
     * Once the adapter reports that its connect-to-calendar row has been updated, the list is
     * fetched again, which can now include calendar events.
     */
    @Override
    public void onConnectToCalendarButtonUiUpdated() {
        loadUpcomingWebinars();
    }

    /**
     * The connect button hides the banner before asking for permission. The dismiss button only
     * hides the banner and rebinds the first row, without asking. Other ids, including the banner
     * itself, do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calendar_permission_button:
                requestForCalendarPermission();
                break;
            case R.id.connect_to_calendar_button:
                calendarPermissionRequestLayout.setVisibility(View.GONE);
                requestForCalendarPermission();
                break;
            case R.id.dismiss_calendar_permission_button:
                calendarPermissionRequestLayout.setVisibility(View.GONE);
                updateCalendarPermissionUiForFirstRowOfRecyclerView();
                break;
            default:
                break;
        }
    }

    /**
     * The range runs from now to three calendar months ahead. For example, Jan 31 plus 3 months
     * gives Apr 30, because Calendar.add clamps the day. When offline, no request is made, and the
     * spinner and refresh indicator are cleared before the snackbar is shown.
     */
    private void loadUpcomingWebinars() {
        Calendar presentDate = Calendar.getInstance(), threeMonthsAwayDate = Calendar.getInstance();
        threeMonthsAwayDate.add(Calendar.MONTH, 3);
        if (networkUtils.isNetworkAvailable()) {
            listener.dismissNetworkNotAvailableSnackbar();
            // With permission, the API results are merged with calendar events and organizer names
            // are then filled in; without it, only the API list is fetched. showProgress runs at
            // subscribe time, and doAfterTerminate calls hideProgress after either success or
            // error.
            if (permissionHelper.isPermissionGranted(permission.READ_CALENDAR)) {
                fragmentCompositeDisposable.add(attendeeOutOfSessionController
                        .getWebinarsFromApiAndCalendar(presentDate, threeMonthsAwayDate,
                                ICalendarEventController.LOAD_FOR_TWO_MONTHS)
                        .observeOn(schedulerProvider.ui())
                        .doOnSubscribe(disposable -> showProgress())
                        .doAfterTerminate(this::hideProgress)
                        .doOnSuccess(this::updateViewSwitcher)
                        .subscribe(webinarDetails -> {
                            updateWebinars(webinarDetails);
                            updateCalendarWebinarsWithOrganizerNames();
                        }, error -> handleWebinarsFetchFailed(error)));

            } else {
                fragmentCompositeDisposable.add(attendeeOutOfSessionController
                        .getUpcomingWebinars(presentDate, threeMonthsAwayDate)
                        .observeOn(schedulerProvider.ui())
                        .doOnSubscribe(disposable -> showProgress())
                        .doAfterTerminate(this::hideProgress)
                        .doOnSuccess(this::updateViewSwitcher)
                        .subscribe(webinarDetails -> updateWebinars(webinarDetails),
                                error -> handleWebinarsFetchFailed(error)));
            }
        } else {
            hideProgress();
            listener.showNetworkNotAvailableSnackbar();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposes any in-flight loads so their callbacks cannot touch views after the stop, while
        // keeping the container usable for the next onStart.
        fragmentCompositeDisposable.clear();
    }

    /**
     * On reconnect, the snackbar is dismissed, and a reload happens only if the model has no list
     * yet. A null list means nothing has loaded since injection, so data that is already shown is
     * not fetched again.
     */
    @Subscribe
    public void onNetworkChangeDetected(NetworkChangeDetectionEvent networkChangeDetectionEvent) {
        if (networkChangeDetectionEvent.isNetworkConnected()) {
            listener.dismissNetworkNotAvailableSnackbar();
            if ((attendeeUpcomingWebinarsModel != null)
                    && (attendeeUpcomingWebinarsModel.getUpcomingWebinars() == null)) {
                loadUpcomingWebinars();
            }
        } else {
            listener.showNetworkNotAvailableSnackbar();
        }
    }

    /**
     * The button is visible exactly when READ_CALENDAR is not granted.
     */
    private void updateCalendarPermissionUi() {
        if (permissionHelper.isPermissionGranted(permission.READ_CALENDAR)) {
            calendarPermissionButton.setVisibility(View.GONE);
        } else {
            calendarPermissionButton.setVisibility(View.VISIBLE);
        }
    }

    private void updateCalendarPermissionUiForFirstRowOfRecyclerView() {
        Boolean isCalendarPermissionAllowed = permissionHelper
                .isPermissionGranted(permission.READ_CALENDAR);
        // Rebinds only position 0, passing the current permission state as a payload so the
        // adapter can update that row in place.
        upcomingWebinarsAdapter.notifyItemRangeChanged(0, 1, isCalendarPermissionAllowed);
    }

    private void requestForCalendarPermission() {
        // Emits a single grant result. The snackbar confirms only a grant, but the first row and
        // the button are refreshed either way, so a denial also brings the UI back in line with
        // the permission.
        permissions.request(permission.READ_CALENDAR)
                .subscribe(isPermissionGranted -> {
                    if (isPermissionGranted) {
                        Snackbar.make(swipeRefreshLayout, R.string.calendar_permission_granted,
                                Snackbar.LENGTH_LONG).show();
                    }
                    updateCalendarPermissionUiForFirstRowOfRecyclerView();
                    updateCalendarPermissionUi();
                });
    }
}
