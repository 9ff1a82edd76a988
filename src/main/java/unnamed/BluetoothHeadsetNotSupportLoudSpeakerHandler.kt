/*
 * Handles the loudspeaker toolbar action on a setup where the action is never offered and audio
 * goes to a Bluetooth headset instead. Both a speaker request and a headset connection change call
 * DeviceUtils.enableBluetoothHeadset. A connection change does so through a submitted task and is
 * skipped while the speakerphone is on. The state counts as enabled only while a headset is
 * connected and the delegate allows the call mode.
 */
package unnamed

import androidx.annotation.NonNull
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.sdk.platform.PlatformService

class BluetoothHeadsetNotSupportLoudSpeakerHandler(
    delegate: ToolbarListener
) : LoudSpeakerHandlerBase(delegate), BluetoothHeadsetConnectionListener {

    override fun canStart(): Boolean {
        UiLog.debug(LOG_TAG, "isLoudSpeakerActionAvailable", "")
        return false
    }

    override fun requestState(enabled: Boolean, @NonNull listener: SpeakerStateListener) {
        UiLog.debug(LOG_TAG, "loudSpeakerAction", "turnOn=$enabled")
        // The enabled argument only reaches the log: the headset call always gets true and
        // applyConfig always gets false.
        DeviceUtils.enableBluetoothHeadset(true)
        applyConfig(false, listener)
    }

    override fun isStateEnabled(@Call2.CallStatusDef callMode: Int): Boolean {
        // With no headset connected the state is disabled, whatever the call mode.
        if (!DeviceUtils.isBluetoothHeadsetConnected()) {
            return false
        }
        return delegate.isTypeAllowed(callMode)
    }

    /**
     * Called when the Bluetooth headset connection changes.
     */
    override fun onToggled(connected: Boolean) {
        UiLog.debug(LOG_TAG, "onBluetoothHeadsetConnected", "connected=$connected")
        val platformService = PlatformService.getInstance()
        // Returning early leaves the speakerphone route in place, so a headset connecting or
        // disconnecting does not switch audio away from it.
        if (platformService.isSpeakerphoneOn) {
            UiLog.debug(LOG_TAG, "onBluetoothHeadsetConnected", "loudSpeaker is enable")
            return
        }

        val task = WmcTask.TaskBuilder("$LOG_TAG.onBluetoothHeadsetConnected")
            .setPriority(1)
            .setRunnable { DeviceUtils.enableBluetoothHeadset(connected) }
        SettingAction.submitTask(task)
    }

    companion object {
        private const val LOG_TAG = "BluetoothHeadsetNotSupportLoudSpeakerHandler"
    }
}
