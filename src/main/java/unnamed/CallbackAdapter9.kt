/*
 * Routes two listener callbacks to whichever fragment owner holds: a pull-to-refresh re-requests
 * the shown chatbot through the chatbot API, and an index selection applies a sketch filter.
 */
package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanretix.android.cmail.chatbots.ChatbotsManager

class CallbackAdapter9(@JvmField val owner: Any) : SwipeRefreshLayout.OnRefreshListener,
  OnIndexSelectedListener {

  override fun onRefresh() {
    val fragment = owner as ChatbotDetailsFragment
    val chatbotURI = fragment.chatbot.getServiceId()
    val listener = ChatbotListener(fragment)
    (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.requestChatbot(chatbotURI, true, true, listener)
  }

  override fun onIndexSelected(type: Int) {
    val fragment = owner as SketchFragment
    // Selecting the index that is already the controller's filterIndex does nothing, so the filter
    // is not re-applied.
    if (type != fragment.controller.filterIndex) {
      fragment.applyFilter(type, true)
    }
  }
}
