package unnamed

/**
 * Marks the chat screen that answers a group invitation row (GroupInvitationNotification.listener);
 * the row's buttons cast it back to GroupChatFragment to start the call.
 */
interface GroupInvitationListener
