package com.lanretix.android.cmail.backup

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.lanretix.android.cmail.backup.entities.ServerBackup
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Session
import com.dortatra.wcl.api.BackupAPI
import com.dortatra.wcl.api.SessionAPI
import com.dortatra.wcl.api.backup.BackupConfig
import com.dortatra.wcl.api.backup.BackupEstimates
import com.dortatra.wcl.api.backup.RestoreConfig
import com.dortatra.wcl.api.backup.RestoreInfo
import com.dortatra.wcl.api.backup.RestoreProcessData
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import unnamed.AppSettingsManager
import unnamed.AppUtils
import unnamed.BackgroundTaskRunnable
import unnamed.BackupActionData
import unnamed.BackupActionListener
import unnamed.BackupCallback
import unnamed.BackupCallbacks
import unnamed.BackupConstants
import unnamed.BackupData
import unnamed.BackupDataStore
import unnamed.BackupEstimatesListener
import unnamed.BackupEventListener
import unnamed.BackupInitializer
import unnamed.BackupProvidersFacade
import unnamed.BackupRunnable
import unnamed.BackupSearchCallback
import unnamed.BackupShareableFileDeleter
import unnamed.BackupStartTask
import unnamed.BackupUploadCallback
import unnamed.CallbackAdapter3
import unnamed.ChatbotsLoadListener
import unnamed.ContentResolverWrapper
import unnamed.ControlManagerImpl
import unnamed.DbImportListener
import unnamed.DbImportRunnable
import unnamed.FileTransferEventHandler
import unnamed.FileTransferNotificationHandler
import unnamed.LoadChatListFunction
import unnamed.OperationInfo
import unnamed.PreferencesManager
import unnamed.RestoreCallback
import unnamed.RestoreCallbackHandler
import unnamed.RestoreData
import unnamed.RestoreBackupAction
import unnamed.RestoreListener
import unnamed.RestoreProgressListener
import unnamed.RestoreRunnable
import unnamed.ResultCodes
import unnamed.ServerManager
import unnamed.ServiceCallbackAdapter
import unnamed.SettingAction
import unnamed.Strand
import unnamed.TaskRunnable11
import unnamed.TaskRunnable5
import unnamed.TaskRunner
import unnamed.TaskRunner3
import unnamed.UiActionRunnable
import unnamed.UiLog
import unnamed.UnlockCallback
import unnamed.WmcTask

/**
 * Runs the chat backups and restores: a backup exports the history to a file (encrypted with the
 * passcode of its config) and uploads it when it goes to the server; a restore downloads a server
 * backup, checks the file with a dry run and imports it. The manager keeps the operation in
 * progress in [currentOperation] and tells the registered listeners about every step.
 */
object BackupManager : ChatbotsLoadListener, SessionAPI.EventRegistrationCallback {

    private const val TAG = "BackupManager"

    // Values of OperationInfo.operation
    private const val OPERATION_NONE = 0L
    private const val OPERATION_BACKUP = 1L
    private const val OPERATION_RESTORE = 2L
    private const val OPERATION_UPLOAD = 3L

    /**
     * Share of a restore's size written between two reloads of the chat list.
     */
    @JvmField
    val threshold = 0.2

    val packageName: String
        get() = COMLibApp.getContext().packageName

    /**
     * The database import waits on this lock until each file is imported.
     */
    @JvmField
    val mLock = Object()

    /**
     * The backup or restore in progress; operation 0 once it is over, still naming who asked for
     * the last one.
     */
    @Volatile
    @JvmField
    var currentOperation = OperationInfo(OPERATION_NONE, 0, "")

    /**
     * The backups found by the last search, server backups first.
     */
    @JvmField
    var backups: MutableList<Backup> = CopyOnWriteArrayList()

    /**
     * The local copy of the last downloaded server backup.
     */
    @JvmField
    var pendingLocalBackup: LocalBackup? = null

    @Volatile
    @JvmField
    var searchInProgress = false

