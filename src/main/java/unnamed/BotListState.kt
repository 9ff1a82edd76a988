package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Holds mention-list state for a GroupIndex. On creation it registers a PageRequestObserver on the
 * loader's live data with observeForever. onCleared removes that observer and clears the index's
 * entries, names and loader. Because observeForever keeps the observer registered until it is
 * removed, skipping onCleared would keep this object reachable.
 */
class BotListState(dataSource: GroupIndex) : LiveDataUtils() {
    val dataSource: GroupIndex
    var searchText: String = ""
    var selectedIndex: Int = -1
    val mentionsLiveData: MutableLiveData<List<ListItem4>>
    private val observer: Observer<PageRequest>

    init {
        this.dataSource = dataSource
        this.mentionsLiveData = MutableLiveData()
        this.observer = PageRequestObserver(this)
        (dataSource.loader as LiveDataSource<GroupChatData>)
            .liveData
            .observeForever(this.observer)
    }

    override fun onCleared() {
        val dataSource = this.dataSource
        (dataSource.loader as LiveDataSource<GroupChatData>).liveData.removeObserver(this.observer)
        dataSource.entries.clear()
        dataSource.names.clear()
        dataSource.loader.clear()
    }

    companion object {
        /**
         * Returns a ListItem4 that wraps the first item whose type is 2, or null when no item
         * matches; the other constructor arguments are fixed.
         */
        @JvmStatic
        fun findFirstMentionItem(list: ArrayList<MentionItem>): ListItem4? =
            list
                .filter { it.getType() == 2 }
                .let { mentions ->
                    if (mentions.isEmpty()) null else ListItem4(
                        0,
                        mentions.first(),
                        null,
                        2,
                        5
                    )
                }
    }
}
