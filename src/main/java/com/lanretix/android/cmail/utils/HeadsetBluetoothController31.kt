/*
 * Tracks a Bluetooth SCO headset on API 31 and later by scanning AudioManager output devices and
 * caching the first TYPE_BLUETOOTH_SCO one in connectedHeadset. At construction, onDisable runs at
 * once when ControlManagerImpl reports the COM library as initialized; otherwise the controller
 * registers itself with it as a state listener. Once COMLibApp reports the library loaded,
 * onDisable refreshes the cache and registers AudioDeviceListener on the main looper. After that,
 * every device addition or removal triggers a rescan, and listeners are notified only when the
 * headset found differs from the cached one.
 */
package com.lanretix.android.cmail.utils

import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import unnamed.BluetoothHeadsetController
import unnamed.ControlManagerImpl
import androidx.annotation.Keep
import unnamed.UiLog

@Keep
@RequiresApi(Build.VERSION_CODES.S)
class HeadsetBluetoothController31 : BluetoothHeadsetController("HeadsetBluetoothController31") {
    private val deviceCallback: AudioDeviceCallback = AudioDeviceListener()

    private var connectedHeadset: AudioDeviceInfo? = null

    init {
        if (audioManager != null) {
            if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) {
                onDisable()
            } else {
                (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
            }
        }
    }

    /**
     * Scans the current outputs on every call, whereas isHeadsetConnected only reads the cached
     * connectedHeadset.
     */
    override fun isConnected(): Boolean {
        return this.findBluetoothHeadset() != null
    }

    override fun isHeadsetConnected(): Boolean =
        this.connectedHeadset != null

    /**
     * Both checks must pass: a headset in the cache and one still present in a fresh scan. A stale
     * cache alone returns false.
     */
    override fun canEnable(): Boolean {
        if (!isHeadsetConnected()) {
            UiLog.warn(this.tag, "isEnableOrDisableAllowed", "no headset detected")
            return false
        }
        if (!this.isConnected()) {
            UiLog.warn(this.tag, "isEnableOrDisableAllowed", "no headset connected")
            return false
        }
        return true
    }

    /**
     * True when either this controller's own flag or AudioManager reports SCO on; a null
     * audioManager counts as off.
     */
    override fun isScoStarted(): Boolean =
        scoStarted || (audioManager?.isBluetoothScoOn ?: false)

    override fun onDisable() {
        val isCOMLibLoaded = COMLibApp.isCOMLibLoaded()
        UiLog.debug(this.tag, "subscribe", "isCOMLibLoaded=$isCOMLibLoaded")
        if (isCOMLibLoaded) {
            val bluetoothHeadset = this.findBluetoothHeadset()
            if (bluetoothHeadset != this.connectedHeadset) {
                this.connectedHeadset = bluetoothHeadset

                this.notifyAllListenersStateChanged()
            }
            audioManager?.let {
                val mainLooper = Looper.getMainLooper()
                val handler = Handler(mainLooper)
                // Device callbacks are posted to the main thread, so the listener updates
                // connectedHeadset there.
                it.registerAudioDeviceCallback(deviceCallback, handler)
            }
        }
    }

    private fun findBluetoothHeadset(): AudioDeviceInfo? {
        val devices = audioManager?.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        if (devices == null) {
            return null
        }
        return devices.firstOrNull { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }
    }

    /**
     * Both callbacks ignore the arrays they receive and rescan all outputs, so a change to any
     * device brings the cache back in line.
     */
    private inner class AudioDeviceListener : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) {
            UiLog.info(this@HeadsetBluetoothController31.tag, "onAudioDevicesAdded", "addedDevices=$addedDevices")
            val bluetoothHeadset = findBluetoothHeadset()
            if (bluetoothHeadset != connectedHeadset) {
                connectedHeadset = bluetoothHeadset

                this@HeadsetBluetoothController31.notifyAllListenersStateChanged()
            }
        }

        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) {
            UiLog.info(this@HeadsetBluetoothController31.tag, "onAudioDevicesRemoved", "removedDevices=$removedDevices")
            val bluetoothHeadset = findBluetoothHeadset()
            if (bluetoothHeadset != connectedHeadset) {
                connectedHeadset = bluetoothHeadset

                this@HeadsetBluetoothController31.notifyAllListenersStateChanged()
            }
        }
    }
}
