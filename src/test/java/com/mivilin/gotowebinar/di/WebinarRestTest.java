/*
 * Runs organizer and attendee REST operations through controllers that RestJobs assembles from the
 * app's modules, each test on a freshly started WebStandIn server. Setup grants the organizer and
 * signs in through RestJobs.signedInOrganizer, then builds the out-of-session controller on that
 * sign-in, so every test starts authenticated. Most operations answer through bus events taken by
 * jobs.await(Class); a few return Singles resolved by jobs.await(Single). The helpers schedule,
 * details and register pair a call with the wait for its event and return what the event carried.
 */
package com.mivilin.gotowebinar.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController.FailureReason;
import com.mivilin.gotowebinar.di.join.JoinModule;
import com.mivilin.gotowebinar.event.join.WebinarDetailsReceivedEvent;
import com.mivilin.gotowebinar.event.join.WebinarInfoReceivedEvent;
import com.mivilin.gotowebinar.event.pre_session.AddPanelistsSuccessfulEvent;
import com.mivilin.gotowebinar.event.pre_session.AutoRegisterAttendeeSuccessfulEvent;
import com.mivilin.gotowebinar.event.pre_session.CancelWebinarSuccessfulEvent;
import com.mivilin.gotowebinar.event.pre_session.CreateWebinarSuccessfulEvent;
import com.mivilin.gotowebinar.event.pre_session.DeleteStaffMemberSuccessfulEvent;
import com.mivilin.gotowebinar.event.pre_session.PanelistsReceivedEvent;
import com.mivilin.gotowebinar.event.pre_session.RegistrantsReceivedEvent;
import com.mivilin.gotowebinar.event.pre_session.UpdateWebinarSuccessfulEvent;
import com.mivilin.gotowebinar.event.pre_session.WebinarDetailsFetchFailedEvent;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.networking.data.IQAndADetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.attendee.RegistrantDetails;
import com.mivilin.gotowebinar.networking.data.postsession.PastSessionSummary;
import com.mivilin.gotowebinar.networking.data.presession.ScheduleWebinarParameters;
import com.mivilin.gotowebinar.networking.data.presession.TimeParameters;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.web.WebStandIn;

/**
 * The organizer's and the attendee's REST jobs through the app's controllers as its modules build
 * them, against the web stand-in. The organizer begins behind the entitlement check.
 */
@RunWith(RobolectricTestRunner.class)
public class WebinarRestTest {
    /**
     * A past webinar and session the server holds before any test acts; the summary test reads
     * them without creating anything.
     */
    private static final String PAST_WEBINAR = "3100000000000001";
    private static final String PAST_SESSION = "9100000001";

    /**
     * Its bus collects the events that the controller posts and the waits read.
     */
    private final RestJobs jobs = new RestJobs();
    private WebStandIn standIn;
    /**
     * Set in signIn, since it needs the signed-in auth controller.
     */
    private IOutOfSessionController controller;

    @Before
    public void signIn() throws Exception {
        standIn = RestJobs.startStandIn();
        // signedInOrganizer waits for a success event, so the grant must come first or the setup
        // times out.
        standIn.grant("olivia.organizer@webinars.example", "g2w");
        controller = jobs.outOfSessionController(jobs.signedInOrganizer());
    }

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void upcomingWebinarsListTheOneJustCreated() {
        // Zero minutes schedules a one-hour webinar starting now.
        String key = schedule("Launch briefing", 0);
        // Passed on as the service's limit and offset, as the past sessions' are.
        List<?> upcoming = (List<?>) jobs.await(controller.getUpcomingWebinarsForOrganizer(20, 0));
        // anyMatch, because the list may hold other webinars; key and subject must both match on
        // one entry.
        assertTrue(upcoming.stream().anyMatch(w -> key.equals(((IWebinarDetails) w).getWebinarKey())
                && "Launch briefing".equals(((IWebinarDetails) w).getSubject())));
    }

    @Test
    public void webinarIsRetitledAndCancelledAndAnUnknownKeyIsNotFound() {
        String key = schedule("Draft title", 0);
        controller.updateWebinarSubject(key, "Final title", false);
        // The event carries the key of the retitled webinar, and a fresh fetch then shows the new
        // subject.
        assertEquals(key, jobs.await(UpdateWebinarSuccessfulEvent.class).getWebinarKey());
        assertEquals("Final title", details(key).getSubject());

        controller.cancelWebinar(key, false);
        // The wait only confirms the cancellation completed before the fetch.
        jobs.await(CancelWebinarSuccessfulEvent.class);
        controller.getWebinarDetailsByKey(key);
        // A cancelled webinar fails the fetch with the same reason as a key that never existed,
        // checked next.
        assertEquals(FailureReason.WEBINAR_NOT_FOUND, jobs.await(WebinarDetailsFetchFailedEvent.class).getFailureReason());
        controller.getWebinarDetailsByKey("3199999999999999");
        assertEquals(FailureReason.WEBINAR_NOT_FOUND, jobs.await(WebinarDetailsFetchFailedEvent.class).getFailureReason());
    }

