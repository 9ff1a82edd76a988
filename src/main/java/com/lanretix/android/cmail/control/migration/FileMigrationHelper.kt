/*
 * Moves files left in the app's old external-storage folders into the folder layout that
 * StoragePaths describes. resolveMigration takes one old file path and tries an ordered list of
 * rules. Each rule names one or more old folders relative to the external root, and the first rule
 * whose folder holds the file decides the destination. migrateNonMediaFile and migrateMediaFile
 * compute the new path, skip files already in managed storage, and otherwise call migrateFile,
 * which checks free space before moving. The result is paired with an integer task code, and files
 * that no folder rule takes are kept in place or copied to a default folder.
 */
package com.lanretix.android.cmail.control.migration

import android.os.Environment
import android.os.StatFs
import androidx.core.util.Pair
import com.lanretix.android.cmail.stickers.StickerManager
import com.lanretix.android.cmail.storage.StorageManager
import com.dortatra.wcl.COMLibApp
import java.io.File
import java.util.regex.Pattern
import unnamed.ExternalFileHelper
import unnamed.FileAccess
import unnamed.UiLog
import unnamed.ManagedStorageUtils
import unnamed.MediaTypeUtils
import unnamed.MigrationResult
import unnamed.PreferencesManager
import unnamed.RecentStickersHandler
import unnamed.StickerManagerImpl
import unnamed.StoragePaths
import unnamed.copyFile
import unnamed.createDirectoryIfMissing
import unnamed.isExistingDirectory
import unnamed.isFileInDirectory
import unnamed.moveFile
import unnamed.rebasePath

/**
 * Construction reads the app context and the external storage root once; the instance keeps no
 * other state between calls.
 */
class FileMigrationHelper {

    companion object {
        const val TAG = "FileMigrationHelper"

        /**
         * Attaches the task code chosen by resolveMigration to a result; resolveMigration uses the
         * codes 0, 2 and 4.
         */
        @JvmStatic
        fun MigrationResult<String>.toPair(task: Int): Pair<MigrationResult<String>, Int> = Pair(this, task)
    }

    /**
     * Matches names like profile_image1234567890123.png with exactly 13 digits, so a 12-digit name
     * falls through to the later rules.
     */
    val profileImagePattern =
        Pattern.compile("^profile_image\\d{13}\\.png$") // Profile_Images
    /**
     * Seven or eight digits, an underscore, then six digits, e.g. vid_1234567_654321.mp4; it is
     * checked only for files found in Sent_Files.
     */
    val videoPattern = Pattern.compile("^vid_\\d{7,8}_\\d{6}\\.mp4$")
    /**
     * The word audio followed directly by a lowercase hex UUID, e.g.
     * audio0123abcd-0000-1111-2222-333344445555.m4a; uppercase hex does not match because the
     * pattern is case-sensitive.
     */
    val audioUuidPattern =
        Pattern.compile("^audio[a-f0-9]{8}-[a-f0-9]{4}-[a-f0-9]{4}-[a-f0-9]{4}-[a-f0-9]{12}\\.(m4a|amr)$")
    /**
     * The word audio followed by 5 to 20 digits, e.g. audio12345.amr; audio1234.amr has too few
     * digits to match.
     */
    val audioPattern = Pattern.compile("^audio\\d{5,20}\\.(m4a|amr)$")
    /**
     * An optional digits-and-underscore prefix, then 13 digits and .mms in any letter case;
     * resolveMigration reads group 1 to tell the two forms apart.
     */
    val mmsPattern = Pattern.compile("^(\\d+_)?\\d{13}\\.mms$", Pattern.CASE_INSENSITIVE)
    /**
     * Negative lookahead: matches every name except those that begin with saved_file, 13 digits, a
     * dot and a word, so photo.jpg matches and saved_file1234567890123.jpg does not.
     */
    val savedFilePattern = Pattern.compile("^(?!saved_file\\d{13}\\.\\w+).*$") // Gallery

