/*
 * Receives file-transfer, restore and chatbot-settings callbacks and sends each one on. A transfer
 * state change is logged and wrapped in a FileTransferStateRunnable, which runs on the
 * FileTransferManager strand under a label that carries the transfer ID. A finished restore
 * notifies each callback in BackupManager.restoreFilterCallbacks.
 */
package unnamed

import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.ConversationAPI
import com.dortatra.wcl.api.backup.RestoreProcessData

class FileTransferEventHandler : RestoreProcessData.FinishedFTCallback, ConversationAPI.EventFileTransferStateChangedCallback, ChatbotSettingsListener, FeatureToggle {

	override fun onSettingsReset() {
		PreferencesManager.getInstance(false).remove("chatbot_share_my_location")
	}

	/**
	 * Both checks must hold; RemoteConfig is not consulted when the chatbot technology is off.
	 */
	override fun isFeatureEnabled(): Boolean = ServiceFeatures.isChatbotMsgTechEnabled() && RemoteConfig.instance.isAvailable
	
	override fun onEventFileTransferStateChanged(uri: URI?, fileTransferID: Int, fileState: FileTransferInfo.State?, stateReason: Int) {
		UiLog.debug("FileTransferManager", "subscribeNotifications.subscribeFileTransferStateChangedEvent", "uri=$uri; fileTransferID=$fileTransferID; fileState=$fileState; stateReason=$stateReason")
		// For transfer ID 42 the label is FileTransferManageronEventFileTransferStateChanged.42,
		// with no separator after the tag.
		val label = "FileTransferManager" + ("onEventFileTransferStateChanged." + fileTransferID)

		FileTransferManager.executeOnStrand(FileTransferStateRunnable(fileTransferID, fileState, stateReason), label)
	}

	override fun onFinished(info: FileTransferInfo?, success: Boolean) {
		// info must not be null: a null throws before any restore callback runs, and the value is
		// not used otherwise.
		info!!
		for (callback in BackupManager.restoreFilterCallbacks) {
			callback.onRestoreFinished()
		}
	}
	
	companion object {
		/** Starts a log line from five parts, appended in order; callers append the rest. */
		@JvmStatic
		fun joinStrings(first: String, second: Any?, third: String, fourth: Any?, fifth: String): StringBuilder =
			StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
	}
}
