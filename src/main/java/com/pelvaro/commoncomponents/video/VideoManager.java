/*
 * Wraps a video engine for one meeting session and links it to the session's shared settings.
 * connect builds the engine on first use and starts a connection. disconnect or dispose stops the
 * camera, disconnects and disposes the engine, and drops it. Engine callbacks and incoming
 * shared-setting changes are both re-emitted as named events on _emitter, which is how the rest of
 * the app hears about them. The publish methods write settings for other participants, and the
 * shared server session state may only move from None to Created to Started. Camera and
 * remote-video calls do nothing unless connectCompleted has reported a successful connection.
 */
package com.pelvaro.commoncomponents.video;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.SurfaceView;

import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.universal.gotomeeting.models.IInSessionModel;
import com.pelvaro.commoncomponents.universal.gotomeeting.models.InSessionModel;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.android.util.CPUInfo;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.pelvaro.commoncomponents.video.data.EServerSessionState;
import com.pelvaro.commoncomponents.video.data.api.IVideoInfo;
import com.pelvaro.video.CitrixApiException;
import com.pelvaro.video.EVideoStreamRotation;
import com.pelvaro.video.IVcEngine;
import com.pelvaro.video.IVcEngineCallbackHandler;
import com.pelvaro.video.IVideoDestinationCallback;
import com.pelvaro.video.IVideoRendererCallback;
import com.pelvaro.video.IVideoStream;
import com.pelvaro.video.VcEngine;
import com.pelvaro.video.VcEngineConfig;
import com.pelvaro.video.VideoServerInfo;
import com.pelvaro.video.VideoStream;
import com.pelvaro.video.VideoSurfaceView;
import com.pelvaro.video.ViewFactory;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr;

import java.nio.charset.Charset;
import java.util.List;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One instance serves as engine callback handler, video destination callback, renderer callback
 * for created views, and listener for every shared-setting key it registers.
 */
public class VideoManager implements IVideoDestinationCallback, IVcEngineCallbackHandler, IVideoRendererCallback, ISharedSettingsListener {
  /**
   * Copied unchanged into each engine config that connect builds, together with MAX_DOWNSTREAM.
   */
  private static final int MAX_UPSTREAM = 1000000;
  private static final int MAX_DOWNSTREAM = 1000000;
  /**
   * Milliseconds that disconnectVcEngine waits for disconnectCompleted before continuing with
   * teardown.
   */
  private static final int SIGNAL_WAIT_TIME = 1000;
  /**
   * Static, so all instances share one slot. It is set just before the engine disconnect, counted
   * down by disconnectCompleted and reset to null in a finally block.
   */
  private static CountDownLatch countDownLatch;

  public final EventEmitter _emitter = new EventEmitter();
  /**
   * Set by connectCompleted and cleared by disconnectCompleted and by teardown. Callbacks write it
   * outside the synchronized methods, so it is atomic.
   */
  private AtomicBoolean _vcEngineConnected = new AtomicBoolean(false);
  /**
   * True only between a successful startCameraSharing and stopCameraSharing; pause only acts while
   * it is true.
   */
  protected boolean _isCameraSharingActive;
  IInSessionModel _inSessionModel = InSessionModel.getInSessionModel();
  /**
   * Local copy of the shared session state. It changes both when this user publishes and when a
   * VCS_SESSION_STATE update arrives, and canPublishVcsSessionState reads it.
   */
  protected EServerSessionState _serverSessionState = EServerSessionState.eServerSessionNone;
  /**
   * Read only when connect builds a new engine, so changing it later does not affect an engine
   * that already exists.
   */
  private boolean _useHighRes = false;

