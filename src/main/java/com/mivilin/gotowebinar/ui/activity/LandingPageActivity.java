/*
 * Shows the app's landing screen: sign-in, join-webinar and free-trial entry points, with the
 * arrangement of the sign-in buttons chosen by a Mixpanel A/B tweak. onCreate injects
 * dependencies, looks up the views, applies the tweak's current value and then listens for
 * Mixpanel updates so it can re-apply the value. Each onStart registers the activity on the Otto
 * bus and checks whether the installed build is still allowed, showing BuildInfoDialogFragment
 * when it is not. With no network, it registers a connectivity receiver and verifies the build
 * once a connected NetworkChangeDetectionEvent arrives. onStop undoes both the bus registration
 * and the receiver, so the bus handlers run only while the activity is started.
 */
package com.mivilin.gotowebinar.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.IBuildInfoController;
import com.mivilin.gotowebinar.di.annotation.BuildErrorInfo;
import com.mivilin.gotowebinar.event.NetworkChangeDetectionEvent;
import com.mivilin.gotowebinar.event.pre_session.BuildInvalidEvent;
import com.mivilin.gotowebinar.event.pre_session.BuildValidEvent;
import com.mivilin.gotowebinar.model.SignInUiTypeModel;
import com.mivilin.gotowebinar.model.api.ISignInUiTypeModel;
import com.mivilin.gotowebinar.networking.data.BuildErrorLevelInfo;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.mivilin.gotowebinar.telemetry.FreeTrialEventBuilder;
import com.mivilin.gotowebinar.ui.fragment.dialog.BuildInfoDialogFragment;
import com.mivilin.gotowebinar.ui.util.NetworkChangeReceiver;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.mixpanel.android.mpmetrics.OnMixpanelTweaksUpdatedListener;
import com.mixpanel.android.mpmetrics.OnMixpanelUpdatesReceivedListener;
import com.mixpanel.android.mpmetrics.Tweak;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Set;

import javax.inject.Inject;