    /**
     * Deletes the shareable backup once external apps can no longer read it.
     */
    val sharedState = BackupShareableFileDeleter()

    val backupFacade: BackupProvidersFacade by lazy(BackupFacadeFactory)

    private val requestIds = AtomicInteger()

    /** Told about a backup: its config, progress, export uri and result. */
    @JvmField
    val backupCallbacks = CopyOnWriteArrayList<BackupCallbacks>()

    /** Told about a restore: its start, progress and result. */
    @JvmField
    val restoreCallbacks = CopyOnWriteArrayList<RestoreCallback>()

    /** Told about the upload and download of server backups. */
    @JvmField
    val progressCallbacks = CopyOnWriteArrayList<BackupEventListener>()

    /** Told about the estimates of a backup dry run. */
    @JvmField
    val searchCallbacks = CopyOnWriteArrayList<BackupEstimatesListener>()

    /** Told when a search for backups ends. */
    @JvmField
    val searchResultListeners = CopyOnWriteArrayList<BackupSearchCallback>()

    /** Told about the import of the databases of an earlier install. */
    @JvmField
    val dbImportListeners = CopyOnWriteArrayList<DbImportListener>()

    /** Told about the result of a restore dry run. */
    @JvmField
    val restoreListeners = CopyOnWriteArrayList<RestoreListener>()

    /** Asked about every chat and file transfer that a restore brings back. */
    @JvmField
    val restoreFilterCallbacks = CopyOnWriteArrayList<RestoreFilterCallback>()

    /**
     * Filters the messages and files of a running restore.
     */
    interface RestoreFilterCallback {
        fun shouldFilter(): Boolean

        fun onChatRestored()

        fun onRestoreFinished()
    }

    enum class OperationNotification {
        STARTED,
        ALREADY_ONGOING,
        STOPPING
    }

    /**
     * Module hook: the backup module's settings (the chats backup row of the messages settings).
     */
    @Keep
    @JvmStatic
    fun bindSettings() {
        (SettingsManager.getInstance() as AppSettingsManager).bindSetting("setting_backup_chats")
    }

    /**
     * Module hook: registers the backup listeners and loads the stored server backups.
     */
    @Keep
    @JvmStatic
    fun subscribeNotifications() {
        TaskRunner.execute("$TAG.install", 5, BackupInitializer()::run)
    }

    // region listeners

    fun addBackupCallback(callback: BackupCallbacks) {
        backupCallbacks.addIfAbsent(callback)
    }

    fun removeBackupCallback(callback: BackupCallbacks) {
        backupCallbacks.remove(callback)
    }

    fun addRestoreCallback(callback: RestoreCallback) {
        restoreCallbacks.addIfAbsent(callback)
    }

    fun removeRestoreCallback(callback: RestoreCallback) {
        restoreCallbacks.remove(callback)
    }

    fun addProgressCallback(callback: BackupEventListener) {
        progressCallbacks.addIfAbsent(callback)
    }

    fun removeProgressCallback(callback: BackupEventListener) {
        progressCallbacks.remove(callback)
    }

    fun addEstimatesCallback(callback: BackupEstimatesListener) {
        searchCallbacks.addIfAbsent(callback)
    }

    fun removeEstimatesCallback(callback: BackupEstimatesListener) {
        searchCallbacks.remove(callback)
    }

    fun addSearchResultListener(listener: BackupSearchCallback) {
        searchResultListeners.addIfAbsent(listener)
    }

    fun removeSearchResultListener(listener: BackupSearchCallback) {
        searchResultListeners.remove(listener)
    }

    // endregion

    // region state

    fun getBackupApi(): BackupAPI = COMLibApp.comLibInstance().apis().backup()

    fun isAppIdle(): Boolean = currentOperation.operation == OPERATION_NONE

    fun isOperationRunning(triggeredBy: String): Boolean =
        !isAppIdle() && currentOperation.pckgName.contentEquals(triggeredBy)

