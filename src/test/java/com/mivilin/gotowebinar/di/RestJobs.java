package com.mivilin.gotowebinar.di;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IJoinController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.controller.api.IRegistrationController;
import com.mivilin.gotowebinar.di.auth.AuthModule;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideAttendeeAuthPreferenceManagerFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideAuthControllerFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideAuthEnvironmentFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideIdentityServiceEndpointFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideLoginServiceEndpointFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideOAuthServiceEndpointFactory;
import com.mivilin.gotowebinar.di.join.JoinModule;
import com.mivilin.gotowebinar.di.registration.RegistrationModule;
import com.mivilin.gotowebinar.environment.Environment;
import com.mivilin.gotowebinar.event.auth.AuthRequestCredentialsEvent;
import com.mivilin.gotowebinar.event.auth.AuthSuccessfulEvent;
import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;
import com.squareup.otto.Bus;
import com.squareup.otto.DeadEvent;
import com.squareup.otto.Subscribe;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Single;

import org.robolectric.RuntimeEnvironment;

import standin.web.WebStandIn;

/**
 * The app's controllers as its modules provide them, on the environment the app runs on (LIVE),
 * against the web stand-in, which each test starts; and the waiting a test does for the answers
 * that the controllers post to the main looper.
 */
public final class RestJobs {
    /**
     * The Robolectric application, cast below to GoToWebinarApp for AppModule, so the test's
     * application must be that class.
     */
    final Context context = RuntimeEnvironment.getApplication();
    final DataModule dataModule = new DataModule();
    /**
     * The environment is read from these preferences, as the app reads it.
     */
    final SharedPreferences preferences = dataModule.provideSharedPreferences(context);
    final Environment environment = dataModule.provideCurrentEnvironment(
            dataModule.provideEnvironmentSharedPreferencesManager(preferences));
    final Bus bus = new EventsModule().provideBus();
    final AppModule appModule = new AppModule((GoToWebinarApp) context);
    final ReleaseAppModule releaseAppModule = new ReleaseAppModule();
    /**
     * Events no subscriber took, oldest first; await takes them from here.
     */
    private final List<Object> events = new ArrayList<>();

    RestJobs() {
        // Otto wraps an event with no subscriber in a DeadEvent, so only those reach this list. An
        // event type that another object subscribes to never shows up, and await would time out on
        // it.
        bus.register(new Object() {
            @Subscribe
            public void on(DeadEvent posted) {
                events.add(posted.event);
            }
        });
    }

    /**
     * Builds the controller through the modules and the factories generated for them. Each call
     * makes a new controller over the same preferences and bus.
     */
    IAuthController authController() {
        AuthModule authModule = new AuthModule();
        ReleaseAuthModule releaseAuthModule = new ReleaseAuthModule();
        return AuthModule_ProvideAuthControllerFactory.proxyProvideAuthController(authModule,
                releaseAuthModule.provideIdentityServiceApi(
                        AuthModule_ProvideIdentityServiceEndpointFactory.proxyProvideIdentityServiceEndpoint(authModule, environment)),
                releaseAuthModule.provideLoginServiceApi(
                        AuthModule_ProvideLoginServiceEndpointFactory.proxyProvideLoginServiceEndpoint(authModule, environment)),
                releaseAuthModule.provideOAuthService(
                        AuthModule_ProvideOAuthServiceEndpointFactory.proxyProvideOAuthServiceEndpoint(authModule, environment)),
                releaseAuthModule.provideAuthSharedPreferencesManager(context),
                AuthModule_ProvideAttendeeAuthPreferenceManagerFactory.proxyProvideAttendeeAuthPreferenceManager(authModule, context),
                AuthModule_ProvideAuthEnvironmentFactory.proxyProvideAuthEnvironment(authModule, environment),
                releaseAuthModule.provideHttpAuthorizerFactory(),
                new OutOfSessionModule().provideAttendeeProfileModel(preferences),
                null, releaseAppModule.provideCrashReporter(), appModule.provideSchedulerProvider(), bus,
                AuthModule_ProvideOAuthServiceEndpointFactory.proxyProvideOAuthServiceEndpoint(authModule, environment));
    }

    /** Signs the organizer in, as the browser would, once the test has granted the entitlement. */
    IAuthController signedInOrganizer() throws Exception {
        IAuthController auth = authController();
        auth.login();
        // The grant page redirects to the app's redirect URL, which the controller must recognise.
        assertTrue(auth.isRedirectUrl(browse(await(AuthRequestCredentialsEvent.class).getFullGrantUrl())));
        await(AuthSuccessfulEvent.class);
        return auth;
    }

    IOutOfSessionController outOfSessionController(IAuthController authController) {
        OutOfSessionModule module = new OutOfSessionModule();
        return module.provideOutOfSessionController(webinarServiceApi(),
                releaseAppModule.provideReportingServiceApi(appModule.provideReportingServiceEndpoint(environment)),
                authController, module.provideHandoutsModel(), module.provideOrganizerDetailsModel(),
                module.provideQAndADetailsForPastSessionsModel(), module.provideSurveyDetailsForPastSessionModel(),
                module.provideRecordingsForPastSessionsModel(), appModule.provideSchedulerProvider(), bus);
    }

