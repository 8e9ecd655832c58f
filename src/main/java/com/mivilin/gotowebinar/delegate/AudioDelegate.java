/*
 * Runs a webinar session's audio connection, over VOIP or a phone dial-in (PSTN), and keeps the
 * app's audio model in step with it. It subscribes to the session audio object's events and turns
 * each one into a model state change, participant data shared with others, and events posted on
 * the bus. Most connect, reconnect, disconnect and mute work is queued on one background executor.
 * The audio focus polling runs on the main looper and hands its result back to that executor.
 * setup must run before any method that touches the session audio object, because it is the only
 * place that object and the participant are fetched. A nested ConnectionId keeps the ids from the
 * latest association, and mute and PSTN drop calls read them.
 */
package com.mivilin.gotowebinar.delegate;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.api.IParticipant;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.delegate.api.IAudioDelegate;
import com.mivilin.gotowebinar.event.session.AudioDisconnectionFailedEvent;
import com.mivilin.gotowebinar.event.session.AudioErrorEvent;
import com.mivilin.gotowebinar.event.session.AudioFocusChangedEvent;
import com.mivilin.gotowebinar.event.session.AudioFocusDeniedEvent;
import com.mivilin.gotowebinar.event.session.AudioFocusGrantedEvent;
import com.mivilin.gotowebinar.event.session.AudioMuteStateChangedEvent;
import com.mivilin.gotowebinar.event.session.AudioSpeakerChangedEvent;
import com.mivilin.gotowebinar.event.session.AudioStateChangedEvent;
import com.mivilin.gotowebinar.event.session.PromotedToPanelistEvent;
import com.mivilin.gotowebinar.hardware.api.IAudioDeviceManager;
import com.mivilin.gotowebinar.model.api.IAudioModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.AudioConnectPolarisEventBuilder;
import com.mivilin.gotowebinar.ui.activity.SessionActivity;
import com.mivilin.gotowebinar.ui.util.IPermissionHelper;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles the audio connection and manages the permission
 */
public class AudioDelegate implements IAudioDelegate {

  /**
   * Full class name, used for Logcat output; LOG_TAG below is the short tag sent to the crash
   * reporter's custom log.
   */
  private static final String TAG = AudioDelegate.class.getName();
  private static final String LOG_TAG = "AudioDelegate";
  /**
   * Milliseconds to wait after the phone goes off-hook before SessionActivity is brought back to
   * the front.
   */
  private static final int PHONE_CALL_REDIRECT_DELAY = 500;
  /**
   * A single thread, so tasks run in the order they are queued; for example, a toggleMute queued
   * after a disconnect runs only after that disconnect returns.
   */
  private final ExecutorService threadExecutor;
  private Context context;
  private IAudio audio;
  private TelephonyManager telephonyManager;
  private PhoneStateListener phoneStateListener;
  private IParticipant participant;
  private ISession session;
  private IAudioModel audioModel;
  private IParticipantModel participantModel;
  private INetworkUtils networkUtils;
  private Bus bus;
  private SessionEventBuilder sessionEventBuilder;
  private CrashReporterApi crashReporter;
  private AudioConnectPolarisEventBuilder audioConnectPolarisEventBuilder;
  /**
   * Only the controlChannelDisconnected handler writes this field, resetting it to None before
   * sharing it.
   */
  private IParticipantData.ConnectionType participantConnectionType = IParticipantData.ConnectionType.None;
  private IAudioDeviceManager audioDeviceManager;
  private IPermissionHelper permissionHelper;
  private AudioManager audioManager;
  /**
   * Set only on API level 31 and above, and only when READ_PHONE_STATE is granted at registration.
   */
  private CustomCallStateListener customCallStateListener = null;
  private final ConnectionId connectionId = new ConnectionId();

  /**
   * On a transient focus loss it saves the mute and speakerphone state and mutes. When focus comes
   * back right after such a loss it restores both. A permanent loss tears down the connection.
   */
  protected AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
    // Counts any state other than UNMUTED as muted, so an organizer mute is restored as a self
    // mute on regain.
    private boolean isMutedBeforeFocusLoss;
    private boolean isSpeakerphoneOn;
    // Updated only for focus codes handled below; other codes leave it unchanged.
    private AudioFocusChange previousAudioFocusChange;