    /**
     * Parent of filesDir, which is the app's data directory; assertHasSpaceAvailable treats any
     * destination inside it as internal.
     */
    val parentDirectory = COMLibApp.getContext().filesDir.parentFile
    val internalPath = parentDirectory.absolutePath
    /**
     * External storage root; every old folder name in resolveMigration is resolved against it.
     */
    val externalPath: String = Environment.getExternalStorageDirectory().absolutePath

    /**
     * Whether [path] lies under the external storage root ([externalPath]).
     */
    fun isExternalPath(path: String): Boolean =
        File(path).absolutePath.startsWith(externalPath + File.separator)

    /**
     * Whether [path] lies under the app's data directory ([internalPath]).
     */
    fun isInternalPath(path: String): Boolean =
        File(path).absolutePath.startsWith(internalPath + File.separator)
    /**
     * 100 MiB, or 104,857,600 bytes, that must stay free on the destination after a move or copy.
     */
    val minFreeBytes = 100 * 1024 * 1024L

    /**
     * Logs both roots and whether each one exists, once per instance.
     */
    init {
        UiLog.debug(TAG, "FileMigrationHelper","internal directory: path=$internalPath, exists=${isExistingDirectory(internalPath)}" +
                    " | external directory: path=$externalPath, exists=${isExistingDirectory(externalPath)}")
    }

    /**
     * Throws when moving or copying the file would leave less than minFreeBytes free on the
     * destination volume. For example, 150 MiB free and a 60 MiB file leave 90 MiB, which is below
     * 100 MiB, so it throws. It returns without checking when the destination volume can't be
     * determined or StatFs fails.
     */
    @Throws(StorageMigrationService.MigrationException::class)
    fun assertHasSpaceAvailable(oldFilePath: String, newFilePath: String) {
        val method = "assertHasSpaceAvailable"
        val externalPath = externalPath
        val internalPath = internalPath
        // File.length() is 0 for a missing file, so in that case only the free-space margin is
        // checked.
        val fileSizeInBytes = File(oldFilePath).length()
        val availableSizeInBytes = try {
            val newFile = File(newFilePath)
            when {
                newFile.isFileInDirectory(parentDirectory) -> {
                    // A missing data directory counts as zero free bytes, which makes the check
                    // below fail.
                    if(isExistingDirectory(internalPath)) {
                        StatFs(internalPath).availableBytes
                    } else 0L
                }
                // Any destination outside the data directory is measured on the external root,
                // whether or not it lies under that root.
                isExistingDirectory(externalPath) -> {
                    StatFs(externalPath).availableBytes
                }
                else -> {
                    UiLog.info(
                        TAG,
                        method,
                        "Unknown file location. oldFile=$oldFilePath"
                    )
                    return
                }
            }
        } catch (e: Exception) {
            UiLog.info(TAG, method, "Not able to check StatFs for file. newFile=$newFilePath")
            return
        }

        // The subtraction is done on Long values, so a file larger than the free space gives a
        // negative margin and throws.
        if (minFreeBytes > availableSizeInBytes - fileSizeInBytes) {
            UiLog.error(
                TAG,
                method,
                "No space available. availableSizeInBytes=$availableSizeInBytes | " +
                    "space needed=$minFreeBytes"
            )
            throw StorageMigrationService.MigrationException("Migration failed.")
        }
    }

    /**
     * Splits externalPaths on | into folders relative to externalPath and returns the absolute
     * path of the first folder that contains filePath. It returns null when no folder does or the
     * list is empty. For example, PlusMessageInfo|PlusMessage/ApplicationInfo tries
     * root/PlusMessageInfo first, then root/PlusMessage/ApplicationInfo.
     */
    fun findFileInExternal(filePath: String, externalPaths: String): String? {
        var newFilePath: String? = null
        val paths = if (externalPaths.isEmpty()) {
            // Because "".split() returns array with empty string
            emptyArray<String>()
        } else {
            externalPaths.split("\\|".toRegex()).toTypedArray()
        }

        for (path in paths) {
            val oldFile = File(filePath)
            val newFile = File(externalPath, path)

            if (oldFile.isFileInDirectory(newFile)) {
                newFilePath = newFile.absolutePath
                break
            }
        }

        return newFilePath
    }

