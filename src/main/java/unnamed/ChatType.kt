package unnamed

/**
 * Kind of conversation a chat screen shows; NONE when a composer has no recipient yet.
 */
enum class ChatType {
    SINGLE_CHAT,
    SINGLE_SMS,
    GROUP_CHAT,
    GROUP_MMS,
    BROADCAST,
    NONE
}
