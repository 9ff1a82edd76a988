package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff of the recent stickers tab of a share fragment: the old list it shows against the newest
 * recent stickers. A sticker is the same item when its package and id match.
 */
class RecentStickersDiffCallback(
    val fragment: RecentShareFragment,
    private val newList: List<Sticker>,
    private val oldList: List<Sticker>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return old.packageId == new.packageId && old.id == new.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
