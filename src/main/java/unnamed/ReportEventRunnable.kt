package unnamed

import com.dortatra.wcl.api.settings.CoreSettings
import com.dortatra.wcl.api.settings.CoreSettingsInterface

/**
 * Runnable whose action is picked by kind; target must be the type cast in that branch.
 * Kind 1 reports the core setting that the app keeps (blocking unknown senders) to the core,
 * kind 3 applies the chatbot configuration again, kind 6 refreshes the settings list after the
 * contacts data source changed.
 */
class ReportEventRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as CoreSettingsInterface).notifySettingChanged(CoreSettings.BoolSetting.BLOCK_UNKNOWN_SENDERS)
            3 -> (target as ChatbotsManagerImpl).applyChatbotConfiguration()
            6 -> (target as SettingsListFragment).refreshAdapterData()
            else -> throw IllegalArgumentException("Unsupported ReportEventRunnable kind: $kind")
        }
    }
}
