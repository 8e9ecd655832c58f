/*
 * Robolectric tests of webinar time handling: ISO 8601 parsing and UTC formatting, counting days
 * ahead, ordering in the upcoming and past webinar models, time zone display names and alias
 * lookup, and the text of a shared invitation. Each test builds its own inputs, some from JSON
 * through the shared Gson instance and some through the two helpers at the end, so no test depends
 * on another's state.
 */
package com.mivilin.gotowebinar.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.mivilin.gotowebinar.controller.CalendarEventController;
import com.mivilin.gotowebinar.model.AttendeePastWebinarsModel;
import com.mivilin.gotowebinar.model.CalendarUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.OrganizerPastSessionsModel;
import com.mivilin.gotowebinar.networking.data.AttendeePastWebinarDetails;
import com.mivilin.gotowebinar.networking.data.CalendarWebinarDetails;
import com.mivilin.gotowebinar.networking.data.IPastSessionDetails;
import com.mivilin.gotowebinar.networking.data.PastSessionDetails;
import com.mivilin.gotowebinar.networking.data.join.WebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.api.ICalendarWebinarDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WebinarTimeRulesTest {
    /**
     * Builds model objects from short JSON strings, so each test sets only the fields it needs and
     * leaves the rest at Gson defaults.
     */
    private final Gson gson = new Gson();

    @Test
    public void isoTimesHonourTheirOffsetAndAreWrittenInUtc() {
        // 11:30 at +01:30 is 10:00 UTC, so both strings must parse to the same instant; the offset
        // is applied, not dropped.
        assertEquals(TimeUtils.iso8601ToDate("2021-03-01T10:00:00Z"), TimeUtils.iso8601ToDate("2021-03-01T11:30:00+0130"));
        Calendar tokyo = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
        tokyo.setTime(TimeUtils.iso8601ToDate("2021-03-01T10:00:00Z"));
        // The calendar is in Tokyo (UTC+9, so 19:00 local), yet the output shows 10:00 and +0000:
        // formatting converts to UTC whatever zone the calendar holds.
        assertEquals("2021-03-01T10:00:00+0000", TimeUtils.calendarToISO8601(tokyo));
        try {
            TimeUtils.iso8601ToDate("2021-03-01 10:00");
            // fail() throws AssertionError, which the RuntimeException catch does not swallow, so
            // the test fails if the space-separated string without seconds is accepted.
            fail();
        } catch (RuntimeException expected) {
        }

        // 37 hours ahead rounds to two days; a start before now is not in the future.
        String in37Hours = TimeUtils.convertToISO8601UTC(System.currentTimeMillis() + 37 * 3600_000L);
        // 37 / 24 is about 1.54; truncating would give 1, so this expects the count to be rounded.
        assertEquals(2, TimeUtils.calculateDaysBefore(in37Hours));
        assertTrue(TimeUtils.isISO8601InFuture(in37Hours));
        // A date long past, so the result cannot depend on when the test runs.
        assertFalse(TimeUtils.isISO8601InFuture("2001-01-01T00:00:00Z"));
    }

    @Test
    public void upcomingWebinarsSortEarliestFirstAndPastOnesLatestFirst() {
        CalendarWebinarDetails tenUtc = calendarWebinar("k1", "2021-03-01T10:00:00Z");
        // 10:30 at +0100 is 09:30 UTC, earlier than the first webinar though later as written, so
        // ordering must compare instants, not strings.
        CalendarWebinarDetails nineThirtyUtc = calendarWebinar("k2", "2021-03-01T10:30:00+0100");
        CalendarUpcomingWebinarsModel upcoming = new CalendarUpcomingWebinarsModel();
        upcoming.setUpcomingWebinars(new ArrayList<ICalendarWebinarDetails>(Arrays.asList(tenUtc, nineThirtyUtc)));
        // Passed in as ten then nine-thirty; the getter must return the earlier instant first.
        assertEquals(Arrays.asList(nineThirtyUtc, tenUtc), upcoming.getUpcomingWebinars());

        IPastSessionDetails march = gson.fromJson("{\"sessionKey\":\"m\",\"startTime\":\"2021-03-01T10:00:00Z\"}", PastSessionDetails.class);
        IPastSessionDetails april = gson.fromJson("{\"sessionKey\":\"a\",\"startTime\":\"2021-04-01T10:00:00Z\"}", PastSessionDetails.class);
        OrganizerPastSessionsModel sessions = new OrganizerPastSessionsModel();
        sessions.setPastWebinars(new ArrayList<>(Arrays.asList(march, april)));
        // Added March then April; organizer sessions come back latest first.
        assertEquals(Arrays.asList(april, march), sessions.getPastWebinars());

        // The attendee's past webinars are a sorted set: latest first, one entry per start time.
        AttendeePastWebinarsModel past = new AttendeePastWebinarsModel();
        AttendeePastWebinarDetails early = pastWebinar("e", "2021-03-01T10:00:00Z");
        AttendeePastWebinarDetails late = pastWebinar("l", "2021-04-01T10:00:00Z");
        // The third entry has the same start as late, so only two entries remain.
        past.addPastWebinars(Arrays.asList(early, late, pastWebinar("same", "2021-04-01T10:00:00Z")));
        assertEquals(Arrays.asList(late, early), new ArrayList<>(past.getPastWebinars()));
    }

    @Test
    public void timeZonesShowTheirOffsetAndResolveAliases() {
        Application context = RuntimeEnvironment.getApplication();
        // Kathmandu is UTC+05:45; the offset fills the %s in the pattern.
        assertEquals("(GMT+05:45)", new TimeZoneUtil.G2WTimeZone("(GMT%s)", "Asia/Kathmandu").getDisplayName());
        // The sign goes with the hours, the minutes are always positive.
        assertEquals("(GMT-09:30)", new TimeZoneUtil.G2WTimeZone("(GMT%s)", "Pacific/Marquesas").getDisplayName());

        List<TimeZoneUtil.G2WTimeZone> zones = TimeZoneUtil.getTimeZones(context);
        for (int i = 1; i < zones.size(); i++) {
            // Comparing each adjacent pair checks that the whole list is in non-decreasing order.
            assertTrue(zones.get(i - 1).compareTo(zones.get(i)) <= 0);
        }
        // An alias with the same rules resolves to the listed zone; an unlisted zone gets its own entry.
        TimeZoneUtil.G2WTimeZone kolkata = TimeZoneUtil.getG2WTimeZone(context, "Asia/Kolkata");
        assertEquals("Asia/Calcutta", kolkata.getId());
        // The display name is the bracketed offset, a space, then more text.
        assertTrue(kolkata.getDisplayName().startsWith("(GMT+05:30) "));
        // Asia/Kolkata resolved to the listed id, while this id comes back unchanged.
        assertEquals("Pacific/Marquesas", TimeZoneUtil.getG2WTimeZone(context, "Pacific/Marquesas").getId());
    }

    @Test
    public void sharedInvitationShowsTheWebinarsZoneAndTheRegisterLink() {
        // One slot in January 2030, so the webinar is still in the future and New York is on
        // standard time.
        WebinarDetails webinar = gson.fromJson("{\"webinarKey\":\"123\",\"subject\":\"Intro\",\"timeZone\":\"America/New_York\","
                + "\"registrationUrl\":\"https://register.example/rt/abc?source=x\","
                + "\"times\":[{\"startTime\":\"2030-01-15T15:00:00Z\",\"endTime\":\"2030-01-15T16:00:00Z\"}]}", WebinarDetails.class);
        // setup() drives the activity through its lifecycle so it can start other activities.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ShareUtils.shareWebinar(activity, webinar);

        // Robolectric records the started chooser instead of showing it; the SEND intent sits in
        // its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Webinar invitation: Intro", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // 15:00 to 16:00 UTC is 10:00 to 11:00 AM in New York in January (UTC−5), so times are
        // shown in the webinar's zone, not the device's.
        assertTrue(text, text.contains("Jan 15, 2030 10:00 AM - 11:00 AM EST"));
        // The link ends with the webinar key under /register/; the path and query of
        // registrationUrl do not appear.
        assertTrue(text, text.endsWith("Register here: https://register.example/register/123"));
    }

    /**
     * Start and end are the same Calendar object; the key also forms the join URL.
     */
    private static CalendarWebinarDetails calendarWebinar(String key, String start) {
        Calendar calendar = Calendar.getInstance();
        // The instant comes from the ISO string, so ordering does not depend on the default zone
        // of getInstance.
        calendar.setTime(TimeUtils.iso8601ToDate(start));
        return new CalendarWebinarDetails("t", "o", calendar, calendar, "https://join/" + key, key, false,
                CalendarEventController.Role.ATTENDEE, null);
    }

    /**
     * Not static because it uses the gson field; start and end share one Calendar.
     */
    private AttendeePastWebinarDetails pastWebinar(String key, String start) {
        WebinarDetails details = gson.fromJson("{\"webinarKey\":\"" + key + "\",\"recurrencePeriod\":\"NEVER\"}", WebinarDetails.class);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtils.iso8601ToDate(start));
        return new AttendeePastWebinarDetails(details, calendar, calendar, "https://join/" + key,
                CalendarEventController.Role.ATTENDEE, key, null, false);
    }
}
