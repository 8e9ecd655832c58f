/*
 * Loads registrants in one of two ways, chosen by the session-key extra. Without a session key, it
 * asks the controller for the webinar's registrants, and the result comes back as
 * RegistrantsReceivedEvent or RegistrantsFetchFailedEvent to the @Subscribe methods. With a
 * session key, it subscribes to an Rx stream of attendance details, observed on the main thread.
 * Both paths end in showRegistrants, which sorts the rows into the shared registrants list and
 * refreshes the adapter, or in onFetchFailed. The drawer fragment reports a new sort order, and
 * the stored list is then re-sorted.
 */
package com.mivilin.gotowebinar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.event.pre_session.RegistrantsFetchFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.RegistrantsReceivedEvent;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.networking.data.RegistrantAttendeeDetails;
import com.mivilin.gotowebinar.networking.data.join.attendee.RegistrantDetails;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import com.mivilin.gotowebinar.ui.adapter.RegistrantListAdapter;
import com.mivilin.gotowebinar.ui.fragment.RegistrantListDrawerFragment;
import com.squareup.otto.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the registrants of a webinar, by name, grouped under their initial. For a past session
 * each shows the time spent in the session. The order is picked in the
 * {@link RegistrantListDrawerFragment}; tapping a registrant writes them an e-mail.
 */
