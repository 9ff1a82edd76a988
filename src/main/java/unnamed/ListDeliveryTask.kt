/*
 * Runnable that swaps the fragment adapter's items for a one-element list of the stored item and
 * refreshes it; the adapter must be non-null.
 */
package unnamed

class ListDeliveryTask(owner: MediaExchangeFragment, item: MediaExchangeBaseItem) :
    Runnable {

    val fragment: MediaExchangeFragment
    val chatMessageInfo: MediaExchangeBaseItem

    init {
        this.fragment = owner
        this.chatMessageInfo = item
    }

    public override fun run() {
        val itemList: ArrayList<HistoryPreviewItem> = ListUtils2.listOf(chatMessageInfo)
        fragment.adapter!!.apply { items = itemList; notifyDataSetChangedSafely() }
    }
}
