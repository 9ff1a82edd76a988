/*
 * Runs one of two jobs chosen by kind. Kind 0 reconciles the hidden-conversation snapshot with the
 * hidden history list fetched from the core library. An empty list clears the snapshot, an empty
 * snapshot marks every fetched conversation hidden, and otherwise only conversations missing from
 * the snapshot are marked. Any other kind reads the junk content provider's cursor count with the
 * core library context and stores it as the provider state.
 */
package unnamed

import com.lanretix.android.cmail.WmcApplication
import com.dortatra.wcl.COMLibApp

class IntTask(val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val hidden = COMLibApp.comLibCoreInstance().apis().peer().historyGetAllHidden()
                val snapshot = HiddenConversationsManager.conversationHiddenIds
                when {
                    // Checked first, so an empty list clears the snapshot even when the snapshot
                    // is already empty.
                    hidden.isEmpty() -> {
                        UiLog.debug("HiddenConversationsManager", "onHiddenConversationsRestored",
                            "No hidden conversations. Clearing snapshot. Previous snapshot count = " + snapshot.size)
                        snapshot.clear()
                    }

                    snapshot.isEmpty() -> {
                        UiLog.debug("HiddenConversationsManager", "onHiddenConversationsRestored",
                            "Previous snapshot was empty. Marking all retrieved conversations as hidden")
                        HiddenConversationsManager.onHistoryHidden(hidden, true)
                    }

                    else -> {
                        // Each URI is mapped to a conversation id before the lookup: with hidden
                        // [a, b, c] and a snapshot holding the ids of a and b, only c is marked.
                        val difference = hidden.filter { !snapshot.contains(ConversationIdMapper.fromUri(it)) }
                        if (difference.isEmpty()) {
                            UiLog.debug("HiddenConversationsManager", "onHiddenConversationsRestored",
                                "No hidden conversations change.")
                        } else {
                            UiLog.debug("HiddenConversationsManager", "onHiddenConversationsRestored",
                                "Hidden conversations changed. Marking only new conversations as hidden")
                            HiddenConversationsManager.onHistoryHidden(difference, true)
                        }
                    }
                }
            }

            else -> {
                val contentProvider = JunkManager.contentProvider
                val debuggable = WmcApplication.debuggable
                JunkManager.setContentProviderState(
                    contentProvider.getCursorCount(
                        COMLibApp.getContext()
                    )
                )
            }
        }
    }
}
