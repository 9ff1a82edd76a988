/*
 * A broadcast receiver wrapper that hands intent validation, the background decision and handling
 * of accepted intents to its own BackupRestoreReceiver, adding only a debug log of each received
 * intent.
 */
package com.lanretix.android.cmail.backup.api.receiver

import android.content.Context
import android.content.Intent

import com.lanretix.android.cmail.SafeBroadcastReceiver

import unnamed.DebugStrings
import unnamed.UiLog

/**
 * Custom wrapper for receiving intents with a dangerous level of protection
 */
internal final class BackupRestoreReceiverDangerous : SafeBroadcastReceiver() {

    val logTag: String = "BackupRestoreReceiverDangerous"
    override fun getTag() = logTag

    /**
     * Created for each wrapper instance and not shared with the normal-protection wrapper.
     */
    private val backupReceiver = BackupRestoreReceiver()

    override fun isAcceptedIntent(intent: Intent): Boolean {
        return backupReceiver.isValidIntent(intent)
    }

    override fun shouldRunInBackground(intent: Intent): Boolean {
        return backupReceiver.shouldRunInBackground(intent)
    }

    override fun onValidIntentReceived(context: Context?, intent: Intent) {
        UiLog.debug(
            logTag,
            "onValidIntentReceived",
            "received intent with " + DebugStrings.intentToString(intent)
        )
        // Logged before delegating, so the intent shows up in the log even if the delegate fails.
        backupReceiver.onValidIntentReceived(context, intent)
    }
}
