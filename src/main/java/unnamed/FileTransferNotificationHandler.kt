/*
 * Collects several unrelated callbacks in one class. isFeatureEnabled turns the feature on or off
 * by contact mode. onSettingsReset removes the pulse-light preference, and create hands out
 * UiExecutor.INSTANCE as a component. onFile builds a notification for an incoming MMS file
 * transfer, and onFilter defers to the backup restore filters.
 */
package unnamed

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.concurrent.UiExecutor
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.api.ConversationAPI
import com.dortatra.wcl.api.backup.RestoreProcessData

class FileTransferNotificationHandler : RestoreProcessData.FilterFTCallback, ComponentFactory<Any>, ConversationAPI.FileCallback, ChatbotSettingsListener, FeatureToggle {
    override fun isFeatureEnabled(): Boolean {
        // Mode ordinal 1 enables the feature and ordinal 2 disables it. Ordinal 0 enables it only
        // when the network address book is enabled and the stored mode is not NAB_MODE_1. Any
        // other ordinal throws NoWhenBranchMatchedException.
        return when (ContactUtils2.getContactMode().ordinal) {
            0 -> {
                if (!ServiceFeatures.isNetworkAddressBookEnabled()) {
                    false
                } else if (ContactUtils2.getStoredContactMode() == ContactsDataSource.NAB_MODE_1) {
                    val isTablet = DeviceUtils.isTablet()
                    false
                } else {
                    true
                }
            }
            1 -> true
            2 -> {
                val isTablet = DeviceUtils.isTablet()
                false
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onSettingsReset() {
        PreferencesManager.getInstance(false).remove("settings_notification_pulse_light")
    }

    override fun create(resolver: ComponentContainer): Any {
        return UiExecutor.INSTANCE
    }

    /**
     * Returns before building anything when the transfer is null, outgoing or not of an MMS type;
     * the null case is reported as an illegal state. Otherwise it fills a BaseNotification with
     * the failed-MMS title and text, the themed icon, the sound type and auto-cancel.
     */
    override fun onFile(fileTransferInfo: FileTransferInfo?) {
        val fileTransferManager = FileTransferManager.instance
        if(null == fileTransferInfo) {
            ConsoleLogger.reportIllegalState("Unable to obtain FT")
            return
        }
        if(!fileTransferInfo.isIncoming) {
            UiLog.debug("FileTransferManager", "showMmsFailedNotification", "FT with ID ${fileTransferInfo.id} is not an incoming FT")
            return
        }
        if(!MediaTypeUtils.isMmsMessageType(fileTransferInfo.fileType)) {
            UiLog.debug("FileTransferManager", "showMmsFailedNotification", "FT with ID ${fileTransferInfo.id} is not an MMS")
            return
        }
        UiLog.debug("FileTransferManager", "showMmsFailedNotification", "Showing notification for ${DebugStrings.fileTransferInfoToString(fileTransferInfo)}")
        val isDebuggable = WmcApplication.debuggable
        val context = COMLibApp.getContext()
        val channelId = NotificationChannelUtils.getChannelIdForType(context, "GENERAL_NOTIFICATION_CHANNEL")
        val notificationData = BaseNotification(29, -1599618307, channelId)
        val context2 = COMLibApp.getContext()
        val title = context2.getString(R.string.mms_received_failed_notification_title)
        notificationData.setTitle(title)
        val context3 = COMLibApp.getContext()
        val string = context3.getString(R.string.mms_received_failed_notification_message)
        notificationData.setText(string)
        val resourceId = AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationIcon)
        notificationData.setSmallIconID(resourceId)
        val notificationSoundType = NotificationUtils.getNotificationSoundType()
        notificationData.sound = notificationSoundType
        notificationData.setAutoCancel(true)
        val isGroupChatURI = GroupChatUtils.isGroupChatURI(fileTransferInfo.peer)
        // For a group chat peer, the notification and the transfer are handed to
        // FileTransferNotifier through the group info request, and this method does not post
        // anything itself.
        if(isGroupChatURI) {
            val groupChatInfoCache = GroupChatInfoCache.getInstance()
            val groupChatInfoRequestListener = FileTransferNotifier(fileTransferInfo, notificationData)
            groupChatInfoCache.requestGroupChatInfo(fileTransferInfo.peer, groupChatInfoRequestListener)
            return
        }
        val peer = fileTransferInfo.peer
        val id = fileTransferInfo.id
        // A one-to-one peer gets a content intent that opens its chat, and the notification is
        // created at once.
        val intent = NotificationUtils.getChatIntent(peer)
        notificationData.contentIntent = intent
        val notificationManager2 = AppNotificationManager.getController()
        notificationManager2.createNotification(notificationData)
    }

    /**
     * The result depends only on BackupManager.restoreFilterCallbacks: it is true when any
     * callback's shouldFilter returns true, and false when the list is empty or none of them do.
     */
    override fun onFilter(builder: FileTransferInfo.Builder, value: String, list: ArrayList<String>): Boolean {
        val restoreFilterCallbacks = BackupManager.restoreFilterCallbacks
        val any = restoreFilterCallbacks.any { it.shouldFilter() }
        return if(any) {
            true
        } else {
            false
        }
    }
}
