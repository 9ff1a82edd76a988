/*
 * Invoking the shared instance loads the chat list through the history API, using a filter of
 * count 0 and types 512, into ChatListCallback2(1).
 */
package unnamed

import com.dortatra.wcl.HistoryFilter

/**
 * Loads the chat list through [HistoryFragmentHelper.getHistoryApi].
 */
class LoadChatListFunction private constructor() : () -> Unit {

	override fun invoke() {
		HistoryFragmentHelper.getHistoryApi()
				.loadChatList(ChatListCallback2(1), HistoryFilter().apply { setCount(0L); setTypes(512) })
	}

	companion object {
		val instance: () -> Unit = LoadChatListFunction()
	}
}
