package unnamed

import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.FileTransferInfo
import java.util.Collections

/**
 * Handles one of several posted events on [target] with [payload]; [kind] selects which one.
 */
class EventRunnable3(val kind: Int, val target: Any?, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as ChatListManagerImpl).run {
                    // Inactive chat lists are skipped; each active one gets the file transfer
                    // applied and only posts when an entry actually changed.
                    for (chatList in chatLists) {
                        if (!chatList.isActive) {
                            continue
                        }

                        LogHelper.debug("chatList=", chatList.chatListSource.name, " | processing onEventFileTransferChanged event...",
                                "ChatListManagerImpl", "onEventFileTransferChanged.runnable")
                        val changedEntry = ChatListProcessor.updateFileTransferEntry(chatList, 2, payload as FileTransferInfo?)
                        if (changedEntry != null) {
                            ChatListManagerImpl.postEntriesChanged(chatList, Collections.singletonList(changedEntry))
                        }
                    }
                }
            }
            1 -> {
                (target as ChatbotWitCardMessage).run {
                    // The binding is null once the view is unbound, in which case the chatbot data
                    // is dropped.
                    val binding = binding as ChatbotWitCardMessageBinding?
                    if (binding != null) {
                        bindChatbotView(binding.avatarView, binding.titleView, payload as Chatbot)
                    }
                }
            }
            else -> {
                (target as ProvisioningManagerImpl).run {
                    val state = payload as ControlManagerImpl.ControlState?
                    UiLog.debug("ProvisioningManagerImpl", "onStateChanged.post", "state=$state")
                    // All setup below runs only once COMLib reports initialized; other states are
                    // just logged.
                    if (state == ControlManagerImpl.ControlState.COMLIB_INITIALIZED) {
                        (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
                        registerListeners()

                        val rcsPromotionManager = RcsPromotionManager.instance
                        if (ConfigurationParameter.isRcsPromotionEnabled()) {
                            val rcsPromotionManagerState = RcsPromotionManager.calculateState()
                            // State 0 handles a forced schedule and an earlier rejection; state 2
                            // only listens for control changes.
                            if (rcsPromotionManagerState == 0) {
                                val shouldForceRcsPromotionSchedule = RcsPromotion.shouldForceRcsPromotionSchedule()
                                if (shouldForceRcsPromotionSchedule) {
                                    UiLog.debug("RcsPromotionManager", "handleOnManagerInit", "Forcing schedule!")
                                    // A forced schedule resets the trigger time once and then
                                    // clears its own flag so it is not forced again.
                                    RcsPromotion.updateTriggerTimestamp()
                                    RcsPromotion.setForceRcsPromotionSchedule(false)
                                }
                                val lastRejectedTimestamp = RcsPromotion.getLastRejectedTimestamp()
                                // A timestamp of zero or less means the promotion was never
                                // rejected, so nothing is scheduled.
                                if (lastRejectedTimestamp > 0L) {
                                    val currentTimestamp = System.currentTimeMillis()
                                    UiLog.debug("RcsPromotionManager", "handleOnManagerInit",
                                            "currentTimestamp=$currentTimestamp, lastRejectedTimestamp=$lastRejectedTimestamp")
                                    (ControlManager.getInstance() as ControlManagerImpl).registerMasterSwitchCallback(rcsPromotionManager)
                                    // Delay is in minutes; for example a 60 minute delay needs
                                    // 3,600,000 ms since rejection before the notification shows,
                                    // otherwise a reschedule from the rejection time.
                                    if (currentTimestamp >= lastRejectedTimestamp + ErrorCodes.getScheduleDelayMinutes() * 60_000L) {
                                        RcsPromotionManager.showRcsPromotionNotification()
                                    } else {
                                        ErrorCodes.scheduleTimer(lastRejectedTimestamp)
                                    }
                                }
                            } else if (rcsPromotionManagerState == 2) {
                                (ControlManager.getInstance() as ControlManagerImpl).registerMasterSwitchCallback(rcsPromotionManager)
                            }
                        }
                        // Managers that depend on COMLib start on a background task, then the
                        // state is recalculated and processed.
                        val taskBuilder = WmcTask.TaskBuilder("ProvisioningManagerImpl.initComlibDependentManagers")
                        taskBuilder.setRunnable(InitComlibDependentManagersRunnable())
                        ExecutorProvider.execute(WmcTask(taskBuilder))
                        processNewState(calculateState(), true)
                    }
                }
            }
        }
    }
}
