/*
 * Receives messaging-API callbacks. File transfer changes are logged and handed to
 * FileTransferManager as a RestoreTask, location callbacks are ignored, and a settings reset
 * clears the stored favourite stickers.
 */
package unnamed

import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.Location
import com.dortatra.wcl.api.ConversationAPI

/**
 * This class listens to events from the Wit API.
 */
public class FileTransferEventListener : ConversationAPI.EventFileTransferChangedCallback,
    ConversationAPI.LocationCallback,
    ChatbotSettingsListener {

  /* ************************************************************************************************
   *                                               API EVENTS
   * ***********************************************************************************************/

  /** The API has notified a file transfer state change. */
  override fun onEventFileTransferChanged(transferInfo: FileTransferInfo) {
    UiLog.debug(TAG,
        "subscribeNotifications.subscribeFileTransferChangedEvent",
        DebugStrings.fileTransferInfoToString(transferInfo))
    // The key combines the tag, the method name and the transfer id, so events for one transfer
    // share a key in executeOnStrand while different transfers get different keys.
    val key = TAG + "onEventFileTransferChanged." + transferInfo.id
    FileTransferManager.executeOnStrand(
        RestoreTask(transferInfo, 2),
        key
    )
  }

  override fun onLocation(startInfo: Location) {}

  /** Removes the stored favourite stickers. */
  override fun onSettingsReset() {
    // Removes only this one preference key; other preferences stay.
    PreferencesManager.getInstance(false).remove("quick_share_favourite_stickers")
  }

  companion object {
    private const val TAG = "FileTransferManager"
  }
}
