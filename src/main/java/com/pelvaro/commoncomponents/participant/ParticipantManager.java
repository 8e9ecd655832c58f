/*
 * Wraps a session's business-card group, its shared settings and a private messaging channel so
 * that callers can read participant data and perform organizer actions. Cards held by
 * BusinessCardMgr are turned into ParticipantData on request. Each "BusinessCardChange" event is
 * converted the same way, updates the set of active organizers, clears VoIP placeholders in the
 * UnidentifiedCallerManager, and is re-emitted as "participantUpdated". The CanViewAttendees
 * setting and RMP directed messages become emitter events, and promotion to organizer sends a
 * delegation token in the same RMP layout that handleDirectedMessage parses.
 * setUnidentifiedCallerManager must run before any VoIP card change arrives, and dispose releases
 * the listeners, the card manager and the channel.
 */
package com.pelvaro.commoncomponents.participant;

import com.pelvaro.commoncomponents.audio.data.api.IMCCAudioInfo;
import com.pelvaro.commoncomponents.session.SessionParameters;
import com.pelvaro.commoncomponents.universal.gotomeeting.models.IInSessionModel;
import com.pelvaro.commoncomponents.universal.gotomeeting.models.InSessionModel;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.seltaren.foundation.event.Event;
import com.seltaren.foundation.event.IEventListener;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.sharedlib.businesscard.BusinessCard;
import com.seltaren.sharedlib.businesscard.BusinessCardEvent;
import com.seltaren.sharedlib.businesscard.BusinessCardMgr;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr;
import com.seltaren.sharedlib.sharedspaces.ISharedSpace;
import com.seltaren.sharedlib.uMessaging.IUMessaging;
import com.seltaren.sharedlib.uMessaging.UMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class ParticipantManager implements IEventListener, ISharedSettingsListener, IUMessaging.Listener {

    public static final String CAN_VIEW_ATTENDEES = "CanViewAttendees";
    /**
     * Message type used both to register for and to send directed messages on the private channel.
     */
    public static final String RMP = "RMP";
    public static final String VALUE = "value";
    /**
     * VALUE, DELEGATION_TOKEN and ORGANIZER_INFO_TYPE are the keys of the RMP message built by
     * promoteToOrganizer and read by extractDelegationToken.
     */
    public static final String DELEGATION_TOKEN = "DT";
    public static final String ORGANIZER_INFO_TYPE = "type";

    /**
     * Carries every notification this class raises: participantUpdated, the CanViewAttendees
     * setting, delegation token results and publish failures.
     */
    public EventEmitter _emitter = new EventEmitter();

    /**
     * Message type stored under ORGANIZER_INFO_TYPE; extractDelegationToken reads the token only
     * when the type equals this value.
     */
    protected static final int ORGANIZER_INFO_RECEIVED = 0;
    /**
     * Returned by getRankingOrgParticipantId when no active organizer is known.
     */
    protected static final int DEFAULT_PARTICIPANT_ID = 0;

    /**
     * Taken from the shared singleton unless the injecting constructor replaces it; only
     * publishCanViewAttendeeList reads this field.
     */
    private IInSessionModel _inSessionModel = InSessionModel.getInSessionModel();
    /**
     * Ids of organizers whose latest card showed them Active, kept sorted so the lowest id can be
     * taken as the ranking organizer.
     */
    private TreeSet<Integer> _organizerParticipantIds = new TreeSet<>();

    private IMSession _session;
    private UMessaging _privateChannel;
    private ISharedSettingsMgr _sharedSettingsManager;
    private SessionParameters _sessionParameters;
    private BusinessCardMgr _businessCardManager;
    private UnidentifiedCallerManager _unidentifiedCallerManager;

    public ParticipantManager(SessionParameters sessionParameters, IMSession session, ISharedSettingsMgr sharedSettingsManager, ISharedSpace participantSharedSpace, UMessaging privateMessenger) {

        _session = session;
        _privateChannel = privateMessenger;
        _sharedSettingsManager = sharedSettingsManager;
        _sessionParameters = sessionParameters;

        // Cards are created through BusinessCardFactory; createParticipantDataFromBusinessCard and
        // shareParticipantInfo cast each card to MCCBusinessCard.
        _businessCardManager = new BusinessCardMgr("BusinessCardGroup", _session, participantSharedSpace);
        _businessCardManager.setBusinessCardFactory(new BusinessCardFactory());

        // A failed registration is fatal: the exception is rethrown unchecked, so construction
        // fails instead of producing a manager that never hears the CanViewAttendees setting.
        try {
            _sharedSettingsManager.addListener(CAN_VIEW_ATTENDEES, this);
        } catch (Exception accessException) {
            Log.error("ParticipantManager :: failed to add shared settings listener");
            throw new RuntimeException(accessException);
        }

        _businessCardManager.addEventListener("BusinessCardChange", this);
        // Directed messages of type RMP, the type promoteToOrganizer sends, arrive through
        // handleDirectedMessage.
        _privateChannel.setListener(RMP, this);

    }

    /**
     * Passes the event to the current BusinessCardMgr, which is the injected one when the second
     * constructor was used.
     */
    public void dispatch(BusinessCardEvent event) {
        _businessCardManager.dispatch(event);
    }

    /**
     * Runs the main constructor first, which builds and subscribes its own BusinessCardMgr. The
     * injected manager then replaces it, and the "BusinessCardChange" listener moves to the
     * injected one.
     */
    public ParticipantManager(SessionParameters sessionParameters, IMSession session, ISharedSettingsMgr sharedSettingsManager, ISharedSpace participantSharedSpace, UMessaging privateMessenger, BusinessCardMgr businessCardManager, IInSessionModel inSessionModel) {
        this(sessionParameters,  session,  sharedSettingsManager, participantSharedSpace, privateMessenger);
        _businessCardManager.removeEventListener("BusinessCardChange");
        _businessCardManager = businessCardManager;
        _businessCardManager.addEventListener("BusinessCardChange", this);
        _inSessionModel = inSessionModel;
    }

    /**
     * Needed before handleEvent sees a VoIP card, because handleEvent calls this manager without a
     * null check.
     */
    public void setUnidentifiedCallerManager(UnidentifiedCallerManager unidentifiedCallerManager) {
        _unidentifiedCallerManager = unidentifiedCallerManager;
    }


    /**
     * Promotes the given participant to organizer and sends that participant the
     * delegation token required to complete the promotion.
     *
     * @param participantId
     */
    public void promoteToOrganizer(int participantId) {

        // The session-level promotion is requested first; the message built below then carries the
        // delegation token and, when present, the audio parameters to the promoted participant.
        _session.promoteParticipant(participantId, 3);
        ECContainer dataContainer = new ECContainer();

        String delgationToken = _sessionParameters.getSessionInfo().getDelegationToken();
        // A missing token only logs and emits delegationTokenReceiveFailed; the method continues
        // and still builds and sends the message.
        if(delgationToken == null) {
            Log.error("Delegation Token is null. Unable to properly promote attendee to organizer.");
            _emitter.trigger("delegationTokenReceiveFailed");
        }

        IMCCAudioInfo audioInfo = _sessionParameters.getAudioInfo();
        if(null != audioInfo) {
            dataContainer.setContainer("audioParameters", audioInfo.createAudioParametersContainer());
        }

        dataContainer.setString(DELEGATION_TOKEN, delgationToken);

        // Layout read back by extractDelegationToken: type holds ORGANIZER_INFO_RECEIVED (0), and
        // value holds the data container with DT and, optionally, audioParameters.
        ECContainer msgContainer = new ECContainer();
        msgContainer.setInt(ORGANIZER_INFO_TYPE, ORGANIZER_INFO_RECEIVED);
        msgContainer.setContainer(VALUE, dataContainer);

        _privateChannel.send(participantId, RMP, msgContainer);

    }

    /**
     * Puts the given participant into the presenter group.
     * @param participantId
     */
    public void makePresenter(int participantId) {
        // Wraps the single id in an IntegerSet because setGroup takes a set of ids.
        IntegerSet pIds = new IntegerSet();
        pIds.add(participantId);
        _session.setGroup(5, pIds);
    }

    /**
     * Dismisses the given participant from the session.
     * @param participantId
     */
    public void dismissAttendee(int participantId) {
        _session.dismissParticipant(participantId);
    }

    /**
     * Synchronized with getParticipantData and dispose, so the card manager cannot be disposed and
     * nulled during the scan. Returns null rather than an empty list after dispose; otherwise it
     * returns one ParticipantData per card, in getAll order.
     */
    public synchronized List<IParticipantData> getAllParticipants() {

        if (_businessCardManager == null) {
            return null;
        }

        List<IParticipantData> allParticipantsList = new ArrayList<IParticipantData>();
        BusinessCard[] allBusinessCards = _businessCardManager.getAll();
        for(BusinessCard businessCard : allBusinessCards) {
            allParticipantsList.add(createParticipantDataFromBusinessCard(businessCard));
        }

        return allParticipantsList;
    }

    /**
     * Returns null both after dispose and when no card exists for ownerId.
     */
    public synchronized IParticipantData getParticipantData(int ownerId) {

        if (_businessCardManager != null) {
            BusinessCard businessCard = _businessCardManager.getBusinessCard(ownerId);
            if (businessCard != null) {
                return createParticipantDataFromBusinessCard(businessCard);
            }
        }

        return null;
    }



    /**
     * Linear search over a fresh list from getAllParticipants that returns the first match. It
     * returns null when nothing matches or after dispose. The method is not synchronized itself,
     * but the list it searches is built under the lock.
     */
    public IParticipantData getParticipantDataByVoipId(int voipConnectionId) {

        List<IParticipantData> allParticipantsData = getAllParticipants();
        if (allParticipantsData != null) {
            for (IParticipantData participantData : allParticipantsData) {

                if (voipConnectionId == participantData.getVoipConnectionId()) {
                    return participantData;
                }
            }
        }

        return null;

    }

    public IParticipantData getMyParticipantData() {
        return getParticipantData(getMyParticipantId());
    }

    /**
     * The id the session assigned to this client; it is compared against card ids to recognise
     * this client's own card.
     */
    public int getMyParticipantId() {

        return _session.getParticipantId();
    }

    /**
     * Listeners are removed before the card manager is disposed, and the field is nulled so the
     * synchronized getters return null afterwards. An exception at any step skips the remaining
     * steps and is only logged.
     */
    public synchronized void dispose() {


        try {

            _sharedSettingsManager.removeListener(CAN_VIEW_ATTENDEES);
            _businessCardManager.removeEventListener("BusinessCardChange");

            _businessCardManager.dispose();
            _businessCardManager = null;

            _privateChannel.dispose();
            _privateChannel = null;

        } catch (Exception exception) {
            Log.error("Failed to dispose ParticipantManager." + exception);
        }
    }


    /**
     * Converts a role to the integer code stored in a card: Organizer gives 3, Panelist gives 2,
     * and any other role gives 1.
     */
    protected int toBusinessCardRole( IParticipantData.Role role) {

        int businessCardRole;

        switch (role) {
            case Organizer:
                businessCardRole = 3;
                break;
            case Panelist:
                businessCardRole = 2;
                break;
            default:
                businessCardRole = 1;
                break;
        }

        return businessCardRole;
    }

    public void shareParticipantInfo(IParticipantData participantData) {

        // The card for the participant's id is fetched and cast, and every listed field is
        // overwritten from participantData before publishing.
        MCCBusinessCard businessCard = (MCCBusinessCard)_businessCardManager.getBusinessCard(participantData.getId());

        businessCard.setRole(toBusinessCardRole(participantData.getRole()));
        businessCard.setName(participantData.getName());
        businessCard.setEmail(participantData.getEmail());
        businessCard.setOrganization(participantData.getOrganization());
        businessCard.setJoinTime(participantData.getJoinTime());
        businessCard.setUserId(participantData.getUserId());
        businessCard.setAudioKey(participantData.getAudioKey());
        // Stored as the enum ordinal, so reordering the ConnectionType constants changes the
        // published value.
        businessCard.setConnectionType(participantData.getConnectionType().ordinal());
        businessCard.setVoipConnectionId(participantData.getVoipConnectionId());
        businessCard.setPstnConnectionId(participantData.getPstnConnectionId());
        // Stored as the lowercase string form, which is the same form
        // createParticipantDataFromBusinessCard writes for this client's own card.
        businessCard.setEndpointType(participantData.getEndpointType().toString().toLowerCase());

        // Publish failures are logged and not reported to the caller.
        try{
            _businessCardManager.publish(businessCard);
        } catch (Exception exception) {
            Log.error("Failed to publish BusinessCard." + exception);
        }
    }

    @Override
    public void handleSetting(String settingName, int ownerId, ECContainer contents) {

        // Per-owner setting: emits CanViewAttendees with the owner id and the boolean read from
        // the "Value" key, which has a capital V, unlike the VALUE constant used in RMP messages.
        if(settingName.equals(CAN_VIEW_ATTENDEES)) {

            try {

                boolean canViewAttendeeList = contents.getBool("Value");
                _emitter.trigger(settingName, ownerId,canViewAttendeeList);
            } catch (Exception exception) {
                Log.error("exception while fetching canViewAttendeeListUpdated",exception);
            }
        }
    }

    /**
     * Handle global settings.
     *
     * @param settingName
     * @param contents
     * @param eventManagerConstant
     */
    @Override
    public void handleGlobalSetting(String settingName, ECContainer contents, int eventManagerConstant) {


        // Same key and event as handleSetting, but -1 is passed in place of an owner id.
        if(settingName.equals(CAN_VIEW_ATTENDEES)) {

            try {

                boolean canViewAttendeeList = contents.getBool("Value");
                _emitter.trigger(settingName, -1,canViewAttendeeList);
            } catch (Exception exception) {
                Log.error("exception while fetching canViewAttendeeListUpdated",exception);
            }
        }
    }

    @Override
    public void handleEvent(Event event) {

        // Each event is cast to BusinessCardEvent, since BusinessCardChange is the only event this
        // listener is registered for.
        BusinessCard businessCard = ((BusinessCardEvent)event).businessCard;
        ParticipantData participantData = createParticipantDataFromBusinessCard(businessCard);

        // When this client's own card shows it as organizer, the shared InSessionModel singleton
        // is set to ORGANIZER if it is not ORGANIZER already.
        if ((participantData.getId() == getMyParticipantId()) && (participantData.getRole() == IParticipantData.Role.Organizer)) {
            if (InSessionModel.getInSessionModel().getUserRole() != IInSessionModel.UserRole.ORGANIZER)
            InSessionModel.getInSessionModel().setUserRole(IInSessionModel.UserRole.ORGANIZER);
        }

        // Only Organizer cards change the set: an Active state adds the id, and any other state
        // removes it.
        if(participantData.getRole() == IParticipantData.Role.Organizer) {
            if(participantData.getState() == IParticipantData.State.Active) {
                _organizerParticipantIds.add(participantData.getId());
            } else {
                _organizerParticipantIds.remove(participantData.getId());
            }
        }

        // A VoIP card identifies the caller behind that VoIP connection id, so the matching
        // unidentified placeholder is removed and, unless it is already Gone, marked Gone.
        if (participantData.getConnectionType() == IParticipantData.ConnectionType.Voip) {
            _unidentifiedCallerManager.removeCaller(participantData.getVoipConnectionId(), true);
        }


        _emitter.trigger("participantUpdated", participantData);
    }

    /**
     *  Returns the lowest active organizer id; the sorted TreeSet's first element is the lowest.
     *
     * @return Participantid, or DEFAULT_PARTICIPANT_ID if there is no organizer.
     */
    public int getRankingOrgParticipantId() {

        // Example: with active organizers {7, 3, 12} this returns 3; with none it returns 0.
        return _organizerParticipantIds.isEmpty() ? DEFAULT_PARTICIPANT_ID : _organizerParticipantIds.first();
    }

    public void publishCanViewAttendeeList(boolean canView) {

        // Only an organizer may publish; any other role, or a failed update, emits
        // publishSettingsFailed.
        if (_inSessionModel.getUserRole().equals(IInSessionModel.UserRole.ORGANIZER)) {
            ECContainer userData = new ECContainer();
            // Written under "Value", the key that handleSetting and handleGlobalSetting read back.
            userData.setBool("Value", canView);

            try {
                _sharedSettingsManager.updateGlobalSetting(CAN_VIEW_ATTENDEES, userData);
            } catch (Exception e) {
                _emitter.emitEvent("publishSettingsFailed");
                Log.error("Error publishing CanViewParticipantList shared setting", e);
            }
        } else {

            _emitter.emitEvent("publishSettingsFailed");
        }

    }

    /**
     * Listens to delegate request from the Organizer.
     * @param participantId
     * @param messageTypeId
     * @param message
     */
    @Override
    public void handleDirectedMessage(int participantId, String messageTypeId, ECContainer message) {

        // The type is matched case-insensitively; a null token, whether from another message type
        // or a parse error, emits nothing.
        if (RMP.equalsIgnoreCase(messageTypeId)) {
            String delegationToken = extractDelegationToken(message);
            if (delegationToken != null) {
                _emitter.trigger("delegationTokenReceived",delegationToken);
            }
        }
    }

    /**
     * Returns null when the type is not ORGANIZER_INFO_RECEIVED or when reading the container
     * throws; in the second case the exception is logged.
     */
    protected String extractDelegationToken(ECContainer msgContainer) {
        String delegationToken = null;
        try {
            int msgType = msgContainer.getInt(ORGANIZER_INFO_TYPE);
            if (msgType == ORGANIZER_INFO_RECEIVED) {
                ECContainer dataContainer = msgContainer.getContainer(VALUE);
                delegationToken = dataContainer.getString(DELEGATION_TOKEN);
            }
        } catch (Exception exception) {
            Log.error("Unable to Parse Delegation Token", exception);
        }
        return delegationToken;
    }


    private ParticipantData createParticipantDataFromBusinessCard(BusinessCard businessCard) {

        // This client's own card is stamped with the Android endpoint type before wrapping, which
        // modifies the card object passed in.
        if(businessCard.id == getMyParticipantId()) {
            ((MCCBusinessCard)businessCard).setEndpointType(IParticipantData.EndpointType.Android.toString().toLowerCase());
        }
        return new ParticipantData((MCCBusinessCard)businessCard);

    }

    public EventEmitter getEmitter() {
        return _emitter;
    }


}
