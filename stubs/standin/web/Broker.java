/*
 * Serves the webinar, reporting, registration and attendee HTTP routes from data held in memory.
 * The constructor first moves every date in the loaded JSON by the time between its "now" and the
 * current hour. It then fills the maps of webinars, past sessions, recordings and prices that the
 * handlers read and change. The handlers are registered only when routes() is called. Each handler
 * looks up its webinar or session by the first path parameter through withWebinar or withSession,
 * and organizer routes first need web.user to find a "Token" user. New keys are a number from
 * web.next() added to a fixed base.
 */
package standin.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import standin.web.WebStandIn.Reply;
import standin.web.WebStandIn.Req;

/**
 * The stand-in's services that keep data (part of the web stand-in, see {@link WebStandIn}): the
 * webinar broker, reporting, the registration host and the attendee service. Webinars the app
 * schedules live in memory with their staff, registrants and live session; past sessions and their
 * reports, recordings, handouts, prices and the defaults for new webinars come from
 * stubs/web/data.json, whose dates count from its "now": each start moves them all by the time
 * from that to the hour the stand-in starts in. JSON names are those of the app's networking/data
 * classes.
 */
final class Broker {
    /** The app's ISO-8601 form (yyyy-MM-dd'T'HH:mm:ssZ); "Z" and "+hh:mm" offsets are read too. */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][XX][X]");
    private static final DateTimeFormatter TIME_OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");
    /** Fields of a stored webinar that its details responses leave out. */
    private static final String[] INTERNAL = {"panelists", "coorganizers", "registrants", "handouts", "registrationFields",
            "survey", "attendeeInfo", "liveSession", "sessionPassword", "sessionSecret"};

    private final WebStandIn web;
    private final JsonObject defaults;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> webinars = new LinkedHashMap<>();
    private final List<JsonObject> sessions = new ArrayList<>();
    private final Map<String, JsonObject> recordings = new LinkedHashMap<>();
    private final Map<String, JsonObject> prices = new LinkedHashMap<>();

    Broker(WebStandIn web, JsonObject data) {
        this.web = web;
        shift(data, Duration.between(Instant.ofEpochMilli(time(str(data, "now"))), Instant.now().truncatedTo(ChronoUnit.HOURS)));
        defaults = data.getAsJsonObject("defaults");
        for (JsonElement w : data.getAsJsonArray("webinars")) {
            webinars.put(w.getAsJsonObject().get("webinarKey").getAsString(), w.getAsJsonObject());
        }
        data.getAsJsonArray("sessions").forEach(s -> sessions.add(s.getAsJsonObject()));
        data.getAsJsonArray("recordings").forEach(r -> recordings.put(str(r, "recordingKey"), r.getAsJsonObject()));
        data.getAsJsonArray("prices").forEach(p -> prices.put(str(p, "referenceKey"), p.getAsJsonObject()));
    }

    void routes() {
        // webinar details, lists, scheduling
        web.on("GET", "/api/webinars", r -> {
            for (JsonObject w : webinars.values()) {
                if (str(w, "webinarID").equals(r.query("id"))) {
                    return Reply.json(200, v1(w));
                }
            }
            return Reply.error(404, "Webinar not found");
        });
        web.on("GET", "/api/webinars/{}", r -> withWebinar(r, w -> Reply.json(200, v1(w))));
        web.on("GET", "/api/V2/webinars/{}", r -> withWebinar(r, w -> Reply.json(200, v2(w))));
        web.on("GET", "/api/organizers/{}/webinars", r -> organizer(r, () -> {
            List<JsonObject> upcoming = new ArrayList<>();
            for (JsonObject w : webinars.values()) {
                if (w.get("organizerKey").getAsString().equals(r.param(0)) && end(w) > System.currentTimeMillis()) {
                    upcoming.add(w);
                }
            }
            upcoming.sort(Comparator.comparingLong(Broker::start));
            JsonArray list = new JsonArray();
            page(upcoming, r).forEach(w -> list.add(v1(w)));
            return Reply.json(200, list);
        }));
        web.on("POST", "/api/organizers/{}/webinars", r -> organizer(r, () -> schedule(r)));
        web.on("PUT", "/api/organizers/{}/webinars/{}", r -> organizer(r, () -> {
            JsonObject w = webinars.get(r.param(1));
            if (w == null) {
                return Reply.error(404, "Webinar not found");
            }
            edit(w, r.json().getAsJsonObject());
            return Reply.json(200, new JsonObject());
        }));
        web.on("POST", "/api/V2/recurrence/{}/webinars", r -> organizer(r, () -> {
            List<JsonObject> series = series(r.param(0));
            if (series.isEmpty()) {
                return Reply.error(404, "Series not found");
            }
            JsonObject w = newWebinar(series.get(0), series.get(0).getAsJsonArray("times"));
            edit(w, r.json().getAsJsonObject());
            JsonObject body = new JsonObject();
            body.addProperty("webinarKey", str(w, "webinarKey"));
            return Reply.json(201, body);
        }));
        web.on("DELETE", "/api/V2/webinars/{}", r -> organizer(r, () ->
                webinars.remove(r.param(0)) == null ? Reply.error(404, "Webinar not found") : Reply.status(204)));
        web.on("DELETE", "/api/V2/recurrence/{}", r -> organizer(r, () -> {
            List<JsonObject> series = series(r.param(0));
            series.forEach(w -> webinars.remove(str(w, "webinarKey")));
            return series.isEmpty() ? Reply.error(404, "Series not found") : Reply.status(204);
        }));
        web.on("PUT", "/api/webinars/{}/settings/disclaimer", r -> organizer(r, () -> withWebinar(r, w -> {
            JsonObject body = r.json().getAsJsonObject();
            w.add("hasDisclaimer", body.get("enabled"));
            w.add("disclaimerText", body.get("text"));
            return Reply.status(204);
        })));

        // staff
        web.on("GET", "/api/webinars/{}/panelists", r -> organizer(r, () -> withWebinar(r, w -> Reply.json(200, w.get("panelists")))));
        web.on("POST", "/api/webinars/{}/panelists", r -> organizer(r, () -> withWebinar(r, w -> {
            JsonArray added = new JsonArray();
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("panelistKey", 5100000000L + web.next());
                p.addProperty("joinLink", String.format(str(defaults, "staffJoinLinkFormat"), str(w, "webinarKey"), str(p, "panelistKey")));
                w.getAsJsonArray("panelists").add(p);
                added.add(p);
            }
            return Reply.json(201, added);
        })));
        web.on("DELETE", "/api/webinars/{}/panelists/{}", r -> organizer(r, () -> withWebinar(r, w ->
                remove(w.getAsJsonArray("panelists"), "panelistKey", r.param(1), null))));
        // Only checks that the panelist is listed and answers 204; no invitation goes out, unlike
        // the webinar service's resend call, which e-mails the panelist again.
        web.on("POST", "/api/webinars/{}/panelists/{}/resendInvitation", r -> organizer(r, () -> withWebinar(r, w ->
                find(w.getAsJsonArray("panelists"), "panelistKey", r.param(1)) == null ? Reply.error(404, "Panelist not found")
                        : Reply.status(204))));
        web.on("GET", "/api/webinars/{}/coorganizers", r -> organizer(r, () -> withWebinar(r, w -> Reply.json(200, w.get("coorganizers")))));
        web.on("POST", "/api/webinars/{}/coorganizers", r -> organizer(r, () -> withWebinar(r, w -> {
            JsonArray added = new JsonArray();
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject request = e.getAsJsonObject();
                JsonObject c = new JsonObject();
                if (request.get("external").getAsBoolean()) {
                    c.addProperty("organizerKey", 7100000000L + web.next());
                    c.add("email", request.get("email"));
                    c.add("givenName", request.get("givenName"));
                } else {
                    JsonObject account = web.accountByKey(request.get("organizerKey").getAsLong());
                    if (account == null) {
                        return Reply.error(400, "Invalid key for internal organizer");
                    }
                    c.add("organizerKey", account.get("key"));
                    c.add("email", account.get("email"));
                    c.add("givenName", account.get("givenName"));
                    c.add("surname", account.get("surname"));
                }
                c.addProperty("joinLink", String.format(str(defaults, "staffJoinLinkFormat"), str(w, "webinarKey"), str(c, "organizerKey")));
                c.add("external", request.get("external"));
                added.add(c);
            }
            w.getAsJsonArray("coorganizers").addAll(added);
            return Reply.json(201, added);
        })));
        web.on("DELETE", "/api/webinars/{}/coorganizers/{}", r -> organizer(r, () -> withWebinar(r, w ->
                remove(w.getAsJsonArray("coorganizers"), "organizerKey", r.param(1), r.query("external")))));
        // As with panelists, this only checks that the co-organizer is listed and sends no
        // invitation e-mail, which the webinar service's resend call does.
        web.on("POST", "/api/webinars/{}/coorganizers/{}/resendInvitation", r -> organizer(r, () -> withWebinar(r, w ->
                find(w.getAsJsonArray("coorganizers"), "organizerKey", r.param(1)) == null ? Reply.error(404, "Coorganizer not found")
                        : Reply.status(204))));

        // registration and join
        web.on("GET", "/api/webinars/{}/registration", r -> withWebinar(r, w -> Reply.json(200,
                w.has("registrationFields") ? w.get("registrationFields") : defaults.get("registrationFields"))));
        web.on("GET", "/api/webinars/{}/registrants", r -> withWebinar(r, w -> {
            if (r.query("registrantId") == null) {
                return organizer(r, () -> Reply.json(200, w.get("registrants")));
            }
            JsonObject registrant = registrant(w, r.query("registrantId"));
            return registrant == null ? Reply.error(404, "Registrant not found") : Reply.json(200, registrant);
        }));
        web.on("POST", "/api/webinars/{}/registrants", r -> withWebinar(r, w -> register(w, r.json().getAsJsonObject())));
        web.on("GET", "/register/{}", r -> registrationPage(r, false));
        web.on("POST", "/register/{}", r -> registrationPage(r, true));
        web.on("GET", "/api/webinars/{}/webAttendee/{}/joinInfo", r -> withWebinar(r, w -> {
            JsonObject registrant = registrant(w, r.param(1));
            return registrant == null ? Reply.error(404, "Registrant not found") : Reply.json(200, joinInfo(w, registrant, 1));
        }));
        web.on("GET", "/api/webinars/{}/panelists/{}/joinInfo", r -> withWebinar(r, w -> {
            JsonObject panelist = find(w.getAsJsonArray("panelists"), "panelistKey", r.param(1));
            if (panelist == null) {
                return Reply.error(404, "Panelist not found");
            }
            return Reply.json(200, joinInfo(w, participant(str(panelist, "name"), panelist.get("email")), 2));
        }));
        web.on("PUT", "/api/webinars/{}/attendees/{}/machines/{}", r -> withWebinar(r, w -> {
            JsonObject registrant = registrant(w, r.param(1));
            if (registrant == null) {
                return Reply.error(404, "Registrant not found");
            }
            if (registrant.has("machineId") && !str(registrant, "machineId").equals(r.param(2))) {
                return Reply.error(409, "Joined on another device");
            }
            registrant.addProperty("machineId", r.param(2));
            JsonObject body = new JsonObject();
            // the collaboration client reads the key as the attendee's numeric user id (an int)
            body.addProperty("sessionAttendeeKey", String.valueOf(web.next()));
            return Reply.json(200, body);
        }));
        web.on("POST", "/api/webinars/{}/attendees", r -> withWebinar(r, w -> {
            w.getAsJsonArray("attendeeInfo").add(r.json());
            return Reply.json(201, new JsonObject());
        }));
        web.on("GET", "/api/webinars/{}/attendee/{}/handouts", r -> withWebinar(r, this::handouts));
        web.on("GET", "/api/webinars/{}/surveyInfo", r -> withWebinar(r, w -> {
            if (!w.has("survey")) {
                return Reply.error(404, "No survey");
            }
            JsonObject body = w.getAsJsonObject("survey").deepCopy();
            body.add("webinarKey", w.get("webinarKey"));
            body.add("sessionKey", liveSession(w).get("sessionKey"));
            return Reply.json(200, body);
        }));

        // past sessions and reports
        web.on("GET", "/api/organizers/{}/sessions", r -> organizer(r, () -> {
            long from = time(r.query("fromTime"));
            long to = time(r.query("toTime"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject s : sessions) {
                JsonObject w = webinars.get(str(s, "webinarKey"));
                if (w != null && w.get("organizerKey").getAsString().equals(r.param(0))
                        && time(str(s, "startTime")) >= from && time(str(s, "startTime")) <= to) {
                    found.add(s);
                }
            }
            found.sort(Comparator.comparingLong((JsonObject s) -> time(str(s, "startTime"))).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject s : page(found, r)) {
                list.add(pastSession(s, webinars.get(str(s, "webinarKey")), "webinar".equals(r.query("includes"))));
            }
            return Reply.json(200, list);
        }));
        web.on("GET", "/api/V2/webinars/{}/sessions/{}/performance", r -> organizer(r, () -> withSession(r, s -> s.get("performance"))));
        web.on("GET", "/api/webinars/{}/sessions/{}/questions", r -> organizer(r, () -> withSession(r, s -> s.get("questions"))));
        web.on("GET", "/api/webinars/{}/sessions/{}/attendees", r -> organizer(r, () -> withSession(r, s -> s.get("attendees"))));
        web.on("GET", "/reporting/api/webinars/{}/sessions/{}/surveys", r -> organizer(r, () -> withSession(r, s -> s.get("surveys"))));
        web.on("GET", "/reporting/api/webinars/{}/sessions/{}/polls", r -> organizer(r, () -> withSession(r, s -> s.get("polls"))));
        web.on("GET", "/api/webinars/{}/handouts", r -> organizer(r, () -> withWebinar(r, this::handouts)));
        web.on("GET", "/reporting/api/recordings/{}", r -> organizer(r, () -> {
            JsonObject recording = recordings.get(r.param(0));
            if (recording == null) {
                return Reply.error(404, "Recording not found");
            }
            JsonObject body = recording.deepCopy();
            body.remove("cdnLocation");
            body.remove("registrants");
            return Reply.json(200, body);
        }));
        web.on("POST", "/api/recordings/{}/registrants", r -> {
            JsonObject recording = recordings.get(r.param(0));
            if (recording == null) {
                return Reply.error(404, "Recording not found");
            }
            JsonObject request = r.json().getAsJsonObject();
            if (find(recording.getAsJsonArray("registrants"), "email", str(request, "email")) != null) {
                return Reply.error(409, "Already registered");
            }
            request.addProperty("registrantKey", String.valueOf(web.next()));
            recording.getAsJsonArray("registrants").add(request);
            JsonObject body = new JsonObject();
            body.add("registrantKey", request.get("registrantKey"));
            return Reply.json(201, body);
        });

        // registration host, attendee service
        web.on("GET", "/registrationservice/api/v1/webinars/{}/registrants/{}/recordingAssets", r -> withWebinar(r, w -> {
            if (registrant(w, r.param(1)) == null || w.getAsJsonArray("recordings").size() == 0) {
                return Reply.error(404, "No recording");
            }
            String key = str(w.getAsJsonArray("recordings").get(0), "recordingKey");
            JsonObject body = new JsonObject();
            body.add("webinarKey", w.get("webinarKey"));
            body.addProperty("recordingKey", key);
            body.add("cdnLocation", recordings.get(key).get("cdnLocation"));
            return Reply.json(200, body);
        }));
        web.on("GET", "/prices/products/g2w/referenceKeys/{}", r ->
                prices.containsKey(r.param(0)) ? Reply.json(200, prices.get(r.param(0))) : Reply.error(404, "No price"));
        web.on("GET", "/events/registrations", r -> {
            String email = web.user(r, "Token");
            if (email == null) {
                return Reply.error(401, "invalid_token");
            }
            long from = time(r.query("from"));
            long to = time(r.query("to"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject w : webinars.values()) {
                JsonObject registrant = find(w.getAsJsonArray("registrants"), "email", email);
                if (registrant != null && end(w) >= from && start(w) <= to) {
                    JsonObject entry = registrant.deepCopy();
                    entry.remove("machineId");
                    entry.add("webinarKey", w.get("webinarKey"));
                    entry.addProperty("eventType", "webinars");
                    found.add(entry);
                }
            }
            int limit = r.query("limit") == null ? Integer.MAX_VALUE : Integer.parseInt(r.query("limit"));
            JsonObject body = new JsonObject();
            body.addProperty("result", found.size() > limit ? "partial" : "full");
            JsonObject range = new JsonObject();
            range.addProperty("from", r.query("from"));
            range.addProperty("to", r.query("to"));
            body.add("range", range);
            JsonArray data = new JsonArray();
            found.stream().limit(limit).forEach(data::add);
            body.add("data", data);
            return Reply.json(200, body);
        });
    }

    // ---- scheduling --------------------------------------------------------------------------

    /** POST api/organizers/{ok}/webinars with ScheduleWebinarParameters; a series gets one webinar per time. */
    private Reply schedule(Req r) {
        JsonObject account = web.accountByKey(Long.parseLong(r.param(0)));
        if (account == null) {
            return Reply.error(404, "Organizer not found");
        }
        JsonObject p = r.json().getAsJsonObject();
        String type = p.has("type") ? str(p, "type") : "single_session";
        JsonArray times = p.has("times") ? p.getAsJsonArray("times") : recurrence(p);
        if (times == null || times.size() == 0) {
            return Reply.error(400, "times field required");
        }
        JsonObject template = new JsonObject();
        template.add("subject", p.get("subject"));
        template.add("description", p.get("description"));
        template.addProperty("type", type);
        template.add("timeZone", p.has("timeZone") ? p.get("timeZone") : times.get(0).getAsJsonObject().get("timeZone"));
        template.add("locale", p.has("locale") ? p.get("locale") : defaults.get("locale"));
        template.add("organizerKey", account.get("key"));
        template.addProperty("organizerName", WebStandIn.displayName(account));
        template.add("organizerEmail", account.get("email"));
        template.addProperty("recurrencePeriod", p.has("recurrencePattern") ? str(p, "recurrencePattern").toUpperCase()
                : type.equals("single_session") ? "NEVER" : "INTERMITTENT");
        if (!type.equals("single_session")) {
            template.addProperty("recurrenceKey", String.valueOf(web.next()));
        }
        JsonObject first = null;
        if (type.equals("series")) {
            for (JsonElement time : times) {
                JsonArray one = new JsonArray();
                one.add(time);
                JsonObject w = newWebinar(template, one);
                first = first == null ? w : first;
            }
        } else {
            first = newWebinar(template, times);
        }
        JsonObject body = new JsonObject();
        body.add("webinarKey", first.get("webinarKey"));
        return Reply.json(201, body);
    }

    /** The times of a daily, weekly or monthly pattern from recurrenceStart up to recurrenceEnd. */
    private static JsonArray recurrence(JsonObject p) {
        if (!p.has("recurrenceStart") || !p.has("recurrenceEnd") || !p.has("recurrencePattern")) {
            return null;
        }
        JsonObject start = p.getAsJsonObject("recurrenceStart");
        String pattern = str(p, "recurrencePattern");
        ChronoUnit unit = pattern.equals("daily") ? ChronoUnit.DAYS : pattern.equals("weekly") ? ChronoUnit.WEEKS : ChronoUnit.MONTHS;
        OffsetDateTime s = OffsetDateTime.parse(str(start, "startTime"), TIME);
        OffsetDateTime e = OffsetDateTime.parse(str(start, "endTime"), TIME);
        LocalDate last = LocalDate.parse(str(p, "recurrenceEnd"));
        JsonArray times = new JsonArray();
        for (int i = 0; !s.plus(i, unit).toLocalDate().isAfter(last); i++) {
            JsonObject time = start.deepCopy();
            time.addProperty("startTime", s.plus(i, unit).format(TIME_OUT));
            time.addProperty("endTime", e.plus(i, unit).format(TIME_OUT));
            times.add(time);
        }
        return times;
    }

    private JsonObject newWebinar(JsonObject template, JsonArray times) {
        JsonObject w = template.deepCopy();
        String key = String.valueOf(7000000000000000L + web.next());
        w.addProperty("webinarKey", key);
        w.addProperty("webinarID", String.valueOf(800000000L + web.next()));
        w.add("times", new JsonArray());
        setTimes(w, times);
        w.addProperty("experienceType", "CLASSIC");
        w.addProperty("registrationUrl", String.format(str(defaults, "registrationUrlFormat"), key));
        w.addProperty("registrationLimit", 1000);
        w.addProperty("isPasswordProtected", false);
        w.addProperty("impromptu", false);
        w.addProperty("hasDisclaimer", false);
        w.addProperty("verifyHumanRegistrant", false);
        w.addProperty("breakoutsAllowed", false);
        for (String list : new String[]{"recordings", "panelists", "coorganizers", "registrants", "handouts", "attendeeInfo"}) {
            w.add(list, new JsonArray());
        }
        w.remove("liveSession");
        webinars.put(key, w);
        return w;
    }

    /** EditWebinarParameters: subject, description, times, timeZone, locale; absent fields stay. */
    private static void edit(JsonObject w, JsonObject p) {
        for (String field : new String[]{"subject", "description", "timeZone", "locale"}) {
            if (p.has(field) && !p.get(field).isJsonNull()) {
                w.add(field, p.get(field));
            }
        }
        if (p.has("times")) {
            setTimes(w, p.getAsJsonArray("times"));
        }
    }

    private static void setTimes(JsonObject w, JsonArray times) {
        JsonArray stored = new JsonArray();
        for (JsonElement t : times) {
            JsonObject time = new JsonObject();
            time.add("startTime", t.getAsJsonObject().get("startTime"));
            time.add("endTime", t.getAsJsonObject().get("endTime"));
            stored.add(time);
        }
        w.add("times", stored);
    }

    // ---- registrants and join info -----------------------------------------------------------

    private Reply register(JsonObject w, JsonObject request) {
        JsonObject existing = find(w.getAsJsonArray("registrants"), "email", str(request, "email"));
        return existing != null ? Reply.json(409, existing) : Reply.json(201, addRegistrant(w, request));
    }

    /** A registrant with a key as long as the data file's, which the join link ends with (the app's calendar reads 9 digits or more). */
    private JsonObject addRegistrant(JsonObject w, JsonObject request) {
        String key = String.valueOf(6100000000L + web.next());
        JsonObject registrant = new JsonObject();
        registrant.addProperty("registrantKey", key);
        registrant.addProperty("attendeeId", key);
        registrant.add("firstName", request.get("firstName"));
        registrant.add("lastName", request.get("lastName"));
        registrant.add("email", request.get("email"));
        registrant.addProperty("joinUrl", String.format(str(defaults, "joinUrlFormat"), str(w, "webinarKey"), key));
        registrant.addProperty("registrationDate", OffsetDateTime.now(ZoneOffset.UTC).format(TIME_OUT));
        registrant.addProperty("status", "APPROVED");
        w.getAsJsonArray("registrants").add(registrant);
        return registrant;
    }

    /**
     * The registration page (a webinar's registrationUrl), which the app opens in a WebView: a plain
     * form with the webinar's registration fields. A submit registers as the REST call does (an
     * e-mail already registered keeps its registration) and redirects to the app's success URL with
     * a RegistrationResponse; a webinar not found, over or full redirects to the error URL with a
     * RegistrationError, both as Base64 JSON in the query. A missing or invalid field comes back on
     * the page with its message.
     */
    private Reply registrationPage(Req r, boolean submitted) {
        JsonObject w = webinars.get(r.param(0));
        String closed = w == null ? "NOT_FOUND" : end(w) < System.currentTimeMillis() ? "OVER"
                : w.getAsJsonArray("registrants").size() >= w.get("registrationLimit").getAsInt() ? "FULL" : null;
        if (closed != null) {
            JsonObject error = new JsonObject();
            error.addProperty("errorStatus", closed);
            if (w != null) {
                error.add("organizerEmail", w.get("organizerEmail"));
            }
            return inApp(r, "error", error);
        }
        JsonArray fields = (w.has("registrationFields") ? w : defaults).getAsJsonObject("registrationFields").getAsJsonArray("fields");
        Map<String, String> form = submitted ? r.form() : Map.of();
        String message = submitted ? invalid(fields, form) : null;
        if (submitted && message == null) {
            JsonObject request = new JsonObject();
            form.forEach((name, value) -> request.addProperty(name, value.trim()));
            JsonObject registrant = find(w.getAsJsonArray("registrants"), "email", str(request, "email"));
            registrant = registrant != null ? registrant : addRegistrant(w, request);
            JsonObject response = new JsonObject();
            response.add("webinarId", w.get("webinarID"));
            response.add("webinarKey", w.get("webinarKey"));
            response.add("registrantStatus", registrant.get("status"));
            response.add("registrantId", registrant.get("registrantKey"));
            response.addProperty("webinarInSession", inSession(w));
            return inApp(r, "success", response);
        }
        StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(html(str(w, "subject"))).append("</title></head>\n<body><h1>").append(html(str(w, "subject"))).append("</h1>\n");
        if (message != null) {
            page.append("<p class=\"error\">").append(message).append("</p>\n");
        }
        page.append("<form method=\"post\" action=\"/register/").append(str(w, "webinarKey")).append("\">\n");
        for (JsonElement field : fields) {
            String name = str(field, "field");
            page.append("<p><label>").append(label(name)).append(field.getAsJsonObject().get("required").getAsBoolean() ? " *" : "")
                    .append(" <input type=\"text\" name=\"").append(name).append("\" value=\"")
                    .append(html(form.getOrDefault(name, ""))).append("\"></label></p>\n");
        }
        page.append("<p><button type=\"submit\">Register</button></p>\n</form></body></html>\n");
        return new Reply(200, page.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** A redirect to the app's in-app registration URL of that outcome, with the payload as Base64 JSON. */
    private static Reply inApp(Req r, String outcome, JsonObject payload) {
        return Reply.redirect("https://" + r.host + "/in-app-registration/" + outcome + "?d="
                + WebStandIn.encode(Base64.getEncoder().encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8))));
    }

    /** The message for the first required field left empty or an e-mail address that is none; null if there is none. */
    private static String invalid(JsonArray fields, Map<String, String> form) {
        for (JsonElement field : fields) {
            String name = str(field, "field");
            String value = form.getOrDefault(name, "").trim();
            if (value.isEmpty() && field.getAsJsonObject().get("required").getAsBoolean()) {
                return label(name) + " is required.";
            }
            if (name.equals("email") && !value.isEmpty() && !value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return "Enter a valid e-mail address.";
            }
        }
        return null;
    }

    /** "firstName" as "First name". */
    private static String label(String field) {
        String words = field.replaceAll("([A-Z])", " $1").toLowerCase();
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static JsonObject registrant(JsonObject w, String id) {
        JsonObject byKey = find(w.getAsJsonArray("registrants"), "registrantKey", id);
        return byKey != null ? byKey : find(w.getAsJsonArray("registrants"), "attendeeId", id);
    }

    /** A participant of join info, by full name and e-mail. */
    private static JsonObject participant(String fullName, JsonElement email) {
        JsonObject participant = new JsonObject();
        String[] name = fullName.split(" ", 2);
        participant.addProperty("firstName", name[0]);
        participant.addProperty("lastName", name.length > 1 ? name[1] : "");
        participant.add("email", email);
        return participant;
    }

    /** The organizer's join info (role 3) of each webinar in session, with its sessionPassword if it has one. */
    List<JsonObject> organizerJoins() {
        List<JsonObject> joins = new ArrayList<>();
        for (JsonObject w : webinars.values()) {
            if (inSession(w)) {
                JsonObject join = joinInfo(w, participant(str(w, "organizerName"), w.get("organizerEmail")), 3);
                if (w.has("sessionPassword")) {
                    join.add("sessionPassword", w.get("sessionPassword"));
                }
                joins.add(join);
            }
        }
        return joins;
    }

    /** The webinar's live session, begun on first use: its key and the collaboration session id. */
    private JsonObject liveSession(JsonObject w) {
        if (!w.has("liveSession")) {
            JsonObject session = new JsonObject();
            session.addProperty("sessionKey", String.valueOf(web.next()));
            session.addProperty("sessionId", String.valueOf(900000000L + web.next()));
            w.add("liveSession", session);
        }
        return w.getAsJsonObject("liveSession");
    }

    /**
     * JoinInfo for one participant (role 1 attendee, 2 panelist, 3 organizer): the session ids, the collaboration
     * stand-in as the one stripe member, the participant's role token (a role byte and random bytes,
     * Base64 then URL-encoded), the session secret of a password-protected webinar, and the audio
     * info and video-push player of the data file's defaults.
     */
    private JsonObject joinInfo(JsonObject w, JsonObject participant, int role) {
        JsonObject session = liveSession(w);
        JsonObject collaboration = defaults.getAsJsonObject("collaboration");
        byte[] token = new byte[17];
        random.nextBytes(token);
        token[0] = (byte) role;

        JsonObject server = new JsonObject();
        server.add("name", collaboration.get("host"));
        server.add("dnsName", collaboration.get("host"));
        server.add("ports", collaboration.get("ports"));
        JsonArray servers = new JsonArray();
        servers.add(server);
        JsonObject member = new JsonObject();
        member.add("participantId", collaboration.get("serverId"));
        member.add("servers", servers);
        JsonArray members = new JsonArray();
        members.add(member);
        JsonObject comm = new JsonObject();
        comm.add("sessionId", session.get("sessionId"));
        comm.add("commProtocolVersion", collaboration.get("commProtocolVersion"));
        comm.add("stripeMembers", members);
        if (w.has("sessionSecret")) {
            comm.add("sessionSecret", w.get("sessionSecret"));
        }

        JsonObject participantInfo = new JsonObject();
        participantInfo.addProperty("roleToken", WebStandIn.encode(Base64.getEncoder().encodeToString(token)));
        participantInfo.add("firstName", participant.get("firstName"));
        participantInfo.add("lastName", participant.get("lastName"));
        participantInfo.add("email", participant.get("email"));

        JsonObject info = new JsonObject();
        info.add("sessionId", session.get("sessionId"));
        info.add("webinarId", w.get("webinarID"));
        info.add("commSessionInfo", comm);
        info.add("audioInfo", defaults.get("audioInfo"));
        info.add("videoPushPlayerUrl", defaults.get("videoPushPlayerUrl"));
        info.add("participantInfo", participantInfo);
        return info;
    }

    // ---- responses ---------------------------------------------------------------------------

    /** WebinarDetails: the stored webinar less its internal lists, with the derived fields. */
    private static JsonObject v1(JsonObject w) {
        JsonObject o = w.deepCopy();
        for (String field : INTERNAL) {
            o.remove(field);
        }
        o.addProperty("inSession", inSession(w));
        o.addProperty("numberOfRegistrants", w.getAsJsonArray("registrants").size());
        return o;
    }

    /** WebinarDetailsV2: one webinarTimes slot per time of every webinar in the same series. */
    private JsonObject v2(JsonObject w) {
        JsonObject o = v1(w);
        for (String field : new String[]{"times", "webinarKey", "webinarID", "timeZone", "numberOfRegistrants", "registrationLimit", "inSession", "recordings"}) {
            o.remove(field);
        }
        JsonArray slots = new JsonArray();
        for (JsonObject s : w.has("recurrenceKey") ? series(str(w, "recurrenceKey")) : List.of(w)) {
            for (JsonElement t : s.getAsJsonArray("times")) {
                JsonObject slot = t.getAsJsonObject().deepCopy();
                long now = System.currentTimeMillis();
                slot.addProperty("inSession", time(str(t, "startTime")) <= now && now < time(str(t, "endTime")));
                slot.addProperty("numberOfRegistrants", s.getAsJsonArray("registrants").size());
                slot.add("registrationUrl", s.get("registrationUrl"));
                slot.add("registrationLimit", s.get("registrationLimit"));
                slot.addProperty("webinarFull", s.getAsJsonArray("registrants").size() >= s.get("registrationLimit").getAsInt());
                slot.add("webinarId", s.get("webinarID"));
                slot.add("webinarKey", s.get("webinarKey"));
                slot.add("timeZone", s.get("timeZone"));
                slots.add(slot);
            }
        }
        o.add("webinarTimes", slots);
        return o;
    }

    /** PastSessionDetails, with webinarInfo when includes=webinar. */
    private static JsonObject pastSession(JsonObject s, JsonObject w, boolean withWebinar) {
        JsonObject o = new JsonObject();
        for (String field : new String[]{"sessionKey", "webinarKey", "startTime", "endTime", "registrantsAttended"}) {
            o.add(field, s.get(field));
        }
        o.add("webinarName", w.get("subject"));
        o.add("webinarID", w.get("webinarID"));
        o.add("creatingOrganizerKey", w.get("organizerKey"));
        o.add("creatingOrganizerName", w.get("organizerName"));
        o.add("startingOrganizerKey", w.get("organizerKey"));
        o.add("startingOrganizerName", w.get("organizerName"));
        if (withWebinar) {
            JsonObject info = new JsonObject();
            info.add("name", w.get("subject"));
            info.add("webinarTimes", w.get("times"));
            info.add("timeZone", w.get("timeZone"));
            info.add("locale", w.get("locale"));
            info.add("webinarId", w.get("webinarID"));
            info.add("organizerKey", w.get("organizerKey"));
            info.addProperty("registrantCount", String.valueOf(w.getAsJsonArray("registrants").size()));
            info.add("webinarKey", w.get("webinarKey"));
            o.add("webinarInfo", info);
        }
        return o;
    }

    /** HandoutResponse: the webinar's handouts (HAL), 404 when it has none. */
    private Reply handouts(JsonObject w) {
        if (w.getAsJsonArray("handouts").size() == 0) {
            return Reply.error(404, "No handouts");
        }
        JsonObject embedded = new JsonObject();
        embedded.add("handouts", w.get("handouts"));
        JsonObject body = new JsonObject();
        body.add("_embedded", embedded);
        return Reply.json(200, body);
    }

    // ---- helpers -----------------------------------------------------------------------------

    private Reply organizer(Req r, Supplier<Reply> then) {
        return web.user(r, "Token") == null ? Reply.error(401, "invalid_token") : then.get();
    }

    private Reply withWebinar(Req r, Function<JsonObject, Reply> then) {
        JsonObject w = webinars.get(r.param(0));
        return w == null ? Reply.error(404, "Webinar not found") : then.apply(w);
    }

    private Reply withSession(Req r, Function<JsonObject, JsonElement> part) {
        for (JsonObject s : sessions) {
            if (str(s, "webinarKey").equals(r.param(0)) && str(s, "sessionKey").equals(r.param(1))) {
                return Reply.json(200, part.apply(s));
            }
        }
        return Reply.error(404, "Session not found");
    }

    private List<JsonObject> series(String recurrenceKey) {
        List<JsonObject> series = new ArrayList<>();
        for (JsonObject w : webinars.values()) {
            if (w.has("recurrenceKey") && str(w, "recurrenceKey").equals(recurrenceKey)) {
                series.add(w);
            }
        }
        return series;
    }

    private static Reply remove(JsonArray list, String keyField, String key, String external) {
        for (int i = 0; i < list.size(); i++) {
            JsonObject item = list.get(i).getAsJsonObject();
            if (str(item, keyField).equals(key) && (external == null || str(item, "external").equals(external))) {
                list.remove(i);
                return Reply.status(204);
            }
        }
        return Reply.error(404, "Not found");
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().has(field) && str(e, field).equalsIgnoreCase(String.valueOf(value))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> page(List<JsonObject> all, Req r) {
        int offset = Math.min(Integer.parseInt(r.query("offset")), all.size());
        return all.subList(offset, Math.min(all.size(), offset + Integer.parseInt(r.query("limit"))));
    }

    private static boolean inSession(JsonObject w) {
        long now = System.currentTimeMillis();
        for (JsonElement t : w.getAsJsonArray("times")) {
            if (time(str(t, "startTime")) <= now && now < time(str(t, "endTime"))) {
                return true;
            }
        }
        return false;
    }

    private static long start(JsonObject w) {
        return time(str(w.getAsJsonArray("times").get(0), "startTime"));
    }

    private static long end(JsonObject w) {
        JsonArray times = w.getAsJsonArray("times");
        return time(str(times.get(times.size() - 1), "endTime"));
    }

    /** Moves every date in the element by {@code by}. */
    private static JsonElement shift(JsonElement e, Duration by) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(field -> field.setValue(shift(field.getValue(), by)));
        } else if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                e.getAsJsonArray().set(i, shift(e.getAsJsonArray().get(i), by));
            }
        } else if (e.isJsonPrimitive() && e.getAsString().matches("\\d{4}-\\d\\d-\\d\\dT.+")) {
            return new JsonPrimitive(OffsetDateTime.parse(e.getAsString(), TIME).plus(by).format(TIME_OUT));
        }
        return e;
    }

    static long time(String iso) {
        return iso == null ? 0 : Instant.from(OffsetDateTime.parse(iso, TIME)).toEpochMilli();
    }

    private static String str(JsonElement o, String field) {
        JsonElement value = o.getAsJsonObject().get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
