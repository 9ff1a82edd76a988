/*
 * Reacts to incoming file transfer events and decides whether automatic acceptance applies. In
 * mode 3 that decision is the app flag. In any other mode it needs remote config to be available,
 * the auto-accept setting to equal the YES ordinal, and the device to have telephony or mobile
 * data. Each event is logged, and its handling is queued on FileTransferManager's strand under a
 * name that ends with the transfer id.
 */
package unnamed

import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.api.ConversationAPI
import com.dortatra.wcl.api.settings.AppSettingsDefinitions

class FileTransferIncomingListener(val mode: Int): ConversationAPI.EventFileTransferIncomingCallback,
    FeatureToggle {

    override fun isFeatureEnabled(): Boolean {
        return when (mode) {
            3 -> ServiceFeatures.isAppFlagEnabled()
            else -> {
                RemoteConfig.instance.let {
                    it.isAvailable() &&
                            it.getInt("/application/im/ftautaccept", 0) == AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_YES.ordinal &&
                            (DeviceUtils.hasTelephony || DeviceUtils.hasMobileData)
                }
            }
        }
    }

    override fun onEventIncomingFileTransfer(fileTransferInfo: FileTransferInfo, why: Int) {
        UiLog.debug("FileTransferManager", "subscribeNotifications.subscribeIncomingFileTransferEvent", DebugStrings.fileTransferInfoToString(fileTransferInfo))
        val runnable = Runnable { FileTransferManager.handleIncomingFileTransfer(fileTransferInfo) }
        FileTransferManager.executeOnStrand(
                runnable, "FileTransferManager" + "onEventIncomingFileTransfer." + fileTransferInfo.id
        )
    }

}
