package unnamed

import android.content.Intent
import android.net.Uri
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.api.receiver.BackupRestoreReceiver
import com.dortatra.wcl.api.backup.BackupConfig
import com.dortatra.wcl.api.backup.BackupEstimates

/**
 * Runnable that checks the selected conversations against all threads and starts the backup.
 */
class RestoreSelectionTask(
    private val receiver: BackupRestoreReceiver,
    private val allThreads: ArrayList<String>,
    private val remoteThreadsIds: List<String>,
    private val token: Uri?,
    private val pckgName: String,
    private val config: BackupConfig,
    private val mode: Int,
    private val info: BackupEstimates,
    private val intent: Intent
) : Runnable {

    override fun run() {
        // When every remote id is a known thread, the backup starts without narrowing the config's
        // conversation list.
        if (allThreads.containsAll(remoteThreadsIds)) {

            val key = receiver.localBackupCreated

            // Send response to the remaining partial error.
            val remainingErrorIntent = Intent(BackupIntentConstants.responseExportAction)
            // The uri is only attached when a token is present; the extra flag is sent either way.
            token?.let {
                ExternalBackupIntentHelper.attachUri(
                    remainingErrorIntent,
                    BackupIntentConstants.extraUriExportFile,
                    it,
                    pckgName,
                    key
                )
            }
            remainingErrorIntent.putExtra(BackupIntentConstants.extraResponseStatus, true)
            BackupRestoreReceiver.sendReceiverIntent(receiver, remainingErrorIntent, pckgName)

            // Start the backup operation.
            BackupManager.startBackup(token, config, mode, info, pckgName, true)
        } else {
            // The first remote id that matches a known thread triggers one backup using the whole
            // intersection, then the loop exits.
            for (selectedId in remoteThreadsIds) {
                // Check if the id is one of the known threads.
                val matchId = allThreads.firstOrNull { it.contentEquals(selectedId) }

                matchId?.run {
                    // Create a list from all thread ids.
                    val mCollection = allThreads.toMutableList()

                    // Get the intersection of the two lists.
                    mCollection.retainAll(remoteThreadsIds)

                    // Put the selected ids in the backup BackupConfig object.
                    config.setConversationIds(mCollection)

                    // Notify the receiver.
                    BackupRestoreReceiver.sendReceiverIntent(
                        receiver,
                        ExternalBackupIntentHelper.buildShareIntent(intent, ResultCodes.MATCH_FOUND),
                        pckgName
                    )

                    // Start the backup operation.
                    BackupManager.startBackup(
                            token,
                            config,
                            mode,
                            info,
                            pckgName,
                            true
                    )

                    // Returning here skips the reset of exportActive below, so that reset only
                    // happens when no id matched.
                    return
                }
            }
            // Reset variable
            BackupRestoreReceiver.exportActive = false

            // Notify the receiver.
            BackupRestoreReceiver.sendReceiverIntent(
                receiver,
                ExternalBackupIntentHelper.buildShareIntent(intent, BackupErrorCodes.INVALID_ROOM_LIST),
                pckgName
            )
        }
    }
}
