/*
 * Coordinates backup search and transfer across a local provider and, when server backup is
 * available, a server provider; otherwise a no-op handler takes the server's place. Providers
 * report searches through onSearchCompleted, which counts completions under mLock and hands the
 * gathered files and result codes to the callback once every entry in searchTypes has reported.
 * download and upload dispatch on an integer: 1 persists the pending action in preferences and
 * runs a task on the server manager's executor; 0 or 2 report success at once; any other value
 * returns without calling the callback.
 */
package unnamed

import com.google.gson.Gson
import android.text.TextUtils
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.lanretix.android.cmail.backup.entities.ServerBackup

class BackupProvidersFacade {
    var searchFlag: Boolean = false
    /**
     * This is only incremented here and compared with searchTypes.size, so it has to start from
     * zero for each search to reach the full-search branch.
     */
    var completedSearches: Int = 0
    var callback: BackupSearchCallback? = null
    val TAG: String = "BackupFacade"
    val mLock: Any = Any()
    /**
     * Source 1 downloads and type 1 uploads need a ServerManager in this list; with
     * NoOpCallbackHandler in its place, filterIsInstance finds none and [0] throws
     * IndexOutOfBoundsException.
     */
    val providers: ArrayList<ActionCallbacks> = arrayListOf<ActionCallbacks>(
        LocalBackupManager(),
        if (ServiceFeatures.isServerBackupAvailable()) ServerManager(BackupApiClient()) else NoOpCallbackHandler()
    )
    val searchResultCodes: ArrayList<Pair<Int, String>> = ArrayList<Pair<Int, String>>()
    var searchTypes: List<Int> = emptyList()

    companion object {
        // Lives in the companion, so all facade instances share it; this code only adds to it, and
        // each callback gets the whole accumulated list.
        @JvmField
        val foundFiles: ArrayList<Backup> = ArrayList<Backup>()

        @JvmStatic
        fun onSearchCompleted(manager: BackupProvidersFacade, files: List<Backup>, result: Pair<Int, String>) {
            synchronized(manager.mLock) {
                manager.completedSearches = manager.completedSearches + 1
                foundFiles.addAll(files)
                manager.searchResultCodes.add(result)
                // Example: with two search types, the first completion makes the count 1 and only
                // logs; the second makes it 2, which fires the callback. The log shows only this
                // batch's file count.
                if (manager.completedSearches != manager.searchTypes.size) {
                    UiLog.debug(manager.TAG, "onSearchCompleted.synchronized",
                        "Partial search! ${files.size} backup files found! Code=${result}")
                } else {
                    val hasValidCallback = manager.callback != null
                    UiLog.debug(manager.TAG, "onSearchCompleted.synchronized",
                        "Full search! ${files.size} backup files found! Code=${result}, hasValidCallback=${hasValidCallback}")
                    if (hasValidCallback) {
                        manager.callback!!.onBackupSearchFinished(manager.searchFlag, manager.searchTypes, foundFiles, manager.searchResultCodes)
                    }
                }
            }
        }
    }

    fun download(backup: Backup, callback: BackupCallback) {
        val source = backup.source
        if (source != 0) {
            if (source == 1) {
                val manager = providers.filterIsInstance<ServerManager>()[0]
                val actionData = BackupActionData("download_action", (backup as ServerBackup).serverId, backup.trigger)
                // A missing entry defaults to an empty string, which gives a fresh
                // BackupActionData below.
                val ongoingDownload = PreferencesManager.getInstance(true).getString("preferences_ongoing_download_data", "")
                val data: BackupActionData = if (TextUtils.isEmpty(ongoingDownload)) {
                    BackupActionData()
                } else {
                    Gson().fromJson(ongoingDownload, BackupActionData::class.java) as BackupActionData
                }
                // The new download record is stored only when no saved record holds a resource, so
                // a recorded download in progress is not overwritten.
                if (!data.hasResource()) {
                    val json = Gson().toJson(actionData)
                    PreferencesManager.getInstance(true).putString("preferences_ongoing_download_data", json)
                }
                // The transfer runs on the server manager's executor, so download returns before
                // the callback is called.
                manager.executor.execute(BackupTransferTask(callback, manager, actionData, backup))
                return
            }
            // Source 0 and source 2 both fall through to the local path below.
            if (source != 2) {
                return
            }
        }
        providers.filterIsInstance<LocalBackupManager>()[0]
        // The local path reports success synchronously, with a one-element list holding the given
        // backup.
        callback.onBackupSuccess(listOf(backup))
    }

    fun upload(backup: LocalBackup, type: Int, callback: BackupUploadCallback) {
        if (type != 0) {
            if (type == 1) {
                val manager = providers.filterIsInstance<ServerManager>()[0]
                val uri = backup.uri.toString()
                val trigger = backup.trigger
                val actionData = BackupActionData("upload_action", uri, trigger)
                val json = Gson().toJson(actionData)
                // Unlike download, upload always overwrites the stored ongoing-upload record.
                PreferencesManager.getInstance(true).putString("preferences_ongoing_upload_data", json)
                manager.executor.execute(BackupUploadTask(manager, callback, 1, backup))
                return
            }
            if (type != 2) {
                return
            }
        }
        providers.filterIsInstance<LocalBackupManager>()[0]
        callback.onBackupSuccess(listOf(backup))
    }
}
