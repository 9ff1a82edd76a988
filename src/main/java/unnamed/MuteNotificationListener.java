package unnamed;

import com.dortatra.wcl.URI;

/**
 * Implementation of {@link ChatMuteStateListener} that triggers the mute notification action
 * for the owning conversation.
 */
public final class MuteNotificationListener implements ChatMuteStateListener {

    public final ResultForwardingFragment muteTarget;

    public final ConversationDetailsItem owner;

    public MuteNotificationListener(ConversationDetailsItem owner, ResultForwardingFragment muteTarget) {
        this.owner = owner;
        this.muteTarget = muteTarget;
    }

    @Override
    public final void onCancelled() {
        // A cancel on an inactive owner is ignored. onCancelled reports the all-group-chats mute
        // (ChatMuteManager.notifyGroupChatsStateChanged); only an item that follows it (the one
        // whose handle() offers the group chats unmute, allowDirectOpen) is refreshed.
        if (!this.owner.allowDirectOpen) {
            return;
        }
        if (this.muteTarget instanceof SettingsListener) {
            ((SettingsListener) this.muteTarget).onSettingsUpdated("mute_notification");
        }
    }

    @Override
    public final void onTransferFinished(URI uri, boolean success) {
        // Only a finish for this owner's conversation triggers the mute, whatever the success
        // flag.
        if (!ConversationIdMapper.idMatchesUri(this.owner.conversationId, uri)) {
            return;
        }
        if (this.muteTarget instanceof SettingsListener) {
            ((SettingsListener) this.muteTarget).onSettingsUpdated("mute_notification");
        }
    }


}
