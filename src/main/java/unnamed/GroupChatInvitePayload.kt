package unnamed

/**
 * Contents of a group chat invite push: the participants the group was created with.
 */
data class GroupChatInvitePayload(val participants: List<String>)