    @Test
    public void panelistIsAddedAndRemoved() {
        String key = schedule("Panel talk", 0);
        controller.addPanelist(key, "Pat Panelist", "pat.panelist@mail.example");
        // The add response lists the panelist with the key the server assigned; the first entry is
        // the one added.
        Long panelistKey = jobs.await(AddPanelistsSuccessfulEvent.class).getPanelistDetails().get(0).getKey();
        controller.getWebinarPanelists(key);
        // Fetching the panelists returns the same key.
        assertEquals(panelistKey, jobs.await(PanelistsReceivedEvent.class).getPanelistList().get(0).getKey());

        controller.deletePanelist(key, panelistKey);
        // The delete event echoes the removed key.
        assertEquals(panelistKey, jobs.await(DeleteStaffMemberSuccessfulEvent.class).getKey());
        controller.getWebinarPanelists(key);
        // The webinar is new, so removing its only panelist leaves the list empty.
        assertTrue(jobs.await(PanelistsReceivedEvent.class).getPanelistList().isEmpty());
    }

    @Test
    public void registrantsAreFetched() {
        String key = schedule("Open house", 0);
        // A new webinar has no other registrants, so exactly one is expected.
        RegistrantDetails registrant = register(key);
        controller.getWebinarRegistrants(key);
        List<RegistrantDetails> registrants = jobs.await(RegistrantsReceivedEvent.class).getRegistrants();
        assertEquals(1, registrants.size());
        // Matched by registrant key, with the e-mail that register sends.
        assertEquals(registrant.getRegistrantKey(), registrants.get(0).getRegistrantKey());
        assertEquals("ari.attendee@mail.example", registrants.get(0).getEmail());
    }

    @Test
    public void pastSessionSummaryCarriesItsPerformanceAndQAndAReport() {
        // The Single resolves to the summary; an error would fail the cast.
        PastSessionSummary summary = (PastSessionSummary) jobs.await(controller.getPastSessionSummary(PAST_WEBINAR, PAST_SESSION));
        assertEquals("Quarterly product update", summary.getWebinarDetails().getSubject());
        assertEquals(1, summary.getWebinarPerformance().getAttendance().getAttendeeCount());
        // The answered question comes first and the unanswered one second.
        List<IQAndADetails> questions = summary.getQAndADetails().getQAndADetailsList();
        assertEquals(2, questions.size());
        assertEquals("In April.", questions.get(0).getAnswers().get(0).getAnswer());
        assertTrue(questions.get(1).getAnswers().isEmpty());
    }

    @Test
    public void registeredAttendeeGetsJoinInfoNamingTheCollaborationServer() {
        // Running now, so that the join goes on to the session.
        String key = schedule("Live now", -5);
        // Starting five minutes ago, the webinar runs from now minus 5 to now plus 55 minutes.
        RegistrantDetails registrant = register(key);
        // The join takes the webinar ID from the details, not the key; the join info maps back to
        // the key.
        String webinarId = details(key).getWebinarId();

        // Joins as an attendee under the registrant key just issued.
        jobs.joinController(JoinModule.Role.ATTENDEE).joinById(webinarId, registrant.getRegistrantKey(), "tracking-1");
        IWebinarInfo info = jobs.await(WebinarInfoReceivedEvent.class).getWebinarInfo();
        assertEquals(key, info.getWebinarKey());
        // The first server of the first stripe member must carry this DNS name.
        assertEquals("collab-live.example",
                info.getCommSessionInfo().getStripeMembers().get(0).getServerList().get(0).getDnsName());
        assertTrue(info.getCommSessionInfo().getParticipantRoleToken() != null);
    }

    /** Schedules a one-hour webinar starting that many minutes from now, as the schedule screen does. */
    private String schedule(String subject, int minutesFromNow) {
        // Times are built in UTC, so the literal Z suffix is correct. For example, a start at
        // 10:00 gives "...T10:00:00Z", and minus 5 minutes gives 09:55 and 10:55.
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
        OffsetDateTime start = OffsetDateTime.now(ZoneOffset.UTC).plusMinutes(minutesFromNow);
        controller.createWebinar(new ScheduleWebinarParameters(subject, new TimeParameters(start.format(format),
                start.plusHours(1).format(format), TimeZone.getTimeZone("UTC"))));
        // Returns the key of the created webinar, as the create event carries it.
        return jobs.await(CreateWebinarSuccessfulEvent.class).getWebinarKey();
    }

    private IWebinarDetails details(String key) {
        controller.getWebinarDetailsByKey(key);
        // Waits for the details event for the webinar fetched above.
        return jobs.await(WebinarDetailsReceivedEvent.class).getWebinarDetails();
    }

    private RegistrantDetails register(String key) {
        // Registers a fixed attendee in the UTC time zone; the event carries the new registrant's
        // key.
        jobs.registrationController().registerAttendee(key, "Ari", "Attendee", "ari.attendee@mail.example", "UTC");
        return jobs.await(AutoRegisterAttendeeSuccessfulEvent.class).getRegistrantDetails();
    }
}
