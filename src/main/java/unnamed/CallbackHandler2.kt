/*
 * Routes four unrelated callbacks through one object. Its two constructor values, obj and obj2,
 * are cast to a different pair of types in each callback, so an instance works only for the
 * callback whose types it was built with; any other pair throws ClassCastException at the cast.
 * Restore checks start backup validation, loaded chats become a report, async setting reads update
 * a toggle, and completion resends a chat message whose outcome ResendCallback handles.
 */
package unnamed

import android.net.Uri
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.api.BackupAPI
import com.dortatra.wcl.api.HistoryAPI
import com.dortatra.wcl.api.SettingsAPI
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse
import com.dortatra.wcl.api.settings.Settings

class CallbackHandler2(
    val obj: Any,
    val obj2: Any
) : BackupAPI.RestoreCheckStatusCallback, RevokeState.OnCompleteCallback, HistoryAPI.ChatLoadedCallback,
    SettingsAPI.GetAsyncSettingCallback<Any> {

    /**
     * Resends the entry in obj2 through the controller in obj. The ResendCallback it passes is
     * bound to the same controller and entry, so an error can mark that entry or remove it.
     */
    override fun onComplete() {
        val chatActionsController: ChatActionsController = obj as ChatActionsController
        val historyEntry = obj2 as HistoryEntry
        chatActionsController.resendChatMessage(
            historyEntry,
            true,
            ResendCallback(chatActionsController, historyEntry)
        )
    }

    override fun onAsyncSettingGet(id: Settings.SettingId?, response: AsyncSettingActionResponse, rawValue: Any?) {
        // A null raw value (no value from the service) leaves the toggle off.
        val z = rawValue as Boolean?
        val settingAction = obj as ToggleSetting.ToggleAction

        UiLog.debug(
            "AsyncToggleSettingAction",
            "setCallBarringOutgoingEnabled.onShow.getValue",
            "onShow. AsyncToggleSettingAction | " + settingAction.key + " | result : " + response.result
        )

        // The state is set before handleResult, so the result handling and any state-change notice
        // see the fetched value. When handleResult returns false, the fragment is told that the
        // state changed.
        settingAction.state = z == true

        val result = response.result
        val fragment = obj2 as ResultForwardingFragment
        if (!settingAction.handleResult(result, fragment)) {
            BaseSetting.SettingCallbacks.notifyStateChanged(fragment)
        }
    }

    /**
     * Builds MIME content from the report's reporter, the reported party and the loaded chat
     * items, which may be null. It then sends that content with the ReportSendCallback held in
     * obj2.
     */
    override fun onChatLoaded(chatItems: List<HistoryEntry?>?) {
        val generator: UriBasedObject = obj as UriBasedObject
        val report = generator.client
        val mms = HistoryEntryUtils.buildMimeContent(
            report.reporter,
            report.reported,
            chatItems
        )
        generator.sendReport(mms, obj2 as ReportSendCallback)
    }

    override fun onRestoreCheck(
        status: Int,
        encrypted: Boolean
    ) {
        val fragment1: BackupListFragment = obj as BackupListFragment
        val uri: Uri = obj2 as Uri
        UiLog.debug(
            fragment1.logTag,
            "validateBackup.doInBackground.RestoreCheckStatusCallback",
            "uri=" + uri + " | status=" + status + " | encrypted=" + encrypted
        )
        // Validation is scheduled only while the fragment is alive, so a result that arrives after
        // the fragment is gone is logged and dropped.
        if (FragmentUtils.isFragmentAlive(fragment1)) {
            TaskRunner.execute(
                fragment1.logTag + ".validateBackup",
                ValidateBackupTask(fragment1, uri, status)::run
            )
        }
    }
}

/**
 * Result of resending a chat message of the controller's chat: success is only logged; on an error
 * the resend is flagged as failed, and an entry that was already failed is removed - as the
 * controller's own resendEntry callback does.
 */
class ResendCallback(
    private val controller: ChatActionsController,
    private val entry: HistoryEntry,
) : MessageSendResultCallback {

    override fun onSuccess() {
        UiLog.debug(controller.logTag, "doResend.onSuccess", "Message resent")
    }

    override fun onError(code: Int, message: String) {
        UiLog.debug(controller.logTag, "doResend.onError", "code=$code | message=$message")
        // The failure state is read before the resend-failed flag is raised.
        val failed = controller.isEntryFailed(entry)
        controller.callbackController.setResendFailed(true)
        if (failed) {
            controller.removeEntry(entry)
        }
    }
}
