package unnamed;

/**
 * Chat information a header provider is asked to show; no provider implements showChatInfo and
 * nothing calls it, so no member of it is needed.
 */
public interface ChatMessageConfiguration {
}