    fun isBackupOngoingFor(triggeredBy: String): Boolean {
        val operation = currentOperation
        return (operation.operation == OPERATION_BACKUP || operation.operation == OPERATION_UPLOAD) &&
                operation.pckgName.contentEquals(triggeredBy)
    }

    @JvmStatic
    fun isRestoreOngoingFor(triggeredBy: String): Boolean {
        val operation = currentOperation
        return operation.operation == OPERATION_RESTORE && operation.pckgName.contentEquals(triggeredBy)
    }

    /**
     * True while a server backup is still being fetched, before its restore starts.
     */
    fun isDownloadOngoingFor(triggeredBy: String): Boolean =
        isRestoreOngoingFor(triggeredBy) && currentOperation.source == 1

    /**
     * True while this device sends a backup file to the server.
     */
    fun isUploadOngoingLocally(): Boolean = currentOperation.operation == OPERATION_UPLOAD

    /**
     * True while a backup asked for by another app runs.
     */
    fun isBackupPendingExternal(): Boolean {
        val operation = currentOperation
        return (operation.operation == OPERATION_BACKUP || operation.operation == OPERATION_UPLOAD) &&
                !operation.pckgName.contentEquals(packageName)
    }

    // endregion

    // region backup

    /**
     * Runs a backup dry run; its estimates go to the estimates callbacks.
     */
    fun startBackupDryRun(includeMedia: Boolean, includeBlockedThreads: Boolean) {
        val config = BackupConstants.newBackupConfig(0, includeMedia, includeBlockedThreads)
        TaskRunner.execute("$TAG.getAllBackupThreads", 5, UiActionRunnable(config, 1)::run)
    }

    /**
     * Exports a backup of [type] (0 local, 1 server, 2 shareable) to [uri], or to a new file when
     * it is null.
     */
    fun startBackup(
        uri: Uri?,
        config: BackupConfig,
        type: Int,
        estimates: BackupEstimates,
        triggeredBy: String,
        progressEntries: Boolean
    ) {
        UiLog.debug(TAG, "startBackup", "uri=$uri, type=$type, triggeredBy=$triggeredBy, progressEntries=$progressEntries")
        currentOperation = OperationInfo(OPERATION_BACKUP, type, triggeredBy, uri?.toString() ?: "")
        TaskRunner.execute(
            "$TAG.doBackup", 5,
            BackupStartTask(type, requestIds.incrementAndGet(), uri, config, estimates, triggeredBy, progressEntries)
        )
    }

    fun restartBackup(backupData: BackupData) {
        if (backupData.uri == Uri.EMPTY) {
            UiLog.warn(TAG, "restartBackup", "No ongoing backup to restart")
            return
        }
        startBackup(backupData.uri, backupData.config, backupData.source, backupData.estimates,
            backupData.trigger, backupData.progressEntries)
    }

    fun cancelBackup() {
        UiLog.debug(TAG, "cancelBackup", "operation=$currentOperation")
        getBackupApi().backupStop()
    }

    /**
     * Uploads again the backup file of an upload that did not end.
     */
    fun resumeUpload(uploadData: BackupActionData) {
        val uri = Uri.parse(uploadData.getResource())
        val triggeredBy = uploadData.getTrigger()
        UiLog.debug(TAG, "resumeUpload", "uri=$uri, triggeredBy=$triggeredBy")
        currentOperation = OperationInfo(OPERATION_UPLOAD, 1, triggeredBy, uri.toString())
        TaskRunner.execute("$TAG.resumeUpload", 5) {
            backupFacade.upload(LocalBackup(uri, false, triggeredBy), 1, BackupUploadCallback(triggeredBy, 0, uri, 1))
        }
    }

    fun onBackupFinished(code: Pair<Int, String>, uri: Uri, triggeredBy: String, type: Int) {
        UiLog.debug(TAG, "onBackupFinished", "code=$code, uri=$uri, triggeredBy=$triggeredBy, type=$type")
        if (code != ResultCodes.IN_PROGRESS) {
            currentOperation = OperationInfo(OPERATION_NONE, 0, triggeredBy)
        }
        for (callback in backupCallbacks) {
            callback.onBackupFileReady(code, uri, triggeredBy, type)
        }
    }

