/*
 * Builds the public session facade over a SessionController. Each constructor creates a new
 * emitter and routes the controller's notify, success and fail events onto it, renaming success to
 * sessionJoined and fail to connectionError. start and join differ only in whether the organizer
 * role is set before joinMCS runs. Feature APIs are built on first request from managers the
 * controller supplies and then cached. update and updateUserId publish this user's participant
 * record through the participant manager.
 */
package com.pelvaro.commoncomponents.api;

import android.content.Context;

import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.audio.AudioConnectionManager;
import com.pelvaro.commoncomponents.audio.aqm.AudioQualityMetricsEventBuilder;
import com.pelvaro.commoncomponents.audio.aqm.AudioStatusEventBuilder;
import com.pelvaro.commoncomponents.audio.aqm.api.IBaseEventBuilder;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;
import com.pelvaro.commoncomponents.audio.data.api.IMCCAudioInfo;
import com.pelvaro.commoncomponents.jni.CommonComponentsJNI;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.pelvaro.commoncomponents.participant.ParticipantManager;
import com.pelvaro.commoncomponents.participant.UnidentifiedCallerManager;
import com.pelvaro.commoncomponents.rtc.RtcRuntimeManager;
import com.pelvaro.commoncomponents.session.SessionController;
import com.pelvaro.commoncomponents.session.SessionParameters;
import com.pelvaro.commoncomponents.session.data.api.IMCCSessionInfo;
import com.pelvaro.commoncomponents.session.data.api.ISessionInfo;
import com.pelvaro.commoncomponents.universal.gotomeeting.models.IInSessionModel;
import com.pelvaro.commoncomponents.universal.gotomeeting.models.InSessionModel;
import com.pelvaro.commoncomponents.utils.LocaleUtil;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.pelvaro.commoncomponents.video.data.api.IVideoInfo;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A public API used to access MCC functionality.
 */
public class Session extends EventSubscriber implements ISession {
	/**
	 * The one controller behind every call, set by initializeSessionController from each
	 * constructor.
	 */
	private SessionController _sessionController;
	/**
	 * Feature wrappers stay null until their getter first runs; the created object is then reused
	 * for later calls.
	 */
	private IChat _chatApi;

	private IPoll _poll;
	private Test _test;

	private IParticipant _participant;
	private IScreenViewing _screenViewing;
	private IScreenCapture _screenCapture;
	private IVideo _video;
	private IVideoPush _videoPush;
	private QAndA _qAndA;
	private IAudio _audio;
	private IRaiseHand _raiseHand;
	private IAttentiveness _attentiveness;
	private IMaterial _material;
	private IHandouts _handout;
	private IHtmlActivity _htmlActivity;
	private ICapabilities _capabilities;
	private ISocialShare _socialShare;
	private IHearts _hearts;
	private IUnidentifiedCaller _unidentifiedCaller;
	private IMessageChannel _messageChannel;
	/**
	 * Taken from MCC in both primary constructors. It is later handed to a new SessionController
	 * and to the audio connection manager.
	 */
	private RtcRuntimeManager _rtcRuntimeManager;

    /**
     * input is an existing session controller
     * @param sessionController
     */
    public Session(SessionController sessionController)
	{
        _rtcRuntimeManager = MCC.getRtcRuntimeManager();

		// The emitter must exist before initializeSessionController, whose handlers forward
		// controller events into it.
		_emitter = new EventEmitter();
        initializeSessionController(sessionController);
	}

	/**
	 * input is session parameters (session info, audio info)
	 * @param sessionParameters
	 */
	public Session(SessionParameters sessionParameters)
	{
		_rtcRuntimeManager = MCC.getRtcRuntimeManager();

		_emitter = new EventEmitter();
        // The runtime manager is fetched first because the new controller needs it here.
        initializeSessionController(new SessionController(sessionParameters, _rtcRuntimeManager));
	}

	/**
	 * input is a session JSONObject: {sessionInfo, audioInfo} and an IAudioInfo object containing audio info about the product
	 * @param sessionJSON
	 * @param audioInfo
	 */
	public Session(JSONObject sessionJSON, IAudioInfo audioInfo)
	throws JSONException, ApiException {
        // Delegates to the SessionParameters constructor, so parse failures surface from building
        // the parameters as the declared JSONException or ApiException.
        this(new SessionParameters(sessionJSON, audioInfo));
	}

