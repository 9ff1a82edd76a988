package com.lanretix.android.cmail.backup.api.receiver

import android.content.Intent

import java.util.TimerTask

import unnamed.PermissionConstants

/**
 * Timer task that reports the state of a requested action back to the requesting app
 */
internal class ReceiverDispatchTask(
    private val action: String,
    private val backupReceiver: BackupRestoreReceiver,
    private val backupAppPackageName: String
) : TimerTask() {

    override fun run() {
        when {
            action == PermissionConstants.ACTION_REQUEST_ROOM_LIST -> {
                val intent = Intent(PermissionConstants.ACTION_RESPONSE).apply {
                    putExtra(PermissionConstants.EXTRA_REQUESTED_ACTION, PermissionConstants.ACTION_REQUEST_ROOM_LIST)
                }
                BackupRestoreReceiver.sendReceiverIntent(backupReceiver, intent, backupAppPackageName)
            }
            action == PermissionConstants.ACTION_REQUEST_EXPORT -> {
                // Attach the current progress of the export request
                val page = backupReceiver.currentIndex
                val total = backupReceiver.totalCount
                val roomTitle = backupReceiver.threadTitle
                val decryptedMessagesSize = backupReceiver.bytesDone
                val totalMessagesSize = backupReceiver.bytesTotal

                val intent = Intent(PermissionConstants.ACTION_RESPONSE).apply {
                    putExtra(PermissionConstants.EXTRA_REQUESTED_ACTION, PermissionConstants.ACTION_REQUEST_EXPORT)
                    putExtra(PermissionConstants.EXTRA_CURRENT_INDEX, page.toLong())
                    putExtra(PermissionConstants.EXTRA_TOTAL_COUNT, total.toLong())
                    putExtra(PermissionConstants.EXTRA_THREAD_TITLE, roomTitle)
                    putExtra(PermissionConstants.EXTRA_BYTES_DONE, decryptedMessagesSize.toLong())
                    putExtra(PermissionConstants.EXTRA_BYTES_TOTAL, totalMessagesSize.toLong())
                }
                BackupRestoreReceiver.sendReceiverIntent(backupReceiver, intent, backupAppPackageName)
            }
            action == PermissionConstants.ACTION_REQUEST_RESTORE -> {
                // Attach the current progress of the restore request
                val page = backupReceiver.currentIndex
                val total = backupReceiver.totalCount
                val roomTitle = backupReceiver.threadTitle
                val decryptedMessagesSize = backupReceiver.bytesDone
                val totalMessagesSize = backupReceiver.bytesTotal

                val intent = Intent(PermissionConstants.ACTION_RESPONSE).apply {
                    putExtra(PermissionConstants.EXTRA_REQUESTED_ACTION, PermissionConstants.ACTION_REQUEST_RESTORE)
                    putExtra(PermissionConstants.EXTRA_CURRENT_INDEX, page.toLong())
                    putExtra(PermissionConstants.EXTRA_TOTAL_COUNT, total.toLong())
                    putExtra(PermissionConstants.EXTRA_THREAD_TITLE, roomTitle)
                    putExtra(PermissionConstants.EXTRA_BYTES_DONE, decryptedMessagesSize.toLong())
                    putExtra(PermissionConstants.EXTRA_BYTES_TOTAL, totalMessagesSize.toLong())
                }
                BackupRestoreReceiver.sendReceiverIntent(backupReceiver, intent, backupAppPackageName)
            }
        }
    }
}