  /**
   * The constructor registers these keys. Attendee, organizer, all-can-share and session-state go
   * to handleGlobalSetting; stop-video and ask-to-share go to handleSetting.
   */
  protected static final String VCS_ATTENDEE_SETTINGS   = "VcsAttendeeSettings";
  protected static final String VCS_ORGANIZER_SETTINGS = "VcsOrganizerSettings";
  protected static final String VCS_ALL_CAN_SHARE       = "VcsAllCanShare";       // global
  /**
   * Written by publishSupportsWebcamSharing, together with VCS_PT_HAS_VIDEO, but never registered
   * for listening here.
   */
  protected static final String VCS_PT_CAN_SHARE        = "VcsPtCanShare";        // pt
  protected static final String VCS_PT_HAS_VIDEO        = "VcsPtHasVideo";        // pt
  protected static final String VCS_PT_STOP_VIDEO       = "VcsPtStopVideo";       // pt
  protected static final String VCS_PT_ASK_TO_SHARE     = "VcsPtAskToShare";      // pt
  protected static final String VCS_SESSION_STATE = "VcsSessionState";

  // VCS host settings
  protected static final String VALUE_CONTAINER_KEY = "Value";
  /**
   * Keys inside the organizer/attendee containers. publishOrganizerAndAttendeeSettings writes them
   * and handleGlobalSetting reads them back, so both must use the same names.
   */
  protected static final String SERVER_LIST = "serverList";
  protected static final String SERVER_ADDRESSES_LIST = "serverAddressesList";
  protected static final String DNS_CONTAINER_KEY = "dns";
  protected static final String IPV4_CONTAINER_KEY = "ipv4";
  protected static final String SESSION_ID = "sessionId";
  protected static final String TOKEN = "token";

  private static final int ONE_COUNT = 1;

  /**
   * Null before the first connect and after disconnect or dispose.
   */
  private IVcEngine _vcEngine;
  private final ISharedSettingsMgr _sharedSettingsMgr;
  private IVideoInfo _videoInfo;
  private IMSession _session;

  /**
   * Registers this instance for six setting keys. A failure on any of them is rethrown unchecked,
   * so construction fails.
   */
  public VideoManager(IMSession session, ISharedSettingsMgr sharedSettingsMgr, IVideoInfo videoInfo)
  {
    _sharedSettingsMgr = sharedSettingsMgr;
    _videoInfo = videoInfo;
    _session = session;

    try
    {
      _sharedSettingsMgr.addListener(VCS_ATTENDEE_SETTINGS, this);
      _sharedSettingsMgr.addListener(VCS_ORGANIZER_SETTINGS, this);
      _sharedSettingsMgr.addListener(VCS_ALL_CAN_SHARE, this);
      _sharedSettingsMgr.addListener(VCS_PT_STOP_VIDEO, this);
      _sharedSettingsMgr.addListener(VCS_PT_ASK_TO_SHARE, this);
      _sharedSettingsMgr.addListener(VCS_SESSION_STATE, this);
    } catch (Exception e) {
      Log.error("VideoManager :: failed to add shared settings listeners");
      throw new RuntimeException(e);
    }
  }

  /**
   * Runs the public constructor first, so listeners are still registered, and then replaces the
   * engine and model. With an engine injected, connect skips building one.
   */
  protected VideoManager(IMSession session, ISharedSettingsMgr sharedSettingsMgr, IVideoInfo videoInfo, IVcEngine vcEngine, InSessionModel sessionModel) {
    this(session, sharedSettingsMgr, videoInfo);
    _vcEngine = vcEngine;
    _inSessionModel = sessionModel;
  }

  public synchronized void connect(VideoServerInfo videoServerInfo, String videoSessionId, String videoSessionToken, List<String> videoServerAddresses) throws CitrixApiException {
    // The engine is built before the arguments are checked, so it can exist even when this call
    // then throws IllegalArgumentException.
    if(_vcEngine == null) {
      VcEngineConfig config = new VcEngineConfig();
      config.maxUpStream = MAX_UPSTREAM;
      config.maxDownStream = MAX_DOWNSTREAM;
      // The engine gets the session participant id as a decimal string.
      config.participantId = Integer.toString(_session.getParticipantId());
      config.uniqueEndpointId = getUniqueEndpointId();
      config.useHighRes = _useHighRes;

      _vcEngine = new VcEngine(this, config, MCC.getAppContext(), MCC.getRtcRuntimeManager().getJNI());
      // Registered here and removed again in disconnectVcEngine before dispose.
      _vcEngine.setVideoDestinationCallback(this);
    }

    // videoServerAddresses is not checked. The message lists each null argument on its own line;
    // with only the token null it reads "Null arguments:\nvideoSessionToken".
    if(videoServerInfo == null || videoSessionId == null || videoSessionToken == null)
      throw new IllegalArgumentException(
          "Null arguments:\n" +
              (videoServerInfo == null ? "videoServerInfo\n" : "") +
              (videoSessionId == null ? "videoSessionId\n" : "") +
              (videoSessionToken == null ? "videoSessionToken" : "")
      );

    Log.debug("Connecting VCEngine to server: "+videoServerInfo.getIpv4()+" ("+videoServerInfo.getDnsName()+")");
    // The result arrives through connectCompleted, which sets _vcEngineConnected and emits
    // "connectCompleted".
    _vcEngine.connect(videoServerInfo, videoSessionId, videoSessionToken, videoServerAddresses);
  }

