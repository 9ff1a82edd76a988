/*
 * Tracks a Bluetooth headset through the platform HEADSET profile proxy and tells the base
 * controller's listeners when its connection changes. Setup runs through onDisable, which asks the
 * adapter for the proxy; BluetoothProfileListener then stores the proxy and first connected device
 * and registers BluetoothStateReceiver for headset connection and SCO audio broadcasts. The
 * receiver keeps connectedDevice current and calls notifyAllListenersStateChanged, while
 * onServiceDisconnected drops the proxy and unregisters it. The headset and connectedDevice fields
 * are shared by these parts and read by the connection checks.
 */
package com.lanretix.android.cmail.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.SafeBroadcastReceiver;
import com.lanretix.android.cmail.control.ControlManager;
import com.dortatra.wcl.COMLibApp;

import java.util.List;

import unnamed.BluetoothHeadsetController;
import unnamed.ControlManagerImpl;
import unnamed.FragmentUtils;
import androidx.annotation.Keep;
import unnamed.UiLog;

@SuppressLint("MissingPermission")
@Keep
public class HeadsetBluetoothControllerDefault extends BluetoothHeadsetController {

    /**
     * Both are created once per controller and reused, so the same receiver object is registered
     * for both filters and removed by a single unregister.
     */
    public final BluetoothProfileListener profileListener = new BluetoothProfileListener();
    public final BluetoothStateReceiver bluetoothReceiver = new BluetoothStateReceiver();

    /**
     * Null when the audio manager is missing at construction or the device has no default adapter;
     * onDisable then skips the proxy request.
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Set from the proxy's first connected device or the EXTRA_DEVICE of a connected broadcast,
     * and cleared on a disconnect broadcast.
     */
    public BluetoothDevice connectedDevice;
    /**
     * Profile proxy; non-null only between onServiceConnected and onServiceDisconnected, and its
     * presence gates the connection checks and the receiver.
     */
    public BluetoothHeadset headset;

    public HeadsetBluetoothControllerDefault() {
        super("HeadsetBluetoothControllerDefault");

        // With no audio manager the adapter is never fetched and no listener is registered, so
        // nothing here sets up the proxy.
        if (audioManager == null) {
            return;
        }

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // If the COM library is already initialized the proxy is requested now; otherwise the
        // controller registers itself with the control manager as a state listener and waits.
        if (ControlManager.getInstance().isComLibInitialized()) {
            onDisable();
        } else {
            ControlManager.getInstance().addStateListener(this);
        }
    }

    @Override
    public final boolean isConnected() {
        if (headset == null) {
            return false;
        }
        // Queries the stored device rather than the proxy's current list, so it reflects the
        // device last recorded by the listener or receiver.
        int state = headset.getConnectionState(connectedDevice);
        return (state == BluetoothProfile.STATE_CONNECTING || state == BluetoothProfile.STATE_CONNECTED);
    }

    @Override
    public final boolean isHeadsetConnected() {
        // Only says that the profile proxy is bound; canEnable and isConnected check
        // for a real connected device.
        return headset != null;
    }

    @Override
    public final boolean canEnable() {
        if (!isHeadsetConnected()) {
            UiLog.warn(tag, "isEnableOrDisableAllowed", "no headset detected");
            return false;
        }

        // A null list is treated as allowed; only an empty list refuses.
        final List<BluetoothDevice> connectedDeviceList = headset.getConnectedDevices();
        if (connectedDeviceList != null && connectedDeviceList.isEmpty()) {
            UiLog.warn(tag, "isEnableOrDisableAllowed", "no headset connected");
            return false;
        }

        return true;
    }

    @Override
    public final void onDisable() {
        AudioManager audioManager = this.audioManager;
        if (audioManager == null) {
            UiLog.warn(tag, "subscribe", "AudioManager is not available");
            return;
        }

        // The proxy is requested only with a Bluetooth adapter, a loaded COM library, and SCO
        // audio usable outside calls; otherwise nothing is subscribed and the call returns
        // silently.
        if (bluetoothAdapter != null && COMLibApp.isCOMLibLoaded()) {
            UiLog.debug(tag, "subscribe", "is bluetoothSco available off call: " +
                audioManager.isBluetoothScoAvailableOffCall());

            if (!audioManager.isBluetoothScoAvailableOffCall()) {
                return;
            }

            // Asynchronous: the proxy arrives later in profileListener.onServiceConnected, which
            // sets headset.
            bluetoothAdapter.getProfileProxy(COMLibApp.getContext(), profileListener,
                BluetoothProfile.HEADSET);
        }
    }

    public final class BluetoothProfileListener implements BluetoothProfile.ServiceListener {

        @Override
        public final void onServiceConnected(int profile, BluetoothProfile proxy) {
            UiLog.debug(tag, "onServiceConnected", "on service connected, profile: " + profile +
                " proxy: " + proxy);

            // A null proxy leaves headset unset and registers no receiver.
            if (proxy == null) {
                UiLog.warn(tag, "onServiceConnected", "no headset connected");
                return;
            }

            headset = (BluetoothHeadset) proxy;
            List<BluetoothDevice> connectedDeviceList = headset.getConnectedDevices();
            // Only the first connected device is kept; with none, connectedDevice keeps any
            // earlier value until a connection broadcast sets it.
            if (connectedDeviceList.size() > 0) {
                connectedDevice = connectedDeviceList.get(0);
                UiLog.debug(tag, "onServiceConnected", "connected headset: " +
                    connectedDevice.getName() +
                    " address: " + connectedDevice.getAddress());

                if (headset.isAudioConnected(connectedDevice)) {
                    UiLog.debug(tag, "onServiceConnected", "Profile listener audio already connected");
                }
            }

            IntentFilter filter =
                new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            // Both registrations use the same receiver object, so onValidIntentReceived has to
            // branch on the action.
            filter.setPriority(Integer.MAX_VALUE);

            FragmentUtils.registerReceiverCompat(
                COMLibApp.getContext(),
                bluetoothReceiver,
                filter,
                true);

            filter = new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
            filter.setPriority(Integer.MAX_VALUE);

            FragmentUtils.registerReceiverCompat(
                COMLibApp.getContext(),
                bluetoothReceiver,
                filter,
                true);
        }

