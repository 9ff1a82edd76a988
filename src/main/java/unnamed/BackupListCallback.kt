/*
 * Receives the result of a request for the server's backup list and turns it into ServerBackup
 * entries for a BackupCallback. It can also act as a backup listener that starts a new backup from
 * a settings fragment once backups succeed. Successful responses are mapped and passed on, and
 * cancelled calls are reported as cancelled. Other HTTP errors and transport failures go to the
 * ServerManager's handlers.
 */
package unnamed

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.ServerBackup
import com.dortatra.wcl.COMLibApp

/**
 * Each constructor fills only its own pair of fields: onBackupSuccess needs fragment and
 * backupType, while onResponse and onFailure need fetcher and callback, so an instance serves only
 * one of these roles.
 */
class BackupListCallback : BackupActionListener, Callback<List<BackupData>>
{
    private lateinit var fragment: BackupSettingsFragment
    private var backupType: Int = 0
    lateinit var fetcher: ServerManager
    lateinit var callback: BackupCallback

    constructor(fragment: BackupSettingsFragment,
                backupType: Int,
                tag: String) : super(tag) {
        this.fragment = fragment
        this.backupType = backupType
    }

    // Events of the list request are logged under the server manager's tag.
    constructor(fetcher: ServerManager, callback: BackupCallback) : super(fetcher.tag) {
        this.fetcher = fetcher
        this.callback = callback
    }

    override fun onBackupSuccess(backups: List<Backup>) {
        super.onBackupSuccess(backups)
        fragment.startBackupWithDefaults(backupType, fragment.passcode, true)
    }

    override fun onResponse(call: Call<List<BackupData>>, response: Response<List<BackupData>>) {
        val request = response.raw()
        if (request.isSuccessful) {
            UiLog.debug(
                fetcher.tag, "fetchBackupList.execute.onResponse",
                "Get back list | status=success"
            )
            var backups: MutableList<ServerBackup> = mutableListOf()
            // Each date string is parsed as a Long twice, once for the formatted time and once as
            // the raw value, and a missing until becomes an empty string.
            for (serverBackup in response.body() as List<BackupData>) {
                backups.add(
                    ServerBackup(
                        serverBackup.id,
                        BackupConstants.formatBackupTime(COMLibApp.getContext(), serverBackup.date.toLong()),
                        serverBackup.size,
                        serverBackup.date.toLong(),
                        serverBackup.until ?: "",
                        null
                    )
                )
            }
            callback.onBackupSuccess(backups)
        } else {
            UiLog.error(
                fetcher.tag, "fetchBackupList.execute.onResponse",
                "Get back list | cancelled=" + call.isCanceled + " | reasonCode=" + request.code + " | reasonMessage=" + request.message
            )

            // A cancelled call is reported as cancelled rather than passed to HTTP error handling.
            if (call.isCanceled) {
                callback.onBackupCancelled()
            } else {
                fetcher.handleHttpError(callback,
                    response.errorBody()!!.string(),
                    request.code
                )
            }
        }
    }

    override fun onFailure(call: Call<List<BackupData>>, t: Throwable) {
        LogHelper.error(
            DebugStrings.stackTraceToString(t),
            "Get back list | status=failure | reason=",
            fetcher.tag,
            "fetchBackupList.execute.onFailure"
        )
        fetcher.handleConnectionError(callback, t)
    }
}