public class RegistrantListActivity extends BaseActivity implements RegistrantListAdapter.onActionTakenListener,
        RegistrantListDrawerFragment.SortTypeSelectedListener {

    private static final String EXTRA_WEBINAR_KEY = "EXTRA_WEBINAR_KEY";
    /**
     * A missing or null value under this key sends onCreate down the upcoming-webinar path.
     */
    private static final String EXTRA_SESSION_KEY = "EXTRA_SESSION_KEY";

    @Inject
    IPostLoginTelemetryInfoModel postLoginTelemetryInfoModel;

    @Inject
    PostLoginEventBuilder postLoginEventBuilder;

    @Inject
    IOutOfSessionController outOfSessionController;

    /**
     * This one list instance goes to the adapter at creation and on every update; showRegistrants
     * clears and refills it instead of replacing it.
     */
    private final List<RegistrantAttendeeDetails> registrants = new ArrayList<>();
    /**
     * Starts as A to Z, which is also the order given to the adapter at creation;
     * onSortTypeSelected replaces it.
     */
    private RegistrantListDrawerFragment.SortType sortType = RegistrantListDrawerFragment.SortType.NAME_A_TO_Z;
    private RegistrantListAdapter registrantListAdapter;
    /**
     * Created in onCreate and disposed in onDestroy; it holds the attendance subscription while
     * the request is pending.
     */
    private CompositeDisposable compositeDisposable;
    private DrawerLayout drawerLayout;
    private ProgressBar progressBar;
    private TextView noRegistrantsTextView;

    /**
     * @param sessionKey the past session whose attendance is shown, or null for the registrants of
     *                   an upcoming webinar
     */
    public static void start(Context context, String webinarKey, String sessionKey) {
        Intent intent = new Intent(context, RegistrantListActivity.class);
        intent.putExtra(EXTRA_WEBINAR_KEY, webinarKey);
        intent.putExtra(EXTRA_SESSION_KEY, sessionKey);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrant_list);
        // Injection must come before the controller is called later in this method.
        inject();
        // Created before any subscription is added to it further down.
        compositeDisposable = new CompositeDisposable();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        drawerLayout = findViewById(R.id.drawer_layout);
        progressBar = findViewById(R.id.progress_bar);
        noRegistrantsTextView = findViewById(R.id.no_registrants);
        RecyclerView recyclerView = findViewById(R.id.registrant_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        registrantListAdapter = new RegistrantListAdapter(this, registrants, sortType, this);
        recyclerView.setAdapter(registrantListAdapter);
        // After a recreation the fragment manager restores the drawer fragment, so one is added
        // only when none is present; adding it again would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.registrant_list_drawer) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.registrant_list_drawer, new RegistrantListDrawerFragment())
                    .commit();
        }

        String webinarKey = getIntent().getStringExtra(EXTRA_WEBINAR_KEY);
        String sessionKey = getIntent().getStringExtra(EXTRA_SESSION_KEY);
        // The progress bar stays visible until showRegistrants or onFetchFailed hides it.
        progressBar.setVisibility(View.VISIBLE);
        if (sessionKey == null) {
            // Nothing is returned here; the result reaches onRegistrantsReceived or
            // onRegistrantsFetchFailed as an event.
            outOfSessionController.getWebinarRegistrants(webinarKey);
        } else {
            // observeOn moves results to the main thread before any view is touched. The error's
            // message is mapped to a FailureReason so both load paths share onFetchFailed.
            compositeDisposable.add(outOfSessionController.getRegistrantAttendeeDetailsList(webinarKey, sessionKey)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showRegistrants, error -> onFetchFailed(
                            IOutOfSessionController.FailureReason.from(error.getMessage()))));
        }
    }

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels an attendance request still in flight, so its callbacks do not reach the views
        // of a destroyed activity.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_registrant_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sort:
                // The sort action only opens the end-side drawer; sorting happens later, when the
                // drawer fragment calls onSortTypeSelected.
                drawerLayout.openDrawer(Gravity.END);
                return true;
            case android.R.id.home:
                // Up closes this screen directly.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Subscribe
    public void onRegistrantsReceived(RegistrantsReceivedEvent event) {
        // Each RegistrantDetails is wrapped as RegistrantAttendeeDetails, so both load paths hand
        // showRegistrants the same type. A new list is built, so sorting never touches the event's
        // own list.
        List<RegistrantAttendeeDetails> registrantDetailsList = new ArrayList<>();
        for (RegistrantDetails registrantDetails : event.getRegistrants()) {
            registrantDetailsList.add(new RegistrantAttendeeDetails(registrantDetails));
        }
        showRegistrants(registrantDetailsList);
    }

    @Subscribe
    public void onRegistrantsFetchFailed(RegistrantsFetchFailedEvent event) {
        onFetchFailed(event.getFailureReason());
    }

    @Override
    public void onSortTypeSelected(RegistrantListDrawerFragment.SortType sortType) {
        // Stored before re-sorting, because showRegistrants reads this field to pick the order.
        this.sortType = sortType;
        drawerLayout.closeDrawer(Gravity.END);
        postLoginEventBuilder.onRegistrantSubActionTaken(PostLoginEventBuilder.RegistrantSubAction.SORT,
                postLoginTelemetryInfoModel.getRole(), postLoginTelemetryInfoModel.getWebinarDetails(),
                postLoginTelemetryInfoModel.getSessionDetails());
        // A copy is passed because showRegistrants clears registrants before refilling it from its
        // argument; passing registrants itself would empty it first, and every row would be lost.
        showRegistrants(new ArrayList<>(registrants));
    }

    @Override
    public void onRegistrantClicked(String emailAddress, String registrantName) {
        postLoginEventBuilder.onRegistrantSubActionTaken(PostLoginEventBuilder.RegistrantSubAction.EMAILED,
                postLoginTelemetryInfoModel.getRole(), postLoginTelemetryInfoModel.getWebinarDetails(),
                postLoginTelemetryInfoModel.getSessionDetails());
        // Builds a mailto URI with the address as its scheme-specific part and no fragment; the
        // system offers the apps that handle mailto links.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailAddress, null)));
    }

    /**
     * Sorts by full name, ignoring case, in the order picked, since the adapter groups the rows under
     * their initials in the order given.
     */
    private void showRegistrants(List<RegistrantAttendeeDetails> registrantList) {
        // Hidden on every result, including an empty one.
        progressBar.setVisibility(View.GONE);
        // Full names must be non-null, since compareToIgnoreCase is called on them. Worked
        // example: bob, Alice and carl sort as Alice, bob, carl.
        Comparator<RegistrantAttendeeDetails> byName = (first, second) ->
                first.getFullName().compareToIgnoreCase(second.getFullName());
        // Only NAME_Z_TO_A reverses the order, turning the example into carl, bob, Alice; every
        // other sort type sorts in ascending order.
        Collections.sort(registrantList, sortType == RegistrantListDrawerFragment.SortType.NAME_Z_TO_A
                ? Collections.reverseOrder(byName) : byName);
        registrants.clear();
        registrants.addAll(registrantList);
        // The sort type is passed along with the rows, so the adapter groups them in the same
        // order they were sorted.
        registrantListAdapter.updateRegistrantList(registrants, sortType);
        // The empty-list message shows only when no registrants remain; otherwise it is hidden.
        noRegistrantsTextView.setVisibility(registrants.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * On failure the list keeps whatever it held before. A network error shows the network toast,
     * an auth failure shows nothing, and any other reason shows the general error toast.
     */
    private void onFetchFailed(IOutOfSessionController.FailureReason failureReason) {
        progressBar.setVisibility(View.GONE);
        if (failureReason == IOutOfSessionController.FailureReason.NETWORK_ERROR) {
            Toast.makeText(this, R.string.message_network_not_available_dialog, Toast.LENGTH_SHORT).show();
        } else if (failureReason != IOutOfSessionController.FailureReason.AUTH_FAILURE) {
            Toast.makeText(this, R.string.message_error_has_occurred, Toast.LENGTH_SHORT).show();
        }
    }
}
