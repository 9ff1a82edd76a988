/*
 * Blocks and unblocks uris through the blacklist manager and asks the user before unblocking.
 * toggleBlock and blockAndReport read the uri's current state and pass it to setBlocked.
 * setBlocked flips that state only when isBlockableType accepts the uri's contact type, and a
 * fresh block made by blockAndReport also submits an analytics report. showUnblockDialog puts an
 * operation id in the dialog extras and keeps the matching listener in operationCallbacks under
 * that id.
 */
package unnamed

import android.os.Bundle
import android.util.SparseArray
import androidx.annotation.UiThread
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.report.ReportGenericData

object ChatBlockUtils {

    private const val TAG = "BlackListUtils"

    /**
     * Maps operation ids to listeners waiting on an unblock dialog; getOperationId adds entries
     * and nothing here removes them.
     */
    @java.lang.Deprecated
    @JvmField
    val operationCallbacks: SparseArray<BlackListListener> = SparseArray<BlackListListener>()

    /**
     * A blocked uri goes straight to blockAndReport, which unblocks it without a report. An
     * unblocked stored chatbot whose subscribe state is not 2 is unsubscribed instead, and
     * chatbotListener, uri and callback go to a wrapper registered under its service id. Any other
     * unblocked uri is blocked by blockAndReport.
     */
    @JvmStatic
    fun toggleBlock(
        recipient: Chatbot,
        uri: URI,
        chatbotListener: VCardActionCallback?,
        callback: BlackListListener?
    ) {
        if (!(BlackListManager.getInstance() as BlackListChecker).isBlocked(uri)) {
            if ((ChatbotsManager.getInstance() as ChatbotsManagerImpl).getSubscribeState(recipient) != 2 &&
                ChatbotsUtils.isStoredChatbot(recipient)
            ) {
                val chatbotsManager = ChatbotsManager.getInstance() as ChatbotsManagerImpl
                chatbotsManager.addChatbotListenerServiceId(
                    recipient.serviceId,
                    ChatbotCallbackWrapper(chatbotListener, uri, callback)
                )
                (ChatbotsManager.getInstance() as ChatbotsManagerImpl).unsubscribeChatbot(recipient.serviceId, true)
            } else {
                blockAndReport(uri, callback)
            }
            return
        }
        blockAndReport(uri, callback)
    }

    /**
     * The id is the callback's hashCode, so passing the same listener again reuses its id and
     * overwrites its entry.
     */
    private fun getOperationId(callback: BlackListListener): Int {

        val key = callback.hashCode()

        UiLog.debug(TAG, "getOperationId", "operationId=$key callback=$callback")

        operationCallbacks.put(key, callback)

        return key
    }

    /**
     * The unblock and cancel actions and the dialog itself share one bundle holding the operation
     * id and the uri; the dialog is shown on BaseActivity.currentActivity.
     */
    @JvmStatic
    @UiThread
    fun showUnblockDialog(uri: URI, callback: BlackListListener) {

        UiLog.debug(
            TAG, "showBlockedServiceDialog",
            "$uri is blocked. Asking the user about removing this user from the blacklist"
        )

        val dialogOperations = TypedBundle(Bundle())
        val operationId = getOperationId(callback)

        dialogOperations.putSerializable("com.lanretix.android.cmail.BLACKLIST_OPERATION_ID", operationId)
        dialogOperations.putSerializable("com.lanretix.android.cmail.URI", uri)

        val actions = ArrayList<WmcDialogAction>()
        val messages = ArrayList<ChatOption>()


        val title = R.string.dialog_blocked_participant_title.toString()
        val text = R.string.contacts_dialog_blocked.toString()

        val unblockAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").apply {
            this.text = R.string.contacts_dialog_unblock.toString()
            this.extras = dialogOperations
        }
        actions.add(unblockAction.build())

