/*
 * Owns one meeting session: it lazily obtains an MCSConnector, registers a SessionListener with
 * it, and on a fresh join builds a SharedSpace, a SharedSettingsMgr and a set of feature managers
 * from the connector's IMSession before connecting. The controller and its listener share one
 * EventEmitter, so listener callbacks and shared-setting changes reach subscribers as success,
 * fail and notify events. A notify handler registered in the constructor tears everything down
 * when the session is left or ended, when the user is booted, or when a reconnect fails. Teardown
 * destroys the RTC session, disposes and nulls the managers, unregisters the listener, then either
 * releases shared settings or disconnects. Getters such as getChatManager return null until
 * initMCSSession has run and again after teardown.
 */
package com.pelvaro.commoncomponents.session;

import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.api.EventSubscriber;
import com.pelvaro.commoncomponents.attentiveness.AttentivenessManager;
import com.pelvaro.commoncomponents.capabilities.CapabilitiesManager;
import com.pelvaro.commoncomponents.chat.ChatManager;
import com.pelvaro.commoncomponents.handouts.HandoutsManager;
import com.pelvaro.commoncomponents.handraise.IRaiseHandManager;
import com.pelvaro.commoncomponents.handraise.RaiseHandManager;
import com.pelvaro.commoncomponents.hearts.HeartsManager;
import com.pelvaro.commoncomponents.htmlactivity.HtmlActivityManager;
import com.pelvaro.commoncomponents.material.MaterialManager;
import com.pelvaro.commoncomponents.participant.ParticipantManager;
import com.pelvaro.commoncomponents.participant.UnidentifiedCallerManager;
import com.pelvaro.commoncomponents.poll.PollAndTestListener;
import com.pelvaro.commoncomponents.qna.QAndAManager;
import com.pelvaro.commoncomponents.rtc.RtcRuntimeManager;
import com.pelvaro.commoncomponents.screencapture.ScreenCaptureManager;
import com.pelvaro.commoncomponents.screenviewing.ScreenViewingManager;
import com.pelvaro.commoncomponents.session.mcs.MCSConnector;
import com.pelvaro.commoncomponents.socialshare.SocialShareManager;
import com.pelvaro.commoncomponents.universal.gotomeeting.MCCSchedulerDriver;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.pelvaro.commoncomponents.video.VideoManager;
import com.pelvaro.commoncomponents.video.data.api.IVideoInfo;
import com.pelvaro.commoncomponents.videopush.VideoPushManager;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener;
import com.seltaren.sharedlib.sharedsettings.SharedSettingsMgr;
import com.seltaren.sharedlib.sharedspaces.SharedSpace;
import com.seltaren.sharedlib.uMessaging.UMessaging;

public class SessionController extends EventSubscriber
{
	/**
	 * Event names shared with SessionListener: success follows a successful join, fail carries the
	 * join failure code, and notify carries a string event name first, followed by any payload.
	 */
	public static final String success = "success" ;
	public static final String fail = "fail";
	public static final String notify = "notify";
	
	/**
	 * Organizer and attendee channel numbers given to each SharedSpace built in initMCSSession.
	 */
	private static final int ORGANIZER_CHANNEL_NUM=10;
	private static final int ATTENDEES_CHANNEL_NUM=11;

	private VideoManager _videoManager;
	/**
	 * Holds the parameters for a session.
	 */
	private SessionParameters _sessionParameters;
	
	/**
	 * This is session listener of MCS API.
	 */
	private SessionListener _sessionListener;
	
	/**
	 * Handles unified communications for RTC services.
	 */
	private RtcRuntimeManager _rtcRuntimeManager;
	
	/**
	 * The instance of IVideoInfo
	 */
	private IVideoInfo _videoInfo;
	
	/**
	 * This gets MCS SessionObject, which is used to get the Raw MCS APIs.
	 */
	private MCSConnector _mcsConnector;
	
	/**
	 * Manages unidentified callers.
	 */
	private UnidentifiedCallerManager _unidentifiedCallerManager;