	/**
	 * input is ISessionInfo, IAudioInfo and IVideoInfo objects
	 * @param sessionInfo
	 * @param audioInfo
	 * @param videoInfo
	 */
	public Session(ISessionInfo sessionInfo , IAudioInfo audioInfo, IVideoInfo videoInfo)
	{
        this(new SessionParameters(sessionInfo, audioInfo, videoInfo));
	}

    private void initializeSessionController(SessionController sessionController)
    {
        _sessionController = sessionController;

        // The first argument of a notify event is the outward event name, and the rest are passed
        // through. Example: args ("x", a, b) become trigger("x", a, b).
        _sessionController.on("notify", new EventEmitter.Runnable()
        {
            @Override
            public boolean run(Object... args) {
                final String event = args[0].toString(); // The first argument contains the event name
                final Object[] outArgs = Arrays.copyOfRange(args, 1, args.length); // Remove the first argument
                _emitter.trigger(event, outArgs); // Contents of Array
                return false;
            }
        });

        _sessionController.on("success", new EventEmitter.Runnable()
        {
            @Override
            public boolean run(Object... args) {
             // Controller success is re-emitted as sessionJoined with the same arguments.
             _emitter.trigger("sessionJoined", args);
                return false;
            }
        });

        _sessionController.on("fail", new EventEmitter.Runnable()
        {
            @Override
            public boolean run(Object... args) {
                // Controller fail becomes connectionError, the same event _init raises for its own
                // exceptions.
                _emitter.trigger("connectionError", args);
                return false;
            }
        });
    }

    /**
     * Starts a new meeting via MCS/MAS.
     * Once started this method will trigger `sessionJoined` if the session starts
     * successfully or `connectionError` if it fails.
     * This method will start an organizer role.
     * @method start
     */
    @Override
	public void start()
	{
        _init(true);
	}

    /**
     * Starts a new meeting via MCS/MAS with a given meeting id.
     * Once started this method will trigger `sessionJoined` if the session starts
     * successfully or `connectionError` if it fails.
     * This method will start an organizer role.
     * @param {string} meetingId - The id of the meeting you want to join.
     * @method start
     */
    @Override
	public void start(String meetingId)
	{
        _init(meetingId, true);
	}

    /**
     * Joins an existing meeting via MCS/MAS.
     * Once joined this method will trigger `sessionJoined` if the session starts
     * successfully or `connectionError` if it fails.
     * @method join
     */
    @Override
	public void join()
	{
        _init(false);
	}

    @Override
	public void join(String meetingId) {
        _init(meetingId, false);
	}

	@Override
	public void tryNewPassword(String password)
	{
		_sessionController.tryNewPassword(password);
	}

    @Override
    public boolean setCloudBasedRecordingState(boolean newState)
    {
        return _sessionController.setCloudBasedRecordingState(newState);
    }

    /**
     * Initialization function used by `start` and `join`.
     * Sets up the organizer role if requested and attempts to connect to MCS/MAS
     * @private
     */
    private void _init(boolean isOrganizer)
	{
		// start() and join() reach joinMCS with a null meeting id.
		_init(null, isOrganizer);
	}

	private void _init(String meetingId, boolean isOrganizer)
	{
		try {
			//TODO: Should be wrapped and not in here
			if( isOrganizer ) {
				IInSessionModel inSessionModel = InSessionModel.getInSessionModel();
				inSessionModel.setUserRole(IInSessionModel.UserRole.ORGANIZER);
				inSessionModel.setIsFirstOrganizer(true);
			}

			// The native log level is set on every start or join, before the MCS join begins.
			CommonComponentsJNI.setLogLevel(0);

			_sessionController.joinMCS(meetingId, 45);
		}
		catch(Exception e)
		{
			// Any exception from the model, the native call or joinMCS is reported as
			// connectionError with the exception as its argument, instead of being thrown to the
			// caller.
			e.printStackTrace();
			_emitter.trigger("connectionError", e);
		}
	}

