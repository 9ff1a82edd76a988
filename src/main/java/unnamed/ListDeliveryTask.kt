package unnamed

/**
 * Runnable that replaces the fragment adapter content with a list holding only the given item.
 */
class ListDeliveryTask(owner: MediaExchangeFragment, item: MediaExchangeItem) :
    Runnable {

    val fragment: MediaExchangeFragment
    val chatMessageInfo: MediaExchangeBaseItem

    init {
        this.fragment = owner
        this.chatMessageInfo = item
    }

    public override fun run() {
        val itemList: ArrayList<MediaExchangeBaseItem> = ListUtils2.listOf(chatMessageInfo)
        fragment.adapter.setItems(itemList)
    }
}
