package com.lanretix.android.cmail.location

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.notifications.ChatNotificationUtils
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.Location
import java.util.ArrayList
import unnamed.AttributeManager
import unnamed.JunkDialogFactory
import unnamed.ChatListCallback2
import unnamed.ChatbotMessageListener
import unnamed.ChatbotMessageListener2
import unnamed.ChatbotsUtils
import unnamed.FileTransferPolicy
import unnamed.LocationNotificationsVerifier
import unnamed.EventParams
import unnamed.FileTransferValidator
import unnamed.LocationCoordinates
import unnamed.GroupChatInfoCache
import unnamed.HistoryEntryUtils
import unnamed.LocationHistoryEntry
import unnamed.LocationManagerImpl
import unnamed.ModuleConfig
import unnamed.LocationNotificationTask
import unnamed.LocationNotificationDecisionHandler
import unnamed.LocationService
import unnamed.LocationStateListener
import unnamed.UiLog
import androidx.annotation.Keep
import unnamed.ProviderSettingsHelper
import unnamed.NotificationInterceptor
import unnamed.NotificationHandler
import unnamed.NotificationUtils
import unnamed.ChatNotificationValidator
import unnamed.SettingAction
import unnamed.SilentNotificationHelper
import unnamed.Strand
import unnamed.WmcTask

@Keep
open class LocationManager {

