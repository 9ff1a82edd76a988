/*
 * Moves files from old app folders under external storage into new locations supplied by
 * StoragePaths, running as a foreground service. onStartCommand handles two actions. The start
 * action raises the migrating flag, posts an ongoing notification and submits a WmcTask. The pause
 * action clears the flag and swaps in a notification whose resume button sends the start action
 * again. Every single move goes through migrateFile, which records the old and new paths in
 * migratedPairs and unregisters the old path; updateMigratedFiles later reads those pairs to
 * rewrite stored file paths, so it only finds pairs for moves this instance already made.
 */
package com.lanretix.android.cmail.control.migration

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Environment
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.appstate.AppStateManager
import com.lanretix.android.cmail.db.WmcDatabase
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.stickers.StickerManager
import com.lanretix.android.cmail.storage.StorageManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.sdk.filestore.FileStorePath
import com.calmetra.libs.notifications.logger.Logger
import java.io.File
import java.io.IOException
import java.util.regex.Matcher
import java.util.regex.Pattern
import unnamed.ActivityLifecycleListener
import unnamed.AppStateHandler
import unnamed.AttributeManager
import unnamed.AudioFocusHelper
import unnamed.LogHelper
import unnamed.ExternalFileHelper
import unnamed.FileLocatorHolder
import unnamed.FileManagerImpl
import unnamed.FileNameMatchFilter
import unnamed.FileRecord
import unnamed.FragmentUtils
import unnamed.RegexFilenameFilter
import unnamed.IntentCreator
import unnamed.MediaTypeUtils
import unnamed.MigrationResult
import unnamed.NameBuilder
import unnamed.PatternFileFilter
import unnamed.SettingAction
import unnamed.StickerManagerImpl
import unnamed.StoragePaths
import unnamed.TaskRunnable18
import unnamed.TypingNotificationHelper
import unnamed.UiLog
import unnamed.WmcTask
import unnamed.createDirectoryIfMissing
import unnamed.deleteRecursively
import unnamed.isFileInDirectory
import unnamed.rebasePath

/**
 * Service responsible for migrating files paths to different folders.
 */
class StorageMigrationService : Service(), ActivityLifecycleListener {
    /**
     * Does the actual file moves and supplies the name patterns and path resolution used below;
     * one instance serves every method of the service.
     */
    private val fileMigrationHelper = FileMigrationHelper()

    /**
     * Absolute root of external storage; every relative old path constant in the companion is
     * resolved against it.
     */
    val externalRootPath: String = Environment.getExternalStorageDirectory().absolutePath
    /**
     * Old sticker store folder; files that migrateDirectory moves out of it also get their paths
     * updated in the sticker manager.
     */
    private val storeFilesDir = File(File(externalRootPath, ".PlusMessage/tmp/private"), "store_files")

    @Volatile
    var migrating = false
    /**
     * Old and new path of each successful migrateFile call, in call order. updateMigratedFiles
     * searches it by old path and takes the first hit, so a duplicated old path resolves to the
     * earliest move. Nothing in this class clears it.
     */
    private val migratedPairs = ArrayList<Pair<String?, String?>>()

    override fun onCreate() {
        super.onCreate()
        // The listener registration here is undone in onDestroy; while registered, onConfirm and
        // onCancel below are the callbacks it receives.
        Logger.get().logDebug(TAG, "onCreate", "Service created")
        (AppStateManager.getInstance() as AppStateHandler).addListener(this)
    }

    override fun onDestroy() {
        Logger.get().logDebug(TAG, "onDestroy", "Service destroyed")
        (AppStateManager.getInstance() as AppStateHandler).appStateListeners.remove(this)
        // Passing true removes the foreground notification, running or paused, before the service
        // goes away.
        stopForeground(true)
        super.onDestroy()
    }

