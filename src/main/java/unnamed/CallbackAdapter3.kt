/*
 * Serves as the completion callback for two unrelated asynchronous operations, and reads its three
 * untyped constructor values differently for each. For an async setting result they are a call
 * forwarding preference, its fragment and a list adapter. For a database restore they are a
 * request key string, an import listener and the restored file. Each callback casts the fields to
 * the types it expects, so the caller must pass the matching set or a ClassCastException follows.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.backup.BackupManager
import com.dortatra.wcl.api.BackupAPI
import com.dortatra.wcl.api.SettingsAPI
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse
import com.dortatra.wcl.api.settings.Settings
import java.io.File
import java.util.Collections

class CallbackAdapter3(@JvmField val requestKey: Any, @JvmField val callback: Any, @JvmField val dbFile: Any)
    : BackupAPI.RestoreCompleteCallback,
    SettingsAPI.SetAsyncSettingCallback {
    override fun onAsyncSettingSet(setting: Settings.SettingId, response: AsyncSettingActionResponse) {
        val callForwardingPreference = requestKey as CallForwardingPreference
        UiLog.debug(
            callForwardingPreference.owner.tag,
            "setCallForwardingEnabled.onStateChanged.setValue",
            "onStateChanged. AsyncToggleSettingAction | " + callForwardingPreference.key +
                " |  onAsyncSettingSet " + response.getResult()
        )
        // When handleResult returns false, the adapter is told all its data changed, which rebinds
        // every visible row.
        if (!callForwardingPreference.handleResult(
                response.getResult(), callback as ResultForwardingFragment
            )
        ) {
            (dbFile as RecyclerView.Adapter<*>).notifyDataSetChanged()
        }
    }

    override fun onRestoreComplete(result: Int) {
        val requestKey: String = this.requestKey as String
        val callback = this.callback as DbImportListener
        val dbFile = this.dbFile as File

        UiLog.debug("BackupManager", "startInitialRestore.restoreStart",
            "Import db finished with status: $result")
        // Only the request keyed "BackupManager" records a failed initial import, storing 2 under
        // the preference; a result of 0 leaves it untouched.
        if(("BackupManager" == requestKey) &&
            (result != 0)
        ) {
            val instance = PreferencesManager.getInstance(true)
            instance.putInt("preferences_backup_initial_import", 2)
        }
        // Resets the current operation's counters to zero and keeps its package name.
        BackupManager.currentOperation = OperationInfo(
                0L, 0, BackupManager.currentOperation.pckgName)
        BackupManager.sendBroadcastWithCode(100)
        BackupManager.sendLoadChatBroadcast("")
        val lock = BackupManager.mLock
        // notify() requires the monitor of mLock to be held, or it throws
        // IllegalMonitorStateException; it wakes one thread waiting on that lock.
        synchronized(lock) {
            (lock as java.lang.Object).notify()
        }
        val singletonList: List<File> =
        Collections.singletonList(
                dbFile)
        // Maps the restore status to a result code: for example 7 becomes FAILED, and an unlisted
        // value such as 9 becomes SUCCESS. The listener then gets one-element lists that pair the
        // file with that code.
        val singletonList2: List<Pair<Int, String>> = Collections.singletonList(
                when (result) {
                    0 ->
                    {
                        ResultCodes.SUCCESS
                    }
                    1,
                    7 -> {
                        ResultCodes.FAILED
                    }
                    2 -> {
                        ResultCodes.IO_ERROR
                    }
                    3 -> {
                        ResultCodes.INVALID_DATA
                    }
                    4 -> {
                        ResultCodes.CRYPTO_ERROR
                    }
                    5 -> {
                        ResultCodes.FILE_EXISTS
                    }
                    6 -> {
                        ResultCodes.PASSWORD_CANCELLED
                    }
                    else -> {
                        ResultCodes.SUCCESS
                    }
                })
        callback.onDbImportFinished(requestKey, singletonList, singletonList2)
    }
}
