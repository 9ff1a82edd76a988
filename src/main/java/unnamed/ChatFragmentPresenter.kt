/*
 * Presenter shared by chat fragments that tracks the selected peer in currentUri and swaps chat
 * fragments inside the hosting TabNavActivity. sendFile picks a BaseChatFragment subclass for the
 * peer, stores the new peer, and hands off to openChatFragment, which reports the old and then the
 * new peer through onCurrentUriChanged. On tablets, onPause records the peer's string under a
 * last-seen preference, and onResume and onStop remove that record when it matches, clear
 * currentUri and reset the chat context. junkContentProviderEnabled lives in the companion object,
 * so every presenter instance shares it. refreshUi, attachActivity and handleAction cover the
 * junk-state check and the junk dialogs.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.annotation.UiThread
import androidx.fragment.app.FragmentActivity

import com.lanretix.android.cmail.TabNavActivity
import com.lanretix.android.cmail.chats.ChatManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.URI

/**
 * Abstract presenter for chat fragments containing common code.
 */
abstract class ChatFragmentPresenter<F : ResultForwardingFragment>(
        @field:JvmField
        val fragment: F
) : MessageCallbacks {

    /**
     * Null means no peer is selected; sendFile sets it, onResume (tablets only) and onStop clear
     * it, and onCreate and onSaveState move it through a Bundle.
     */
    @field:JvmField
    var currentUri: URI? = null

    /**
     * Writes under BUNDLE_KEY_CURRENT_URI, the same key onSaveState reads, so the two must keep
     * matching keys.
     */
    final override fun onCreate(outState: Bundle) {
        outState.putSerializable(BUNDLE_KEY_CURRENT_URI, currentUri)
    }

    final override fun onStart() {
        if (currentUri == null) {
            // No peer is selected, so reset the chat context
            (ChatManager.getInstance() as ChatManagerImpl).clearChatContext()
        }
    }

    final override fun onResume() {
        val previousUri = currentUri
        // Phones keep the selected peer across resume; only a tablet with a selected peer goes on
        // to reset it.
        if (previousUri == null || !DeviceUtils.isTablet()) {
            return
        }

        val peer = previousUri.toString()
        val lastSeen: String? = PreferencesManager.getInstance(true).getString(
                PREFERENCE_KEY_LAST_SEEN, null
        )

        // The record is removed only when it names this peer, so a record left by another peer
        // survives.
        if (peer == lastSeen) {
            PreferencesManager.getInstance(true).remove(PREFERENCE_KEY_LAST_SEEN)
        }

        // Cleared before the callback, so getPeerUri already returns null while
        // onCurrentUriChanged(previousUri) runs.
        currentUri = null
        onCurrentUriChanged(previousUri)
        (ChatManager.getInstance() as ChatManagerImpl).clearChatContext()

        val fragActivity = fragment.activity as? TabNavActivity
        val currentFragment = fragActivity?.currentFragment

        val chatFragment = if (currentFragment is BaseChatFragment) {
            currentFragment
        } else {
            null
        }
        chatFragment?.onChatHidden()
    }

    final override fun onPause() {
        if (!DeviceUtils.isTablet()) {
            return
        }

        // A null peer removes the record, so a stale peer can't match later.
        if (currentUri != null) {
            // Stores the full URI string, which the checks on resume and stop compare against.
            PreferencesManager.getInstance(true).putString(PREFERENCE_KEY_LAST_SEEN, currentUri!!.toString())
        } else {
            PreferencesManager.getInstance(true).remove(PREFERENCE_KEY_LAST_SEEN)
        }
    }

    @UiThread
    final override fun refreshUi() {
        // Any state other than 2 counts as enabled, e.g. state 0 gives true.
        val isEnabled = JunkManager.contentProviderState != 2
        UiLog.debug(
                logTag,
                "checkJunkContentProvider",
                "oldValue=" + junkContentProviderEnabled + ", newValue=" + isEnabled
        )
        // onJunkStateChanged fires only when the shared flag flips, and it receives the state read
        // before checkContentProviderState runs below.
        if (junkContentProviderEnabled != isEnabled) {
            junkContentProviderEnabled = isEnabled
            onJunkStateChanged(JunkManager.contentProviderState)
        }
        JunkManager.checkContentProviderState()
    }

    final override fun onStop() {
        ModeCheck.logUri("remove chat fragment for current peer: ", currentUri, logTag, "removeChatFragment")

        val fragActivity = fragment.activity as? TabNavActivity
        fragActivity?.currentFragment?.let {
            (it as? BaseChatFragment)?.onChatHidden()
        }
        // Runs after onChatHidden, so the chat fragment is notified before it is removed.
        fragActivity?.removeTaggedFragment(BaseChatFragment::class.java.name, "Chat")

        fragment.activity
                ?.let { it as? TabNavActivity }
                ?.also {
                    it.removeBottomContent()
                    it.removeBottomDraggableContent()
                }

        // reset peer Uri
        if (currentUri == null) {
            return
        }
        // Same match rule as onResume, but here it applies on phones too.
        if (currentUri!!.toString() == PreferencesManager.getInstance(true).getString(PREFERENCE_KEY_LAST_SEEN, null)) {
            PreferencesManager.getInstance(true).remove(PREFERENCE_KEY_LAST_SEEN)
        }
        currentUri = null
        (ChatManager.getInstance() as ChatManagerImpl).clearChatContext()
    }

    final override fun onDestroy() {
        // Resetting the shared flag makes the next refreshUi that sees an enabled state report a
        // change again.
        junkContentProviderEnabled = false
    }

    final override fun onSaveState(savedInstanceState: Bundle) {
        // A missing key gives null, which the nullable cast accepts and which leaves no peer
        // selected.
        val junctionPoint = savedInstanceState.getSerializable(BUNDLE_KEY_CURRENT_URI) as URI?
        currentUri = junctionPoint
    }

    final override fun attachActivity(flag: Int, context: FragmentActivity) {
        val dialogToShow: WMCDialog? = JunkDialogFactory.getJunkDialogToShow(context)
        if (dialogToShow == null) {
            UiLog.info(
                    logTag,
                    "showJunkDialog",
                    "No dialog to be shown! contentProviderState=" + flag
            )
            return
        }

        // Flag 0 targets the connected dialog and flag 1 the register dialog; a matching dialog is
        // dismissed only while visible, and other flags dismiss nothing before the new dialog is
        // shown.
        val junkRegisterDialogIdToCancel: String? = when (flag) {
            0 -> {
                val prospectiveConnectedDialogId = "com.lanretix.android.cmail.JUNK_MESSAGES_CONNECTED"
                if (WmcDialogHelper.isDialogVisible(fragment, prospectiveConnectedDialogId))
                    prospectiveConnectedDialogId
                else
                    null
            }
            1 -> {
                val prospectiveRegisterDialogId = "com.lanretix.android.cmail.JUNK_MESSAGES_REGISTER"
                if (WmcDialogHelper.isDialogVisible(fragment, prospectiveRegisterDialogId))
                    prospectiveRegisterDialogId
                else
                    null
            }
            else -> null
        }

        if (junkRegisterDialogIdToCancel != null) {
            WmcDialogHelper.dismissDialog(fragment, junkRegisterDialogIdToCancel)
        }

        UiLog.info(
                logTag,
                "showJunkDialog",
                "Showing dialog! contentProviderState=" + flag
        )

        WmcDialogHelper.showDialog(fragment, dialogToShow)
    }

    final override fun handleAction(id: String, actionId: String, data: TypedBundle): Boolean {
        // Any result for the register dialog is consumed (returns true), whatever the action; only
        // the positive action starts the intent stored in data.
        if ("com.lanretix.android.cmail.JUNK_MESSAGES_REGISTER" == id) {
            if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                val intent = data.getParcelable("com.lanretix.android.cmail.JUNK_REGISTER_INTENT") as Intent
                // With the fragment detached, the result still counts as handled, but nothing is
                // started.
                val context = fragment.context ?: return true
                if (!AppUtils.safeStartActivity(context, intent)) {
                    UiLog.error(
                            logTag,
                            "processOnDialogResult",
                            "Failed to open app with package = " + intent.getPackage()
                    )
                }
            }
            return true
        }
        return false
    }

    final override fun sendFile(
            contactUri: URI,
            xms: Int,
            offset: Int,
            searchCriteria: String?,
            isXMS: Boolean,
            action: String?,
            extras: Bundle,
            isChatbotFirstMessage: Boolean,
            groupChatData: GroupChatData?,
    ) {
        // Captured before the overwrite so openChatFragment can report both the old and the new
        // peer.
        val lastPeerUri: URI? = currentUri
        currentUri = contactUri
        (fragment.activity as? TabNavActivity)
                ?.currentFragment
                ?.let { it as? BaseChatFragment }
                ?.clearSelectionMode()

        extras.putSerializable("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER", contactUri)
        extras.putSerializable("com.lanretix.android.cmail.intent.extra.IS_XMS", isXMS)
        // Search criteria and offset are added together and only for non-empty criteria, so the
        // offset is dropped otherwise.
        if (!TextUtils.isEmpty(searchCriteria)) {
            extras.putString("com.lanretix.android.cmail.intent.extra.EXTRA_SEARCH_CRITERIA", searchCriteria)
            extras.putInt("com.lanretix.android.cmail.intent.extra.EXTRA_ENTRY_OFFSET", offset)
        }
        var newFragment: BaseChatFragment
        // Checked in order: chatbot, then xms == 1 for a single chat, then the group type, where a
        // null groupChatData falls through to GroupChatFragment. A null action takes each branch's
        // default action.
        if (isChatbotFirstMessage || ChatbotsUtils.isChatbotValid(contactUri)) {
            newFragment = ChatbotChatFragment()
            newFragment.setIntentArguments(extras, action ?: "com.lanretix.android.cmail.intent.action.OPEN_GROUP_CHAT")
        } else if (xms == 1) {
            newFragment = SingleChatFragment()
            newFragment.setIntentArguments(extras, action ?: "com.lanretix.android.cmail.intent.action.OPEN_GROUP_CHAT")
        } else { // GROUP CHAT TYPES
            when (groupChatData?.type) {
                GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST -> {
                    newFragment = BroadcastChatFragment()
                    newFragment.setIntentArguments(extras, action ?: "com.lanretix.android.cmail.intent.action.OPEN_BROADCAST")
                }
                GroupChatInfo.GroupChatType.GC_TYPE_GROUPMMS -> {
                    newFragment = GroupMmsChatFragment()
                    newFragment.setIntentArguments(extras, action ?: "com.lanretix.android.cmail.intent.action.OPEN_GROUP_MMS")
                }
                else -> {
                    newFragment = GroupChatFragment()
                    newFragment.setIntentArguments(extras, action ?: "com.lanretix.android.cmail.intent.action.OPEN_GROUP_CHAT")
                }
            }
        }
        openChatFragment(newFragment, lastPeerUri, contactUri)
    }

    final override fun getPeerUri(): URI? = this.currentUri

    /**
     * The onCurrentUriChanged calls run even when the activity is not a TabNavActivity, and they
     * may pass null peers.
     */
    fun openChatFragment(chatFragment: BaseChatFragment, previousPeerUri: URI?, newPeerUri: URI?) {
        (fragment.activity as? TabNavActivity)?.also { bridgingActivity ->
            val currentFragment = bridgingActivity.currentFragment

            // Notify the current chat fragment before it is replaced
            (currentFragment as? BaseChatFragment)?.onChatHidden()

            // Uses the same class-name tag and "Chat" label that onStop uses to remove the
            // fragment.
            bridgingActivity.setContentFragment(chatFragment, BaseChatFragment::class.java.name, "Chat")
        }

        onCurrentUriChanged(previousPeerUri)
        onCurrentUriChanged(newPeerUri)
    }

    abstract val logTag: String

    abstract fun onJunkStateChanged(contentProviderState: Int)

    abstract fun onCurrentUriChanged(uri: URI?)

    companion object {
        private const val BUNDLE_KEY_CURRENT_URI = "BUNDLE_KEY_CURRENT_URI"

        private const val PREFERENCE_KEY_LAST_SEEN = "chat_last_seen"

        // Not written to any Bundle, so only onDestroy and refreshUi change it.
        @JvmField
        var junkContentProviderEnabled: Boolean = false
    }
}