    // endregion

    // region restore

    fun getRestoreConfigAllData(fileName: String, fd: Int, password: String, includeBlockedThreads: Boolean): RestoreConfig {
        val config = BackupConstants.createDefaultRestoreConfig(15, includeBlockedThreads)
        config.setPathBackupFile(fileName)
        config.setBackupFileFd(fd)
        config.setPassword(password)
        return config
    }

    /**
     * Reads the chats of a backup file; the result goes to the restore listeners.
     */
    fun startDryRun(uri: Uri, passcode: String, includeBlockedThreads: Boolean) {
        TaskRunner.execute("$TAG.getAllRestoreThreads", 5, RestoreRunnable(uri, passcode, includeBlockedThreads)::run)
    }

    /**
     * Checks with [password] whether the backup file can be opened.
     */
    fun unlockRestoreFile(callback: UnlockCallback, uri: Uri, password: String) {
        TaskRunner.execute("$TAG.unlockRestoreFile", 5, UnlockRestoreFileTask(callback, uri, password))
    }

    fun checkBackupValidity(uri: Uri, fileName: String, callback: BackupAPI.RestoreCheckStatusCallback) {
        val descriptor = ContentResolverWrapper.openFileDescriptorSafely(uri, "r")
        if (descriptor == null) {
            UiLog.error(TAG, "checkBackupValidity", "Failed to obtain file descriptor. uri=$uri")
            callback.onRestoreCheck(BackupAPI.RESTORE_ERROR_FILE_INVALID, false)
            return
        }
        getBackupApi().restoreCheck(
            BackupAPI.RestoreCheckStatusCallback { status, encrypted ->
                AppUtils.closeQuietly(descriptor)
                callback.onRestoreCheck(status, encrypted)
            },
            getRestoreConfigAllData(fileName, descriptor.fd, "", true)
        )
    }

    /**
     * Starts the restore of [uri] with the selected file's passcode, or stops the restore of this
     * app when one runs.
     */
    fun executeOperation(uri: Uri, passcode: String): OperationNotification {
        if (isRestoreOngoingFor(packageName)) {
            cancelRestore()
            return OperationNotification.STOPPING
        }
        if (!isAppIdle()) {
            return OperationNotification.ALREADY_ONGOING
        }
        val config = BackupConstants.createDefaultRestoreConfig(15, false)
        config.setPassword(passcode)
        restoreBackup(uri, config, null, false, packageName)
        return OperationNotification.STARTED
    }

    /**
     * Restores the local backup [uri]; without [info] a dry run reads the file first.
     */
    fun restoreBackup(uri: Uri, config: RestoreConfig, info: RestoreInfo?, progressEntries: Boolean, triggeredBy: String) {
        UiLog.debug(TAG, "restoreBackup", "uri=$uri, triggeredBy=$triggeredBy, progressEntries=$progressEntries")
        currentOperation = OperationInfo(OPERATION_RESTORE, 0, triggeredBy, uri.toString())
        TaskRunner.execute("$TAG.restoreBackup", 5) {
            val backup = LocalBackup(uri, true, triggeredBy)
            backupFacade.download(backup, BackupRestoreTask(0, backup, config, info, progressEntries))
        }
    }

    /**
     * Downloads a server backup; the restore listeners get the local copy once it is fetched.
     */
    fun restoreServerBackup(backup: ServerBackup, config: RestoreConfig, progressEntries: Boolean, retries: Int) {
        UiLog.debug(TAG, "restoreServerBackup", "backup=$backup, progressEntries=$progressEntries, retries=$retries")
        currentOperation = OperationInfo(OPERATION_RESTORE, backup.source, backup.trigger, backup.serverId)
        TaskRunner.execute("$TAG.restoreServerBackup", 5) {
            backupFacade.download(backup, BackupRestoreTask(retries, backup, config, null, progressEntries))
        }
    }