  /**
   * Debug builds always return the same fixed id. Other builds derive a name-based (MD5, version
   * 3) UUID from the UTF-8 bytes of ANDROID_ID, so the same device value always gives the same id.
   */
  private String getUniqueEndpointId() {

    if(MCC.isDebugBuild()) {
      return "db43c32f-c729-4219-b57d-50360d742d8d";
    }

    return UUID.nameUUIDFromBytes(Settings.Secure.getString(
        MCC.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID).getBytes(Charset.forName("UTF-8"))).toString();
  }

  /**
   * Safe to call repeatedly: after the first call _vcEngine is null and later calls do nothing.
   */
  public synchronized void disconnect() {
    if(_vcEngine != null) {
      disconnectVcEngine();
    _vcEngine = null;
    }
  }

  /**
   * Stops the camera first so the stop-video setting goes out while the engine still exists. It
   * waits for the engine's disconnect only if a connection was reported. A CitrixApiException from
   * any step is logged and the steps after it are skipped.
   */
  protected void disconnectVcEngine() {
    try {
      stopCameraSharing();
      if(_vcEngineConnected.get()) {
        // Created before calling disconnect so that a disconnectCompleted arriving during that
        // call already finds a latch to count down.
        countDownLatch = new CountDownLatch(1);
        _vcEngine.disconnect();
        try {
          // On timeout the wait returns false. Teardown goes on anyway after logging, so it never
          // blocks longer than SIGNAL_WAIT_TIME.
          if(!countDownLatch.await(SIGNAL_WAIT_TIME, TimeUnit.MILLISECONDS))
          {
            Log.error("_vcEngine.disconnect() takes longer than expected.");
          }
        } catch (InterruptedException e) {
          Log.error("Await for _vcEngine.disconnect() was interrupted.");
        } finally {
          // Reset so a late disconnectCompleted finds no latch and only emits its event.
          countDownLatch = null;
        }
      }
      // This teardown runs whether or not the engine reported a connection, since callers drop
      // their reference to it afterwards.
      _vcEngine.removeVideoDestinationCallback();
      _vcEngine.dispose();
      // Reset here as well, because disconnectCompleted may never have arrived within the wait.
      _vcEngineConnected.set(false);
    } catch (CitrixApiException e) {
      Log.error("Error disconnecting from VcEngine: "+e);
    }
  }

  /**
   * The view reports renderer events back to this instance.
   */
  public synchronized VideoSurfaceView createSurfaceView(Context context, IVideoStream stream) throws CitrixApiException {
    return ViewFactory.create(context, stream, this);
  }

  /**
   * Video counts as supported on armeabi-v7a with NEON or on arm64-v8a, whether the primary or the
   * secondary ABI matches. For example, CPU_ABI "x86" with CPU_ABI2 "armeabi-v7a" gives true only
   * if CPUInfo.isNeon() is true.
   */
  public boolean isVideoSupported() {
    boolean armV7CPU = false, arm64CPU = false;

    if(Build.CPU_ABI.equals("armeabi-v7a") || Build.CPU_ABI2.equals("armeabi-v7a")) {
      if(CPUInfo.isNeon()) {
        armV7CPU = true;
      }
    }

    if(Build.CPU_ABI.equals("arm64-v8a") || Build.CPU_ABI2.equals("arm64-v8a")) {
      arm64CPU = true;
    }

    return armV7CPU || arm64CPU;
  }

