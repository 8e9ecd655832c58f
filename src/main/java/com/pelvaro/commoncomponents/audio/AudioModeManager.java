/*
 * Keeps call audio routed to one of four outputs (ear piece 1, Bluetooth 2, wired headset 4,
 * speaker 8) and reports each switch through the inherited event emitter. setup() asks for
 * Bluetooth headset and A2DP profile proxies, registers one receiver for Bluetooth, headset-plug
 * and SCO broadcasts, and starts SCO; dispose() undoes that and resets the mode to speaker, so the
 * two calls belong in that order. The receiver turns broadcasts into routing choices, preferring
 * Bluetooth, then a wired headset, then speaker. switchAudioRouting applies the AudioManager
 * settings, records the mode, fires events and holds a proximity wake lock only while the ear
 * piece is active.
 */
package com.pelvaro.commoncomponents.audio;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.PowerManager;

import com.pelvaro.commoncomponents.api.EventSubscriber;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;

public class AudioModeManager extends EventSubscriber {

    /**
     * Values of the "state" extra carried by ACTION_HEADSET_PLUG, matched in the receiver's
     * headset branch.
     */
    public static final int WIRED_HEADSET_STATE_UNPLUGGED = 0;
    public static final int WIRED_HEADSET_STATE_PLUGGED = 1;
    public static final String EXTRA_WIRED_HEADSET_STATE = "state";

    /**
     * Static, so every instance shares it and each new instance replaces the context used for
     * receivers and system services.
     */
    private static Context _context;
    /**
     * Taken from the device extra when a headset or A2DP profile reports connected, and cleared on
     * disconnect and in dispose().
     */
    private String _connectedBluetoothDeviceName;
    private AudioManager _audioManager;
    /**
     * Null unless injected; getBluetoothAdapter() then falls back to the system default adapter on
     * each call.
     */
    private BluetoothAdapter _bluetoothAdapter;
    // Audio modes: 1 = ear piece, 2 = bluetooth, 4 = wired headset, 8 = speaker
    private int _activeAudioMode = 8;
    /**
     * Null unless injected; getIntentFilter() then hands out a fresh filter.
     */
    private IntentFilter _intentFilter;
    /**
     * Created and held only while the active mode is 1 (ear piece); released and cleared
     * otherwise.
     */
    private PowerManager.WakeLock _proximityWakeLock;
    /**
     * Passed as the level-and-flags argument to PowerManager.newWakeLock in
     * enableProximityDimming().
     */
    public int PROXIMITY_SCREEN_OFF_WAKE_LOCK = 32;
    public  static final String PROXIMITY_TAG = "GoToMeetingProximity";
    /**
     * Event names: onAudioModeChanged fires from setActiveAudioMode(), onAudioRoutingSwitched
     * after a full routing switch, both with the mode number.
     */
    public static final String onAudioModeChanged = "onAudioModeChanged";
    public static final String onAudioRoutingSwitched = "onAudioRoutingSwitched";

