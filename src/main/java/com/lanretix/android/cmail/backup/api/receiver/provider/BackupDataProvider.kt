/*
 * Serves the stored backup estimates to other apps as a table with one row per thread. A query
 * maps the companion's backupEstimates into thread info and copies each item's fields into a
 * MatrixCursor with fixed column names. Only after that does it start a backup dry run. Delete,
 * update and insert calls change nothing here. The companion also builds the provider's authority
 * and data URI from the package name.
 */
package com.lanretix.android.cmail.backup.api.receiver.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

import com.lanretix.android.cmail.backup.BackupManager
import com.dortatra.wcl.api.backup.BackupEstimates

import unnamed.BackupThreadInfoMapper
import unnamed.BackupIntentConstants
import unnamed.ThreadInfo

/**
 * Content provider that exposes the parsed backup estimates information
 */
class BackupDataProvider : ContentProvider() {

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        // Column order must match the order of values in addRow below, since MatrixCursor matches
        // values by position.
        val cursor = MatrixCursor(
            arrayOf(
                "thread_id",
                "thread_estimated_size",
                "thread_title",
                "thread_total_messages",
                "thread_total_files",
                "thread_total_calls",
                "thread_last_timestamp"
            )
        )
        val emptyHistoryId = BackupThreadInfoMapper.emptyHistoryId
        val threadInfoList = BackupThreadInfoMapper.mapBackupThreads(backupEstimates)
        threadInfoList.forEach { threadInfo ->
            val roomId = threadInfo.name
            val threadSubject = ThreadInfo.getDisplayTitle(threadInfo)
            val threadSize = threadInfo.fileSize
            val messagesLength = threadInfo.messagesCount
            val filesLength = threadInfo.filesCount
            val callsLength = threadInfo.callsCount
            val lastMessageTimestamp = threadInfo.lastTimestamp
            cursor.addRow(
                arrayOf(
                    roomId,
                    threadSize,
                    threadSubject,
                    messagesLength,
                    filesLength,
                    callsLength,
                    lastMessageTimestamp
                )
            )
        }
        // Called after the cursor is filled, so the returned rows come from the estimates held
        // before this call, not from this dry run.
        BackupManager.startBackupDryRun(true, true)
        return cursor
    }

    override fun getType(uri: Uri) = "android.cursor.dir/*"

    override fun onCreate() = true

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ) = 0

    override fun insert(uri: Uri, values: ContentValues?): Uri? = uri

    companion object {
        /**
         * Resolved on first access and then cached, so packageName must be ready by that point.
         */
        val authority: String by lazy {
            BackupIntentConstants.packageName + ".BackupDataProvider"
        }
        val dataUriString: String by lazy {
            "content://$authority/data"
        }
        val dataUri: Uri by lazy {
            Uri.parse(dataUriString)
        }
        /**
         * Shared, mutable estimates that every query reads. They start as a default-constructed
         * BackupEstimates until something assigns them.
         */
        var backupEstimates: BackupEstimates = BackupEstimates()
    }
}
