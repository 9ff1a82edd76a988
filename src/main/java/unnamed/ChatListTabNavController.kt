/*
 * Turns the card-state manager's current dialog into at most one ChatStatusItem and hands it to
 * the tab activity, which either shows it at once or keeps it as pending dialogs. register
 * subscribes this controller to the manager, and setView stores the view that loadStatus needs.
 * loadStatus does nothing until a view is set, and that view must be the TabNavActivity itself or
 * the cast fails.
 */
package unnamed

import com.lanretix.android.cmail.TabNavActivity
import com.lanretix.android.cmail.chats.ui.ChatListTabNavFragment

class ChatListTabNavController(private val manager : CardStateManager) :
    ChatListTabPresenter,
    CardStateManager.CardStateListener {
    private var view : ChatListTabPresenter.ChatListTabView? = null

    override fun loadStatus() {
        val statusInfo = manager.dialog
        // Stays empty when the manager has no dialog or its status is anything other than SHOW. An
        // empty list later clears any pending dialogs.
        var arrayList = emptyList<ChatStatusItem>()
        if (statusInfo != null) {
            val title : String = statusInfo.title
            val message : String = statusInfo.message
            val positiveButtonText : String = statusInfo.positiveButtonText
            val negativeButtonText : String = statusInfo.negativeButtonText
            val urlAction : String = statusInfo.urlAction
            val hash : String = statusInfo.hash
            val positiveButtonRedColor : Boolean = statusInfo.positiveButtonRedColor
            val negativeButtonRedColor : Boolean = statusInfo.negativeButtonRedColor

            if (statusInfo.status == "SHOW") {
                arrayList = listOf(
                    ChatStatusItem(
                        title,
                        message,
                        positiveButtonText,
                        negativeButtonText,
                        urlAction,
                        hash,
                        positiveButtonRedColor,
                        negativeButtonRedColor
                    )
                )
            }

        }
        val chatListTabView = this.view
        var tabNavActivity : TabNavActivity? = null
        if (chatListTabView != null) {
            // The view is expected to be the activity itself; a view of any other type throws
            // ClassCastException here.
            tabNavActivity = chatListTabView as TabNavActivity
        }
        if (tabNavActivity != null) {
            // There are three outcomes. With nothing to show, pending dialogs are cleared. With a
            // resumed activity whose current tab is the chat list, the dialogs are shown now and
            // nothing stays pending. Otherwise the list is kept as pending for later.
            val currentTab = if (!arrayList.isEmpty()) {
                if (tabNavActivity.getTabFragment(tabNavActivity.currentTab) is ChatListTabNavFragment &&
                    tabNavActivity.isResumed
                    ) {
                    tabNavActivity.showNotificationDialogs(arrayList)
                    tabNavActivity.pendingDialogs = null
                    null
                } else {
                    arrayList
                }
            } else {
                null
            }
            tabNavActivity.pendingDialogs = currentTab
        }
    }

    override fun register() {
        manager.addListener(this)
    }

    override fun setView(view : ChatListTabPresenter.ChatListTabView) {
        this.view = view
    }
}