    fun resumeDownload(backup: ServerBackup) {
        restoreServerBackup(backup, BackupConstants.createDefaultRestoreConfig(31, false),
            !packageName.contentEquals(backup.trigger), 0)
    }

    /**
     * Starts again a restore that did not end, with the data read by its dry run.
     */
    fun restartRestore(restoreData: RestoreData) {
        val backup = restoreData.backup
        if (backup == null || restoreData.uri == Uri.EMPTY) {
            UiLog.warn(TAG, "restartRestore", "No ongoing restore to restart")
            return
        }
        UiLog.debug(TAG, "restartRestore", "uri=${restoreData.uri}, retries=${restoreData.retries}")
        currentOperation = OperationInfo(OPERATION_RESTORE, backup.source, restoreData.trigger, restoreData.uri.toString())
        TaskRunner.execute("$TAG.doRestore", 5, RestoreBackupAction(backup, restoreData.config, restoreData.info,
            restoreData.progressEntries, restoreData.retries + 1))
    }

    fun restartLastFailedRestore() {
        restartRestore(BackupDataStore.getOngoingRestoreData())
    }

    fun cancelRestore() {
        UiLog.debug(TAG, "cancelRestore", "operation=$currentOperation")
        getBackupApi().restoreStop()
    }

    fun createRestoreProcessData(originalMsisdn: String): RestoreProcessData {
        val processData = RestoreProcessData()
        processData.setOriginalMSISDN(originalMsisdn)
        processData.setFilterChatCb(ServiceCallbackAdapter(1))
        processData.setFilterFTCb(FileTransferNotificationHandler())
        processData.setFinishedChatCb(RestoreCallbackHandler())
        processData.setFinishedFTCb(FileTransferEventHandler())
        return processData
    }

    /**
     * A restore that ended with success or was cancelled is no longer kept for a restart.
     */
    fun onRestoreFinished(backup: Backup?, triggeredBy: String, code: Pair<Int, String>) {
        UiLog.debug(TAG, "onRestoreFinished", "backup=$backup, triggeredBy=$triggeredBy, code=$code")
        backup?.inUse = false
        currentOperation = OperationInfo(OPERATION_NONE, 0, triggeredBy)
        if (code == ResultCodes.SUCCESS || code == ResultCodes.CANCELLED) {
            PreferencesManager.getInstance(true).putString("preferences_ongoing_restore_data", "")
        }
        for (callback in restoreCallbacks) {
            callback.onRestoreFinished(backup, triggeredBy, code)
        }
    }

    fun reloadChats() {
        TaskRunner.execute("$TAG.reloadChats", LoadChatListFunction.instance)
    }

    fun sendLoadChatBroadcast(threadTitle: String) {
        UiLog.debug(TAG, "sendLoadChatBroadcast", "thread=$threadTitle")
        LocalBroadcastManager.getInstance(COMLibApp.getContext()).sendBroadcast(Intent("action.load.chat"))
    }

    // endregion

    // region transfers

    /**
     * A server backup starts going up ([isDownload] false) or down.
     */
    fun notifyBackupSuccess(isDownload: Boolean, triggeredBy: String) {
        for (callback in progressCallbacks) {
            callback.onStateChanged(triggeredBy, isDownload)
        }
    }

    fun notifyProgress(isDownload: Boolean, done: Long, total: Long, finalized: Boolean) {
        UiLog.debug(TAG, "notifyProgress", "download=$isDownload, done=$done, total=$total, finalized=$finalized")
        for (callback in progressCallbacks) {
            callback.onBackupProgress(done, total, isDownload)
        }
    }

    /**
     * A download of a server backup ended.
     */
    fun notifyBackupFinished(backup: Backup, code: Pair<Int, String>, triggeredBy: String) {
        UiLog.debug(TAG, "notifyBackupFinished", "backup=$backup, code=$code, triggeredBy=$triggeredBy")
        currentOperation = OperationInfo(OPERATION_NONE, 0, triggeredBy)
        for (callback in progressCallbacks) {
            callback.onBackupComplete(backup, triggeredBy, code)
        }
    }

