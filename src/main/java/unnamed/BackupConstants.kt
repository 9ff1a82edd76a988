/*
 * Gathers backup and restore helpers in the companion object of an abstract class, so callers
 * reach them without an instance. It holds action names, lazily parsed database and preference
 * name lists, builders for backup and restore configs, file naming and file Uri creation, lookups
 * in BackupManager.backups, and three dialogs. getBackupUri picks a name and hands it to
 * createBackupFileUri, which falls back on createBackupFileName when given null.
 * createDefaultRestoreConfig fixes most flags and delegates to newRestoreConfig.
 * getOngoingDownloadUri and getOngoingServerBackup both read the same JSON preference, so whatever
 * writes "preferences_ongoing_download_data" feeds both.
 */
package unnamed

import com.google.gson.Gson
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Base64
import androidx.annotation.UiThread
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.ServerBackup
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.MediaType
import com.dortatra.wcl.api.backup.BackupConfig
import com.dortatra.wcl.api.backup.RestoreConfig
import java.io.File
import java.sql.Date
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

abstract class BackupConstants {
    companion object utils {
        /**
         * Built when the companion is first loaded, from the package name of COMLibApp's context,
         * so that context must already be available by then; package p gives
         * "p.action.IMPORT_DB_SYNC".
         */
        @JvmField
        val IMPORT_DB_SYNC_ACTION: String = COMLibApp.getContext().packageName + ".action.IMPORT_DB_SYNC"
        @JvmField
        val IMPORT_DB_PROGRESS_EXTRA: String = COMLibApp.getContext().packageName + ".extra.IMPORT_DB_PROGRESS"
        @JvmField
        val DEFAULT_BACKUP_NAME = "PlusMessage.backup"

        /**
         * The field holds a Lazy, not the array: callers read .value (getValue() from Java), and
         * the split with its debug log runs only on the first read.
         */
        @JvmField
        val databaseNames = lazy {
            parseDbNames("SMS.db|SMS_CLASS_ZERO.db")
        }

        @JvmField
        val preferencesNames = lazy {
            parseDbNames("com.lanretix.android.cmail_preferences")
        }

        /**
         * These source-only annotations mark Int parameters such as the one of getBackupUri and
         * are kept only in source.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class BackupSourceDef

        @Retention(AnnotationRetention.SOURCE)
        annotation class ConfigKeyDef

        @Retention(AnnotationRetention.SOURCE)
        annotation class BackupStateDef

        /**
         * @param rawAppConfig          - db name in array format, delimited by '|' [SMS.db|SMS_CLASS_ZERO.db]
         */
        fun parseDbNames(rawAppConfig: String): Array<String> {
            // Splits on the literal pipe, escaped because split takes a regex here, and drops
            // trailing empty entries only: "SMS.db|SMS_CLASS_ZERO.db" gives two names, "a||b|"
            // gives ["a", "", "b"], and "" gives an empty array.
            val configDatabasesString = rawAppConfig.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            UiLog.debug("BackupUtils", "parseDBsNamesFromAppConfig", "configDatabasesString=$rawAppConfig, databasesArray=${configDatabasesString.contentToString()}")

            return configDatabasesString
        }

        /**
         * True while the "backup found" information is still owed to the user (the preference is
         * 1 until the found backups were shown or the search ended; -1 afterwards, 0 when unset).
         */
        fun isBackUpFoundInfoDialogToShow(): Boolean =
            PreferencesManager.getDefault().getInt("preferences_backup_found_info_to_shown", 0) == 1

        /**
         * Returns at once; the deletion runs later as a task on the strand fetched or created
         * under the name "BackupUtils" and submitted through SettingAction, so callers can't rely
         * on the file being gone on return.
         */
        fun deleteLocalBackup(uri: Uri) {
            WmcTask.TaskBuilder("BackupUtils.deleteLocalBackup").also { task ->
                task.strand = Strand.StrandFactory.getOrCreate("BackupUtils")
                task.runnable = Runnable {
                    AppUtils.deleteUri(AppUtils.getAppContext(), uri)
                }

                SettingAction.submitTask(task)
            }
        }

        fun createBackupFileName(): String {
            val me = AppUtils.getMyPhoneNumber()

            // Encodes "<number>_<millis>", or the millis alone when no own number is known, in
            // Base64 without line breaks; with no number at millis 1000 this gives "MTAwMA==", so
            // the name is "PlusMessage_MTAwMA==.backup", padding included.
            val randomString = Base64.encodeToString((if (me.isNullOrEmpty()) System.currentTimeMillis().toString() else "${me}_${System.currentTimeMillis()}")
                    .toByteArray(), Base64.NO_WRAP)

            return "PlusMessage_$randomString.backup"
        }

        fun getLocalBackupById(source: Int): Backup {
            // Takes the last entry with this source and type 0; last throws NoSuchElementException
            // when none matches, so the caller must know such a local backup exists.
            return BackupManager.backups.last {
                it.source == source && it.type == 0
            }
        }

        fun formatBackupTime(context: Context, timestamp: Long): String {
            // Wraps the epoch millis in java.sql.Date, a java.util.Date subclass, for
            // DateFormatter.
            return DateFormatter.getSimpleFormattedDateAndTime(context, Date(timestamp))
        }

        fun resolveBackupAction(intent: Intent): String {
            // When any permission in backupActionPermission is missing, backupDataPermissionDup is
            // returned whatever the action; otherwise the four response actions map to
            // backupDataPermission and every other action, a null action included, to
            // backupActionPermission.
            val validPermissions = PermissionUtils.areAllPermissionsGranted(BackupIntentConstants.backupActionPermission)

            return if (!validPermissions) {
                return BackupIntentConstants.backupDataPermissionDup
            } else when (intent.action) {
                BackupIntentConstants.responseStartActivityAction,
                BackupIntentConstants.responseRoomListAction,
                BackupIntentConstants.responseExportAction,
                BackupIntentConstants.responseRestoreAction -> BackupIntentConstants.backupDataPermission
                else -> BackupIntentConstants.backupActionPermission
            }
        }

        fun getOngoingDownloadUri(): Uri? {
            val preferences = PreferencesManager.getInstance(true)

            // Same key as getOngoingServerBackup; a missing or empty value yields a default
            // BackupActionData, and an empty download resource then yields null rather than an
            // empty Uri.
            val jsonData = preferences.getString("preferences_ongoing_download_data", "")

            val backupData: BackupActionData = if (TextUtils.isEmpty(jsonData)) {
                BackupActionData()
            } else {
                Gson().fromJson(jsonData, BackupActionData::class.java)
            }

            val uriString = backupData.getDownloadResource()

            return if (uriString.isEmpty()) {
                null
            } else {
                Uri.parse(uriString)
            }
        }

        fun getOngoingServerBackup(): ServerBackup? {
            val preferences = PreferencesManager.getInstance(true)

            val jsonData = preferences.getString("preferences_ongoing_download_data", "")

            val backupData: BackupActionData = if (TextUtils.isEmpty(jsonData)) {
                BackupActionData()
            } else {
                Gson().fromJson(jsonData, BackupActionData::class.java)
            }

            // The stored resource is compared with serverId of backups whose source is 1; the cast
            // relies on each such entry being a ServerBackup, the first match wins, and null comes
            // back when none matches.
            val serverId = backupData.getResource()

            return if (serverId.isEmpty()) {
                null
            } else {
                BackupManager.backups.firstOrNull {
                    it.source == 1 && serverId.contentEquals((it as ServerBackup).serverId)
                } as ServerBackup?
            }
        }

        fun isOnInternalStorage(context: Context, uri: Uri): Boolean {
            val path = UriHandlers.getFilePath(context, uri)

            // Resolves the Uri to a path and asks the platform whether the volume holding it is
            // removable; a path on no known storage volume makes that platform call throw
            // IllegalArgumentException.
            return !Environment.isExternalStorageRemovable(File(path))
        }

        fun isUnhandledResultCode(resultCode: Pair<Int, String>): Boolean {
            // The when compares whole Pairs with equals, so a code counts as handled only when
            // both its number and its text match SUCCESS, IN_PROGRESS or IGNORED.
            return when(resultCode) {
                ResultCodes.SUCCESS,
                ResultCodes.IN_PROGRESS,
                ResultCodes.IGNORED -> false
                else -> true
            }
        }

        fun canHandleExtension(fileExtension: String): Boolean {
            var typedStringMatchers: List<TypedStringMatcher> = ArrayList()

            // The filter tests whether the enum name is a substring of the pipe-joined text, so
            // BACKUP, VMG_INBOX and VMG_SENTBOX pass while VMG_DRAFTS and SERVER do not, and their
            // branches below are not reached here.
            BackupSource.values()
                    .filter { it.name in "BACKUP|VMG_INBOX|VMG_SENTBOX" }
                    .forEach {
                        val matcher: TypedStringMatcher = when(it) {
                            BackupSource.BACKUP -> BackupFileTypeMatcher()
                            BackupSource.VMG_INBOX,
                            BackupSource.VMG_SENTBOX,
                            BackupSource.VMG_DRAFTS -> VmgExtensionMatcher()
                            BackupSource.SERVER -> MbkExtensionHandler()
                        }

                        typedStringMatchers = typedStringMatchers + matcher
                    }

            // True when any collected matcher accepts the extension, false when none does.
            return typedStringMatchers.any { it.accepts(fileExtension) }
        }

        /**
         * SMS and MMS are always on and native calls always off; mask 0x18 with both arguments
         * false turns on media and blocked threads, while mask 0x08 turns on media only.
         */
        fun newBackupConfig(configMask: Int, includeMedia: Boolean, includeBlockedThreads: Boolean): BackupConfig {
            // Mask bits 0x08 and 0x10 force media and blocked threads to be included
            val withMedia = includeMedia || (configMask and 0x08) != 0
            val withBlockedThreads = includeBlockedThreads || (configMask and 0x10) != 0

            UiLog.debug("BackupUtils", "newBackupConfigInstance", "includeSMS=true, includeMMS=true, includeNativeCalls=false, includeMedia=$withMedia, includeBlockedThreads=$withBlockedThreads")

            val config = BackupConfig()

            config.setIncludeSMS(true)
            config.setIncludeMMS(true)
            config.setIncludeNativeCalls(false)
            config.setIncludeMedia(withMedia)
            config.setIncludeBlockedThreads(withBlockedThreads)

            // Two sticker media types go into the whitelist of every backup config, whatever the
            // media flag.
            config.mediaTypesWhitelist.apply {
                add(MediaType("*/*|basic-sticker"))
                add(MediaType("*/*|selfie-sticker"))
            }

            return config
        }

        /**
         * Copies each flag as given; unlike newBackupConfig it reads no mask, so callers wanting
         * mask handling go through createDefaultRestoreConfig.
         */
        fun newRestoreConfig(includeSMS: Boolean,
                             includeMMS: Boolean,
                             includeNativeCalls: Boolean,
                             includeMedia: Boolean,
                             includeBlockedThreads: Boolean): RestoreConfig {
            UiLog.debug("BackupUtils", "newRestoreConfigInstance", "includeSMS=$includeSMS, includeMMS=$includeMMS, includeNativeCalls=$includeNativeCalls, includeMedia=$includeMedia, includeBlockedThreads=$includeBlockedThreads")

            val config = RestoreConfig()

            config.setIncludeSMS(includeSMS)
            config.setIncludeMMS(includeMMS)
            config.setIncludeNativeCalls(includeNativeCalls)
            config.setIncludeMedia(includeMedia)
            config.setIncludeBlockedThreads(includeBlockedThreads)

            //Just to make sure stickers are always restored
            config.mediaTypesWhitelist.apply {
                add(MediaType("*/*|basic-sticker"))
                add(MediaType("*/*|selfie-sticker"))
            }

            return config
        }

        fun createDefaultRestoreConfig(configMask: Int,
                                       includeBlockedThreads: Boolean): RestoreConfig {

            // Only mask bit 0x10 is read here, and it forces blocked threads on; media is always
            // on, so mask 0x08 with includeBlockedThreads false gives media on and blocked threads
            // off.
            return newRestoreConfig(
                    includeSMS = true,
                    includeMMS = true,
                    includeNativeCalls = false,
                    includeMedia = true,
                    includeBlockedThreads = if ((configMask and 0x10) != 0) true else includeBlockedThreads)
        }

        fun createBackupFileUri(fileName: String?): Uri {
            val mandatoryName = !fileName.isNullOrEmpty()

            // Null gets a generated PlusMessage name, while an empty string passes through here
            // and is replaced below by "<millis>.tmp".
            var newName = fileName ?: createBackupFileName()

            val mimeType = MimeType("application/octet-stream")

            if (TextUtils.isEmpty(newName)) {
                if (mandatoryName) {
                    ConsoleLogger.reportIllegalState("Mandatory name flag is active but no name provided")
                }
                // Generate a temporary name
                newName = "${System.currentTimeMillis()}.tmp"
            }

            // The file manager registers this description and returns an id, from which the File
            // is then looked up; purpose 3 and flags 0 are passed as they stand.
            val fileInfo = FileInfo().apply {
                this.fileName = newName
                this.mimeType = mimeType.toString()
                purpose = 3
                flags = 0
            }

            val fileId = (FileLocatorHolder.getInstance() as FileManagerImpl).obtainFile(fileInfo)

            val backupFile = (FileLocatorHolder.getInstance() as FileManagerImpl).getFile(fileId)

            // A missing file is reported and answered with Uri.EMPTY instead of an exception, so
            // callers must check for that value.
            return if (backupFile == null) {
                UiLog.reportAssertException(RuntimeException("Invalid file! fileId=$fileId"))

                Uri.EMPTY
            } else {
                Uri.fromFile(backupFile)
            }
        }

        /**
         * Builds a two-button dialog, NEUTRAL for dismiss and POSITIVE for settings, with no
         * inputs and empty argument bundles, not cancelable but dismissed on an action; the
         * fragment may be null and is passed on as is.
         */
        @UiThread fun showNoConnectionDialog(fragment: ConversationView?, dialogId: String) {
            val dialogArgs = TypedBundle(Bundle())
            val dialogExtras = TypedBundle(Bundle())
            val buttons = ArrayList<WmcDialogAction>()
            val inputs = ArrayList<ChatOption>()
            val dialogTitle = R.string.backup_chats_no_connection_dialog_title_server.toString()
            val dialogMessage = R.string.backup_chats_no_connection_dialog_message_server.toString()
            val cancelFlag = false
            val shouldDismissFlag = true
            val debugFlag = true

            buttons += ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                    .setText(R.string.dialog_dismiss.toString())
                    .build()
            buttons += ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                    .setText(R.string.dialog_settings.toString())
                    .build()

            WmcDialogHelper.showDialog(fragment, WMCDialog(dialogId, shouldDismissFlag, cancelFlag, debugFlag, dialogTitle, dialogMessage, false, buttons, inputs, dialogArgs, dialogExtras, null, null))
        }

        /**
         * The backup is put in a bundle attached only to the NEGATIVE item, the one labelled for
         * using mobile data, so whoever handles that choice gets the backup to restore; the
         * POSITIVE item carries the cancel text.
         */
        @UiThread fun showRestoreMobileDataDialog(fragment: ResultForwardingFragment, backup: ServerBackup) {
            val serverBackupBundle = TypedBundle(Bundle()).apply {
                putParcelable("com.lanretix.android.cmail.BACKUP", backup)
            }

            DialogBuilder("com.lanretix.android.cmail.BACKUP_RESTORE_SERVER_MOBILE_DATA").apply {
                    setTitle(R.string.restore_chats_connectivity_validation_title.toString())
                    setSubtitle(R.string.backup_chats_connectivity_validation_subtitle.toString())
                    isCancelable = false
                    addItem(ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                            .setText(R.string.backup_chats_connectivity_validation_use_mobile_data.toString())
                            .setExtras(serverBackupBundle))
                    addItem(ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                            .setText(R.string.backup_chats_connectivity_validation_settings.toString()))
                    addItem(ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                            .setText(R.string.dialog_cancel.toString()))
            }.show(fragment)
        }

        /**
         * Same shape as showNoConnectionDialog, with the restore download texts, the settings
         * label on POSITIVE and the debug flag off.
         */
        @UiThread fun showRestoreNoConnectivityDialog(fragment: ConversationView?, dialogId: String) {
            val dialogArgs = TypedBundle(Bundle())
            val dialogExtras = TypedBundle(Bundle())
            val buttons = ArrayList<WmcDialogAction>()
            val inputs = ArrayList<ChatOption>()
            val dialogTitle = R.string.restore_download_no_connectivity_title.toString()
            val dialogMessage = R.string.restore_download_no_connectivity_text.toString()
            val cancelFlag = false
            val shouldDismissFlag = true
            val debugFlag = false

            buttons += ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                    .setText(R.string.dialog_dismiss.toString())
                    .build()
            buttons += ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                    .setText(R.string.backup_chats_connectivity_validation_settings.toString())
                    .build()

            WmcDialogHelper.showDialog(fragment, WMCDialog(dialogId, shouldDismissFlag, cancelFlag, debugFlag, dialogTitle, dialogMessage, false, buttons, inputs, dialogArgs, dialogExtras, null, null))
        }

        /**
         * Sources 0 and 1 get a generated name and 2 the fixed DEFAULT_BACKUP_NAME; any other
         * value is reported and still gets a generated name, so a Uri is produced in every case.
         */
        fun getBackupUri(@BackupSourceDef sourceType: Int): Uri {
            return when (sourceType) {
                0 -> createBackupFileUri(null)
                1 -> createBackupFileUri(null)
                2 -> createBackupFileUri(DEFAULT_BACKUP_NAME)
                else -> {
                    UiLog.reportAssertException(RuntimeException("Unsupported source=$sourceType"))

                    createBackupFileUri(null)
                }
            }
        }
    }
}
