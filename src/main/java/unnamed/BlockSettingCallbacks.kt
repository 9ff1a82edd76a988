package unnamed

import com.dortatra.wcl.URI

/**
 * Action of the block row of the chatbot details: blocks the chatbot, or unblocks it when it is
 * blocked already.
 */
class BlockSettingCallbacks(private val chatbot: Chatbot, private val chatbotUri: URI) : CustomRequest.MenuAction() {

    override fun handle(parentFragment: ResultForwardingFragment) {
        ChatBlockUtils.toggleBlock(chatbot, chatbotUri, null, null)
    }
}