    IRegistrationController registrationController() {
        return new RegistrationModule().provideRegistrationController(webinarServiceApi(),
                releaseAppModule.providePaymentsServiceApi(appModule.provideRegistrationServiceEndPoint(environment)), bus);
    }

    IJoinController joinController(JoinModule.Role role) {
        return new JoinModule().provideJoinControllerFactory(webinarServiceApi(), dataModule.provideUniqueID(context), bus)
                .createJoinController(role);
    }

    private WebinarServiceApi webinarServiceApi() {
        return releaseAppModule.provideWebinarServiceApi(appModule.provideWebinarServiceEndpoint(environment));
    }

    /** Waits for the next event of that type that the bus delivered, and takes it off the list. */
    <T> T await(Class<T> type) {
        // The oldest matching event comes first.
        return await(() -> {
            for (Object event : events) {
                if (type.isInstance(event)) {
                    // The loop returns right after removing, so it never goes on over the changed
                    // list.
                    events.remove(event);
                    return type.cast(event);
                }
            }
            return null;
        });
    }

    /** Subscribes and waits for the outcome: the value, or the error. */
    Object await(Single<?> single) {
        // Holds the value on success or the Throwable on error, and the caller tells them apart by
        // type.
        AtomicReference<Object> outcome = new AtomicReference<>();
        // RxJava never emits a null value, so a non-null reference marks the outcome.
        single.subscribe(outcome::set, outcome::set);
        return await(outcome::get);
    }

    /** Runs the main looper until the condition gives a value. */
    public static <T> T await(Supplier<T> condition) {
        // Polls for up to 20 seconds. Each round first runs what is queued on the main looper,
        // where the controllers post their answers.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null) {
                return value;
            }
            try {
                // Lets network threads make progress between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt as the thread's flag, and polling goes on until the
                // deadline.
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out");
    }

    /** The browser's part of a sign-in: opens the grant page and gives the redirect it leads to. */
    public static String browse(String url) throws Exception {
        HttpURLConnection page = open(url);
        // The grant page must redirect, and its Location is where the web view would have been
        // sent.
        assertTrue(url, page.getResponseCode() == 302);
        return page.getHeaderField("Location");
    }

    /**
     * The WebView's part of a web form, as Robolectric's WebView loads nothing: opens the page the
     * view loaded and submits its form with the values of the fields it names, posted or as a GET
     * query. A redirect, at once or after the post, and a GET form's navigation go to the view's
     * client as the WebView hands them over; a page that comes back from a post instead is given.
     */
    public static String submit(WebView view, Map<String, String> values) throws Exception {
        String url = shadowOf(view).getLastLoadedUrl();
        HttpURLConnection page = open(url);
        // A page that redirects at once skips the form.
        if (page.getResponseCode() != 302) {
            String form = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // The form tag must be written exactly this way: method in lower case, then action.
            Matcher action = Pattern.compile("<form method=\"(post|get)\" action=\"([^\"]+)\"").matcher(form);
            assertTrue(form, action.find());
            StringBuilder query = new StringBuilder();
            values.forEach((name, value) -> {
                // Every value must have a field of that name on the page.
                assertTrue("no field " + name, form.contains(" name=\"" + name + "\""));
                // Fields are joined in the map's iteration order, each value form-encoded in
                // UTF-8.
                query.append(query.length() == 0 ? "" : "&").append(name).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
            });
            // The action is resolved against the page's URL, so a relative path works.
            url = new URL(new URL(url), action.group(2)).toString();
            if (action.group(1).equals("get")) {
                // A GET form navigates to the action with the query, which the client sees as a
                // URL load.
                shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url + "?" + query);
                return null;
            }
            page = open(url);
            // Writing a body makes HttpURLConnection send a POST.
            page.setDoOutput(true);
            page.getOutputStream().write(query.toString().getBytes(StandardCharsets.UTF_8));
            // Reading the response code sends the request.
            if (page.getResponseCode() != 302) {
                return new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        // The redirect goes to the web view's client, as the view would hand it over.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page.getHeaderField("Location"));
        return null;
    }

    /** The page at the URL as a web view gets it: its HTML, or null when it redirects. */
    public static String page(String url) throws Exception {
        HttpURLConnection page = open(url);
        // Null on a redirect, so the caller can tell a redirect from a page.
        return page.getResponseCode() == 302 ? null : new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so a 302 and its Location can be read.
        page.setInstanceFollowRedirects(false);
        return page;
    }

    static WebStandIn startStandIn() {
        try {
            return WebStandIn.start();
        } catch (Exception e) {
            // A WebStandIn that fails to start fails the test, with the cause attached.
            throw new IllegalStateException(e);
        }
    }
}
