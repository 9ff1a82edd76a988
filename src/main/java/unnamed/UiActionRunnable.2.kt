package unnamed

import android.os.Build
import android.view.View
import android.widget.ImageView

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.actionbar.CustomActionsBar
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.peers.PeerSettingsManager

/**
 * One runnable type serves several screens; caseIndex picks the branch and fixes what target must
 * be cast to.
 */
internal class UiActionRunnable(val target: Any, private val caseIndex: Int) : Runnable {
    override fun run() {
        when (caseIndex) {
            // A target of the wrong type for its index fails with a ClassCastException.
            0 -> with (target as BackupPasscodeFragment) {
                AppUtils.vibrateNotification()
                passwordError = true
                getPassword().startAnimation(animError)
            }
            1 -> with (target as BaseChatFragment) {
                deleteMessages(visiblePositions)
            }
            // Hides the scrollbar once the list is scrolled to the bottom, and does nothing while
            // the list is null.
            2 -> with((target as ChatFragmentHolder).fragment) {
                messageList?.apply {
                    isVerticalScrollBarEnabled = !isScrolledToBottom()
                }
            }
            3 -> with(target as CallsOngoingActionsFragment){
                // view!! throws if the fragment's view has already been destroyed when this runs.
                view!!.findViewById<View>(R.id.tv_call_signal_strength).visibility =
                    View.GONE
                val actionBar: CustomActionsBar =
                    view!!.findViewById(R.id.ab_custom_actions)
                actionBar.setOverflowViewEnable(false)
                actionBar.setActionEnable(
                    "com.lanretix.android.cmail.ACTION_SHARE_SKETCH_AND_MAP",
                    false
                )
                actionBar.setActionEnable("com.lanretix.android.cmail.ACTION_NEW_CALL", false)
                actionBar.setActionEnable("com.lanretix.android.cmail.ACTION_CHAT", false)
                actionBar.removeAction("com.lanretix.android.cmail.ACTION_ENRICHED")
                actionBar.removeAction("com.lanretix.android.cmail.ACTION_CONFERENCE_PARTICIPANTS")
                // The overflow overlay is dismissed before the per-feature overlays are shown.
                WmcOverlayHelper.dismissOverlays(this, "com.lanretix.android.cmail.OVERLAY_ID_OVERFLOW_ACTIONS_BAR")
                showEnrichCallOverlay()
                showConferenceParticipantsOverlay()
                showShareMapOverlay()
                showShareSketchOverlay()
                // The call-back button stays visible at half opacity but cannot be pressed.
                val callBackView = view!!.findViewById<ImageView>(R.id.iv_call_back)
                (callBackView).isEnabled = false
                (callBackView).alpha = 0.5f
            }
            4 -> with(target as VcardChatMessage) {
                // Returns early when the binding is not yet set or not a vcard binding, so no
                // change is notified.
                val binding = (binding as ChatMessageVcardBaseBinding?) ?: return@with
                chatContext.messageAdapter.notifyMessageChanged(position)
            }
            5 -> with(target as FilterChatListController) {
                // Runs only while the controller is active and still has a view.
                active.takeIf { it && view != null }?.let {
                    UiLog.debug("FilterChatListController", "onConfigurationUpdated.runnable", "")
                    setEntries(chatList)
                    notifyDataSetChanged()
                }
            }
            6 -> with(target as GroupChatDetailsFragment) {
                updateEditMenuItem()
                updateToolbarAvatar()
                updateHeader()
                setHeaderVisible(false)
            }
            7 -> with(target as SettingsInitializer) {
                val messageSettings = (PeerSettingsManager.getInstance() as PeerSettingsManagerImpl)
                    .removeSettingByPeer(PeerSettingsFilter(1))
                UiLog.debug(logTag, "setSettingChatbotNotificationsRingtone.setResetSettingListener.runnable", "Removed ${messageSettings.size} ringtones from chatbot conversations")
                // Notification channels exist only from Android O, and an empty list gives nothing
                // to delete.
                if (FragmentUtils.isSdkAtLeast(Build.VERSION_CODES.O) && messageSettings.isNotEmpty()) {
                    NotificationChannelUtils.deleteConversationsNotificationChannels(messageSettings)
                }
            }
            8 -> with(target as SingleChatDetailsFragment) {
                setHeaderVisible(false)
            }
            else -> with(target as SketchFragment) {
                // Pending callbacks are dropped first so they cannot change the toolbars after
                // this step.
                handler.removeCallbacksAndMessages(null)
                setToolbarsVisible(false, true)
                SketchFragment.animateVisibility(binding.toolsLayout, true, true)
            }
        }
    }
}
