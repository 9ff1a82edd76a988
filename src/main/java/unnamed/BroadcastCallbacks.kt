/*
 * Forwards two broadcast events from the messaging library to one target object, which each
 * callback casts to the type it needs. A revocation-state change is logged and wrapped as a
 * RevocationStateTask for a BroadcastChatRevokeHandler, then passed to SettingAction.submitTask. A
 * new group chat message is logged and starts a group chat info request, with the result going to
 * a BroadcastStartListener through DelegatingListener.
 */
package unnamed

import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.BroadcastAPI

class BroadcastCallbacks(val target: Any): BroadcastAPI.EventEntryRevocationStateChangedCallback, BroadcastAPI.MessageCallback {
    override fun onEntryRevocationStateChanged(
        broadcastURI: URI?,
        messageId: Int,
        participantURI: URI?,
        revocationState: Boolean
    ) {
        // The cast runs first, so a target of another type throws ClassCastException before
        // anything is logged or queued.
        val handler = target as BroadcastChatRevokeHandler
        "BroadcastChatRevokeHandler".let { TAG ->
            UiLog.debug(
                TAG,
                "subscribe.subscribeEventLocationRevocationStateChanged",
                "onLocationEntryReadyToRevoke. message id=${messageId} " + "broadcast uri=${broadcastURI} participant=${participantURI} " + "revoke state=${revocationState}"
            )
            // The handler goes into both the constraint and the runnable, and the four event
            // values pass through unchanged.
            val builder = WmcTask.TaskBuilder("${TAG}.subscribe.onEntryRevocationStateChanged.3").apply {
                priority = 6
                strand = Strand.StrandFactory.getOrCreate("BroadcastChatRevokeHandler")
                constraint = RevokeTaskConstraint(handler)
                runnable = RevocationStateTask(
                    handler,
                    broadcastURI,
                    messageId,
                    participantURI,
                    revocationState,
                )
            }
            SettingAction.submitTask(builder)
        }
    }

    /**
     * Because of message!!, a null message throws NullPointerException before any request is made.
     */
    override fun onMessage(message: GroupChatMessage?) {
        "ChatControllerUtils".let { TAG ->
            UiLog.debug(
                TAG,
                "startBroadcastChat.onConvertAllUriSchemaReady.sendMessage",
                "Started sms broadcast, id=${message!!.groupChatId}; uri=${message.groupChatURI}"
            )
            GroupChatInfoCache.getInstance().requestGroupChatInfo(
                /* groupChatURI = */ message.groupChatURI,
                /* listener = */ DelegatingListener(target as BroadcastStartListener)
            )
        }
    }
}