    // endregion

    // region backup list

    /**
     * Searches the backups of [sources] (0 local, 1 server); the result goes to the search
     * listeners.
     */
    fun startSearchForBackups(sources: List<Int>, hasResults: Boolean) {
        val facade = backupFacade
        searchInProgress = true
        synchronized(facade.mLock) {
            facade.searchFlag = hasResults
            facade.searchTypes = sources
            facade.completedSearches = 0
            facade.searchResultCodes.clear()
            BackupProvidersFacade.foundFiles.clear()
            facade.callback = SearchResultHandler
        }
        for (source in sources) {
            facade.providers[source].onResult { found, code -> BackupProvidersFacade.onSearchCompleted(facade, found, code) }
        }
    }

    /**
     * Stores the server backups when they differ from the known ones; true when they did.
     */
    fun checkIfBackupListHasChanged(serverBackups: List<Backup>): Boolean {
        val known = backups.filter { it.source == 1 }
        if (known.toSet() == serverBackups.toSet()) {
            return false
        }
        val builder = WmcTask.TaskBuilder("$TAG.updateBackupList")
        builder.strand = Strand.StrandFactory.getOrCreate("$TAG.db")
        builder.runnable = BackgroundTaskRunnable(0, serverBackups - known, known - serverBackups)
        SettingAction.submitTask(builder)
        return true
    }

    fun deleteBackups(toDelete: List<Backup>, listener: BackupCallback?) {
        val serverManager = backupFacade.providers.filterIsInstance<ServerManager>().firstOrNull()
        for (backup in toDelete) {
            if (backup is ServerBackup) {
                if (serverManager == null) {
                    UiLog.warn(TAG, "deleteBackups", "Server backups not supported. backup=$backup")
                } else {
                    serverManager.executor.execute(TaskRunner3(serverManager, backup, 1, DeleteResultHandler(listener)))
                }
            } else if (backup is LocalBackup) {
                BackupConstants.deleteLocalBackup(backup.uri)
                backups.remove(backup)
            }
        }
    }

    private object SearchResultHandler : BackupSearchCallback {
        override fun onBackupSearchFinished(hasResults: Boolean, sources: List<Int>, backupList: List<Backup>, errorList: List<Pair<Int, String>>) {
            searchInProgress = false
            // A failed server search keeps the known server backups.
            val server = if (sources.contains(1) && errorList.all { it == ResultCodes.SUCCESS }) {
                backupList.filter { it.source == 1 }.also { checkIfBackupListHasChanged(it) }
            } else {
                backups.filter { it.source == 1 }
            }
            val local = if (sources.contains(0)) backupList.filter { it.source != 1 } else backups.filter { it.source != 1 }
            backups = CopyOnWriteArrayList(server + local)
            for (listener in searchResultListeners) {
                listener.onBackupSearchFinished(hasResults, sources, backupList, errorList)
            }
        }
    }

    /**
     * Drops the deleted server backups from the list and the database.
     */
    private class DeleteResultHandler(val listener: BackupCallback?) : BackupActionListener(TAG) {
        override fun onBackupSuccess(list: List<Backup>) {
            super.onBackupSuccess(list)
            backups.removeAll(list)
            val builder = WmcTask.TaskBuilder("$TAG.removeBackups")
            builder.strand = Strand.StrandFactory.getOrCreate("$TAG.db")
            builder.runnable = TaskRunnable11(list, 0)
            SettingAction.submitTask(builder)
            listener?.onBackupSuccess(list)
        }

        override fun onBackupCancelled() {
            super.onBackupCancelled()
            listener?.onBackupCancelled()
        }

        override fun onBackupError(code: Pair<Int, String>) {
            super.onBackupError(code)
            listener?.onBackupError(code)
        }
    }

    // endregion

    // region database import

