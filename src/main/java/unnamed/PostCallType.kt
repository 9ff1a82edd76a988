package unnamed

/**
 * How a post-call note reaches the peer, chosen from the peer's capabilities and the configuration.
 */
enum class PostCallType {
    NONE,
    MSRP,
    CHAT,
    SMS
}
