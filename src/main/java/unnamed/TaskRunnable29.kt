/*
 * Runs one of several unrelated actions chosen by kind, each against target cast to the type that
 * kind expects. Kinds 0 and 1 show short toasts, 2 refreshes a group chat details screen, 3
 * reloads the address book contacts cache, 4 recreates notification channels, 5 finishes peer
 * settings loading, and any other value recomputes provisioning state.
 */
package unnamed

import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import android.widget.Toast
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import unnamed.UriUtils.makeURI

/**
 * kind and target must agree: the as casts throw ClassCastException when target is not the type
 * the chosen branch expects.
 */
class TaskRunnable29(
    val target:Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val b = target as AccountAuthenticator
                Toast.makeText(
                    b.context,
                    R.string.account_added,
                    Toast.LENGTH_SHORT
                ).show()
            }
            1 -> {
                val b = target as ChatDetailsFragment
                Toast.makeText(
                    b.activity,
                    R.string.chat_export_conversation_failed,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            2 -> {
                val b = target as GroupChatDetailsFragment
                b.updateHeader()
                // The header is redrawn before the mute setting is reapplied from
                // ConversationRegistry for this group chat.
                b.updateNotificationSettings(
                    ConversationRegistry.getInstance().isChatMuted(b.groupChatUri)
                )
            }
            3 -> {
                val b = target as SyncLogger
                // Reload contacts to force them out of cache
                UiLog.debug(
                    "NABAddressBookEventsManager",
                    "checkAddressBook",
                    "checkNumberUpdates: Reloading contacts cache"
                )
                // reloadContacts runs first so cached entries are dropped before queueReload
                // registers a ContactsReloadCallback wrapping the SyncLogger taken from target.
                NABContactsCacheManager.getInstance()!!.reloadContacts()
                NABContactsCacheManager.getInstance()!!.queueReload(ContactsReloadCallback(b), false)
            }
            4 -> {
                val context = target as Context
                val notificationManager: NotificationManager? =
                    NotificationChannelUtils.getNotificationManager(context)
                if (notificationManager == null) {
                    CrashReporter.report("Notification manager is null!")
                } else {
                    for (channel in NotificationChannelUtils.getValidNotificationChannels(
                        notificationManager
                    )) {
                        val suffix =
                            NotificationChannelUtils.getChannelTypeFromId(channel.id)
                        // A channel is left alone when its type suffix equals
                        // CHATBOTS_NOTIFICATION_CHANNEL or, read as a URI, names a valid chatbot;
                        // every other channel is deleted and recreated.
                        if ("CHATBOTS_NOTIFICATION_CHANNEL" == suffix ||
                            ChatbotsUtils.isChatbotValid(
                                makeURI(
                                    suffix,
                                    false,
                                    false
                                )
                            )
                        ) {
                            UiLog.debug(
                                "NotificationChannelUtils",
                                "resetNotificationChannels",
                                "Skipping chatbot channel: " + channel.id
                            )
                        } else {
                            NotificationChannelUtils.deleteNotificationChannel(
                                context,
                                channel.id
                            )
                            // The new channel gets a renewed id but keeps the old name,
                            // description, importance and light color, while the call-mute, light
                            // and sticker flags and the default notification sound come from
                            // current settings.
                            NotificationChannelUtils.createChannel(
                                context,
                                NotificationChannelUtils.renewChannelId(channel),
                                channel.name.toString(),
                                channel.description,
                                channel.importance,
                                NotificationUtils.isMuteEnabledForCalls(),
                                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                                NotificationUtils.isLightNotificationEnabled(),
                                NotificationUtils.isStickerNotificationEnabled(),
                                channel.lightColor
                            )
                        }
                    }
                }
            }
            5 -> {
                val b = target as PeerSettingsManagerImpl
                // loaded is set and notifyAll is called while holding loadLock, as
                // Object.notifyAll requires, so threads waiting on that lock wake and see the
                // settings already loaded.
                synchronized(b.loadLock) {
                    b.loadPeerSettings()
                    b.loaded = true
                    (b.loadLock as Object).notifyAll()
                }
            }
            else -> {
                // Every kind outside 0 to 5 lands here, including negative values; the freshly
                // calculated state is passed with true.
                val b = target as ProvisioningManagerImpl
                b.processNewState(b.calculateState(), true)
            }
        }
    }
}
