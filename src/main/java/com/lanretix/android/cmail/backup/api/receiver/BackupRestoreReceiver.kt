/*
 * Handles backup and restore requests that other whitelisted apps broadcast, and answers each one
 * with an explicit ordered broadcast back to the requesting package. An incoming intent first
 * passes isValidIntent, which checks the package extra, the whitelist and that the app is
 * installed, then runs a per-action check that may already send an error reply.
 * onValidIntentReceived then routes the intent to a process or execute method, which may ask for a
 * passcode, resolve a location, thread list and file URI, and start work on BackupManager. The
 * receiver registers itself as a backup, restore, progress or estimates callback, and those
 * callbacks send the finish or progress broadcasts, cancel the polling timer and clear state. Busy
 * and duplicate-request flags live in the companion object so that every receiver instance sees
 * them. Per-request values such as the selected threads and the download-screen flag are instance
 * fields that resetState clears.
 */
package com.lanretix.android.cmail.backup.api.receiver

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.SafeBroadcastReceiver
import com.lanretix.android.cmail.appstate.AppStateManager
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.api.receiver.provider.BackupDataProvider
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.lanretix.android.cmail.backup.entities.ServerBackup
import com.lanretix.android.cmail.backup.ui.ProgressActivity
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.privacy.AppPrivacyManager
import com.lanretix.android.cmail.privacy.ui.AppPasscodeAuthenticationActivity
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.backup.BackupConfig
import com.dortatra.wcl.api.backup.BackupEstimates
import com.dortatra.wcl.api.backup.RestoreInfo
import java.io.File
import java.io.FileNotFoundException
import java.util.Objects
import unnamed.RemoteConfig
import unnamed.AppPrivacyManagerImpl
import unnamed.AppStateHandler
import unnamed.AppUtils
import unnamed.BackupActionData
import unnamed.BackupCallbacks
import unnamed.BackupDataStore
import unnamed.BackupErrorCodes
import unnamed.BackupThreadInfoMapper
import unnamed.BackupEventListener
import unnamed.BackupNotificationManager
import unnamed.BackupEstimatesListener
import unnamed.BackupUtils
import unnamed.BackupConstants
import unnamed.BackupWhitelist
import unnamed.ChatUtils
import unnamed.ControlManagerImpl
import unnamed.AppLogger
import unnamed.DebugStrings
import unnamed.UriHandlers
import unnamed.getFileExtension
import unnamed.readAssetText
import unnamed.DispatchRunnable27
import unnamed.TypingNotificationHelper
import unnamed.IntentUtils
import unnamed.ExternalBackupIntentHelper
import unnamed.PasscodeHelper
import com.google.gson.Gson
import unnamed.UiLog
import unnamed.BackupIntentConstants
import unnamed.PermissionUtils
import unnamed.PreferencesManager
import unnamed.RepeatingTimer
import unnamed.RestoreCallback
import unnamed.RestoreLastBackupCallback
import unnamed.RestoreSelectionTask
import unnamed.ServerManager
import unnamed.ServiceFeatures
import unnamed.Strand
import unnamed.WmcTask
import unnamed.SettingAction
import unnamed.ParticipantListType

/**
 * Serves both as the broadcast entry point, through the isAcceptedIntent and onValidIntentReceived
 * overrides, and as the listener for backup, restore and transfer events. The same object
 * therefore starts an operation and later reports its end to the requester.
 */