    /**
     * Checks space first, so a destination that is too full throws MigrationException before
     * anything moves; a move that simply fails is reported as (null, false) instead of throwing.
     */
    @Throws(StorageMigrationService.MigrationException::class)
    fun migrateFile(oldFilePath: String, newFilePath: String): MigrationResult<String> {
        val method = "migrateFile"
        assertHasSpaceAvailable(oldFilePath, newFilePath)

        if (!moveFile(oldFilePath, newFilePath)) {
            UiLog.warn(TAG, method, "Failed to move file from $oldFilePath to $newFilePath")
            return MigrationResult<String>(null, false)
        }

        UiLog.debug(
            TAG,
            method,
            "oldFilePath=$oldFilePath, newFilePath=$newFilePath"
        )
        return MigrationResult<String>(newFilePath, true)
    }

    /**
     * Rules run in a fixed order and the first rule whose source folder holds the file returns.
     * Narrower rules must therefore stay ahead of broader ones that share a folder: the MMS rule
     * comes before the cache rule, and both voice-note rules come before the forward rule for
     * .PlusMessage/tmp. A rule whose move fails still returns its failed result instead of trying
     * later rules.
     */
    @Suppress("LongMethod")
    @Throws(StorageMigrationService.MigrationException::class)
    fun resolveMigration(rawOldFilePath: String): Pair<MigrationResult<String>, Int>? {
        val oldFile = File(rawOldFilePath)
        val oldFileName = oldFile.name

        // MMS
        val mmsMatcher = mmsPattern.matcher(oldFileName)
        if (mmsMatcher.matches()) {
            // No prefix selects table type 2 and a prefix selects 0: 1234567890123.mms gives 2,
            // while 5_1234567890123.mms gives 0.
            val tableType = if (mmsMatcher.group(1) == null) {
                2
            } else {
                0
            }

            val path = (StorageManager.getInstance() as StoragePaths).getPurposePath(0, tableType)
            val oldDirPath = ".PlusMessage/tmp/private"
            val result = migrateNonMediaFile(rawOldFilePath, oldDirPath, path)
            if (result != null) {
                return result.toPair(0)
            }
        }

        // Cache
        val oldDirPathCache = ".PlusMessage/tmp/private"
        // This uses the same folder as the MMS rule, so every other file there goes to the cache
        // folder with task code 4.
        val cachePath = (StorageManager.getInstance() as StoragePaths).getMiscCachePath()
        val resultCache = migrateNonMediaFile(rawOldFilePath, oldDirPathCache, cachePath)
        if (resultCache != null) {
            return resultCache.toPair(4)
        }

        // Voice Notes
        if (audioUuidPattern.matcher(oldFileName).matches()) {
            val path =
                (StorageManager.getInstance() as StoragePaths).getPurposePath(11, 2)
            // UUID-named recordings come from Save_Files and numeric ones from .PlusMessage/tmp;
            // both go to the same destination.
            val oldDirPath = "PlusMessage/Save_Files"
            val result = migrateNonMediaFile(rawOldFilePath, oldDirPath, path)
            if (result != null) {
                return result.toPair(0)
            }
        }

        // Voice Notes
        if (audioPattern.matcher(oldFileName).matches()) {
            val path =
                (StorageManager.getInstance() as StoragePaths).getPurposePath(11, 2)
            val oldDirPath = ".PlusMessage/tmp"
            val result = migrateNonMediaFile(rawOldFilePath, oldDirPath, path)
            if (result != null) {
                return result.toPair(0)
            }
        }

        // Forward
        val oldDirPath3 = ".PlusMessage/tmp"
        // Takes whatever is left in .PlusMessage/tmp after the voice-note rule has run.
        val newDirPath3 = (StorageManager.getInstance() as StoragePaths).getPurposePath(
            0,
            0
        )
        val result3 = migrateNonMediaFile(rawOldFilePath, oldDirPath3, newDirPath3)
        if (result3 != null) {
            return result3.toPair(0)
        }

        // Private Chat
        val oldDirPath4 =  "PlusMessage/.Private"
        // The only rule that returns task code 2.
        val newDirPath4 = (StorageManager.getInstance() as StoragePaths).getPurposePath(0, 2)
        val result4 = migrateNonMediaFile(rawOldFilePath, oldDirPath4, newDirPath4)
        if (result4 != null) {
            return result4.toPair(2)
        }

        // Avatars
        val oldDir2 = "PlusMessage/.avatars"
        val avatarsPath = (StorageManager.getInstance() as StoragePaths).getAvatarsPath()
        val result2 = migrateNonMediaFile(rawOldFilePath, oldDir2, avatarsPath)
        if (result2 != null) {
            return result2.toPair(0)
        }

        // Application Info
        val oldDirectory = "PlusMessageInfo|PlusMessage/ApplicationInfo"
        val newDirectory = (StorageManager.getInstance() as StoragePaths).getPurposePath(1, 0)
        // The folder is created before the lookup, so it exists after the call even when the file
        // came from somewhere else.
        createDirectoryIfMissing(newDirectory)
        val resultApplicationInfo = migrateNonMediaFile(rawOldFilePath, oldDirectory, newDirectory)
        if (resultApplicationInfo != null) {
            return resultApplicationInfo.toPair(
                0
            )
        }

        // Received Files
        val oldDirectoryReceived = "PlusMessage/Received_Files"
        val newDirectoryReceived = (StorageManager.getInstance() as StoragePaths).getReceivedFilesPath()
        val resultReceived =
            migrateNonMediaFile(rawOldFilePath, oldDirectoryReceived, newDirectoryReceived)
        if (resultReceived != null) {
            return resultReceived.toPair(0)
        }

        // Profile Images
        if (profileImagePattern.matcher(oldFileName).matches()) {
            val subDir = "PlusMessage/Profile_Images"
            // Profile images are looked for in two folders; the destination is the public Pictures
            // folder joined with mediaFolder when the old file is on external storage.
            val oldDirPath5 = "$subDir|PlusMessage/Save_Files"
            val newDirPath5 = (StorageManager.getInstance() as StoragePaths).mediaFolder
            val DIRECTORY_PROFILE_PICTURES = Environment.DIRECTORY_PICTURES
            val result5 =
                migrateMediaFile(rawOldFilePath, oldDirPath5, DIRECTORY_PROFILE_PICTURES, newDirPath5)
            if (result5 != null) {
                return result5.toPair(0)
            }
        }

        // QR Code
        if (oldFileName == "myQrCode.png") {
            // Only the exact name myQrCode.png takes this rule.
            val oldDirPath6 = "PlusMessage/myQRcode"
            val newDirPath6 = (StorageManager.getInstance() as StoragePaths).mediaFolder
            val DIRECTORY_PICTURES = Environment.DIRECTORY_PICTURES
            val result6 =
                migrateMediaFile(rawOldFilePath, oldDirPath6, DIRECTORY_PICTURES, newDirPath6)
            if (result6 != null) {
                return result6.toPair(0)
            }
        }

        // Stickers
        val oldDirectorySticker = "PlusMessage/Selfie_Stickers"
        val newDirectorySticker =
            (StorageManager.getInstance() as StoragePaths).getSelfieStickersPath()
        val resultSticker = migrateNonMediaFile(
            rawOldFilePath,
            oldDirectorySticker,
            newDirectorySticker
        )

        // Null means the file was not in Selfie_Stickers; a failed but non-null result is still
        // returned, only without updating the recent stickers.
        if (resultSticker != null) {
            if (resultSticker.success) {
                val stickerManager = StickerManager.getInstance() as StickerManagerImpl
                val newFilePath = resultSticker.value()!!
                UiLog.debug(
                    "StickerManagerImpl",
                    "updateSelfieStickerPath",
                    "oldFilePath= $rawOldFilePath, newFilePath=$newFilePath"
                )
                val recentStickersHandler = stickerManager.recentStickersHandler
                // Point the stored recent stickers at the migrated file
                synchronized(RecentStickersHandler.LOCK) {
                    // The stored list is a single string, and every occurrence of the old path in
                    // it is replaced as text; an empty string is left unchanged. The read, the
                    // rewrite and the reload all happen while RecentStickersHandler.LOCK is held.
                    val recentStickers = PreferencesManager.getInstance(true).getString("recent_stickers", "")
                    UiLog.trace(
                        "RecentStickersHandler",
                        "updateSelfieStickerPath",
                        "recentStickersStr=$recentStickers"
                    )
                    if (recentStickers.isEmpty()) {
                        UiLog.trace(
                            "RecentStickersHandler",
                            "updateSelfieStickerPath",
                            "Failed to update selfie sticker path. oldFilePath=$rawOldFilePath"
                        )
                    } else {
                        val updatedStickers = recentStickers.replace(rawOldFilePath, newFilePath)
                        PreferencesManager.getInstance(true).putString("recent_stickers", updatedStickers)
                        recentStickersHandler.loadRecentStickers()
                    }
                }
            }

            return resultSticker.toPair(0)
        }

        // Gallery
        if (savedFilePattern.matcher(oldFileName).matches()) {
            val oldFilePath = rawOldFilePath
            val oldDirPath7 = "PlusMessage/Gallery"
            val mimeType = MediaTypeUtils.parseContentType(oldFilePath)
            val newDirPath7 = (StorageManager.getInstance() as StoragePaths).galleryFolder
            // Images go under Pictures and videos under Movies; any other type gets an empty
            // folder name, which makes migrateMediaFile use the default purpose folder instead of
            // a public one.
            val oldPath = if (MediaTypeUtils.isImage(mimeType)) {
                Environment.DIRECTORY_PICTURES
            } else if (MediaTypeUtils.isVideo(mimeType)) {
                Environment.DIRECTORY_MOVIES
            } else {
                ""
            }
            val result7 = migrateMediaFile(rawOldFilePath, oldDirPath7, oldPath, newDirPath7)
            if (result7 != null) {
                return result7.toPair(0)
            }
        }

        // Sketch
        val oldFilePath8 = rawOldFilePath
        val oldDirPath8 = "PlusMessage/Sketch"
        val path8 = Environment.DIRECTORY_PICTURES
        // Any file in Sketch goes to Pictures joined with appFolder, whatever its name.
        val newDirPath8 = (StorageManager.getInstance() as StoragePaths).appFolder
        val result8 = migrateMediaFile(oldFilePath8, oldDirPath8, path8, newDirPath8)
        if (result8 != null) {
            return result8.toPair(0)
        }

        // Sent Files
        val oldFilePath9 = rawOldFilePath
        val oldDirPath9 = "PlusMessage/Sent_Files"
        // Inside Sent_Files the name decides the destination: matching videos go to DCIM joined
        // with mediaFolder, UUID voice notes go to the voice-note folder, and everything else goes
        // to the default purpose folder.
        val newFilePath: MigrationResult<String>? = if (findFileInExternal(rawOldFilePath, oldDirPath9) == null) {
            null
        } else {
            val oldFileNameSent = oldFileName
            if (videoPattern.matcher(oldFileNameSent).matches()) {
                val oldDirPathMovies = oldDirPath9
                val newDirPathMovies = (StorageManager.getInstance() as StoragePaths).mediaFolder
                val path9 = Environment.DIRECTORY_DCIM
                migrateMediaFile(oldFilePath9, oldDirPathMovies, path9, newDirPathMovies)
            } else if (audioUuidPattern.matcher(oldFileNameSent).matches()) {
                val oldDirPathMovies = oldDirPath9
                val newDirPathMovies = (StorageManager.getInstance() as StoragePaths).getPurposePath(
                    11,
                    2
                )
                migrateNonMediaFile(oldFilePath9, oldDirPathMovies, newDirPathMovies)
            } else {
                val oldDirPathMovies = oldDirPath9
                val newDirPathMovies = (StorageManager.getInstance() as StoragePaths).getPurposePath(0, 0)
                migrateNonMediaFile(oldFilePath9, oldDirPathMovies, newDirPathMovies)
            }
        }
        var result9 = newFilePath

        // Sent Files not found in external storage
        if (result9 == null) {
            // An existing external file is kept where it is
            result9 = if (isExternalPath(rawOldFilePath) &&
                FileAccess.instance.lookup(rawOldFilePath) != null
            ) {
                // Reported as success with its own path, so nothing is moved or copied.
                MigrationResult<String>(rawOldFilePath, true)
            } else {
                val oldFilePath10 = rawOldFilePath
                // Reached for internal paths and for external files that FileAccess cannot find;
                // the file is copied, not moved, so the original remains.
                val newDirPath10 = (StorageManager.getInstance() as StoragePaths).getPurposePath(0, 0)
                // Copy into the default storage folder
                copyExternalFile(oldFilePath10, newDirPath10)
            }
        }

        return if (result9 != null) {
            result9.toPair(0)
        } else {
            null
        }

    }