	/**
	 * Either injected by the six-argument constructor or created in initMCSSession when still
	 * null; invalidateSession disposes and nulls it only when no session exists.
	 */
	private SharedSettingsMgr _sharedSettingsMgr;
	
	/**
	 * Built on each fresh join from the IMSession, and backs the SharedSettingsMgr when one is
	 * created here.
	 */
	private SharedSpace		_sharedSpace;
	private ParticipantManager _participantManager;
	private ScreenViewingManager _screenViewingManager;
	/**
	 * Private messaging channel shared by the Q&A and chat managers; ParticipantManager receives
	 * its own separate UMessaging built with the same arguments.
	 */
	private UMessaging _privateMessageChannel;
	private IRaiseHandManager _raisehandManager;
	private AttentivenessManager _attentivenessManager;
	private ChatManager _chatManager;
	private QAndAManager _qAndAManager;
	private HandoutsManager _handoutsManager;
	private PollAndTestListener _pollAndTestListener;
	private ScreenCaptureManager _screenCaptureManager	;
	private CapabilitiesManager _capabilitiesManager;
	private SocialShareManager _socialShareManager;
	private HeartsManager _heartsManager;
	private VideoPushManager _videoPushManager;

	private HtmlActivityManager _htmlActivityManager;
	private MaterialManager _materialManager;

	/**
	 * Creates a controller with its own session listener.
	 * 
	 * @param sessionParams
	 * @param rtcRuntimeManager
	 */
	public SessionController( SessionParameters sessionParams, RtcRuntimeManager rtcRuntimeManager)
	{
		_sessionParameters = sessionParams;
		// The listener's emitter becomes the controller's own, so triggers fired by
		// SessionListener callbacks are delivered to handlers registered on this controller.
		_sessionListener=new SessionListener();
		_emitter = _sessionListener._emitter;
		_rtcRuntimeManager=rtcRuntimeManager;

		// Teardown trigger: args[0] is the event name passed as the first notify argument. The
		// values sessionleft, booted, sessionended and reconnectFailed come from the listener's
		// leftSession, attendeeDismissed, sessionShutdown and reconnectFailed callbacks. Other
		// notify events, such as connectionLost or sessionTitleUpdated, leave the session alone.
		_emitter.on(notify, new EventEmitter.Runnable() {
			@Override
			public boolean run(Object... args) 
			{
				//If the session is left, ended, or lost, clean up resources.
				String event = args[0].toString();
				if(event.contentEquals("sessionleft") || event.contentEquals("booted") || event.contentEquals("sessionended")||event.contentEquals("reconnectFailed"))
				{
					dispose();				
				}
				return false;
			}
		});
		
		// Captured once at construction and later handed to VideoManager, so a later
		// setSessionParameters call does not change it.
		_videoInfo=_sessionParameters.getVideoInfo();
	}
	
	/**
	 * Creates a controller with the given collaborators.
	 * 
	 * @param sessionParams
	 * @param mcsConnector
	 * @param sessionListener
	 * @param unidentifiedCallerManager
	 * @param sharedSettingsMgr
	 * @param rtcRuntimeManager
	 */
	public SessionController( SessionParameters sessionParams, MCSConnector mcsConnector, SessionListener sessionListener, UnidentifiedCallerManager unidentifiedCallerManager, SharedSettingsMgr sharedSettingsMgr, RtcRuntimeManager rtcRuntimeManager)
	{
		// The SessionListener created there is discarded below, but its emitter, which holds the
		// dispose handler, stays on as the controller's emitter.
		this(sessionParams, rtcRuntimeManager);
		_mcsConnector = mcsConnector;
		// Replaces the listener created by the delegated constructor and gives it the controller's
		// emitter, so events raised by this injected listener reach the controller's subscribers
		// and the dispose handler.
		_sessionListener = sessionListener;		
		_sessionListener._emitter = _emitter;
		// When these two are non-null, initMCSSession keeps them instead of creating its own.
		_unidentifiedCallerManager = unidentifiedCallerManager;
		_sharedSettingsMgr = sharedSettingsMgr;
	}

