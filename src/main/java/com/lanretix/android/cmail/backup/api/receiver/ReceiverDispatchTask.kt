/*
 * Builds one progress notification for the requesting app from the receiver's current state and
 * sends it through BackupRestoreReceiver.sendReceiverIntent. Every notification uses the
 * notify-progress action and names the request in extraRequestAction. Export and restore
 * notifications also carry the overall item counters, the current thread title and that thread's
 * byte counters, read from the receiver when run executes. A room-list notification carries only
 * the action name.
 */
package com.lanretix.android.cmail.backup.api.receiver

import android.content.Intent

import java.util.TimerTask

import unnamed.BackupIntentConstants

/**
 * Timer task that reports the state of a requested action back to the requesting app
 */
internal class ReceiverDispatchTask(
    private val action: String,
    private val backupReceiver: BackupRestoreReceiver,
    private val backupAppPackageName: String
) : TimerTask() {

    /**
     * As a TimerTask this runs on the timer's thread each time it is scheduled, so repeated runs
     * report fresh values. An action outside the three constants sends nothing.
     */
    override fun run() {
        when {
            action == BackupIntentConstants.getRoomListAction -> {
                val intent = Intent(BackupIntentConstants.notifyProgressAction).apply {
                    putExtra(BackupIntentConstants.extraRequestAction, BackupIntentConstants.getRoomListAction)
                }
                BackupRestoreReceiver.sendReceiverIntent(backupReceiver, intent, backupAppPackageName)
            }
            action == BackupIntentConstants.requestExportAction -> {
                // Attach the current progress of the export request
                val page = backupReceiver.currentIndex
                val total = backupReceiver.totalCount
                val roomTitle = backupReceiver.threadTitle
                val decryptedMessagesSize = backupReceiver.bytesDone
                val totalMessagesSize = backupReceiver.bytesTotal

                val intent = Intent(BackupIntentConstants.notifyProgressAction).apply {
                    putExtra(BackupIntentConstants.extraRequestAction, BackupIntentConstants.requestExportAction)
                    // Each counter is converted with toLong, so the extras hold long values
                    // whatever the receiver's field types are; for example, currentIndex 3 and
                    // totalCount 10 arrive as 3L and 10L.
                    putExtra(BackupIntentConstants.extraTotalDone, page.toLong())
                    putExtra(BackupIntentConstants.extraTotalCount, total.toLong())
                    putExtra(BackupIntentConstants.extraThread, roomTitle)
                    // bytesDone and bytesTotal go into the per-thread extras, which gives progress
                    // within the current thread next to the overall counts.
                    putExtra(BackupIntentConstants.extraThreadTotalDone, decryptedMessagesSize.toLong())
                    putExtra(BackupIntentConstants.extraThreadTotalCount, totalMessagesSize.toLong())
                }
                BackupRestoreReceiver.sendReceiverIntent(backupReceiver, intent, backupAppPackageName)
            }
            action == BackupIntentConstants.requestRestoreAction -> {
                // Attach the current progress of the restore request
                val page = backupReceiver.currentIndex
                val total = backupReceiver.totalCount
                val roomTitle = backupReceiver.threadTitle
                val decryptedMessagesSize = backupReceiver.bytesDone
                val totalMessagesSize = backupReceiver.bytesTotal

                val intent = Intent(BackupIntentConstants.notifyProgressAction).apply {
                    // The restore branch builds the same extras as export; only extraRequestAction
                    // differs.
                    putExtra(BackupIntentConstants.extraRequestAction, BackupIntentConstants.requestRestoreAction)
                    putExtra(BackupIntentConstants.extraTotalDone, page.toLong())
                    putExtra(BackupIntentConstants.extraTotalCount, total.toLong())
                    putExtra(BackupIntentConstants.extraThread, roomTitle)
                    putExtra(BackupIntentConstants.extraThreadTotalDone, decryptedMessagesSize.toLong())
                    putExtra(BackupIntentConstants.extraThreadTotalCount, totalMessagesSize.toLong())
                }
                BackupRestoreReceiver.sendReceiverIntent(backupReceiver, intent, backupAppPackageName)
            }
        }
    }
}
