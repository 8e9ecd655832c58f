/*
 * Draws the whole audio panel from IAudioModel and the device manager in updateViews. updateViews
 * runs after injection, after a speaker toggle, and on every audio bus event except a focus
 * denial. Clicks pass work on: VoIP connect (after microphone permission) and mute toggling go to
 * the delegate, dialing in opens a phone-numbers dialog, and the speaker goes to the device
 * manager. The panel is then redrawn when the matching bus events arrive. Errors and a denied
 * audio focus are reported as toasts.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvaro.commoncomponents.api.IAudio;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.delegate.api.IAudioDelegate;
import com.mivilin.gotowebinar.di.component.SessionComponent;
import com.mivilin.gotowebinar.event.session.AudioDeviceChangedEvent;
import com.mivilin.gotowebinar.event.session.AudioDisconnectionFailedEvent;
import com.mivilin.gotowebinar.event.session.AudioErrorEvent;
import com.mivilin.gotowebinar.event.session.AudioFocusDeniedEvent;
import com.mivilin.gotowebinar.event.session.AudioMuteStateChangedEvent;
import com.mivilin.gotowebinar.event.session.AudioStateChangedEvent;
import com.mivilin.gotowebinar.hardware.api.IAudioDeviceManager;
import com.mivilin.gotowebinar.model.api.IAudioModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.mivilin.gotowebinar.ui.fragment.dialog.PhoneNumbersDialogFragment;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Inject;

/**
 * Audio panel of the session: connect with the computer (VoIP) or dial in by phone, as the
 * webinar's audio type allows, mute and unmute, and switch the speakerphone.
 */
public class AudioFragment extends BaseSessionFeatureFragment implements View.OnClickListener {

    /**
     * Fragment-manager tag of the phone numbers dialog that the phone button opens.
     */
    private static final String TAG_PHONE_NUMBERS_DIALOG = "TAG_PHONE_NUMBERS_DIALOG";

    @Inject
    IAudioDelegate audioDelegate;

    @Inject
    IAudioDeviceManager audioDeviceManager;

    @Inject
    IAudioModel audioModel;

    @Inject
    IWebinarInfo webinarInfo;

    @Inject
    INetworkUtils networkUtils;

    @Inject
    IParticipantModel participantModel;

    @Inject
    FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder;

    @Inject
    SessionEventBuilder sessionEventBuilder;

    /**
     * Built in onAttach from the host activity and used only for the microphone request in
     * onClick.
     */
    private RxPermissions permissions;

    /**
     * Set in onCreateView and read by updateViews; they belong to the current view, which is
     * rebuilt on a configuration change while this retained instance stays.
     */
    private TextView audioStateTextView;
    private Button computerAudioButton;
    private Button phoneAudioButton;
    private Button muteButton;
    private Button speakerButton;

