/*
 * Runs one of several UI updates chosen by type, casting obj to the fragment that update needs and
 * data to its payload. A mismatched pair throws ClassCastException. Types 0 to 4 each handle one
 * kind of fragment, and every other value is treated as the store-details update.
 */
package unnamed

import com.lanretix.android.cmail.R
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI

class DispatchRunnable13(private val type: Int, private val obj: Any, private val data: Any) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val fragment = obj as BaseChatListFragment
                // Updates the adapter entry that matches the given location.
                fragment.adapter.updateEntry(data as Location)
            }
            1 -> {
                val fragment = obj as BaseRevokeEntriesFragment
                val adapter = fragment.adapter
                val items = adapter.items
                // The items are replaced wholesale, then one full refresh is requested.
                items.clear()
                items.addAll(data as List<UriUtils>)
                adapter.notifyDataSetChangedSafely()
            }
            2 -> {
                val fragment: ChatInputFormFragment = obj as ChatInputFormFragment
                val newAttachments = data as List<AttachmentItem>
                // The fragment gets its own ArrayList, so it and the adapter hold separate lists
                // with the same items.
                fragment.selectedAttachments = ArrayList(newAttachments)
                // Each attachment's size is added onto the current value of attachmentsSize.
                fragment.selectedAttachments.forEach { it ->
                    run {
                        fragment.attachmentsSize += it.getSize()
                    }
                }
                fragment.attachmentsAdapter.apply {
                    attachments.clear()
                    attachments.addAll(newAttachments)
                    notifyDataSetChangedSafely()
                }
                fragment.updateAttachmentsView(false)
                // The observer, if set, receives the fragment's copy rather than the list that was
                // passed in.
                fragment.attachmentsObserver?.onResult(fragment.selectedAttachments)
            }
            3 -> {
                val fragment: GroupChatNotification = obj as GroupChatNotification
                UiLog.debug(
                    "GroupChatNotification",
                    "onGroupChatInfoChanged.runnable",
                    "Handling group chat info changed!"
                )
                val data = data as GroupChatData
                // The title update runs first, and its result decides at the end whether a
                // notification refresh is sent.
                val isTitleChanged = fragment.updateTitle(data)
                val newUris = ArrayList<URI>()
                for (participant in fragment.groupChatInfo.participants) {
                    newUris.add(participant.uri)
                }
                // Participants come first, then personUris. The HashSet drops duplicates for
                // participantUris, but the tracker gets the full list: participants a,b plus
                // personUris b gives the set {a,b} and subscribe(a,b,b).
                newUris.addAll(fragment.personUris)
                fragment.participantUris = HashSet(newUris)
                val tracker = fragment.participantTracker
                // The old subscription always ends, and a new one starts only while the fragment
                // is resumed.
                tracker.unsubscribe()
                if (fragment.isResumed) {
                    tracker.subscribe(newUris)
                }
                if (isTitleChanged) {
                    fragment.notifyNotificationChanged()
                }
            }
            4 -> {
                val fragment: SingleChatFragment = obj as SingleChatFragment
                val bundle = data as TypedBundle
                // Both buttons and the dialog itself carry the same bundle, so whichever result
                // comes back sees the same data.
                DialogBuilder("com.lanretix.android.cmail.CHAT_SWITCH_SMS_SERVICE_LOST")
                    .also {
                        it.title = R.string.dialog_switch_sms_service_lost_title.toString()
                        it.subtitle = R.string.dialog_switch_sms_service_lost_message.toString()
                        it.setViewType(CheckboxOption().apply {
                            text = R.string.dialog_switch_sms_service_lost_dont_ask_again.toString()
                        })
                        it.addItem(ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").apply {
                            text = R.string.dialog_switch_sms_service_lost_ok.toString()
                            extras = bundle
                        })
                        it.addItem(ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").apply {
                            text = R.string.dialog_switch_sms_service_lost_cancel.toString()
                            extras = bundle
                        })
                        it.primaryBundle = bundle
                    }.show(fragment)
            }
            else -> {
                // Load-more is hidden even when the item is then skipped.
                val fragment = obj as StorePackageDetailsFragment
                fragment.itemsAdapter.setLoadMoreVisible(false)
                val item = data as ContactGroup
                // Items whose members are null or empty are not shown. Others are updated in place
                // if already present, or else appended.
                if (!ListUtils2.isNullOrEmpty(item.members)) {
                    val adapter = fragment.itemsAdapter
                    if (adapter.items.contains(item)) {
                        adapter.updateItem(item)
                    } else {
                        adapter.addItems(ListUtils2.listOf<ChatMessage2>(item))
                    }
                }
            }
        }
    }
}
