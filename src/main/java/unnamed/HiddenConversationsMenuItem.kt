/*
 * A settings menu action that shows how many conversations are hidden and opens the hidden
 * conversations screen. onDetached registers a change listener with HiddenConversationsManager and
 * onReset removes it. The null check means only one listener is held at a time, so onReset must
 * run before a new one can be registered.
 */
package unnamed

import android.content.Intent
import com.lanretix.android.cmail.utils.DeviceUtils

class HiddenConversationsMenuItem : CustomRequest.MenuAction() {

    private var mListener: ItemsChangedListener? = null

    override fun getDescriptionText(fragment: BaseSetting): CharSequence {
        // For example, three hidden ids give the text "3".
        return HiddenConversationsManager.conversationHiddenIds.size.toString()
    }

    override fun onReset() {
        mListener?.let {
            HiddenConversationsManager.removeListener(it)
            mListener = null
        }
    }

    override fun onDetached(fragment: ResultForwardingFragment) {
        if (mListener != null) {
            // already attached
            return
        }
        mListener = ItemsChangedListener(this, fragment).also { HiddenConversationsManager.addListener(it) }
    }

    override fun handle(fragment: ResultForwardingFragment?) {
        // With no fragment, nothing is started.
        if (fragment == null) {
            return
        }

        val intent = TypingNotificationHelper.getSharedInstance().createHiddenConversationsIntent(
            fragment.activity
        ).apply {
            // These flags reuse an instance already on top of the stack rather than stacking a new
            // one.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // The screen is shown as a dialog only on tablets.
            putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
        }
        fragment.startActivity(intent)
    }
}
