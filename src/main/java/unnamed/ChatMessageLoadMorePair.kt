/*
 * Top and bottom load-more view holders; either one may be null.
 */
package unnamed

data class ChatMessageLoadMorePair(
    val topChatMessageLoadMore: MessageImageViewHolder?,
    val bottomChatMessageLoadMore: MessageImageViewHolder?
)
