/*
 * Routes call audio between Bluetooth, wired headset, speakerphone and earpiece, and holds a
 * proximity wake lock while the earpiece is in use. setup asks for Bluetooth headset and A2DP
 * profile proxies, which arrive later, registers one receiver for Bluetooth and wired-headset
 * connection broadcasts, and picks an initial route; dispose undoes both. The profile listener,
 * the receiver and the public setters change AudioManager routing, mostly through
 * setSpeakerphoneOn or setBluetoothOn. A real speaker change or any Bluetooth switch also
 * re-evaluates the wake lock. Route changes caused by device events are announced on the bus as
 * AudioDeviceChangedEvent.
 */
package com.mivilin.gotowebinar.hardware;

import android.Manifest;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.ActivityCompat;

import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.event.session.AudioDeviceChangedEvent;
import com.mivilin.gotowebinar.hardware.api.IAudioDeviceManager;
import com.mivilin.gotowebinar.ui.util.IPermissionHelper;
import com.squareup.otto.Bus;

/**
 * Handles connecting and disconnecting headsets.
 */
public class AudioDeviceManager implements IAudioDeviceManager {

    /**
     * Key of the int extra in wired headset plug broadcasts; STATE_PLUGGED means plugged, and a
     * missing extra counts as STATE_UNPLUGGED.
     */
    private static final String EXTRA_WIRED_HEADSET_STATE = "state";
    private static final int STATE_UNPLUGGED = 0;
    private static final int STATE_PLUGGED = 1;
    /**
     * Passed as the wake lock level when creating the proximity lock, which PROXIMITY_TAG names.
     */
    private static final int PROXIMITY_SCREEN_OFF_WAKE_LOCK = 0x00000020;
    private static final String PROXIMITY_TAG = "GoToWebinar:Proximity";

    private Context context;
    private AudioManager audioManager;
    private Bus bus;
    /**
     * Profile proxies set and cleared by bluetoothProfileListener; null until the adapter connects
     * them, and isBluetoothConnected then skips that profile.
     */
    private BluetoothHeadset bluetoothHeadset;
    private BluetoothA2dp bluetoothA2dp;
    private PowerManager powerManager;
    /**
     * Non-null only between enableProximityDimming and the next disableProximityDimming; both are
     * synchronized on this object to guard it.
     */
    private PowerManager.WakeLock proximityWakeLock;
    private CrashReporterApi crashReporter;
    private IPermissionHelper permissionHelper;

    /**
     * Create a device handler.
     *
     * @param context          used for checking for hardware capabilities and accessing media services
     * @param bus              an bus used for sending the state of this service
     * @param crashReporter    The crashReporter
     * @param permissionHelper The permission helper
     */
    public AudioDeviceManager(Context context, Bus bus, CrashReporterApi crashReporter, IPermissionHelper permissionHelper) {
        this.context = context;
        this.bus = bus;
        this.crashReporter = crashReporter;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.permissionHelper = permissionHelper;
    }

    @Override
    public void setup() {

        BluetoothAdapter bluetoothAdapter = getDefaultBluetoothAdapter();

        if (bluetoothAdapter != null) {
            // Proxies arrive through bluetoothProfileListener, which reruns initDevice on each
            // connection, so the route may be chosen up to three times: once below and once per
            // profile. With no adapter only the receiver and the initial route are set up.
            bluetoothAdapter.getProfileProxy(context, bluetoothProfileListener, BluetoothProfile.HEADSET);
            bluetoothAdapter.getProfileProxy(context, bluetoothProfileListener, BluetoothProfile.A2DP);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        // Registration replays the last sticky headset plug broadcast at once; the receiver
        // ignores it through isInitialStickyBroadcast and leaves the initial route to initDevice.
        context.registerReceiver(deviceConnectionReceiver, filter);

        initDevice();
    }

    @Override
    public void dispose() {

        // Releases the wake lock before anything that can throw, so it is freed even if
        // unregistering fails.
        disableProximityDimming();
        // Unregister the receiver and close the Bluetooth profile proxies
        try {
            // Throws IllegalArgumentException if the receiver is not registered, for example when
            // dispose runs without setup; the exception is reported as non-fatal and the proxy
            // closing after it is then skipped.
            context.unregisterReceiver(deviceConnectionReceiver);
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (null != adapter) {
                adapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset);
                adapter.closeProfileProxy(BluetoothProfile.A2DP, bluetoothA2dp);
            }
        } catch (IllegalArgumentException e) {
            crashReporter.reportNonFatal(e);
        }
    }

