/*
 * Maps each MessageItem to an MmsCallItem with fixed remaining arguments.
 */
package unnamed

object CallItemMapper : (MessageItem) -> MmsCallItem {
    override fun invoke(messageItem: MessageItem): MmsCallItem {
        return MmsCallItem(0, messageItem, null, 2, 5)
    }
}
