package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff of an MMS balloon's parts list: the parts the adapter shows against the new items, each
 * item deciding whether it is the same part and whether its content changed.
 */
class PartsDiffCallback(
    val balloon: FileTransferMessageBalloon<*>,
    private val adapter: MmsPartsAdapter,
    private val newItems: List<MessageItem<*>>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = adapter.parts.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        newItems[newItemPosition].areItemsTheSame(adapter.parts[oldItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        newItems[newItemPosition].areContentsTheSame(adapter.parts[oldItemPosition])
}
