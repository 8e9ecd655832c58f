/*
 * Declares the application-wide Dagger graph: it lists the modules that supply bindings and names
 * each application, activity, fragment and receiver type whose @Inject members Dagger must fill.
 * Objects bound with @Singleton in these modules live as long as the one component instance that
 * builds them. Short-lived features get their own child graphs through the plus methods. These
 * children can use every binding of this graph and add scoped bindings of their own.
 */
package com.mivilin.gotowebinar.di.component;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.di.EventsModule;
import com.mivilin.gotowebinar.di.OutOfSessionModule;
import com.mivilin.gotowebinar.di.PolarisModule;
import com.mivilin.gotowebinar.di.ReleaseAppModule;
import com.mivilin.gotowebinar.di.ReleaseAuthModule;
import com.mivilin.gotowebinar.di.ReleaseDataModule;
import com.mivilin.gotowebinar.di.ReleaseTelemetryModule;
import com.mivilin.gotowebinar.di.ReleaseUiModule;
import com.mivilin.gotowebinar.di.join.JoinModule;
import com.mivilin.gotowebinar.di.post_session.NPSModule;
import com.mivilin.gotowebinar.di.registration.RegistrationModule;
import com.mivilin.gotowebinar.di.session.SessionModule;
import com.mivilin.gotowebinar.ui.activity.AddStaffActivity;
import com.mivilin.gotowebinar.ui.activity.AttendeeAuthActivity;
import com.mivilin.gotowebinar.ui.activity.AttendeePastSessionSummaryActivity;
import com.mivilin.gotowebinar.ui.activity.AuthActivity;
import com.mivilin.gotowebinar.ui.activity.BaseActivity;
import com.mivilin.gotowebinar.ui.activity.BaseDrawerActivity;
import com.mivilin.gotowebinar.ui.activity.CalendarUpcomingWebinarDetailsActivity;
import com.mivilin.gotowebinar.ui.activity.EditCustomDisclaimerActivity;
import com.mivilin.gotowebinar.ui.activity.HandoutsReportActivity;
import com.mivilin.gotowebinar.ui.activity.HomeScreenActivity;
import com.mivilin.gotowebinar.ui.activity.LandingPageActivity;
import com.mivilin.gotowebinar.ui.activity.LoggedInAttendeeHomeScreenActivity;
import com.mivilin.gotowebinar.ui.activity.OrganizerHomeScreenActivity;
import com.mivilin.gotowebinar.ui.activity.PastSessionSummaryActivity;
import com.mivilin.gotowebinar.ui.activity.QAndAReportActivity;
import com.mivilin.gotowebinar.ui.activity.RecordingsActivity;
import com.mivilin.gotowebinar.ui.activity.RegistrantListActivity;
import com.mivilin.gotowebinar.ui.activity.ScheduleEditMultipleWebinarActivity;
import com.mivilin.gotowebinar.ui.activity.ScheduleWebinarActivity;
import com.mivilin.gotowebinar.ui.activity.SplashActivity;
import com.mivilin.gotowebinar.ui.activity.StartFreeTrialActivity;
import com.mivilin.gotowebinar.ui.activity.SurveyReportActivity;
import com.mivilin.gotowebinar.ui.activity.TopFaqsActivity;
import com.mivilin.gotowebinar.ui.activity.WebinarDescriptionActivity;
import com.mivilin.gotowebinar.ui.activity.WebinarLocaleActivity;
import com.mivilin.gotowebinar.ui.activity.WebinarStaffActivity;
import com.mivilin.gotowebinar.ui.activity.WebinarTitleActivity;
import com.mivilin.gotowebinar.ui.fragment.AttendeePastWebinarsFragment;
import com.mivilin.gotowebinar.ui.fragment.AttendeeUpcomingWebinarsFragment;
import com.mivilin.gotowebinar.ui.fragment.BaseFragment;
import com.mivilin.gotowebinar.ui.fragment.CalendarUpcomingWebinarsFragment;
import com.mivilin.gotowebinar.ui.fragment.HomeScreenDrawerFragment;
import com.mivilin.gotowebinar.ui.fragment.OrganizerPastSessionsFragment;
import com.mivilin.gotowebinar.ui.fragment.OrganizerUpcomingWebinarsFragment;
import com.mivilin.gotowebinar.ui.fragment.QAndAReportAnsweredQuestionsFragment;
import com.mivilin.gotowebinar.ui.fragment.QAndAReportUnAnsweredQuestionsFragment;
import com.mivilin.gotowebinar.ui.fragment.WebinarIdFragment;
import com.mivilin.gotowebinar.ui.util.NetworkChangeReceiver;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        ReleaseUiModule.class,
        ReleaseDataModule.class,
        ReleaseAppModule.class,
        ReleaseAuthModule.class,
        ReleaseTelemetryModule.class,
        EventsModule.class,
        OutOfSessionModule.class,
        PolarisModule.class,
})
public interface AppComponent {

