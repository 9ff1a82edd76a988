/*
 * Each revoke wraps one message id in a HistoryID and places it in exactly one of three lists,
 * leaving the other two empty. It then submits the lists as a priority-6 task named after logTag.
 */
package unnamed

import android.os.Bundle

import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI

import java.util.Collections

/**
 * Revokes chat, file and location messages.
 */
class MessageRevoker (
        chatUri: URI, bundle: Bundle, chatStateListener: OnIndexChangedListener
) : RevokeState(chatUri, bundle, chatStateListener) {
    /**
     * The chat message id goes in the first list with type 1, and a RevokeMessagesTask handles it.
     */
    override fun revokeChatMessage(messageId: Int, callback: RevokeState.OnCompleteCallback?) {
        val logChatMessages = Collections.singletonList(HistoryID(1, messageId))
        val noDeletedFiles = Collections.emptyList<HistoryID>()
        val propertiesToRevoke = Collections.emptyList<HistoryID>()
        val builder = WmcTask.TaskBuilder(logTag + ".revokeMessageChat")
        builder.priority = 6
        builder.runnable = RevokeMessagesTask(this, callback, logChatMessages, noDeletedFiles, propertiesToRevoke)
        SettingAction.submitTask(builder)
    }

    /**
     * The file message id goes in the second list with type 2, through the same
     * RevokeMessagesTask.
     */
    override fun revokeFileMessage(messageId: Int, callback: RevokeState.OnCompleteCallback?) {
        val logChatMessages = Collections.emptyList<HistoryID>()
        val deletedFiles = Collections.singletonList(HistoryID(2, messageId))
        val propertiesToRevoke = Collections.emptyList<HistoryID>()
        val builder = WmcTask.TaskBuilder(logTag + ".revokeMessageFile")
        builder.priority = 6
        builder.runnable = RevokeMessagesTask(this, callback, logChatMessages, deletedFiles, propertiesToRevoke)
        SettingAction.submitTask(builder)
    }

    /**
     * The location id goes in the third list with type 16384, and a RevokeFetchTask handles it
     * instead.
     */
    override fun revokeLocationMessage(messageId: Int, callback: RevokeState.OnCompleteCallback?) {
        val logChatMessages = Collections.emptyList<HistoryID>()
        val noDeletedFiles = Collections.emptyList<HistoryID>()
        val propertiesToRevoke = Collections.singletonList(HistoryID(16384, messageId))
        val builder = WmcTask.TaskBuilder(logTag + ".revokeMessageLocation")
        builder.priority = 6
        builder.runnable = RevokeFetchTask(this, callback, logChatMessages, noDeletedFiles, propertiesToRevoke)
        SettingAction.submitTask(builder)
    }
}