	/**
	 * Joins the MCS session, or reconnects if the connector is disconnected.
	 * 
	 * @param conferenceId
	 * @param userToJoinId
	 * @throws Exception
	 */
	public synchronized void joinMCS(final String conferenceId, int userToJoinId) throws Exception
	{

		// Lazily creates the connector on the first join. The listener is registered before
		// connecting or reconnecting, so join and reconnect callbacks reach the shared emitter.
		_mcsConnector=getMCSConnector();
		_mcsConnector.registerListener(_sessionListener);	
		// A disconnected connector is reconnected, and whatever managers an earlier initMCSSession
		// built are kept. Otherwise a fresh session and a full set of managers is built.
		if(_mcsConnector.isDisconnected())
		{
			_mcsConnector.reconnect();
		}
		else
		{
			initMCSSession(conferenceId, userToJoinId);
		}
	}


	/**
	 * 
	 * @param conferenceId
	 * @param userToJoinId
	 * @throws Exception
	 */
	private void initMCSSession(String conferenceId, int userToJoinId) throws Exception {
		// makeSession must run before getSession, because the IMSession it produces is passed to
		// the SharedSpace and to most managers below.
		_mcsConnector.makeSession(conferenceId, _sessionParameters.getSessionInfo());
		IMSession imSession = _mcsConnector.getSession();

		_sharedSpace = new SharedSpace(imSession, ORGANIZER_CHANNEL_NUM, ATTENDEES_CHANNEL_NUM, null); 

		// An injected SharedSettingsMgr is reused; otherwise one is built over the new
		// SharedSpace.
		if(_sharedSettingsMgr == null)
		{
			_sharedSettingsMgr = new SharedSettingsMgr(_sharedSpace, 0);
		}

		_participantManager = new ParticipantManager(_sessionParameters,imSession, _sharedSettingsMgr, _sharedSpace,new UMessaging(7410, imSession, MCC.LOGGING_TAG));

		// Created after ParticipantManager because the default UnidentifiedCallerManager takes it
		// as an argument. Either way it is then handed back to the participant manager, so when
		// created here each holds a reference to the other.
		if(_unidentifiedCallerManager == null)
		{
			_unidentifiedCallerManager = new UnidentifiedCallerManager(_sharedSettingsMgr, _participantManager);					
		}

		_participantManager.setUnidentifiedCallerManager(_unidentifiedCallerManager);

		_screenViewingManager = new ScreenViewingManager(_mcsConnector, imSession);

		// Takes the screen viewing manager, so it must be built after it.
		_pollAndTestListener = new PollAndTestListener(_sharedSettingsMgr, _screenViewingManager);

		_privateMessageChannel = new UMessaging(7410, imSession, MCC.LOGGING_TAG);	
		_qAndAManager = new QAndAManager(imSession, _sharedSettingsMgr, _privateMessageChannel);
		_chatManager = new ChatManager(imSession, _sharedSettingsMgr, _privateMessageChannel);
		_raisehandManager = new RaiseHandManager(imSession, _sharedSettingsMgr);

		_attentivenessManager = new AttentivenessManager(imSession);

		_handoutsManager = new HandoutsManager(_sharedSettingsMgr);
		_videoManager = new VideoManager(imSession, _sharedSettingsMgr, _videoInfo);
		_videoPushManager = new VideoPushManager(imSession, _sharedSettingsMgr);
		_materialManager =  new MaterialManager(imSession, _sharedSettingsMgr);
		_htmlActivityManager = new HtmlActivityManager(imSession, _sharedSettingsMgr);
		_screenCaptureManager = new ScreenCaptureManager(_mcsConnector, _sharedSettingsMgr);
		_capabilitiesManager = new CapabilitiesManager(imSession, _sharedSettingsMgr);
		_socialShareManager = new SocialShareManager(_sharedSettingsMgr);
		_heartsManager = new HeartsManager(imSession, _sharedSettingsMgr);

		// Subject changes arrive only as a global setting: the Subject string is re-emitted as
		// notify sessionTitleUpdated with the settings sequence number. Per-participant updates
		// are only logged.
		_sharedSettingsMgr.addListener("MeetingSubjectOverride", new ISharedSettingsListener() {
			@Override
			public void handleSetting(String settingName, int participantId,
					ECContainer settingValue) {
				Log.error("Meeting subject is only a global setting");
			}

			@Override
			public void handleGlobalSetting(String settingName,
					ECContainer settingValue, int UMSeqNum) {
				String meetingSubject = settingValue.getString("Subject");
				_emitter.emitEvent(notify, "sessionTitleUpdated", meetingSubject, UMSeqNum) ;
			}

		});

		// Recording is handled only per participant: the boolean under Value, the same key
		// setCloudBasedRecordingState writes, is emitted as sessionRecordingToggled. Global
		// updates are ignored, and read failures are printed and swallowed.
		_sharedSettingsMgr.addListener("Recording", new ISharedSettingsListener()
		{
			@Override
			public void handleGlobalSetting(String settingName,
					ECContainer settingValue, int UMSeqNum) 
			{
			}

			@Override
			public void handleSetting(String settingName, int participantId,
					ECContainer settingValue) 
			{
				try 
				{
					boolean recordingState = settingValue.getBool("Value");

					_emitter.emitEvent(notify, "sessionRecordingToggled", recordingState) ;

				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		});

		// Broadcast start is global only: Value is emitted as broadcastStarted with the sequence
		// number, and per-participant updates are only logged.
		_sharedSettingsMgr.addListener("G2M_STARTBROADCAST", new ISharedSettingsListener() {
			@Override
			public void handleGlobalSetting(String settingName,
					ECContainer settingValue, int UMSeqNum) 
			{
				try {
					boolean broadCastState = settingValue.getBool("Value");

					_emitter.emitEvent(notify, "broadcastStarted", broadCastState, UMSeqNum);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void handleSetting(String settingName, int participantId,
					ECContainer settingValue) 
			{
				Log.error("G2M_STARTBROADCAST is only a global setting");

			}
		});

		// Connecting comes last, after every manager and settings listener is in place for the
		// user id being joined.
		_mcsConnector.connect(userToJoinId);
	}

	/**
	 * Updates the cloud based recording setting.
	 * 
	 * @param recordingState
	 * @return true if the setting was updated
	 */
	public boolean setCloudBasedRecordingState(boolean recordingState) {
		// Writes a per-participant Recording setting under the caller's own participant id, which
		// the Recording listener above receives through handleSetting. Any exception from the
		// update, including one raised before a join while the participant manager is null, is
		// logged and yields false.
		ECContainer enabled = new ECContainer();
		enabled.setBool("Value", recordingState);
		try {
			_sharedSettingsMgr.updateSetting("Recording", this._participantManager.getMyParticipantId(), enabled);
		} catch (Exception e) {
			Log.error("Unable to update Cloud Based Recording Setting, participantId="+(this._participantManager != null ? this._participantManager.getMyParticipantId() : "none") + " ,activateRecording="+recordingState);
			return false;
		}
		return true;
	}
	
	/**
	 * 
	 * @param password
	 */
	public void tryNewPassword(String password)
	{
		_mcsConnector.setNewPassword(password);
	}

	/**
	 * This function allows any user or admin to leave the session
	 * @throws ApiException
	 */
	public synchronized void leaveSession() throws ApiException
	{
		// This only asks the connector to leave; dispose runs later, when the listener reports
		// sessionleft through the notify handler.
		if(_mcsConnector.sessionExists()==false)
		{
			throw new ApiException("Session does not exist.");
		}
		_mcsConnector.leave();        	    
	}

	/**
	 * This function allows the admin to end the session
	 * @throws ApiException
	 */
	public synchronized void endSession() throws ApiException
	{
		// Only checks that a session exists; cleanup follows if the listener later reports
		// sessionended to the notify handler.
		if(_mcsConnector.sessionExists() == false)
		{
			throw new ApiException("Session does not exist.");        		
		}
		else
		{
			_mcsConnector.endMeeting();
		}
	}

	/**
	 * Allows the manager to clean up all of its resources.
	 */
	private void disposeManagers()
	{
		// Each manager is disposed and nulled under a null check, so a repeated call, or a call
		// before any join, skips those already released.
		if(_participantManager != null)
		{
			_participantManager.dispose();
			_participantManager = null;
		}	

		if(_screenViewingManager != null)
		{
			_screenViewingManager.dispose();
			_screenViewingManager = null;
		}	

		if (_screenCaptureManager != null) 
		{
			_screenCaptureManager.dispose();
			_screenCaptureManager = null;
		}
		
		if(_pollAndTestListener != null)
		{
			_pollAndTestListener.dispose();
			_pollAndTestListener = null;
		}
		
		if(_qAndAManager != null)
		{
			_qAndAManager.dispose();
			_qAndAManager = null;
		}
		
		if(_chatManager != null)
		{
			_chatManager.dispose();
			_chatManager= null;
		}
		
		if(_raisehandManager != null)
		{
			_raisehandManager.dispose();
			_raisehandManager = null;
		}
		
		if(_attentivenessManager != null)
		{
			_attentivenessManager.dispose();
			_attentivenessManager = null;
		}
		
		if(_handoutsManager != null)
		{
			_handoutsManager.dispose();
			_handoutsManager = null;
		}

		if (_materialManager != null)
		{
			_materialManager.dispose();
			_materialManager = null;
		}

		if (_htmlActivityManager != null)
		{
			_htmlActivityManager.dispose();
			_htmlActivityManager = null;
		}
		if (_capabilitiesManager != null)
		{
			_capabilitiesManager.dispose();
			_capabilitiesManager = null;
		}
		if (_socialShareManager != null)
		{
			_socialShareManager.dispose();
			_socialShareManager = null;
		}
		if (_heartsManager != null)
		{
			_heartsManager.dispose();
			_heartsManager = null;
		}
		// Released here even when it was injected, so a later join creates a default one.
		if (_unidentifiedCallerManager != null) 
		{
			_unidentifiedCallerManager.dispose();
			_unidentifiedCallerManager = null;
		}
		
		// The video manager is kept while the scheduler driver counts more than one session and is
		// disposed at one or zero. With two sessions, for example, it survives this teardown and
		// getVideoManager still returns it.
		if (MCCSchedulerDriver.getInstance().getNumberOfSessions() <= 1) 
		{
			if (_videoManager != null)
			{
				_videoManager.dispose();
				_videoManager = null;
			}
		}
	}

	/**
	 * Destroys the RTC session, disposes the managers and the listener, and invalidates the session.
	 */
	public void dispose() 
	{
		// Reached from the notify handler or called directly. The order is RTC session, then
		// managers, then listener, then session state, so the listener is already unregistered
		// when invalidateSession disconnects.
		_rtcRuntimeManager.destroyRtcSession();
		disposeManagers();
		// The null check makes a repeated dispose skip unregistration; the listener is not reused
		// after this.
		if(_sessionListener != null)
		{
			_mcsConnector.unregisterListener(_sessionListener);
			_sessionListener = null;
		}
		invalidateSession();
	}
	
	/**
	 * cleans up the share settings manager and shared space,
	 * or disconnects if the session still exists.
	 */
	private synchronized void invalidateSession(){
		// With no session left, shared settings and space are released. With a session still
		// present, the connector is only disconnected and the shared settings manager and space
		// are left in place.
		if(_mcsConnector.sessionExists() == false) 
		{
			if(_sharedSettingsMgr != null)
			{
				_sharedSettingsMgr.dispose();
				_sharedSettingsMgr = null;
				_sharedSpace = null;
			}
			if(_sharedSpace != null)
			{
				_sharedSpace.dispose();
				_sharedSpace = null;        			
			}
			return;        	
		}
		else
		{
			_mcsConnector.disconnect();
		}
	}


	/**
	 * Returns the object containing information on a session.
	 * 
	 * @return
	 */
	public synchronized SessionParameters getSessionParameters()
	{
		return _sessionParameters;
	}

	/**
	 * Sets the session parameters for this session.
	 */
	public synchronized void setSessionParameters(SessionParameters sessionParams)
	{
		_sessionParameters = sessionParams;
	}
	
	/**
	 * Returns the unidentified caller manager.
	 * 
	 * @return
	 */
	public synchronized UnidentifiedCallerManager getUnidentifiedCallerManager()
	{
		return _unidentifiedCallerManager;
	}

	/**
	 * 
	 * Returns SharedSettingsManager instance.
	 */
	public synchronized SharedSettingsMgr getSharedSettingsMgr()
	{
		return _sharedSettingsMgr;
	}

	/**
	 * Returns an MCSConnector.
	 * If it is null, then it creates a new one.
	 * 
	 * @return
	 */

	public synchronized MCSConnector getMCSConnector()
	{
		if(_mcsConnector == null)
		{
			_mcsConnector = new MCSConnector();
		}
		
		return _mcsConnector;
	}
	
	/**
	 * Returns the participant manager for this session.
	 * 
	 * @return
	 */
	public synchronized ParticipantManager getParticipantManager() 
	{
		return _participantManager;
	}

	/**
	 * Returns the screen viewing manager.
	 * 
	 * @return
	 */
	public synchronized ScreenViewingManager getScreenViewingManager() 
	{
		return _screenViewingManager;
	}

	public AttentivenessManager getAttentivenessManager()
	{
		return _attentivenessManager;
	}

	public synchronized ChatManager getChatManager()
	{
		return _chatManager;
	}

	public synchronized QAndAManager getQAndAManager()
	{
		return _qAndAManager;
	}

	/**
	 * Returns the handout manager
	 * 
	 * @return HandoutManager
	 */
	public synchronized HandoutsManager getHandoutManager()
	{
		return _handoutsManager;
	}

	public synchronized VideoManager getVideoManager()
	{
		return _videoManager;
	}

	public synchronized VideoPushManager getVideoPushManager(){
		return _videoPushManager;
	}

	public synchronized HtmlActivityManager getHtmlActivityManager()
	{
		return _htmlActivityManager;
	}

	public synchronized MaterialManager getMaterialManager()
	{
		return _materialManager;
	}

	public synchronized IRaiseHandManager getRaiseHandManager()
	{
		return _raisehandManager;
	}
	
	public synchronized PollAndTestListener getPollAndTestListener()
	{
		return _pollAndTestListener;
	}

	public synchronized int getParticipantId()
	{
		// Reads from the live IMSession, so makeSession must already have run.
		return _mcsConnector.getSession().getParticipantId();
	}

	public synchronized ScreenCaptureManager getScreenCaptureManager() 
	{
		return _screenCaptureManager;
	}

	public synchronized CapabilitiesManager getCapabilitiesManager() 
	{
		return _capabilitiesManager;
	}
	
	public synchronized SocialShareManager getSocialShareManager() 
	{	
		return _socialShareManager;
	}
	
	public synchronized HeartsManager getHeartsManager() 
	{	
		return _heartsManager;
	}

	public boolean doesSessionExist()
	{
		return _mcsConnector.sessionExists();
	}

	public long getSessionTime() {
		// Both time getters return 0 when no session exists instead of touching the IMSession.
		return doesSessionExist() ? _mcsConnector.getSession().getTime() : 0;
	}

	public long getJoinTime() {
		return doesSessionExist() ? _mcsConnector.getSession().getJoinTime(): 0;
	}
}