    /**
     * Returns null when the file is in none of oldDir's folders. The destination base is the
     * public folder named newDirName joined with newDirPath, or the default purpose folder joined
     * with newDirPath when newDirName is empty or the old file is not on external storage.
     * rebasePath then derives the new path from the old path, the matched folder and that base,
     * and a successful move is passed to the media scanner.
     */
    @Throws(StorageMigrationService.MigrationException::class)
    fun migrateMediaFile(oldFilePath: String, oldDir: String, newDirName: String, newDirPath: String): MigrationResult<String>? {
        val externalFilePath = findFileInExternal(oldFilePath, oldDir) ?: return null
        val newFilePath = if (newDirName.isEmpty() || !isExternalPath(oldFilePath)) {
            rebasePath(
                oldFilePath,
                externalFilePath,
                File((StorageManager.getInstance() as StoragePaths).getPurposePath(0, 0), newDirPath).absolutePath
            )
        } else {
            val oldMediaPath = Environment.getExternalStoragePublicDirectory(newDirName)
            rebasePath(oldFilePath, externalFilePath, File(oldMediaPath.absolutePath, newDirPath).absolutePath)
        }

        // Already moved
        if (!ManagedStorageUtils.isManagedPath(oldFilePath) && ManagedStorageUtils.isManagedPath(newFilePath)) {
            // A managed destination for an unmanaged source is treated as already done: it reports
            // success with the new path, with no move and no scan.
            return MigrationResult<String>(newFilePath, true)
        }

        val result = migrateFile(oldFilePath, newFilePath)

        if (result.success) {
            ExternalFileHelper.StorageFiles.scanFile(newFilePath)
        }
        return result
    }

