package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.chats.revoke.RevokeManager
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper

/**
 * Base of the revoke UI helpers of a chat screen (SingleChatRevokeUIHelper, and the broadcast
 * one): when the chat's revoke state reports undelivered messages (bit 1) or files (bit 2), it
 * shows the matching "revoke options" dialog, and it carries out the two choices the dialogs
 * share: open the revoke info screen (request code 77, whose result the subclass reads), or revoke
 * the undelivered entries and send them again as SMS. Sending as SMS needs the SMS policy (default
 * SMS app); while it is being asked for, [isAskingSmsApp] is set and the screen calls
 * [onSmsAppGranted] once it is granted.
 */
abstract class DialogUIHelper(
    @JvmField val fragment: ResultForwardingFragment,
    @JvmField val revokeState: RevokeState,
    savedInstanceState: Bundle?
) {
    @JvmField
    var TAG: String = "DialogUIHelper"

    /** Set while the SMS policy is being requested for a send as SMS; kept across recreation. */
    @JvmField
    var isAskingSmsApp: Boolean = savedInstanceState?.getBoolean(KEY_ASKING_SMS_APP, false) ?: false

    /** What the pending send as SMS covers (1 messages, 2 files); both after a recreation. */
    private var pendingSmsRevokeType = REVOKE_ALL

    /** Shows the dialog asking what to do with undelivered messages. */
    abstract fun showRevokeDialog()

    /** Shows the dialog asking what to do with undelivered files. */
    abstract fun showFileRevokeDialog()

    /**
     * The chat's revoke state changed; [index] holds the kinds with undelivered entries. The
     * dialogs are shown or dismissed on the UI thread (ShortcutsBuildTask kind 0).
     */
    fun onIndexChanged(index: Int) {
        UiLog.debug(TAG, "onRevokedStatusChanged", "revoke state=$index")
        fragment.runOnUiThread(ShortcutsBuildTask(index, 0, this))
    }

    /**
     * Opens the revoke info screen of the chat, where the entries can be revoked one by one.
     */
    fun fallbackToRevoke() {
        val context = fragment.activity
        if (context == null) {
            UiLog.warn(TAG, "fallbackToRevoke", "No activity available")
            return
        }
        fragment.startActivityForResult(
            IntentCreator.createRevokeInfoIntent(context, revokeState.target),
            REQUEST_REVOKE_INFO
        )
    }

    /**
     * Revokes the undelivered entries of [revokeType] (1 messages, 2 files) and sends them again
     * as SMS; without the SMS policy it is requested first and the send waits for [onSmsAppGranted].
     */
    fun sendAsSMS(revokeType: Int) {
        val context = fragment.activity
        if (context == null) {
            UiLog.warn(TAG, "sendAsSMS", "No activity available")
            return
        }
        if (!SMSPolicyHelper.getInstance().isEnabled(context)) {
            pendingSmsRevokeType = revokeType
            isAskingSmsApp = true
            fragment.requestSmsPolicy()
            return
        }
        RevokeManager.getInstance().revokeAndResendAllEntries(revokeState.target, revokeType)
    }

    /** The SMS policy was granted: the pending send as SMS goes on. */
    fun onSmsAppGranted() {
        sendAsSMS(pendingSmsRevokeType)
    }

    companion object {
        const val KEY_ASKING_SMS_APP = "ASKING_SMS_APP_REVOKE"
        const val REQUEST_REVOKE_INFO = 77
        private const val REVOKE_ALL = 3
    }
}