  public String getStatsForLogging()
  {
    String stats = null;
    try
    {
      // Before connect or after disconnect _vcEngine is null, and null is returned then.
      // Only CitrixApiException is caught, and it yields null.
      IVcEngine engine = _vcEngine;
      if(engine != null)
        stats =  engine.getStatsForLogging();
    }
    catch (CitrixApiException e)
    {
      Log.debug("Failed to get Stats for Logging VCEngine", e);
    }
    return stats;
  }

  /**
   * There is no null check here, so call it only while an engine exists, between connect and
   * disconnect.
   */
  public String getStatsForDisplay() throws CitrixApiException {
    return _vcEngine.getStatsForDisplay();
  }

  /**
   * Failures removing listeners are logged and do not stop the engine teardown. The emitter is
   * disposed last, so a disconnectCompleted that arrives during the teardown wait can still be
   * emitted.
   */
  public synchronized void dispose() {

    try
    {
      _sharedSettingsMgr.removeListener(VCS_ORGANIZER_SETTINGS);
      _sharedSettingsMgr.removeListener(VCS_ATTENDEE_SETTINGS);
      _sharedSettingsMgr.removeListener(VCS_ALL_CAN_SHARE);
      _sharedSettingsMgr.removeListener(VCS_PT_STOP_VIDEO);
      _sharedSettingsMgr.removeListener(VCS_PT_ASK_TO_SHARE);
      _sharedSettingsMgr.removeListener(VCS_SESSION_STATE);
    } catch (Exception e) {
      Log.error("Failed to remove shared settings listeners in VideoManager." + e);
    }

    if(_vcEngine != null) {
      disconnectVcEngine();
      _vcEngine = null;
    }

    _emitter.dispose();
  }

  // callbacks from VcEngine -----------------------------------------
  @Override
  public void connectCompleted(boolean success) {
    // On a failed connect the flag stays false, so camera and remote-video calls remain no-ops.
    _vcEngineConnected.set(success);
    _emitter.emitEvent("connectCompleted", success);
  }

  @Override
  public void disconnectCompleted(boolean success)
  {
    _vcEngineConnected.set(false);
    _emitter.emitEvent("disconnectCompleted", success);
    // Read into a local because disconnectVcEngine can set the static field to null in its finally
    // block at the same time.
    CountDownLatch latch = countDownLatch;
    if(latch != null) {
      latch.countDown();
    }
  }

  @Override
  public void sessionReconnectFailed(int attempts) {
    _emitter.emitEvent("sessionReconnectFailed", attempts);
  }

  @Override
  public void videoSlotAssignmentChanged(int index, int participantId, int active) {
    _emitter.emitEvent("videoSlotAssignmentChanged", index, participantId, active);
  }

  @Override
  public void videoStreamAdded(VideoStream stream) {
    _emitter.emitEvent("videoStreamAdded", stream);
  }

  @Override
  public void videoStreamRemoved(VideoStream stream) {
    _emitter.emitEvent("videoStreamRemoved", stream);
  }

  @Override
  public void videoStreamMuteStateChanged(String streamUid, boolean isMuted) {
    // The event name differs from the callback name, so listeners must subscribe to
    // "videoStreamStateChanged".
    _emitter.emitEvent("videoStreamStateChanged", streamUid, isMuted);
  }

  @Override
  public void aspectRatioChanged(long id, int numerator, int denominator) {
    _emitter.emitEvent("aspectRatioChanged", id, numerator, denominator);
  }

  @Override
  public void rotationChanged(long id, int rotation) {
    // rotation indexes EVideoStreamRotation by ordinal; a value outside the enum range throws
    // ArrayIndexOutOfBoundsException on the callback thread.
    _emitter.emitEvent("rotationChanged", id, EVideoStreamRotation.values()[rotation]);
  }