    public static AudioFragment newInstance() {
        AudioFragment fragment = new AudioFragment();
        // Retaining keeps this instance and its injected fields across configuration changes; only
        // the views are recreated through onCreateView.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Recreated on each attach so the permission request goes through the activity now hosting
        // the fragment.
        permissions = new RxPermissions(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio, container, false);

        audioStateTextView = view.findViewById(R.id.audio_state_text);
        computerAudioButton = view.findViewById(R.id.audio_computer_button);
        phoneAudioButton = view.findViewById(R.id.audio_phone_button);
        muteButton = view.findViewById(R.id.audio_mute_button);
        speakerButton = view.findViewById(R.id.audio_speaker_button);

        computerAudioButton.setOnClickListener(this);
        phoneAudioButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void inject(SessionComponent sessionComponent) {
        sessionComponent.inject(this);
    }

    @Override
    protected void injectionComplete() {
        // The first draw waits for injection, since updateViews reads audioModel and
        // audioDeviceManager, which are null until then.
        updateViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.audio_computer_button:
                // VoIP needs the microphone; the delegate does not connect without it.
                permissions.request(Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
                    // The request is asynchronous: the telemetry event and the switch happen only
                    // if the user grants it, and a denial leaves the panel unchanged.
                    if (granted) {
                        featureUsePolarisEventBuilder.sendFeatureUseEvent(FeatureUsePolarisEventBuilder.EventType.AUDIO_CHANGE,
                                FeatureUsePolarisEventBuilder.EventState.VOIP);
                        audioDelegate.switchAudio(IAudio.ConnectionType.VOIP);
                    }
                });
                break;
            case R.id.audio_phone_button:
                // Telemetry records the attempt before the dialog opens, whether or not the user
                // then dials.
                sessionEventBuilder.onAttemptedPSTN();
                PhoneNumbersDialogFragment.newInstance().show(getFragmentManager(), TAG_PHONE_NUMBERS_DIALOG);
                break;
            case R.id.audio_mute_button:
                // The button is not redrawn here; its text changes when an
                // AudioMuteStateChangedEvent reaches onMuteStateChanged.
                audioDelegate.toggleMuteState();
                break;
            case R.id.audio_speaker_button:
                // Passes the opposite of the current state, then redraws at once so the button
                // text follows without waiting for an event.
                audioDeviceManager.onSpeakerphoneToggled(!audioDeviceManager.isSpeakerphoneOn());
                updateViews();
                break;
        }
    }

    private void updateViews() {
        IAudioModel.AudioType audioType = audioModel.getAudioType();
        // Example: VOIP_AND_PSTN sets both flags, PSTN_ONLY sets only pstnAllowed, and CUSTOM or
        // any other type sets neither, which hides both connect buttons.
        boolean voipAllowed = audioType == IAudioModel.AudioType.VOIP_ONLY || audioType == IAudioModel.AudioType.VOIP_AND_PSTN;
        boolean pstnAllowed = audioType == IAudioModel.AudioType.PSTN_ONLY || audioType == IAudioModel.AudioType.VOIP_AND_PSTN;
        boolean onVoip = audioModel.isConnectedToAudio(IAudio.ConnectionType.VOIP);

        audioStateTextView.setText(getAudioStateText());
        // The computer button disappears once VoIP is connected; the phone button depends only on
        // the audio type, so it stays visible during a VoIP call.
        computerAudioButton.setVisibility(voipAllowed && !onVoip ? View.VISIBLE : View.GONE);
        phoneAudioButton.setVisibility(pstnAllowed ? View.VISIBLE : View.GONE);

        // Muting is the user's own only on VoIP, and not while the organizer holds the mute.
        muteButton.setVisibility(onVoip ? View.VISIBLE : View.GONE);
        muteButton.setEnabled(audioModel.getMuteState() != IAudio.MuteState.ORGANIZER_MUTED);
        // Only UNMUTED offers Mute; any other state, ORGANIZER_MUTED included, shows Unmute, the
        // latter on a disabled button.
        muteButton.setText(audioModel.getMuteState() == IAudio.MuteState.UNMUTED ? R.string.audio_mute : R.string.audio_unmute);

        // Shown only on VoIP and when the device allows toggling; its text names the action, so
        // speaker on shows the turn-off label.
        speakerButton.setVisibility(onVoip && audioDeviceManager.canToggleSpeakerphone() ? View.VISIBLE : View.GONE);
        speakerButton.setText(audioDeviceManager.isSpeakerphoneOn() ? R.string.audio_speaker_off : R.string.audio_speaker_on);
    }

    private String getAudioStateText() {
        // CUSTOM wins over the connection: the private-audio text shows whatever getAudioState
        // returns.
        if (audioModel.getAudioType() == IAudioModel.AudioType.CUSTOM) {
            return getString(R.string.audio_state_private);
        }
        switch (audioModel.getAudioState()) {
            case CONNECTED:
                // Only a PSTN connection reads as phone; any other connection type reads as
                // computer.
                return getString(audioModel.getConnectionType() == IAudio.ConnectionType.PSTN
                        ? R.string.audio_state_connected_phone : R.string.audio_state_connected_computer);
            case CONNECTING:
            case RECONNECTING:
                return getString(R.string.audio_state_connecting);
            case NOT_DIALED_IN:
                return getString(R.string.audio_state_not_dialed_in);
            case ERROR_NO_NETWORK:
                return getString(R.string.check_network_and_try_again);
            default:
                return getString(R.string.audio_state_disconnected);
        }
    }

    @Subscribe
    public void onAudioStateChanged(AudioStateChangedEvent event) {
        updateViews();
    }

    @Subscribe
    public void onMuteStateChanged(AudioMuteStateChangedEvent event) {
        updateViews();
    }

    @Subscribe
    public void onAudioDeviceChanged(AudioDeviceChangedEvent event) {
        updateViews();
    }

    @Subscribe
    public void onAudioError(AudioErrorEvent event) {
        // Every AudioErrorEvent shows the same phone-in-use message, whatever it carries, and then
        // redraws from the model.
        Toast.makeText(getActivity(), R.string.audio_error_phone_in_use, Toast.LENGTH_LONG).show();
        updateViews();
    }

    @Subscribe
    public void onAudioFocusDenied(AudioFocusDeniedEvent event) {
        // Only a toast: the panel is not redrawn on this event.
        Toast.makeText(getActivity(), R.string.audio_error_no_focus, Toast.LENGTH_LONG).show();
    }

    @Subscribe
    public void onAudioDisconnectionFailed(AudioDisconnectionFailedEvent event) {
        // Redraws from the model, which decides what connection state the panel shows.
        updateViews();
    }
}
