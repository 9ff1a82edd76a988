/*
 * Puts several unrelated callbacks on one object. It tells the restore-filter callbacks about each
 * restored chat, shows a grouped notification for each file, and clears the SMS latching
 * preference. It also reports a feature flag and acts as a component factory.
 */
package unnamed

import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.api.ConversationAPI
import com.dortatra.wcl.api.backup.RestoreProcessData
import java.util.concurrent.ScheduledExecutorService

class RestoreCallbackHandler : RestoreProcessData.FinishedChatCallback, ComponentFactory<Any>, ConversationAPI.FileCallback,
    SmsLatchingModeResetter, FeatureToggle {
    override fun onFinished(chatMessage: ChatMessage, messageWasSent: Boolean) {
        // The message and the sent flag are ignored. Every registered callback is told about each
        // finished chat.
        for (callback in BackupManager.restoreFilterCallbacks) {
            callback.onChatRestored()
        }
    }

    override fun onFile(fileTransferInfo: FileTransferInfo) {
        FileTransferManager.showGroupedNotification(fileTransferInfo)
    }

    override fun resetSmsLatchingMode() {
        // Only this one key is removed. Other preferences are left as they are.
        PreferencesManager.getInstance(false).remove("sms_latching_mode")
    }

    override fun isFeatureEnabled(): Boolean {
        // Passes the app-flag check through unchanged.
        return ServiceFeatures.isAppFlagEnabled()
    }

    /**
     * Returns the shared lightweight scheduled executor that the executors registrar provides.
     */
    override fun create(m: ComponentContainer): ScheduledExecutorService {
        return m.get(Qualified.qualified(Lightweight::class.java, ScheduledExecutorService::class.java))
    }
}