  @Override
  public void handleGlobalSetting(final String key, ECContainer value, int source)
  {
    switch(key) {
      case VCS_ATTENDEE_SETTINGS:
      case VCS_ORGANIZER_SETTINGS:
        // Handed to listeners exactly as read, with no null check.
        Vector<String> serversLost = (Vector<String>) value.getStringList(SERVER_LIST);
        Vector<VideoServerInfo> serverInfos = new Vector<VideoServerInfo>();
        @SuppressWarnings("unchecked")
        Vector<ECContainer> serverAddresses = (Vector<ECContainer>) value.getContainerList(SERVER_ADDRESSES_LIST);
        // the container list may be missing
        if(serverAddresses != null) {
          for (ECContainer container : serverAddresses) {
            // Each address container becomes one VideoServerInfo, in list order.
            serverInfos.add(new VideoServerInfo(container.getString(DNS_CONTAINER_KEY), container.getString(IPV4_CONTAINER_KEY)));
          }
        }
        String sessionId = value.getString(SESSION_ID);
        String token = value.getString(TOKEN);
        // The key selects the event name. Listeners receive the server list, session id, token,
        // source and server infos, in that order.
        _emitter.emitEvent((key.equals(VCS_ATTENDEE_SETTINGS)?"attendeeSettingsReceived":"organizerSettingsReceived"), serversLost, sessionId, token, source, serverInfos);
        break;
      case VCS_SESSION_STATE:
        try {
          // If reading or converting the value throws, the error is logged, _serverSessionState
          // keeps its old value and no event is emitted.
          int data = value.getInt(VALUE_CONTAINER_KEY);
          Log.debug("Update of VcsSessionState from " + _serverSessionState.getState() + " to " + data);
          _serverSessionState = EServerSessionState.fromInt(data);
          _emitter.emitEvent("vcsStateUpdated", _serverSessionState);
        } catch (Exception e1) {
          Log.error("exception while fetching video conference server state", e1);
        }
        break;
      case VCS_ALL_CAN_SHARE:
        try
        {
          boolean canUserShareWebcam = value.getBool(VALUE_CONTAINER_KEY);
          _emitter.emitEvent("canShareWebcamsUpdated", canUserShareWebcam, source);
        } catch(Exception e)
        {
          Log.error("exception while fetching canUserShareWebcam", e);
        }
        break;
    }
  }

  @Override
  public void handleSetting(String key, int pid, ECContainer value)
  {
    // Per-participant settings are delivered for everyone; only those addressed to this user's
    // participant id go further.
    if (pid != _session.getParticipantId())
      return;

    switch (key)
    {
      case VCS_PT_STOP_VIDEO:
        try
        {
          boolean isStopRequest = value.getBool(VALUE_CONTAINER_KEY);
          _emitter.emitEvent("webcamStopRequestReceived", isStopRequest);
        } catch(Exception e)
        {
          Log.error("exception while fetching isStopRequest", e);
        }
        break;
      case VCS_PT_ASK_TO_SHARE:
        try
        {
          boolean isShareRequest = value.getBool(VALUE_CONTAINER_KEY);
          _emitter.emitEvent("webcamShareRequestReceived", isShareRequest);
        } catch(Exception e)
        {
          Log.error("exception while fetching isShareRequest", e);
        }
        break;
    }
  }

  /**
   * Sets this user's capabilities to support webcam Sharing
   */
  public void publishSupportsWebcamSharing()
  {
    try
    {
      // Each key gets a new container. If the first update throws, the second one is never
      // written.
      ECContainer data = new ECContainer();
      data.setBool(VALUE_CONTAINER_KEY, true);
      _sharedSettingsMgr.updateSetting(VCS_PT_CAN_SHARE, _session.getParticipantId(), data);

      data = new ECContainer();
      data.setBool(VALUE_CONTAINER_KEY, true);
      _sharedSettingsMgr.updateSetting(VCS_PT_HAS_VIDEO, _session.getParticipantId(), data);
    }catch(Exception e) {
      _emitter.emitEvent("publishSettingsFailed");
      Log.error("Error setting attendee video shared settings", e);
    }
  }