	/**
	 * Attempts to leave the session without destroying it.
	 *
	 * @return ISession - a fluent interface handle
	 * @method leave
	 */
    @Override
	public ISession leave() throws ApiException
	{
		//TODO: Shutdown MCC
		_sessionController.leaveSession();
		return this;
	}

	@Override
	public boolean isConnected()
	{
		// Connection state is simply whether the controller reports an existing session.
		return _sessionController.doesSessionExist();
	}

	/**
	 * Attempts to end the meeting on the server.
	 *
	 * @return ISession - a fluent interface handle
	 * @method endSession
	 */
    @Override
	public ISession endSession() throws ApiException
	{
		_sessionController.endSession();
		return this;
	}

	@Override
	public JSONObject getHandoverToken() {
		// Each call returns a new, empty JSON object; no session data is put into it.
		return new JSONObject();
	}

	/**
	 * Publishes a business card when any of email, name or password is present. An absent name or
	 * email keeps the value already set.
	 */
	@Override
	public ISession update(JSONObject details) throws ApiException {
		// Sanity checks
		if (details == null) {
			// A null argument fails with an unchecked exception rather than ApiException.
			throw new IllegalArgumentException();
		}

		// Becomes true if any of the three keys is present, whatever its value.
		boolean wantUpdate = false;
		String email = null;
		String username = null;

		try {
			// Parse the details
			if (details.has("email")) {
				email = details.getString("email");
				wantUpdate = true;
			}

			if (details.has("name")) {
				username = details.getString("name");
				wantUpdate = true;
			}

			if (details.has("password")) {
				// The password is read but not used
				details.getString("password");
				wantUpdate = true;
			}
		} catch (JSONException e) {
			// Parse failures are wrapped in ApiException before any participant data is touched.
			throw new ApiException(e);
		}

		if (wantUpdate) {
			// API calls
			ParticipantManager pm = _sessionController.getParticipantManager();
			IParticipantData data = pm.getMyParticipantData();

			Log.debug("Publish Business Card for participant id : " + _sessionController.getParticipantId()
					+ " Name: " + username + " Email: " + email);

			// Name and email change only when supplied, so details holding just an email keep the
			// current name.
			if (username != null) data.setName(username);
			if (email != null) data.setEmail(email);
			// Participant id and join time are refreshed from the controller and the MCS session
			// on every publish.
			data.setId(_sessionController.getParticipantId());
			data.setJoinTime(_sessionController.getMCSConnector().getSession().getJoinTime());

			String key = _sessionController.getSessionParameters().getSessionInfo().getAttendeeKey();
			// A missing attendee key becomes user id 0. A non-numeric key or one outside long range
			// makes parseLong throw NumberFormatException.
			long userId = (key == null) ? 0 : Long.parseLong(key);
			data.setUserId(userId);

			IMCCAudioInfo info = _sessionController.getSessionParameters().getAudioInfo();
			// The audio key is copied only when both the audio info and its pin exist. Otherwise
			// the record keeps whatever audio key it already had.
			if (info != null) {
				if (info.getAudioPin() != null) {
					data.setAudioKey(info.getAudioPin());
				}
			}

			// The whole participant record is shared, not just the fields changed above.
			pm.shareParticipantInfo(data);
		}

		return this;
	}

	@Override
	synchronized public IChat getChat()
	{
		// Method-level synchronization means concurrent first calls build only one Chat.
		if(_chatApi == null)
		{
			_chatApi = new Chat(_sessionController.getChatManager());
		}
		return _chatApi;
	}

	@Override
	public IParticipant getParticipant() {
		// Only creation is inside the lock; once set, the field is returned as is.
		synchronized(this){
			if( _participant == null)
				_participant = new Participant(_sessionController.getParticipantManager());
		}
		return _participant;
	}

	@Override
	public IScreenViewing getScreenViewing()
	{
		synchronized (this) {
			if(_screenViewing == null) {
				// Constructing ScreenViewing initializes the manager, so that work happens on the
				// first call here.
				_screenViewing = new ScreenViewing(_sessionController.getScreenViewingManager());
			}
		}

		return _screenViewing;
	}