    /**
     * Uses the same lookup and already-migrated check as migrateMediaFile, but the destination
     * base is newDirPath itself and no media scan follows.
     */
    @Throws(StorageMigrationService.MigrationException::class)
    fun migrateNonMediaFile(oldFilePath: String, oldDirPath: String, newDirPath: String): MigrationResult<String>? {
        val externalFilePath = findFileInExternal(oldFilePath, oldDirPath) ?: return null
        val newFilePath = rebasePath(oldFilePath, externalFilePath, newDirPath)

        // Already moved
        if (!ManagedStorageUtils.isManagedPath(oldFilePath) && ManagedStorageUtils.isManagedPath(newFilePath)) {
            UiLog.debug(
                TAG,
                "migrateNonMediaFile",
                "File has already been migrated. oldFilePath=$oldFilePath | newFilePath=$newFilePath"
            )
            return MigrationResult<String>(newFilePath, true)
        }

        return migrateFile(oldFilePath, newFilePath)
    }

    /**
     * Creates the destination file in newDir first, then checks space against its path, then
     * copies. Low space throws, while a copy that fails returns (null, false).
     */
    @Throws(StorageMigrationService.MigrationException::class)
    private fun copyExternalFile(oldFilePath: String, newDir: String): MigrationResult<String> {
        val method = "copyExternalFile"
        val oldFile = File(oldFilePath)
        val newFile = ExternalFileHelper.StorageFiles.createFile(newDir, oldFile.name, true)

        assertHasSpaceAvailable(oldFilePath, newFile.absolutePath)

        return if (copyFile(oldFilePath, newFile.absolutePath)) {
            MigrationResult<String>(newFile.absolutePath, true)
        } else {
            UiLog.warn(
                TAG,
                method,
                "Failed to copy file from $oldFilePath to ${newFile.absolutePath}"
            )
            MigrationResult<String>(null, false)
        }
    }
}
