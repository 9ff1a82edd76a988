/*
 * Runs one restore of a local backup when invoked. It opens the backup for reading, attaches the
 * descriptor, name and progress callbacks to the RestoreConfig, marks the backup in use, records
 * the operation in BackupManager and tells restore callbacks it started. It then calls
 * restoreStart and saves the restore data to preferences as JSON. Restore callbacks hear of the
 * start before restoreStart, and are asked for info only after the data is saved.
 */
package unnamed

import com.google.gson.GsonBuilder
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.BackupAPI
import com.dortatra.wcl.api.backup.RestoreConfig
import com.dortatra.wcl.api.backup.RestoreInfo
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref

/**
 * Starts restoring [backup] with the given [config] and [info].
 */
class RestoreBackupAction(
    val backup: LocalBackup,
    val config: RestoreConfig,
    val info: RestoreInfo,
    val entriesProgress: Boolean,
    val mode: Int
) : () -> Unit {

    override fun invoke() {
        val fd: ParcelFileDescriptor? =
            ContentResolverWrapper.openFileDescriptorSafely(backup.uri, "r")
        // Without a descriptor the restore ends here with RESTORE_FILE_ERROR, before the backup is
        // marked in use or any callback is set.
        if (fd == null) {
            // notify user restore failed
            UiLog.error("BackupManager", "doRestore.doInBackground", "Failed to obtain file descriptor from uri: " + backup.uri)
            BackupManager.onRestoreFinished(
                backup,
                backup.trigger,
                ResultCodes.RESTORE_FILE_ERROR
            )
            return
        }

        val config: RestoreConfig = this.config
        config.setBackupFileFd(fd.fd)
        config.setPathBackupFile(backup.name)

        val info: RestoreInfo = this.info

        val totalSize: Long = BackupThreadInfoMapper.estimateRestoreSize(
            COMLibApp.getContext(),
            info,
            backup.uri
        )
        // These Ref holders live in RestoreProgressCallback, so the values it writes carry over
        // from one progress call to the next.
        val progressTitle = Ref.ObjectRef<String>().apply { element = "" }
        val messagesProcessed = Ref.LongRef()
        val progressType = Ref.IntRef()
        val lastProgress = Ref.LongRef()
        val dataExtras = LinkedHashMap<String, Long>()
        config.setProgressCb(
            RestoreProgressCallback(
                info,
                progressTitle,
                progressType,
                messagesProcessed,
                totalSize,
                dataExtras,
                lastProgress
            )
        )
        if (entriesProgress) {
            UiLog.debug("BackupManager", "doRestore.doInBackground", "Restore progress type: entries")
            // An empty id list means all chats: with 12 threads in info the total is 12, while 3
            // selected ids give 3.
            val totalEntries = if (config.getConversationIds().isEmpty()) {
                // restoring all chats
                info.threads().size
            } else {
                config.getConversationIds().size
            }

            val entryTitle = Ref.ObjectRef<String?>().apply { element = "" }
            val entriesDone = Ref.IntRef()
            val entriesData = LinkedHashMap<String, Long>()
            config.setProgressEntriesCb(
                BackupProgressCallback(
                    entriesData,
                    entryTitle,
                    entriesDone,
                    totalEntries
                )
            )
        }

        backup.inUse = true

        // notify listeners restore operation is in progress
        val source: Int = backup.source
        val trigger: String = backup.trigger
        val path: String = backup.uri.toString()
        val operationInfo = OperationInfo(
            2L,
            source,
            trigger,
            path
        )
        BackupManager.currentOperation = operationInfo
        for (l in BackupManager.restoreCallbacks) {
            l.onRestoreStarted(backup, info)
        }

        // The open descriptor goes to CallbackRouter below and is not closed in this method.
        val api: BackupAPI = BackupManager.getBackupApi()

        // execute restore command
        val callback = CallbackRouter(fd, backup)
        // The original MSISDN comes from the backup_owner entry of the external dictionary; when
        // that entry is absent the restore still starts, with an empty string and a warning.
        var originalMsisdn = ""
        val externalDict = info.externalDict()
        val owner = externalDict["backup_owner"] as String?
        if (owner != null) {
            UiLog.debug("BackupUtils", "getRestoreInfoOriginalMSISDN", "originalMSISDN=$owner")
            originalMsisdn = owner
        } else {
            UiLog.warn("BackupUtils", "getRestoreInfoOriginalMSISDN", "Invalid MSISDN! ExternalDict=$externalDict")
        }
        api.restoreStart(callback, config, BackupManager.createRestoreProcessData(originalMsisdn))

        // save the ongoing restore data
        val restoreData = RestoreData(
            backup.uri,
            config,
            info,
            backup,
            backup.trigger,
            entriesProgress,
            mode
        )
        // The data is saved only after restoreStart; a serialization failure is reported and does
        // not stop the restore or the final notification.
        try {
            val builder = GsonBuilder()
            // Uri fields of RestoreData are written by UriTypeAdapter.
            builder.registerTypeAdapter(Uri::class.java, UriTypeAdapter())
            val strSpec = builder.create().toJson(restoreData)
            PreferencesManager.getInstance(true).putString("preferences_ongoing_restore_data", strSpec)
        } catch (t: Exception) {
            UiLog.reportAssertException(RuntimeException(t))
        }

        // notify restore callbacks
        for (l in BackupManager.restoreCallbacks) {
            l.onRestoreInfoRequested()
        }
    }
}
