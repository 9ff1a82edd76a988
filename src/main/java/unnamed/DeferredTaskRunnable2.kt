/*
 * Dispatches one deferred UI or service step on an untyped target, with kind choosing both the
 * cast applied to target and the call made on it. Each branch casts target to one type, so a
 * target that does not match its kind throws ClassCastException when run. Kind 12 is the only
 * branch with logic of its own: it rebuilds notification channels whose sound state no longer
 * matches the settings, saving a channel's current ringtone into settings before silencing it. Any
 * kind without its own branch, 7 included, falls to the welcome wizard refresh.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.lanretix.android.cmail.media.camera.CameraPreviewContainer
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.peers.PeerSettingsManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.lanretix.android.cmail.wizards.welcomewizard.pages.WelcomeWizardNabPageFragment
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.NABDefinitions
import com.dortatra.wcl.URI
import unnamed.UiLog.debug

/**
 * Runs one of several small tasks on [target], selected by [kind].
 */
class DeferredTaskRunnable2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as NabContactManager).let { contactManager ->
                    SyncLogger.getInstance()
                    (ControlManager.getInstance() as ControlManagerImpl).addStateListener(contactManager)
                    // The returned handle is kept on the contact manager, which is itself the
                    // receiver of the NAB sync status events.
                    contactManager.subscription = COMLibApp.comLibInstance().apis().nab().subscribeEventSyncStatusUpdate(contactManager, NABDefinitions.NABTech.TECH_OMACAB)
                }
            }
            1 -> {
                (target as BaseChatFragment).reloadData()
            }
            2 -> {
                CapabilitiesManager.getInstance().requestCapabilities(target as URI, true)
            }
            3 -> {
                (target as CallsOngoingActionsFragment).startSharedMap()
            }
            4 -> {
                (target as CameraPreviewContainer).requestLayout()
            }
            5 -> {
                // run invokes the bound refreshSuggestions reference at once, on the adapter
                // captured here.
                run((target as ChatbotSuggestionsAdapter)::refreshSuggestions)
            }
            6 -> {
                ChatbotsManager.sendChatbotMessage(null, target as ChatbotMessage, false)
            }
            8 -> {
                val fileTransferInfo = target as FileTransferInfo
                // In a group chat the peer is the group URI, so the real sender comes from from;
                // in a one-to-one chat the peer is the sender.
                val senderId = if (GroupChatUtils.isGroupChatURI(fileTransferInfo.peer)) fileTransferInfo.from else fileTransferInfo.peer
                // Transfers whose sender is a valid chatbot are not passed to the file transfer
                // manager here.
                if (!ChatbotsUtils.isChatbotValid(senderId)) {
                    FileTransferManager.handleFileTransferEvent(fileTransferInfo, fileTransferInfo.isDisplayed, false, false, false, null, ArrayList<Any>(0))
                }
            }
            9 -> {
                (target as GroupChatDetailsFragment).run {
                    updateToolbarAvatar()
                    notifyParticipantsEntries()
                }
            }
            10 -> {
                (target as MediaExchangeAudioPreviewFragment).updateProgressUi()
            }
            11 -> {
                // requireView throws IllegalStateException if the fragment has no view when this
                // runs.
                Snackbar.make((target as MyQrCodeFragment).requireView(), R.string.my_qr_code_error_saving, Snackbar.LENGTH_SHORT).show()
            }
            12 -> {
                val context = target as Context
                val channels = NotificationChannelUtils.getValidNotificationChannels(NotificationChannelUtils.getNotificationManager(context))
                // Read once, so every channel in this pass is compared against the same value: sound
                // is on when notifications are on and the play-sound setting is set.
                val makeSound = NotificationUtils.isNotificationFeatureEnabled() &&
                        SettingsManager.getInstance().getSettingValueOrDefault(AppSettingKey.notificationPlaySound)
                // Example: with notifications on and play-sound set, makeSound is true; a channel
                // whose sound is null gives false != true and is rebuilt with a ringtone, while a
                // channel that already has a sound is skipped.
                channels.forEach {
                    // The IF check prevents unnecessary delete/create executions.
                    if ((it.sound != null) != makeSound) {
                        // The type string also serves as a conversation id for per-conversation
                        // channels, as the else branch shows.
                        val channelType = NotificationChannelUtils.getChannelTypeFromId(it.id)
                        val uri: Uri? = when (channelType) {
                            "GENERAL_NOTIFICATION_CHANNEL", "BACKUP_NOTIFICATION_CHANNEL" -> {
                                // General and backup channels get no explicit ringtone URI when
                                // rebuilt.
                                null
                            }
                            "SILENT_NOTIFICATION_CHANNEL", "CALLS_NOTIFICATION_CHANNEL",
                            "INCOMING_CALLS_NOTIFICATION_CHANNEL", "DO_NOT_DISTURB_NOTIFICATION_CHANNEL" -> {
                                // These channels are left as they are.
                                return@forEach
                            }
                            "CHATBOTS_NOTIFICATION_CHANNEL" -> {
                                if (makeSound) {
                                    // Turning sound on prefers the ringtone stored for this
                                    // channel and falls back to the defined chatbot ringtone.
                                    NotificationChannelUtils.getRingtoneForChannel(context, "CHATBOTS_NOTIFICATION_CHANNEL") ?: RingtoneUtils.getDefinedChatbotGeneralNotificationRingtone(context)
                                } else {
                                    // Turning sound off keeps the channel's current sound in the
                                    // chatbot ringtone setting before the channel is rebuilt.
                                    RingtoneUtils.setChatbotGeneralNotificationRingtone(it.sound)
                                    null
                                }
                            }
                            "MESSAGES_NOTIFICATION_CHANNEL" -> {
                                if (makeSound) {
                                    // Same pattern for messages: stored channel ringtone first,
                                    // then the defined general notifications ringtone.
                                    NotificationChannelUtils.getRingtoneForChannel(context, "MESSAGES_NOTIFICATION_CHANNEL") ?: RingtoneUtils.getDefinedGeneralNotificationsRingtone(context)
                                } else {
                                    RingtoneUtils.setGeneralNotificationsRingtone(it.sound)
                                    null
                                }
                            }
                            else -> {
                                // Selected conversations.
                                if (makeSound) {
                                    // The fallback is the peer's custom alert ringtone preference,
                                    // keyed by the channel type as a ConversationId; when turning
                                    // sound off, that same preference receives the current sound
                                    // as a string.
                                    NotificationChannelUtils.getRingtoneForChannel(context, channelType) ?: RingtoneUtils.getPeerRingtoneUri(ConversationId(channelType), "preference_uri_custom_alert_ringtone")
                                } else {
                                    (PeerSettingsManager.getInstance() as PeerSettingsManagerImpl).putString(ConversationId(channelType), "preference_uri_custom_alert_ringtone", it.sound.toString())
                                    null
                                }
                            }
                        }
                        // Remove the old channel. We will create a new one.
                        NotificationChannelUtils.deleteNotificationChannel(context, it.id)
                        // A new id from renewChannelId is used because Android fixes a channel's
                        // sound once created, and re-creating a deleted channel under its old id
                        // brings back its old settings; name, importance, lights and vibration are
                        // copied over.
                        NotificationChannelUtils.createChannel(context, NotificationChannelUtils.renewChannelId(it), it.name.toString(), it.description, it.importance, makeSound, uri, it.shouldShowLights(), it.shouldVibrate(), it.lightColor)
                        debug("NotificationChannelUtils", "recreateNotificationChannelsForSound", "refreshed channelId=${it.id} | makeSound=$makeSound | ringtone=$uri")
                    }
                }
            }
            else -> {
                (target as WelcomeWizardNabPageFragment).refreshPageContent()
            }
        }
    }
}
