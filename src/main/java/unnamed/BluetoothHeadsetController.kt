/*
 * Abstract base for a Bluetooth headset controller that looks up the platform AudioManager at
 * construction and routes call audio over Bluetooth SCO. The static enableBluetoothSco raises the
 * SCO stream to its maximum volume, switches SCO on, starts it and records that in scoStarted. A
 * control state change schedules the subclass's onDisable through a submitted task, but only once
 * the core library is initialized. Weakly held listeners receive the current connection state
 * through onToggled.
 */
package unnamed

import android.content.Context
import android.media.AudioManager
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import java.lang.ref.WeakReference

abstract class BluetoothHeadsetController(@JvmField val tag: String) : ChatbotsLoadListener,
    HeadsetStateProvider {
    @JvmField
    var scoStarted = false

    @JvmField
    val listeners = ArrayList<WeakReference<BluetoothHeadsetConnectionListener>>()

    @JvmField
    val lock = Any()

    @JvmField
    val audioManager: AudioManager?

    init {
        val context = COMLibApp.getContext()
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        if (audioManager == null) {
            UiLog.warn(tag, "HeadsetBluetoothController", "AudioManager is not available")
        }
    }

    open fun isScoStarted(): Boolean {
        return scoStarted
    }

    abstract fun isHeadsetConnected(): Boolean

    abstract fun canEnable(): Boolean

    abstract fun onDisable()

    fun notifyAllListenersStateChanged() {
        // The state is read once, so every live listener receives the same value even if it
        // changes mid-loop.
        val isConnected = isConnected()
        UiLog.debug(tag, "notifyAllListenersStateChanged", "connected=$isConnected")
        for (eventListener in listeners) {
            val listener = eventListener.get()
            listener?.onToggled(isConnected)
        }
    }

    final override fun onStateChanged(state: ControlManagerImpl.ControlState) {
        UiLog.debug(tag, "onStateChanged", "State=$state")
        // Before the library is initialized the state change is only logged and onDisable is not
        // scheduled.
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) {
            val task = WmcTask.TaskBuilder(NameBuilder.concat(tag, ".onStateChanged"))
            task.priority = 1
            task.duplicatedPolicy = 1
            task.runnable = Runnable { onDisable() }
            SettingAction.submitTask(task)
        }
    }

    companion object {
        @JvmStatic
        fun enableBluetoothSco(controller: BluetoothHeadsetController) {
            if (controller.canEnable() && controller.audioManager != null) {
                // If SCO is already on, only a warning is logged and neither the volume nor
                // scoStarted is touched.
                val bluetoothScoOn = controller.audioManager!!.isBluetoothScoOn
                if (!bluetoothScoOn) {
                    try {
                        UiLog.debug(controller.tag, "setStreamVolumeToMax", "set bluetooth volume to max")
                        // stream 6 is the Bluetooth SCO stream
                        controller.audioManager!!.setStreamVolume(6,
                            controller.audioManager!!.getStreamMaxVolume(6), 0)
                    } catch (e: Exception) {
                        // A volume failure is logged and enabling still goes ahead.
                        IoErrorLogger.logError("unable to set volume to max. error=", e.message, controller.tag, "setStreamVolumeToMax")
                    }
                    UiLog.info(controller.tag, "enable", "[ENABLE] Bluetooth")
                    controller.audioManager!!.isBluetoothScoOn = true
                    controller.audioManager!!.startBluetoothSco()
                    controller.scoStarted = true
                } else {
                    UiLog.warn(controller.tag, "enable", "already enable")
                }
            }
        }
    }
}