    /**
     * Binding is not supported; the service is driven only through start intents.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.get()
            .logDebug(
                TAG,
                "onStartCommand",
                "Received command. intent=$intent flags=$flags startId=$startId"
            )

        // An intent with no action, or the null intent of a sticky restart, matches neither branch
        // and only returns START_STICKY.
        when (intent?.action) {
            ACTION_START_MIGRATION -> {
                // A repeated start while the flag is set is dropped, so only one WmcTask is
                // submitted per running migration; the resume button works after a pause because
                // pause clears the flag.
                if (migrating) {
                    UiLog.debug(
                        TAG,
                        "startService",
                        "Discard service start: migration already running"
                    )
                    return Service.START_STICKY
                }

                // Set before going foreground and submitting the task, so a start intent that
                // arrives in between is already discarded.
                migrating = true

                val notification = buildNotification(true)
                // The service is promoted to foreground with the running notification and the data
                // sync type; this is required because resumeMigration launches it through
                // startForegroundService.
                FragmentUtils.startForegroundCompat(
                    this,
                    STORAGE_MIGRATION_NOTIFICATION_ID, notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
                // The work is wrapped in a WmcTask and handed to SettingAction.submitTask, so
                // onStartCommand returns after submitting instead of doing it inline.
                val taskBuilder = WmcTask.TaskBuilder("StorageMigrationService.startMigration")
                taskBuilder.duplicatedPolicy = 2
                taskBuilder.priority = 10
                taskBuilder.runnable = TaskRunnable18(this, 8)

                SettingAction.submitTask(taskBuilder)
            }

            ACTION_PAUSE_SERVICE -> {
                UiLog.debug(TAG, "pauseService", "Pausing migration")
                // Clearing the flag lets the next start intent, such as the notification's resume
                // action, submit a new task; re-posting under the same id replaces the running
                // notification.
                migrating = false
                FragmentUtils.startForegroundCompat(
                    this,
                    STORAGE_MIGRATION_NOTIFICATION_ID, buildNotification(false),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
            }
        }
        return Service.START_STICKY
    }

    /**
     * With running true the notification shows an indeterminate progress bar; with false it shows
     * the paused message and a resume action. Both variants open the app home screen when tapped.
     */
    fun buildNotification(running: Boolean): Notification {
        val openChatPendingIntent = TypingNotificationHelper.getSharedInstance().run {
            // Request code 0 keeps this content PendingIntent distinct from the resume
            // PendingIntent, which uses request code 1.
            val dummyIntent = IntentCreator.createAppHomeIntent(this@StorageMigrationService)

            PendingIntent.getActivity(
                this@StorageMigrationService, 0, dummyIntent,
                FragmentUtils.addMutabilityFlag(dummyIntent.flags, false)
            )
        }

        val notificationMessage = if (running) {
            getString(R.string.storage_migration_notification_message)
        } else {
            getString(R.string.storage_migration_low_notification_message)
        }
        // The notification is ongoing, not auto-cancelled and alerts only once, so re-posting it
        // under the same id on pause or resume updates it silently.
        val notificationBuilder = NotificationCompat.Builder(
            this,
            NotificationChannelUtils.getChannelIdForType(
                this@StorageMigrationService,
                GENERAL_NOTIFICATION_CHANNEL
            )
        )
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSmallIcon(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationIcon))
            .setContentTitle(getString(R.string.storage_migration_notification_title))
            .setContentIntent(openChatPendingIntent)
            .setContentText(notificationMessage)
            .setAutoCancel(false)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
        if (running) {
            // Max 0, progress 0 and indeterminate true give a bar with no fixed amount, since no
            // progress figure is computed here.
            notificationBuilder.setProgress(0, 0, true)
        } else {
            val resumeIntent = Intent(this, StorageMigrationService::class.java).run {
                action = ACTION_START_MIGRATION

                // Targets this service with ACTION_START_MIGRATION; FLAG_ONE_SHOT lets it fire
                // once, and each later pause builds a fresh one.
                PendingIntent.getService(
                    this@StorageMigrationService, 1, this,
                    FragmentUtils.addMutabilityFlag(
                        PendingIntent.FLAG_ONE_SHOT,
                        false
                    )
                )
            }
            val text = getString(R.string.storage_migration_notification_resume_action)
            // Icon 0 gives the resume button no icon; tapping it fires the one-shot service intent
            // built above.
            notificationBuilder.addAction(0, text, resumeIntent)
        }

