/*
 * Runs one of five tasks chosen by the type code, on a target cast to the type that task needs:
 * playing the send button animation, refreshing enriched call info, applying or reverting chatbot
 * themes after a configuration change, refreshing group chat details, or loading the native
 * address book into the library's contact list. Types 0 to 3 pick the first four, and any other
 * value runs the contact load.
 */
package unnamed

import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView
import android.view.View

class MultiTaskRunnable5(/**The target object.*/
                         private val target: Any, /**The operation it performs.*/
                         private val type: Int
): Runnable {
    override fun run() {
        when(type) {
            0 -> {
                val inputFormFragment = (target as TextMessageCallback).chatFragment.inputFragment
                if (inputFormFragment == null) {
                    CrashReporter.report("InputFormFragment not available!")
                    return
                }
                // Only a WMCLottieView send button animates; other button views are left as they
                // are.
                val button: View = inputFormFragment.sendButtonView
                if (button is WMCLottieView) {
                    button.playAnimation()
                }
            }

            1 -> (target as EnrichedCallOverlay).refreshEnrichedInfo()

            2 -> {
                val chatbotThemeManager = target as ChatThemeManager
                // Themes are allowed only when the remote flag (default true) is on, chatbot
                // messaging is enabled and the allow list is not empty.
                val isEnabled: Boolean = RemoteConfig.instance.getBoolean("/application/serviceproviderext/chatbot/allowthemecolour", true)
                        && ServiceFeatures.isChatbotMsgTechEnabled()
                        && !RemoteConfig.instance.getChatbotAllowList().isEmpty()
                // Check if configuration changed
                if (ChatThemeManager.chatbotThemeColorEnabled != isEnabled) {
                    // The shared flag is updated before any theme changes, so a repeated run with
                    // an unchanged configuration does nothing.
                    ChatThemeManager.chatbotThemeColorEnabled = isEnabled
                    val chatThemes: MutableMap<ConversationId, ChatTheme> = ChatThemeManager.chatThemes
                    if (isEnabled) {
                        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.addTransferListener(chatbotThemeManager)
                        UiLog.debug("ChatThemeManager", "onConfigurationUpdated.Runnable", "Chatbot theme allowed, setting custom themes.")
                        // Apply the theme of every chatbot with a known conversation
                        val chatbots = chatThemes.map {it.key}
                            .map { ChatbotsUtils.getChatbotForConversation(it) }
                            .filter { it.serviceId != "" }
                        // Only conversations that already have a theme are considered, and of
                        // their chatbots only those with a non-empty serviceId are passed to
                        // onTransferError.
                        for (chatbot in chatbots) {
                            ChatThemeManager.onTransferError(chatbot)
                        }
                    }
                    else {
                        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.removeTransferListener(chatbotThemeManager)
                        UiLog.debug("ChatThemeManager", "onConfigurationUpdated.Runnable", "Chatbot theme customization not allowed, restoring default theme.")

                        // filter builds a separate map, so writing default themes back into
                        // chatThemes does not change the map being iterated. Each replaced
                        // conversation then notifies its listeners.
                        val chatbotThemes: Map<ConversationId, ChatTheme> = chatThemes
                            .filter { (_, value) -> value.isCustomTheme }
                        for (next: Map.Entry<ConversationId, ChatTheme> in chatbotThemes) {
                            chatThemes[next.key] = ChatThemeManager.createDefaultTheme(next.key)
                            ChatThemeManager.notifyChatThemeListeners(next.key)
                        }
                    }
                }
            }

            3 -> {
                // A configuration update changes what the remote-config-driven views show: the
                // edit menu item and the settings list, which setHeaderVisible rebuilds.
                val detailsFragment = target as GroupChatDetailsFragment
                detailsFragment.updateEditMenuItem()
                detailsFragment.setHeaderVisible(false)
            }

            else -> {
                val nabContactManager = target as NabContactManager
                val contacts: java.util.ArrayList<com.dortatra.wcl.NABContact> = java.util.ArrayList()
                val contactListFromCache: Map<Long, Contact>? = ContactsCacheMapper.getAllContactsWithRetry(PreferencesManager.getInstance(true).getBoolean("show_all_contacts", true), false)
                if (contactListFromCache == null) {
                    // A failed address book query retries later: with counter 2 the runnable is
                    // posted after 2000 ms and counter becomes 4, so each failure doubles the
                    // wait.
                    UiLog.warn("NABContactManagerImpl", "replaceRemoteContacts.runnable", "Native Address Book query failed, retrying in " + nabContactManager.counter + " seconds..")
                    nabContactManager.handler.postDelayed(nabContactManager.pendingRunnable, (nabContactManager.counter * 1000).toLong())
                    nabContactManager.counter = nabContactManager.counter * 2
                    return
                }
                for (contact: Contact? in contactListFromCache.values) {
                    // Each cached contact gets its thumbnail stream attached before it is
                    // converted to a library contact.
                    val mappedFields = ContactsCacheMapper.openThumbnailInputStream(contact!!.id)
                    contacts.add(NABContactFactory.createContactWithStreamPicture(contact, mappedFields))
                }
                // The contact list change subscription is made before the full list is replaced,
                // and its handle is kept on the manager.
                nabContactManager.pictureSubscription = COMLibApp.comLibInstance().apis().nab().subscribeEventContactListChanged(ChatEventCallback(nabContactManager))
                UiLog.debug("NABContactManagerImpl", "replaceRemoteContacts.runnable", "nabContacts.size=" + contacts.size)
                COMLibApp.comLibInstance().apis().nab().replaceContactList(TipSettingSyncListener(0), contacts)
            }
        }
    }
}
