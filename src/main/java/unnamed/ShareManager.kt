package unnamed

import com.lanretix.android.cmail.chatbots.ChatbotsManager

/**
 * Entry of the chatbots store in settings: opens the store, marking its new content as seen as
 * the store tab does (ChatbotItem). While the entry is shown it listens to new store content
 * through a CallbackForwarder, which redraws the screen.
 */
class ShareManager(@JvmField val initializer: SettingsInitializer) : CustomRequest.MenuAction() {

    @JvmField var forwarder: CallbackForwarder? = null

    override fun onAttached(fragment: ResultForwardingFragment) {
        val listener = CallbackForwarder(this, fragment)
        forwarder = listener
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).subscribeNewContentEvents(listener)
    }

    override fun onDetached(fragment: ResultForwardingFragment) {
        val listener = forwarder ?: return
        forwarder = null
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).unsubscribeNewContentEvents(listener)
    }

    override fun handle(parentFragment: ResultForwardingFragment) {
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).markNewContentAsSeen()
        parentFragment.startActivity(IntentCreator.createChatbotsStoreIntent(parentFragment.requireContext()))
    }
}
