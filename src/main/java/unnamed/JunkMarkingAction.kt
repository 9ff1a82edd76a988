/*
 * A menu action that marks one conversation URI as not junk. The junk state is read once at
 * construction and decides whether the action is editable. handle calls markPeersAsJunk with false
 * for that single URI. onDetached registers one JunkMarkingStateListener tied to the fragment, and
 * onReset unregisters it and forgets it.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.dortatra.wcl.URI

class JunkMarkingAction(@JvmField val uri: URI) : CustomRequest.MenuAction() {
    @JvmField
    var pendingTask: JunkMarkingStateListener? = null
    @JvmField
    var isJunk = false

    init {
        isJunk = JunkManager.isConversationJunk(uri)
    }

    override fun getTitleText(fragment: Fragment, setting: BaseSetting): String {
        return WmcApplication.instance.getString(R.string.mark_as_non_junk)
    }

    override fun isEditable(): Boolean {
        return isJunk
    }

    override fun onReset() {
        // With no listener registered, there is nothing to remove.
        pendingTask ?: return
        JunkManager.removeJunkListener(pendingTask!!)
        pendingTask = null
    }

    override fun onDetached(fragment: ResultForwardingFragment) {
        // A listener is added only when none exists, so repeated calls do not register duplicates.
        pendingTask ?: run {
            val listener = JunkMarkingStateListener(this, fragment)
            pendingTask = listener
            JunkManager.addJunkListener(listener)
            return
        }
    }

    override fun handle(fragment: ResultForwardingFragment) {
        JunkManager.markPeersAsJunk(listOf(uri), false)
    }
}
