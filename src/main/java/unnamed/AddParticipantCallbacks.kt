package unnamed

/**
 * Callbacks of the one-to-one chat details "add participant" row: a click opens the group chat
 * composer seeded with this chat's peer as its only (permanent) recipient, as the group details'
 * GroupParticipantsInviteAction does for a one-to-one chat. The row is enabled only when the peer
 * can take part in a group chat (RCS fallback supported).
 */
class AddParticipantCallbacks(
    private val fragment: SingleChatDetailsFragment,
    private val enabled: Boolean
) : CustomRequest.MenuAction() {

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun handle(parentFragment: ResultForwardingFragment) {
        val activity = fragment.activity ?: return
        val intent = IntentCreator.createGroupChatComposerIntent(activity, 3)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBERS", ListUtils2.arrayToSet(arrayOf(fragment.chatUri)))
        // The preset recipient is passed as permanent, so the composer hides it.
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CHAT_COMPOSER_HIDE_PERMANENT_URIS", true)
        // The result arrives under request code 10.
        fragment.startActivityForResult(intent, 10)
    }
}