class BackupRestoreReceiver :
    SafeBroadcastReceiver(),
    BackupCallbacks,
    RestoreCallback,
    BackupEventListener {
    val logTag = "BackupRestoreReceiver"

    /**
     * Latest per-entry progress, written by onEntryProgress and onBackupStateChanged just before
     * polling starts. This class writes these five fields but never reads them itself.
     */
    var currentIndex = 0
    var totalCount = 0
    var threadTitle = ""
    var bytesDone: Long = 0
    var bytesTotal: Long = 0

    /**
     * Set by getUriFile. It is true only when no URI was supplied and a new local backup file URI
     * was created instead. It is later passed to attachUri for the export response and the finish
     * broadcast.
     */
    var localBackupCreated = false
    /**
     * True when a launched server restore should show the download screen; canProceedRequest sets
     * it. When it is set, onStateChanged opens the progress screen and onBackupComplete does not
     * start the restore itself. resetState clears it, and so does the start of each server restore
     * request.
     */
    var downloadScreenOpened = false
    /**
     * Copied from the request's extraSupportsStartActivity flag. On API 29 and up, when it is
     * true, screens are opened by asking the requester through a response broadcast instead of
     * posting a notification.
     */
    var responseRequested = false

    /**
     * Whitelist of apps allowed to call in, parsed with Gson from a bundled asset when the
     * receiver is built. Only a missing asset is caught; it gives an empty list, and then
     * isValidIntent rejects every request and getPermissionChecker finds no class. Other parse
     * failures, and a null parse result, propagate out of construction.
     */
    val whiteList: List<BackupWhitelist> = try {
        val context: Context = COMLibApp.getContext()
        val json = readAssetText(context, "backup/whitelist.json")
        Gson().fromJson<List<BackupWhitelist>>(json, ParticipantListType().type)!!
    } catch (e: FileNotFoundException) {
        UiLog.error(logTag, "loadWhiteList", "Unable to open file. Reason ${e.message}")
        ArrayList()
    }

    /**
     * The one polling timer. startPolling does not schedule while isRunning is true, and the
     * completion callbacks cancel the timer.
     */
    val timer = RepeatingTimer().apply { isRunning = false }

    /**
     * Contains the selected thread ids for restore
     */
    val selectedThreads = ArrayList<String>()

    override fun getTag() = logTag

    /**
     * Opens a screen for a request. Below API 29 the activity is started straight from the given
     * context. From API 29 the screen is handed to the requesting app, which receives the action
     * name, extras and flags it needs to launch it, or is offered to the user through an attention
     * notification that carries the original intent.
     */
    fun startActivityOrNotify(
        intent: Intent,
        context: Context,
        actionRequested: String,
        packageName: String,
        responseRequested: Boolean
    ) {
        // Below API 29 the activity is started directly
        if (!AppUtils.isAtLeastApi(29)) {
            context.startActivity(intent)
            return
        }

        // Let the requesting application start the activity
        if (responseRequested) {
            // Forwards the intent's own extras. Only when the intent has none is a new bundle
            // made, and it holds just the requester's package name.
            val extras = intent.extras ?: Bundle().also {
                it.putString("com.lanretix.android.cmail.intent.extra.EXTRA_PCKG_NAME", packageName)
            }
            // The requester receives an action constant instead of the intent itself, plus the
            // flags, so it can start the matching screen on its side.
            val responseIntent = Intent(BackupIntentConstants.responseStartActivityAction)
                .putExtra(BackupIntentConstants.extraStartActivityAction, actionRequested)
                .putExtra(BackupIntentConstants.extraStartActivityExtras, extras)
                .putExtra(BackupIntentConstants.extraStartActivityFlags, intent.flags)
            sendBroadcastIntent(context, responseIntent, packageName)
            return
        }

        // Otherwise notify the user to start the action
        BackupNotificationManager.instance.showAttentionRequiredNotification(
            context,
            intent,
            context.getString(R.string.notification_start_backup_restore_title),
            context.getString(
                R.string.notification_start_backup_restore_message,
                context.getString(R.string.app_name)
            ),
            "notification_backup_attention_required"
        )
    }

    /**
     * Asks for the backup service to be shown for operations that another app started, on API 31
     * and up only. Operations started by the app itself are ignored. The request uses the same two
     * channels as startActivityOrNotify: a response broadcast when the requester said it can start
     * activities, otherwise an open-service notification.
     */
    fun startBackupServiceIfRequired(backup: Backup, action: String) {
        if (!AppUtils.isAtLeastApi(31)) {
            UiLog.debug(logTag, "startBackupServiceIfRequired", "Not required for this api! Backup=${backup.name}, triggeredBy=${backup.trigger}")
            return
        }

        // The backup's trigger holds the package name of the app that requested it. Comparing it
        // with the app's own package name filters out operations started inside the app.
        val packageName = backup.trigger
        if ("com.lanretix.android.cmail".contentEquals(packageName)) {
            UiLog.debug(logTag, "startBackupServiceIfRequired", "Discarding internal action! Backup=${backup.name}, triggeredBy=$packageName")
            return
        }
        // This intent is built only to hand its extras and its NEW_TASK and CLEAR_TASK flags to
        // the requester. It has no component or action of its own.
        val startIntent = Intent()
            .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_SERVICE_ACTION", action)
            .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_PCKG_NAME", packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

        if (responseRequested) {
            UiLog.debug(logTag, "startBackupServiceIfRequired", "Sending response! Backup=${backup.name}, triggeredBy=$packageName, action=$action")
            val extras = startIntent.extras ?: Bundle().also {
                it.putString("com.lanretix.android.cmail.intent.extra.EXTRA_PCKG_NAME", packageName)
            }
            val responseIntent =
                Intent(BackupIntentConstants.responseStartActivityAction)
                    .putExtra(BackupIntentConstants.extraStartActivityAction, BackupIntentConstants.startBackupServiceAction)
                    .putExtra(BackupIntentConstants.extraStartActivityExtras, extras)
                    .putExtra(BackupIntentConstants.extraStartActivityFlags, startIntent.flags)
            sendBroadcastIntent(COMLibApp.getContext(), responseIntent, packageName)
        } else {
            UiLog.debug(logTag, "startBackupServiceIfRequired", "Showing notification! Backup=${backup.name}, triggeredBy=$packageName, action=$action")
            BackupNotificationManager.instance.showOpenServiceNotification(COMLibApp.getContext(), action, packageName)
        }
    }

    /**
     * Called once an export finishes or fails. It first undoes what executeRequestExport set up
     * (the callback, polling and both export flags), so later requests are no longer refused as
     * busy because of this export. The reply is a finishExportAction broadcast with the file URI
     * and either status true or the error code and message.
     */
    override fun onBackupFileReady(
        code: Pair<Int, String>,
        uri: Uri,
        triggeredBy: String,
        type: Int
    ) {
        // Unregister local listener
        BackupManager.removeBackupCallback(this)

        // Cancel polling
        if (timer.isRunning) {
            timer.cancel()
        }

        exportActive = false
        exportRequestPending = false

        // localBackupCreated tells attachUri whether the URI points at a file the app created
        // itself because the requester gave none.
        val localBackup = localBackupCreated
        // This compares Pairs, so success needs both the code and the message to match
        // BackupErrorCodes.SUCCESS.
        if (code == BackupErrorCodes.SUCCESS) {
            val intent = Intent(BackupIntentConstants.finishExportAction)
            ExternalBackupIntentHelper.attachUri(intent, BackupIntentConstants.extraUriBackupFile, uri, triggeredBy, localBackup)
            intent.putExtra(BackupIntentConstants.extraResponseStatus, true)
            sendReceiverIntent(this, intent, triggeredBy)
        } else {
            val intent = Intent(BackupIntentConstants.finishExportAction)
            ExternalBackupIntentHelper.attachUri(intent, BackupIntentConstants.extraUriBackupFile, uri, triggeredBy, localBackup)
            intent.putExtra(BackupIntentConstants.extraResponseErrorCode, code.first)
            intent.putExtra(BackupIntentConstants.extraResponseErrorMsg, code.second)
            intent.putExtra(BackupIntentConstants.extraResponseStatus, false)
            sendReceiverIntent(this, intent, triggeredBy)
        }
    }

    /**
     * Restore counterpart of onBackupFileReady. It unregisters, stops polling, clears
     * restoreActive and restoreRequestPending, and sends finishRestoreAction with the result. The
     * URI comes from getBackupUri: a local file URI, a server id parsed as a URI, or Uri.EMPTY
     * when backup is null.
     */
    override fun onRestoreFinished(backup: Backup?, triggeredBy: String, code: Pair<Int, String>) {
        // Unregister local listener
        BackupManager.removeRestoreCallback(this)

        // Cancel polling
        if (timer.isRunning) {
            timer.cancel()
        }

        restoreActive = false
        restoreRequestPending = false

        val uri = getBackupUri(backup)
        if (code == BackupErrorCodes.SUCCESS) {
            val intent = Intent(BackupIntentConstants.finishRestoreAction)
            ExternalBackupIntentHelper.attachUri(intent, BackupIntentConstants.extraUriRestoreFile, uri, triggeredBy, false)
            intent.putExtra(BackupIntentConstants.extraResponseStatus, true)
            sendReceiverIntent(this, intent, triggeredBy)
        } else {
            val intent = Intent(BackupIntentConstants.finishRestoreAction)
            ExternalBackupIntentHelper.attachUri(intent, BackupIntentConstants.extraUriRestoreFile, uri, triggeredBy, false)
            intent.putExtra(BackupIntentConstants.extraResponseErrorCode, (code.first as Number).toInt())
            intent.putExtra(BackupIntentConstants.extraResponseErrorMsg, code.second as String)
            intent.putExtra(BackupIntentConstants.extraResponseStatus, false)
            sendReceiverIntent(this, intent, triggeredBy)
        }
    }

    override fun onBackupProgress(transferred: Long, total: Long, download: Boolean) = Unit

    /**
     * Called when a server backup transfer ends. On failure the requester gets a
     * finishRestoreAction error. On success the restore itself starts here, unless the download
     * screen is open, using the thread selection that executeRequestRestore saved.
     */
    override fun onBackupComplete(backup: Backup, triggeredBy: String, code: Pair<Int, String>) {
        val isDownloadScreenOpened = downloadScreenOpened
        val requestedThreads = ArrayList(selectedThreads)
        // The flag and the thread list are copied first because resetState clears both. Read
        // afterwards they would always be false and an empty list.
        resetState()

        UiLog.debug(logTag, "onTransferFinished", "download=true, backup=$backup, code=$code, triggeredBy=$triggeredBy, isDownloadScreenOpened=$isDownloadScreenOpened")

        // The error reply has the same shape as the failure reply in onRestoreFinished.
        if (code != BackupErrorCodes.SUCCESS) {
            val uri = getBackupUri(backup)
            val intent = Intent(BackupIntentConstants.finishRestoreAction)
            ExternalBackupIntentHelper.attachUri(intent, BackupIntentConstants.extraUriRestoreFile, uri, triggeredBy, false)
            intent.putExtra(BackupIntentConstants.extraResponseErrorCode, (code.first as Number).toInt())
            intent.putExtra(BackupIntentConstants.extraResponseErrorMsg, code.second as String)
            intent.putExtra(BackupIntentConstants.extraResponseStatus, false)
            sendReceiverIntent(this, intent, triggeredBy)
            return
        }

        if (!isDownloadScreenOpened) {
            // Start the restore
            val checkedThreads = requestedThreads
            // Source 0 is treated as a LocalBackup and restored from its file URI. Any other
            // source is cast to ServerBackup and restored by server id.
            if (backup.source == 0) {
                restoreLocalBackup((backup as LocalBackup).uri, checkedThreads, triggeredBy)
            } else {
                restoreServerBackup((backup as ServerBackup).serverId, triggeredBy, checkedThreads)
            }
        }
    }

    override fun onRestoreProgress(
        index: Int,
        threadTitle: String,
        bytesDone: Long,
        bytesTotal: Long
    ) = Unit

    /**
     * This hook and onBackupConfigChanged only request the service notification. The action string
     * chooses which notification the service should show.
     */
    override fun onRestoreStarted(backup: Backup, info: RestoreInfo) {
        startBackupServiceIfRequired(backup, "show_restore_notification")
    }

    /**
     * Releases the export busy flag as soon as the file URI exists. onBackupFileReady clears it
     * again when the export completes.
     */
    override fun onExportUriReady(uri: Uri) {
        exportActive = false
    }

    override fun onBackupConfigChanged(config: BackupConfig, backup: LocalBackup) {
        startBackupServiceIfRequired(backup, "show_backup_notification")
    }

    override fun onRestoreProgress(
        threadTitle: String,
        threadId: Long,
        msgsCount: Long
    ) = Unit

    /**
     * Returns true for every action except the configuration status query.
     */
    fun shouldIgnoreIntent(intent: Intent): Boolean =
        intent.action != BackupIntentConstants.getRcsStatusAction

    override fun isAcceptedIntent(intent: Intent) = isValidIntent(intent)

    /**
     * Checks incoming intents in this order: the package-name extra must exist, must match a
     * whitelist entry and must belong to an installed app; then the action-specific check runs.
     * Those checks send their own error broadcast to the requester before returning false, so a
     * refused export, restore, cancel or room-list request still gets an answer. Unknown actions
     * are refused without a reply.
     */
    fun isValidIntent(intent: Intent): Boolean {
        UiLog.debug(logTag, "isValidIntent", "Validate intent with ${DebugStrings.intentToString(intent)}")

        // First verify calling application
        if (intent.hasExtra(BackupIntentConstants.extraPackageName).not()) {
            UiLog.debug(logTag, "isValidIntent", "Package name invalid.")
            return false
        }
        // Matching uses the exact package name. With an empty whitelist no package passes.
        val valid = whiteList.any { it.packageName == intent.getStringExtra(BackupIntentConstants.extraPackageName) }
        if (!valid) {
            UiLog.debug(logTag, "isValidIntent", "Package name invalid.")
            return false
        }

        // Then the owner application
        if (AppUtils.isAppInstalled(intent.getStringExtra(BackupIntentConstants.extraPackageName)!!).not()) {
            UiLog.debug(logTag, "isValidIntent", "Backup application not installed.")
            return false
        }

        val triggeredBy = intent.getStringExtra(BackupIntentConstants.extraPackageName)!!
        // Status, restart and resume actions need no precondition here. Room list, export, restore
        // and the two cancels check busy and idle state.
        val isValid = when (intent.action) {
            BackupIntentConstants.getRcsStatusAction -> true
            BackupIntentConstants.getRoomListAction -> isRequestGetRoomListValid(triggeredBy)
            BackupIntentConstants.requestExportAction -> isRequestExportValid(intent, triggeredBy)
            BackupIntentConstants.cancelExportAction -> isRequestCancelExportValid(triggeredBy)
            BackupIntentConstants.requestRestoreAction -> isRequestRestoreValid(triggeredBy)
            BackupIntentConstants.cancelRestoreAction -> isRequestCancelRestoreValid(triggeredBy)
            BackupIntentConstants.restartBackupAction -> true
            BackupIntentConstants.restartRestoreAction -> true
            BackupIntentConstants.resumeUploadAction -> true
            BackupIntentConstants.resumeDownloadAction -> true
            else -> false
        }
        if (isValid.not()) {
            UiLog.debug(logTag, "isValidIntent", "Request is not valid")
            return false
        }
        return true
    }

    /**
     * Refuses a room-list request in any of these cases: a request from the same package is still
     * pending; a backup or restore runs for this package or an export or restore flag is set; or
     * BackupManager is not idle. Each refusal sends a newSendIntent reply with DUPLICATED_REQUEST
     * or APP_BUSY.
     */
    private fun isRequestGetRoomListValid(packageName: String): Boolean {
        // pendingRoomRequest is a pair of package and in-flight flag. executeRequestGetRoomList
        // sets it to this package and true, and its estimates callback resets it to an empty
        // package and false.
        if (pendingRoomRequest.first == packageName && pendingRoomRequest.second) {
            sendReceiverIntent(
                this,
                ExternalBackupIntentHelper.newSendIntent(BackupErrorCodes.DUPLICATED_REQUEST),
                packageName
            )
            UiLog.debug(logTag, "isRequestGetRoomListValid", "Duplicated request | action=GET_ROOM_LIST")
            return false
        } else if (isBackupBusy(packageName) || isRestoreBusy(packageName)) {
            sendReceiverIntent(
                this,
                ExternalBackupIntentHelper.newSendIntent(BackupErrorCodes.APP_BUSY),
                packageName
            )
            UiLog.debug(logTag, "isRequestGetRoomListValid", "Application busy | action=GET_ROOM_LIST")
            return false
        } else if (BackupManager.isAppIdle().not()) {
            sendReceiverIntent(
                this,
                ExternalBackupIntentHelper.newSendIntent(BackupErrorCodes.APP_BUSY),
                packageName
            )
            UiLog.debug(logTag, "isRequestGetRoomListValid", "Application busy | action=GET_ROOM_LIST")
            return false
        }
        return BackupManager.isAppIdle()
    }

    /**
     * Export refusals use buildShareIntent replies: DUPLICATED_REQUEST when a backup runs for this
     * package or exportActive is set, and APP_BUSY when BackupManager is not idle.
     */
    private fun isRequestExportValid(intent: Intent, packageName: String): Boolean {
        if (isBackupBusy(packageName)) {
            sendReceiverIntent(
                this,
                ExternalBackupIntentHelper.buildShareIntent(intent, BackupErrorCodes.DUPLICATED_REQUEST),
                packageName
            )
            UiLog.debug(logTag, "isRequestExportValid", "Duplicated request | packgName=$packageName | action=REQUEST_EXPORT")
            return false
        } else if (BackupManager.isAppIdle().not()) {
            sendReceiverIntent(
                this,
                ExternalBackupIntentHelper.buildShareIntent(intent, BackupErrorCodes.APP_BUSY),
                packageName
            )
            UiLog.debug(logTag, "isRequestExportValid", "Application busy | packgName=$packageName | action=REQUEST_EXPORT")
            return false
        }
        return BackupManager.isAppIdle()
    }

    /**
     * A cancel is valid only while BackupManager reports a backup running for the same package.
     * Otherwise the requester gets NO_OPERATION_ONGOING.
     */
    private fun isRequestCancelExportValid(packageName: String): Boolean {
        if (BackupManager.isBackupOngoingFor(packageName).not()) {
            sendReceiverIntent(
                this,
                ExternalBackupIntentHelper.newBackupIntent(BackupErrorCodes.NO_OPERATION_ONGOING),
                packageName
            )
            UiLog.debug(logTag, "isRequestCancelExportValid", "No operation ongoing | packgName=$packageName | action=CANCEL_EXPORT")
            return false
        }
        return true
    }

    /**
     * Works like the export check, but is keyed on restore state and answers with newDeleteIntent
     * replies.
     */
    private fun isRequestRestoreValid(packageName: String): Boolean {
        if (isRestoreBusy(packageName)) {
            sendReceiverIntent(
                this,
                ExternalBackupIntentHelper.newDeleteIntent(BackupErrorCodes.DUPLICATED_REQUEST),
                packageName
            )
            UiLog.debug(logTag, "isRequestRestoreValid", "Duplicated request | packgName=$packageName | action=REQUEST_RESTORE")
            return false
        } else if (BackupManager.isAppIdle().not()) {
            sendReceiverIntent(
                this,
                ExternalBackupIntentHelper.newDeleteIntent(BackupErrorCodes.APP_BUSY),
                packageName
            )
            UiLog.debug(logTag, "isRequestRestoreValid", "Application busy | packgName=$packageName | action=REQUEST_RESTORE")
            return false
        }
        return BackupManager.isAppIdle()
    }

    /**
     * Restore counterpart of isRequestCancelExportValid, answered with newRestoreIntent.
     */
    private fun isRequestCancelRestoreValid(packageName: String): Boolean {
        if (BackupManager.isRestoreOngoingFor(packageName).not()) {
            sendReceiverIntent(
                this,
                ExternalBackupIntentHelper.newRestoreIntent(BackupErrorCodes.NO_OPERATION_ONGOING),
                packageName
            )
            UiLog.debug(logTag, "isRequestCancelRestoreValid", "No operation ongoing | packgName=$packageName | action=CANCEL_RESTORE")
            return false
        }
        return true
    }

    /**
     * Routes the request by action. The package-name extra identifies the requester for every
     * reply that follows.
     */
    override fun onValidIntentReceived(context: Context?, intent: Intent) {
        UiLog.debug(logTag, "onValidIntentReceived", "received intent with ${DebugStrings.intentToString(intent)}")
        val triggeredBy = intent.getStringExtra(BackupIntentConstants.extraPackageName)!!
        when (intent.action) {
            BackupIntentConstants.getRcsStatusAction -> processRequestConfiguration(triggeredBy)
            BackupIntentConstants.getRoomListAction -> processRequestGetRoomList(intent, triggeredBy)
            BackupIntentConstants.requestExportAction -> processRequestExport(intent, triggeredBy)
            BackupIntentConstants.cancelExportAction -> processRequestCancelExport(triggeredBy)
            BackupIntentConstants.requestRestoreAction -> processRequestRestore(intent, triggeredBy)
            BackupIntentConstants.cancelRestoreAction -> processRequestCancelRestore(triggeredBy)
            BackupIntentConstants.restartBackupAction -> processRequestRestartBackup()
            BackupIntentConstants.restartRestoreAction -> processRequestRestartRestore()
            BackupIntentConstants.resumeUploadAction -> processRequestResumeUpload()
            BackupIntentConstants.resumeDownloadAction -> processRequestResumeDownload()
        }
    }

    /**
     * Answers the status query with the first state that applies, checked in this order: not
     * configured, busy, passcode set, library not initialised, ready. For example, an idle,
     * provisioned app with a passcode reports CONFIGURATION_PASSCODE whether or not the library is
     * initialised.
     */
    private fun processRequestConfiguration(triggeredBy: String) {
        // The app counts as configured if remote config is provisioned or a positive
        // first_valid_configuration value is stored. NOT_CONFIGURED is sent only when both fail.
        if (!RemoteConfig.instance.isProvisioned() &&
            PreferencesManager.getInstance(true).getLong("first_valid_configuration", 0L) <= 0L
        ) {
            sendConfigurationState(BackupIntentConstants.CONFIGURATION_NOT_CONFIGURED, triggeredBy)
            return
        }

        if (isBackupBusy(triggeredBy) || isRestoreBusy(triggeredBy) ||
            BackupManager.isAppIdle().not()
        ) {
            sendConfigurationState(BackupIntentConstants.CONFIGURATION_BUSY, triggeredBy)
            return
        }

        if (PasscodeHelper.hasPasscode()) {
            sendConfigurationState(BackupIntentConstants.CONFIGURATION_PASSCODE, triggeredBy)
            return
        }

        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            sendConfigurationState(BackupIntentConstants.CONFIGURATION_NOT_ALLOWED, triggeredBy)
            return
        }

        sendConfigurationState(BackupIntentConstants.CONFIGURATION_READY, triggeredBy)
    }

    /**
     * Always sends the state. The CONFIGURATION_RESULT code and message are added only when
     * PermissionUtils enables configuration results.
     */
    private fun sendConfigurationState(state: Int, triggeredBy: String) {
        val intent = Intent(BackupIntentConstants.responseRcsStatusAction)
        intent.putExtra(BackupIntentConstants.extraRcsStatus, state)
        if (PermissionUtils.isConfigurationResultEnabled()) {
            val result = BackupErrorCodes.CONFIGURATION_RESULT
            intent.putExtra(BackupIntentConstants.extraResponseErrorCode, result.first)
            intent.putExtra(BackupIntentConstants.extraResponseErrorMsg, result.second)
        }
        sendReceiverIntent(this, intent, triggeredBy)
    }

    /**
     * The room list asks for the passcode whenever one is set. Export and restore instead go
     * through isPasscodeRequired, which can skip it for launched screens.
     */
    private fun processRequestGetRoomList(intent: Intent, triggeredBy: String) {
        if (PasscodeHelper.hasPasscode()) {
            requestPasscodeAuthentication(intent, BackupIntentConstants.getRoomListAction, triggeredBy)
        } else {
            executeRequestGetRoomList(triggeredBy)
        }
    }

    /**
     * When a passcode is required, the request is held by requestPasscodeAuthentication instead of
     * being executed now.
     */
    private fun processRequestExport(intent: Intent, triggeredBy: String) {
        if (isPasscodeRequired(intent)) {
            requestPasscodeAuthentication(intent, BackupIntentConstants.requestExportAction, triggeredBy)
        } else {
            executeRequestExport(intent, triggeredBy)
        }
    }

    /**
     * exportRequestPending blocks a second cancel until onBackupFileReady clears it. The first
     * cancel is confirmed with status true as soon as cancelBackup returns, without waiting for
     * the backup to report its end.
     */
    private fun processRequestCancelExport(triggeredBy: String) {
        if (exportRequestPending) {
            sendReceiverIntent(
                this,
                ExternalBackupIntentHelper.newBackupIntent(BackupErrorCodes.DUPLICATED_REQUEST),
                triggeredBy
            )
        } else {
            exportRequestPending = true
            BackupManager.cancelBackup()
            sendReceiverIntent(
                this,
                Intent(BackupIntentConstants.responseCancelExportAction).putExtra(BackupIntentConstants.extraResponseStatus, true),
                triggeredBy
            )
        }
    }

    private fun processRequestRestore(intent: Intent, triggeredBy: String) {
        if (isPasscodeRequired(intent)) {
            requestPasscodeAuthentication(intent, BackupIntentConstants.requestRestoreAction, triggeredBy)
        } else {
            executeRequestRestore(intent, triggeredBy)
        }
    }

    /**
     * Restore counterpart of processRequestCancelExport. onRestoreFinished clears
     * restoreRequestPending.
     */
    private fun processRequestCancelRestore(triggeredBy: String) {
        if (restoreRequestPending) {
            sendReceiverIntent(
                this,
                ExternalBackupIntentHelper.newRestoreIntent(BackupErrorCodes.DUPLICATED_REQUEST),
                triggeredBy
            )
        } else {
            restoreRequestPending = true
            BackupManager.cancelRestore()
            sendReceiverIntent(
                this,
                Intent(BackupIntentConstants.responseCancelRestoreAction).putExtra(BackupIntentConstants.extraResponseStatus, true),
                triggeredBy
            )
        }
    }

    /**
     * Restarts the backup saved in BackupDataStore. Saved data whose URI is Uri.EMPTY is treated
     * as nothing to restart, and only an error is logged. The receiver registers as a backup
     * callback first so that onBackupFileReady reports the restarted run.
     */
    private fun processRequestRestartBackup() {
        val backupData = BackupDataStore.getOngoingBackupData()
        if (backupData.uri == Uri.EMPTY) {
            UiLog.error(logTag, "processRequestRestartBackup", "Invalid ongoing backup data")
            return
        }
        val backupUri = backupData.uri
        val packageName = backupData.trigger

        UiLog.debug(logTag, "processRequestRestartBackup", "Restarting backup. uri=$backupUri, trigger=$packageName")
        BackupManager.addBackupCallback(this)
        BackupManager.restartBackup(backupData)
    }

    /**
     * Restore counterpart: restarts the saved restore with this receiver registered for
     * onRestoreFinished.
     */
    private fun processRequestRestartRestore() {
        val restoreData = BackupDataStore.getOngoingRestoreData()
        if (restoreData.uri == Uri.EMPTY) {
            UiLog.error(logTag, "processRequestRestartRestore", "Invalid ongoing restore data")
            return
        }
        val backupUri = restoreData.uri
        val packageName = restoreData.trigger

        UiLog.debug(logTag, "processRequestRestartRestore", "Restarting backup=$backupUri, trigger=$packageName")
        BackupManager.addRestoreCallback(this)
        BackupManager.restartRestore(restoreData)
    }

    /**
     * Resumes an upload from JSON stored in preferences. A missing or empty value becomes a
     * default BackupActionData, and an upload is resumed only when hasResource() is true.
     */
    private fun processRequestResumeUpload() {
        val prefsManager = PreferencesManager.getInstance(true)
        val json = prefsManager.getString("preferences_ongoing_upload_data", "")
        val uploadData =
            if (TextUtils.isEmpty(json)) {
                BackupActionData()
            } else {
                Gson().fromJson(json, BackupActionData::class.java)
            }

        if (uploadData.hasResource().not()) {
            UiLog.error(logTag, "processRequestResumeUpload", "Invalid ongoing upload data")
            return
        }

        UiLog.debug(logTag, "processRequestResumeUpload", "Resuming upload backup=${uploadData.getResource()}, trigger=${uploadData.getTrigger()}")
        BackupManager.addBackupCallback(this)
        BackupManager.resumeUpload(uploadData)
    }

    /**
     * Resumes the ongoing server download if BackupConstants still has one. Null means there is
     * nothing to resume, and only a warning is logged.
     */
    private fun processRequestResumeDownload() {
        val serverBackup = BackupConstants.getOngoingServerBackup()
        if (serverBackup == null) {
            UiLog.warn(logTag, "processRequestResumeDownload", "Invalid ongoing restore data")
            return
        }

        UiLog.debug(logTag, "processRequestResumeDownload", "Resuming download serverBackup=$serverBackup")
        BackupManager.addRestoreCallback(this)
        BackupManager.resumeDownload(serverBackup)
    }

    /**
     * Handles an export request after validation and the passcode step. It resolves the thread
     * list, the location and the target URI, and each of these can end the request with an error
     * reply. With the launch flag set, the backup screen is opened and the request ends here.
     * Otherwise the backup runs in the background: a dry run produces estimates, which are then
     * handed to a RestoreSelectionTask, and onBackupFileReady reports completion.
     */
    fun executeRequestExport(intent: Intent, packageName: String) {
        // Getting thread ids
        val selectedThreads = getSelectedThreads(intent, packageName)
        if (selectedThreads == null) {
            UiLog.debug(logTag, "executeRequestExport", "Invalid thread id(s) to export file")
            return
        }

        // Getting export location
        val backupLocation = getLocation(intent)
        // For location -1, or a server that is not available, checkLocationAvailable has already
        // sent the error reply.
        if (checkLocationAvailable(backupLocation, intent, packageName).not()) {
            return
        }

        val isLaunchActivity = intent.getBooleanExtra(BackupIntentConstants.extraLaunchActivity, false)
        // Getting the uri file
        val backupUri: Uri? = if (backupLocation == 1) {
            // Location 1 always gets a newly created backup file URI. The requester's own URI is
            // only read for the local location.
            BackupConstants.createBackupFileUri(null)
        } else {
            // showError is true when no screen will be launched. Then a missing URI makes
            // getUriFile create a local backup file, while a URI that exists but cannot be used
            // still yields null and an INVALID_URI reply. When a screen is launched, a null URI is
            // allowed without any reply.
            val launchActivityErrorRequired = isLaunchActivity.not()
            // Sending parameter EXTRA_EXPORT_URI since this method is called from export action
            val uri = getUriFile(intent, BackupIntentConstants.extraUriExportFile, launchActivityErrorRequired)
            if (uri == null) {
                if (isLaunchActivity.not()) {
                    sendReceiverIntent(this, ExternalBackupIntentHelper.buildShareIntent(intent, BackupErrorCodes.INVALID_URI), packageName)
                }
                null
            } else {
                processBackupUriFile(uri, intent, packageName)
            }
        }

        // A null URI stops only background exports. A launched backup screen can continue without
        // one.
        if (backupUri == null && isLaunchActivity.not()) {
            return
        }

        // Getting backup configuration
        val config = BackupConstants.newBackupConfig(31, false, false)
        // An empty list is passed on unchanged. getSelectedThreads returns one when the request
        // has no room list extra.
        config.setConversationIds(selectedThreads)
        UiLog.debug(logTag, "executeRequestExport", "uri=$backupUri, threads=$selectedThreads")

        // Registered before the paths split, so onBackupFileReady can report to the requester
        // whether the screen or the background task drives the backup.
        BackupManager.addBackupCallback(this)

        // Stored on the instance because later calls, startBackupServiceIfRequired and
        // onStateChanged, read it to decide how to open screens.
        responseRequested = intent.getBooleanExtra(BackupIntentConstants.extraSupportsStartActivity, false)
        // In the launch case the requester first gets responseExportAction with status true. Then
        // the backup screen opens with the URI, the selected threads, the package and the
        // finish-on-close flag.
        if (isLaunchActivity) {
            val finishOnClose = intent.getBooleanExtra(BackupIntentConstants.extraFinishActivity, false)
            val threads = ArrayList<String>()
            selectedThreads.forEach { threads.add(it) }

            // Send received response
            val responseIntent = Intent(BackupIntentConstants.responseExportAction)
            if (backupUri != null) {
                ExternalBackupIntentHelper.attachUri(responseIntent, BackupIntentConstants.extraUriExportFile, backupUri, packageName, localBackupCreated)
            }
            responseIntent.putExtra(BackupIntentConstants.extraResponseStatus, true)
            sendReceiverIntent(this, responseIntent, packageName)

            // Start backup activity
            val context: Context = COMLibApp.getContext()
            val startIntent = TypingNotificationHelper.getSharedInstance().createBackupIntent(context)
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            if (backupUri != null) {
                startIntent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_URI", backupUri)
            }
            startIntent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_THREAD_SELECTED", threads)
            startIntent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_PCKG_NAME", packageName)
            startIntent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_FINISH_ACTIVITY_ON_CLOSE_BUTTON_AFTER_BACKUP_SUCCESS", finishOnClose)
            startActivityOrNotify(
                startIntent,
                context,
                BackupIntentConstants.openBackupAction,
                packageName,
                responseRequested
            )
            return
        }

        // Marks an export as active before the dry run, so isBackupBusy refuses any further export
        // while the estimates are pending.
        exportActive = true
        // One-shot listener. It unregisters itself on the first estimates. It then queues a
        // RestoreSelectionTask on the strand named after logTag, passing the estimated thread
        // names, the requested threads, the URI, config, location, estimates and the original
        // intent.
        BackupManager.addEstimatesCallback(
            object : BackupEstimatesListener {
                override fun onBackupEstimates(info: BackupEstimates) {
                    BackupManager.removeEstimatesCallback(this)
                    // mapTo collects the name of each mapped thread into a new ArrayList.
                    val threadIds = BackupThreadInfoMapper.mapBackupThreads(info).mapTo(ArrayList()) { it.name }
                    val builder = WmcTask.TaskBuilder("$logTag.executeRequestExport")
                    builder.strand = Strand.StrandFactory.getOrCreate(logTag)
                    builder.runnable = RestoreSelectionTask(
                        this@BackupRestoreReceiver,
                        threadIds,
                        selectedThreads,
                        backupUri,
                        packageName,
                        config,
                        backupLocation,
                        info,
                        intent
                    )
                    SettingAction.submitTask(builder)
                }
            }
        )
        // The dry run starts only after the listener is registered, so estimates produced early
        // are not missed.
        BackupManager.startBackupDryRun(true, true)
    }

    /**
     * Checks a target URI supplied by the requester for export. Validity 1 accepts it at once.
     * Validity 0 accepts it only if the file size is 0. Validity 2 is answered with NO_PERMISSION
     * and validity 3 with INVALID_URI. Other values only report an assertion. Every refusal
     * returns null.
     */
    private fun processBackupUriFile(backupUri: Uri, intent: Intent, packageName: String): Uri? {
        val context: Context = COMLibApp.getContext()
        // Verifying if file and URI is valid
        val fileValidity = validateBackupUri(context, backupUri, 2)
        if (fileValidity == 1) {
            return backupUri
        }
        when (fileValidity) {
            0 -> {
                // Verify if file has size
                try {
                    val size = UriHandlers.getFileSize(COMLibApp.getContext(), backupUri)
                    UiLog.debug(logTag, "processBackupUriFile", "uri=$backupUri | size=$size")
                    // For example, a target of 2048 bytes is refused with FILE_NOT_EMPTY, while a
                    // 0-byte file is accepted.
                    if (size > 0L) {
                        sendReceiverIntent(this, ExternalBackupIntentHelper.buildShareIntent(intent, BackupErrorCodes.FILE_NOT_EMPTY), packageName)
                        return null
                    }
                } catch (e: SecurityException) {
                    // Reading the size can throw SecurityException when the app has no grant for
                    // the URI. This is answered as NO_PERMISSION.
                    UiLog.debug(logTag, "processBackupUriFile", "Missing permissions:${e.message}")
                    sendReceiverIntent(this, ExternalBackupIntentHelper.buildShareIntent(intent, BackupErrorCodes.NO_PERMISSION), packageName)
                    return null
                }
                return backupUri
            }

            1 -> UiLog.reportAssertException(IllegalStateException("Invalid valid state received. uriValidity=$fileValidity"))

            2 -> sendReceiverIntent(this, ExternalBackupIntentHelper.buildShareIntent(intent, BackupErrorCodes.NO_PERMISSION), packageName)

            3 -> sendReceiverIntent(this, ExternalBackupIntentHelper.buildShareIntent(intent, BackupErrorCodes.INVALID_URI), packageName)

            else -> UiLog.reportAssertException(IllegalStateException("Invalid validity state found: $fileValidity"))
        }
        return null
    }

    /**
     * Starts a room-list request. It marks the request pending for this package, registers a
     * one-shot estimates listener, starts polling with getRoomListAction, and then starts a dry
     * run. When estimates arrive, the listener stores them in BackupDataProvider, clears the
     * pending mark, stops polling, and replies with the thread count, the estimated size and the
     * provider's data URI.
     */
    fun executeRequestGetRoomList(packageName: String) {
        pendingRoomRequest = Pair(packageName, true)
        BackupManager.addEstimatesCallback(
            object : BackupEstimatesListener {
                override fun onBackupEstimates(info: BackupEstimates) {
                    BackupManager.removeEstimatesCallback(this)
                    val size = BackupThreadInfoMapper.mapBackupThreads(info).size
                    val totalSize = BackupThreadInfoMapper.estimateBackupSize(info)
                    BackupDataProvider.backupEstimates = info
                    pendingRoomRequest = Pair("", false)
                    val receiver = this@BackupRestoreReceiver
                    // This timer belongs to the receiver. It is reached through the outer
                    // reference because this code runs inside the listener object.
                    if (receiver.timer.isRunning) {
                        receiver.timer.cancel()
                    }
                    val intent = Intent(BackupIntentConstants.responseRoomListAction)
                    intent.putExtra(BackupIntentConstants.extraResponseStatus, true)
                    intent.putExtra(BackupIntentConstants.extraTotalThreads, size)
                    intent.putExtra(BackupIntentConstants.extraEstimatedSize, totalSize)
                    intent.putExtra(BackupIntentConstants.extraUriRoomList, BackupDataProvider.dataUri)
                    sendReceiverIntent(receiver, intent, packageName)
                }
            }
        )
        startPolling(BackupIntentConstants.getRoomListAction, packageName)
        BackupManager.startBackupDryRun(true, true)
    }

    /**
     * Handles a restore request. After the thread-list and location checks, getRestoreUriFile
     * yields one of four results: a local URI string, a server backup id, an empty string meaning
     * the latest server backup, or null. Local restores check the file extension and then go
     * through canProceedRequest. Server restores may open the download screen, restore the latest
     * backup through RestoreLastBackupCallback, or restore by backup id.
     */
    fun executeRequestRestore(intent: Intent, packageName: String) {
        // Getting thread ids
        val selectedThreads = getSelectedThreads(intent, packageName)
        if (selectedThreads == null) {
            UiLog.debug(logTag, "executeRequestRestore", "Invalid thread id(s) to export file")
            return
        }

        // Getting import location
        val restoreLocation = getLocation(intent)
        if (checkLocationAvailable(restoreLocation, intent, packageName).not()) {
            return
        }

        val isLaunchActivity = intent.getBooleanExtra(BackupIntentConstants.extraLaunchActivity, false)
        // Kept in a local and on the instance, so later callbacks open screens the same way this
        // request asked.
        val responseRequested = intent.getBooleanExtra(BackupIntentConstants.extraSupportsStartActivity, false)
        this.responseRequested = responseRequested

        // Getting the uri file
        val restoreUri: String? = getRestoreUriFile(intent, packageName, restoreLocation)

        // Null means the URI was missing or refused. With the launch flag, the backup list screen
        // opens instead; without it the request simply ends. For a local URI, isRestoreUriValid
        // has already sent any error reply.
        if (restoreUri == null) {
            if (isLaunchActivity) {
                val context: Context = COMLibApp.getContext()
                val startIntent = TypingNotificationHelper.getSharedInstance().createBackupListIntent(context)
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivityOrNotify(
                    startIntent,
                    context,
                    BackupIntentConstants.openBackupListAction,
                    packageName,
                    responseRequested
                )
                return
            }
            UiLog.debug(logTag, "executeRequestRestore", "Invalid uri to export file")
            return
        }

        if (restoreLocation == 0) {
            val backupUri = Uri.parse(restoreUri)
            val fileName = UriHandlers.getFileName(COMLibApp.getContext(), backupUri)
            // The extension is taken from the file name that UriHandlers reports for the URI, not
            // from the URI text. Unsupported extensions get INVALID_BACKUP_FILE.
            val fileExtension = getFileExtension(fileName)
            if (BackupConstants.canHandleExtension(fileExtension).not()) {
                UiLog.debug(logTag, "executeRequestRestore", "Invalid backup. uri=$backupUri | fileName=$fileName | extension=$fileExtension")
                sendReceiverIntent(this, ExternalBackupIntentHelper.newDeleteIntent(BackupErrorCodes.INVALID_BACKUP_FILE), packageName)
                return
            }
            // canProceedRequest returns false when it opened a screen because of the launch flag.
            // So only a local restore without the launch flag starts here.
            if (canProceedRequest(restoreLocation, restoreUri, packageName, selectedThreads, isLaunchActivity, responseRequested)) {
                restoreLocalBackup(backupUri, selectedThreads, packageName)
            }
            return
        }

        // Registered for every server restore that gets this far. resetState removes it again.
        BackupManager.addProgressCallback(this)

        // Reset so that only canProceedRequest can mark the download screen for this request.
        downloadScreenOpened = false
        if (canProceedRequest(restoreLocation, restoreUri, packageName, selectedThreads, isLaunchActivity, responseRequested).not()) {
            return
        }

        // Getting selected threads
        val checkedThreads = this.selectedThreads
        // onBackupComplete later restores the threads in this instance list. The list is refilled
        // only when no download screen was opened; with the screen open it stays empty.
        checkedThreads.clear()
        // If the download screen was opened, the restore is started once the download finishes
        if (downloadScreenOpened.not()) {
            selectedThreads.forEach { checkedThreads.add(it) }
        }

        // An empty server id asks for the latest server backup. A RestoreLastBackupCallback runs
        // on the executor of the first ServerManager among the backup facade's providers.
        if (restoreUri.isEmpty()) {
            UiLog.debug(logTag, "restoreLastServerBackup", "Restoring last backup! threads=$selectedThreads")
            val callback = RestoreLastBackupCallback(
                this@BackupRestoreReceiver,
                packageName,
                selectedThreads,
                logTag
            )
            val sourceManager = BackupManager.backupFacade
            val adapter = callback
            val serverSource = sourceManager.providers.filterIsInstance<ServerManager>()[0]
            serverSource.executor.execute(DispatchRunnable27(8, serverSource, adapter))
            return
        }

        // getBackupServerId reduces a full server URL to the backup id before the restore starts.
        restoreServerBackup(getBackupServerId(restoreUri), packageName, selectedThreads)
    }

    /**
     * Location 0 yields the validated local URI as a string, or null if it is missing or invalid.
     * Location 1 yields the server id string, which may be empty, or null for a web URL outside
     * the backup server. Any other location gives null, although checkLocationAvailable already
     * turns such requests away.
     */
    private fun getRestoreUriFile(intent: Intent, packageName: String, location: Int): String? =
        when (location) {
            0 -> {
                val uri = getUriFile(intent, BackupIntentConstants.extraUriRestoreFile, false)
                val validUri = if (isRestoreUriValid(uri, intent, packageName)) uri else null
                validUri?.toString()
            }

            1 -> {
                val backupId = getUriFileString(intent)
                if (isServerUriValid(backupId)) backupId else null
            }

            else -> {
                UiLog.error(logTag, "getRestoreUriFile", "Unexpected location=$location")
                null
            }
        }

    /**
     * Validates a local restore URI and sends the matching error reply when it fails. A null URI
     * passes only with the launch flag, so the caller can show the backup list. Web URLs are
     * refused. Otherwise handler result 0 passes, and results 1, 2 and 3 map to FILE_ACCESS_ERROR,
     * NO_PERMISSION and INVALID_URI.
     */
    private fun isRestoreUriValid(uri: Uri?, intent: Intent, packageName: String): Boolean {
        if (uri == null) {
            if (intent.getBooleanExtra(BackupIntentConstants.extraLaunchActivity, false)) {
                return true
            }
            sendReceiverIntent(this, ExternalBackupIntentHelper.newDeleteIntent(BackupErrorCodes.INVALID_URI), packageName)
            return false
        }

        // The reply type depends on the action, so the same check can answer an export with a
        // share intent or a restore with a delete intent.
        if (ChatUtils.isWebUrl(uri.toString())) {
            UiLog.debug(logTag, "isRestoreUriValid", "Ignoring web url uri!")
            when (intent.action) {
                BackupIntentConstants.requestExportAction -> sendReceiverIntent(this, ExternalBackupIntentHelper.buildShareIntent(intent, BackupErrorCodes.INVALID_URI), packageName)
                BackupIntentConstants.requestRestoreAction -> sendReceiverIntent(this, ExternalBackupIntentHelper.newDeleteIntent(BackupErrorCodes.INVALID_URI), packageName)
            }
            return false
        }

        // Verifying if file and URI is valid
        val context: Context = COMLibApp.getContext()
        // The check argument is 1 here and 2 in processBackupUriFile, so the handler is asked
        // different checks for a restore source and an export target.
        val fileValidity = validateBackupUri(context, uri, 1)
        if (fileValidity == 0) {
            return true
        }
        when (fileValidity) {
            0 -> UiLog.reportAssertException(IllegalStateException("Invalid valid state received"))
            1 -> sendReceiverIntent(this, ExternalBackupIntentHelper.newDeleteIntent(BackupErrorCodes.FILE_ACCESS_ERROR), packageName)
            2 -> sendReceiverIntent(this, ExternalBackupIntentHelper.newDeleteIntent(BackupErrorCodes.NO_PERMISSION), packageName)
            3 -> sendReceiverIntent(this, ExternalBackupIntentHelper.newDeleteIntent(BackupErrorCodes.INVALID_URI), packageName)
            else -> UiLog.reportAssertException(IllegalStateException("Invalid validity state found: $fileValidity"))
        }
        return false
    }

    /**
     * Reads the server restore target, which requesters may send as a Uri or a String extra.
     * Missing extras and any other type become an empty string, and an empty string later means
     * the latest server backup.
     */
    private fun getUriFileString(intent: Intent): String {
        val extras = intent.extras
        if (extras == null) {
            UiLog.debug(logTag, "getUriFileString", "Extras is null!")
            return ""
        }
        val value = extras.get(BackupIntentConstants.extraUriRestoreFile)
        return when (value) {
            null -> {
                UiLog.debug(logTag, "getUriFileString", "No Uri extra found!")
                ""
            }

            is Uri -> {
                UiLog.debug(logTag, "getUriFileString", "Getting value from Uri extra!")
                value.toString()
            }

            is String -> {
                UiLog.debug(logTag, "getUriFileString", "Getting value from String extra!")
                value
            }

            else -> {
                UiLog.error(logTag, "getUriFileString", "Invalid Uri extra!")
                ""
            }
        }
    }

    /**
     * Empty ids and ids that are not web URLs are accepted. Only web URLs are checked, and they
     * must contain the configured backup base URL.
     */
    private fun isServerUriValid(backupId: String): Boolean {
        if (backupId.isEmpty()) {
            UiLog.debug(logTag, "isServerUriValid", "No uri defined for server action!")
            return true
        }
        if (ChatUtils.isWebUrl(backupId)) {
            return isValidBackupServerUrl(backupId)
        }
        UiLog.debug(logTag, "isServerUriValid", "Server action! BackupId=$backupId")
        return true
    }

    /**
     * With no base URL configured, every URL is refused. Otherwise a plain substring test decides.
     */
    private fun isValidBackupServerUrl(url: String): Boolean {
        val serverUrl = RemoteConfig.instance.getBackupBaseUrl()
        if (serverUrl.isEmpty()) {
            UiLog.debug(logTag, "isValidBackupServerUrl", "Empty server url! Uri=$url")
            return false
        }
        return url.contains(serverUrl)
    }

    /**
     * Returns 0 (local) when the extra is absent and the extra's own value when it is 0 or 1. Any
     * other value gives -1; for example, an extra of 5 returns -1.
     */
    fun getLocation(intent: Intent): Int {
        // Getting the location
        if (intent.hasExtra(BackupIntentConstants.extraLocationType).not()) {
            // Local (0) is the default location
            return 0
        }

        val backupLocationType = intent.getIntExtra(BackupIntentConstants.extraLocationType, -1)
        if (backupLocationType != 0 && backupLocationType != 1) {
            UiLog.debug(logTag, "getLocation", "Invalid location=$backupLocationType")
            return -1
        }
        return backupLocationType
    }

    /**
     * Returns true for the local location, and for the server location only if ServiceFeatures
     * reports server backup as available. Every false result first sends an error that depends on
     * the action: a SERVER_UNAVAILABLE code for an unavailable server, an INVALID_LOCATION code
     * for anything else such as -1. Only export and restore actions get such a reply.
     */
    fun checkLocationAvailable(location: Int, intent: Intent, packageName: String): Boolean {
        when (location) {
            0 -> return true
            1 -> {
                if (ServiceFeatures.isServerBackupAvailable()) {
                    return true
                }
                UiLog.debug(logTag, "sendServerNotAvailableErrorIntent", "Server location is not available! Action=${intent.action}, pckgName=$packageName")
                when (intent.action) {
                    BackupIntentConstants.requestExportAction -> sendReceiverIntent(this, ExternalBackupIntentHelper.buildShareIntent(intent, BackupErrorCodes.EXPORT_SERVER_UNAVAILABLE), packageName)
                    BackupIntentConstants.requestRestoreAction -> sendReceiverIntent(this, ExternalBackupIntentHelper.newDeleteIntent(BackupErrorCodes.RESTORE_SERVER_UNAVAILABLE), packageName)
                }
            }

            else -> {
                when (intent.action) {
                    BackupIntentConstants.requestExportAction -> sendReceiverIntent(this, ExternalBackupIntentHelper.buildShareIntent(intent, BackupErrorCodes.EXPORT_INVALID_LOCATION), packageName)
                    BackupIntentConstants.requestRestoreAction -> sendReceiverIntent(this, ExternalBackupIntentHelper.newDeleteIntent(BackupErrorCodes.RESTORE_INVALID_LOCATION), packageName)
                }
            }
        }
        return false
    }

    /**
     * Maps a requester package to the class name used as the broadcast target. Sending actions use
     * the first matching whitelist entry's dangerous value, and others use its normal value. An
     * unknown package yields an empty string.
     */
    fun getPermissionChecker(packageName: String, sendingAction: Boolean): String {
        val appList = whiteList.filter { wl ->
            wl.packageName.contentEquals(packageName)
        }

        if (appList.isEmpty()) {
            UiLog.error(logTag, "getPermissionChecker", "Permission Checker | Unsupported package name=$packageName")
            return ""
        }

        return if (sendingAction) appList.first().dangerous
        else appList.first().normal
    }

    /**
     * Reads the room list extra. It returns an empty list when the extra is absent or is an empty
     * array, a one-element list for a non-empty String, and all ids for a String array. An empty
     * String, an empty array element or any other extra type sends INVALID_ROOM_LIST and returns
     * null, which ends the caller's request.
     */
    fun getSelectedThreads(intent: Intent, packageName: String): List<String>? {
        var selectedThreads: List<String> = ArrayList()

        if (intent.hasExtra(BackupIntentConstants.extraRoomList).not()) {
            return selectedThreads
        }

        val roomList = intent.extras!!.get(BackupIntentConstants.extraRoomList)
        if (roomList is String) {
            if (roomList.isNotEmpty()) {
                selectedThreads = selectedThreads.plus(roomList)
            } else {
                sendReceiverIntent(this, ExternalBackupIntentHelper.buildShareIntent(intent, BackupErrorCodes.INVALID_ROOM_LIST), packageName)
                return null
            }
        } else if (roomList is Array<*>) {
            val roomListArray = intent.getStringArrayExtra(BackupIntentConstants.extraRoomList)!!
            if (roomListArray.isEmpty()) {
                return selectedThreads
            }
            // Example: ["12", "", "7"] stops at the second element, so null is returned even
            // though the first id was valid.
            for (roomId in roomListArray) {
                if (roomId.isEmpty()) {
                    sendReceiverIntent(this, ExternalBackupIntentHelper.buildShareIntent(intent, BackupErrorCodes.INVALID_ROOM_LIST), packageName)
                    return null
                }
                selectedThreads = selectedThreads.plus(roomId)
            }
        } else {
            UiLog.warn(logTag, "getSelectedThreads", "Invalid extra room list object! extraRoomListObject=${Objects.toString(roomList)}")
            sendReceiverIntent(this, ExternalBackupIntentHelper.buildShareIntent(intent, BackupErrorCodes.INVALID_ROOM_LIST), packageName)
            return null
        }

        return selectedThreads
    }

    /**
     * Resolves a file URI from a request, and Intent.data takes precedence over the extra;
     * Intent.data is accepted only with the content scheme. A Uri extra keeps file and content
     * schemes, and other schemes are rebuilt as file URIs from their path. A String extra keeps
     * the file scheme, is read as a file path when it has no scheme, and is refused with any other
     * scheme. With showError true, a missing or null extra yields a new local backup file URI and
     * sets localBackupCreated.
     */
    fun getUriFile(intent: Intent, extra: String, showError: Boolean): Uri? {
        if (intent.data != null) {
            val backupUri: Uri?
            localBackupCreated = false
            if (intent.data!!.scheme == "content") {
                UiLog.debug(logTag, "getUriFile", "Uri=" + intent.data + " is defined on Intent.data, for extra:" + extra)
                backupUri = intent.data!!
            } else {
                UiLog.debug(logTag, "getUriFile", "Uri=" + intent.data + " is not valid, for extra:" + extra)
                backupUri = null
            }
            return backupUri
        }

        var backupUri: Uri? = null
        if (intent.hasExtra(extra)) {
            val uri = intent.extras!!.get(extra)
            if (uri == null) {
                if (showError) {
                    UiLog.debug(logTag, "getUriFile", "Null extra provided. Creating a local backup.")
                    localBackupCreated = true
                    backupUri = BackupConstants.createBackupFileUri(null)
                } else {
                    UiLog.debug(logTag, "getUriFile", "Null extra provided. Discard it")
                    localBackupCreated = false
                }
            } else {
                if (uri is Uri) {
                    localBackupCreated = false
                    // In this extra, field can be a uri
                    backupUri = uri
                    if (backupUri.scheme == "file" ||
                        backupUri.scheme == "content"
                    ) {
                        UiLog.debug(logTag, "getUriFile", "Uri=" + uri + " is defined on " + extra + " with a valid schema")
                    } else {
                        backupUri = Uri.fromFile(File(backupUri.path!!))
                        UiLog.debug(logTag, "getUriFile", "Uri=" + uri + " is not valid schema. Setting file as default. New uri:" + backupUri)
                    }
                } else if (uri is String) {
                    localBackupCreated = false
                    val stringUri = Uri.parse(uri)
                    if (stringUri.scheme == "file") {
                        UiLog.debug(logTag, "getUriFile", "Uri=" + stringUri + " is defined on " + extra + " as a string and as file schema")
                        backupUri = stringUri
                    } else {
                        val scheme = stringUri.scheme
                        // Returns backupUri while it is still null, so a string with any other
                        // scheme, such as an http address, is refused.
                        if (scheme != null && scheme.isNotEmpty()) {
                            UiLog.debug(logTag, "getUriFile", "Uri=" + stringUri + " is defined on " + extra + " as string without a valid schema")
                            return backupUri
                        }
                        UiLog.debug(logTag, "getUriFile", "Uri=" + stringUri + " is defined on " + extra + " as string and as an empty schema")
                        backupUri = Uri.fromFile(File(uri))
                    }
                } else {
                    // Any other extra type leaves backupUri null and keeps localBackupCreated as
                    // it was.
                    UiLog.debug(logTag, "getUriFile", "Uri=" + uri + " defined on " + extra + " is not valid")
                }
            }
        } else {
            if (showError.not()) {
                UiLog.debug(logTag, "getUriFile", "No value set for Intent.data nor $extra")
                localBackupCreated = false
                return null
            }
            UiLog.debug(logTag, "getUriFile", "No value set for Intent.data nor $extra. Creating a local backup.")
            localBackupCreated = true
            backupUri = BackupConstants.createBackupFileUri(null)
        }

        return backupUri
    }

    /**
     * Turns a server restore target into a backup id. If it contains the configured base URL,
     * every occurrence of that URL is removed. Otherwise every path separator is removed, so
     * /abc/def becomes abcdef. With no base URL configured, the input is returned unchanged.
     */
    private fun getBackupServerId(backupServerId: String): String {
        val serverUrl = RemoteConfig.instance.getBackupBaseUrl()
        if (serverUrl.isEmpty()) {
            UiLog.warn(logTag, "getBackupServerId", "No backup server url found!")
            return backupServerId
        }
        return if (backupServerId.contains(serverUrl)) {
            backupServerId.replace(serverUrl, "")
        } else {
            val fileSeparator = File.separator
            backupServerId.replace(fileSeparator, "")
        }
    }

    /**
     * Reports the progress of one restore entry. It stores the values in the public fields and
     * starts polling, tagged with requestRestoreAction, for the package of BackupManager's current
     * operation. Later calls only update the fields, because startPolling returns at once while
     * the timer runs.
     */
    override fun onEntryProgress(
        index: Int,
        total: Int,
        threadTitle: String,
        bytesDone: Long,
        bytesTotal: Long
    ) {
        currentIndex = index
        totalCount = total
        this.threadTitle = threadTitle
        this@BackupRestoreReceiver.bytesDone = bytesDone
        this@BackupRestoreReceiver.bytesTotal = bytesTotal

        val packageName = BackupManager.currentOperation.pckgName
        startPolling(BackupIntentConstants.requestRestoreAction, packageName)
    }

    /**
     * Schedules ReceiverDispatchTask with no initial delay and a period of 10000 ms, so it runs
     * every 10 seconds. Nothing is scheduled while the timer is already running.
     */
    @SuppressLint("DiscouragedApi")
    fun startPolling(action: String, packageName: String) {
        if (timer.isRunning) return
        timer.scheduleAtFixedRate(ReceiverDispatchTask(action, this, packageName), 0L, 10000L)
    }

    /**
     * Clears restoreActive, so this flag alone no longer makes isRestoreBusy true.
     */
    override fun onRestoreInfoRequested() {
        restoreActive = false
    }

    /**
     * Drops per-request restore state: it unregisters the progress and restore callbacks and
     * clears restoreActive, the saved thread selection and the download-screen flag. Export state
     * is left as it is.
     */
    fun resetState() {
        BackupManager.removeProgressCallback(this)
        BackupManager.removeRestoreCallback(this)

        restoreActive = false
        selectedThreads.clear()

        downloadScreenOpened = false
    }

    /**
     * Finds the handler of the provided backup uri and asks it for the file validity state
     *
     * @param context The application context
     * @param backupUri The backup [Uri] to be validated
     * @param check The checks to be performed on the [Uri]
     *
     * @return The file validity state, 3 when no handler supports the [Uri]
     */
    fun validateBackupUri(context: Context, backupUri: Uri, check: Int): Int {
        // Asks the first URI handler that can handle the URI for its validity. The result starts
        // at 3, so with no handler it stays 3 and the missing handler is also logged as an
        // exception.
        var handlerFound = false
        var uriValidity = 3
        // Get the handler
        for (uriHandler in UriHandlers.handlers) {
            if (uriHandler.canHandle(context, backupUri)) {
                // Use the handler to check if we can proceed
                uriValidity = uriHandler.checkValidity(context, backupUri, check)
                handlerFound = true
                break
            }
        }
        if (!handlerFound) {
            AppLogger.logException(IllegalStateException("No handler found for uri: $backupUri"))
            uriValidity = 3
        }

        UiLog.debug(logTag, "processBackupValidity", "uriValidity=$uriValidity for uri=$backupUri")
        return uriValidity
    }

    /**
     * Decides whether the caller may start the restore itself. With the launch flag, a server
     * location marks the download screen and returns true. A local request with the launch flag
     * opens the backup list when the URI is empty, or the restore screen with the URI and threads
     * otherwise, and returns false. Without the flag, only an empty local URI is refused, with
     * INVALID_URI.
     */
    fun canProceedRequest(
        location: Int,
        restoreUri: String,
        packageName: String,
        threadList: List<String>,
        launch: Boolean,
        response: Boolean
    ): Boolean {
        if (launch) {
            if (location == 1) {
                // Show the download screen
                downloadScreenOpened = true
                return true
            } else if (restoreUri.isEmpty()) {
                // Open file picker activity
                val context: Context = COMLibApp.getContext()
                val intent = TypingNotificationHelper.getSharedInstance().createBackupListIntent(context)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivityOrNotify(
                    intent,
                    context,
                    BackupIntentConstants.openBackupListAction,
                    packageName,
                    response
                )
            } else {
                // Open restore activity
                val backupUri = Uri.parse(restoreUri)
                val threads = ArrayList<String>()
                threadList.forEach { threads.add(it) }
                val context: Context = COMLibApp.getContext()
                // The restore screen receives the selected threads and the requester package as
                // extras, so the restore continues from the screen instead of here.
                val intent = TypingNotificationHelper.getSharedInstance().createRestoreIntent(context, backupUri, "")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_THREAD_SELECTED", threads)
                intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_PCKG_NAME", packageName)
                startActivityOrNotify(
                    intent,
                    context,
                    BackupIntentConstants.openRestoreAction,
                    packageName,
                    response
                )
            }
            return false
        } else if (location == 0 &&
            restoreUri.isEmpty()
        ) {
            UiLog.warn(logTag, "processLaunchActivityExtra", "Unknown uri to export file")
            sendReceiverIntent(this, ExternalBackupIntentHelper.newDeleteIntent(BackupErrorCodes.INVALID_URI), packageName)
            return false
        }
        return true
    }

    /**
     * Backup counterpart of onEntryProgress; here polling is tagged with requestExportAction.
     */
    override fun onBackupStateChanged(
        index: Int,
        total: Int,
        threadTitle: String,
        bytesDone: Long,
        bytesTotal: Long
    ) {
        currentIndex = index
        totalCount = total
        this.threadTitle = threadTitle
        this@BackupRestoreReceiver.bytesDone = bytesDone
        this@BackupRestoreReceiver.bytesTotal = bytesTotal

        val packageName = BackupManager.currentOperation.pckgName
        startPolling(BackupIntentConstants.requestExportAction, packageName)
    }

    /**
     * Holds a request until the user enters the passcode. An AppLockRequestCallback with the
     * action, the package and the original intent is added to the app state's activity listeners.
     * Then the passcode screen opens through startActivityOrNotify, following the request's
     * extraSupportsStartActivity flag.
     */
    fun requestPasscodeAuthentication(requestIntent: Intent, action: String, packageName: String) {
        (AppStateManager.getInstance() as AppStateHandler).activityListeners.add(
            AppLockRequestCallback(
                this,
                action,
                packageName,
                requestIntent
            )
        )

        val responseRequested = requestIntent.getBooleanExtra(BackupIntentConstants.extraSupportsStartActivity, false)
        val context: Context = COMLibApp.getContext()
        val startIntent =
            Intent(context, AppPasscodeAuthenticationActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivityOrNotify(
            startIntent,
            context,
            BackupIntentConstants.openPasscodeAction,
            packageName,
            responseRequested
        )
    }

    /**
     * Called when a transfer starts. If the download screen was marked for this request, the
     * progress screen opens for the requester. In every case the requester gets a
     * notifyProgressAction with all counters at zero, tagged as a restore for downloads and as an
     * export for uploads.
     */
    override fun onStateChanged(triggeredBy: String, isDownload: Boolean) {
        UiLog.debug(logTag, "onTransferStarted", "download=$isDownload, triggeredBy=$triggeredBy")

        if (downloadScreenOpened) {
            val context: Context = COMLibApp.getContext()
            // Show progress screen
            val responseRequested = responseRequested
            val intent =
                Intent(context, ProgressActivity::class.java)
                    .putExtra(
                        "com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_PROGRESS",
                        "com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_PROGRESS_DOWNLOAD_ACTION"
                    )
                    .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_PCKG_NAME", triggeredBy)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivityOrNotify(
                intent,
                context,
                BackupIntentConstants.openDownloadProgressAction,
                triggeredBy,
                responseRequested
            )
        }

        sendReceiverIntent(
            this,
            Intent(BackupIntentConstants.notifyProgressAction)
                .putExtra(
                    BackupIntentConstants.extraRequestAction,
                    if (isDownload) BackupIntentConstants.requestRestoreAction else BackupIntentConstants.requestExportAction
                )
                .putExtra(BackupIntentConstants.extraTotalDone, 0L)
                .putExtra(BackupIntentConstants.extraTotalCount, 0L)
                .putExtra(BackupIntentConstants.extraThread, "")
                .putExtra(BackupIntentConstants.extraThreadTotalDone, 0L)
                .putExtra(BackupIntentConstants.extraThreadTotalCount, 0L),
            triggeredBy
        )
    }

    /**
     * Starts a local restore. A URI that no handler can handle gets INVALID_URI. Otherwise the
     * receiver registers for onRestoreFinished, sets restoreActive, confirms with
     * responseRestoreAction status true, and only then asks BackupManager to restore the selected
     * threads.
     */
    fun restoreLocalBackup(uri: Uri, checkedThreads: List<String>, packageName: String) {
        UiLog.debug(logTag, "restoreBackup", "Starting restore! uri=$uri, threads=$checkedThreads")

        val context: Context = COMLibApp.getContext()
        if (UriHandlers.handlers.none { it.canHandle(context, uri) }) {
            UiLog.warn(logTag, "restoreBackup", "Invalid uri provided! uri=$uri")
            sendReceiverIntent(this, ExternalBackupIntentHelper.newDeleteIntent(BackupErrorCodes.INVALID_URI), packageName)
            return
        }

        // Start restore
        BackupManager.addRestoreCallback(this)
        val config = BackupConstants.createDefaultRestoreConfig(31, false)
        config.setConversationIds(checkedThreads)
        restoreActive = true
        // The confirmation goes out before restoreBackup is called, so the requester learns the
        // restore was accepted before the finish broadcast this receiver sends.
        sendReceiverIntent(
            this,
            Intent(BackupIntentConstants.responseRestoreAction).putExtra(BackupIntentConstants.extraResponseStatus, true),
            packageName
        )
        BackupManager.restoreBackup(uri, config, null, true, packageName)
    }

    /**
     * Server variant of restoreLocalBackup. The config carries the backup id as its backup file
     * path, and the backup restored is a ServerBackup built from that id with the requester as
     * trigger.
     */
    fun restoreServerBackup(serverId: String, packageName: String, checkedThreads: List<String>) {
        UiLog.debug(logTag, "restoreServerBackup", "Starting restore! backupId=$serverId, threads=$checkedThreads")

        // Start restore
        BackupManager.addRestoreCallback(this)
        val config = BackupConstants.createDefaultRestoreConfig(31, false)
        config.setPathBackupFile(serverId)
        config.setConversationIds(checkedThreads)
        restoreActive = true
        sendReceiverIntent(
            this,
            Intent(BackupIntentConstants.responseRestoreAction).putExtra(BackupIntentConstants.extraResponseStatus, true),
            packageName
        )
        BackupManager.restoreServerBackup(ServerBackup(serverId, trigger = packageName), config, true, 0)
    }

    /**
     * Sends a reply to the requester as an explicit ordered broadcast. The target component is the
     * requester's package plus the class name from getPermissionChecker. resolveBackupAction
     * supplies the permission a receiver must hold to get the broadcast.
     */
    fun sendBroadcastIntent(context: Context, intent: Intent, triggeredBy: String) {
        val permission = BackupConstants.resolveBackupAction(intent)
        // If the backup-action permissions are all granted, the four response actions (start
        // activity, room list, export, restore) use the whitelist's normal class, and all others,
        // such as finish and progress broadcasts, use the dangerous class. Otherwise the normal
        // class is used for every action.
        val permissionReceiver = if (PermissionUtils.areAllPermissionsGranted(BackupIntentConstants.backupActionPermission)) {
            val permissionChecker = when (intent.action) {
                BackupIntentConstants.responseStartActivityAction,
                BackupIntentConstants.responseRoomListAction,
                BackupIntentConstants.responseExportAction,
                BackupIntentConstants.responseRestoreAction -> false
                else -> true
            }
            getPermissionChecker(triggeredBy, permissionChecker)
        } else {
            getPermissionChecker(triggeredBy, false)
        }

        UiLog.debug(
            logTag,
            "sendBroadcastIntent",
            "${DebugStrings.intentToString(intent)} | triggerPackageName=$triggeredBy | permission=$permission | permissionReceiver=$permissionReceiver"
        )

        intent.component = ComponentName(triggeredBy, permissionReceiver)
        context.sendOrderedBroadcast(intent, permission)
    }

    /**
     * State shared by every instance of this receiver, so busy and duplicate flags persist between
     * broadcasts that different instances handle.
     */
    companion object {
        /**
         * exportActive and restoreActive mark work this receiver started. The two request-pending
         * flags block repeated cancel requests until the finish callbacks clear them.
         */
        var exportActive = false
        var restoreActive = false
        var exportRequestPending = false
        var restoreRequestPending = false

        /**
         * The package with a room-list request in flight, and whether that request is still
         * pending.
         */
        var pendingRoomRequest = Pair("", false)

        /**
         * @return the backup uri of a [LocalBackup], or the backup server id of a [ServerBackup]
         */
        fun getBackupUri(backup: Backup?): Uri =
            when (backup) {
                is LocalBackup -> backup.uri
                is ServerBackup -> Uri.parse(backup.serverId)
                else -> Uri.EMPTY
            }

        /**
         * Busy if BackupManager runs a backup for this requester, or if any export is marked
         * active no matter who started it.
         */
        fun isBackupBusy(requester: String): Boolean =
            BackupManager.isBackupOngoingFor(requester) || exportActive

        /**
         * Restore counterpart of isBackupBusy.
         */
        fun isRestoreBusy(requester: String): Boolean =
            (BackupManager.isRestoreOngoingFor(requester) || restoreActive)

        /**
         * Always sends through the application context, not through a context the receiver was
         * given.
         */
        fun sendReceiverIntent(
            receiver: BackupRestoreReceiver,
            intent: Intent,
            triggeredBy: String
        ) {
            receiver.sendBroadcastIntent(COMLibApp.getContext(), intent, triggeredBy)
        }

        /**
         * If no passcode is set, no check is needed. With a passcode, a request that launches a
         * screen asks for it only below API 29, and every other request always asks for it.
         */
        fun isPasscodeRequired(intent: Intent): Boolean {
            if (PasscodeHelper.hasPasscode().not()) {
                return false
            } else if (intent.getBooleanExtra(BackupIntentConstants.extraLaunchActivity, false)) {
                return AppUtils.isAtLeastApi(29).not()
            }
            return true
        }
    }
}
