/*
 * Data holder for the participant list of a group chat invite.
 */
package unnamed

data class PushGroupChatInvite(val participants: List<String>)
