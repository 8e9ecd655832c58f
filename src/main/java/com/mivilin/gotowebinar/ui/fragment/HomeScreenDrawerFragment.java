/*
 * Builds the navigation drawer for the home screens and forwards every drawer tap to the host
 * activity, which must implement DrawerActionTakenListener. The logged-in flag given to
 * newInstance drives onCreateView. It decides whether the top section shows editable name and
 * email fields or a read-only copy of the profile, whether sign-out or sign-in is shown, and how
 * the host and attend entries are ordered. The editable fields are filled from the injected
 * attendee profile model in onResume. Each edit is written back to the model through two text
 * watchers that are attached only between onResume and onPause. Injection runs in onCreate, before
 * onCreateView reads the profile model.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.model.api.ISignInUiTypeModel;
import com.mivilin.gotowebinar.ui.activity.HomeScreenActivity;
import com.mivilin.gotowebinar.ui.activity.LoggedInAttendeeHomeScreenActivity;
import com.mivilin.gotowebinar.ui.activity.OrganizerHomeScreenActivity;
import com.mivilin.gotowebinar.ui.activity.StartFreeTrialActivity;

import javax.inject.Inject;

public class HomeScreenDrawerFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = HomeScreenDrawerFragment.class.getName();
    private static final String IS_USER_LOGGED_IN = "IS_USER_LOGGED_IN";
    /**
     * Child indices passed to setDisplayedChild on the top-section ViewSwitcher: logged-in users
     * get 1 and everyone else gets 0.
     */
    private static final int DISPLAY_EDITABLE_NAME_AND_EMAIL = 0;
    private static final int DISPLAY_NON_EDITABLE_NAME_AND_EMAIL = 1;

    @Inject
    IAttendeeProfileModel attendeeProfileModel;

    @Inject
    IAuthController authController;

    @Inject
    ISignInUiTypeModel signInUiTypeModel;
    private EditText nameEditText;
    private EditText emailEditText;
    private boolean isUserLoggedIn;

    /**
     * Callbacks the host activity receives from onClick, one per drawer entry; onAttach rejects
     * any host that does not implement this interface.
     */
    public static interface DrawerActionTakenListener {
        public void onSignOutPressed();

        public void onAboutAppPressed();

        public void onReportAProblemPressed();

        public void onHostMyWebinarsPressed();

        public void onAttendRegisteredWebinarsPressed();

        public void onFAQPressed();

        public void onSignInPressed();
    }

    private DrawerActionTakenListener listener;
    private NameAndEmailTextWatcher nameTextWatcher;
    private NameAndEmailTextWatcher emailTextWatcher;

    public static HomeScreenDrawerFragment newInstance(boolean userLoggedInAttendee) {
        HomeScreenDrawerFragment fragment = new HomeScreenDrawerFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_USER_LOGGED_IN, userLoggedInAttendee);
        fragment.setArguments(args);
        // A retained instance survives configuration changes, so onCreate, with its argument read
        // and watcher creation, runs once, while onCreateView rebuilds the views each time.
        fragment.setRetainInstance(true);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails for a host lacking the interface, and the rethrown exception names
            // that host, so the problem shows at attach time rather than on the first tap.
            listener = (DrawerActionTakenListener) context;
        } catch (ClassCastException classCastException) {
            throw new ClassCastException(context.toString() +
                    " must implement " + DrawerActionTakenListener.class.getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the arguments set by newInstance; a fragment built any other way has null
        // arguments here.
        isUserLoggedIn = getArguments().getBoolean(IS_USER_LOGGED_IN);
        // The boolean picks which profile field each watcher writes: true for the name, false for
        // the email.
        nameTextWatcher = new NameAndEmailTextWatcher(true);
        emailTextWatcher = new NameAndEmailTextWatcher(false);
        // Must run before onCreateView, which reads attendeeProfileModel to fill the signed-in
        // name and email.
        inject();
    }

    @Override
    public void inject() {
        ((GoToWebinarApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_screen_drawer, container, false);

        TextView aboutTheAppTextView = (TextView) rootView.findViewById(R.id.action_about_app);
        TextView logoutTextView = (TextView) rootView.findViewById(R.id.action_logout);
        TextView reportProblemTextView = (TextView) rootView.findViewById(R.id.action_report_problem);
        TextView frequentlyAskedQuestionsTextView = (TextView) rootView.findViewById(R.id.faqs);

        TextView hostSectionTextView = (TextView) rootView.findViewById(R.id.host_my_webinars);
        TextView iWantToHostSectionTextView = (TextView) rootView.findViewById(R.id.i_want_to_header_view);
        TextView attendWebinarTextView = (TextView) rootView.findViewById(R.id.attend_registered_webinars);

        ViewSwitcher topSectionSwitcher = (ViewSwitcher) rootView.findViewById(R.id.drawer_top_layout);
        // With only the displayed child measured, the hidden section does not add to the
        // switcher's size.
        topSectionSwitcher.setMeasureAllChildren(false);
        topSectionSwitcher.setDisplayedChild(isUserLoggedIn ? DISPLAY_NON_EDITABLE_NAME_AND_EMAIL : DISPLAY_EDITABLE_NAME_AND_EMAIL);

        Button signInButton = (Button) rootView.findViewById(R.id.sign_in);
        signInButton.setOnClickListener(this);

        // Exactly one of sign-out and sign-in is visible: a logged-in user sees sign-out, anyone
        // else sees sign-in.
        logoutTextView.setVisibility(isUserLoggedIn ? View.VISIBLE : View.GONE);
        signInButton.setVisibility(isUserLoggedIn ? View.GONE : View.VISIBLE);

        LinearLayout hostAndAttendContainerLayout
                = (LinearLayout) rootView.findViewById(R.id.host_or_attend_container);

        if (!isUserLoggedIn) {
            //Add the views The views are attached to different places and needed to be reordered
            hostAndAttendContainerLayout.removeAllViews();
            hostAndAttendContainerLayout.addView(iWantToHostSectionTextView);
            hostAndAttendContainerLayout.addView(attendWebinarTextView);
            hostAndAttendContainerLayout.addView(hostSectionTextView);
        }

        View drawerTopSectionLayout
                = rootView.findViewById(R.id.drawer_top_section_layout);

        View drawerTopSignedInSectionLayout
                = rootView.findViewById(R.id.drawer_top_section_layout_signed_in);

        // Both sections use the ids name and email, so each lookup is scoped to its own section
        // layout; the editable pair comes from drawer_top_section_layout.
        nameEditText = (EditText) drawerTopSectionLayout.findViewById(R.id.name);

        emailEditText = (EditText) drawerTopSectionLayout.findViewById(R.id.email);

        // This field is looked up only to borrow its background drawable, which goes to whichever
        // editable field gains focus.
        EditText fakeEditTextToGetDrawable =
                (EditText) drawerTopSectionLayout.findViewById(R.id.fake_edit_text_to_get_drawable);

        Drawable drawableFocusedEditText = fakeEditTextToGetDrawable.getBackground();

        // A focused field gets the borrowed background and an unfocused one turns transparent. The
        // email listener below does the same.
        nameEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus) {
                nameEditText.setBackground(drawableFocusedEditText);
            } else {
                nameEditText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
        });

        emailEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus) {
                emailEditText.setBackground(drawableFocusedEditText);
            } else {
                emailEditText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
        });


        TextView signedInName
                = (TextView) drawerTopSignedInSectionLayout.findViewById(R.id.name);

        TextView signedInEmail
                = (TextView) drawerTopSignedInSectionLayout.findViewById(R.id.email);

        // The read-only copy is filled only when the view is created; onResume refreshes just the
        // editable fields.
        signedInName.setText(attendeeProfileModel.getAttendeeName());
        signedInEmail.setText(attendeeProfileModel.getAttendeeEmail());

        aboutTheAppTextView.setOnClickListener(this);
        logoutTextView.setOnClickListener(this);
        frequentlyAskedQuestionsTextView.setOnClickListener(this);

        hostSectionTextView.setOnClickListener(this);
        attendWebinarTextView.setOnClickListener(this);
        reportProblemTextView.setOnClickListener(this);

        // Shades the entry for the current screen. Attendee screens shade the attend entry,
        // organizer and free-trial screens shade the host entry, and any other host shades
        // neither.
        if(getActivity() instanceof HomeScreenActivity ||
                getActivity() instanceof LoggedInAttendeeHomeScreenActivity) {
            attendWebinarTextView.setBackgroundColor(
                    getResources().getColor(R.color.fifteen_percent_black));
        } else if(getActivity() instanceof OrganizerHomeScreenActivity ||
                getActivity() instanceof StartFreeTrialActivity) {
            hostSectionTextView.setBackgroundColor(
                    getResources().getColor(R.color.fifteen_percent_black));
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        String userName = attendeeProfileModel.getAttendeeName();
        String userEmail = attendeeProfileModel.getAttendeeEmail();
        // A null or empty model value becomes an empty field. Text is set before the watchers are
        // added, so filling the fields does not write the same values back into the model.
        nameEditText.setText(TextUtils.isEmpty(userName) ? "" : userName);
        emailEditText.setText(TextUtils.isEmpty(userEmail) ? "" : userEmail);
        // Each addTextChangedListener call adds another registration, so onPause must remove
        // these. Otherwise every resume would add a copy and each keystroke would write the model
        // several times.
        nameEditText.addTextChangedListener(nameTextWatcher);
        emailEditText.addTextChangedListener(emailTextWatcher);
    }

    @Override
    public void onPause() {
        super.onPause();
        nameEditText.removeTextChangedListener(nameTextWatcher);
        emailEditText.removeTextChangedListener(emailTextWatcher);
    }

    @Override
    public void onClick(View v) {
        // Maps each clicked drawer view, by id, to one listener callback; ids not listed are
        // ignored.
        switch (v.getId()) {
            case R.id.action_about_app:
                listener.onAboutAppPressed();
                break;
            case R.id.action_logout:
                listener.onSignOutPressed();
                break;
            case R.id.sign_in:
                listener.onSignInPressed();
                break;
            case R.id.host_my_webinars:
                listener.onHostMyWebinarsPressed();
                break;
            case R.id.attend_registered_webinars:
                listener.onAttendRegisteredWebinarsPressed();
                break;
            case R.id.faqs:
                listener.onFAQPressed();
                break;
            case R.id.action_report_problem:
                listener.onReportAProblemPressed();
                break;
            default:
                break;
        }
    }

    /**
     * After every change it pushes the field's whole text into the profile model, so the model
     * holds the latest typed value; an emptied field stores an empty string.
     */
    private class NameAndEmailTextWatcher implements TextWatcher {

        boolean isNameField;

        NameAndEmailTextWatcher(boolean isNameField) {
            this.isNameField = isNameField;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isNameField) {
                attendeeProfileModel.setAttendeeName(s.toString());
            } else {
                attendeeProfileModel.setAttendeeEmail(s.toString());
            }
        }
    }
}
