/*
 * Loudspeaker handler that is offered only while a Bluetooth headset is connected and the delegate
 * allows the call type. Turning the speaker on turns off headset routing, and the reverse. A
 * headset connection change re-routes audio through a submitted task unless the speakerphone is
 * already on.
 */
package unnamed

import androidx.annotation.NonNull

import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.sdk.platform.PlatformService

/**
 * Loudspeaker handler that reacts to Bluetooth headset connections.
 */
class BluetoothHeadsetConnectedLoudSpeakerHandler(listener: ToolbarListener)
    : LoudSpeakerHandlerBase(listener), BluetoothHeadsetConnectionListener {

    override fun isStateEnabled(@CallInfo.CallType callType: Int): Boolean {
        if (!DeviceUtils.isBluetoothHeadsetConnected()) {
            return false
        }

        return delegate.isTypeAllowed(callType)
    }

    override fun canStart(): Boolean {
        UiLog.debug("BluetoothHeadsetConnectedLoudSpeakerHandler", "isLoudSpeakerActionAvailable", "")
        return true
    }

    override fun requestState(turnOn: Boolean, @NonNull speakerStateListener: SpeakerStateListener) {
        UiLog.debug("BluetoothHeadsetConnectedLoudSpeakerHandler", "loudSpeakerAction", "turnOn=$turnOn")
        // Reversed on purpose: speaker on means headset off, and speaker off means headset on.
        DeviceUtils.enableBluetoothHeadset(!turnOn)
        applyConfig(turnOn, speakerStateListener)
    }

    override fun onToggled(connected: Boolean) {
        UiLog.debug("BluetoothHeadsetConnectedLoudSpeakerHandler", "onBluetoothHeadsetConnected", "connected=$connected")

        // Verify if the loudSpeaker is enable
        if (PlatformService.getInstance().isSpeakerphoneOn) {
            UiLog.debug("BluetoothHeadsetConnectedLoudSpeakerHandler", "onBluetoothHeadsetConnected", "loudSpeaker is enable")
            return
        }

        // Update the Bluetooth headset state
        val builder = WmcTask.TaskBuilder("BluetoothHeadsetConnectedLoudSpeakerHandler" + ".onBluetoothHeadsetConnected")
        // Headset routing changes are submitted as a priority-1 task instead of being called
        // directly.
        builder.priority = 1
        builder.runnable = Runnable { DeviceUtils.enableBluetoothHeadset(connected) }
        SettingAction.submitTask(builder)
    }
}