    companion object {
        private val dispatcher = LocationNotificationsVerifier(FileTransferPolicy())

        /**
         * Dispatches the location event and hands the result to [LocationNotificationDecisionHandler].
         */
        @JvmStatic
        fun sendLocation(
            info: Location,
            displayNotification: Boolean,
            isChatbotMessage: Boolean,
            showSlientNotification: Boolean,
            parentComponent: Boolean,
            notificationCallback: NotificationHandler?,
            others: ArrayList<*>
        ) {
            val args = EventParams<Location>(
                info,
                parentComponent,
                isChatbotMessage,
                notificationCallback,
                displayNotification,
                null
            )

            // The dispatched event result is handed to LocationNotificationDecisionHandler, which receives the
            // silent flag and pending items that EventParams does not carry.
            dispatcher.verify(args).whenReady(LocationNotificationDecisionHandler(
                info,
                showSlientNotification,
                parentComponent,
                notificationCallback,
                others
            ))
        }

        /**
         * Entry function for posting notification from received location.
         */
        @JvmStatic
        fun onLocationReceived(location: Location, showNotification: Boolean, chatbotMessage: ChatbotMessage?) {
            // Incoming locations already displayed (callers pass isDisplayed as showNotification)
            // only dismiss the existing type 5 notification for this peer; all other cases go
            // through sendLocation, which notifies only an incoming one not yet displayed.
            if (location.isIncoming && showNotification) {
                AppNotificationManager.getController().dismissNotification(
                    5,
                    NotificationUtils.getUriHash(location.peer),
                    FileTransferValidator(location)
                )
            } else {
                sendLocation(
                    info = location,
                    displayNotification = showNotification,
                    isChatbotMessage = chatbotMessage != null,
                    showSlientNotification = chatbotMessage != null && ChatbotsUtils.isBotNotPeer(chatbotMessage),
                    parentComponent = true,
                    notificationCallback = null,
                    others = ArrayList<Any?>(0)
                )
            }
        }

        /**
         * Builds location chatbot notification.
         */
        @JvmStatic
        fun buildLocationNotification(info: Location, enableSound: Boolean, chatbotMessage: ChatbotMessage, notificationCallback: NotificationHandler?, others: ArrayList<Any?>, peerName: String) {
            val isGroupChatRecipient = GroupChatUtils.isGroupChatURI(info.peer)
            //Getting the location history entry
            val message = HistoryEntryUtils.loadChatbotEntryWithContent(chatbotMessage)
            val renderedSuggestion = HistoryEntryUtils.findEntryById(chatbotMessage.content, message.enrichedEntries)

            //Getting the string for the notification ticker
            val text = COMLibApp.getContext().getString(R.string.notification_text_joyn_location, peerName)

            //Getting the string for the location preview
            val notificationText = if (NotificationUtils.isNotificationPreviewEnabled().not()) {
                COMLibApp.getContext().getString(R.string.notification_chat_no_preview_text)
            } else {
                NotificationUtils.buildHistoryEntryText(
                    entry = renderedSuggestion,
                    senderContactName = peerName,
                    contactUri = info.address,
                    isGroupOrSelfSender = isGroupChatRecipient
                )
            }

            postLocationNotification(
                notificationCallback,
                info,
                notificationText,
                text,
                others,
                enableSound
            )
        }

        @JvmStatic
        fun postLocationNotification(notificationCallback: NotificationHandler?, info: Location, locationType: String, ticker: String?, others: ArrayList<Any?>, showSlientNotification: Boolean) {
            //Checking if the location comes from a group chat or not
            if (GroupChatUtils.isGroupChatURI(info.peer)) {
                // The notification is posted once the group chat info is available.
                GroupChatInfoCache.getInstance().requestGroupChatInfo(
                    info.peer,
                    LocationNotificationTask(notificationCallback, info, ticker, locationType, others, showSlientNotification)
                )
            } else {
                //We are dealing here with a Single conversation location receive
                UiLog.debug("LocationManager", "showLocationNotification", "SingleChat from=" + info.getFrom())

                val intentLocation = NotificationUtils.getChatIntent(info.peer)

                //Create NotificationEntry for the location
                val entry = LocationHistoryEntry(NotificationUtils.getUriHash(info.peer), info)

                //Setting up the notification entry
                entry.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon))
                entry.setText(locationType)
                entry.setTicker(ticker)

                entry.contentIntent = intentLocation

                entry.sound = NotificationUtils.getNotificationSoundType()

                entry.setTimeStamp(info.historyTimestamp.time)

                // Items passed in others travel with the entry as its pending items.
                entry.quickReplies = others.filterIsInstance<String>()

                entry.setDisplayDelay(JunkDialogFactory.getDisplayDelay())

                ChatNotificationUtils.setupNotificationActions(entry)

                // The map image is loaded only when previews are shown, matching the text choice
                // in buildLocationNotification.
                if (NotificationUtils.isNotificationPreviewEnabled()) {
                    val geoLocation = LocationCoordinates(info.latitude, info.longitude)
                    NotificationUtils.loadLocationMapIntoNotification(geoLocation, entry)
                }

                ChatNotificationUtils.setupNotificationActions(entry)
                // With a callback, the silent setting is applied and the action callback may take
                // over the entry; a true result from handle means the notification is not posted
                // here.
                if (notificationCallback != null) {
                    SilentNotificationHelper.applySilentNotification(COMLibApp.getContext(), entry, notificationCallback)
                    val callback = ChatNotificationValidator(entry, info.peer)
                    // actionCallback must be a
                    // NotificationInterceptor or this cast throws.
                    if ((notificationCallback.interceptor as NotificationInterceptor).handleNotification(entry, callback)) {
                        return
                    }
                }

                //Posting the notification
                AppNotificationManager.createCallNotification(entry, info.peer, showSlientNotification)
            }
        }

        @Volatile
        @JvmField var instance: LocationManagerImpl? = null

        /***
         * Singleton implementation using double check
         * The double check is essential to prevent having two different module instance.
         * It prevent the issue when 2 thread create 2 different object in the same time.
         * @return unique instance of the location module
         */
        @Keep
        @JvmStatic
        fun getInstance(): LocationService {
            // First check skips locking once created; the second check inside the lock stops two
            // threads that both saw null from each building an instance.
            var current = instance
            if (current == null) {
                synchronized(LocationManager::class.java) {
                    current = instance
                    if (current == null) {
                        // The module check runs once, just before the single instance is created.
                        ProviderSettingsHelper.verifyAssertionsEnabled(ModuleConfig.location)
                        current = LocationManagerImpl()
                        instance = current
                    }
                }
            }
            // Non-null here because the block above assigned the local reference, which
            // resetModule does not touch.
            return current!!
        }

        @Keep
        @JvmStatic
        fun resetModule() {
            // Caches are cleared before dropping the reference, so the next getInstance builds a
            // fresh instance.
            instance?.apply {
                clearCaches()
            }
            instance = null
        }

        @Keep
        @JvmStatic
        fun subscribeNotifications() {
            COMLibApp.comLibInstance().apis()
                .conversation()
                .subscribeIncomingLocationEvent(
                    ChatListCallback2(2),
                    1
                )
            COMLibApp.comLibInstance().apis()
                .conversation()
                .subscribeLocationStateChangedEvent(
                    LocationStateListener(),
                    3
                )
            COMLibApp.comLibInstance().apis()
                .conversation()
                .subscribeIncomingChatbotMessageEvent(
                    ChatbotMessageListener()
                )
            COMLibApp.comLibInstance().apis()
                .conversation()
                .subscribeChatbotMessageUpdatedEvent(
                    ChatbotMessageListener2()
                )
        }

        @JvmStatic
        fun runOnStrand(runnable: Runnable, stringId: String) {
            SettingAction.submitTask(
                WmcTask.TaskBuilder(stringId).also {
                    it.setDuplicatedPolicy(1)
                    it.setStrand(Strand.StrandFactory.getOrCreate("LocationManager"))
                    it.setRunnable(runnable)
                }
            )
        }
    }
}