	@Override
	public IScreenCapture getScreenCapture()
	{
		synchronized (this) {
			if(_screenCapture == null) {
				// Constructing ScreenCapture triggers screenCaptureReady, so the event fires on
				// the first call here.
				_screenCapture = new ScreenCapture(_sessionController.getScreenCaptureManager());
			}
		}

		return _screenCapture;
	}

	@Override
	synchronized public IVideo getVideo() {
		if (_video == null) {
			_video = new Video(_sessionController.getVideoManager());
		}

		return _video;
	}

	@Override
	synchronized public IVideoPush getVideoPush() {
		if (_videoPush == null) {
			_videoPush = new VideoPush(_sessionController.getVideoPushManager());
		}

		return _videoPush;
	}

	@Override
	synchronized public IMessageChannel getMessageChannel()
	{
		if(_messageChannel == null)
		{
			_messageChannel = new MessageChannel(_sessionController.getSharedSettingsMgr());
		}
		return _messageChannel;
	}

	@Override
	synchronized public IPoll getPoll()
	{
		if( _poll == null)
		{
			_poll = new Poll(_sessionController.getMCSConnector(), _sessionController.getPollAndTestListener());
		}
		return _poll;
	}

	@Override
	synchronized public Test getTest()
	{
		if( _test == null )
		{
			// This Test builds its own TestManager and takes its emitter from the controller's
			// poll-and-test listener, the same listener passed to Poll.
			_test = new Test(_sessionController.getSharedSettingsMgr(), _sessionController.getPollAndTestListener());
		}
		return _test;
	}

	@Override
	synchronized public IQAndA getQAndA()
	{
		if( _qAndA == null)
		{
			// Constructing QAndA starts the manager's channels, so they open on the first request.
			_qAndA = new QAndA(_sessionController.getQAndAManager());
		}
		return _qAndA;
	}

	@Override
	synchronized public IAudio getAudio()
	{
		if( _audio == null)
		{
			try {
				// Audio setup needs the app context for native initialization, locale lookup and
				// the telemetry builders.
				Context context = MCC.getAppContext();

				// The native layer receives the absolute files-directory path with a trailing
				// slash appended.
				CommonComponentsJNI.initializeJNI	(context.getFilesDir().getAbsolutePath() + "/");
				CommonComponentsJNI.useLiveCertificate(MCC.useLiveCertificate());

				// The current locale from the app resources is stored through LocaleUtil before
				// the audio manager is built.
				Locale curLocale = context.getResources().getConfiguration().locale;
				LocaleUtil.setLocale(curLocale);

				SessionParameters sessionParameters = _sessionController.getSessionParameters();
				UnidentifiedCallerManager unidentifiedCallerManager = _sessionController.getUnidentifiedCallerManager();

				// Both telemetry builders get the same product, build, environment, role, session,
				// meeting and participant values. The role enum is converted through its string
				// form.
				AudioQualityMetricsEventBuilder audioQualityMetricsEventBuilder = new AudioQualityMetricsEventBuilder(
						context, this,
						sessionParameters.getAudioInfo().getProduct(),
						sessionParameters.getAudioInfo().getBuildVersionCode(),
						sessionParameters.getAudioInfo().getTelemetryEnvironment(),
						IBaseEventBuilder.Role.from(sessionParameters.getSessionInfo().getRole().toString()),
						sessionParameters.getSessionInfo().getSessionId(),
						sessionParameters.getSessionInfo().getMeetingId(),
						_sessionController.getParticipantId()
				);

				AudioStatusEventBuilder audioStatusEventBuilder = new AudioStatusEventBuilder(
						context, this,
						sessionParameters.getAudioInfo().getProduct(),
						sessionParameters.getAudioInfo().getBuildVersionCode(),
						sessionParameters.getAudioInfo().getTelemetryEnvironment(),
						IBaseEventBuilder.Role.from(sessionParameters.getSessionInfo().getRole().toString()),
						sessionParameters.getSessionInfo().getSessionId(),
						sessionParameters.getSessionInfo().getMeetingId(),
						_sessionController.getParticipantId()
				);

				// The audio manager shares this session's RTC runtime manager and the controller's
				// unidentified-caller manager.
				AudioConnectionManager audioManager = new AudioConnectionManager(
						context, sessionParameters.getAudioInfo(), sessionParameters.getSessionInfo(),
						unidentifiedCallerManager,
						audioQualityMetricsEventBuilder, audioStatusEventBuilder, _rtcRuntimeManager);

				_audio = new Audio(audioManager);
			}
			catch(Exception e)
			{
				// Any failure is only logged and leaves _audio null. getAudio then returns null,
				// and the next call retries the whole setup.
				Log.debug("Failed to intialize Audio API");
			}
		}
		return _audio;
	}