    @Override
    public void onAudioFocusChange(int focusChange) {
      AudioFocusChange audioFocusChange = null;
      switch (focusChange) {
        case AudioManager.AUDIOFOCUS_GAIN:
          // Restores state only when the loss just before was LOSS_TRANSIENT; a GAIN after a duck
          // leaves mute and speaker alone.
          if (previousAudioFocusChange != null && previousAudioFocusChange == AudioFocusChange.LOSS_TRANSIENT) {
            // Example: the user was unmuted when a call interrupted, so the saved flag is false
            // and this unmutes again.
            toggleMute(isMutedBeforeFocusLoss);
            if (isSpeakerphoneOn != audioDeviceManager.isSpeakerphoneOn()) {
              audioDeviceManager.setSpeakerphoneOn(isSpeakerphoneOn);
            }
          }
          audioFocusChange = AudioFocusChange.GAIN;
          break;
        case AudioManager.AUDIOFOCUS_LOSS:
          // Releases focus and devices, or drops PSTN, then leaves the model in
          // ERROR_NO_AUDIO_FOCUS.
          disconnectOnFocusLoss();
          audioFocusChange = AudioFocusChange.LOSS;
          break;
        // Ducking only posts the event; the microphone and speaker are not changed.
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
          audioFocusChange = AudioFocusChange.LOSS_TRANSIENT_CAN_DUCK;
          break;
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
          isMutedBeforeFocusLoss = (audioModel.getMuteState() != IAudio.MuteState.UNMUTED);

          isSpeakerphoneOn = audioDeviceManager.isSpeakerphoneOn();

          // The mute is queued on the worker thread after the prior state has been read
          // synchronously, so the saved value is the state before this mute.
          toggleMute(true);

          audioFocusChange = AudioFocusChange.LOSS_TRANSIENT;
          break;
      }

      // Post nonnull events
      if (audioFocusChange != null) {
        bus.post(new AudioFocusChangedEvent(audioFocusChange));
        previousAudioFocusChange = audioFocusChange;
      }
    }
  };

  /**
   * Stores the collaborators and looks up the audio and telephony system services; the session's
   * audio and participant objects are fetched later, in setup.
   */
  public AudioDelegate(Context context,
                       ISession session,
                       IAudioModel audioModel,
                       INetworkUtils networkUtils,
                       Bus bus,
                       SessionEventBuilder sessionEventBuilder,
                       IParticipantModel participantModel,
                       IAudioDeviceManager audioDeviceManager,
                       CrashReporterApi crashReporter,
                       AudioConnectPolarisEventBuilder audioConnectPolarisEventBuilder,
                       IPermissionHelper permissionHelper) {
    this.context = context;
    this.session = session;
    this.audioModel = audioModel;
    this.networkUtils = networkUtils;
    this.bus = bus;
    this.sessionEventBuilder = sessionEventBuilder;
    this.participantModel = participantModel;
    this.crashReporter = crashReporter;
    this.audioConnectPolarisEventBuilder = audioConnectPolarisEventBuilder;
    this.audioDeviceManager = audioDeviceManager;
    this.permissionHelper = permissionHelper;
    // Shared by every background task in this class to keep them in order.
    threadExecutor = Executors.newSingleThreadExecutor();
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
  }

  /**
   * Registers handlers for association, PSTN drop, mute, control channel and speaker events on the
   * session audio object, then may start a VOIP connection at once.
   */
  @Override
  public void setup() {
    audio = session.getAudio();
    // Routing is left to audioDeviceManager, which this class sets up when focus is granted and
    // disposes of on disconnect.
    audio.setHandleAudioRouting(false);

    participant = session.getParticipant();

    // Payload: args[0] is the associated connection type and args[1] its id. For a PSTN
    // association, args[2] is the VOIP id.
    audio.on("association", new EventEmitter.Runnable() {
      @Override
      public boolean run(Object... args) {
        IAudio.ConnectionType associationConnectionType = (IAudio.ConnectionType) args[0];

        IAudio.ConnectionType currentConnectionType = audioModel.getConnectionType();
        IAudioModel.AudioState newAudioState = audioModel.getAudioState();

        final String message = "CurrentConnectionType: " + currentConnectionType + "; AssociationConnectionType: " + associationConnectionType;

        crashReporter.customLog(Log.INFO, LOG_TAG, message);

        int id = (Integer) args[1];
        // Stored first, so the mute filter and muteSelf use the newest id even when the switch
        // below rejects the association.
        connectionId.current = id;

        // The model's selected type decides the outcome. PSTN plus a PSTN association means
        // connected. PSTN plus a VOIP association means waiting for dial-in. VOIP plus VOIP means
        // connected, and VOIP plus anything else is rejected. NONE takes the associated type.
        switch (currentConnectionType) {
          case PSTN:
            if (associationConnectionType == IAudio.ConnectionType.PSTN) {
              connectionId.pstn = id;
              connectionId.voip = (Integer) args[2];

              newAudioState = IAudioModel.AudioState.CONNECTED;
              audioModel.setAudioConnectionState(currentConnectionType, newAudioState);
              shareParticipantData(IParticipantData.ConnectionType.Pstn);
              toggleMute(true);
            } else if (associationConnectionType == IAudio.ConnectionType.VOIP) {
              connectionId.voip = id;

              newAudioState = IAudioModel.AudioState.NOT_DIALED_IN;
              audioModel.setAudioConnectionState(currentConnectionType, newAudioState);
              shareParticipantData(IParticipantData.ConnectionType.PstnWaiting);
            }
            break;
          case VOIP:
            if (associationConnectionType == IAudio.ConnectionType.VOIP) {
              connectionId.voip = id;
              // A VOIP-only connection has no phone leg, so the PSTN id is zeroed before it is
              // shared.
              connectionId.pstn = 0;

              newAudioState = IAudioModel.AudioState.CONNECTED;

              audioModel.setAudioConnectionState(currentConnectionType, newAudioState);
              shareParticipantData(IParticipantData.ConnectionType.Voip);
              toggleMute(true);
            } else {
              String incorrectAssociationMessage = "Incorrect Association Received. " + message;
              crashReporter.customLog(Log.INFO, LOG_TAG, incorrectAssociationMessage);
              Exception exception = new Exception(incorrectAssociationMessage);
              crashReporter.reportNonFatal(exception);
              return false;
            }
            break;
          case NONE:
            if (associationConnectionType == IAudio.ConnectionType.PSTN) {
              connectionId.pstn = id;
              connectionId.voip = (Integer) args[2];

              newAudioState = IAudioModel.AudioState.CONNECTED;
              // With nothing selected, the model takes the associated type rather than NONE.
              audioModel.setAudioConnectionState(associationConnectionType, newAudioState);
              shareParticipantData(IParticipantData.ConnectionType.Pstn);
              toggleMute(true);
            } else if (associationConnectionType == IAudio.ConnectionType.VOIP) {
              connectionId.voip = id;
              connectionId.pstn = 0;

              newAudioState = IAudioModel.AudioState.CONNECTED;

              audioModel.setAudioConnectionState(associationConnectionType, newAudioState);

              shareParticipantData(IParticipantData.ConnectionType.Voip);
              toggleMute(true);
            }
            // With no connection type selected, the event reports the associated type
            currentConnectionType = associationConnectionType;
            break;
        }

        bus.post(new AudioStateChangedEvent(currentConnectionType, newAudioState));
        Log.d(TAG, "Audio Bus Event Posted - AudioStateChangedEvent! " + "AudioState:" + audioModel.getAudioState() + " AudioOption:" + audioModel.getAudioState());
        return false;
      }
    });

    // The phone leg hung up. If PSTN was selected, the state goes back to NOT_DIALED_IN and others
    // see PstnWaiting. Otherwise it is only reported.
    audio.on("pstnDropped", new EventEmitter.Runnable() {
      @Override
      public boolean run(Object... args) {
        if (audioModel.getConnectionType() == IAudio.ConnectionType.PSTN) {
          crashReporter.customLog(Log.INFO, LOG_TAG, "PSTN dropped.");

          shareParticipantData(IParticipantData.ConnectionType.PstnWaiting);

          audioModel.setAudioConnectionState(IAudio.ConnectionType.PSTN, IAudioModel.AudioState.NOT_DIALED_IN);

          bus.post(new AudioStateChangedEvent(IAudio.ConnectionType.PSTN, IAudioModel.AudioState.NOT_DIALED_IN));
        } else {
          String errorMessage = "PSTN dropped when not connected to PSTN.";
          crashReporter.customLog(Log.INFO, LOG_TAG, errorMessage);

          Exception exception = new Exception(errorMessage);
          crashReporter.reportNonFatal(exception);
        }
        return false;
      }
    });

    // Payload: args[0] is the audio connection id and args[1] the new mute state.
    audio.on("muteStateChanged", new EventEmitter.Runnable() {
      @Override
      public boolean run(Object... args) {
        int id = (Integer) args[0];
        IAudio.MuteState newMuteState = (IAudio.MuteState) args[1];
        IAudioModel.AudioState audioState = audioModel.getAudioState();

        // If id mismatch, then this is a mute change event for a participant in the session and should be ignored
        if (connectionId.current == id && audioState != IAudioModel.AudioState.CONNECTING && !audioModel.isNotDialedIn()) {

          IAudio.MuteState oldMuteState = audioModel.getMuteState();

          crashReporter.customLog(Log.INFO, LOG_TAG, "Mute state changed: newMuteState = " + newMuteState + "; oldMuteState = " + oldMuteState);

          // Save the last saved MuteState
          audioModel.setMuteState(newMuteState);

          // An organizer mute also mutes the local microphone through the worker thread; other
          // states only update the model and the event.
          if (newMuteState == IAudio.MuteState.ORGANIZER_MUTED) {
            // If muting from the organizer, set the microphone state right away
            toggleMute(true);
          }

          bus.post(new AudioMuteStateChangedEvent(newMuteState, oldMuteState));
        }
        return false;
      }
    });

    // Only telemetry: records that the bridge was reached for the selected type and changes no
    // state.
    audio.on("controlChannelConnected", new EventEmitter.Runnable() {
      @Override
      public boolean run(Object... objects) {
        IAudio.ConnectionType connectionType =  audioModel.getConnectionType();
        if (connectionType == IAudio.ConnectionType.VOIP) {
          audioConnectPolarisEventBuilder.onBridgeConnectionEstablished(AudioConnectPolarisEventBuilder.AudioType.VOIP);
        } else if (connectionType == IAudio.ConnectionType.PSTN) {
          audioConnectPolarisEventBuilder.onBridgeConnectionEstablished(AudioConnectPolarisEventBuilder.AudioType.PSTN);
        }

        Log.d(TAG, "controlChannelConnected. ConnectionType: " + connectionType + " AudioState: " + audioModel.getAudioState());
        return false;
      }
    });

    audio.on("controlChannelDisconnected", new EventEmitter.Runnable() {
      @Override
      public boolean run(Object... args) {
        // Cleared first, so any mute or PSTN drop after this uses id 0.
        connectionId.clear();

        IAudioModel.AudioState state = audioModel.getAudioState();

        IAudio.ConnectionType connectionType = audioModel.getConnectionType();
        IAudioModel.AudioState newState = null;

        audioConnectPolarisEventBuilder.onBridgeConnectionDisconnected();

        // Active states become RECONNECTING with the type kept. RECONNECTING and
        // ERROR_NO_AUDIO_FOCUS keep their state with type NONE. DISCONNECTING becomes
        // DISCONNECTED. Any other state leaves newState null and publishes nothing.
        switch (state) {
          case CONNECTING:
          case CONNECTED:
          case NOT_DIALED_IN:
            newState = IAudioModel.AudioState.RECONNECTING;
            break;
          case RECONNECTING:
          case ERROR_NO_AUDIO_FOCUS:
            connectionType = IAudio.ConnectionType.NONE;
            newState = state;
            break;
          case DISCONNECTING:
            connectionType = IAudio.ConnectionType.NONE;
            newState = IAudioModel.AudioState.DISCONNECTED;
            break;
        }

        if (newState != null) {
          String message = "controlChannelDisconnected. ConnectionType: " + connectionType + "; New state: " + newState;

          crashReporter.customLog(Log.INFO, LOG_TAG, message);

          // Others are told the user has no audio while reconnecting or disconnected.
          participantConnectionType = IParticipantData.ConnectionType.None;

          audioModel.setAudioConnectionState(connectionType, newState);

          shareParticipantData(participantConnectionType);

          bus.post(new AudioStateChangedEvent(connectionType, newState));
        }
        return false;
      }
    });

    // Maps audio connection ids to participant ids. Example: ids [5, 9] where only 5 matches a
    // known participant post a list with that one participant's id.
    audio.on("speakerChanged", new EventEmitter.Runnable() {
      @Override
      public boolean run(Object... args) {
        List<Integer> audioConnectionId = (List<Integer>) args[0];
        List<Integer> participantIds = new ArrayList<>();

        for (int id : audioConnectionId) {
          IParticipantData participantData = participantModel.getParticipantDataByAudioConnectionId(id);
          if (participantData != null) {
            participantIds.add(participantData.getId());
          }
        }

        bus.post(new AudioSpeakerChangedEvent(participantIds));

        return false;
      }
    });

    // Auto-connects VOIP for VOIP_ONLY, or for VOIP_AND_PSTN when the microphone permission is
    // granted. connectAudio still returns early without that permission.
    if ((permissionHelper.isPermissionGranted(Manifest.permission.RECORD_AUDIO) &&
         audioModel.getAudioType() == IAudioModel.AudioType.VOIP_AND_PSTN) ||
        audioModel.getAudioType() == IAudioModel.AudioType.VOIP_ONLY) {
      connectAudio(IAudio.ConnectionType.VOIP);
    }
  }

  /**
   * Writes the current VOIP and PSTN ids and the given type into this user's participant data and
   * broadcasts it. If that data is missing, it only reports a non-fatal.
   */
  private void shareParticipantData(final IParticipantData.ConnectionType connectionType) {
    IParticipantData participantData = participant.getMyParticipantData();

    if (participantData != null) {
      participantData.setVoipConnectionId(connectionId.voip);
      participantData.setPstnConnectionId(connectionId.pstn);
      participantData.setConnectionType(connectionType);

      participant.shareParticipantInfo(participantData);

      crashReporter.customLog(Log.INFO, LOG_TAG, "Participant state published to other participants.");
    } else {
      crashReporter.reportNonFatal(new Exception("Participant state was not published since " +
                                                 "participant.getMyParticipantData() is null."));
    }
  }

  /**
   * Picks one of three paths. PSTN requested while on PSTN drops the phone leg. With nothing
   * connected or pending dial-in, it connects directly. Otherwise it tears down and reconnects on
   * the worker thread.
   */
  @Override
  public void switchAudio(final IAudio.ConnectionType connectionType) {
    if (!isNetworkAvailableAndNotify()) {
      return;
    }

    // Example: the model is on VOIP and CONNECTING and VOIP is requested again, so this reports
    // and returns; a PSTN request at that moment passes.
    if (isAttemptingConnection(connectionType)) {
      crashReporter.reportNonFatal(new Exception("Attempting to connect to audio while a connection is in progress"));
      return;
    }

    if (audioModel.isConnectedToAudio(IAudio.ConnectionType.PSTN) && connectionType == IAudio.ConnectionType.PSTN) {
      threadExecutor.execute(new Runnable() {
        @Override
        public void run() {
          dropPSTN();
        }
      });
    } else if (!audioModel.isConnectedToAudio() && !audioModel.isNotDialedIn()) {
      crashReporter.customLog(Log.INFO, LOG_TAG, "switchAudio() - Connecting audio: " + connectionType);
      connectAudio(connectionType);
    } else {
      threadExecutor.execute(new Runnable() {
        @Override
        public void run() {
          crashReporter.customLog(Log.INFO, LOG_TAG, "switchAudio() - Reconnecting audio: " + connectionType);
          reconnect(connectionType);
        }
      });
    }
  }

  /**
   * Passes isRecovering false, so the model shows DISCONNECTING until controlChannelDisconnected
   * turns it into DISCONNECTED.
   */
  @Override
  public void disconnectAudio() {
    threadExecutor.execute(new Runnable() {
      @Override
      public void run() {
        onDisconnectInitiated();
        if (!disconnect(false)) {
          bus.post(new AudioDisconnectionFailedEvent());
        }
      }
    });
  }

  /**
   * Unregisters whichever call state listener was registered for this API level, then disconnects
   * unless the state is already DISCONNECTED or DISCONNECTING.
   */
  @Override
  public void dispose() {
    if (telephonyManager != null) {
      // On S and above the phone listener may be null, since only the callback is registered
      // there.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        if (customCallStateListener != null) {
          telephonyManager.unregisterTelephonyCallback(customCallStateListener);
        }
      } else if (phoneStateListener != null) {
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
      }
    }

    IAudioModel.AudioState state = audioModel.getAudioState();

    if (state != IAudioModel.AudioState.DISCONNECTED && state != IAudioModel.AudioState.DISCONNECTING) {
      disconnectAudio();
    }
  }

  /**
   * Only SELF_MUTED and UNMUTED are flipped; an ORGANIZER_MUTED user cannot unmute here. Telemetry
   * gets the old state in every case.
   */
  @Override
  public void toggleMuteState() {
    IAudio.MuteState oldMuteState = audioModel.getMuteState();

    switch (oldMuteState) {
      case SELF_MUTED:
        toggleMute(false);
        break;
      case UNMUTED:
        toggleMute(true);
        break;
    }
    sessionEventBuilder.onMuteStateChanged(oldMuteState);
  }

  /**
   * Switches the access code to the speaker type, then rebuilds the current connection so it uses
   * that code. The disconnect runs on the caller's thread, not the worker.
   */
  @Override
  public void onPromotedToPanelist(PromotedToPanelistEvent unused) {
    audio.getAudioInfo().setAccessCodeType(IAudioInfo.AccessCodeType.SPEAKER);

    IAudioModel.AudioState networkState = audioModel.getAudioState();

    if (networkState == IAudioModel.AudioState.DISCONNECTED || networkState == IAudioModel.AudioState.DISCONNECTING) {
      return;
    }

    IAudio.ConnectionType connectionType = audioModel.getConnectionType();

    // Only a VOIP connection releases focus and devices here; a PSTN connection is not dropped
    // before the disconnect.
    if (connectionType == IAudio.ConnectionType.VOIP) {
      onDisconnectInitiated();
    }

    // Disconnects and reconnects
    if (disconnect(true)) {
      connectAudio(connectionType);
    } else {
      crashReporter.reportNonFatal(new Exception("Disconnect failed on promotion when attempting " +
                                                 "to reconnect to " + connectionType));
      bus.post(new AudioDisconnectionFailedEvent());
    }
  }

  /**
   * Registers a call-state watcher that brings SessionActivity back to the front once the phone
   * goes off-hook. It uses the TelephonyCallback API from level 31 and PhoneStateListener below
   * that.
   */
  @Override
  public void registerRedirectListener(Activity activity) {
    if (Build.VERSION.SDK_INT >= 31) {
      // Without READ_PHONE_STATE on level 31 and above, nothing is registered and dispose has
      // nothing to unregister.
      if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
        return;
      }
      customCallStateListener = new CustomCallStateListener();
      telephonyManager.registerTelephonyCallback(context.getMainExecutor(), customCallStateListener);
    } else {
      phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
          if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
            // Unregisters itself on the first off-hook, so the redirect fires at most once per
            // registration.
            telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                Intent activityIntent = new Intent(activity, SessionActivity.class);
                // REORDER_TO_FRONT moves an existing SessionActivity forward instead of stacking a
                // new one.
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(activityIntent);
              }
            }, PHONE_CALL_REDIRECT_DELAY);
          }
        }
      };
      telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
  }

  /**
   * Releases focus while video is pushed; onVideoPushEnded asks for it again with the same stream
   * and gain as requestAudioFocus, ignoring the result.
   */
  @Override
  public void onVideoPushStarted() {
    audioManager.abandonAudioFocus(audioFocusChangeListener);
  }

  @Override
  public void onVideoPushEnded() {
    audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
  }

  /**
   * When the network is down, sets ERROR_NO_NETWORK with type NONE and posts that state; either
   * way it returns whether the network is available.
   */
  private boolean isNetworkAvailableAndNotify() {
    boolean isNetworkAvailable = networkUtils.isNetworkAvailable();
    if (!isNetworkAvailable) {
      String errorMessage = "Connecting to Audio is not executing because of ERROR_NO_NETWORK.";
      crashReporter.customLog(Log.INFO, LOG_TAG, errorMessage);
      audioModel.setAudioConnectionState(IAudio.ConnectionType.NONE, IAudioModel.AudioState.ERROR_NO_NETWORK);
      bus.post(new AudioStateChangedEvent(IAudio.ConnectionType.NONE, IAudioModel.AudioState.ERROR_NO_NETWORK));
    }
    return isNetworkAvailable;
  }

  /**
   * True when the requested type is already selected but neither connected nor waiting for
   * dial-in, meaning a connect is still in flight.
   */
  private boolean isAttemptingConnection(IAudio.ConnectionType connectionType) {
    return audioModel.getConnectionType() == connectionType &&
           !audioModel.isNotDialedIn() &&
           !audioModel.isConnectedToAudio();
  }

  /**
   * Checks run in order: microphone permission (a silent return, even for PSTN), network,
   * in-flight connect, then phone in use for VOIP. After that the worker disconnects any live
   * connection and starts the new one.
   */
  private void connectAudio(final IAudio.ConnectionType connectionType) {
    if (!permissionHelper.isPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
      return;
    }

    if (!isNetworkAvailableAndNotify()) {
      return;
    }

    if (isAttemptingConnection(connectionType)) {
      crashReporter.reportNonFatal(new Exception("attemping to connect to audio while a connection is in progress"));
      return;
    }

    IAudioModel.AudioState oldState = audioModel.getAudioState();

    // The phone-in-use block is skipped while RECONNECTING, so a reconnect already under way is
    // not aborted by it.
    if (oldState != IAudioModel.AudioState.RECONNECTING && networkUtils.isPhoneInUse() && connectionType == IAudio.ConnectionType.VOIP) {
      bus.post(new AudioErrorEvent(IAudioModel.AudioConnectionError.VOIP_CONNECT_FAILED_PHONE_IN_USE, oldState));
      return;
    }

    threadExecutor.execute(new Runnable() {
      @Override
      public void run() {
        // A failed disconnect posts AudioDisconnectionFailedEvent, but the new connection is still
        // attempted.
        if ((audioModel.isConnectedToAudio() || audioModel.isNotDialedIn())) {
          boolean audioIsDisconnected = disconnect(true);

          if (!audioIsDisconnected) {
            bus.post(new AudioDisconnectionFailedEvent());
          }
        }

        crashReporter.customLog(Log.INFO, LOG_TAG, "connectAudio() - Connecting audio: " + connectionType);

        switch (connectionType) {
          case VOIP:
            // In MODE_IN_CALL, focus is polled on the main looper rather than requested once.
            if (audioManager.getMode() == AudioManager.MODE_IN_CALL) {
              waitForAudioFocus();
            } else {
              handleRequestAudioFocusResult(requestAudioFocus());
            }
            break;
          case PSTN:
            connect(IAudio.ConnectionType.PSTN);
            break;
        }
      }
    });
  }

  /**
   * Granted: posts the event, sets up audio devices and connects VOIP. Denied: sets
   * ERROR_NO_AUDIO_FOCUS with type NONE and posts only AudioFocusDeniedEvent, with no
   * AudioStateChangedEvent.
   */
  private void handleRequestAudioFocusResult(int focusResult) {
    try {
      // A fixed 2.5 s block before acting on the result. In the polling path it is handed to the
      // worker thread.
      Thread.sleep(2500L);
    } catch (Exception e) {
      Log.e(TAG, "Exception in thread : " + e);
    }

    if (focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
      bus.post(new AudioFocusGrantedEvent());
      audioDeviceManager.setup();
      connect(IAudio.ConnectionType.VOIP);
    } else {
      audioModel.setAudioConnectionState(IAudio.ConnectionType.NONE, IAudioModel.AudioState.ERROR_NO_AUDIO_FOCUS);
      bus.post(new AudioFocusDeniedEvent());
    }
  }

  private int requestAudioFocus() {
    return audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
  }

  /**
   * Asks for focus every 200 ms on the main looper, up to 15 tries (about 3000 ms), until it is
   * granted or the last try hands off its result.
   */
  private void waitForAudioFocus() {
    final int maxTries   = 15;
    final int waitMillis = 200;

    final Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      int currentNumberOfTries = 0;

      @Override
      public void run() {
        boolean done = waitForAudioFocusHelper(currentNumberOfTries, maxTries, waitMillis);

        if (!done) {
          // Reposts with the count increased; the Runnable keeps its own counter between runs.
          if (currentNumberOfTries + 1 < maxTries) {
            currentNumberOfTries++;
            handler.postDelayed(this, waitMillis);
          }
        }
      }
    });
  }

  /**
   * Returns true once it has handed a result to the worker thread. Example: with 15 tries, try
   * index 14 hands off even a denied result and logs 15 × 200 = 3000 ms.
   */
  boolean waitForAudioFocusHelper(int currentNumberOfTries, int maxTries, int waitMillis) {
    final int audioFocusResult = requestAudioFocus();

    if (audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
      handleRequestAudioFocusResultOnWorker(audioFocusResult);
      return true;
    }

    if (currentNumberOfTries >= maxTries - 1) {
      crashReporter.customLog(Log.INFO, LOG_TAG, "Did not receive audio focus after waiting for the maximum amount of time: " + maxTries * waitMillis + " ms");
      handleRequestAudioFocusResultOnWorker(audioFocusResult);
      return true;
    }

    return false;
  }

  /**
   * Moves the result, and the 2.5 s sleep in its handler, off the main looper onto the worker
   * thread.
   */
  private void handleRequestAudioFocusResultOnWorker(final int focusResult) {
    threadExecutor.execute(new Runnable() {
      @Override
      public void run() {
        handleRequestAudioFocusResult(focusResult);
      }
    });
  }

  /**
   * Sets CONNECTING and posts it before calling connect; the association event later moves the
   * state to CONNECTED or NOT_DIALED_IN.
   */
  private void connect(IAudio.ConnectionType connectionType) {
    IAudioModel.AudioState newState = IAudioModel.AudioState.CONNECTING;

    audioModel.setAudioConnectionState(connectionType, newState);
    bus.post(new AudioStateChangedEvent(connectionType, newState));

    audio.connect(connectionType);
  }

  /**
   * Runs on the worker thread. It releases focus and devices or drops PSTN, then disconnects in
   * recovery mode. Only if that succeeds does it go through connectAudio's checks again.
   */
  private void reconnect(IAudio.ConnectionType connectionType) {
    onDisconnectInitiated();
    if (disconnect(true)) {
      connectAudio(connectionType);
    } else {
      crashReporter.reportNonFatal(new Exception("Disconnect failed when attempting to reconnect to " + connectionType));
      bus.post(new AudioDisconnectionFailedEvent());
    }
  }

  /**
   * Sets the type to NONE and the state to RECONNECTING when recovering, or DISCONNECTING
   * otherwise. It posts no event, and it returns what the session's disconnect call returns.
   */
  private boolean disconnect(boolean isRecovering) {
    String logMessage = "disconnect() - Disconnecting audio.";

    crashReporter.customLog(Log.INFO, LOG_TAG, logMessage);

    audioModel.setAudioConnectionState(
      IAudio.ConnectionType.NONE,
      isRecovering ? IAudioModel.AudioState.RECONNECTING : IAudioModel.AudioState.DISCONNECTING
    );

    return audio.disconnect();
  }

  /**
   * VOIP releases focus and disposes of the routing devices; PSTN drops the phone leg, but only
   * when connected.
   */
  private void onDisconnectInitiated() {
    // Stop audio manager and deallocate audio routes
    if (audioModel.getConnectionType() == IAudio.ConnectionType.VOIP) {
      audioManager.abandonAudioFocus(audioFocusChangeListener);
      audioDeviceManager.dispose();
    } else if (audioModel.isConnectedToAudio(IAudio.ConnectionType.PSTN)) {
      dropPSTN();
    }
  }

  /**
   * Leaves the model in ERROR_NO_AUDIO_FOCUS and ignores the disconnect result.
   * controlChannelDisconnected then keeps that state with type NONE.
   */
  private void disconnectOnFocusLoss() {
    onDisconnectInitiated();

    String logMessage = "disconnectOnFocusLoss() - Disconnecting audio.";

    crashReporter.customLog(Log.INFO, LOG_TAG, logMessage);

    audioModel.setAudioConnectionState(
      IAudio.ConnectionType.NONE, IAudioModel.AudioState.ERROR_NO_AUDIO_FOCUS);

    audio.disconnect();
  }

  /**
   * Uses the stored PSTN id, which is 0 after a control channel disconnect.
   */
  private boolean dropPSTN() {
    String logMessage = "dropPSTN() - Disconnecting from PSTN.";

    crashReporter.customLog(Log.INFO, LOG_TAG, logMessage);

    return audio.drop(connectionId.pstn);
  }

  /**
   * Queued on the worker, so it runs after earlier tasks and reads connectionId.current when it
   * runs, not when it was queued.
   */
  private void toggleMute(final boolean mute) {
    threadExecutor.execute(new Runnable() {
      @Override
      public void run() {
        audio.muteSelf(mute, connectionId.current);
      }
    });
  }

  /**
   * Container class for the connection id
   */
  private static class ConnectionId {
    int current;
    int voip;
    int pstn;

    void clear() {
      current = 0;
      voip = 0;
      pstn = 0;
    }
  }

  /**
   * Call state listener used on API level 31 and above
   */
  private class CustomCallStateListener extends TelephonyCallback implements TelephonyCallback.CallStateListener {

    /**
     * Off-hook unregisters this callback first, so the redirect happens once. The delayed start
     * uses the delegate's context rather than an activity.
     */
    @Override
    public void onCallStateChanged(int state) {
      if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
        if (customCallStateListener != null) {
          telephonyManager.unregisterTelephonyCallback(customCallStateListener);
        }
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            Intent activityIntent = new Intent(context, SessionActivity.class);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(activityIntent);
          }
        }, PHONE_CALL_REDIRECT_DELAY);
      }
    }
  }
}