        val cancelAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").apply {
            this.text = R.string.dialog_cancel.toString()
            this.extras = dialogOperations
        }
        actions.add(cancelAction.build())

        val dialogBlockChatUser = WMCDialog(
            "com.lanretix.android.cmail.CHAT_BLOCKED_CONTACT_WARNING",
            true,
            true,
            false,
            title,
            text,
            false,
            actions,
            messages,
            dialogOperations,
            dialogOperations,
            null,
            null
        )

        val activity = BaseActivity.currentActivity
        WmcDialogHelper.showDialog(activity, dialogBlockChatUser)
    }

    /**
     * Flips all participants together: if none is blocked, every blockable phone number and email
     * is blocked, otherwise all are unblocked. Only phone numbers are prefiltered by
     * isBlockableType, but setBlocked checks the type again for emails.
     */
    fun toggleBlockForParticipants(contact: Contact): Boolean {

        val shouldBlock = !isAnyParticipantBlocked(contact)
        var modified = false

        contact.phoneNumbers.forEach {
            val uri = ContactsUriCache.getUri(it)
            if (uri != null && isBlockableType(uri, shouldBlock)) {
                // setBlocked gets the current state and returns the state after the call, so
                // modified turns true only when some uri ends up blocked.
                modified = modified or setBlocked(uri, !shouldBlock, null)
            }
        }

        contact.emails.forEach {
            val uri = ContactsUriCache.getUri(it)
            if (uri != null) {
                modified = modified or setBlocked(uri, !shouldBlock, null)
            }
        }

        return modified
    }

    @JvmStatic fun setBlocked(uri: URI?, shouldBlock: Boolean, cb: BlackListListener?): Boolean {
        // The flag is the uri's current blocked state (as every caller passes it), which flips;
        // isBlockableType takes the new state, hence the negation. An unblockable uri reports no
        // change to the callback.
        if (!isBlockableType(uri, !shouldBlock)) {

            if (cb != null) {
                cb.onTransferUpdated(uri, false)
            }
            // Returns the unchanged current state, e.g. true for a blocked uri whose type cannot
            // be unblocked.
            return shouldBlock
        }

        val blackListManager = BlackListManager.getInstance() as BlackListChecker

        if (shouldBlock) {
            blackListManager.unblockPeer(uri, cb)
        } else {
            blackListManager.blockPeer(uri, cb)
        }

        // This is the new state computed here, not a result read back from the manager, which only
        // receives cb.
        return !shouldBlock
    }

    fun promptUnblockIfBlocked(uri: URI, rcs: BlackListListener): Boolean {

        val blackListManager = BlackListManager.getInstance() as BlackListChecker

        if (!blackListManager.isBlocked(uri)) {
            return false
        }

        UiLog.debug(
            "BlackListUtils", "handleBlockedUri",
            "User is blocked. Showing the unblock confirmation dialog."
        )

        WmcTask.TaskBuilder("BlackListUtils.handleBlockedUri").let {

            it.runnable = Runnable { showUnblockDialog(uri, rcs) }

            it.onMainThread = true

            SettingAction.submitTask(it)
        }

        return true
    }

    /**
     * isBlocked is the state the uri would end in. Type 2 passes the early check only when
     * isBlocked is false, so such a uri can be unblocked but not blocked. An unknown type is
     * reported as an assertion and counts as not blockable.
     */
    @JvmStatic fun isBlockableType(uri: URI?, isBlocked: Boolean): Boolean {

        if (uri == null) {
            return false
        }

        val type = UriUtils.getContactType(uri, false)

        if (!isBlocked && type == 2) {
            return true
        }

        // contact types 3, 4 and 7 can be blocked, 1, 2, 5 and 6 cannot
        return when (type) {
            3,
            4,
            7 -> true
            1,
            2,
            5,
            6 -> false
            else -> {
                val e = RuntimeException("Unexpected type=$type")
                UiLog.reportAssertException(e)
                false
            }
        }
    }

    /**
     * A ContactPointEntry is judged by its one contact point, and only when its type is 3 or the
     * uri is a phone-number address. Other contacts count as blocked if any of their numbers is.
     * Emails are never checked here.
     */
    fun isAnyParticipantBlocked(actualContact: Contact): Boolean {

        if (actualContact is ContactPointEntry) {

            val uri = ContactsUriCache.getUri(
                actualContact.volatileContactPoint
            )

            if (null == uri) {
                return false
            }

            return if (actualContact.contactPointType == 3 ||
                UriUtils.isPhoneNumberAddress(uri)
            ) {
                (BlackListManager.getInstance() as BlackListChecker).isBlocked(uri)
            } else false
        }

        actualContact.numbers.forEach { phoneNumber ->

            val uri = ContactsUriCache.getUri(phoneNumber)
            val blackListManager = BlackListManager.getInstance() as BlackListChecker

            // A phone number that does not resolve to a uri is skipped.
            if (uri != null && blackListManager.isBlocked(uri)) {
                return true
            }
        }

        return false
    }

    /**
     * Reports only a fresh block: setBlocked returns the new state, so an unblocked type-3 uri
     * gives true && true and a report, while unblocking or an unblockable type sends none.
     */
    @JvmStatic fun blockAndReport(uri: URI, callback: BlackListListener?) {

        val cb = callback
        val blackListManager = BlackListManager.getInstance() as BlackListChecker

        val isBlocked = blackListManager.isBlocked(uri)
        if (setBlocked(uri, isBlocked, cb) && !isBlocked) {
            val report: ReportGenericData = UxReportFactory.blacklistBlockContact("conversation-details")
            AnalyticsManager.getInstance().onReportSubmitted(report)
        }
    }
}