    /**
     * Check whether speakerphone can be toggled, i.e. the device has an earpiece or a headset is connected.
     *
     * @return true if speakerphone can be toggled, false otherwise.
     */
    @Override
    public boolean canToggleSpeakerphone() {
        // True when the device has telephony, so an earpiece is assumed, or when a Bluetooth or
        // wired headset gives another route.
        return hasEarpiece() || isBluetoothConnected() || isWiredHeadsetOn();
    }

    @Override
    public boolean isBluetoothConnected() {
        BluetoothAdapter adapter = getDefaultBluetoothAdapter();
        // A missing or disabled adapter means no Bluetooth route, whatever the cached proxies
        // hold.
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }

        if (bluetoothHeadset != null) {
            // On Android 12 and later, listing connected devices needs BLUETOOTH_CONNECT; without
            // it the method reports false instead of calling into the proxy.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            if (!bluetoothHeadset.getConnectedDevices().isEmpty()) {
                return true;
            }
        }

        // The same permission check guards the A2DP proxy, so either a connected headset or a
        // connected A2DP device counts.
        if (bluetoothA2dp != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            if (!bluetoothA2dp.getConnectedDevices().isEmpty()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isWiredHeadsetOn() {
        return audioManager.isWiredHeadsetOn();
    }

    @Override
    public boolean isSpeakerphoneOn() {
        return audioManager.isSpeakerphoneOn();
    }

    /**
     * Toggle between speaker/earpiece.
     */
    @Override
    public void onSpeakerphoneToggled(boolean enable) {

        setSpeakerphoneOn(enable);
    }

    @Override
    public void setSpeakerphoneOn(boolean on) {
        // Mode and speaker are touched only on an actual change, so a call with the current value
        // also skips the wake-lock re-evaluation.
        if (audioManager.isSpeakerphoneOn() != on) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(on);
            applyAudioModeProximityDimming();
        }

        // With Bluetooth connected, SCO is the inverse of the speaker: speaker on stops SCO,
        // speaker off starts it, so turning the speaker off sends audio to the Bluetooth device.
        if (isBluetoothConnected()) {
            audioManager.setBluetoothScoOn(!on);
            if (on) {
                audioManager.stopBluetoothSco();
            } else {
                audioManager.startBluetoothSco();
            }
        }
    }

    @Override
    public boolean isDeviceMicrophoneMuted() {
        return audioManager.isMicrophoneMute();
    }

    /**
     * Switch between bluetooth and speakerphone/earpiece.
     */
    private void setBluetoothOn(boolean on) {
        // Keeps speaker opposite to Bluetooth: with on true and speaker on, the speaker turns off;
        // with on false and speaker off, it turns on, so dropping Bluetooth falls back to
        // speakerphone.
        if (audioManager.isSpeakerphoneOn() == on) {
            audioManager.setSpeakerphoneOn(!on);
        }

        audioManager.setBluetoothScoOn(on);

        // Runs after the speaker flag changes; isUsingEarpiece checks the Bluetooth connection,
        // not SCO, so the result does not depend on the SCO calls below.
        applyAudioModeProximityDimming();

        if (on) {
            audioManager.startBluetoothSco();
        } else {
            audioManager.stopBluetoothSco();
        }
    }

    /**
     * Receiver for intents broadcast when a device is connected/disconnected, like wired and Bluetooth headsets
     */
    BroadcastReceiver deviceConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Headset and A2DP changes share one branch and read their state through the headset
            // state key.
            switch (intent.getAction()) {
                case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                    final int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);
                    boolean bluetoothOn;
                    switch (state) {
                        case BluetoothHeadset.STATE_DISCONNECTED:
                            bluetoothOn = false;
                            break;
                        case BluetoothHeadset.STATE_CONNECTED:
                            bluetoothOn = true;
                            break;
                        // Intermediate states such as connecting or disconnecting return without
                        // any route change or event.
                        default:
                            return;
                    }
                    // A sticky replay delivered at registration is ignored because initDevice
                    // already chose the route from current state.
                    if (!isInitialStickyBroadcast()) {
                        onBluetoothConnectionChanged(bluetoothOn);
                    }
                    break;
                case Intent.ACTION_HEADSET_PLUG:
                    final int connectedState = intent.getIntExtra(EXTRA_WIRED_HEADSET_STATE, STATE_UNPLUGGED);
                    final boolean plugged = connectedState == STATE_PLUGGED;
                    if (!isInitialStickyBroadcast()) {
                        onWiredHeadsetPlugged(plugged);
                    }
                    break;
            }
        }

        private void onBluetoothConnectionChanged(boolean on) {

            final boolean wiredHeadsetOn = isWiredHeadsetOn();

            if (on) {
                setBluetoothOn(true);
            } else {
                // On Bluetooth loss with a wired headset plugged, SCO stops and the speaker is
                // turned off so audio stays on the wired headset; without one,
                // setBluetoothOn(false) falls back to the speaker.
                if (wiredHeadsetOn) {
                    audioManager.setBluetoothScoOn(false);
                    audioManager.stopBluetoothSco();
                    onSpeakerphoneToggled(false);
                } else {
                    setBluetoothOn(false);
                }
            }

            // Posted after every handled connect or disconnect, even when no routing call changed
            // anything.
            bus.post(new AudioDeviceChangedEvent());
        }

        private void onWiredHeadsetPlugged(boolean on) {

            if (on) {
                // A plugged headset takes priority: SCO stops and the speaker turns off, with
                // communication mode set here directly rather than through setSpeakerphoneOn.
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setBluetoothScoOn(false);
                audioManager.stopBluetoothSco();
                audioManager.setSpeakerphoneOn(false);
            } else {
                // On unplug, a connected Bluetooth device wins; otherwise audio goes to the
                // speakerphone.
                if (isBluetoothConnected()) {
                    setBluetoothOn(true);
                } else {
                    onSpeakerphoneToggled(true);
                }
            }

            bus.post(new AudioDeviceChangedEvent());
        }
    };

    /**
     * Applies the same priority as the event handlers: Bluetooth first, then the wired headset
     * with the speaker off, then the speakerphone.
     */
    private void initDevice() {
        // If Bluetooth is connected enable it, otherwise use the speakerphone unless a wired headset is on
        if (isBluetoothConnected()) {
            setBluetoothOn(true);
        } else {
            setSpeakerphoneOn(!isWiredHeadsetOn());
        }
    }

    /**
     * Check whether the device has an earpiece, returning true if it does.
     *
     * @return true if the device has a earpiece
     */
    private boolean hasEarpiece() {
        // Telephony support is taken as the sign of an earpiece; a device without it is treated as
        // having none.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * Apply proximity dimming policy based on current audio mode.
     */
    @Override
    public void applyAudioModeProximityDimming() {
        // Called after each speaker change and each Bluetooth switch so the lock follows the
        // current route.
        if (isUsingEarpiece()) {
            enableProximityDimming();
        } else {
            disableProximityDimming();
        }
    }

    /**
     * Check if the audio route mode currently uses the device's earpiece.
     *
     * @return if the current route uses built in earpiece
     */
    private boolean isUsingEarpiece() {
        // Earpiece counts only when no other route applies; for example a phone with speaker off,
        // no headset and no Bluetooth device gives true, and turning the speaker on makes it
        // false.
        return hasEarpiece() && !isBluetoothConnected() && !isWiredHeadsetOn() && !isSpeakerphoneOn();
    }

    /**
     * Creates and acquires a new lock only when no lock is currently held, so repeated calls
     * while on the earpiece keep a single lock.
     */
    private synchronized void enableProximityDimming() {
        if (proximityWakeLock != null && proximityWakeLock.isHeld()) {
            return;
        }
        proximityWakeLock = powerManager.newWakeLock(PROXIMITY_SCREEN_OFF_WAKE_LOCK, PROXIMITY_TAG);
        proximityWakeLock.acquire();
    }

    /**
     * Turn off Proximity Dimming.
     */
    @Override
    public synchronized void disableProximityDimming() {
        if (proximityWakeLock != null && proximityWakeLock.isHeld()) {
            proximityWakeLock.release();
        }
        // Cleared even when not held, so the next enable always creates a new lock.
        proximityWakeLock = null;
    }

    BluetoothProfile.ServiceListener bluetoothProfileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.HEADSET) {
                bluetoothHeadset = (BluetoothHeadset) proxy;
            } else if (profile == BluetoothProfile.A2DP) {
                bluetoothA2dp = (BluetoothA2dp) proxy;
            }
            // Reruns the routing choice, since before this proxy arrived isBluetoothConnected
            // could not see its connected devices.
            initDevice();
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET) {
                // A lost proxy only drops the reference; routing is not re-evaluated here.
                bluetoothHeadset = null;
            } else if (profile == BluetoothProfile.A2DP) {
                bluetoothA2dp = null;
            }
        }
    };

    private BluetoothAdapter getDefaultBluetoothAdapter() {
        // Returns null on devices without Bluetooth, which every caller checks for.
        return BluetoothAdapter.getDefaultAdapter();
    }
}