    /**
     * Imports the databases that an earlier install left in the databases folder.
     */
    @JvmStatic
    fun startInitialDbImport(requestKey: String) {
        UiLog.debug(TAG, "startInitialDbImport", "requestKey=$requestKey")
        for (listener in dbImportListeners) {
            listener.onDbImportRequested(requestKey)
        }
        val context = COMLibApp.getContext()
        val files = ArrayList(BackupConstants.databaseNames.value.map { context.getDatabasePath(it) })
        val existing = files.count { it.exists() }
        if (existing == 0) {
            onDBImportFinished(requestKey, ArrayList(), ArrayList())
            return
        }
        TaskRunner.execute("$TAG.startInitialDbImport", 5, DbImportRunnable(existing, requestKey, files)::run)
    }

    /**
     * Imports one database file; [callback] gets its result.
     */
    fun startInitialRestore(requestKey: String, dbFile: File, callback: DbImportListener) {
        UiLog.debug(TAG, "startInitialRestore", "requestKey=$requestKey, file=${dbFile.absolutePath}")
        currentOperation = OperationInfo(OPERATION_RESTORE, 0, currentOperation.pckgName, dbFile.absolutePath)
        val config = BackupConstants.createDefaultRestoreConfig(31, true)
        config.setPathBackupFile(dbFile.absolutePath)
        config.setProgressCb(RestoreProgressListener(Ref.LongRef()))
        getBackupApi().restoreStart(CallbackAdapter3(requestKey, callback, dbFile), config)
    }

    fun onDBImportFinished(requestKey: String, dbFiles: List<File>, resultCodes: List<Pair<Int, String?>>) {
        UiLog.debug(TAG, "onDBImportFinished", "requestKey=$requestKey, codes=$resultCodes")
        for (listener in dbImportListeners) {
            listener.onDbImportFinished(requestKey, dbFiles, resultCodes)
        }
    }

    /**
     * Tells the import listeners about an import step, [code] 100 when it ended.
     */
    fun sendBroadcastWithCode(code: Int) {
        LocalBroadcastManager.getInstance(COMLibApp.getContext())
            .sendBroadcast(Intent(BackupConstants.IMPORT_DB_SYNC_ACTION).putExtra(BackupConstants.IMPORT_DB_PROGRESS_EXTRA, code))
    }

    // endregion

    // region start-up

    override fun onStateChanged(controlState: ControlManagerImpl.ControlState) {
        if (controlState == ControlManagerImpl.ControlState.COMLIB_INITIALIZED) {
            TaskRunner.execute("$TAG.onCOMLibInitialized", ShutdownAction)
        }
    }

    /**
     * Pending transfers are resumed once the client is registered.
     */
    fun onCOMLibInitialized() {
        UiLog.debug(TAG, "onCOMLibInitialized", "Waiting for registration")
        COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this)
    }

    override fun onEventRegistration(
        sessionState: Session.SessionState?,
        registrationError: Session.SessionRegistrationError?,
        serverCode: Int,
        localCode: Int
    ) {
        if (sessionState != Session.SessionState.REG_STATE_REGISTERED) {
            return
        }
        TaskRunner.execute("$TAG.onEventRegistration", 5, TaskRunnable5(this, 2)::run)
        TaskRunner.execute("$TAG.resumePendingActions", 5, BackupRunnable()::run)
    }

    /**
     * Resumes the upload, or else the download, that was running when the app stopped; nothing
     * while another operation runs.
     */
    @JvmStatic
    fun resumePendingActions() {
        if (!isAppIdle()) {
            return
        }
        val uploadJson = PreferencesManager.getInstance(true).getString("preferences_ongoing_upload_data", "")
        if (!TextUtils.isEmpty(uploadJson)) {
            resumeUpload(Gson().fromJson(uploadJson, BackupActionData::class.java))
            return
        }
        val download = BackupConstants.getOngoingServerBackup()
        if (download != null) {
            resumeDownload(download)
        }
    }

    // endregion
}
