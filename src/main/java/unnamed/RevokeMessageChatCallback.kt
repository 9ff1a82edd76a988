/*
 * Gets the participant URIs of one broadcast message and queues a revoke task for it. The URI set
 * is copied into one list. That list serves both as the only entry of a map keyed by messageId and
 * as the chat id list. The two other maps are empty, and the optional callback goes on to
 * RevokeTask.
 */
package unnamed

import com.dortatra.wcl.URI
import java.util.Collections

class RevokeMessageChatCallback(val chat: RevokeEntriesTask, val messageId: Int, callback: RevokeState.OnCompleteCallback?) :
    ParticipantUrisCallback {

    val callback: RevokeState.OnCompleteCallback? = callback

    override fun onUrisFetched(set: Set<URI>) {

        UiLog.debug(
            chat.logTag,
            "revokeMessageChat.getBroadcastParticipantUrisForMessage",
            "messageId=$messageId urisCount=${set.size}"
        )
        // An empty set still queues a task, with an empty list for the message.
        val chatIds = ArrayList<URI>(set)

        // Prepare map of participant URIs for revocation
        val participantUris = Collections.singletonMap(messageId, chatIds)
        val emptyEntries = Collections.EMPTY_MAP
        val builder = WmcTask.TaskBuilder("${chat.logTag}.revokeMessageChat.onUrisFetched")
            .setPriority(6)
            .setRunnable(
                RevokeTask(
                    chat,
                    participantUris,
                    emptyEntries,
                    emptyEntries,
                    chatIds,
                    callback
                )
            )
        SettingAction.submitTask(builder)
    }
}