    // Keeps track of the headset and A2DP profile proxies.
    BluetoothProfile.ServiceListener _bluetoothProfileListener = new BluetoothProfile.ServiceListener() {
        String previousDevice;

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            previousDevice = getAudioDeviceType();
            if (profile == BluetoothProfile.HEADSET) {
                // The stored proxies are read by isBluetoothConnected() and getAudioDeviceType()
                // and closed in dispose(); until this callback runs they are null and Bluetooth
                // counts as disconnected.
                _bluetoothHeadset = (BluetoothHeadset) proxy;

            } else if (profile == BluetoothProfile.A2DP) {
                _bluetoothA2dp = (BluetoothA2dp) proxy;
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET) {
                // Clearing the proxy makes isBluetoothConnected() ignore that profile from now on.
                _bluetoothHeadset = null;
            } else if (profile == BluetoothProfile.A2DP) {
                _bluetoothA2dp = null;
            }
        }
    };

    /**
     * Leaves the adapter, filter and proxies null so the lazy fallbacks apply; the emitter must
     * exist before any routing switch triggers events.
     */
    public AudioModeManager(Context context) {
        super();
        _emitter = new EventEmitter();
        this._context = context;
        this._audioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
    }

    /**
     * Runs the public constructor first, then overrides its AudioManager and fills in the
     * collaborators the public path leaves null.
     */
    protected AudioModeManager(Context context, AudioManager audioManager, BluetoothAdapter bluetoothAdapter, IntentFilter intentFilter, BluetoothHeadset bluetoothHeadset, BluetoothA2dp bluetoothA2dp) {
        this(context);
        this._audioManager = audioManager;
        this._bluetoothAdapter = bluetoothAdapter;
        this._intentFilter = intentFilter;
        this._bluetoothHeadset = bluetoothHeadset;
        this._bluetoothA2dp = bluetoothA2dp;
    }

    /**
     * The proxies arrive later through the service listener. Because ACTION_HEADSET_PLUG is a
     * sticky broadcast, registering delivers the current plug state at once, flagged as an initial
     * sticky broadcast, which sets the starting route.
     */
    protected void setup() {
        BluetoothAdapter bluetoothAdapter = this.getBluetoothAdapter();
        if(bluetoothAdapter != null) {
            bluetoothAdapter.getProfileProxy(_context, _bluetoothProfileListener, BluetoothProfile.HEADSET);
            bluetoothAdapter.getProfileProxy(_context, _bluetoothProfileListener, BluetoothProfile.A2DP);
        }
        // An injected filter gets these actions added to it directly.
        IntentFilter intentFilter = this.getIntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        _context.registerReceiver(_btConnectionReceiver, intentFilter);
        startBluetoothSco();
    }

    /**
     * Meant to follow setup(), since the receiver must already be registered to unregister it.
     */
    protected void dispose(){
        BluetoothAdapter bluetoothAdapter = this.getBluetoothAdapter();
        if(bluetoothAdapter != null) {
            bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, this._bluetoothHeadset);

            bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, this._bluetoothA2dp);
        }
        _context.unregisterReceiver(_btConnectionReceiver);
        // Restores MODE_NORMAL, which every routing switch had replaced with
        // MODE_IN_COMMUNICATION.
        _audioManager.setMode(AudioManager.MODE_NORMAL);
        stopBluetoothSco();
        disableProximityDimming();
        this._bluetoothHeadset = null;
        this._bluetoothA2dp = null;
        this._connectedBluetoothDeviceName = null;
        // Back to 8 (speaker), the same starting value as the field.
        this._activeAudioMode = 8;
    }

    BluetoothHeadset _bluetoothHeadset;

    BluetoothA2dp _bluetoothA2dp;

    BroadcastReceiver _btConnectionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Turning-on and turning-off states, and the ERROR default for a missing
                    // extra, fall through without rerouting.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    // bluetooth on or off?
                    switch (state) {
                        case BluetoothAdapter.STATE_ON:
                        case BluetoothAdapter.STATE_OFF:
                            onBluetoothConnectionChanged();
                            break;
                    }
                    break;
                case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                    // Both profiles report through the same EXTRA_STATE; connecting and
                    // disconnecting states are ignored.
                    int profileConnectionState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                    switch (profileConnectionState) {
                        case BluetoothProfile.STATE_CONNECTED:
                            onBluetoothConnectionChanged();
                            String EXTRA_DEVICE = BluetoothDevice.EXTRA_DEVICE;
                            BluetoothDevice bluetoothDevice = intent.getParcelableExtra(EXTRA_DEVICE);
                            _connectedBluetoothDeviceName = bluetoothDevice.getName();
                            break;
                        case BluetoothProfile.STATE_DISCONNECTED:
                            onBluetoothConnectionChanged();
                            _connectedBluetoothDeviceName = null;
                            break;
                    }
                    break;
                case Intent.ACTION_HEADSET_PLUG:
                    // check headset plugged or not
                    int headsetState = intent.getIntExtra(EXTRA_WIRED_HEADSET_STATE, 0);
                    switch (headsetState) {
                        case WIRED_HEADSET_STATE_UNPLUGGED:
                            // The initial sticky broadcast sets the route directly, even over
                            // Bluetooth; later plug events go through setWiredHeadsetPluggedIn(),
                            // which leaves a Bluetooth route alone.
                            if (isInitialStickyBroadcast())
                                switchAudioRouting(8);
                            else
                                setWiredHeadsetPluggedIn(false);
                            break;
                        case WIRED_HEADSET_STATE_PLUGGED:
                            if (isInitialStickyBroadcast())
                                switchAudioRouting(4);
                            else
                                setWiredHeadsetPluggedIn(true);
                            break;
                    }
                    break;
                case AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED:
                    // The sticky SCO state delivered at registration is skipped so registering
                    // causes no extra re-route; later SCO updates re-evaluate the route.
                    if(!isInitialStickyBroadcast())
                        onBluetoothConnectionChanged();

                    break;
            }

        }
    };

    public boolean isWiredHeadsetOn() {
        return _audioManager.isWiredHeadsetOn();
    }

    /**
     * Example: a connected Bluetooth headset with a wired headset also plugged in gives 2; only a
     * wired headset gives 4; neither gives 8.
     */
    private synchronized void onBluetoothConnectionChanged() {
        boolean isBluetoothConnected = isBluetoothConnected();

        boolean isWiredHeadsetOn = isWiredHeadsetOn();

        // Bluetooth first, then wired headset, otherwise speaker
        switchAudioRouting(isBluetoothConnected ? 2 : isWiredHeadsetOn ? 4 : 8);
    }

    /**
     * While Bluetooth (2) is active, plugging or unplugging a wired headset changes nothing; from
     * any other mode, plug gives 4 and unplug gives 8.
     */
    private synchronized void setWiredHeadsetPluggedIn(boolean isOn){
        if (_activeAudioMode != 2){
            switchAudioRouting(isOn ? 4 : 8);
        }
    }

    public boolean isHeadsetOrBluetoothOn() {
        return _audioManager.isWiredHeadsetOn() || isBluetoothConnected();
    }

    /**
     * Starts SCO only when the device supports it off call; an exception is printed and swallowed
     * so setup and routing continue.
     */
    private void startBluetoothSco() {
        if (_audioManager.isBluetoothScoAvailableOffCall()) {
            _audioManager.setBluetoothScoOn(true);
            try {
                _audioManager.startBluetoothSco();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Unlike start, runs without an availability check.
     */
    public void stopBluetoothSco() {
        _audioManager.setBluetoothScoOn(false);
        _audioManager.stopBluetoothSco();
    }

    /**
     * True only when the adapter exists, is enabled and a stored proxy lists at least one
     * connected device; the headset profile is checked before A2DP.
     */
    public synchronized boolean isBluetoothConnected() {

        BluetoothAdapter adapter = getBluetoothAdapter();

        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }

        if (_bluetoothHeadset != null && !_bluetoothHeadset.getConnectedDevices().isEmpty())
            return true;
        return _bluetoothA2dp != null && !_bluetoothA2dp.getConnectedDevices().isEmpty();

    }

    /**
     * Modes other than 1, 2, 4 and 8 return before any state change or event. The mode is stored
     * before proximity dimming is applied because applyAudioModeProximityDimming() reads the
     * stored mode.
     */
    protected synchronized void switchAudioRouting(int mode){
        switch (mode) {
            case 8: // speaker
                _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                _audioManager.setSpeakerphoneOn(true);
                stopBluetoothSco();
                break;
            case 1: // ear piece
                _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                _audioManager.setSpeakerphoneOn(false);
                stopBluetoothSco();
                break;
            case 2: // bluetooth
                _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                _audioManager.setSpeakerphoneOn(false);
                startBluetoothSco();
                break;
            case 4: // wired headset
                _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                _audioManager.setSpeakerphoneOn(false);
                stopBluetoothSco();
                break;
            default:
                return;
        }
        setActiveAudioMode(mode);
        applyAudioModeProximityDimming();
        _emitter.trigger(onAudioRoutingSwitched, mode);
    }

    public synchronized int getActiveAudioMode(){
        return _activeAudioMode;
    }

    /**
     * Maps the mode to a label; mode 2 reads "A2DP" when an A2DP proxy is stored, otherwise
     * "Bluetooth", and any mode other than 1, 2 and 4 reads "Speaker".
     */
    protected synchronized String getAudioDeviceType(){
        switch (_activeAudioMode) {
            case 1:

                return "EarPiece" ;
            case 4:
                return "WiredHeadSet";
            case 2:
                return _bluetoothA2dp == null ? "Bluetooth" : "A2DP";

        }
        return "Speaker";

    }

    /**
     * Fires onAudioModeChanged on every call, even when the mode is unchanged.
     */
    protected synchronized void setActiveAudioMode(int audioMode){
        _activeAudioMode = audioMode;
        _emitter.trigger(onAudioModeChanged, audioMode);
    }

    public void applyAudioModeProximityDimming()
    {
        if(getActiveAudioMode() == 1)
            enableProximityDimming();
        else
            disableProximityDimming();
    }

    private synchronized void enableProximityDimming()
    {
        // A lock that is already held is kept, so repeated calls hold only one lock.
        if(_proximityWakeLock != null && _proximityWakeLock.isHeld())
            return;
        // Reached when no lock is held, so a fresh lock replaces any released one.
        PowerManager pm = (PowerManager)_context.getSystemService(_context.POWER_SERVICE);
        _proximityWakeLock = pm.newWakeLock(PROXIMITY_SCREEN_OFF_WAKE_LOCK, PROXIMITY_TAG);
        _proximityWakeLock.acquire();
    }

    /**
     * Works when no lock exists; the field is cleared either way so the next enable builds a new
     * lock.
     */
    public synchronized void disableProximityDimming()
    {
        if(_proximityWakeLock != null && _proximityWakeLock.isHeld())
            _proximityWakeLock.release();

        _proximityWakeLock = null;
    }

    public String getBluetoothDeviceName(){
        return this._connectedBluetoothDeviceName;
    }

    private BluetoothAdapter getBluetoothAdapter(){

        if (_bluetoothAdapter == null)
            return BluetoothAdapter.getDefaultAdapter();
        return this._bluetoothAdapter;
    }

    private IntentFilter getIntentFilter(){

        if (_intentFilter == null)
            return new IntentFilter();
        return this._intentFilter;
    }

    /**
     * Exposes the emitter so callers can listen for the two event names above.
     */
    public EventEmitter getEmitter(){
        return _emitter;
    }

}
