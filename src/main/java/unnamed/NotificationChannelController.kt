/*
 * Keeps the app's Android notification channels in step with the channel definitions, the locale
 * and the remote configuration. Construction creates each defined type that has no channel,
 * deletes extra copies of a type, and drops the old Do Not Disturb channel. It then either
 * subscribes to group chats and sets up locale handling at once, when the library is already
 * initialized, or stays registered as a ControlManager state listener. The two boolean flags make
 * subscribeGroupChats and updateLocaleChannels act only on their first call.
 */
package unnamed

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.content.Context
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.locale.LocaleManager
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.api.GroupChatAPI

/**
 * NotificationChannel and the channel calls used here need API 26, so the constructor is
 * restricted to that level.
 */
@TargetApi(26)
internal class NotificationChannelController @RequiresApi(26) constructor() : LocaleChangeCallback,
        GroupChatAPI.EventGroupChatUpdatedCallback, RemoteConfig.AvailabilityListener, ChatbotsLoadListener {
    /**
     * Set by subscribeGroupChats, so the group chat subscription is made at most once per
     * instance.
     */
    private var subscribed = false
    /**
     * Set at the start of the first updateLocaleChannels call, before any other work, so the
     * listener registrations there happen at most once.
     */
    private var localeCached = false

    init {
        // Registers the general notification channels, removing duplicated ones
        val context = COMLibApp.getContext()
        val manager = NotificationChannelUtils.getNotificationManager(context)
        if (manager == null) {
            UiLog.error("NotificationChannelUtils", "registerGeneralNotificationsChannels", "NotificationManager is null")
        } else {
            val channels = NotificationChannelUtils.getValidNotificationChannels(manager)
            for (definition in NotificationChannelUtils.getChannelDefinitions(context)) {
                val type = definition.id
                val existing = ArrayList<NotificationChannel>()
                for (channel in channels) {
                    // A channel belongs to a type when the part of its id before the first slash
                    // equals the definition id; for example, an id "X/7" counts under type "X",
                    // and an id without a slash is compared whole.
                    if (type == channel.id.split("/")[0]) {
                        existing.add(channel)
                    }
                }
                // No channel exists for this type yet, so one is created with a unique id, a
                // localized name and description, and the lights and colour settings.
                if (existing.isEmpty()) {
                    UiLog.debug("NotificationChannelUtils", "registerNotificationChannel", "Creating new channel! Type=$type")
                    // Vibration is on only when the definition is gated by the setting and the
                    // vibrate setting is enabled; ungated definitions never vibrate from here.
                    val vibrate = definition.settingGated &&
                            SettingsManager.getInstance().getSettingValueOrDefault(AppSettingKey.notificationVibrate)
                    val channelId = NotificationChannelUtils.buildUniqueChannelId(type)
                    val name = context.getString(definition.nameRes)
                    val description = context.getString(definition.descriptionRes)
                    val lights = SettingsManager.getInstance().getSettingValueOrDefault(AppSettingKey.notificationPulseLight)
                    val color = ContextCompat.getColor(context,
                            AttributeManager.INSTANCE.getResourceId(R.attr.messageNotificationLightColor))
                    NotificationChannelUtils.createChannel(context, channelId, name, description,
                            definition.importance, definition.soundEnabled, definition.defaultSound, lights, vibrate, color)
                    continue
                }
                // When a type has several channels, the duplicate is reported and the first one
                // after sorting with ChannelComparator is kept. Each of the others is deleted
                // unless its id is currently active, in which case it is logged and left in place.
                if (existing.size > 1) {
                    UiLog.reportAssertException(
                            RuntimeException("registerNotificationChannel, duplicated channels found! Type=$type"))
                    ListUtils2.sortList(existing, ChannelComparator())
                    UiLog.debug("NotificationChannelUtils", "removeDuplicatedChannels",
                            "Keeping channel=" + existing.removeAt(0).toString())
                    val activeIds = NotificationChannelUtils.getActiveNotificationChannelIds(manager)
                    for (channel in existing) {
                        if (activeIds.contains(channel.id)) {
                            UiLog.debug("NotificationChannelUtils", "removeDuplicatedChannels",
                                    "Unable to remove channel=" + channel.toString())
                            continue
                        }
                        NotificationChannelUtils.deleteChannelById(manager, channel.id)
                    }
                    continue
                }
                UiLog.debug("NotificationChannelUtils", "registerNotificationChannel", "Channel already created! Type=$type")
            }
        }

        // Deletes the old Do Not Disturb channel
        val appContext = COMLibApp.getContext()
        // The old Do Not Disturb channel is looked up only when Play Services is available, and
        // only a non-empty id is deleted.
        if (AppUtils.isPlayServicesAvailable(COMLibApp.getContext())) {
            val dndChannelId = NotificationChannelUtils.getChannelIdForType(appContext,
                    "DO_NOT_DISTURB_NOTIFICATION_CHANNEL")
            if (dndChannelId.isNotEmpty()) {
                UiLog.info("NotificationChannelUtils", "deleteOldNotificationChannels", "Deleting Do Not Disturb channel")
                NotificationChannelUtils.deleteNotificationChannel(appContext, dndChannelId)
            }
        }

        // The listener is added before the check. If the library is already initialized, the
        // listener is removed again and the subscription and locale setup run inline; otherwise
        // later state changes arrive through onStateChanged.
        val controlManager = ControlManager.getInstance()
        controlManager.addStateListener(this)
        if (controlManager.isComLibInitialized) {
            controlManager.removeStateListener(this)
            subscribeGroupChats()
            updateLocaleChannels()
        }
    }

    fun updateLocaleChannels() {
        if (localeCached) {
            UiLog.debug(TAG, "init", "Already cached.")
            return
        } else {
            localeCached = true
        }

        // Titles are rewritten only when the stored locale string differs from the current one.
        // The new string is stored first, so an unchanged locale on a later start skips the
        // update.
        val prefs = PreferencesManager.getDefault()
        val savedLanguage = prefs.getString(PREF_KEY_NOTIFICATION_CHANNELS_LOCALE, "")
        val currentLanguage = LocaleManager.getInstance().locale.toString()
        if (savedLanguage != currentLanguage) {
            UiLog.debug(TAG, "updateNotificationChannelsLocale",
                "savedLanguage=$savedLanguage, currentLanguage=$currentLanguage")
            PreferencesManager.getDefault().putString(PREF_KEY_NOTIFICATION_CHANNELS_LOCALE, currentLanguage)
            NotificationChannelUtils.updateChannelsTitleAndDescription(COMLibApp.getContext())
        }

        (LocaleManager.getInstance() as LocaleManagerImpl).addListener(this)
        RemoteConfig.instance.addListener(this)
    }

    fun subscribeGroupChats() {
        if (subscribed) { return }
        UiLog.debug(TAG, "subscribe", "")
        subscribed = true
        val api = COMLibApp.comLibInstance()
        api.apis().groupChat().subscribeEventGroupChatUpdated(this)
    }

    /**
     * Unlike updateLocaleChannels, this neither compares nor stores the locale preference; it logs
     * both values and always rewrites channel titles and descriptions.
     */
    override fun onComplete() {
        val newLanguage = LocaleManager.getInstance().locale.toString()
        val prefs = PreferencesManager.getDefault()
        UiLog.debug(TAG, "onLocaleUpdated",
            "currentLanguage=" + prefs.getString(PREF_KEY_NOTIFICATION_CHANNELS_LOCALE, "") +
                    ", newLanguage=" + newLanguage)

        NotificationChannelUtils.updateChannelsTitleAndDescription(COMLibApp.getContext())
    }

    override fun onConfigurationUpdated(config: Configuration, isLocal: Boolean) {
        val appConfig = RemoteConfig.instance
        val isFullConfig = appConfig.isProvisioned
        UiLog.debug(TAG, "onConfigurationUpdated", "isLocal=$isLocal, isFullConfig = $isFullConfig")
        // A configuration that is not provisioned is ignored, so channels change only once the
        // remote configuration is provisioned.
        if (!isFullConfig) { return }

        val context = COMLibApp.getContext()
        addOrRemoveChannel(context, "CHATBOTS_NOTIFICATION_CHANNEL", ServiceFeatures.isChatbotMsgTechEnabled())
        addOrRemoveChannel(context, "BACKUP_NOTIFICATION_CHANNEL", ServiceFeatures.isBackupServiceEnabled())
        // Both call channels are always passed false, so on a provisioned configuration they are
        // deleted whenever they exist.
        addOrRemoveChannel(context, "CALLS_NOTIFICATION_CHANNEL", false)
        addOrRemoveChannel(context, "INCOMING_CALLS_NOTIFICATION_CHANNEL", false)

        // The messages channel is kept while either the WAE configuration or SMS over IP is
        // enabled.
        addOrRemoveChannel(
                context,
                "MESSAGES_NOTIFICATION_CHANNEL",
                ServiceFeatures.hasWaeConfig() || ServiceFeatures.isSmsOverIpEnabled()
        )
    }

    override fun onEventGroupChatUpdated(groupChatInfo: GroupChatInfo) {
        // Group chat updates and control state changes are both submitted as priority 1 tasks on
        // the one strand obtained by TAG.
        SettingAction.submitTask(
            WmcTask.TaskBuilder(TAG + ".onEventGroupChatUpdated")
                .setStrand(Strand.StrandFactory.getOrCreate(TAG))
                .setPriority(1)
                .setRunnable(MultiTaskRunnable8(groupChatInfo, 2))
        )
    }

    override fun onStateChanged(controlState: ControlManagerImpl.ControlState) {
        SettingAction.submitTask(
            WmcTask.TaskBuilder(TAG + ".onStateChanged")
                .setStrand(Strand.StrandFactory.getOrCreate(TAG))
                .setPriority(1)
                .setRunnable(ControlStateRunnable(4, this, controlState))
        )
    }

    companion object {
        private const val TAG = "NotificationChannelController"
        private const val PREF_KEY_NOTIFICATION_CHANNELS_LOCALE = "current_notification_channels_locale"

        /**
         * Adds the channel when it is wanted and missing, deletes it when it is unwanted and
         * present, and otherwise does nothing; for example, add = true with an existing id leaves
         * the channel untouched. A channel counts as existing when getChannelIdForType returns a
         * non-empty id.
         */
        private fun addOrRemoveChannel(context: Context, channelType: String, add: Boolean) {
            val blockPhoneNotificationsChannelId = NotificationChannelUtils.getChannelIdForType(
                COMLibApp.getContext(), channelType)
            val exists = blockPhoneNotificationsChannelId.isEmpty().not()
            if (add && exists.not()) {
                UiLog.debug(TAG, "addOrRemoveNotificationChannel", "adding channel = $channelType")
                NotificationChannelUtils.registerNotificationChannel(context, channelType)
            } else if (add.not() && exists) {
                UiLog.debug(TAG, "addOrRemoveNotificationChannel",
                    "removing channel with id = $blockPhoneNotificationsChannelId")
                NotificationChannelUtils.deleteNotificationChannel(COMLibApp.getContext(),
                        blockPhoneNotificationsChannelId)
            }
        }
    }

}
