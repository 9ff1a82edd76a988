package unnamed

import com.dortatra.wcl.URI

/**
 * Loads the chatbots that can be mentioned in one group chat: once the group info is known, the
 * chatbot list is requested when the group offers call-a-bot, else an empty list is delivered
 * (see ResultCallback's loader kind).
 */
class GroupChatParticipantsLoader(val chatURI: URI) : ObservableLoader<List<Chatbot>> {

    override fun observe(callback: LoaderCallback) {
        GroupChatInfoCache.getInstance().requestGroupChatInfo(chatURI, ResultCallback(1, callback, this))
    }

    /**
     * Each request answers its own callback once; nothing is held that needs releasing.
     */
    override fun clear() = Unit
}