public class LandingPageActivity extends Activity implements View.OnClickListener,
		BuildInfoDialogFragment.BuildInfoDialogActionListener, OnMixpanelUpdatesReceivedListener, OnMixpanelTweaksUpdatedListener {

	private static final String LOGGING_TAG = LandingPageActivity.class.getName();

	// MixPanel AB testing
	private static Tweak<Integer> loginUiType = MixpanelAPI.intTweak("LandingPageSignInTest", ISignInUiTypeModel.SignInUiType.MULTIPLE_SIGN_IN_BUTTONS_ORGANIZER_TOP.getUiType());

	/**
	 * Registered only by handleBuildValidity when the device is offline. It is unregistered on
	 * every stop and after either build verdict event.
	 */
	@Inject
	NetworkChangeReceiver networkChangeReceiver;
	/**
	 * Holds a JSON string that handleBuildValidity parses into BuildErrorLevelInfo with Gson.
	 */
	@BuildErrorInfo
	@Inject
	StringPreference buildErrorInfo;
	@Inject
	FreeTrialEventBuilder freeTrialEventBuilder;
	@Inject
	IBuildInfoController buildInfoController;
	@Inject
	MixpanelAPI.People mixPanelPeopleApi;
	/**
	 * Written each time a tweak update arrives. The buttons themselves are laid out from the
	 * static tweak, not from this model.
	 */
	@Inject
	ISignInUiTypeModel signInUiTypeModel;
	@Inject
	Bus bus;

	/**
	 * Child 1 is displayed for the unified sign-in layout and child 0 for both two-button layouts.
	 */
	private ViewSwitcher loginUiViewSwitcher;
	/**
	 * Kept as fields because updateLoginUiViewSwitcher reassigns their IDs and texts. onClick
	 * dispatches on those reassigned IDs, never on top_sign_in_button or bottom_sign_in_button.
	 */
	private Button topSignInButton;
	private Button bottomSignInButton;

	/**
	 * The same tag is used both to show the build dialog and to find it again for removal in
	 * dismissFragment.
	 */
	private static final String TAG_BUILD_INFO_FRAGMENT = "TAG_BUILD_INFO_FRAGMENT";

	public static void start(Context context) {
		Intent newIntent = new Intent(context, LandingPageActivity.class);
		context.startActivity(newIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landing);

		((GoToWebinarApp) getApplication()).getAppComponent().inject(this);

		// The views must be looked up before setUpABTesting, which writes into the switcher and
		// both buttons. Injection must also come before it, because it uses mixPanelPeopleApi.
		topSignInButton = (Button) findViewById(R.id.top_sign_in_button);
		bottomSignInButton = (Button) findViewById(R.id.bottom_sign_in_button);
		final Button joinWebinarButton = (Button) findViewById(R.id.join_webinar);
		final Button unifiedSignInButton = (Button) findViewById(R.id.unified_sign_in);
		final TextView signUpForFreeTrialText = (TextView) findViewById(R.id.sign_up_for_free_trial_text);
		loginUiViewSwitcher = (ViewSwitcher) findViewById(R.id.sign_in_buttons_container);

		setUpABTesting();

		// Listeners are attached to the button objects, so they keep working after
		// updateLoginUiViewSwitcher changes the buttons' IDs.
		unifiedSignInButton.setOnClickListener(this);
		topSignInButton.setOnClickListener(this);
		joinWebinarButton.setOnClickListener(this);
		signUpForFreeTrialText.setOnClickListener(this);
		bottomSignInButton.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registering before handleBuildValidity means the activity is already subscribed when the
		// build check starts.
		bus.register(this);
		handleBuildValidity();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Runs on every stop whether or not the receiver was registered; the helper swallows the
		// exception thrown in the unregistered case.
		unregisterNetworkChangeReceiver();
		bus.unregister(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both listeners are removed here even when setUpABTesting skipped adding them because the
		// device was offline.
		mixPanelPeopleApi.removeOnMixpanelTweaksUpdatedListener(this);
		mixPanelPeopleApi.removeOnMixpanelUpdatesReceivedListener(this);
	}

	@Override
	public void onClick(View view) {
		// The two-button cases match IDs assigned at run time in updateLoginUiViewSwitcher, so
		// which physical button starts which flow depends on the tweak value.
		switch (view.getId()) {
			// The sign-in paths need an active network. When there is none, a short toast is shown
			// and nothing is launched.
			case R.id.attendee_sign_in_button:
				if (isNetworkAvailable()) {
					AttendeeAuthActivity.startForLogIn(this);
					// Calling overridePendingTransition right after the start call sets the
					// slide-up entry animation for that transition.
					overridePendingTransition(R.anim.slide_in_up, R.anim.long_hold);
				} else {
					Toast.makeText(this, R.string.check_network_and_try_again, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.organizer_sign_in_button:
				if (isNetworkAvailable()) {
					AuthActivity.startAsLogin(this);
					overridePendingTransition(R.anim.slide_in_up, R.anim.long_hold);
				} else {
					Toast.makeText(this, R.string.check_network_and_try_again, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.unified_sign_in:
				if (isNetworkAvailable()) {
					AttendeeAuthActivity.startWithOrganizerLoginOption(this);
					overridePendingTransition(R.anim.slide_in_up, R.anim.long_hold);
				} else {
					Toast.makeText(this, R.string.check_network_and_try_again, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.join_webinar:
				HomeScreenActivity.startForWebinarIdJoin(this);
				break;
			case R.id.sign_up_for_free_trial_text:
				// resolveActivity returns null when no app can handle ACTION_VIEW for the sign-up
				// URL; checking it keeps startActivity from throwing ActivityNotFoundException.
				final Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.sign_up_url)));
				if (sendIntent.resolveActivity(getPackageManager()) != null) {
					startActivity(sendIntent);
					// The trial attempt is recorded only when an app was found and started for the
					// URL.
					if (freeTrialEventBuilder != null) {
						freeTrialEventBuilder.onFreeTrialAttempt();
					}
				} else {
					Toast.makeText(this, R.string.failed_to_open_url, Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override
	public void onDownloadClicked(final String link, final String dynamicLinkBaseUrl, final String deepLinkBaseUrl) {
		Intent downloadIntent = new Intent(Intent.ACTION_VIEW);
		downloadIntent.setData(Uri.parse(link));

		try {
			startActivity(downloadIntent);
		} catch (ActivityNotFoundException anfe) {
			Log.e(LOGGING_TAG, anfe.getMessage());
		}
	}

	@Override
	public void onNotNowClicked() {
		//no need to do anything
	}

	@Override
	public void onMixpanelUpdatesReceived() {
		mixPanelPeopleApi.joinExperimentIfAvailable();
		updateUiAfterReceivingMixpanelTweak(loginUiType);
	}

	@Override
	public void onMixpanelTweakUpdated(Set<String> tweakNames) {
		// The set of changed tweak names is not inspected; any tweak update makes the method
		// re-read loginUiType.
		updateUiAfterReceivingMixpanelTweak(loginUiType);
	}

	@Subscribe
	public void onValidBuildFound(BuildValidEvent buildValidEvent) {
		unregisterNetworkChangeReceiver();
	}

	@Subscribe
	public void onInvalidBuildFound(BuildInvalidEvent buildInvalidEvent) {
		// Removes any dialog already shown under the tag before showing one with the new error
		// info, so repeated events do not stack dialogs.
		dismissFragment(TAG_BUILD_INFO_FRAGMENT);
		BuildInfoDialogFragment
				.newInstance(buildInfoController, buildInvalidEvent.getErrorInfo())
				.show(getFragmentManager(), TAG_BUILD_INFO_FRAGMENT);
		unregisterNetworkChangeReceiver();
	}

	@Subscribe
	public void onNetworkChangeDetected(final NetworkChangeDetectionEvent networkChangeDetectionEvent) {
		// Only a connected state triggers verification; a disconnect event does nothing here.
		if (networkChangeDetectionEvent.isNetworkConnected()) {
			buildInfoController.verifyBuildValidity(146);
		}
	}

	private void dismissFragment(String tag) {
		// Does nothing when no fragment carries the tag. commit schedules the removal rather than
		// performing it immediately.
		final Fragment fragment = getFragmentManager().findFragmentByTag(tag);
		if (fragment != null) {
			getFragmentManager().beginTransaction().remove(fragment).commit();
		}
	}

	/**
	 * Call in OnCreate()
	 * triggers async update of mixpanel a/b test information and registers listeners
	 * updateUiAfterReceivingMixpanelTweak() gets triggered whenever the a/b test information has been updated
	 */
	private void setUpABTesting() {
		// Applies the tweak's current value, which stays at its
		// MULTIPLE_SIGN_IN_BUTTONS_ORGANIZER_TOP default until Mixpanel delivers one, so the
		// buttons are configured even when offline.
		updateLoginUiViewSwitcher();

		// When offline, no listeners are added, so this activity instance keeps the tweak value it
		// read at creation.
		if (isNetworkAvailable()) {
			mixPanelPeopleApi.addOnMixpanelUpdatesReceivedListener(this);
			mixPanelPeopleApi.addOnMixpanelTweaksUpdatedListener(this);
		}
	}

	/**
	 * Stores the sign in UI type from the tweak and refreshes the sign in buttons on the UI thread
	 */
	private void updateUiAfterReceivingMixpanelTweak(Tweak<Integer> loginUiTweak) {
		// SignInUiTypeModel.from maps the tweak's integer to a SignInUiType before it is stored.
		signInUiTypeModel.setSignInUiType(SignInUiTypeModel.from(loginUiTweak.get()));
		// runOnUiThread makes the view update run on the UI thread, whichever thread delivered the
		// Mixpanel callback.
		runOnUiThread(this::updateLoginUiViewSwitcher);
	}

	/**
	 * Shows the sign in button combination for the current tweak value and configures the buttons (IDs, texts)
	 */
	private void updateLoginUiViewSwitcher() {
		// The local variable shadows the static tweak of the same name, hence the class-qualified
		// read of LandingPageActivity.loginUiType.
		final ISignInUiTypeModel.SignInUiType loginUiType = SignInUiTypeModel.from(LandingPageActivity.loginUiType.get());

		// The switcher is made visible on every call, whatever its visibility in the layout.
		loginUiViewSwitcher.setVisibility(View.VISIBLE);

		switch (loginUiType) {
		case UNIFIED_SIGN_IN_BUTTON:
			// Only child 1 is shown here, so the top and bottom buttons keep whatever IDs and
			// texts they had before.
			loginUiViewSwitcher.setDisplayedChild(1);
			break;

		case MULTIPLE_SIGN_IN_BUTTONS_ATTENDEE_TOP:
			loginUiViewSwitcher.setDisplayedChild(0);

			// Swapping IDs rather than listeners is what routes the clicks. onClick sends
			// attendee_sign_in_button to AttendeeAuthActivity and organizer_sign_in_button to
			// AuthActivity.
			topSignInButton.setId(R.id.attendee_sign_in_button);
			topSignInButton.setText(R.string.attendee_sign_in);
			bottomSignInButton.setId(R.id.organizer_sign_in_button);
			bottomSignInButton.setText(R.string.organizer_sign_in);
			break;

		case MULTIPLE_SIGN_IN_BUTTONS_ORGANIZER_TOP:
		// default catches any other SignInUiType and gives it the organizer-on-top arrangement.
		default:
			loginUiViewSwitcher.setDisplayedChild(0);

			topSignInButton.setId(R.id.organizer_sign_in_button);
			topSignInButton.setText(R.string.organizer_sign_in);
			bottomSignInButton.setId(R.id.attendee_sign_in_button);
			bottomSignInButton.setText(R.string.attendee_sign_in);
			break;

		}
	}

	private boolean isNetworkAvailable() {
		// A null active network counts as unavailable; otherwise the active network's isAvailable
		// flag decides.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
	}

	private void unregisterNetworkChangeReceiver() {
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered. Catching RuntimeException lets every caller invoke this helper without
			// tracking whether the receiver was registered.
			unregisterReceiver(networkChangeReceiver);
		} catch (RuntimeException ignored) {
			//ignore
		}
	}

	private void handleBuildValidity() {
		// There are three outcomes. Offline, the activity waits for connectivity. Expired cached
		// build info triggers verifyBuildValidity. Fresh cached info is checked locally.
		if (!isNetworkAvailable()) {
			// The receiver is registered on each offline onStart and unregistered on each onStop,
			// which keeps registrations paired.
			registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		} else if (buildInfoController.isFetchedBuildInfoExpired()) {
			buildInfoController.verifyBuildValidity(146);
		} else {
			// Gson returns null for a null or empty stored string; in that case
			// isCurrentBuildInvalid receives null.
			BuildErrorLevelInfo buildErrorLevelInfo = new Gson().fromJson(buildErrorInfo.get(), BuildErrorLevelInfo.class);

			// The dialog appears only for an invalid build whose warning has not yet been shown
			// this session. Unlike onInvalidBuildFound, this path does not dismiss an existing
			// dialog first.
			if (buildInfoController.isCurrentBuildInvalid(buildErrorLevelInfo) && !buildInfoController.isBuildWarningPopupShownThisSession()) {
				BuildInfoDialogFragment
						.newInstance(buildInfoController, buildErrorLevelInfo)
						.show(getFragmentManager(), TAG_BUILD_INFO_FRAGMENT);
			}
		}
	}
}
