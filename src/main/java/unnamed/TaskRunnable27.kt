package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.NABDefinitions

/**
 * Dispatches on type to one of several targets; target must be the class the branch casts to, or
 * run throws ClassCastException.
 */
class TaskRunnable27(val target: Any, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> (target as AndroidContactManagerImpl).apply {
                val addressBookEventsManager = AddressBookEventsManager.getInstance()
                ExecutorProvider.execute(
                    WmcTask(
                        WmcTask.TaskBuilder("AndroidWithNabAddressBookEventsManager" + ".checkForInitialChanges")
                            .setStrand(Strand.StrandFactory.getOrCreate("AndroidAddressBookEventsManager"))
                            .setPriority(1)
                            .setRunnable(AddressBookEventsRunnable(addressBookEventsManager, 0))
                    )
                )

                // Keeps the subscription on the manager so later code can reach it; registers this
                // object for OMA CAB sync status updates.
                listenerSubscription = COMLibApp.comLibInstance().apis().nab()
                    .subscribeEventSyncStatusUpdate(this, NABDefinitions.NABTech.TECH_OMACAB)
                // Schedule a cleanup task (if necessary)
                val taskScheduler = NabRemoteTaskScheduler
                // A task left unfinished on the previous run is stored under this key; null means
                // nothing is pending and no task is scheduled.
                val pendingTask: String? = PreferencesManager.getInstance(true).getString(
                    "NabRemoteTaskScheduler.pref_key", null
                )
                if (pendingTask == "NabRemoteTaskScheduler.CLEANUP") {
                    UiLog.debug(
                        "NabRemoteTaskScheduler", "schedulePendingTasks",
                        "Scheduling a cleanup task, since there were unresolved tasks on previous run"
                    )
                    // Cleanup runs on its own named strand, separate from the address book events
                    // strand used above.
                    val task = WmcTask(WmcTask.TaskBuilder("NabRemoteTaskScheduler.CLEANUP")
                        .setPriority(1)
                        .setStrand(Strand.StrandFactory.getOrCreate("NabRemoteTaskScheduler"))
                        .setRunnable(NabAddressBookCleanupTask()))
                    NabRemoteTaskScheduler.enqueue(task)
                } else if (pendingTask == "NabRemoteTaskScheduler.REPLACE_ALL") {
                    UiLog.debug("NabRemoteTaskScheduler", "schedulePendingTasks",
                        "Scheduling a replace all contacts task, since we haven't successfully done that yet")
                    taskScheduler.scheduleReplaceAll(null)
                }


            }
            1 -> (target as BaseRevokeEntriesFragment).apply {
                val listView = listView
                val adapter = adapter
                // Either may be null once the view is gone, so the refresh is skipped.
                if (listView == null || adapter == null) {
                    return
                }

                val firstVisiblePosition = listView.firstVisiblePosition
                val lastVisiblePosition = listView.lastVisiblePosition
                // Inclusive range, so positions 3 to 7 give count 5; when nothing is laid out the
                // positions can make count zero or negative, and the check skips it.
                val count = lastVisiblePosition - firstVisiblePosition + 1
                if (firstVisiblePosition >= 0 && count > 0) {
                    adapter.notifyItemRangeChangedSafely(firstVisiblePosition, count)
                }


            }
            // Tells the user the bot is no longer available after a remote block.
            2 -> (target as ChatbotChatFragment).apply {
                UiLog.info(TAG, "handleBlackListed.runOnUiThread", "The contact has been blocked remotely")
                val botDisplayName = getChatbotDisplayName()
                ChatbotsUtils.showNotAvailableDialog(requireContext(), botDisplayName)
            }
            3 -> (target as AudioSeekHelper).apply {
                updatePlayPauseState()
                // Reads the played position twice, so progress and time can differ slightly if
                // playback advances between calls.
                updateProgress(getPlayedPosition(), getDuration())
                updateTime(getPlayedPosition())
            }
            4 -> (target as SingleChatFragment).reloadChat()
            else -> (target as ChatbotMessage).apply {
                val historyId = HistoryEntryUtils.resolveChatbotEntry(this).historyId

                UiLog.debug(
                    "UncheckedMessagesManager", "handleNewChatbotMessage.runnable",
                    "message=" + id +
                            ", historyId=" + DebugStrings.historyIdToString(historyId))

                // Records the message as unchecked under its resolved history entry and peer.
                UncheckedMessagesManager2.recordUncheckedMessage(historyId, peer)
            }
        }
    }
}
