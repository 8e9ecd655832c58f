/*
 * Drives the app inside Robolectric from a loop of typed or filed commands: main passes an
 * optional command file to run through a system property and runs the class with JUnit, and run
 * prepares the device pieces, launches the app, then reads one command per line. Each command acts
 * on the views of the top activity, its dialog or a popup. settle then moves the main looper on
 * and calls host again and again, carrying out the starts, stops, binds, grants and finishes the
 * app queued, until neither the looper, host nor another thread has work. show prints the screen
 * with the lines gathered in handed. start, finish and host keep stack and callers in step, while
 * the Host shadow and service share the static services, waiting and binds.
 */
package com.mivilin.gotowebinar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.mivilin.gotowebinar.di.RestJobs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import standin.collab.CollabStandIn;
import standin.collab.OrganizerStandIn;
import standin.web.WebStandIn;

/**
 * The app's start (README): the app under Robolectric as on a device, against the web and
 * collaboration stand-ins, used by typed commands. Not a test (its name keeps it out of
 * {@code mvn test}); it asserts nothing. It does the host's part only: it moves to each activity
 * that the app starts and passes results back, runs the services that the app starts or binds,
 * grants the permissions that the app asks for, has a browser, idles the main looper and
 * background work, and names every page that the app hands to another app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.Host.class)
public class AppStart {
    /**
     * Help printed when a command's first word matches no case in command; a bare show or an empty
     * line only settles, and run then reprints the screen.
     */
    private static final String COMMANDS = "tap <id|text>, type <id> <text>, set <id> <value>, scroll <id|text> [up], back, menu <id|title>, browse [e-mail], submit [<name>=<value> ...], notification <title|action>, open <url>, wait <seconds>, show, quit";
    /** The frames of a thread that has sent a web request and waits for its answer, in the app's HTTP clients. */
    private static final Pattern WEB_CALLS = Pattern.compile("okhttp3\\.internal\\.http\\.|sun\\.net\\.www\\.protocol\\.http\\.HttpURLConnection|org\\.apache\\.http\\.protocol\\.HttpRequestExecutor");
    /**
     * Running services by class name, static because the Host shadow, a static class, reaches them
     * through service. An entry is made on the first start or auto-creating bind and removed by
     * stop.
     */
    private static final Map<String, ServiceController<?>> services = new HashMap<>();
    /**
     * Binds asked for while their service was not running, in the order asked; service binds each
     * again once it creates that service, and Host.unbindService drops one still waiting.
     */
    private static final Map<ServiceConnection, Intent> waiting = new LinkedHashMap<>();
    /**
     * Intent objects that Host.bindService passed on to the shadow, held by identity; host takes
     * such an intent off this set when it shows up among the started services, and gives it no
     * start command.
     */
    private static final Set<Intent> binds = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * The Robolectric application that every lookup, grant and queue here goes through.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The app's activities with the top at the head: start pushes, finish removes from anywhere,
     * and every command acts on the head.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** For each activity: the activity that started it, the intent, and the request code. */
    private final Map<Activity, Object[]> callers = new HashMap<>();
    /**
     * Permission requests already answered, kept by identity, so that host answers each request
     * object once, however many settle rounds see it.
     */
    private final Set<Object> granted = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Receivers already sent the connectivity broadcast, so each registered receiver gets it once.
     */
    private final Set<ShadowApplication.Wrapper> told = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Lines about granted permissions, pages handed to other apps and kept calendar events,
     * gathered until show prints and clears them.
     */
    private final List<String> handed = new ArrayList<>();
    /** For each web view: the URL it loaded and the page it shows (null: the URL redirects). */
    private final Map<WebView, String[]> pages = new IdentityHashMap<>();
    /**
     * The latest toast already printed; show prints a toast's text only when ShadowToast reports a
     * different one.
     */
    private Toast toast;
    /**
     * The clipboard content already printed, compared by identity, so the same clip is printed
     * once.
     */
    private ClipData clip;
    /**
     * The last http or https address handed to another app; browse starts from it and then clears
     * it.
     */
    private String page;

    /** Runs the start under Robolectric; the argument, if any, names a file of commands. */
    public static void main(String[] args) {
        // The file name goes through a system property because JUnit creates the test instance
        // itself and passes run no arguments.
        if (args.length > 0) {
            System.setProperty("appstart.commands", args[0]);
        }
        // Runs run() under RobolectricTestRunner, with the Host shadow from @Config in place.
        Result result = new JUnitCore().run(AppStart.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exit status 1 when run failed, for example when the setup before the command loop threw.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Both servers start before the launch below and are shut down after the command loop.
        WebStandIn web = WebStandIn.start();
        CollabStandIn collab = CollabStandIn.start(CollabStandIn.ADDRESS, CollabStandIn.PORT, Paths.get("stubs"));
        OrganizerStandIn.startWebinarsInSession(app, web);
        PackageManager packages = app.getPackageManager();
        // Each provider declared in the app's package is built and created from its ProviderInfo,
        // so its authority resolves before the first activity starts.
        for (ProviderInfo provider : packages.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        // A fixed ANDROID_ID, so the app reads the same device id on every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e551011");
        // a device's public folders lie in its external storage, where the file provider's paths point
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The Calendar class below answers the platform calendar authority, so inserts and queries
        // through the content resolver reach its in-memory tables.
        Robolectric.buildContentProvider(Calendar.class).create(CalendarContract.AUTHORITY);
        // the device's browser: another app's activity for http and https pages
        ComponentName browser = new ComponentName("browser.example", "browser.example.Browser");
        // The browser belongs to another package, so own never picks it: an app that checks for a
        // handler before it opens an http page finds one, and the page itself goes to start's
        // other-app branch.
        shadowOf(packages).addActivityIfNotPresent(browser);
        IntentFilter pages = new IntentFilter(Intent.ACTION_VIEW);
        pages.addCategory(Intent.CATEGORY_DEFAULT);
        pages.addCategory(Intent.CATEGORY_BROWSABLE);
        pages.addDataScheme("http");
        pages.addDataScheme("https");
        shadowOf(packages).addIntentFilterForActivity(browser, pages);
        // Request code -1: nothing waits for a result from the first screen, so finish sends none.
        start(packages.getLaunchIntentForPackage(app.getPackageName()), -1);
        settle(0);
        show();
        String file = System.getProperty("appstart.commands");
        // Commands from a file or a pipe (no console) are echoed, so the transcript shows each
        // command above the screen it led to.
        boolean echo = file != null || System.console() == null;
        BufferedReader in = new BufferedReader(file != null ? new FileReader(file) : new InputStreamReader(System.in));
        // Reads until the end of input or a line that trims to quit.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (echo) {
                System.out.println("> " + line);
            }
            // A failing command, assertion errors included, is printed after '!' and the loop goes
            // on; the screen is shown either way.
            try {
                command(line.trim());
            } catch (Exception | AssertionError e) {
                System.out.println("! " + e);
            }
            show();
        }
        web.stop();
        collab.close();
    }

    private void command(String line) throws Exception {
        // At most three words, so words[2] for type and set is the whole remainder and may hold
        // spaces, while rest is everything after the first space, for names of several words.
        // 'type email a b' gives words[1] email and words[2] 'a b'; type with no id throws on
        // words[1], which run prints.
        String[] words = line.split(" ", 3);
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        switch (words[0]) {
            case "tap":
                click(find(rest, false));
                break;
            case "type":
                View found = find(words[1], false);
                // A TextInputLayout found by its id stands for the EditText inside it, which takes
                // the text.
                TextView field = found instanceof TextInputLayout ? ((TextInputLayout) found).getEditText() : (TextView) found;
                field.setText(words.length > 2 ? words[2] : "");
                // and the keyboard's action key, as a person ends the entry
                field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                break;
            case "set":
                set(find(words[1], false), words.length > 2 ? words[2] : "");
                break;
            case "scroll":
                // A trailing ' up' is cut from the name and turns the swipe upward: 'scroll rows
                // up' scrolls the list at rows by minus its height.
                scroll(rest.endsWith(" up") ? rest.substring(0, rest.length() - 3) : rest, rest.endsWith(" up"));
                break;
            case "back":
                // Back goes to what is in front: a popup first, then the top activity's dialog,
                // then the activity itself; with the stack empty it does nothing.
                View popup = popup();
                if (popup != null) {
                    // A down then an up event, the pair a key press delivers.
                    popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else if (dialog() != null) {
                    dialog().onBackPressed();
                } else if (!stack.isEmpty()) {
                    stack.peek().get().onBackPressed();
                }
                break;
            case "menu":
                menu(rest);
                break;
            case "browse":
                browse(rest);
                break;
            case "submit":
                submit(rest);
                break;
            case "notification":
                notification(rest);
                break;
            case "open":
                start(new Intent(Intent.ACTION_VIEW, Uri.parse(rest)).addCategory(Intent.CATEGORY_BROWSABLE), -1);
                break;
            case "wait":
                // Seconds may have a fraction: 'wait 1.5' settles for at least 1500 ms; it returns
                // at once, because the settle(0) below would add nothing.
                settle((long) (Double.parseDouble(rest) * 1000));
                return;
            case "show":
            case "":
                break;
            default:
                // An unknown word only prints the help and returns without settling.
                System.out.println("commands: " + COMMANDS);
                return;
        }
        // After each acting command the app and the host's part run until quiet, so the screen run
        // prints next is settled.
        settle(0);
    }

    // ---- the host's part ---------------------------------------------------------------------

    /** Idles the main looper and the app's threads, doing the host's part, until all is quiet. */
    private void settle(long atLeast) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis();
        // Ends 300 ms of wall time after the last busy round, but not before atLeast has passed,
        // and in any case once atLeast plus 15 s have passed. With settle(2000) and no work it
        // stops near 2300 ms; with settle(0) and work in every round it stops at 15 s.
        for (long quiet = start; System.currentTimeMillis() - Math.max(quiet, start + atLeast) < 300
                && System.currentTimeMillis() - start < atLeast + 15_000; Thread.sleep(10)) {
            // A task due within a second of the looper's clock counts as work, so a short delayed
            // post runs before the loop ends, while one set further ahead does not hold it open; a
            // time of zero is left out by next > 0.
            long next = looper.getNextScheduledTaskTime().toMillis();
            boolean busy = !looper.isIdle() || next > 0 && next - SystemClock.uptimeMillis() < 1000;
            // Runs whatever is due and moves the looper's clock 50 ms on each round, so a post
            // delayed by 900 ms runs after about 18 rounds.
            looper.idleFor(Duration.ofMillis(50));
            // The non-short-circuit | evaluates host, busy and working each round, and any one of
            // them marks the round busy.
            if (host() | busy | working()) {
                quiet = System.currentTimeMillis();
            }
        }
    }

    /**
     * Whether a thread other than this one is running code, waits for the answer to a web call, or
     * sleeps in the app's own code before it goes on (a thread waiting on other I/O, such as the
     * collaboration link, is not).
     */
    private static boolean working() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] stack = thread.getValue();
            // Skips the thread doing the settling and threads with no frames.
            if (thread.getKey() == Thread.currentThread() || stack.length == 0) {
                continue;
            }
            // A thread in Thread.sleep counts only when a frame of the app's own package lies in
            // its stack, as the test below checks.
            boolean sleeping = stack[0].getClassName().equals(Thread.class.getName()) && stack[0].getMethodName().equals("sleep");
            // A RUNNABLE thread whose top frame is native is taken as waiting on I/O such as a
            // socket read, which the JVM reports as RUNNABLE, so it is not counted; lookingAt
            // matches WEB_CALLS at the start of each frame's class name, at any depth of the
            // stack.
            if (thread.getKey().getState() == Thread.State.RUNNABLE && !stack[0].isNativeMethod()
                    || Arrays.stream(stack).anyMatch(frame -> WEB_CALLS.matcher(frame.getClassName()).lookingAt()
                            || sleeping && frame.getClassName().startsWith("com.mivilin."))) {
                return true;
            }
        }
        return false;
    }

    /** Services, activities, permissions, sticky broadcasts and finished activities: what the system would do. */
    private boolean host() throws Exception {
        // Each loop below drains one queue; busy = true in a for update runs after each entry
        // taken, so busy ends true if any queue held an entry or any request, receiver or finish
        // was handled.
        boolean busy = false;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; busy = true) {
            // An intent that Host.bindService passed on is taken off binds and gets no start
            // command; any other creates its service if needed and delivers one start command with
            // flags 0 and start id 1, while an unresolved one gets nothing.
            ServiceController<?> service = binds.remove(intent) ? null : service(intent, true);
            if (service != null) {
                service.withIntent(intent).startCommand(0, 1);
            }
        }
        // For each stopService call, a running service is destroyed and forgotten; one not running
        // gives null, which stop ignores.
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; busy = true) {
            stop(service(intent, false));
        }
        // Services that called stopSelf; copied, because stop removes from services.
        for (ServiceController<?> service : new ArrayList<>(services.values())) {
            if (shadowOf(service.get()).isStoppedBySelf()) {
                stop(service);
            }
        }
        // Each start is taken from the for-result queue, which carries the request code, and the
        // same start is taken off the plain queue too, keeping the two queues in step.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(app).getNextStartedActivityForResult()) != null; busy = true) {
            shadowOf(app).getNextStartedActivity();
            start(started.intent, started.requestCode);
        }
        for (ActivityController<? extends Activity> controller : stack) {
            // For each activity on the stack its latest permission request is answered once:
            // granted in the shadow application and reported through onRequestPermissionsResult.
            ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
            if (request != null && granted.add(request)) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
                handed.add("granted: " + String.join(", ", request.requestedPermissions));
                // All zeros, PackageManager.PERMISSION_GRANTED, one entry per permission asked.
                int[] results = new int[request.requestedPermissions.length];
                controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                busy = true;
            }
        }
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            // the network's sticky broadcast, which a receiver gets soon after it registers
            if (receiver.intentFilter.matchAction(ConnectivityManager.CONNECTIVITY_ACTION) && told.add(receiver)) {
                // told.add is true only the first time, so a receiver gets one plain
                // CONNECTIVITY_ACTION intent, without extras, in the context it registered with.
                receiver.broadcastReceiver.onReceive(receiver.context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                busy = true;
            }
        }
        // Finishing activities are ended here; the stack is copied since finish removes from it
        // and may resume the one below.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            if (controller.get().isFinishing()) {
                finish(controller);
                busy = true;
            }
        }
        return busy;
    }

    /** Moves to the activity of the app that the intent names, or names the page another app gets. */
    private void start(Intent intent, int requestCode) throws Exception {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            // a fragment's request: the system's dialog, answered with a grant
            String[] names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            shadowOf(app).grantPermissions(names);
            handed.add("granted: " + String.join(", ", names));
            // The top activity, which made the request and must be on the stack, gets RESULT_OK
            // with a zero, PERMISSION_GRANTED, for each name; receiveResult matches the request
            // intent to the waiting request.
            shadowOf(stack.peek().get()).receiveResult(intent, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
            return;
        }
        // Only the app's own activities are started here; anything else, the browser included,
        // counts as another app's.
        ActivityInfo info = own(intent);
        if (info == null) {
            // A chooser wraps the real intent in EXTRA_INTENT, and the inner one is what is
            // reported.
            Intent page = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
            // An http or https address is kept as the page browse starts from; any other intent
            // leaves the kept page as it was.
            this.page = page.getDataString() != null && page.getDataString().startsWith("http") ? page.getDataString() : this.page;
            handed.add("another app gets: " + page.getAction() + " " + page.getDataString()
                    + (page.hasExtra(Intent.EXTRA_TEXT) ? " text: " + page.getStringExtra(Intent.EXTRA_TEXT) : ""));
            // An insert into the calendar's events URI is kept by the Calendar provider from the
            // extras a calendar app reads; a missing begin or end time becomes 0.
            if (Intent.ACTION_INSERT.equals(page.getAction()) && CalendarContract.Events.CONTENT_URI.equals(page.getData())) {
                // the calendar app's part: it keeps the event it is handed
                ContentValues event = new ContentValues();
                event.put(CalendarContract.Events.TITLE, page.getStringExtra(CalendarContract.Events.TITLE));
                event.put(CalendarContract.Events.DESCRIPTION, page.getStringExtra(CalendarContract.Events.DESCRIPTION));
                event.put(CalendarContract.Events.EVENT_LOCATION, page.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
                event.put(CalendarContract.Events.RRULE, page.getStringExtra(CalendarContract.Events.RRULE));
                event.put(CalendarContract.Events.DTSTART, page.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
                event.put(CalendarContract.Events.DTEND, page.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
                // The printed URI ends in the new row id, 1 for the first event of a run.
                handed.add("the calendar keeps: " + app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event)
                        + " \"" + event.get(CalendarContract.Events.TITLE) + "\"");
            }
            return;
        }
        // FLAG_ACTIVITY_CLEAR_TASK ends the whole stack, top first: each finish may pass a result
        // down and resume the next activity before that one is ended too.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                finish(stack.peek());
            }
        }
        ActivityController<? extends Activity> top = stack.peek();
        Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
        // An activity of the same class already on top gets the intent through onNewIntent instead
        // of a new instance, when its launch mode is singleTop or the intent asks for single top.
        if (top != null && top.get().getClass() == type && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0)) {
            top.newIntent(intent);
            return;
        }
        if (top != null) {
            // The old top is paused and stopped but kept below, to be restarted when the new one
            // finishes.
            top.pause().stop();
        }
        // A copy with the chosen class set, so an implicit intent such as a link builds the
        // activity own picked; callers keeps the original intent, the one a result refers to.
        ActivityController<? extends Activity> next = Robolectric.buildActivity(type, new Intent(intent).setClassName(info.packageName, info.name));
        // The first activity has no caller, so it sends no result.
        callers.put(next.get(), new Object[]{top == null ? null : top.get(), intent, requestCode});
        stack.push(next);
        // setup runs create, start, postCreate, resume and visible, so the activity is on screen
        // when start returns.
        next.setup();
    }

    /** The app's own activity for the intent, which gets its links before the browser (verified app links), or null. */
    private ActivityInfo own(Intent intent) {
        // Picked by package, not by order: the browser answers http links too, and the first of
        // the app's activities that matches wins.
        for (ResolveInfo resolved : app.getPackageManager().queryIntentActivities(intent, 0)) {
            if (app.getPackageName().equals(resolved.activityInfo.packageName)) {
                return resolved.activityInfo;
            }
        }
        return null;
    }

    /** Ends the activity, passes its result to the one that asked, and resumes the one below. */
    private void finish(ActivityController<? extends Activity> controller) {
        // Whether it was on top decides whether it still needs pausing and stopping, and whether
        // the next one resumes.
        boolean top = controller == stack.peek();
        // Only the top activity is still resumed; one below was stopped when it was covered, so it
        // is only destroyed.
        stack.remove(controller);
        (top ? controller.pause().stop() : controller).destroy();
        Object[] caller = callers.remove(controller.get());
        // A result goes back only for a start with a request code of 0 or more, to a caller that
        // exists and is not destroyed.
        if ((int) caller[2] >= 0 && caller[0] != null && !((Activity) caller[0]).isDestroyed()) {
            shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1],
                    shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
        }
        if (top && !stack.isEmpty()) {
            // The newly uncovered activity goes from stopped through restart to resumed.
            stack.peek().restart().resume();
        }
    }

    /** The running service of the app for the intent; started on its first start command. */
    static ServiceController<?> service(Intent intent, boolean create) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An unresolved intent gives a null name, which services.get answers with null, and create
        // is turned off for it.
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        String name = info == null ? null : info.serviceInfo.name;
        ServiceController<?> service = services.get(name);
        create &= name != null;
        if (service == null && create) {
            // Put in services before the waiting binds are made again: app.bindService reaches
            // Host.bindService, which calls this method again and must find the service running
            // rather than park the bind anew.
            services.put(name, service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
            // Copied because the loop removes from waiting; each parked bind whose intent resolves
            // to the new service is made again, in the order it was parked.
            for (Map.Entry<ServiceConnection, Intent> bind : new ArrayList<>(waiting.entrySet())) {
                if (name.equals(app.getPackageManager().resolveService(bind.getValue(), 0).serviceInfo.name)) {
                    waiting.remove(bind.getKey());
                    app.bindService(bind.getValue(), bind.getKey(), 0);
                }
            }
        }
        return service;
    }

    private static void stop(ServiceController<?> service) {
        // Destroys only a service still in services, so a second stop of the same one does
        // nothing.
        if (service != null && services.values().remove(service)) {
            service.destroy();
        }
    }

    /**
     * The device's calendar: it holds the events that the calendar app was handed, and answers a
     * query of instances (one an event) in the URI's range with the query's selection.
     */
    public static class Calendar extends ContentProvider {
        private SQLiteDatabase events;

        @Override
        public boolean onCreate() {
            // An in-memory database, created anew each run.
            events = SQLiteDatabase.create(null);
            // Columns carry the CalendarContract event column names, so the ContentValues from
            // start and the app's projections and selections name them directly; untyped columns
            // keep values as given.
            events.execSQL("create table events (_id integer primary key, title, description, eventLocation, rrule, dtstart integer,"
                    + " dtend integer, deleted integer default 0)");
            // One instance per event, with begin and end copied from dtstart and dtend; an rrule
            // is stored but not expanded into more instances.
            events.execSQL("create view instances as select *, dtstart as begin, dtend as end from events");
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The returned URI is the events URI with the new row id appended, whatever URI was
            // given.
            return ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, events.insert("events", null, values));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            List<String> path = uri.getPathSegments();
            // Any first segment other than instances reads the events table with the caller's
            // selection and arguments as given.
            if (!path.get(0).equals("instances")) {
                return events.query("events", projection, selection, args, null, null, sortOrder);
            }
            // instances/when/<begin>/<end>: those that overlap the range
            List<String> values = new ArrayList<>(args == null ? List.of() : Arrays.asList(args));
            // The caller's own arguments come first, then the range's end and begin for the two
            // added placeholders, in that order. For instances/when/1000/2000, an event from 1500
            // to 2500 passes: 1500 <= 2000 and 2500 >= 1000.
            values.addAll(List.of(path.get(3), path.get(2)));
            // The caller's selection is bracketed so its or-terms stay together before the overlap
            // test is and-ed on.
            return events.query("instances", projection, (selection == null ? "" : "(" + selection + ") and ") + "begin <= ? and end >= ?",
                    values.toArray(new String[0]), null, null, sortOrder);
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Binding as the system does it: to the running service, or once the service is started. */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class Host extends ShadowContextImpl {
        @Override
        @Implementation
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            try {
                // Creates the service only for BIND_AUTO_CREATE; otherwise this finds a running
                // one or gives null.
                ServiceController<?> service = service(intent, (flags & Context.BIND_AUTO_CREATE) != 0);
                // No service answers the intent, so the bind fails with false.
                if (RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0) == null) {
                    return false;
                } else if (service == null) {
                    // Not running yet: the bind is parked and reported as made, and service binds
                    // it again when it creates the service.
                    waiting.put(connection, intent);
                    return true;
                }
                // Marks this intent object, so host does not take it for a start command.
                binds.add(intent);
                // Tells the shadow application which component and binder answer this intent;
                // onBind is called on every bind, and its binder is what the connection receives.
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                        new ComponentName(RuntimeEnvironment.getApplication(), service.get().getClass()), service.get().onBind(intent));
                return super.bindService(intent, connection, flags);
            } catch (Exception e) {
                // bindService cannot throw checked exceptions such as the ClassNotFoundException
                // from service, so they are wrapped.
                throw new IllegalStateException(e);
            }
        }

        @Override
        @Implementation
        protected void unbindService(ServiceConnection connection) {
            // A parked bind was never made, so it is only dropped; any other goes to the shadow's
            // unbind.
            if (waiting.remove(connection) == null) {
                super.unbindService(connection);
            }
        }
    }

    // ---- the commands ------------------------------------------------------------------------

    /**
     * The browser's part: follows the stand-ins' redirects from the last page until one leads to
     * the app; an e-mail, if given, is the account the person picks on the sign-in page.
     */
    private void browse(String account) throws Exception {
        // The account becomes a login_hint parameter, joined with '&' after an existing query and
        // with '?' otherwise; Uri.encode turns the account's @ into %40.
        String url = page == null || account.isEmpty() ? page
                : page + (page.contains("?") ? "&" : "?") + "login_hint=" + Uri.encode(account);
        // The page is used once: a later browse without a newly handed page prints that none was
        // opened.
        page = null;
        // Follows addresses while they are http or https and not one of the app's links; a link
        // the app claims, or another scheme, ends the loop and is started.
        while (url != null && url.startsWith("http")
                && own(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)) == null) {
            System.out.println("browser: " + url);
            // RestJobs.browse gives the next address; a null ends the loop with the message below.
            url = RestJobs.browse(url);
        }
        if (url == null) {
            System.out.println("no page was opened in the browser");
            return;
        }
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE), -1);
    }

    /** The WebView's part: submits the shown page's form with the values given (a value runs to the next " name="). */
    private void submit(String values) throws Exception {
        WebView view = null;
        // The first shown WebView in tree order is the one submitted.
        for (View shown : views(top().getWindow().getDecorView(), new ArrayList<>(), false)) {
            view = view == null && shown instanceof WebView ? (WebView) shown : view;
        }
        if (view == null) {
            throw new IllegalArgumentException("no web page on the screen");
        }
        Map<String, String> form = new LinkedHashMap<>();
        // Each value runs lazily up to the next ' name=' or the end: 'email=a b pass=x' gives
        // email 'a b' and pass 'x'; a repeated name keeps its last value in its first place.
        for (Matcher field = Pattern.compile("(\\w+)=(.*?)(?= \\w+=|$)").matcher(values); field.find(); ) {
            form.put(field.group(1), field.group(2));
        }
        // a page that comes back is what the view shows next
        String page = RestJobs.submit(view, form);
        // A page that comes back is cached under the view's current URL, so page prints it; with
        // none the entry is null and page fetches the view's URL afresh.
        pages.put(view, page == null ? null : new String[]{view.getUrl(), page});
    }

    /** The person's tap on a notification (by its title) or on one of its actions: sends its intent, as the system does. */
    private void notification(String name) throws Exception {
        // Notifications are searched in order; within each, the title is tried before the actions,
        // and the first match is sent.
        for (Notification notification : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (name.contentEquals(notification.extras.getCharSequence(Notification.EXTRA_TITLE))) {
                // The start the intent makes is carried out by host in the settle after the
                // command, like any start from the app.
                notification.contentIntent.send();
                return;
            }
            for (Notification.Action action : notification.actions == null ? new Notification.Action[0] : notification.actions) {
                if (name.contentEquals(action.title)) {
                    action.actionIntent.send();
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no notification or action " + name);
    }

    private void menu(String name) {
        Activity activity = top();
        MenuItem item = null;
        // Every menu is searched, the options menu first, then toolbars; the last match is kept.
        for (Menu menu : menus(activity)) {
            for (int i = 0; i < menu.size(); i++) {
                if (name.equals(idName(menu.getItem(i).getItemId())) || name.contentEquals(menu.getItem(i).getTitle())) {
                    item = menu.getItem(i);
                }
            }
        }
        View view = item == null ? null : activity.findViewById(item.getItemId());
        // Without a menu item the name is looked for among all views, hidden ones included, such
        // as a closed drawer's items; an item with a view of its id in the activity is tapped as
        // that view.
        if (item == null || view != null) {
            click(view != null ? view : find(name, true));
        } else if (item.isEnabled()) {
            // An item without such a view is clicked through the activity's shadow, as the menu
            // would.
            shadowOf(activity).clickMenuItem(item.getItemId());
        } else {
            System.out.println("disabled: " + name + ", the tap does nothing");
        }
    }

    private List<Menu> menus(Activity activity) {
        List<Menu> menus = new ArrayList<>();
        if (shadowOf(activity).getOptionsMenu() != null) {
            menus.add(shadowOf(activity).getOptionsMenu());
        }
        for (View view : views(activity.getWindow().getDecorView(), new ArrayList<>(), false)) {
            // A toolbar whose menu is the options menu object is skipped, so its items are not
            // listed twice.
            if (view instanceof Toolbar && ((Toolbar) view).getMenu() != shadowOf(activity).getOptionsMenu()) {
                menus.add(((Toolbar) view).getMenu());
            }
        }
        return menus;
    }

    /** The view, in the open dialog or else on the screen, with that id name, text or description; shown, or any. */
    private View find(String name, boolean any) {
        // Views are gathered popup first, then dialog, then activity, so a match in what is in
        // front wins over one behind it.
        List<View> views = new ArrayList<>();
        View popup = popup();
        if (popup != null) {
            views(popup, views, any);
        }
        if (dialog() != null) {
            views(dialog().getWindow().getDecorView(), views, any);
        }
        views(top().getWindow().getDecorView(), views, any);
        for (View view : views) {
            // A view matches by id name, by text for a TextView, or by content description; the
            // first match in that order of views is taken.
            if (name.equals(idName(view.getId())) || view instanceof TextView && name.contentEquals(((TextView) view).getText())
                    || view.getContentDescription() != null && name.contentEquals(view.getContentDescription())) {
                return view;
            }
        }
        throw new IllegalArgumentException("nothing named " + name + " on the screen");
    }

    /** Taps the view: a row of a list is clicked as its list does, other views through their clickable parent, unless disabled. */
    private void click(View view) {
        // When the view itself is not clickable, it and each ancestor are tried as a row: one
        // whose parent is an AdapterView is clicked through that list at its position, as the
        // list's item listener expects.
        for (View row = view; !view.isClickable() && row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // Otherwise the tap goes to the nearest clickable view, the view itself or an ancestor, or
        // to the root when none is clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // A disabled view ignores the tap, as on a device, and a line says so.
        if (view.isEnabled()) {
            view.performClick();
        } else {
            System.out.println("disabled: " + (idName(view.getId()) != null ? idName(view.getId()) : "the view") + ", the tap does nothing");
        }
    }

    /**
     * Sets a control as a finger would: a spinner picks the row with that text from its drop-down, a
     * seek bar is touched at that number, a date picker takes yyyy-mm-dd and a time picker HH:MM.
     */
    private static void set(View view, String value) {
        // A spinner row must match its text exactly; the error lists the rows there are.
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            List<String> rows = rows(spinner);
            if (!rows.contains(value)) {
                throw new IllegalArgumentException("no row \"" + value + "\"; the rows: \"" + String.join("\", \"", rows) + "\"");
            }
            spinner.setSelection(rows.indexOf(value));
        } else if (view instanceof SeekBar) {
            SeekBar bar = (SeekBar) view;
            // x lies on the track between the paddings at the value's share of min to max: width
            // 200, padding 10 on each side, min 0, max 100 and value 25 give 10 + 180 * 25 / 100 =
            // 55.
            float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight())
                    * (Integer.parseInt(value) - bar.getMin()) / (float) (bar.getMax() - bar.getMin());
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                // A touch down then up at that x, halfway down the bar, moves the progress as a
                // tap would; this needs the bar's laid-out size.
                MotionEvent touch = MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0);
                bar.dispatchTouchEvent(touch);
                touch.recycle();
            }
        } else if (view instanceof DatePicker) {
            // LocalDate.parse takes yyyy-mm-dd; DatePicker counts months from 0, so month 3 goes
            // in as 2.
            LocalDate date = LocalDate.parse(value);
            ((DatePicker) view).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        } else if (view instanceof TimePicker) {
            // LocalTime.parse takes HH:MM, and seconds, if given, are dropped.
            LocalTime time = LocalTime.parse(value);
            ((TimePicker) view).setHour(time.getHour());
            ((TimePicker) view).setMinute(time.getMinute());
        } else {
            throw new IllegalArgumentException("not a spinner, seek bar, date or time picker");
        }
    }

    /** A finger's swipe over the list (named, or holding the view named) by its height: down the list, or up. */
    private void scroll(String name, boolean up) {
        // The named view, or the nearest list around it, is scrolled; a name with no list above it
        // throws.
        View list = find(name, false);
        while (!(list instanceof AbsListView || list instanceof RecyclerView)) {
            if (!(list.getParent() instanceof View)) {
                throw new IllegalArgumentException("no list at " + name);
            }
            list = (View) list.getParent();
        }
        // One list height at a time: a list 800 pixels high moves by 800, or by -800 going up.
        int by = up ? -list.getHeight() : list.getHeight();
        if (list instanceof AbsListView) {
            ((AbsListView) list).scrollListBy(by);
        } else {
            list.scrollBy(0, by);
        }
    }

    // ---- the screen --------------------------------------------------------------------------

    private void show() {
        // The top activity's class names the screen; with the stack empty the app is closed.
        Activity top = stack.isEmpty() ? null : stack.peek().get();
        System.out.println("== " + (top == null ? "no activity: the app is closed" : top.getClass().getName()));
        if (top != null) {
            print(top.getWindow().getDecorView(), "  ", false);
            // Only visible items are printed, marked when disabled.
            for (Menu menu : menus(top)) {
                for (int i = 0; i < menu.size(); i++) {
                    if (menu.getItem(i).isVisible()) {
                        System.out.println("  menu " + idName(menu.getItem(i).getItemId()) + ": \"" + menu.getItem(i).getTitle() + "\""
                                + (menu.getItem(i).isEnabled() ? "" : " (disabled)"));
                    }
                }
            }
        }
        if (dialog() != null) {
            System.out.println("  dialog:");
            print(dialog().getWindow().getDecorView(), "    ", false);
        }
        View popup = popup();
        if (popup != null) {
            System.out.println("  popup (tap <item>):");
            print(popup, "    ", false);
        }
        // Each notification with its title, its text when it has one, and its action titles after
        // 'actions:'.
        for (Notification notification : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
            StringBuilder line = new StringBuilder("  notification \"" + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + "\"")
                    .append(text == null ? "" : " \"" + text + "\"");
            for (int i = 0; notification.actions != null && i < notification.actions.length; i++) {
                line.append(i == 0 ? ", actions: \"" : ", \"").append(notification.actions[i].title).append('"');
            }
            System.out.println(line);
        }
        // A toast is printed once, when one newer than the last printed appears.
        if (ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        ClipData clip = app.getSystemService(ClipboardManager.class).getPrimaryClip();
        // The clip's first item is printed when the clip differs from the last one printed.
        if (clip != null && clip != this.clip) {
            this.clip = clip;
            System.out.println("  clipboard: \"" + clip.getItemAt(0).getText() + "\"");
        }
        // Lines gathered since the last screen, printed once and cleared.
        handed.forEach(line -> System.out.println("  " + line));
        handed.clear();
    }

    private Activity top() {
        if (stack.isEmpty()) {
            throw new IllegalStateException("no activity: the app is closed");
        }
        return stack.peek().get();
    }

    /** The top activity's open dialog (those of the activities below are behind it). */
    private Dialog dialog() {
        // Newest first: the latest listed dialog that is still showing and belongs to the top
        // activity is the open one.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context owner = dialogs.get(i).getContext();
            // A dialog's context may wrap the activity, as a themed wrapper does; base contexts
            // are followed until an activity or a context that wraps nothing.
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // isShowing leaves out dialogs that are listed but no longer showing.
            if (dialogs.get(i).isShowing() && !stack.isEmpty() && owner == stack.peek().get()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The shown popup window (a popup menu's) over the top activity or its dialog, or null. */
    private View popup() {
        if (stack.isEmpty()) {
            return null;
        }
        Dialog dialog = dialog();
        // Window tokens of the activity and of its dialog; a popup's layout params carry the token
        // of the window it hangs over.
        Object activityToken = top().getWindow().getDecorView().getWindowToken();
        Object dialogToken = dialog == null ? null : dialog.getWindow().getDecorView().getWindowToken();
        View popup = null;
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            boolean over = params.token == activityToken || dialogToken != null && params.token == dialogToken;
            // Sub-window types, FIRST_SUB_WINDOW to LAST_SUB_WINDOW, are windows attached to a
            // parent window, as a popup menu is; the last shown one over the activity or dialog is
            // returned.
            if (params.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && params.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW
                    && over && window.isShown()) {
                popup = window;
            }
        }
        return popup;
    }

    private static List<View> views(View view, List<View> views, boolean any) {
        // Pre-order walk: with any, every view is gathered; otherwise a hidden view or another
        // ViewPager page is skipped with all its children.
        if (any || view.isShown() && !otherPage(view)) {
            views.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), views, any);
            }
        }
        return views;
    }

    /** Whether the view is a page of a ViewPager other than the selected one (off the screen on a device). */
    private static boolean otherPage(View view) {
        // Only a non-decor child of a ViewPager is a page; decor children are never off the screen
        // here.
        if (!(view.getParent() instanceof ViewPager) || ((ViewPager.LayoutParams) view.getLayoutParams()).isDecor) {
            return false;
        }
        try {
            // ViewPager.LayoutParams keeps the page's adapter position in a private field, read by
            // reflection and compared with the selected item.
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(view.getLayoutParams()) != ((ViewPager) view.getParent()).getCurrentItem();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of each row of the spinner. */
    private static List<String> rows(Spinner spinner) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            // A row's text is String.valueOf of its adapter item, so its toString.
            rows.add(String.valueOf(spinner.getItemAtPosition(i)));
        }
        return rows;
    }

    /** The TextInputLayout that holds the field (its id and hint are the field's; it shows the error itself), or null. */
    private static TextInputLayout layout(View field) {
        // The nearest TextInputLayout among all ancestors, not just the parent, since a frame may
        // lie between.
        for (ViewParent parent = field.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }
        }
        return null;
    }

    /** Prints the shown views in order (and a closed drawer's): fields, buttons, check boxes, texts, web pages, videos, lists row by row. */
    private void print(View view, String indent, boolean drawer) {
        // A closed drawer panel, a DrawerLayout child with a gravity, is still printed, and drawer
        // carries down so its children print though not shown; views set other than VISIBLE are
        // left out even in a drawer.
        if (view.getParent() instanceof DrawerLayout && ((DrawerLayout.LayoutParams) view.getLayoutParams()).gravity != Gravity.NO_GRAVITY
                && !view.isShown()) {
            System.out.println(indent + "drawer, closed (menu <id|text>):");
            indent += "  ";
            drawer = true;
        } else if (!drawer && !view.isShown() || view.getVisibility() != View.VISIBLE || otherPage(view)) {
            // Outside a closed drawer a view not on screen is left out with its children, as is a
            // view set invisible or gone, or another pager page.
            return;
        }
        String id = idName(view.getId());
        String name = id == null ? "" : id + ": ";
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        boolean list = view instanceof AdapterView || view instanceof RecyclerView;
        // EditText is tested before the TextView case it also matches, so fields print as fields.
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            TextInputLayout layout = layout(field);
            // When the field has no hint, the hint of its TextInputLayout, which holds it, is
            // used.
            CharSequence hint = field.getHint() != null || layout == null ? field.getHint() : layout.getHint();
            // A field without an id is named by its layout's id, which the type command finds.
            name = id == null && layout != null && idName(layout.getId()) != null ? idName(layout.getId()) + ": " : name;
            System.out.println(indent + name + "field \"" + text + "\"" + (hint != null ? " hint \"" + hint + "\"" : "")
                    + (field.getError() != null ? " error \"" + field.getError() + "\"" : ""));
        } else if (view instanceof Spinner) {
            // Up to 10 rows are listed by text; more are only counted.
            List<String> rows = rows((Spinner) view);
            System.out.println(indent + name + "spinner \"" + ((Spinner) view).getSelectedItem() + "\""
                    + (rows.size() <= 10 ? " of \"" + String.join("\", \"", rows) + "\"" : " of " + rows.size() + " rows"));
            // The spinner's rows are listed above, so its child views are not printed.
            return;
        } else if (view instanceof SeekBar) {
            System.out.println(indent + name + "seek bar " + ((SeekBar) view).getProgress() + " of " + ((SeekBar) view).getMax());
        } else if (view instanceof DatePicker) {
            DatePicker picker = (DatePicker) view;
            System.out.println(indent + name + "date picker " + LocalDate.of(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
        } else if (view instanceof TimePicker) {
            System.out.println(indent + name + "time picker " + LocalTime.of(((TimePicker) view).getHour(), ((TimePicker) view).getMinute()));
        } else if (view.getParent() instanceof View && ((View) view.getParent()).getParent() instanceof TabLayout) {
            // A view whose grandparent is a TabLayout is one tab; its text and selection come from
            // the Tab at the same index, and its inner views are not printed.
            TabLayout.Tab tab = ((TabLayout) ((View) view.getParent()).getParent()).getTabAt(((ViewGroup) view.getParent()).indexOfChild(view));
            System.out.println(indent + "tab \"" + tab.getText() + "\"" + (tab.isSelected() ? " (selected)" : ""));
            return;
        } else if (view instanceof CompoundButton) {
            // CompoundButton is tested before Button, which it extends, so check boxes and
            // switches print their [x] or [ ] state.
            System.out.println(indent + name + (((CompoundButton) view).isChecked() ? "[x] \"" : "[ ] \"") + text + "\"");
        } else if (view instanceof Button || view instanceof ImageButton || view.isClickable() && id != null && !list) {
            // Any clickable view with an id, other than a list, prints as a button, since tap
            // reaches it.
            System.out.println(indent + name + "button \"" + (text == null ? "" : text) + "\"" + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof TextView && text.length() > 0) {
            // Other TextViews print only when they hold text.
            System.out.println(indent + name + "\"" + text + "\"");
        } else if (view instanceof WebView) {
            System.out.println(indent + name + "web page " + ((WebView) view).getUrl());
            // The page is printed under the view, one level deeper.
            page((WebView) view, indent + "  ");
        } else if (view instanceof VideoView) {
            VideoView video = (VideoView) view;
            System.out.println(indent + name + "video " + shadowOf(video).getVideoURIString() + (video.isPlaying() ? ", playing" : ""));
        } else if (list) {
            // Rows the adapter holds; a RecyclerView without an adapter has 0.
            int rows = view instanceof AdapterView ? ((AdapterView<?>) view).getCount()
                    : ((RecyclerView) view).getAdapter() == null ? 0 : ((RecyclerView) view).getAdapter().getItemCount();
            // When the adapter holds more rows than are laid out, the line says how many show, as
            // in '5 of 20 rows shown'.
            System.out.println(indent + name + "list" + (rows > ((ViewGroup) view).getChildCount()
                    ? ", " + ((ViewGroup) view).getChildCount() + " of " + rows + " rows shown (scroll <id|text> [up])" : ""));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            // Each child of a list is labelled with its adapter position and indented under it.
            if (list) {
                System.out.println(indent + "  row " + (view instanceof AdapterView ? ((AdapterView<?>) view).getPositionForView(child)
                        : ((RecyclerView) view).getChildAdapterPosition(child)) + ":");
            }
            print(child, list ? indent + "    " : indent, drawer);
        }
    }

    /** Prints the web view's page: its headings and paragraphs (by class), and its form's fields (required ones with *). */
    private void page(WebView view, String indent) {
        String[] page = pages.get(view);
        try {
            // The page text is fetched once per URL and kept until the view's URL changes or
            // submit replaces it; a failed fetch prints the error instead.
            if (page == null || !page[0].equals(view.getUrl())) {
                pages.put(view, page = new String[]{view.getUrl(), RestJobs.page(view.getUrl())});
            }
        } catch (Exception e) {
            System.out.println(indent + "not loaded: " + e);
            return;
        }
        // A null page means the URL redirects; submit reports where to through the view's client.
        if (page[1] == null) {
            System.out.println(indent + "it redirects (submit: the view's client gets where to)");
            return;
        }
        // Prints each h1 to h9 or p element whose content has no inner tag, led by its class when
        // it has one.
        for (Matcher text = Pattern.compile("<(h\\d|p)(?: class=\"([^\"]*)\")?>([^<]+)</\\1>").matcher(page[1]); text.find(); ) {
            System.out.println(indent + (text.group(2) == null ? "" : text.group(2) + ": ") + "\"" + text.group(3).trim() + "\"");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        // Each input inside a label: group 1 is the label text before it, 2 its type, 3 its name,
        // 4 its value if any, 5 the text after it, a radio button's label.
        Matcher input = Pattern.compile("<label>([^<]*)<input type=\"(\\w+)\" name=\"([^\"]+)\"(?: value=\"([^\"]*)\")?[^>]*>([^<]*)").matcher(page[1]);
        while (input.find()) {
            // Radio buttons of one name merge into one entry, the name cut from the second: choice
            // a "A" and choice b "B" give choice a "A" | b "B". A text field whose label ends in *
            // gets ' *', and its value quoted when set.
            String field = input.group(3), value = input.group(4) == null ? "" : input.group(4);
            // a radio button's value and label; a text field's current value
            fields.merge(field, input.group(2).equals("radio") ? field + " " + value + " \"" + input.group(5).trim() + "\""
                    : field + (input.group(1).trim().endsWith("*") ? " *" : "") + (value.isEmpty() ? "" : " \"" + value + "\""),
                    (one, other) -> one + " |" + other.substring(field.length()));
        }
        // No form line for a page without inputs.
        if (!fields.isEmpty()) {
            System.out.println(indent + "form (submit <name>=<value> ...): " + String.join(", ", fields.values()));
        }
    }

    private String idName(int id) {
        try {
            // NO_ID (-1) or 0 has no name; otherwise the entry name is the id's name without
            // package and type, login for R.id.login, and an id with no resource entry gives
            // NotFoundException and so null.
            return id == View.NO_ID || id == 0 ? null : app.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