  /**
   * Signals all attendees that they may now share their video.
   * Only allowed for the organizer to do this.
   * @param isShareAllowed True if attendees should be allowed to share video
   */
  public void publishAttendeesCanShareWebcam(boolean isShareAllowed)
  {
    // Non-organizers write nothing and only get "publishSettingsFailed".
    if(_inSessionModel.getUserRole().equals(IInSessionModel.UserRole.ORGANIZER)) {
      ECContainer data = new ECContainer();
      data.setBool(VALUE_CONTAINER_KEY, isShareAllowed);

      try {
        _sharedSettingsMgr.updateGlobalSetting(VCS_ALL_CAN_SHARE, data);
      } catch (Exception e) {
        _emitter.emitEvent("publishSettingsFailed");
        Log.error("Error setting video session shared settings", e);
      }
    }
    else {
      _emitter.emitEvent("publishSettingsFailed");
    }
  }

  /**
   * Only the first organizer publishes. Both containers share the same server list and address
   * containers and differ only in token: moderator token for organizers, participant token for
   * attendees. The organizer setting is written first, and if it throws the attendee setting is
   * skipped.
   */
  public void publishOrganizerAndAttendeeSettings()
  {
    if(_inSessionModel.isFirstOrganizer()) {
      Vector<String> serverList = new Vector<>(_videoInfo.getLogonServers());
      List<VideoServerInfo> serverInfoList = _videoInfo.getLogonServerAddresses();
      ECContainer orgData = new ECContainer();
      orgData.setStringList(SERVER_LIST, serverList);

      Vector<ECContainer> containerList = new Vector<>();
      for(VideoServerInfo info : serverInfoList) {
        ECContainer container = new ECContainer();
        container.setString(DNS_CONTAINER_KEY, info.getDnsName());
        container.setString(IPV4_CONTAINER_KEY, info.getIpv4());
        containerList.add(container);
      }
      orgData.setContainerList(SERVER_ADDRESSES_LIST, containerList);

      orgData.setString(SESSION_ID, _videoInfo.getVcsSessionId());
      orgData.setString(TOKEN, _videoInfo.getModeratorToken());

      ECContainer attendeeData = new ECContainer();
      attendeeData.setStringList(SERVER_LIST, serverList);
      attendeeData.setContainerList(SERVER_ADDRESSES_LIST, containerList);
      attendeeData.setString(SESSION_ID, _videoInfo.getVcsSessionId());
      attendeeData.setString(TOKEN, _videoInfo.getParticipantToken());

      try {
        _sharedSettingsMgr.updateGlobalSetting(VCS_ORGANIZER_SETTINGS, orgData);
        _sharedSettingsMgr.updateGlobalSetting(VCS_ATTENDEE_SETTINGS, attendeeData);
      } catch (Exception e) {
        _emitter.emitEvent("publishSettingsFailed");
        Log.error("Error setting video session shared settings", e);
      }
    }
    else {
      _emitter.emitEvent("publishSettingsFailed");
    }
  }

  /**
   * Succeeds only from None, because publishVcsSessionState ignores any other transition without
   * emitting an event.
   */
  public void publishVcsSessionStateCreated() {
    if (_inSessionModel.isFirstOrganizer()) {
      publishVcsSessionState(EServerSessionState.eServerSessionCreated);
    }
    else
    {
      Log.error("publishVcsSessionStateCreated failed: User is not first organizer");
      _emitter.emitEvent("publishSettingsFailed");
    }
  }

  /**
   * The local state advances before the write. After a failed write, canPublishVcsSessionState
   * therefore refuses the same transition on a retry.
   */
  private void publishVcsSessionState(EServerSessionState state) {
    Log.debug("publishVcsSessionState: Current state: " + _serverSessionState + " new state: " + state);
    if (canPublishVcsSessionState(state)) {
      _serverSessionState = state;
      ECContainer data = new ECContainer();
      data.setInt(VALUE_CONTAINER_KEY, _serverSessionState.getState());
      try {
        Log.debug("publishVcsSessionState: updateGlobalSetting with " + data.toString());
        _sharedSettingsMgr.updateGlobalSetting(VCS_SESSION_STATE, data);
      } catch (Exception e) {
        _emitter.emitEvent("publishSettingsFailed");
        Log.error("Error setting video session shared settings", e);
      }
    }
  }

