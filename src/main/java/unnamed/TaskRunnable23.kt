/*
 * Runs one of several deferred tasks, with kind picking the task and target and argument cast to
 * the types that task needs. Kind 4 applies a batch of entry changes to the controller's full chat
 * list and its filtered view, keeps the filtered ids in step, and reports the filtered-view
 * changes to the controller in the order they were applied.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.dortatra.wcl.URI

class TaskRunnable23(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            // The runnable may run after the fragment is gone, so it stops with a warning instead
            // of touching a dead screen.
            0 -> {
                val screen = target as CameraPreviewFragment
                if (!FragmentUtils.isFragmentAlive(screen)) {
                    UiLog.warn(screen.logTag, "onActivityCreated.post", "Fragment is not available anymore!")
                    return
                }
                UiLog.debug(screen.logTag, "onActivityCreated.post", "Set image! Path=" + (argument as String))
                // The argument is a file path; it is mapped to a file id before the image is
                // shown.
                val fileId = (FileLocatorHolder.getInstance() as FileManagerImpl).getFileId(argument)
                screen.showImage(fileId, null)
            }
            1 -> {
                ChatBlockUtils.showUnblockDialog(target as URI, argument as BlackListListener)
            }
            // CachedProvider.lock marks a provider not yet supplied, so a second install throws;
            // the pending value is cleared and the supplier installed inside one block
            // synchronized on cached.
            2 -> {
                val cached = target as CachedProvider<Any?>
                val supplier = argument as Supplier<Any?>
                if (cached.provider !== CachedProvider.lock) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                var dropped: Any?
                synchronized(cached) {
                    dropped = cached.pendingValue
                    cached.pendingValue = null
                    cached.provider = supplier
                }
                // The pending value must still be set at this point
                dropped!!
            }
            4 -> {
                val controller = target as FilterChatListController
                // Nothing is applied until the controller is ready and has a listener.
                if (!controller.ready || controller.listener == null) return
                // The full list is copied and installed before editing, so edits go into a fresh
                // list.
                val chatList = controller.allEntries!!.toMutableList()
                controller.allEntries = chatList
                val now = System.currentTimeMillis()
                val deltas = ArrayList<OptionalPair>()
                var added = 0
                var removed = 0
                var updated = 0
                // A pair with only a new side is an addition at its index, one with both sides an
                // update or move, and one with only an old side a removal; pairs are applied in
                // order, so each index refers to the list as left by the earlier pairs.
                for (pair in argument as List<OptionalPair>) {
                    val oldEntry = pair.first
                    val newEntry = pair.second
                    if (oldEntry == null) {
                        added++
                        val entry = newEntry!!.entry
                        val index = newEntry.index
                        chatList.add(index, entry)
                        val messageInfo = CapabilitiesManager.getInstance().getCapabilities(entry.uri)
                        val isSpam = messageInfo != null && messageInfo.isSpam
                        val uri = ConversationIdMapper.fromUri(entry.uri)
                        // A capability flagged as spam adds the conversation id to
                        // chatbotConversationIds, even when the entry is later filtered out.
                        if (isSpam) {
                            controller.chatbotConversationIds!!.add(uri)
                        }
                        // An entry failing the filter is kept only in the full list and yields no
                        // delta.
                        if (!controller.matchesFilter(entry)) {
                            continue
                        }
                        val previous = controller.findPreviousEntry(index)
                        val next = controller.findNextEntry(index)
                        // The filtered position comes from the entries found before and after
                        // index in the full list.
                        val insertAt = FilterChatListController.findInsertPosition(controller.filteredEntries!!, previous, next)
                        controller.filteredEntries!!.add(insertAt, entry)
                        controller.filteredIds!!.add(uri)
                        deltas.add(OptionalPair(null, ChatListEntryChange(entry, insertAt)))
                        continue
                    }

                    val oldIndex = oldEntry.index
                    if (newEntry != null) {
                        updated++
                        val oldValue = chatList[oldIndex]
                        val newValue = newEntry.entry
                        val id = ConversationIdMapper.fromUri(newValue.uri)
                        val wasInFiltered = controller.filteredIds!!.contains(id)
                        val nowInFiltered = controller.matchesFilter(newValue)
                        val newIndex = newEntry.index
                        // Same index replaces in place; otherwise it removes then inserts, e.g.
                        // old 5 and new 2 removes at 5 and inserts at 2.
                        if (oldEntry.index == newIndex) {
                            chatList[newIndex] = newValue
                        } else {
                            chatList.removeAt(oldIndex)
                            chatList.add(newIndex, newValue)
                        }
                        // Only entries in the filtered view before or after the change produce a
                        // delta.
                        if (wasInFiltered || nowInFiltered) {
                            var oldResult: ChatListEntryChange? = null
                            var newResult: ChatListEntryChange? = null
                            if (wasInFiltered && nowInFiltered) {
                                val filteredIndex = FilterChatListController.indexOfEntry(oldValue, controller.filteredEntries!!)
                                val targetIndex: Int
                                // An unmoved entry is replaced in the filtered list; a moved one
                                // is removed and reinserted at the position given by its new
                                // neighbours, and the delta carries both filtered indices.
                                if (oldEntry.index == newIndex) {
                                    controller.filteredEntries!![filteredIndex] = newValue
                                    targetIndex = filteredIndex
                                } else {
                                    val previous = controller.findPreviousEntry(newIndex)
                                    val next = controller.findNextEntry(newIndex)
                                    controller.filteredEntries!!.removeAt(filteredIndex)
                                    targetIndex = FilterChatListController.findInsertPosition(controller.filteredEntries!!, previous, next)
                                    controller.filteredEntries!!.add(targetIndex, newValue)
                                    controller.filteredIds!!.add(id)
                                }
                                oldResult = ChatListEntryChange(oldValue, filteredIndex)
                                newResult = ChatListEntryChange(newValue, targetIndex)
                            } else if (wasInFiltered) {
                                val filteredIndex = FilterChatListController.indexOfEntry(oldValue, controller.filteredEntries!!)
                                controller.filteredEntries!!.removeAt(filteredIndex)
                                controller.filteredIds!!.remove(id)
                                oldResult = ChatListEntryChange(oldValue, filteredIndex)
                            } else {
                                val previous = controller.findPreviousEntry(newIndex)
                                val next = controller.findNextEntry(newIndex)
                                val targetIndex = FilterChatListController.findInsertPosition(controller.filteredEntries!!, previous, next)
                                controller.filteredEntries!!.add(targetIndex, newValue)
                                controller.filteredIds!!.add(id)
                                newResult = ChatListEntryChange(newValue, targetIndex)
                            }
                            deltas.add(OptionalPair(oldResult, newResult))
                        }
                        continue
                    }

                    removed++
                    val removedValue = chatList.removeAt(oldIndex)
                    val id = ConversationIdMapper.fromUri(removedValue.uri)
                    if (!controller.filteredIds!!.contains(id)) {
                        continue
                    }
                    val filteredIndex = FilterChatListController.indexOfEntry(removedValue, controller.filteredEntries!!)
                    controller.filteredEntries!!.removeAt(filteredIndex)
                    controller.filteredIds!!.remove(id)
                    deltas.add(OptionalPair(ChatListEntryChange(removedValue, filteredIndex), null))
                }
                // Logs the three counts and the elapsed milliseconds for the batch.
                UiLog.debug(
                    "FilterChatListController",
                    "onEntriesChanged.runnable",
                    StringBuilderUtils.newBuilder("added=", added, " removed=", removed, " updated=").append(updated)
                        .append(" time=").append(System.currentTimeMillis() - now).toString(),
                )
                controller.notifyEntriesChanged(deltas)
            }
            5 -> {
                val screen = target as GroupChatFragment
                screen.toolbar.setLogo(argument as Drawable)
            }
            // Kind 6 shows the download confirmation on the listener's host with the given
            // callback.
            6 -> {
                FileOperationHelper.showDownloadConfirmationDialog(
                    (target as ShareFileListener).host,
                    argument as FileConfirmCallback,
                )
            }
            else -> {
                // Every kind not listed above forwards the call parameters to the dispatcher's
                // result handler.
                val handler = target as ActionDispatcher
                val params = argument as StartCallParams
                handler.resultHandler.onMessage(params)
            }
        }
    }
}
