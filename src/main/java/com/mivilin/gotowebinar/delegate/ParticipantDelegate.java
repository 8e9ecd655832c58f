/*
 * Connects the local participant to a session. setup publishes this client's capability flags,
 * sends its name and email to the session, seeds the participant model with every known
 * participant, and then subscribes to participant and presenter changes. Participant data from the
 * initial list and from later updates goes through checkForPromotionAndUpdateParticipantData. That
 * method stores the data in the model and posts bus events when the record is this client's own or
 * shows a promotion to panelist. setup must run before anything reads the participant or
 * capabilities fields, because the constructor leaves them null.
 */
package com.mivilin.gotowebinar.delegate;

import android.util.Log;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.api.ICapabilities;
import com.pelvaro.commoncomponents.api.IParticipant;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.capabilities.ICapabilitiesData;
import com.pelvaro.commoncomponents.capabilities.IMyCapabilities;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.delegate.api.IParticipantDelegate;
import com.mivilin.gotowebinar.event.MyParticipantDataChangedEvent;
import com.mivilin.gotowebinar.event.session.PresenterChangedEvent;
import com.mivilin.gotowebinar.event.session.PromotedToPanelistEvent;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class ParticipantDelegate implements IParticipantDelegate {
    private static final String TAG = ParticipantDelegate.class.getName();
    private ISession session;
    private ICapabilities capabilities;
    /**
     * Assigned in setup; the promotion check compares every incoming record's id against its
     * getMyParticipantId rather than the model's copy.
     */
    private IParticipant participant;
    private String myParticipantName;
    private String myParticipantEmail;
    private IParticipantModel participantModel;
    private IAttendeeProfileModel attendeeProfileModel;
    private SessionEventBuilder sessionEventBuilder;
    private Bus bus;
    private CrashReporterApi crashReporterApi;

    public ParticipantDelegate(ISession session,
                               String myParticipantName,
                               String myParticipantEmail,
                               IParticipantModel participantModel,
                               IAttendeeProfileModel attendeeProfileModel,
                               SessionEventBuilder sessionEventBuilder,
                               Bus bus,
                               CrashReporterApi crashReporterApi) {
        this.session = session;
        this.myParticipantName = myParticipantName;
        this.myParticipantEmail = myParticipantEmail;
        this.participantModel = participantModel;
        this.attendeeProfileModel = attendeeProfileModel;
        this.sessionEventBuilder = sessionEventBuilder;
        this.bus = bus;
        this.crashReporterApi = crashReporterApi;
    }

    @Override
    public void setup() {
        // Both handles are fetched first because setCapabilities reads the capabilities field and
        // the promotion check reads participant.
        participant = session.getParticipant();
        capabilities = session.getCapabilities();
        setCapabilities();

        try {
            JSONObject param = new JSONObject();
            param.put("name", myParticipantName);
            param.put("email", myParticipantEmail);

            // If either stored profile field is empty, both are replaced with the constructor's
            // values, so a profile with an email but no name gets both overwritten. This runs
            // before session.update, so an ApiException from the update still leaves the profile
            // filled, while a JSONException from put skips it.
            if (attendeeProfileModel.getAttendeeEmail().isEmpty() || attendeeProfileModel.getAttendeeName().isEmpty()) {
                attendeeProfileModel.setAttendeeEmail(myParticipantEmail);
                attendeeProfileModel.setAttendeeName(myParticipantName);
            }

            session.update(param);
        } catch (JSONException | ApiException e) {
            // A failure here is only logged; setup carries on with the participant list and the
            // listeners.
            Log.d(TAG, "Setup failed to update session parameters");
        }

        // Stored before the loop below, so the model knows this client's id before the initial
        // participants are added.
        participantModel.setMyParticipantId(participant.getMyParticipantId());

        List<IParticipantData> allParticipants = participant.getAllParticipants();
        // Initial participants take the same path as live updates. The first time this client's
        // own record is seen, no promotion is reported, because nothing was stored for it
        // beforehand.
        for (IParticipantData participantData : allParticipants) {
            checkForPromotionAndUpdateParticipantData(participantData);
        }

        // Each update is stored and checked for promotion before telemetry is told about it.
        participant.on("participantUpdated", args -> {
            IParticipantData participantData = (IParticipantData) args[0];
            checkForPromotionAndUpdateParticipantData(participantData);
            sessionEventBuilder.onParticipantUpdated(participantData);
            return false;
        });

        session.on("presenterChanged", args -> {
            int newPresenterId = (int) args[0];
            // Only a real change is acted on. With a stored presenter id of 5, an event carrying 7
            // updates the model and posts PresenterChangedEvent, while a repeated 7 does nothing.
            if (newPresenterId != participantModel.getCurrentPresenterId()) {
                participantModel.setCurrentPresenterId(newPresenterId);

                // The model is updated first because presenterIsMe reads the current presenter id
                // from it.
                if (participantModel.presenterIsMe()) {
                    sessionEventBuilder.onPromotedToPresenter();
                }

                bus.post(new PresenterChangedEvent());
            }
            return false;
        });
    }

    /**
     * Marks each listed feature as supported except the attendee-list and organizer flags, then
     * publishes them. An ApiException is sent to the crash reporter as non-fatal and logged, and
     * the publish is not retried.
     */
    protected void setCapabilities() {
        IMyCapabilities myCapabilities = capabilities.getMyCapabilities();
        myCapabilities.setSupports(ICapabilitiesData.Capability.QANDA, true);
        myCapabilities.setSupports(ICapabilitiesData.Capability.CHAT, true);
        myCapabilities.setSupports(ICapabilitiesData.Capability.ATTENTIVENESS, true);
        myCapabilities.setSupports(ICapabilitiesData.Capability.POLL, true);
        myCapabilities.setSupports(ICapabilitiesData.Capability.RAISEDHAND, true);
        myCapabilities.setSupports(ICapabilitiesData.Capability.SCREENEPOCH, true);
        myCapabilities.setSupports(ICapabilitiesData.Capability.TALK, true);
        myCapabilities.setSupports(ICapabilitiesData.Capability.REPORTING, true);
        myCapabilities.setSupports(ICapabilitiesData.Capability.VIEWATTENDEELIST, false);
        myCapabilities.setSupports(ICapabilitiesData.Capability.ORGANIZER, false);
        myCapabilities.setSupports(ICapabilitiesData.Capability.PRESENTER, true);

        try {
            capabilities.setMyCapabilities(myCapabilities);
            capabilities.publish();
        } catch (ApiException e) {
            crashReporterApi.reportNonFatal(e);
            Log.d(TAG, "setCapabilities failed");
        }
    }

    private boolean isMyParticipantId(IParticipantData participantData) {
        return participantData.getId() == participant.getMyParticipantId();
    }

    private boolean isParticipantPromoted(IParticipantData participantData, IParticipantData.Role myRole, IParticipantData.Role promotedRole) {
        // Example: an old role of Attendee and an incoming Panelist gives true, while an old
        // Panelist and an incoming Panelist gives false, so a repeated update fires nothing.
        return participantData.getRole() != myRole && participantData.getRole() == promotedRole;
    }

    protected void checkForPromotionAndUpdateParticipantData(IParticipantData participantData) {
        // Both values are captured before the model is updated, because addOrUpdateParticipantData
        // would otherwise replace the old role being compared.
        boolean hadAParticipantId = participantModel.getParticipantDataById(participant.getMyParticipantId()) != null;
        IParticipantData.Role oldRole = participantModel.getMyRole();

        participantModel.addOrUpdateParticipantData(participantData);

        if (isMyParticipantId(participantData)) {
            // Every record carrying this client's own id triggers MyParticipantDataChangedEvent,
            // whether or not its role changed.
            bus.post(new MyParticipantDataChangedEvent(participantData));
        }

        // A promotion needs three things: this client's record was already in the model, the
        // incoming record is this client's, and its role changed from something else to Panelist.
        if (hadAParticipantId && isMyParticipantId(participantData) && isParticipantPromoted(participantData, oldRole, IParticipantData.Role.Panelist)) {
            sessionEventBuilder.onPromotedToPanelist();
            bus.post(new PromotedToPanelistEvent());
            Log.d(TAG, "PromotedToPanelistEvent posted on the Bus");
        }
    }
}