        @Override
        public final void onServiceDisconnected(int profile) {
            UiLog.debug(tag, "onServiceDisconnected", "on service disconnected, profile: " + profile);
            if (headset == null) {
                UiLog.warn(tag, "onServiceDisconnected", "no headset connected");
                return;
            }

            // Runs before headset is cleared because it needs the proxy; connectedDevice itself is
            // left as it was.
            headset.stopVoiceRecognition(connectedDevice);
            headset = null;

            // A single unregister removes the receiver from both filters; an exception from an
            // already removed receiver is logged and ignored.
            try {
                UiLog.debug(tag, "onServiceDisconnected", "request unregister receiver: " + bluetoothReceiver);

                COMLibApp.getContext().unregisterReceiver(bluetoothReceiver);
            } catch (Exception e) {
                UiLog.warn(tag, "onServiceDisconnected", "broadcast already unregistered");
            }
        }
    }

    public final class BluetoothStateReceiver extends SafeBroadcastReceiver {

        @Override
        public final void onValidIntentReceived(@Nullable Context context, @NonNull Intent intent) {
            // Broadcasts arriving after the proxy is gone are ignored.
            if (headset == null) {
                UiLog.debug("HeadsetBluetoothBroadcastReceiver", "onValidIntentReceived", "no headset connected");
                return;
            }

            final List<BluetoothDevice> connectedDeviceList = headset.getConnectedDevices();
            // With no connected devices listeners are notified without reading the action, so any
            // broadcast then counts as a state change; a null list falls through to normal
            // handling.
            if (connectedDeviceList != null && connectedDeviceList.isEmpty()) {
                notifyAllListenersStateChanged();
                return;
            }

            final String action = intent.getAction();
            UiLog.info("HeadsetBluetoothBroadcastReceiver", "onValidIntentReceived", "action: " + action +
                " intent: " + intent);
            // SCO audio updates are only logged; a missing state extra reads as -1 and lands in
            // the default case.
            if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
                int currentState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                int previousState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, -1);

                UiLog.debug("HeadsetBluetoothBroadcastReceiver", "onValidIntentReceived", "current headset audio state: " +
                    currentState + " previous state: " + previousState);

                switch (currentState) {
                    case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                        UiLog.info("HeadsetBluetoothBroadcastReceiver", "onValidIntentReceived", "[Bluetooth] CONNECTED");
                        break;
                    case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                        UiLog.info("HeadsetBluetoothBroadcastReceiver", "onValidIntentReceived", "[Bluetooth] DISCONNECTED");
                        break;
                    case AudioManager.SCO_AUDIO_STATE_CONNECTING:
                        UiLog.info("HeadsetBluetoothBroadcastReceiver", "onValidIntentReceived", "[Bluetooth] CONNECTING");
                        break;
                    case AudioManager.SCO_AUDIO_STATE_ERROR:
                        UiLog.info("HeadsetBluetoothBroadcastReceiver", "onValidIntentReceived", "[Bluetooth] ERROR");
                        UiLog.error("HeadsetBluetoothBroadcastReceiver", "onValidIntentReceived", "error in bluetooth audio stream, unable to redirect audio");
                        break;
                    default:
                        break;
                }
            } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // A missing state extra defaults to disconnected, which clears connectedDevice and
                // notifies.
                int currentState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);
                int previousState = intent.getIntExtra(BluetoothHeadset.EXTRA_PREVIOUS_STATE, BluetoothHeadset.STATE_DISCONNECTED);

                UiLog.debug("HeadsetBluetoothBroadcastReceiver", "onValidIntentReceived", "current headset connection state: " +
                    currentState + " previous state: " + previousState);

                switch (currentState) {
                    case BluetoothHeadset.STATE_CONNECTED:
                        // Replaces the stored device with the one named by the broadcast, so with
                        // several headsets the latest to connect is tracked.
                        connectedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (headset.isAudioConnected(connectedDevice)) {
                            UiLog.debug("HeadsetBluetoothBroadcastReceiver", "onValidIntentReceived", "Headset audio already connected");
                        }
                        notifyAllListenersStateChanged();
                        break;
                    case BluetoothHeadset.STATE_DISCONNECTED:
                    case BluetoothHeadset.STATE_DISCONNECTING:
                        UiLog.debug("HeadsetBluetoothBroadcastReceiver", "onValidIntentReceived", "Headset is disconnected");
                        connectedDevice = null;
                        notifyAllListenersStateChanged();
                        break;
                    // Connecting changes nothing; listeners hear of the device only once it
                    // reaches connected.
                    case BluetoothHeadset.STATE_CONNECTING:
                        break;
                    default:
                        break;
                }
            } else {
                UiLog.warn("HeadsetBluetoothBroadcastReceiver", "onValidIntentReceived", "invalid action type");
            }
        }
    }
}
