package unnamed

/**
 * Settings entry that lets the user invite friends: opens the share chooser with the invite
 * message.
 */
class InviteFriendsHandler : CustomRequest.MenuAction() {
    override fun handle(fragment: ResultForwardingFragment?) {
        val context = fragment?.context
        if (context == null) {
            UiLog.warn("InviteFriendsHandler", "handle", "Invalid fragment!")
            return
        }
        IntentCreator.createInviteFriendsIntent(context)
    }
}