  /**
   * Allows exactly two steps: None to Created and Created to Started. For example, with the
   * current state Created, a request for Created returns false and a request for Started returns
   * true.
   */
  private boolean canPublishVcsSessionState(EServerSessionState state) {
    return
        (state == EServerSessionState.eServerSessionCreated
            && _serverSessionState == EServerSessionState.eServerSessionNone)
            ||
            (state == EServerSessionState.eServerSessionStarted
                && _serverSessionState == EServerSessionState.eServerSessionCreated);
  }

  /**
   * Signals all other users of this session whether this user is sharing his webcam.
   * @param isSharing True value means the user is sharing webcam. False if user is not sharing
   */
  private void publishVideoSharingState(boolean isSharing) {
    // Failures here are only logged; unlike the other publish methods, no "publishSettingsFailed"
    // event is emitted.
    try
    {
      ECContainer data = new ECContainer();
      // the setting means "stopped", so it is the inverse of isSharing
      data.setBool(VALUE_CONTAINER_KEY, !isSharing);
      _sharedSettingsMgr.updateSetting(VCS_PT_STOP_VIDEO, _session.getParticipantId(), data);
    } catch (Exception e) {
      Log.error("Error publishing my capabilities shared setting", e);
    }
  }

  /**
   * Does nothing until connected. Started is published only if the state is currently Created;
   * from None the state stays None. If the engine throws, the stack trace is printed, nothing is
   * published and the active flag stays false.
   */
  public synchronized void startCameraSharing(SurfaceView selfViewSurface, int cameraIndex) {
    if (_vcEngineConnected.get()) {
      try {
        _vcEngine.startCameraSharing(MCC.getAppContext(), selfViewSurface, cameraIndex);
        publishVideoSharingState(true);
        publishVcsSessionState(EServerSessionState.eServerSessionStarted);
        _isCameraSharingActive = true;
      } catch (CitrixApiException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Stop sharing webcam and signal to all other users that this user is stopping webcam sharing
   * @throws CitrixApiException VCEngine exception
   */
  public synchronized void stopCameraSharing() throws CitrixApiException {
    // The flag is cleared only after the engine stop and the publish both finish. If the engine
    // throws, the flag stays true and the exception propagates.
    if(_isCameraSharingActive) {
      _vcEngine.stopCameraSharing();
      publishVideoSharingState(false);
      _isCameraSharingActive = false;
    }
  }

  /**
   * Pausing leaves _isCameraSharingActive true, so stopCameraSharing still runs after a pause.
   */
  public synchronized void pauseCameraSharing() throws CitrixApiException {
    if(_isCameraSharingActive) {
      _vcEngine.pauseCameraSharing();
    }
  }

  /**
   * Gated on the connection, not on _isCameraSharingActive, so it reaches the engine even if
   * sharing was never started.
   */
  public synchronized void resumeCameraSharing(SurfaceView selfViewSurface, int cameraIndex) {
    if (_vcEngineConnected.get()) {
      try {
        _vcEngine.resumeCameraSharing(MCC.getAppContext(), selfViewSurface, cameraIndex);
      } catch (CitrixApiException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Reports stopped whenever no connection has been reported, without asking the engine.
   */
  public synchronized boolean isCameraSharingStopped()
  {
    if(_vcEngineConnected.get()) {
      return _vcEngine.isCameraSharingStopped();
    }
    return true;
  }

  public synchronized void pauseRemoteVideo() throws CitrixApiException {
    if(_vcEngineConnected.get()) {
      _vcEngine.pauseRemoteVideo();
    }
  }

  public synchronized void resumeRemoteVideo() throws CitrixApiException {
    if (_vcEngineConnected.get()) {
      _vcEngine.resumeRemoteVideo();
    }
  }

  /**
   * Takes effect only on the next engine built by connect.
   */
  public void setUseHighRes(boolean val)
  {
    _useHighRes = val;
  }

  /**
   * Returns the same object as the public _emitter field.
   */
  public EventEmitter getEmitter() {
    return _emitter;
  }
}
