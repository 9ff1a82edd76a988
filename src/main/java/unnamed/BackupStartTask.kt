/*
 * Starts a backup when invoked. It picks the target Uri, wires progress callbacks into the
 * BackupConfig, creates the output file through the first UriHandler that accepts the Uri and
 * opens it for writing. If either step fails, it deletes the local backup and reports a result
 * code through BackupManager.onBackupFinished, and backupStart is not called. On success it passes
 * the file descriptor to the config, tells every registered callback about the config and stores
 * the ongoing backup as JSON in preferences. It then starts the backup with a
 * BackupCompleteHandler and announces the export Uri.
 */
package unnamed

import com.google.gson.GsonBuilder
import android.net.Uri
import android.os.ParcelFileDescriptor

import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.backup.BackupConfig
import com.dortatra.wcl.api.backup.BackupEstimates

import kotlin.jvm.internal.Ref

internal class BackupStartTask(
    private val backupType: Int,
    private val identifier: Int,
    private val uri: Uri?,
    private val backupConfig: BackupConfig,
    private val estimates: BackupEstimates,
    private val backupDesc: String,
    private val isEntryType: Boolean
) : Function0<Unit> {

    override fun invoke() {
        // Without an explicit Uri, the default location for this backupType is used.
        var tmpUri = uri
        if (tmpUri == null) {
            tmpUri = BackupConstants.getBackupUri(backupType)
        }

        // When backupType is 2, the shareable backup at the target Uri is deleted before a new one
        // is written.
        if (backupType == 2) {
            BackupShareableFileDeleter.deleteShareableBackup(tmpUri)
        }

        val localBackup = LocalBackup(tmpUri, false, backupDesc)
        if (isEntryType) {
            UiLog.debug("BackupManager", "doBackup.doInBackground", "Backup progress type: entries")
            // The entry count is the number of listed conversation ids, or the estimated thread
            // count when that list is empty. For example, no ids and 12 estimated threads give 12,
            // while 3 ids give 3.
            val backupEntries = if (backupConfig.getConversationIds().isEmpty())
                estimates.numThreads()
            else
                backupConfig.getConversationIds().size
            backupConfig.setProgressEntriesCb(
                BackupEntriesProgressCallback(
                    ArrayList(),
                    localBackup.source,
                    backupEntries
                )
            )
        } else {
            UiLog.debug("BackupManager", "doBackup.doInBackground", "Backup progress type: bytes")
        }

        val expectedSize = estimates.expectedBackupSize()
        val expectedNumThreads = estimates.numThreads()
        // These Ref holders and the map are mutable state handed to BackupProgressCallback, which
        // can update them across its calls.
        val handledNabs = Ref.IntRef()
        val currentMessageKey = Ref.ObjectRef<String>()
        currentMessageKey.element = ""
        val localLastPercent = Ref.LongRef()
        val backupParams = LinkedHashMap<String, Long>()

        // backup config progress listener
        backupConfig.setProgressCb(
            BackupProgressCallback(
                backupParams,
                localLastPercent,
                currentMessageKey,
                handledNabs,
                expectedSize,
                backupType
            )
        )

        // The external dictionary carries the owner's phone number and the operator account
        // pattern from remote config, which falls back to the given default.
        backupConfig.getExternalDict().put("backup_owner", AppUtils.getMyPhoneNumber())
        backupConfig.getExternalDict().put(
            "operator_account_regex",
            RemoteConfig.instance.getString("/application/serviceproviderext/operatoraccount/regex", "")
        )

        val context = COMLibApp.getContext()
        var handledLocalBackup = false
        // Only the first handler whose canHandle accepts the Uri creates the file. With no
        // handler, an assert exception is reported and handledLocalBackup stays false, which leads
        // to the failure branch below.
        val uriHandler = UriHandlers.handlers.firstOrNull { it.canHandle(context, tmpUri) }
        if (uriHandler == null) {
            UiLog.reportAssertException(IllegalStateException("No handler found for uri: $tmpUri"))
        } else {
            handledLocalBackup = uriHandler.createFile(tmpUri)
        }

        var fileDescriptor: ParcelFileDescriptor? = null

        if (!handledLocalBackup) {
            UiLog.error("BackupManager", "doBackup.doInBackground", "Failed to create file: $tmpUri")

            BackupConstants.deleteLocalBackup(tmpUri)
            // This branch reports Uri.EMPTY, while the descriptor failure below reports
            // localBackup.uri.
            BackupManager.onBackupFinished(
                ResultCodes.CREATE_FILE_FAILED,
                Uri.EMPTY,
                backupDesc,
                backupType
            )
        } else {
            //opening file to obtain file descriptor
            fileDescriptor = ContentResolverWrapper.openFileDescriptorSafely(tmpUri, "w")
            if (fileDescriptor == null) {
                UiLog.error(
                    "BackupManager",
                    "doBackup.doInBackground",
                    "Failed to obtain file descriptor from uri: $tmpUri"
                )
                //delete uri from disk
                BackupConstants.deleteLocalBackup(tmpUri)
                BackupManager.onBackupFinished(
                    ResultCodes.FILE_DESCRIPTOR_FAILED,
                    localBackup.uri,
                    backupDesc,
                    backupType
                )
            } else {
                //if file descriptor obtained -> start backup
                backupConfig.setBackupFileFd(fileDescriptor!!.getFd())

                UiLog.debug(
                    "BackupManager",
                    "doBackup.doInBackground",
                    "ExternalDict=" + backupConfig.getExternalDict()
                )
                // Callbacks see the config with its file descriptor and external dictionary
                // already set, before the backup is started.
                BackupManager.backupCallbacks.forEach { backupClientCallback ->
                    backupClientCallback.onBackupConfigChanged(backupConfig, localBackup)
                }

                // save the ongoing backup data
                val backupData = BackupData(
                    source = backupType,
                    id = identifier.toString(),
                    uri = tmpUri,
                    config = backupConfig,
                    estimates = estimates,
                    trigger = backupDesc,
                    progressEntries = isEntryType,
                    date = "", size = 0, until = null
                )
                // Gson needs the registered UriTypeAdapter to write the Uri field. The JSON is
                // stored before backupStart, so the ongoing backup is already recorded when it
                // begins.
                val jsonBuilder = GsonBuilder()
                jsonBuilder.registerTypeAdapter(Uri::class.java, UriTypeAdapter())
                val json = jsonBuilder.create().toJson(backupData)
                PreferencesManager.getInstance(true).putString(
                    "preferences_ongoing_backup_data",
                    json
                )
                BackupManager.getBackupApi().backupStart(
                    BackupCompleteHandler(
                        fileDescriptor,
                        localBackup,
                        tmpUri,
                        backupType,
                        backupDesc,
                        estimates
                    ),
                    backupConfig
                )
                // The export Uri is announced only after backupStart has been called.
                BackupManager.backupCallbacks.forEach { backupClientCallback ->
                    backupClientCallback.onExportUriReady(tmpUri)
                }
            }
        }
    }
}
