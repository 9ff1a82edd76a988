/*
 * One listener object serves three callbacks: search queries, group-chat leave results and clicks.
 * Each callback casts the single stored target to the type it expects. The target passed in must
 * match the interface this is registered under, because a mismatched type fails the cast when the
 * callback fires.
 */
package unnamed

import android.content.Context
import android.view.View
import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment
import com.dortatra.wcl.api.GroupChatAPI

class ChatActionListener2 : StringConsumer, GroupChatAPI.GroupChatLeaveCallback, View.OnClickListener {
    val `object`: Any?

    constructor(`object`: Any?) {
        this.`object` = `object`
    }

    override fun accept(query: String?) {
        val fragment = `object` as BaseImageSearchFragment<*, *>
        if (FragmentUtils.isFragmentAlive(fragment)) {
            fragment.search(query)
        }
    }

    override fun onGroupChatLeft(success: Boolean) {
        val tag = "ChatControllerUtils"
        LogHelper.debug(
            success,
            "success=",
            tag,
            "leaveGroupChat.getGroupChatInfo.leaveGroupChat"
        )
        // Nullable cast: a null target just skips forwarding, while a non-null target of another
        // type still throws.
        val callback: LeaveGroupCallback? = `object` as LeaveGroupCallback?
        if (callback != null) {
            callback.onLeaveResult(success)
        }
    }

    public override fun onClick(view: View) {
        val f = `object` as ContactsListFragment
        val context: Context? = f.getContext()
        if (context != null) {
            TypingNotificationHelper.getSharedInstance()
            val myQrCodeIntent = IntentCreator.createMyQrCodeIntent(context, 3, true)
            f.startActivity(myQrCodeIntent)
        }
    }
}
