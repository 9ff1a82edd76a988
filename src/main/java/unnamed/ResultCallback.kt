package unnamed

import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.dortatra.wcl.URI

/**
 * kind 0 forwards the result to a chat list fragment for objTarget's URI; any other kind loads
 * participants for a group chat.
 */
class ResultCallback(@JvmField val kind: Int, @JvmField val owner: Any, @JvmField val objTarget: Any) : ChatInfoListener {

    override fun onResult(info: GroupChatData?) {
        if (kind == 0) {
            val fragment: ResultForwardingFragment = owner as BaseChatListFragment
            fragment.runOnUiThread(DualTaskRunnable(fragment, objTarget as URI, 0, info))
        } else {
            val callback = owner as LoaderCallback
            val loader = objTarget as GroupChatParticipantsLoader
            // A missing group, or one without the call-a-bot tag, gives an empty list rather than
            // a chatbot request.
            if (info == null) {
                callback.onLoaded(emptyList<Chatbot>())
            } else if (!ChatCapabilityFilter.hasAnyFeatureTag(info.supportedFeatures, ActionType.CALL_A_BOT)) {
                callback.onLoaded(emptyList<Chatbot>())
            } else {
                (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.searchCallABot(ChatbotsRepository(loader, callback))
            }
        }
    }
}
