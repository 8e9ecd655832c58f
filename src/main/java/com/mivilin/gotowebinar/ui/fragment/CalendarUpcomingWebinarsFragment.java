/*
 * Reads webinars from the device calendar synchronously on each start, refresh or permission
 * answer. It stores them in the model and gives the adapter a copy. A webinar whose organizer name
 * is already stored gets it at once. For each other webinar a lookup starts, and its reply comes
 * back as a bus event that the model turns into row indexes to redraw. Without calendar access the
 * empty view shows a button that requests it.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.Manifest.permission;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.ICalendarEventController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.event.pre_session.OrganizerNameReceivedEvent;
import com.mivilin.gotowebinar.model.api.ICalendarUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.IOrganizerDetailsModel;
import com.mivilin.gotowebinar.networking.data.join.api.ICalendarWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetailsTime;
import com.mivilin.gotowebinar.telemetry.FreeTrialEventBuilder;
import com.mivilin.gotowebinar.telemetry.SchedulingEventBuilder;
import com.mivilin.gotowebinar.ui.activity.CalendarUpcomingWebinarDetailsActivity;
import com.mivilin.gotowebinar.ui.adapter.AttendeeUpcomingWebinarsAdapter;
import com.mivilin.gotowebinar.ui.adapter.UpcomingWebinarsAdapter;
import com.mivilin.gotowebinar.ui.util.IPermissionHelper;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The guest's upcoming webinars, found in the device calendar by their join links. Without
 * calendar access it asks for it; organizer names the calendar lacks are fetched by webinar key.
 */
public class CalendarUpcomingWebinarsFragment extends BaseFragment implements UpcomingWebinarsAdapter.onActionTakenListener {

    public static final String TAG = CalendarUpcomingWebinarsFragment.class.getName();
    /**
     * Child indexes of the ViewSwitcher in the layout.
     */
    private static final int NO_WEBINARS_VIEW_INDEX = 0;
    private static final int UPCOMING_WEBINARS_VIEW_INDEX = 1;

    @Inject
    IOutOfSessionController outOfSessionController;

    @Inject
    ICalendarEventController calendarEventController;

    @Inject
    ICalendarUpcomingWebinarsModel calendarUpcomingWebinarsModel;

    @Inject
    SchedulingEventBuilder schedulingEventBuilder;

    @Inject
    FreeTrialEventBuilder freeTrialEventBuilder;

    @Inject
    IOrganizerDetailsModel organizerDetailsModel;

    @Inject
    IPermissionHelper permissionHelper;

    /**
     * Created in onAttach from the hosting activity for the READ_CALENDAR request.
     */
    private RxPermissions permissions;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ViewSwitcher viewSwitcher;
    private TextView webinarsEmptyTextView;
    private ImageView calendarIcon;
    private Button calendarPermissionButton;
    private AttendeeUpcomingWebinarsAdapter upcomingWebinarsAdapter;

    public static CalendarUpcomingWebinarsFragment newInstance() {
        CalendarUpcomingWebinarsFragment fragment = new CalendarUpcomingWebinarsFragment();
        // Retaining keeps this instance and its injected fields across configuration changes; only
        // the views are rebuilt.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inject() needs getActivity(), which is set by now because onAttach runs before onCreate.
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        permissions = new RxPermissions(getActivity());
    }

