/*
 * Serves at once as a file-transfer callback, a feature toggle and a chatbot-settings listener,
 * and adds two static helpers: one returns a fresh random UUID string and one restores a canvas to
 * a saved count. A file-transfer update is not handled inline but queued as a task.
 */
package unnamed

import android.graphics.Canvas
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.api.ConversationAPI
import java.util.UUID

class ReflectionUtils : ConversationAPI.FileCallback, FeatureToggle, ChatbotSettingsListener {
    companion object {
        @JvmStatic
        fun randomUuid(tag: String?): String {
            return UUID.randomUUID().toString()
        }

        @JvmStatic
        fun restoreCanvas(unusedApiLevel: Int, canvas: Canvas, count: Int, i: Int) {
            canvas.restoreToCount(count)
        }
    }

    override fun onSettingsReset() {
        PreferencesManager.getInstance(false)
            .remove("share_display_name_to_contacts_only_enabled")
    }

    override fun isFeatureEnabled(): Boolean {
        return ServiceFeatures.isSmsOverIpEnabled()
    }

    override fun onFile(ftInfo: FileTransferInfo?) {
        UiLog.debug("AdjustManager", "onEventFileTransferStateChanged.Runnable.getFileTransferInfo", "ftInfo=$ftInfo")
        val info = ftInfo!!
        // The task runs on the shared "AdjustManager" strand with priority 1 and hands the info to
        // RunnableDispatcher under case 0.
        val task = WmcTask.TaskBuilder("AdjustManager.handleFTInfo")
        task.duplicatedPolicy = 0
        task.priority = 1
        task.strand = Strand.StrandFactory.getOrCreate("AdjustManager")
        task.runnable = RunnableDispatcher(info, 0)
        SettingAction.submitTask(task)
    }
}