    // The application object gets its members here. Fields on it are filled only when this method
    // is called on it.
    void inject(GoToWebinarApp goToWebinarApp);

    // Dagger picks an overload by the declared type of the argument at compile time. Each overload
    // fills the @Inject members of that type and its superclasses, so every concrete screen that
    // declares its own fields needs its own method here.
    void inject(AddStaffActivity baseActivity);

    void inject(AttendeeAuthActivity baseActivity);

    void inject(AttendeePastSessionSummaryActivity baseActivity);

    void inject(AuthActivity baseActivity);

    // A subclass passed through this BaseActivity overload gets only the fields declared on
    // BaseActivity and its supertypes. Fields declared on the subclass stay unset unless its own
    // overload is used.
    void inject(BaseActivity baseActivity);

    // The same rule applies here. Only members visible through BaseDrawerActivity are filled.
    void inject(BaseDrawerActivity baseDrawerActivity);

    void inject(CalendarUpcomingWebinarDetailsActivity baseActivity);

    void inject(EditCustomDisclaimerActivity baseActivity);

    void inject(HandoutsReportActivity baseActivity);

    void inject(HomeScreenActivity baseActivity);

    void inject(LandingPageActivity baseActivity);

    void inject(LoggedInAttendeeHomeScreenActivity baseActivity);

    void inject(OrganizerHomeScreenActivity baseActivity);

    void inject(PastSessionSummaryActivity baseActivity);

    void inject(QAndAReportActivity baseActivity);

    void inject(RecordingsActivity baseActivity);

    void inject(RegistrantListActivity baseActivity);

    void inject(ScheduleEditMultipleWebinarActivity baseActivity);

    void inject(ScheduleWebinarActivity baseActivity);

    void inject(SplashActivity baseActivity);

    void inject(StartFreeTrialActivity baseActivity);

    void inject(SurveyReportActivity baseActivity);

    void inject(TopFaqsActivity baseActivity);

    void inject(WebinarDescriptionActivity baseActivity);

    void inject(WebinarLocaleActivity baseActivity);

    void inject(WebinarStaffActivity baseActivity);

    void inject(WebinarTitleActivity baseActivity);

    void inject(AttendeePastWebinarsFragment basefragment);

    void inject(AttendeeUpcomingWebinarsFragment basefragment);

    // Like the BaseActivity overload, this one fills only the fields declared on BaseFragment and
    // above. Fragments with their own @Inject fields rely on their specific overloads.
    void inject(BaseFragment basefragment);

    void inject(CalendarUpcomingWebinarsFragment basefragment);

    void inject(HomeScreenDrawerFragment basefragment);

    void inject(OrganizerPastSessionsFragment basefragment);

    void inject(OrganizerUpcomingWebinarsFragment basefragment);

    void inject(QAndAReportAnsweredQuestionsFragment basefragment);

    void inject(QAndAReportUnAnsweredQuestionsFragment basefragment);

    void inject(WebinarIdFragment basefragment);

    // The receiver is not created through Dagger, so its fields are filled only when this method
    // is called on it.
    void inject(NetworkChangeReceiver networkChangeReceiver);

    // Each call builds a new child graph from the module instance supplied. Bindings scoped to the
    // child are shared only within that child instance, and unscoped parent bindings resolve
    // through this component.
    JoinComponent plus(JoinModule joinModule);

    PostSessionComponent plus(NPSModule npsModule);

    RegistrationComponent plus(RegistrationModule registrationModule);

    SessionComponent plus(SessionModule sessionModule);
}
