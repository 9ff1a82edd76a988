/*
 * Each time the observed group chat data changes, asks for the owner's current page again with its
 * page token, unless the page is -1.
 */
package unnamed

import androidx.lifecycle.Observer

class PageRequestObserver(
    private val owner: BotListState
) : Observer<GroupChatData> {
    override fun onChanged(value: GroupChatData) {
        val page = owner.page
        if (page == -1) return

        var pageToken = owner.pageToken

        owner.page = page
        // A null token is stored and sent as an empty string.
        owner.pageToken = pageToken ?: ""

        val callback = BotListRequest(owner)
        owner.requester.request(pageToken = pageToken ?: "", page = page, callback = callback)

        return
    }
}
