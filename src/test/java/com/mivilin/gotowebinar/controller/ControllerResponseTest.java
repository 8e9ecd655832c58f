/*
 * Runs three controllers against service interfaces faked by dynamic proxies that answer fixed
 * JSON, so no network is used. A recording Bus keeps every posted event in order for index-based
 * asserts, and trampoline schedulers run all Rx work on the test thread, so blockingGet returns
 * once the chain has finished. The tests cover build-validity checks with their stored answer,
 * pairing of registrants with attendances plus disclaimer error mapping, and filtering of an
 * attendee's past webinars.
 */
package com.mivilin.gotowebinar.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.event.pre_session.BuildInvalidEvent;
import com.mivilin.gotowebinar.event.pre_session.BuildValidEvent;
import com.mivilin.gotowebinar.model.AuthCallResponse;
import com.mivilin.gotowebinar.networking.api.AttendeeServiceApi;
import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;
import com.mivilin.gotowebinar.networking.data.AttendeeDetails;
import com.mivilin.gotowebinar.networking.data.AttendeeGetPastWebinarsResponse;
import com.mivilin.gotowebinar.networking.data.AttendeePastWebinarDetails;
import com.mivilin.gotowebinar.networking.data.AttendeeWebinarDetails;
import com.mivilin.gotowebinar.networking.data.RegistrantAttendeeDetails;
import com.mivilin.gotowebinar.networking.data.join.WebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.attendee.RegistrantDetails;
import com.mivilin.gotowebinar.networking.data.registration.RegistrantStatus;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.pref.LongPreference;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.mivilin.gotowebinar.ui.util.TimeUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.function.BiFunction;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The controllers' handling of service answers, with the services replaced by fixed answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerResponseTest {
    private final Gson gson = new Gson();
    /**
     * Filled in posting order, so each test reads its events by index: first post at 0, next at 1.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * post is overridden to record instead of dispatching, and ThreadEnforcer.ANY turns off the
     * thread check, so posts from any thread are kept.
     */
    private final Bus bus = new Bus(ThreadEnforcer.ANY) {
        @Override
        public void post(Object event) {
            events.add(event);
        }
    };
    /**
     * Trampoline runs each task on the calling thread, so subscribeOn and observeOn add no
     * concurrency and results arrive before blockingGet returns.
     */
    private final ISchedulerProvider now = new ISchedulerProvider() {
        public Scheduler computation() { return Schedulers.trampoline(); }
        public Scheduler io() { return Schedulers.trampoline(); }
        public Scheduler ui() { return Schedulers.trampoline(); }
    };
    /**
     * Every method of this fake returns the same Single, whatever was called.
     */
    private final IAuthController auth = fake(IAuthController.class, (method, args) -> Single.just(new AuthCallResponse(1L, "tok")));

    @Test
    public void thisBuildIsInvalidOnlyInsideAnAnnouncedRangeAndTheAnswerIsKept() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("build", 0);
        LongPreference fetchedAt = new LongPreference(preferences, "fetched");
        StringPreference errorInfo = new StringPreference(preferences, "info");
        // The answer supplier is called when the controller fetches; here the first entry's key
        // 140 lies below build 146, while key 150 with MinVersion 146 covers it.
        BuildInfoController controller = new BuildInfoController(bus, () -> answer(
                "{\"140\":{\"MinVersion\":100},\"150\":{\"MinVersion\":146,\"Level\":\"fatal\"}}"), gson, fetchedAt, errorInfo);
        // Before the first fetch nothing is stored in fetchedAt, so the build info counts as
        // expired.
        assertTrue(controller.isFetchedBuildInfoExpired());

        controller.verifyBuildValidity(146);
        // Build 146 falls inside 146 to 150, so the invalid event names 150 as the highest invalid
        // version.
        assertEquals(150, ((BuildInvalidEvent) events.get(0)).getErrorInfo().getMaxInvalidVersion());
        // The matching entry is kept as JSON text in the preference, its Level included.
        assertTrue(errorInfo.get().contains("\"Level\":\"fatal\""));
        assertFalse(controller.isFetchedBuildInfoExpired());

        // Shares both preferences with the first controller; 146 is above 145 and below MinVersion
        // 147, so no range covers it.
        new BuildInfoController(bus, () -> answer("{\"145\":{\"MinVersion\":100},\"160\":{\"MinVersion\":147}}"), gson, fetchedAt, errorInfo)
                .verifyBuildValidity(146);
        assertTrue(events.get(1) instanceof BuildValidEvent);
        // A valid result clears the stored error info.
        assertNull(errorInfo.get());
        // A failed check counts as a valid build.
        new BuildInfoController(bus, () -> answer(null), gson, fetchedAt, errorInfo).verifyBuildValidity(146);
        assertTrue(events.get(2) instanceof BuildValidEvent);
    }

    @Test
    public void registrantsArePairedWithEachAttendanceAndDisclaimerRejectionsAreNamed() {
        // Registrant A has a name and is approved; B is waiting and has no attendance below.
        List<RegistrantDetails> registrants = gson.fromJson("[{\"registrantKey\":\"A\",\"firstName\":\"Ann\",\"status\":\"APPROVED\"},"
                + "{\"registrantKey\":\"B\",\"status\":\"WAITING\"}]", new TypeToken<List<RegistrantDetails>>() {}.getType());
        // A attended twice, the first time with 60 seconds; X matches no registrant.
        List<AttendeeDetails> attendees = gson.fromJson("[{\"registrantKey\":\"A\",\"joinTime\":\"t1\",\"attendanceTimeInSeconds\":60},"
                + "{\"registrantKey\":\"A\",\"joinTime\":\"t2\"},{\"registrantKey\":\"X\",\"joinTime\":\"t3\"}]",
                new TypeToken<List<AttendeeDetails>>() {}.getType());
        // Consumed in order: the first disclaimer update gets the 400 with two codes, the second
        // the 403.
        Iterator<HttpException> disclaimerErrors = Arrays.asList(
                rejection(400, "{\"validationErrorCodes\":[{\"code\":\"tooLong\"},{\"code\":\"XSSNOTALLOWED\"}]}"),
                rejection(403, "{\"validationErrorCodes\":[{\"code\":\"tooLong\"}]}")).iterator();
        // Dispatches on the method name; any other method, here only the disclaimer update, fails
        // with the next rejection.
        WebinarServiceApi api = fake(WebinarServiceApi.class, (method, args) ->
                method.equals("getWebinarRegistrantsRx") ? Single.just(registrants)
                        : method.equals("getWebinarAttendeesRx") ? Single.just(attendees)
                        : Completable.error(disclaimerErrors.next()));
        // Collaborators the tested calls never touch are passed as null.
        OutOfSessionController controller = new OutOfSessionController(api, null, auth, null, null, null, null, null, now, bus);

        // One row per attendance, one for a registrant who never joined; attendance of no registrant is dropped.
        List<RegistrantAttendeeDetails> rows = controller.getRegistrantAttendeeDetailsList("wk", "sk").blockingGet();
        assertEquals(3, rows.size());
        assertEquals("Ann", rows.get(0).getFirstName());
        assertEquals(60, rows.get(0).getAttendanceTimeInSeconds());
        // The second row belongs to A's second attendance.
        assertEquals("t2", rows.get(1).getJoinTime());
        // B's row carries the registration status but no attendance.
        assertFalse(rows.get(2).hasAttended());
        assertEquals(RegistrantStatus.WAITING, rows.get(2).getRegistrationStatus());

        // XSSNOTALLOWED wins over tooLong, although tooLong comes first in the body.
        assertEquals(IOutOfSessionController.FailureReason.XSS_NOT_ALLOWED.toString(), controller.updateWebinarDisclaimer("wk", "<b>", true).blockingGet().getMessage());
        // With no code mapped to a reason, the message is just the HTTP status.
        assertEquals("403", controller.updateWebinarDisclaimer("wk", "text", true).blockingGet().getMessage());
    }

    @Test
    public void attendeesPastWebinarsKeepApprovedOnesWithTheirLastEndedSessionAndRecordings() {
        long hour = 3600_000L;
        long t = System.currentTimeMillis();
        // One-hour slots starting 49 and 25 hours ago and 23 hours ahead, so only the first two
        // have ended.
        String sequence = "{\"webinarKey\":\"seq\",\"type\":\"sequence\",\"recurrencePeriod\":\"NEVER\",\"times\":["
                + slot(t - 49 * hour) + "," + slot(t - 25 * hour) + "," + slot(t + 23 * hour) + "]}";
        // Ended two hours ago; of its two recordings only the second is tied to follow-up emails.
        String single = "{\"webinarKey\":\"one\",\"type\":\"single_session\",\"recurrencePeriod\":\"NEVER\",\"times\":["
                + slot(t - 3 * hour) + "],\"recordings\":[{\"recordingKey\":\"r\",\"recordingSettings\":{\"linkedToRegistrationSettings\":true}},"
                + "{\"recordingKey\":\"s\",\"recordingSettings\":{\"linkedToAttendeeFollowUpEmails\":true}}]}";
        // Attendee 1 appears twice on seq, 3 is only waiting, and the list ends with a null entry.
        AttendeeServiceApi attendeeApi = fake(AttendeeServiceApi.class, (method, args) -> Single.just(gson.fromJson(
                "{\"result\":\"partial\",\"range\":{\"from\":\"f\",\"to\":\"u\"},\"data\":["
                        + "{\"attendeeId\":\"1\",\"webinarKey\":\"seq\",\"registrantKey\":\"r1\",\"status\":\"APPROVED\"},"
                        + "{\"attendeeId\":\"1\",\"webinarKey\":\"seq\",\"registrantKey\":\"r1\",\"status\":\"APPROVED\"},"
                        + "{\"attendeeId\":\"2\",\"webinarKey\":\"one\",\"registrantKey\":\"r2\",\"status\":\"APPROVED_PAID\"},"
                        + "{\"attendeeId\":\"3\",\"webinarKey\":\"seq\",\"registrantKey\":\"r3\",\"status\":\"WAITING\"},null]}",
                AttendeeWebinarDetails.class)));
        // args[0] is the webinar key and selects which JSON to answer with.
        WebinarServiceApi webinarApi = fake(WebinarServiceApi.class, (method, args) ->
                Single.just(gson.fromJson("seq".equals(args[0]) ? sequence : single, WebinarDetails.class)));
        AttendeeOutOfSessionController controller = new AttendeeOutOfSessionController(attendeeApi, webinarApi, null,
                fake(IAuthController.class, (method, args) -> Single.just(new AuthCallResponse(null, "tok"))), null, null, now);

        AttendeeGetPastWebinarsResponse response = controller.getPastWebinars("f", "u", 1).blockingGet();

        // The partial result type and the requested range pass through unchanged.
        assertEquals(AttendeeWebinarDetails.ResultType.PARTIAL, response.getResultType());
        assertEquals("u", response.getRange().getToDate());
        List<AttendeePastWebinarDetails> webinars = response.getAttendeePastWebinarDetailsList();
        // The duplicate of attendee 1, the waiting attendee 3 and the null entry are all left out.
        assertEquals(2, webinars.size());
        assertEquals("r1", webinars.get(0).getRegistrantKey());
        // The last ended slot started 25 hours ago; the one 23 hours ahead has not ended and is
        // skipped.
        assertEquals(TimeUtils.convertToISO8601UTC(t - 25 * hour), webinars.get(0).getStartTime());
        // seq has no recordings.
        assertFalse(webinars.get(0).isRecordingAvailable());
        assertEquals(RegistrantStatus.APPROVED_PAID, webinars.get(1).getRegistrantStatus());
        // The single-session webinar has the recording tied to follow-up emails.
        assertTrue(webinars.get(1).isRecordingAvailable());
    }

    private static String slot(long start) {
        // The slot ends one hour after it starts, both written in ISO 8601 UTC by TimeUtils.
        return "{\"startTime\":\"" + TimeUtils.convertToISO8601UTC(start) + "\",\"endTime\":\""
                + TimeUtils.convertToISO8601UTC(start + 3600_000L) + "\"}";
    }

    private static HttpException rejection(int code, String body) {
        // Retrofit's error Response carries the status code and the JSON body; the media type is
        // left null.
        return new HttpException(Response.error(code, ResponseBody.create(null, body)));
    }

    /** A call that answers at once: with the JSON, or with a network failure when it is null. */
    private static Call<JsonElement> answer(String json) {
        // Any method called on this Call takes its first argument as the Callback, so it serves
        // enqueue; the callback runs before enqueue returns and null is returned.
        return fake(Call.class, (method, args) -> {
            @SuppressWarnings("unchecked")
            Callback<JsonElement> callback = (Callback<JsonElement>) args[0];
            if (json == null) {
                // The Call passed to the callback is null; the IOException stands for a network
                // failure.
                callback.onFailure(null, new IOException("offline"));
            } else {
                // The JSON text is parsed into the JsonElement body of a successful response.
                callback.onResponse(null, Response.success(JsonParser.parseString(json)));
            }
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<?> type, BiFunction<String, Object[], Object> answer) {
        // Proxies the interface so each call, Object methods included, goes to answer with the
        // method name and its arguments; args is null for calls without arguments. The unchecked
        // cast means a wrong T shows up only as a ClassCastException where the fake is used.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> answer.apply(method.getName(), args));
    }
}