    @Override
    public void inject() {
        ((GoToWebinarApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is the SwipeRefreshLayout itself; the other views are looked up inside it.
        swipeRefreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_attendee_upcoming_webinars,
                container, false);
        viewSwitcher = swipeRefreshLayout.findViewById(R.id.content_view_switcher);
        webinarsEmptyTextView = swipeRefreshLayout.findViewById(R.id.webinars_empty_or_failed_text);
        calendarIcon = swipeRefreshLayout.findViewById(R.id.calendar_icon);
        calendarPermissionButton = swipeRefreshLayout.findViewById(R.id.calendar_permission_button);
        calendarPermissionButton.setOnClickListener(view -> onConnectToCalendarClicked());

        RecyclerView recyclerView = swipeRefreshLayout.findViewById(R.id.attendee_upcoming_webinars_fragment);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(upcomingWebinarsAdapter =
                new AttendeeUpcomingWebinarsAdapter(getActivity(), new ArrayList<>(), this, false));
        swipeRefreshLayout.setOnRefreshListener(this::loadUpcomingWebinars);
        return swipeRefreshLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart registers the bus before the lookups below start, so name replies that
        // arrive while started reach onOrganizerNameReceivedEvent; the calendar is reread on every
        // start.
        loadUpcomingWebinars();
    }

    /**
     * Names already fetched are applied at once; the others arrive as OrganizerNameReceivedEvent.
     */
    private void loadUpcomingWebinars() {
        // The calendar read below is synchronous, so the refresh spinner can stop at once.
        swipeRefreshLayout.setRefreshing(false);
        // Checked on every load because access can be granted or revoked outside the app; without
        // it the calendar is not read and the button asks for access.
        boolean calendarPermissionGranted = permissionHelper.isPermissionGranted(permission.READ_CALENDAR);
        calendarPermissionButton.setVisibility(calendarPermissionGranted ? View.GONE : View.VISIBLE);
        if (!calendarPermissionGranted) {
            showNoWebinars(R.string.connect_calendar_message, R.drawable.ic_calendar_permission);
            return;
        }

        List<ICalendarWebinarDetails> webinars = calendarEventController
                .loadUpcomingWebinarsFromCalendar(ICalendarEventController.LOAD_FOR_TWO_MONTHS);
        calendarUpcomingWebinarsModel.setUpcomingWebinars(webinars);
        for (ICalendarWebinarDetails webinar : webinars) {
            // Each row is looked up in the stored mappings by webinar key; a miss starts a fetch
            // for that row, even when several rows share the key.
            String organizerName = organizerDetailsModel.getAllStoredOrganizerNameMappings().get(webinar.getWebinarKey());
            if (organizerName != null) {
                webinar.setOrganizerName(organizerName);
            } else {
                outOfSessionController.getOrganizerNameByKey(webinar.getWebinarKey());
            }
        }
        // The adapter gets its own list copy, so later changes to the model's list do not alter
        // it.
        upcomingWebinarsAdapter.updateWebinars(new ArrayList<>(webinars));

        // An empty result with access granted gets its own message and icon, unlike the
        // no-permission case.
        if (webinars.isEmpty()) {
            showNoWebinars(R.string.no_webinars_for_attendee_after_calendar_permission, R.drawable.no_calendar_webinars);
        } else {
            viewSwitcher.setDisplayedChild(UPCOMING_WEBINARS_VIEW_INDEX);
        }
    }

    private void showNoWebinars(int textId, int iconId) {
        // The no-permission and no-webinars cases both use this child and differ only in text and
        // icon.
        viewSwitcher.setDisplayedChild(NO_WEBINARS_VIEW_INDEX);
        webinarsEmptyTextView.setText(textId);
        calendarIcon.setImageResource(iconId);
    }

    /**
     * The model keeps the adapter's order, so its indexes are the rows to refresh.
     */
    @Subscribe
    public void onOrganizerNameReceivedEvent(OrganizerNameReceivedEvent event) {
        // For example, if rows 0 and 3 carry the received key and the model returns 0 and 3, only
        // those two rows redraw.
        for (int index : calendarUpcomingWebinarsModel.setOrganizerName(event.getWebinarKey(), event.getOrganizerName())) {
            upcomingWebinarsAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onWebinarSelected(IWebinarDetailsTime webinarDetailsTime, int totalWebinars) {
        // The cast holds because this fragment fills its adapter only from the calendar list.
        CalendarUpcomingWebinarDetailsActivity.start(getContext(), (ICalendarWebinarDetails) webinarDetailsTime, totalWebinars);
    }

    @Override
    public void enableRefreshWebinarList() {
        // These listener calls turn pull to refresh on and off.
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void disableRefreshWebinarList() {
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onConnectToCalendarClicked() {
        // Reloads whatever the answer: granted shows the calendar list, denied shows the connect
        // message again.
        permissions.request(permission.READ_CALENDAR).subscribe(isPermissionGranted -> loadUpcomingWebinars());
    }

    @Override
    public void onConnectToCalendarButtonUiUpdated() {
        // Reloads so the button and the empty view match the current permission.
        loadUpcomingWebinars();
    }
}