	@Override
	public IRaiseHand getRaiseHand() {
		if (_raiseHand == null) {
			// Created from the controller's raise-hand manager on first request and then cached.
			_raiseHand = new RaiseHand(_sessionController.getRaiseHandManager());
		}

		return _raiseHand;
	}

	@Override
	public IAttentiveness getAttentiveness() {
		if (_attentiveness == null) {
			// Created from the controller's attentiveness manager on first request and then
			// cached.
			_attentiveness = new Attentiveness(_sessionController.getAttentivenessManager());
		}

		return _attentiveness;
	}

	@Override
	public IMaterial getMaterial() {
		if( _material == null)
		{
			_material = new Material(_sessionController.getMaterialManager());
		}
		return _material;
	}

	@Override
	public IHandouts getHandout() {

		if( _handout == null) {
			_handout = new Handouts(_sessionController.getHandoutManager());
		}
		return _handout;
	}

	@Override
	public IHtmlActivity getHtmlActivity() {

		if( _htmlActivity == null) {
			_htmlActivity = new HtmlActivity(_sessionController.getHtmlActivityManager());
		}
		return _htmlActivity;
	}

	@Override
	public ICapabilities getCapabilities() {
		synchronized (this)
		{
			if( _capabilities == null) {
				// Creation is guarded by this object's lock; the return reads the field after
				// leaving the block.
				_capabilities = new Capabilities(_sessionController.getCapabilitiesManager());
			}
		}


		return _capabilities;
	}

	@Override
	synchronized public ISocialShare getSocialShare() {
		if( _socialShare == null) {
			_socialShare = new SocialShare(_sessionController.getSocialShareManager());
		}
		return _socialShare;
	}

	@Override
	synchronized public IHearts getHearts() {
		if( _hearts == null) {
			_hearts = new Hearts(_sessionController.getHeartsManager());
		}
		return _hearts;
	}

	@Override
	synchronized public IUnidentifiedCaller getUnidentifiedCaller()
	{
		if( _unidentifiedCaller == null) {
			_unidentifiedCaller = new UnidentifiedCaller(_sessionController.getUnidentifiedCallerManager());
		}
		return _unidentifiedCaller;
	}

	@Override
	public ISharedSettingsMgr getSharedSettings() {
		// Returned directly from the controller, not wrapped or cached.
		return this._sessionController.getSharedSettingsMgr();
	}

	@Override
	public long getSessionTime() {
		return _sessionController.getSessionTime();
	}

	@Override
	public long getJoinTime() {
		return _sessionController.getJoinTime();
	}

	@Override
	public void updateUserId(String userId) {
		// The attendee key is updated first and the participant record second. A non-numeric id
		// throws NumberFormatException in the second step, after the key has already changed.
		updateUserIdInSessionInfo(userId);
		updateUserIdInBusinessCard(userId);
	}

	private void updateUserIdInSessionInfo(String userId) {
		SessionParameters parameters = _sessionController.getSessionParameters();
		IMCCSessionInfo sessionInfo = parameters.getSessionInfo();

		// The change is made on the session info from the parameters, which are then stored back
		// through the controller's setter.
		sessionInfo.setAttendeeKey(userId);

		parameters.setSessionInfo(sessionInfo);

		_sessionController.setSessionParameters(parameters);
	}

	private void updateUserIdInBusinessCard(String userId) {
		ParticipantManager pm = _sessionController.getParticipantManager();
		IParticipantData data = pm.getMyParticipantData();

		// A null id maps to user id 0, matching how update treats a missing attendee key; "42"
		// becomes 42L.
		long id = (userId == null) ? 0 : Long.parseLong(userId);
		data.setUserId(id);

		pm.shareParticipantInfo(data);
	}
}
