/*
 * Runs one of several deferred actions chosen by kind, casting target and argument to the types
 * that branch expects, so a mismatched pair fails with a ClassCastException when it runs. Most
 * branches are a single call. Kind 3 carries the chatbot capability handling: it filters the event
 * against the subscribe-state cache, decides from the URI's tk parameter and the chat's
 * anonymization mode whether to process it, then settles pending subscribe or unsubscribe requests
 * and notifies subscribe-state listeners. Any kind other than 0 to 5 falls to the vCard adapter
 * branch.
 */
package unnamed

import com.dortatra.wcl.HistoryEntry
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import com.dortatra.wcl.URI

/**
 * The fields are only read in run; kind picks the branch and target and argument are cast per
 * branch, so their types must match the kind chosen when this runnable was built.
 */
class CallbackRunnable2(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as BaseChatFragment).startCall(argument as StartCallParams)
            1 -> (target as BroadcastChatFragment).toolbar.setLogo(argument as Drawable)
            2 -> {
                val fragment = target as CallsOngoingActionsFragment
                // The duration is written only while the fragment still has a view, so a tick that
                // arrives after the view is gone does nothing.
                if (fragment.view != null) {
                    fragment.durationView?.text =
                        DateFormatter.formatDuration(ActionRouter.findHandler(argument as Call2).getCallDuration(argument), false)
                }
            }
            3 -> {
                val chatbotsManager = target as ChatbotsManagerImpl
                val messageInfo = argument as MessageInfo
                // For a message not marked deleted, the event is dropped when nothing has ever
                // been put in the subscribe-state cache or this service id has no entry there; a
                // deleted message skips both checks and goes on to the handling below.
                if (!messageInfo.isDeleted) {
                    val chatbotCache = chatbotsManager.mSubscribeStateCache
                    if (chatbotCache.putCount == 0) {
                        return
                    }
                    if (!chatbotCache.containsKey(ChatbotUriConverter.uriToServiceId(messageInfo.uri))) {
                        return
                    }
                }
                val serviceId = ChatbotUriConverter.uriToServiceId(messageInfo.uri)
                // The message's isEncrypted flag is what is logged as the subscribed state and is
                // used as the bot's subscribed flag through the rest of this branch.
                val builderString = "Capabilities updated for serviceId: " + serviceId +
                        " | isBotSubscribed: " + messageInfo.isEncrypted
                UiLog.trace("ChatbotsManagerImpl", "handleCapabilitiesChange.runnable", builderString)

                // A pending service id absorbs one event: that event is ignored and the id
                // removed, so the next event for it is processed normally.
                if (chatbotsManager.mPendingCapabilityServiceIds.contains(serviceId)) {
                    val eventMessage = "Ignoring event: " + serviceId
                    UiLog.trace("ChatbotsManagerImpl", "handleCapabilitiesChange.runnable", eventMessage)
                    chatbotsManager.mPendingCapabilityServiceIds.remove(serviceId)
                } else {
                    val uri = messageInfo.uri
                    val chatAnonymizationMode = chatbotsManager.getAnonymizationMode(uri)
                    val labelValue = uri.getParameter("tk")
                    // Updates are processed only when the TK parameter matches the anonymous mode
                    val labelResult: Boolean
                    // The tk value counts only when non-empty and equal to "on" ignoring case; for
                    // example tk=ON with mode 1 is processed, tk=on with any other mode is
                    // ignored, no tk with a mode other than 1 is processed, and no tk with mode 1
                    // is ignored.
                    if (!TextUtils.isEmpty(labelValue) && labelValue.equals("on", true)) {
                        if (chatAnonymizationMode == 1) {
                            UiLog.trace("ChatbotsManagerImpl", "canProcessChatbotSubscribeState",
                                "The chat is in anonymous mode and the capabilities have the TK. isengaged update will be processed | URI: " + uri)
                            labelResult = true
                        } else {
                            UiLog.trace("ChatbotsManagerImpl", "canProcessChatbotSubscribeState",
                                "The chat is not in anonymous mode and the capabilities have the TK. isengaged update will be ignored | URI: " + uri)
                            labelResult = false
                        }
                    } else if (chatAnonymizationMode != 1) {
                        UiLog.trace("ChatbotsManagerImpl", "canProcessChatbotSubscribeState",
                            "The chat is not in anonymous mode and the capabilities don't have the TK. isengaged update will be processed | URI: " + uri)
                        labelResult = true
                    } else {
                        UiLog.trace("ChatbotsManagerImpl", "canProcessChatbotSubscribeState",
                            "The chat is in anonymous mode and the capabilities don't have the TK. isengaged update will be ignored | URI: " + uri)
                        labelResult = false
                    }

                    if (!labelResult) {
                        val infoText = "Event should not be processed: " + serviceId
                        UiLog.trace("ChatbotsManagerImpl", "handleCapabilitiesChange.runnable", infoText)
                    } else {
                        // With no mode cached for this service id it is loaded from the URI,
                        // otherwise the cached mode is applied to the conversation; either way the
                        // pending-request handling below still runs.
                        if (chatbotsManager.anonymizationModeCache[serviceId] == null) {
                            val infoText = "Anonymization mode not loaded yet for serviceId: " + serviceId
                            UiLog.trace("ChatbotsManagerImpl", "handleCapabilitiesChange.runnable", infoText)
                            chatbotsManager.loadAnonymizationMode(messageInfo.uri)
                        } else {
                            chatbotsManager.setConversationAnonymizationMode(messageInfo.uri)
                        }
                        if (chatbotsManager.mPendingSubscribes.containsKey(serviceId)) {
                            UiLog.trace("ChatbotsManagerImpl", "handleCapabilitiesChange.runnable", "Processing pending subscribe request")
                            val isClientSpamFilterEnabled = chatbotsManager.mPendingSubscribes[serviceId] as Boolean
                            val subscriptionIds = chatbotsManager.mPendingStartMessages
                            // With no pending start message for this service id the subscribe
                            // request is settled now: it is removed and listeners get state 0 with
                            // true when subscribed, or state 2 with false otherwise.
                            if (!subscriptionIds.values.contains(serviceId)) {
                                chatbotsManager.mPendingSubscribes.remove(serviceId)
                                if (messageInfo.isEncrypted) {
                                    chatbotsManager.notifySubscribeStateListeners(serviceId, 0, true, isClientSpamFilterEnabled)
                                } else {
                                    chatbotsManager.notifySubscribeStateListeners(serviceId, 2, false, isClientSpamFilterEnabled)
                                }
                            } else if (messageInfo.isEncrypted) {
                                UiLog.trace("ChatbotsManagerImpl", "handleCapabilitiesChange.runnable", "Chatbot is subscribed, remove pending subscribe message request.")
                                val iterator = subscriptionIds.values.iterator()
                                while (iterator.hasNext()) {
                                    if (iterator.next() == serviceId) {
                                        iterator.remove()
                                    }
                                }
                                chatbotsManager.mPendingSubscribes.remove(serviceId)
                                chatbotsManager.notifySubscribeStateListeners(serviceId, 0, true, isClientSpamFilterEnabled)
                            } else {
                                UiLog.trace("ChatbotsManagerImpl", "handleCapabilitiesChange.runnable", "There is a pending subscribe request. Update to subscribing state.")
                                chatbotsManager.notifySubscribeStateListeners(serviceId, 1, true, isClientSpamFilterEnabled)
                            }
                        } else {
                            // Mirrors the subscribe handling with the flag inverted: an
                            // unsubscribe is settled by a not-subscribed report, and pending stop
                            // messages take the place of start messages.
                            val subscriptionStateMap = chatbotsManager.mPendingUnsubscribes
                            if (subscriptionStateMap.containsKey(serviceId)) {
                                UiLog.trace("ChatbotsManagerImpl", "handleCapabilitiesChange.runnable", "Processing pending unsubscribe request")
                                val isClientSpamFilterEnabled = subscriptionStateMap[serviceId] as Boolean
                                val subscriptionIds2 = chatbotsManager.mPendingStopMessages
                                if (!subscriptionIds2.values.contains(serviceId)) {
                                    subscriptionStateMap.remove(serviceId)
                                    if (!messageInfo.isEncrypted) {
                                        chatbotsManager.notifySubscribeStateListeners(serviceId, 2, true, isClientSpamFilterEnabled)
                                    } else {
                                        chatbotsManager.notifySubscribeStateListeners(serviceId, 0, false, isClientSpamFilterEnabled)
                                    }
                                } else if (!messageInfo.isEncrypted) {
                                    UiLog.trace("ChatbotsManagerImpl", "handleCapabilitiesChange.runnable", "Chatbot is unsubscribed, remove pending unsubscribe message request.")
                                    val iterator2 = subscriptionIds2.values.iterator()
                                    while (iterator2.hasNext()) {
                                        if (iterator2.next() == serviceId) {
                                            iterator2.remove()
                                        }
                                    }
                                    subscriptionStateMap.remove(serviceId)
                                    chatbotsManager.notifySubscribeStateListeners(serviceId, 2, true, isClientSpamFilterEnabled)
                                } else {
                                    // Still subscribed while a stop message is pending, so both
                                    // entries stay and listeners get state 3.
                                    UiLog.trace("ChatbotsManagerImpl", "handleCapabilitiesChange.runnable", "There is a pending unsubscribe request. Update to unsubscribing state.")
                                    chatbotsManager.notifySubscribeStateListeners(serviceId, 3, true, isClientSpamFilterEnabled)
                                }
                            } else {
                                // With no pending request of either kind, listeners get the
                                // current state, 0 when subscribed and 2 when not, with both flags
                                // true.
                                UiLog.trace("ChatbotsManagerImpl", "handleCapabilitiesChange.runnable", "Notify the current chatbot subscription state")
                                val stateValue = if (!messageInfo.isEncrypted) 2 else 0
                                chatbotsManager.notifySubscribeStateListeners(serviceId, stateValue, true, true)
                            }
                        }
                    }
                }
            }
            4 -> LocationUtils.shareLocationAsFile(target as Bundle, argument as URI)
            5 -> (target as MediaExchangePreviewFragment).processEntries(argument as MutableList<HistoryEntry>)
            else -> {
                // Reached for every kind not matched above, including any unexpected value, which
                // is then cast to the vCard fragment.
                val vCardFragment = target as VCardListFragment
                vCardFragment.binding.vCardList.adapter = argument as VCardListAdapter
            }
        }
    }
}
