/*
 * Decides whether a group chat invite notification may be shown. The policy is always enabled and
 * uses the given handler as its controller. meetsShowingConditions runs synchronous checks in
 * order and returns an already-filled false holder at the first one that fails. Only when all of
 * them pass does it return an empty holder, which GcInviteMuteCheck fills once the per-peer mute
 * lookup is ready.
 */
package unnamed

import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.URI

class GroupChatInviteVerifier(val junkController: PeerInfoHandler) : NotificationPolicy<GroupChatData>() {
    override fun isEnabled(): Boolean {
        return true
    }

    override fun getController(): CalendarBuilderBase<in GroupChatData> {
        return junkController
    }

    override fun meetsShowingConditions(verifyParams: EventParams<GroupChatData>): Callback<Boolean> {
        val groupChat: GroupChatData = verifyParams.value
        val isInvite: Boolean = groupChat.state === GroupChatInfo.GroupChatState.GC_STATE_INVITED
        // A non-invite still passes when the params carry a source, so both conditions must hold
        // to stop here.
        if (!isInvite && verifyParams.source == null) {
            UiLog.trace("GcInviteNotificationsVerifier", "meetsShowingConditions", "Not GC invite")
            return ParcelWriter.createValueHolder(false)
        }

        if (groupChat.type === GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST) {
            UiLog.trace("GcInviteNotificationsVerifier", "meetsShowingConditions", "This is a broadcast.")
            return ParcelWriter.createValueHolder(false)
        }

        // A global mute of group chats suppresses every invite, before any per-chat check.
        if (ConversationRegistry.getInstance().isGroupChatMuted) {
            UiLog.trace("GcInviteNotificationsVerifier", "meetsShowingConditions", "GCs are muted")
            return ParcelWriter.createValueHolder(false)
        }

        val uri: URI? = groupChat.uri
        // From here on the chat must have a URI, since it is forced non-null for both the
        // current-chat check and the mute lookup.
        if (ChatUtils.isCurrentChat(uri!!)) {
            UiLog.trace("GcInviteNotificationsVerifier", "meetsShowingConditions", "User is currently in the chat")
            return ParcelWriter.createValueHolder(false)
        }

        // Any non-zero pending welcome wizard step suppresses the notification.
        if (WelcomeWizard.getPendingWizardStep() != 0) {
            UiLog.trace("GcInviteNotificationsVerifier", "meetsShowingConditions", "Global GC muted")
            return ParcelWriter.createValueHolder(false)
        }

        // The holder starts empty and is completed later by GcInviteMuteCheck after the chat
        // loads, so callers must wait for it.
        val valueHolder: Callback<Boolean> = Callback(null)
        NotificationUtils.shouldMuteChatNotificationForPeer(uri!!, false).whenReady(GcInviteMuteCheck(groupChat, valueHolder))
        return valueHolder
    }
}