        return notificationBuilder.build()
    }

    /**
     * Updates the stored paths of the given file records to their migrated locations
     * and notifies COMLib that their file ids are ready.
     *
     * @param records the file records to update
     */
    @SuppressLint("NewApi")
    @Throws(MigrationException::class)
    fun updateMigratedFiles(records: ArrayList<FileRecord>) {
        // Each record ends one of three ways: a move recorded in migratedPairs, a bare file name
        // kept as is, or a path resolved by fileMigrationHelper. The first two always notify
        // migrationFileIdReady; the third only notifies when resolution succeeds.
        for (record in records) {
            val filePath: String = record.filePath
            // Linear lookup of the record's current path among earlier moves; a record at
            // /sdcard/a/x.png finds its pair only if that exact string was passed to migrateFile.
            val migratedPair = migratedPairs.firstOrNull { it.first == filePath }
            if (migratedPair != null) {
                // Writes the new path with type 0, then reads the file id back by the same
                // resource id so the core library can be told it is ready.
                WmcDatabase.getInstance().fileDao.updateFileFields(record.id, 0, migratedPair.second)
                val entity = WmcDatabase.getInstance().fileDao.findFileIdByResourceId(record.id, false)
                COMLibApp.comLibCoreInstance().migrationFileIdReady(entity!!.fileId)
            } else {
                // A bare file name has nothing to migrate, keep it as it is
                if (!filePath.contains(File.separatorChar)) {
                    WmcDatabase.getInstance().fileDao.updateFileFields(record.id, 0, filePath)
                    val entity = WmcDatabase.getInstance().fileDao.findFileIdByResourceId(record.id, false)
                    COMLibApp.comLibCoreInstance().migrationFileIdReady(entity!!.fileId)
                    continue
                }
                // resolveMigration yields the outcome and the type to store; a failed outcome
                // skips the record, leaving its stored path unchanged and sending no notification.
                val migration = fileMigrationHelper.resolveMigration(filePath)!!
                val result = migration.first!!
                if (!result.success) continue
                val newPath = result.value()!!
                val type = migration.second!!
                WmcDatabase.getInstance().fileDao.updateFileFields(record.id, type, newPath)
                val entity = WmcDatabase.getInstance().fileDao.findFileIdByResourceId(record.id, false)
                COMLibApp.comLibCoreInstance().migrationFileIdReady(entity!!.fileId)
            }
        }
    }

    /**
     * Migrates a file from one path to another if the file exists
     * @param oldPath path to change
     * @param newPath new path
     */
    @Throws(MigrationException::class)
    fun migrateFile(oldPath: String, newPath: String): MigrationResult<String?> {
        // A failure returns the helper's result untouched, so nothing is recorded or unregistered
        // for a file that did not move.
        val result = fileMigrationHelper.migrateFile(oldPath, newPath)
        if (!result.success) return result

        // The pair is recorded before unregistering, so updateMigratedFiles can map the record
        // even though the old path no longer exists.
        migratedPairs.add(Pair(oldPath, newPath))

        // Unregister the old file path
        val filestorePath = FileStorePath(oldPath)
        // The old path is unregistered with exactly its current reference count; with a count of 0
        // the call is skipped.
        val refCount = (FileLocatorHolder.getInstance() as FileManagerImpl).getReferenceCount(oldPath)
        if (refCount != 0) COMLibApp.comLibInstance().apis().fileManager()
            .unregisterFile(filestorePath, refCount)

        // Callers read value() of this result as the new location, as migrateDirectory does for
        // sticker paths.
        return result
    }

    /**
     * Migrates files from [oldTopPath] to [newTopPath] from given [directory].
     *
     * @param directory the File containing all the files to be migrated
     * @param oldTopPath the top of the old path
     * @param newTopPath the top of the new path
     * @param isUnknownMediaPath whether media path must be moved to unknown path or not
     * @param fileNameFilterMatcher a Matcher to filter out only to-be-migrated files,
     * or null if all should be migrated. The given matcher is shared thus not thread-safe.
     */
    @Throws(MigrationException::class)
    fun migrateDirectory(
        directory: File,
        oldTopPath: String,
        newTopPath: String,
        isUnknownMediaPath: Boolean,
        fileNameFilterMatcher: Matcher?
    ) {
        (directory.listFiles() ?: return).forEach { child ->
            child.takeIf { it.isDirectory }?.run {
                // Subdirectories recurse with the same oldTopPath and no matcher, so the filter
                // only selects files directly in the starting folder, while every file below it is
                // moved.
                migrateDirectory(child, oldTopPath, newTopPath, isUnknownMediaPath, null)
                return@forEach
            }

            val oldPath = child.absolutePath
            // reset(child.name) reuses one Matcher for every entry, and matches() needs the whole
            // name to fit; a file that does not match stays where it is.
            if (fileNameFilterMatcher == null || fileNameFilterMatcher.reset(child.name).matches()) {
                // With isUnknownMediaPath set, a path that isInternalPath rejects is rebased onto
                // purpose path (0, 0) instead of newTopPath.
                val newPath =
                    if (isUnknownMediaPath && !fileMigrationHelper.isInternalPath(oldPath)) {
                        // Intermediate part for proper unknown folder name
                        val intermediatePath =
                            (StorageManager.getInstance() as StoragePaths).getPurposePath(0, 0)

                        rebasePath(oldPath, oldTopPath, intermediatePath)
                    } else {
                        rebasePath(oldPath, oldTopPath, newTopPath)
                    }
                val result = migrateFile(oldPath, newPath)
                if (result.success) {
                    // Only files moved out of storeFilesDir get their sticker paths updated, using
                    // the new path reported by migrateFile.
                    if (child.isFileInDirectory(storeFilesDir)) {
                        val stickerManager = com.lanretix.android.cmail.stickers.StickerManager.getInstance()
                        val newStickerPath = result.value()!!
                        (stickerManager as StickerManagerImpl).updatePaths(oldPath, newStickerPath)
                    }
                }
            }
        }

        // File.delete removes a directory only when it is empty, so a folder still holding skipped
        // or failed files is left in place.
        directory?.takeIf { it.isDirectory }?.delete()
    }

    /**
     * Migrates all files contained at the given paths to the given new path
     * @param oldPaths a pipe-separated list of paths to be scanned
     * @param newPath directory into which files will be migrated
     * @param isUnknownMediaPath whether media path must be moved to unknown path or not
     * @param fileNameFilterMatcher a Matcher to filter out only to-be-migrated files,
     * or null if all should be migrated. The given matcher is shared thus not thread-safe.
     */
    @Throws(MigrationException::class)
    fun migratePaths(
        oldPaths: String,
        newPath: String,
        isUnknownMediaPath: Boolean,
        fileNameFilterMatcher: Matcher?
    ) {
        // An empty list returns at once. Otherwise each entry of a list like "a|b" is resolved
        // under externalRootPath and walked with that folder as the top to rebase from.
        if (oldPaths.isEmpty()) return
        val pathsArray = oldPaths.split('|')

        for (oldTopPath in pathsArray) {
            val oldDir = File(externalRootPath, oldTopPath)
            val oldDirPath = oldDir.path

            migrateDirectory(
                oldDir,
                oldDirPath,
                newPath,
                isUnknownMediaPath,
                fileNameFilterMatcher
            )
        }
    }

    override fun onConfirm() = releaseResources()

    override fun onCancel() = resumeMigration()

    fun releaseResources() {}

    /**
     * Migrates known files stored in the old private temporary folder.
     */
    @Throws(MigrationException::class)
    fun migrateTempFiles() {
        // Purpose path (0, 0) receives the files the first filter matches, and (0, 2) those the
        // second matches; both passes scan the same old private folder.
        val sentFilesDir = (StorageManager.getInstance() as StoragePaths).getPurposePath(0, 0)
        val systemFilesDir = (StorageManager.getInstance() as StoragePaths).getPurposePath(0, 2)

        // New Scheme known files
        val filterImages =
            Pattern.compile("^\\d+_\\d{13}\\.mms\$", Pattern.CASE_INSENSITIVE).matcher("")
        // Both patterns are anchored and case-insensitive: "12_1234567890123.mms" matches only
        // filterImages, and "1234567890123.mms" matches only filterSystems, so no file is taken by
        // both passes.
        val filterSystems =
            Pattern.compile("^\\d{13}\\.mms\$", Pattern.CASE_INSENSITIVE).matcher("")
        // The first pass deletes the source folder only if it emptied; the second pass scans what
        // is left, and files that match neither pattern stay behind.
        migratePaths(PRIVATE_TMP_FILES, sentFilesDir, false, filterImages)
        migratePaths(PRIVATE_TMP_FILES, systemFilesDir, false, filterSystems)
    }

    /**
     * Migrates matching files found directly in a set of paths
     *
     * @param oldPaths  a pipe-separated list of paths to be scanned
     * @param newPath   path into which files will be migrated
     * @param filter    a Matcher to select the files to migrate
     */
    @Throws(MigrationException::class)
    fun migrateMatchingFiles(oldPaths: String, newPath: String, filter: Matcher) {
        if (oldPaths.isEmpty()) return
        val pathsArray = oldPaths.split('|')
        for (oldTopPath in pathsArray) {
            // Get each directory to scan
            val directory = File(externalRootPath, oldTopPath)
            // Get files we want to update
            val files = directory.listFiles(FileNameMatchFilter(filter))
            files?.forEach { file ->
                val oldPath = file.absolutePath
                val oldDirPath = directory.path
                val newPath = rebasePath(oldPath, oldDirPath, newPath)
                // The result is not checked, so a file that fails to move stays put and the loop
                // continues with the rest.
                migrateFile(oldPath, newPath)
            }

            // Removes the scanned folder only if nothing remains in it.
            directory.delete()
        }
    }

    /**
     * Migrates the files of a set of paths to a new path and scans the new path
     *
     * @param oldTopPaths a pipe-separated list of paths to be scanned
     * @param newPath path into which files will be migrated
     */
    @Throws(MigrationException::class)
    fun scanMigratedFiles(oldTopPaths: String, newPath: String) {
        val migratedDirs = ArrayList<String>()
        // Moves everything under the old paths with no filter and no unknown-media redirect, then
        // passes the destination folder to scanFiles.
        migratePaths(oldTopPaths, newPath, false, null)
        migratedDirs.add(newPath)
        if (migratedDirs.isNotEmpty()) {
            ExternalFileHelper.StorageFiles.scanFiles(
                COMLibApp.getContext(),
                Array(migratedDirs.size) { i -> migratedDirs[i] }
            )
        }
    }

    /**
     * Resume migration
     */
    fun resumeMigration() {
        // Starts this service again with the start action through startForegroundService, which is
        // why the start branch calls startForegroundCompat straight away.
        val notificationIntent = Intent(this, StorageMigrationService::class.java)
        notificationIntent.action = ACTION_START_MIGRATION
        ContextCompat.startForegroundService(this, notificationIntent)
    }

    /**
     * Deletes old UI cache files and migrates the old app folders to their new locations.
     */
    @Throws(MigrationException::class)
    fun migrateUiFiles() {
        // Ui files
        val uiFiles = arrayOf(
            "bots_base_catalog.json",
            "report_contact.txt",
            "scanned_contact_vcard.vcf",
            "sketch.png"
        )

        // Previous old folders used for cache purpose that can be removed
        val uiCacheFolders = arrayOf(
            "ConversationShareCache",
            "AppData",
            "SketchCache",
            "SelfieStickerCache"
        )

        val external = Environment.getExternalStorageDirectory()
        val externalPath = external.absolutePath
        // Old temp folder. imagePattern below is anchored and case-insensitive, so
        // "5_1234567890123_0_mms.jpg" is deleted, while the (?!mms) lookahead keeps
        // "5_1234567890123_0_mms.mms".
        val oldTmpPath = File(externalPath, ".PlusMessage/tmp").absolutePath

        // Delete old cache
        val imagePattern = Pattern.compile(
            "^(profile_image\\d{13}\\.png" +
                    "|\\d{13}my_qr_code\\.png" +
                    "|cropped_image_\\d{13}\\.png" +
                    "|\\d{13}_presence_profile_photo\\.png" +
                    "|\\d+_\\d{13}_\\d_mms\\.(?!mms)[a-z]+)$",
            Pattern.CASE_INSENSITIVE
        ).matcher("")

        // Deleting the fixed UI files, the old cache folders and the cache images comes first, so
        // the moves that follow never carry those files along.
        UiLog.debug(TAG, "migrateUiFiles", "Migrating storage...")
        for (oldFileName in uiFiles) {
            File(oldTmpPath, oldFileName).delete()
        }

        for (oldName in uiCacheFolders) {
            // deleteRecursively handles cache folders that still hold files, which a plain
            // File.delete would leave in place.
            deleteRecursively(File(oldTmpPath, oldName))
        }
        File(oldTmpPath).listFiles(FileNameMatchFilter(imagePattern))
            ?.forEach { file -> file.delete() }

        // Audio OLD Scheme files
        run {
            // Old-scheme audio files matching audioPattern leave the temp folder before the
            // unfiltered temp pass below can move them to purpose path (0, 0).
            val sentStickersPath = (StorageManager.getInstance() as StoragePaths).getPurposePath(11, 2)
            val audioFilter = fileMigrationHelper.audioPattern.matcher("")
            val audioFolderPath = File(sentStickersPath).path
            migrateMatchingFiles(
                SENT_TMP_FILES, audioFolderPath,
                audioFilter
            )
        }

        // Public folders
        // Temp files
        val tmpFilesPath =
            (StorageManager.getInstance() as StoragePaths).getPurposePath(0, 0)
        // Moves everything still in the old temp folder, subfolders such as private included, to
        // purpose path (0, 0).
        scanMigratedFiles(SENT_TMP_FILES, tmpFilesPath)

        // Avatars
        val avatarsPath = (StorageManager.getInstance() as StoragePaths).getAvatarsPath()
        scanMigratedFiles(OLD_AVATARS_PATH, avatarsPath)

        // APK info
        val apkInfoPath = (StorageManager.getInstance() as StoragePaths).getApplicationInfoFilesPath()
        // The destination folder is created before the APK info moves; both pipe-separated old
        // folders feed into it.
        createDirectoryIfMissing(apkInfoPath)
        scanMigratedFiles(OLD_APK_INFO_PATHS, apkInfoPath)

        // Received Files
        val receivedFilesPath = (StorageManager.getInstance() as StoragePaths).getReceivedFilesPath()
        scanMigratedFiles(OLD_RECEIVED_FILES_PATH, receivedFilesPath)

        // Selfie Stickers
        val selfieStickersPath = (StorageManager.getInstance() as StoragePaths).getSelfieStickersPath()
        scanMigratedFiles(OLD_SELFIE_STICKERS_PATH, selfieStickersPath)

        // Pictures common dir
        val picturesRoot = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES
        ).absolutePath

        // Profile Pictures
        val savedProfileImagePath =
            (StorageManager.getInstance() as StoragePaths).mediaFolder
        // Profile images are taken from the old save folder first, so the later audio UUID pass
        // over that folder only sees what is left.
        val profileImagesFilter =
            fileMigrationHelper.profileImagePattern.matcher("")
        val savedProfileImageFolderOldPath = File(picturesRoot, savedProfileImagePath).path
        migrateMatchingFiles(
            OLD_PROFILE_IMAGE_PATHS, savedProfileImageFolderOldPath,
            profileImagesFilter
        )

        // QR Codes
        val savedQrCodePath =
            (StorageManager.getInstance() as StoragePaths).mediaFolder
        // Compiled without flags, so matching is case-sensitive, and matches() must cover the
        // whole name, as "myQrCode.png" does.
        val qrCodeFilter = Pattern.compile("myQrCode.png").matcher("")
        val savedQrCodePathOldPath = File(picturesRoot, savedQrCodePath).path
        migrateMatchingFiles(OLD_QR_CODE_PATHS, savedQrCodePathOldPath, qrCodeFilter)

        // New Audio Scheme
        val audioPath = (StorageManager.getInstance() as StoragePaths).getPurposePath(11, 2)
        val sentAudioFilter = fileMigrationHelper.audioUuidPattern.matcher("")
        val sentAudioFolderPath = File(audioPath).path
        migrateMatchingFiles(OLD_SAVE_FILES_PATH, sentAudioFolderPath, sentAudioFilter)

        // Sketch
        val newPath = (StorageManager.getInstance() as StoragePaths).appFolder
        val newFullPath = File(picturesRoot, newPath).path
        // Sketches that are not internal go to the unknown media path
        val sketchDirs = ArrayList<String>()
        // Sketch files that isInternalPath rejects go to purpose path (0, 0) rather than the
        // pictures app folder; the app folder is then scanned.
        migratePaths(OLD_SKETCH_PATH, newFullPath, true, null)
        sketchDirs.add(newFullPath)
        if (sketchDirs.isNotEmpty()) {
            ExternalFileHelper.StorageFiles.scanFiles(
                COMLibApp.getContext(),
                Array(sketchDirs.size) { i -> sketchDirs[i] }
            )
        }

        // Gallery
        val pathPart = (StorageManager.getInstance() as StoragePaths).galleryFolder
        val oldGalleryParts = OLD_GALLERY_PATH.split('|')

        // Determine final destinations
        val moviesSaveDir =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), pathPart)
        val oldGalleryMoviesPath = moviesSaveDir.absolutePath

        val picturesSaveDir =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), pathPart)
        val oldGalleryPicturesPath = picturesSaveDir.absolutePath

        val uiImageFilter = fileMigrationHelper.savedFilePattern.matcher("")
        // Each old gallery folder is searched only for direct children matching savedFilePattern;
        // subfolders are not walked.
        for (oldGalleryPartPath in oldGalleryParts) {
            // Build full path using each base dir
            // Get files we want to update
            val oldGalleryDir = File(externalRootPath, oldGalleryPartPath)
            val galleryFilter = RegexFilenameFilter(uiImageFilter)

            // Now migrate each file returned
            oldGalleryDir.listFiles(galleryFilter)?.forEach { file ->
                // Now decide where we need to place this file, image or video
                val oldFullPath = file.absolutePath
                val oldGalleryBasePath = oldGalleryDir.path

                val oldFullPathMovies = rebasePath(
                    oldFullPath, oldGalleryBasePath, oldGalleryMoviesPath
                )
                val oldFullPathPictures = rebasePath(
                    oldFullPath, oldGalleryBasePath, oldGalleryPicturesPath
                )
                // MediaTypeUtils.isVideo on the file name picks the Movies target; any other file
                // goes to the Pictures target. Both targets sit under galleryFolder.
                val newFullPath = if (MediaTypeUtils.isVideo(file.name)) oldFullPathMovies else oldFullPathPictures

                // Skipping equal paths keeps such a file out of migratedPairs and leaves its file
                // manager registration untouched.
                if (oldFullPath == newFullPath) {
                    // Source and destination are the same, nothing to migrate
                    LogHelper.debug(
                        newFullPath,
                        "Discarding redundant migrate request. newFilePath: ", TAG, "migrateOldGallery.forEach.forEach"
                    )
                } else {
                    migrateFile(oldFullPath, newFullPath)
                }
            }
            oldGalleryDir.delete()
        }

        // Sent Files
        val videoFilter =
            fileMigrationHelper.videoPattern.matcher("")
        val cameraPath =
            (StorageManager.getInstance() as StoragePaths).mediaFolder
        val newSentFilesPath =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), cameraPath).path
        // Two passes over the old sent files folder: video names go to DCIM under mediaFolder,
        // then audio UUID names go to purpose path (11, 2).
        migrateMatchingFiles(OLD_SENT_FILES_PATH, newSentFilesPath, videoFilter)

        // Old Sent Files (Audio Scheme)
        val oldAttachmentsPath = (StorageManager.getInstance() as StoragePaths).getPurposePath(11, 2)
        val audioUuidFilter = fileMigrationHelper.audioUuidPattern.matcher("")
        val attachmentsFolderPath = File(oldAttachmentsPath).path
        migrateMatchingFiles(OLD_SENT_FILES_PATH, attachmentsFolderPath, audioUuidFilter)

        // The old root folders are removed last; each delete only succeeds on an empty folder, so
        // any root still holding files or subfolders stays.
        OLD_APP_ROOT_DIRS.split('|').forEach { path -> File(externalRootPath, path).delete() }
    }

    /**
     * As an IOException subclass, it is caught by any IOException handler around these calls.
     */
    class MigrationException(message: String) : IOException(message)

    companion object {
        private const val TAG = "StorageMigrationService"
        /**
         * Intent actions read in onStartCommand; the resume button and resumeMigration both send
         * ACTION_START_MIGRATION.
         */
        const val ACTION_START_MIGRATION = "resume"
        const val ACTION_PAUSE_SERVICE = "pause"

        private const val STORAGE_MIGRATION_NOTIFICATION_ID = -1245198922
        private const val GENERAL_NOTIFICATION_CHANNEL = "GENERAL_NOTIFICATION_CHANNEL"

        /**
         * Old folders are relative to externalRootPath. Constants that list several folders
         * separate them with '|' for the split('|') calls in migratePaths, migrateMatchingFiles,
         * the gallery loop and the root-folder cleanup.
         */
        private const val PRIVATE_TMP_FILES = ".PlusMessage/tmp/private"
        private const val SENT_TMP_FILES = ".PlusMessage/tmp"
        private const val OLD_AVATARS_PATH = "PlusMessage/.avatars"
        private const val OLD_APK_INFO_PATHS = "PlusMessageInfo|PlusMessage/ApplicationInfo"
        private const val OLD_RECEIVED_FILES_PATH = "PlusMessage/Received_Files"
        private const val OLD_SELFIE_STICKERS_PATH = "PlusMessage/Selfie_Stickers"
        private const val OLD_PROFILE_IMAGE_PATHS = "PlusMessage/Profile_Images|PlusMessage/Save_Files"
        private const val OLD_QR_CODE_PATHS = "PlusMessage/myQRcode"
        private const val OLD_SAVE_FILES_PATH = "PlusMessage/Save_Files"
        private const val OLD_SENT_FILES_PATH = "PlusMessage/Sent_Files"
        private const val OLD_APP_ROOT_DIRS = "PlusMessage|.PlusMessage|PlusMessageInfo"
        private const val OLD_SKETCH_PATH = "PlusMessage/Sketch"
        private const val OLD_GALLERY_PATH = "PlusMessage/Gallery"

        @JvmField
        val uriSchemes: List<String> = listOf("asset", "http", "https", "base64")
    }
}
