/*
 * Reacts to an activity pause to finish an external app's backup request that had to wait for the
 * app to be unlocked. When the pause comes, the app's lock state decides the outcome. While the
 * app is still locked, the requester gets an APP_LOCKED result shaped for its action. Once it is
 * unlocked, the matching execute method on the receiver runs the request. Either way the callback
 * then removes itself from the app state listeners, so each request is answered at most once.
 */
package com.lanretix.android.cmail.backup.api.receiver

import android.app.Activity
import android.content.Intent

import com.lanretix.android.cmail.appstate.AppStateManager
import com.lanretix.android.cmail.privacy.AppPrivacyManager
import com.lanretix.android.cmail.privacy.ui.AppPasscodeAuthenticationActivity

import unnamed.ActivityStateListener
import unnamed.AppPrivacyManagerImpl
import unnamed.AppStateHandler
import unnamed.ExternalBackupIntentHelper
import unnamed.BackupIntentConstants
import unnamed.ResultCodes
import unnamed.UiLog

/**
 * Callback for actions requested by an external application that needs to be executed while the app is unlocked
 */
internal final class AppLockRequestCallback(
    private val receiver: BackupRestoreReceiver,
    private val action: String,
    private val requester: String,
    private val intent: Intent
) : ActivityStateListener() {

    /**
     * Gives the fully qualified class name of the passcode authentication activity.
     */
    override val authenticationActivityName: String
        get() = AppPasscodeAuthenticationActivity::class.java.name

    override fun onActivityPaused(activity: Activity) {
        val privacyManager = AppPrivacyManager.getInstance() as AppPrivacyManagerImpl
        // The lock state is read when the pause happens, not when the request arrived. An action
        // that matches none of the three constants gets neither a reply nor execution in either
        // branch.
        if (privacyManager.locked) {
            UiLog.debug(
                receiver.logTag,
                "processRequestAppLocked.onActivityPaused",
                "App locked | unable to continue action=" + action + " requested by=" + requester
            )
            // Inform the external app that its request failed because the app is locked
            if (action == BackupIntentConstants.getRoomListAction) {
                BackupRestoreReceiver.sendReceiverIntent(
                    receiver,
                    ExternalBackupIntentHelper.newSendIntent(ResultCodes.APP_LOCKED),
                    requester
                )
            } else if (action == BackupIntentConstants.requestExportAction) {
                BackupRestoreReceiver.sendReceiverIntent(
                    receiver,
                    ExternalBackupIntentHelper.buildShareIntent(intent, ResultCodes.APP_LOCKED),
                    requester
                )
            } else if (action == BackupIntentConstants.requestRestoreAction) {
                BackupRestoreReceiver.sendReceiverIntent(
                    receiver,
                    ExternalBackupIntentHelper.newDeleteIntent(ResultCodes.APP_LOCKED),
                    requester
                )
            }
        } else {
            UiLog.debug(
                receiver.logTag,
                "processRequestAppLocked.onActivityPaused",
                "App unlocked | processing action=" + action + " requested by=" + requester
            )
            if (action == BackupIntentConstants.getRoomListAction) {
                receiver.executeRequestGetRoomList(requester)
            } else if (action == BackupIntentConstants.requestExportAction) {
                receiver.executeRequestExport(intent, requester)
            } else if (action == BackupIntentConstants.requestRestoreAction) {
                receiver.executeRequestRestore(intent, requester)
            }
        }

        // This runs after both branches, and for unknown actions too, so this listener never fires
        // a second time for the same request.
        val appStateManager = AppStateManager.getInstance()
        (appStateManager as AppStateHandler).activityListeners.remove(this)
    }
}
