/*
 * Turns a group chat lookup into a ChatParticipants result for the LoaderCallback. When there is
 * no chat info, the callback gets the repository's existing chatResult instead.
 */
package unnamed

class ChatLoaderCallbackAdapter(
    val repository: ChatLoader,
    val callback: LoaderCallback
) : ChatInfoListener {


    override fun onResult(chatInfo: GroupChatData?) {
        if (chatInfo == null) {
            UiLog.debug("ParticipantsRepository", "onGroupChatInfoLoaded", "No participants available")

            callback.onLoaded(repository.chatResult)
        } else {
            // Participant URIs are extracted from the chat info and paired with the chat's own
            // URI.
            val participants = ChatUtils.getParticipantUris(chatInfo)
            UiLog.debug("ParticipantsRepository", "onGroupChatInfoLoaded", "fetched participants = $participants")

            callback.onLoaded(
                ChatParticipants(
                    chatInfo.uri, participants
                )
            )
        }
    }
}
