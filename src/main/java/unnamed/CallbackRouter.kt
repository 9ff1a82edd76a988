/*
 * Routes three unrelated library callbacks, each of which casts the untyped owner and extra fields
 * to the types that callback expects. A broadcast entries list becomes a revoked-message loading
 * task, which is submitted on a strand named after the handler. A restore status closes the owner
 * descriptor, may reload chats, and is mapped to a result code pair for the backup manager. Stored
 * shared-module data becomes the manager's current session and fires an optional start callback.
 * Owner and extra must match the callback that fires, or the casts throw ClassCastException.
 */
package unnamed

import android.os.ParcelFileDescriptor
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.BackupAPI
import com.dortatra.wcl.api.BroadcastAPI
import com.dortatra.wcl.api.EnrichedCallingAPI
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData

class CallbackRouter constructor(val owner: Any?, val extra: Any?) : BackupAPI.RestoreCompleteCallback,
        BroadcastAPI.LoadEntriesListCallback, EnrichedCallingAPI.SharedModuleDataStoredCallback {
    override fun onEntriesList(entriesList: BroadcastAPI.EntriesList) {
        val handler = owner as BroadcastChatRevokeHandler
        val loadRevokedList = WmcTask.TaskBuilder("BroadcastChatRevokeHandler" + ".loadRevokedMessagesForUri.1")
        loadRevokedList.priority = 6
        val strandCache = Strand.cache
        loadRevokedList.strand = Strand.StrandFactory.getOrCreate("BroadcastChatRevokeHandler")
        loadRevokedList.constraint = RevokeTaskConstraint(handler)
        loadRevokedList.runnable = LoadRevokedMessagesTask(handler, entriesList, extra as URI?)
        SettingAction.submitTask(loadRevokedList)
    }

    override fun onRestoreComplete(status: Int) {
        val backup: Backup = extra as LocalBackup
        UiLog.debug("BackupManager",
                "doRestore.doInBackground.restoreStart",
                "Restore finished with status: $status")
        AppUtils.closeQuietly(owner as ParcelFileDescriptor?)

        // Chats are reloaded for every status except 6 through 9. For example, status 2 reloads
        // and then maps to GENERIC_ERROR, while 6 skips the reload but maps to the same code.
        if (status != 6
                && status != 7
                && status != 8
                && status != 9) {
            BackupManager.reloadChats()
        }

        val restoreType: Pair<Int, String> = when (status) {
            0 -> {
                ResultCodes.SUCCESS
            }
            1 -> {
                ResultCodes.CANCELLED
            }
            2, 6, 8 -> {
                ResultCodes.GENERIC_ERROR
            }
            3 -> {
                ResultCodes.NO_SPACE
            }
            4 -> {
                ResultCodes.NEW_PASSCODE
            }
            5 -> {
                ResultCodes.INCOMPLETE
            }
            7 -> {
                ResultCodes.LOGIN_MISMATCH
            }
            9, 10 -> {
                ResultCodes.DAMAGED_PACKAGE
            }
            else -> {
                ResultCodes.SUCCESS
            }
        }
        BackupManager.onRestoreFinished(backup, backup.trigger, restoreType)
    }

    override fun onSharedModuleDataStored(data: EnrichedCallingSharedModuleData?) {
        val manager = owner as SharedMapLocationCallback
        UiLog.debug("SharedSketchAndMapManager",
                "startSharedMapSession.onCurrentLocationUpdated.startSharedMap",
                DebugStrings.enrichedCallingDataToString(data))
        manager.manager.currentSession = data

        (extra as SharedSessionStartedCallback?)?.apply {
            perform()
        }
    }
}
