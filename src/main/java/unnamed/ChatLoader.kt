/*
 * Loads one chat's participants: observe wraps the callback with this loader in
 * ChatLoaderCallbackAdapter and asks GroupChatInfoCache for chatURI's group info; chatResult
 * starts with no participants.
 */
package unnamed

import com.dortatra.wcl.URI

class ChatLoader(chatURI: URI) : ObservableLoader<ChatParticipants> {

    val chatResult: ChatParticipants
    val chatURI: URI

    init {
        this.chatURI = chatURI
        this.chatResult = ChatParticipants(chatURI, emptyList())
    }

    override fun observe(callback: LoaderCallback) {
        val cache = GroupChatInfoCache.getInstance()
        val requestCallback = ChatLoaderCallbackAdapter(this, callback)
        cache.requestGroupChatInfo(this.chatURI, requestCallback)
    }

    override fun clear() {

    }

}
