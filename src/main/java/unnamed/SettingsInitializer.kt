/*
 * Builds the descriptors for the settings screen. Each factory creates one item of a given kind
 * (CustomRequest, ToggleSetting, TextSettingAction, ListProperty, ProgressTask, ActionPanel or
 * SscodeSetting) from a string key, then fills in featureToggle, callbacks, enabledCondition and,
 * for lists, items. Most instance factories pass this initializer to their callbacks; the
 * companion factories build their callbacks without it. The companion helpers pickRingtone,
 * refreshFragment, hasBelowTwoCommonAccounts and onMasterSwitchChanged receive the initializer as
 * an argument instead. Several notification factories also register listeners on the
 * AppSettingsManager singleton under other items' keys, so building those items has that side
 * effect on every call.
 */
package unnamed

import android.content.Intent
import android.media.RingtoneManager
import androidx.annotation.IntRange
import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.chats.mute.objects.MuteValue
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.lanretix.android.cmail.themes.ThemesManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.report.ReportGenericData
import com.dortatra.wcl.api.settings.Settings
import com.dortatra.wcl.api.settings.SuppServicesSettingsDefinitions
import java.util.Arrays

/**
 * Has no constructor parameters and holds only the tag, so one instance can build any number of
 * items; each factory call returns a new item with new callback objects.
 */
class SettingsInitializer
{
    // Declared as @JvmField, so Java callers read it as a plain field. The companion's
    // pickRingtone reads it through its initializer argument, and onResetSettingRequest uses it to
    // name its background task.
    @JvmField val tag: String = "SettingsInitializerImpl"

    // Called at the end of onMasterSwitchChanged, so the fragment is told about the change only
    // after ControlManagerImpl has been given the new switch state. onConfirmed is handed to
    // runOnUiThread rather than called directly on the caller's thread.
    fun notifyOnSettingStateChanged(fragment: Fragment)
    {
        // Both checks are needed: the fragment must forward results so it can run work on the UI
        // thread, and it must also be a SettingsChangedCallback. Any other fragment only gets a warning,
        // and nothing is refreshed.
        if(fragment is ResultForwardingFragment && fragment is SettingsChangedCallback)
        {
            (fragment as ResultForwardingFragment).runOnUiThread { (fragment as SettingsChangedCallback).onConfirmed() }
        }
        else
        {
            UiLog.warn(tag, "notifyOnSettingStateChanged", "Invalid fragment!")
        }
    }

    // Creates a new extra map on each call, so two items built from two calls never share that
    // map's contents. BackupOwner receives both the initializer and this map.
    fun dbImportSetting(): ProgressTask
    {
        // Keyed by String here; some other factories key their extra map by Class, so the two
        // kinds of map are not interchangeable.
        val extra: HashMap<String, Any> = HashMap()
        val settingItem: ProgressTask = ProgressTask("setting_db_import")
        settingItem.featureToggle = LayoutMapHelper(2)
        settingItem.callbacks = BackupOwner(this, extra)
        return settingItem
    }

    // Builds a CustomRequest for the SIM card management entry. Its callbacks get the initializer;
    // the item has no enabledCondition.
    fun manageSimCardsSetting(): CustomRequest
    {
        val settingItem: CustomRequest = CustomRequest("setting_manage_sim_cards")
        settingItem.featureToggle = CameraModeHandler(2)
        settingItem.callbacks = SimCardSettingPreference(this)
        return settingItem
    }

    // Builds a CustomRequest whose InAppStoreHandler receives the initializer. The item sets no
    // enabledCondition, so only featureToggle gates it.
    fun inappStoreSetting(): CustomRequest
    {
        val settingItem: CustomRequest = CustomRequest("setting_inapp_store")
        settingItem.featureToggle = ContactLog(4)
        settingItem.callbacks = InAppStoreHandler(this)
        return settingItem
    }

    // The only TextSettingAction built by an instance method. Besides the toggle and callbacks, it
    // sets the two cursor fields to fixed values on every call.
    fun aliasSetting(): TextSettingAction
    {
        val settingItem: TextSettingAction = TextSettingAction("setting_alias")
        settingItem.featureToggle = MiscSettings()
        settingItem.cursorStart = 32
        settingItem.cursorEnd = 8289
        // SettingAliasItem gets the initializer and is the only callback object this item holds.
        settingItem.callbacks = SettingAliasItem(this)
        return settingItem
    }

    // Registers MuteGroupChatListener for "setting_notification_general" before the item exists,
    // so every call to this factory creates and registers a new listener instance.
    fun muteGroupChatSetting(): ListProperty<MuteValue>
    {
        (SettingsManager.getInstance() as AppSettingsManager)
                .setListener("setting_notification_general", MuteGroupChatListener(this))
        val extra: HashMap<Class<*>, Any> = HashMap()
        // The list is mutable because the off value may be appended to it below; the same list
        // object becomes both the item's items and the handler's list.
        val muteValues: ArrayList<MuteValue> = MuteSettingsParser.loadMuteValues()
        val muteValueOff: MuteValue = MuteValue.createOff()
        // Membership is tested with contains, so equality follows MuteValue.equals. For example,
        // loaded values [A, B] become [A, B, off], while [A, off, B] stays as it is and no
        // duplicate off entry is ever added.
        if(!muteValues.contains(muteValueOff))
        {
            // Appended at the end, so when the off value was missing it is always the last choice
            // shown.
            muteValues.add(muteValueOff)
        }
        val settingItem: ListProperty<MuteValue> = ListProperty("setting_notification_mute_group_chat")
        settingItem.featureToggle = StringUtils2(2)
        // The handler receives this same list below, so an index chosen in the list matches an
        // index in the handler's list.
        settingItem.items = muteValues
        // GroupChatMuteSetting gets the initializer, the mute list and a Class-keyed extra map
        // that is new on each call.
        settingItem.callbacks = GroupChatMuteSetting(this, muteValues, extra)
        settingItem.enabledCondition = ChatbotMessageListener()
        return settingItem
    }

    // Builds the "setting_my_qr_code" CustomRequest; SettingsQrClickListener gets the initializer.
    fun myQrCodeSetting(): CustomRequest
    {
        val settingItem: CustomRequest = CustomRequest("setting_my_qr_code")
        settingItem.featureToggle = InstallerFeatureGate(3)
        settingItem.callbacks = SettingsQrClickListener(this)
        return settingItem
    }

    // Has callbacks but no featureToggle or enabledCondition, so nothing in this factory restricts
    // the item.
    fun rcseServiceSetting(): ToggleSetting
    {
        val settingItem: ToggleSetting = ToggleSetting("setting_rcse_service")
        settingItem.callbacks = FeatureEnabledPreference(this)
        return settingItem
    }

    // Like rcseServiceSetting, only callbacks are set; ActivateRcseServiceHandler receives the
    // initializer.
    fun activateRcseServiceSetting(): CustomRequest
    {
        val settingItem: CustomRequest = CustomRequest("setting_activate_rcse_service")
        settingItem.callbacks = ActivateRcseServiceHandler(this)
        return settingItem
    }

    // Only callbacks are set here; OpenExternalAppSettingAction receives the initializer.
    fun openExternalAppSetting(): CustomRequest
    {
        val settingItem: CustomRequest = CustomRequest("setting_open_external_app")
        settingItem.callbacks = OpenExternalAppSettingAction(this)
        return settingItem
    }

    // Takes the choices from the current ThemesManagerImpl's themeStyleIds each time it is called,
    // so a newly built item reflects the themes known at that moment.
    fun themesSetting(): ListProperty<Any>
    {
        val extra: HashMap<String, Any> = HashMap()
        // The cast requires ThemesManager.getInstance() to be a ThemesManagerImpl; otherwise it
        // throws ClassCastException.
        val themes = (ThemesManager.getInstance() as ThemesManagerImpl).themeStyleIds
        val settingItem: ListProperty<Any> = ListProperty("setting_themes")
        settingItem.items = themes
        // The handler gets the same themes object that the item shows, plus a String-keyed extra
        // map that is new on each call.
        settingItem.callbacks = ThemeSelectionHandler(this, themes, extra)
        return settingItem
    }

    // One of the few instance factories whose enabledCondition also receives the initializer, so
    // both the click callbacks and the enabled check can call back into it.
    fun chatbotNotificationRingtoneSetting(): CustomRequest
    {
        val settingItem: CustomRequest = CustomRequest("setting_chatbot_notification_ringtone")
        settingItem.featureToggle = ChatbotRingtoneAvailability(2)
        settingItem.callbacks = ImageShareCallback(this)
        settingItem.enabledCondition = CallbackAdapter8(this)
        return settingItem
    }

    /**
     * Reset of the chatbot notification ringtone setting (its enabledCondition, CallbackAdapter8):
     * as the messages ringtone reset (ChatbotSmsEventListener), from API 26 the default
     * notification sound is stored, below that the saved key is removed; then the custom ringtones
     * of the chatbot conversations are removed in the background (UiActionRunnable kind 21).
     */
    fun onResetSettingRequest()
    {
        // Below API 26 nothing is written for this ringtone; the stored key is only removed.
        if (AppUtils.isAtLeastApi(26)) {
            RingtoneUtils.setChatbotGeneralNotificationRingtone(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        } else {
            // getInstance is called with true here; only removal of this single key happens in
            // this branch.
            PreferencesManager.getInstance(true).remove("chatbots_general_notification")
        }
        // The task name joins the tag and the method name, giving
        // "SettingsInitializerImpl.onResetSettingRequest" with the current tag value.
        val builder = WmcTask.TaskBuilder("$tag.onResetSettingRequest")
        builder.priority = 10
        // The runnable holds the initializer and kind 21; it is queued only after the ringtone
        // value has been stored or removed above.
        builder.runnable = UiActionRunnable(this, 21)
        // After this call returns, the queued work may still be pending, so callers cannot assume
        // the conversation ringtones are already reset.
        SettingAction.submitTask(builder)
    }

    // ChatbotsStoreAvailability is built with no argument; ShareManager receives the initializer.
    fun chatbotsStoreSetting(): CustomRequest
    {
        val settingItem: CustomRequest = CustomRequest("setting_chatbots_store")
        settingItem.featureToggle = ChatbotsStoreAvailability()
        settingItem.callbacks = ShareManager(this)
        return settingItem
    }

    // This item's key "setting_notification_general" is the key that several other factories below
    // register listeners on. Those listeners therefore follow the value this item controls.
    fun notificationGeneralSetting(): ToggleSetting
    {
        val settingItem: ToggleSetting = ToggleSetting("setting_notification_general")
        // AppCapabilityCheck(3) is also the featureToggle of the vibrate item. The play-sound item
        // uses AppCapabilityCheck(2) instead.
        settingItem.featureToggle = AppCapabilityCheck(3)
        settingItem.callbacks = NotificationGeneralSetting(this)
        settingItem.enabledCondition = ChatbotCallback(3)
        return settingItem
    }

    // Registers NotificationPulseLightSetting on "setting_notification_general" each time it is
    // called, before building its own item.
    fun notificationPulseLightSetting(): ToggleSetting
    {
        (SettingsManager.getInstance() as AppSettingsManager)
                .setListener("setting_notification_general", NotificationPulseLightSetting(this))
        val settingItem: ToggleSetting = ToggleSetting("setting_notification_pulse_light")
        settingItem.callbacks = PulseLightSettingItem(this)
        // FileTransferNotificationHandler is built without arguments and is also used as the
        // featureToggle of syncContactsSetting.
        settingItem.enabledCondition = FileTransferNotificationHandler()
        return settingItem
    }

    // Registers a new VibrateListener on the general notification key on every call, then builds
    // the vibrate toggle.
    fun notificationVibrateSetting(): ToggleSetting
    {
        (SettingsManager.getInstance() as AppSettingsManager)
                .setListener("setting_notification_general", VibrateListener(this))
        val settingItem: ToggleSetting = ToggleSetting("setting_notification_vibrate")
        settingItem.featureToggle = AppCapabilityCheck(3)
        settingItem.callbacks = VibrationSettingCallback(this)
        settingItem.enabledCondition = NotificationVibrateEnabled()
        return settingItem
    }

    // Registers MentionNotifyPreference on two keys, the general notification switch and the group
    // chat mute list. A change to either of those settings reaches a listener.
    fun notificationNotifyIfMentionedSetting(): ToggleSetting
    {
        (SettingsManager.getInstance() as AppSettingsManager)
                .setListener("setting_notification_general", MentionNotifyPreference(this))
        (SettingsManager.getInstance() as AppSettingsManager)
                .setListener("setting_notification_mute_group_chat", MentionNotifyPreference(this))
        val settingItem: ToggleSetting = ToggleSetting("setting_notification_notify_if_mentioned")
        settingItem.featureToggle = StringUtils2(2)
        // The callbacks here are built without the initializer, unlike most items built by
        // instance methods.
        settingItem.callbacks = NotifyIfMentionedToggleCallback()
        settingItem.enabledCondition = NotifyIfMentionedExtra(2)
        return settingItem
    }

    // Listens to both the play-sound toggle and the general notification toggle, so this ringtone
    // entry can react when either of those items changes.
    fun notificationRingtoneSetting(): CustomRequest
    {
        (SettingsManager.getInstance() as AppSettingsManager)
                .setListener("setting_notification_play_sound", RingtoneSettingPreference(this))
        (SettingsManager.getInstance() as AppSettingsManager)
                .setListener("setting_notification_general", RingtoneSettingPreference(this))
        val settingItem: CustomRequest = CustomRequest("setting_notification_ringtone")
        settingItem.featureToggle = FeatureGate(3)
        settingItem.callbacks = RingtoneHandler(this)
        // ChatbotSmsEventListener receives the initializer. The reset of the chatbot ringtone
        // follows the same pattern as this reset.
        settingItem.enabledCondition = ChatbotSmsEventListener(this)
        return settingItem
    }

    // Builds the calls ringtone entry; UriTitleProvider gets the initializer, and
    // PreferenceResetTask(2) is the enabledCondition.
    fun notificationRingtoneCallsSetting(): CustomRequest
    {
        val settingItem: CustomRequest = CustomRequest("setting_notification_ringtone_calls")
        settingItem.featureToggle = CameraModeHandler(2)
        settingItem.callbacks = UriTitleProvider(this)
        settingItem.enabledCondition = PreferenceResetTask(2)
        return settingItem
    }

    // Registers PlaySoundAction on the general notification key. The ringtone factory in turn
    // listens to this item's key "setting_notification_play_sound".
    fun notificationPlaySoundSetting(): ToggleSetting
    {
        (SettingsManager.getInstance() as AppSettingsManager)
                .setListener("setting_notification_general", PlaySoundAction(this))
        val settingItem: ToggleSetting = ToggleSetting("setting_notification_play_sound")
        settingItem.featureToggle = AppCapabilityCheck(2)
        settingItem.callbacks = NotificationSoundChangeHandler(this)
        settingItem.enabledCondition = HashUtils2()
        return settingItem
    }

    // Registers ChatPlaySoundSetting on the general notification key on every call.
    fun notificationInChatPlaySoundSetting(): ToggleSetting
    {
        (SettingsManager.getInstance() as AppSettingsManager)
                .setListener("setting_notification_general", ChatPlaySoundSetting(this))
        val settingItem: ToggleSetting = ToggleSetting("setting_notification_in_chat_play_sound")
        settingItem.featureToggle = CallFeatureGate(2)
        // InChatSoundHandler is built without the initializer, although the listener registered
        // above does receive it.
        settingItem.callbacks = InChatSoundHandler()
        settingItem.enabledCondition = ChatbotMessageListener2()
        return settingItem
    }

    // Each factory here is @JvmStatic, so Java code can call it as a static method of
    // SettingsInitializer rather than through Companion.
    companion object
    {
        // Has only callbacks, no featureToggle. The key "premium_services" has no "setting_"
        // prefix, so code looking items up by key must use it exactly as written.
        @JvmStatic
        fun premiumServicesSetting(): CustomRequest
        {
            val settingItem: CustomRequest = CustomRequest("premium_services")
            settingItem.callbacks = PremiumServicesOpener()
            return settingItem
        }

        @JvmStatic
        fun scanAddressBookSetting(): ProgressTask
        {
            // The extra map here is keyed by Class and is new on each call; AddressBookScanner is
            // the only holder of it.
            val extra: HashMap<Class<*>, Any> = HashMap()
            val settingItem: ProgressTask = ProgressTask("setting_scan_address_book")
            settingItem.featureToggle = CameraModeHandler(4)
            settingItem.callbacks = AddressBookScanner(extra)
            return settingItem
        }

        @JvmStatic
        fun syncContactsSetting(): ProgressTask
        {
            // The String-keyed map is new on each call and goes only to ContactManagerCallbacks.
            val extra: HashMap<String, Any> = HashMap()
            val settingItem: ProgressTask = ProgressTask("setting_sync_contacts")
            settingItem.featureToggle = FileTransferNotificationHandler()
            settingItem.callbacks = ContactManagerCallbacks(extra)
            return settingItem
        }

        @JvmStatic
        fun sendFeedbackSetting(): CustomRequest
        {
            // The key keeps the "setting_app_rating_" prefix even though the callback is
            // SendFeedbackEmailAction.
            val settingItem: CustomRequest = CustomRequest("setting_app_rating_send_feedback")
            settingItem.featureToggle = ConditionalCheck(1)
            settingItem.callbacks = SendFeedbackEmailAction()
            return settingItem
        }

        @JvmStatic
        fun aboutSetting(): CustomRequest
        {
            // The key is "about" without the "setting_" prefix; the item has callbacks only.
            val settingItem: CustomRequest = CustomRequest("about")
            settingItem.callbacks = AboutSettingsItemHandler()
            return settingItem
        }

        // One of four items gated by a new PrivacyFeatureChecks(3); the others are the passcode,
        // change-passcode and blocked-numbers entries.
        @JvmStatic
        fun blockUnknownSenderSetting(): ToggleSetting
        {
            val settingItem: ToggleSetting = ToggleSetting("setting_block_unknown_sender")
            settingItem.featureToggle = PrivacyFeatureChecks(3)
            settingItem.callbacks = BlockUnknownSendersSetting()
            settingItem.enabledCondition = BlockUnknownCallback()
            return settingItem
        }

        @JvmStatic
        fun inviteFriendsSetting(): CustomRequest
        {
            // Only callbacks are set, so this item carries no featureToggle or enabledCondition.
            val settingItem: CustomRequest = CustomRequest("setting_invite_friends")
            settingItem.callbacks = InviteFriendsHandler()
            return settingItem
        }

        // ErrorLogger is used as the featureToggle with no argument.
        @JvmStatic
        fun appGuideSetting(): CustomRequest
        {
            val settingItem: CustomRequest = CustomRequest("setting_app_guide")
            settingItem.featureToggle = ErrorLogger()
            settingItem.callbacks = RestartAppGuideHandler()
            return settingItem
        }

        @JvmStatic
        fun appUpdateSetting(): CustomRequest
        {
            // NameBuilder(2) gates this item, while NameBuilder(1) gates showLastActiveSetting.
            val settingItem: CustomRequest = CustomRequest("setting_app_update")
            settingItem.featureToggle = NameBuilder(2)
            settingItem.callbacks = AppUpgradeController()
            return settingItem
        }

        @JvmStatic
        fun viewContactsAsSetting(): ListProperty<ViewContactsAs>
        {
            // Lists every ViewContactsAs constant in declaration order; adding a constant to the
            // enum adds a choice here with no change to this code.
            val options: List<ViewContactsAs> = Arrays.asList(*ViewContactsAs.values())
            val settingItem: ListProperty<ViewContactsAs> = ListProperty("setting_view_contacts_as")
            settingItem.items = options
            // The handler gets the same list, so an index into the shown list maps straight to a
            // ViewContactsAs value.
            settingItem.callbacks = ViewContactsHandler(options)
            return settingItem
        }

        // Each of the four video forwarding conditions (busy, no answer, not reachable, not
        // registered) has a status toggle built like this one and a target text item below it. All
        // eight use CameraModeHandler(2).
        @JvmStatic
        fun videoBusyForwardingSetting(): ToggleSetting
        {
            val settingItem: ToggleSetting = ToggleSetting("settings_call_forwarding_video_status_busy")
            settingItem.featureToggle = CameraModeHandler(2)
            // Arguments go status key first, then target key, then the forwarding type and the
            // media type. The matching target item below passes the two keys in the reverse order.
            settingItem.callbacks = ToggleSetting.ForwardToggleAction(
                    AppSettingKey.callForwardingVideoStatusBusy,
                    AppSettingKey.callForwardingVideoTargetBusy,
                    Settings.SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_BUSY,
                    SuppServicesSettingsDefinitions.ForwardingMediaType.FW_MEDIA_TYPE_VIDEO)
            return settingItem
        }

        @JvmStatic
        fun videoBusyForwardingTargetSetting(): TextSettingAction
        {
            // The target entry for busy forwarding; its callbacks pair the target key with the
            // busy status key that the toggle above writes.
            val settingItem: TextSettingAction = TextSettingAction("settings_call_forwarding_video_target_busy")
            // Each of the four forwarding target items sets secure to true.
            settingItem.secure = true
            // Reads the resource through COMLibApp's context, so the library's context must be
            // available before this item is built. The string is stored in the item's username
            // field.
            settingItem.username = COMLibApp.getContext()
                    .getString(R.string.calls_supp_services_target_dialog_message)
            settingItem.featureToggle = CameraModeHandler(2)
            // Target key first, status key second; swapping them would make the action treat the
            // status value as the number being edited.
            settingItem.callbacks = TextSettingAction.AsyncTextSettingForwardAction(
                    AppSettingKey.callForwardingVideoTargetBusy,
                    AppSettingKey.callForwardingVideoStatusBusy)
            return settingItem
        }

        @JvmStatic
        fun videoNoAnswerForwardingSetting(): ToggleSetting
        {
            // Same as the busy toggle except for its two keys and the NO_ANSWER forwarding type.
            val settingItem: ToggleSetting = ToggleSetting("settings_call_forwarding_video_status_no_answer")
            settingItem.featureToggle = CameraModeHandler(2)
            settingItem.callbacks = ToggleSetting.ForwardToggleAction(
                    AppSettingKey.callForwardingVideoStatusNoAnswer,
                    AppSettingKey.callForwardingVideoTargetNoAnswer,
                    Settings.SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_NO_ANSWER,
                    SuppServicesSettingsDefinitions.ForwardingMediaType.FW_MEDIA_TYPE_VIDEO)
            return settingItem
        }

        @JvmStatic
        fun videoNoAnswerTargetSetting(): TextSettingAction
        {
            // Same as the busy target except for the no-answer key pair.
            val settingItem: TextSettingAction = TextSettingAction("settings_call_forwarding_video_target_no_answer")
            settingItem.secure = true
            settingItem.username = COMLibApp.getContext()
                    .getString(R.string.calls_supp_services_target_dialog_message)
            settingItem.featureToggle = CameraModeHandler(2)
            settingItem.callbacks = TextSettingAction.AsyncTextSettingForwardAction(
                    AppSettingKey.callForwardingVideoTargetNoAnswer,
                    AppSettingKey.callForwardingVideoStatusNoAnswer)
            return settingItem
        }

        @JvmStatic
        fun videoNotReachableForwardingSetting(): ToggleSetting
        {
            // Differs from the other status toggles only in its keys and the NOT_REACHABLE type;
            // the media type is still video.
            val settingItem: ToggleSetting = ToggleSetting("settings_call_forwarding_video_status_not_reachable")
            settingItem.featureToggle = CameraModeHandler(2)
            settingItem.callbacks = ToggleSetting.ForwardToggleAction(
                    AppSettingKey.callForwardingVideoStatusNotReachable,
                    AppSettingKey.callForwardingVideoTargetNotReachable,
                    Settings.SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_NOT_REACHABLE,
                    SuppServicesSettingsDefinitions.ForwardingMediaType.FW_MEDIA_TYPE_VIDEO)
            return settingItem
        }

        @JvmStatic
        fun videoNotReachableTargetSetting(): TextSettingAction
        {
            // Pairs the not-reachable target key with its status key, in target-then-status order.
            val settingItem: TextSettingAction = TextSettingAction("settings_call_forwarding_video_target_not_reachable")
            settingItem.secure = true
            settingItem.username = COMLibApp.getContext()
                    .getString(R.string.calls_supp_services_target_dialog_message)
            settingItem.featureToggle = CameraModeHandler(2)
            settingItem.callbacks = TextSettingAction.AsyncTextSettingForwardAction(
                    AppSettingKey.callForwardingVideoTargetNotReachable,
                    AppSettingKey.callForwardingVideoStatusNotReachable)
            return settingItem
        }

        @JvmStatic
        fun videoNotRegisteredForwardingSetting(): ToggleSetting
        {
            // Uses the NOT_REGISTERED forwarding type with the not-registered status and target
            // keys.
            val settingItem: ToggleSetting = ToggleSetting("settings_call_forwarding_video_status_not_registered")
            settingItem.featureToggle = CameraModeHandler(2)
            settingItem.callbacks = ToggleSetting.ForwardToggleAction(
                    AppSettingKey.callForwardingVideoStatusNotRegistered,
                    AppSettingKey.callForwardingVideoTargetNotRegistered,
                    Settings.SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_NOT_REGISTERED,
                    SuppServicesSettingsDefinitions.ForwardingMediaType.FW_MEDIA_TYPE_VIDEO)
            return settingItem
        }

        @JvmStatic
        fun videoNotRegisteredTargetSetting(): TextSettingAction
        {
            // Last of the four target items; it takes the same resource string and secure flag as
            // the others.
            val settingItem: TextSettingAction = TextSettingAction("settings_call_forwarding_video_target_not_registered")
            settingItem.secure = true
            settingItem.username = COMLibApp.getContext()
                    .getString(R.string.calls_supp_services_target_dialog_message)
            settingItem.featureToggle = CameraModeHandler(2)
            settingItem.callbacks = TextSettingAction.AsyncTextSettingForwardAction(
                    AppSettingKey.callForwardingVideoTargetNotRegistered,
                    AppSettingKey.callForwardingVideoStatusNotRegistered)
            return settingItem
        }

        // None of the SscodeSetting factories in this class sets callbacks; each gets only a key
        // and a featureToggle.
        @JvmStatic
        fun callForwardingUnconditionalRegisterSscode(): SscodeSetting
        {
            val settingItem: SscodeSetting = SscodeSetting("call_forwarding_sscode_unconditional_register")
            settingItem.featureToggle = BackupDryRunListener(2)
            return settingItem
        }

        @JvmStatic
        fun callForwardingUnconditionalDeregisterSscode(): SscodeSetting
        {
            val settingItem: SscodeSetting = SscodeSetting("call_forwarding_sscode_unconditional_deregister")
            // ModeCheck(0) gates both the unconditional deregister and check-status codes, while
            // the register code uses BackupDryRunListener(2).
            settingItem.featureToggle = ModeCheck(0)
            return settingItem
        }

        @JvmStatic
        fun callForwardingUnconditionalCheckStatusSscode(): SscodeSetting
        {
            val settingItem: SscodeSetting = SscodeSetting("call_forwarding_sscode_unconditional_check_status")
            settingItem.featureToggle = ModeCheck(0)
            return settingItem
        }

        @JvmStatic
        fun callForwardingBusyRegisterSscode(): SscodeSetting
        {
            // The busy register code is gated by ChatbotMessageListener. The other two busy codes
            // and the three no-reply codes are gated by ConditionalServiceCheck(3).
            val settingItem: SscodeSetting = SscodeSetting("call_forwarding_sscode_busy_register")
            settingItem.featureToggle = ChatbotMessageListener()
            return settingItem
        }

        @JvmStatic
        fun callForwardingBusyDeregisterSscode(): SscodeSetting
        {
            val settingItem: SscodeSetting = SscodeSetting("call_forwarding_sscode_busy_deregister")
            settingItem.featureToggle = ConditionalServiceCheck(3)
            return settingItem
        }

        @JvmStatic
        fun callForwardingBusyCheckStatusSscode(): SscodeSetting
        {
            val settingItem: SscodeSetting = SscodeSetting("call_forwarding_sscode_busy_check_status")
            settingItem.featureToggle = ConditionalServiceCheck(3)
            return settingItem
        }

        @JvmStatic
        fun callForwardingNoReplyRegisterSscode(): SscodeSetting
        {
            val settingItem: SscodeSetting = SscodeSetting("call_forwarding_sscode_no_reply_register")
            settingItem.featureToggle = ConditionalServiceCheck(3)
            return settingItem
        }

        @JvmStatic
        fun callForwardingNoReplyDeregisterSscode(): SscodeSetting
        {
            val settingItem: SscodeSetting = SscodeSetting("call_forwarding_sscode_no_reply_deregister")
            settingItem.featureToggle = ConditionalServiceCheck(3)
            return settingItem
        }

        @JvmStatic
        fun callForwardingNoReplyCheckStatusSscode(): SscodeSetting
        {
            val settingItem: SscodeSetting = SscodeSetting("call_forwarding_sscode_no_reply_check_status")
            settingItem.featureToggle = ConditionalServiceCheck(3)
            return settingItem
        }

        @JvmStatic
        fun callForwardingNotReachableRegisterSscode(): SscodeSetting
        {
            // Each of the three not-reachable codes has a different featureToggle:
            // ChatbotFeatureController(3), ConditionalServiceCheck(3) and
            // ContactChangedHandler2(3).
            val settingItem: SscodeSetting = SscodeSetting("call_forwarding_sscode_not_reachable_register")
            settingItem.featureToggle = ChatbotFeatureController(3)
            return settingItem
        }

        @JvmStatic
        fun callForwardingNotReachableDeregisterSscode(): SscodeSetting
        {
            val settingItem: SscodeSetting = SscodeSetting("call_forwarding_sscode_not_reachable_deregister")
            settingItem.featureToggle = ConditionalServiceCheck(3)
            return settingItem
        }

        @JvmStatic
        fun callForwardingNotReachableCheckStatusSscode(): SscodeSetting
        {
            val settingItem: SscodeSetting = SscodeSetting("call_forwarding_sscode_not_reachable_check_status")
            settingItem.featureToggle = ContactChangedHandler2(3)
            return settingItem
        }

        @JvmStatic
        fun sendReportSetting(): CustomRequest
        {
            // Only callbacks are set; SendReportHandler is built with no arguments.
            val settingItem: CustomRequest = CustomRequest("setting_send_report")
            settingItem.callbacks = SendReportHandler()
            return settingItem
        }

        @JvmStatic
        fun callBarringOutgoingInternationalActivateSscode(): SscodeSetting
        {
            // HistoryFragmentHelper(0) gates three barring codes: outgoing international activate
            // and deactivate, and outgoing deactivate.
            val settingItem: SscodeSetting = SscodeSetting("call_barring_sscode_outgoing_international_calls_activate")
            settingItem.featureToggle = HistoryFragmentHelper(0)
            return settingItem
        }

        @JvmStatic
        fun callBarringOutgoingInternationalDeactivateSscode(): SscodeSetting
        {
            val settingItem: SscodeSetting = SscodeSetting("call_barring_sscode_outgoing_international_calls_deactivate")
            settingItem.featureToggle = HistoryFragmentHelper(0)
            return settingItem
        }

        @JvmStatic
        fun callBarringOutgoingInternationalCheckStatusSscode(): SscodeSetting
        {
            val settingItem: SscodeSetting = SscodeSetting("call_barring_sscode_outgoing_international_calls_check_status")
            settingItem.featureToggle = BackupDryRunListener(3)
            return settingItem
        }

        @JvmStatic
        fun callBarringOutgoingActivateSscode(): SscodeSetting
        {
            val settingItem: SscodeSetting = SscodeSetting("call_barring_sscode_outgoing_calls_activate")
            settingItem.featureToggle = RestoreCallbackHandler()
            return settingItem
        }

        @JvmStatic
        fun callBarringOutgoingDeactivateSscode(): SscodeSetting
        {
            val settingItem: SscodeSetting = SscodeSetting("call_barring_sscode_outgoing_calls_deactivate")
            settingItem.featureToggle = HistoryFragmentHelper(0)
            return settingItem
        }

        @JvmStatic
        fun callBarringOutgoingCheckStatusSscode(): SscodeSetting
        {
            val settingItem: SscodeSetting = SscodeSetting("call_barring_sscode_outgoing_calls_check_status")
            settingItem.featureToggle = TipSettingSyncListener(2)
            return settingItem
        }

        @JvmStatic
        fun callBarringIncomingActivateSscode(): SscodeSetting
        {
            // Each incoming barring code uses a different featureToggle, so they can be available
            // independently of one another.
            val settingItem: SscodeSetting = SscodeSetting("call_barring_sscode_incoming_calls_activate")
            settingItem.featureToggle = FileTransferIncomingListener(3)
            return settingItem
        }

        @JvmStatic
        fun callBarringIncomingDeactivateSscode(): SscodeSetting
        {
            val settingItem: SscodeSetting = SscodeSetting("call_barring_sscode_incoming_calls_deactivate")
            settingItem.featureToggle = HashUtils2()
            return settingItem
        }

        @JvmStatic
        fun callBarringIncomingCheckStatusSscode(): SscodeSetting
        {
            val settingItem: SscodeSetting = SscodeSetting("call_barring_sscode_incoming_calls_check_status")
            settingItem.featureToggle = ChatbotFeatureController(2)
            return settingItem
        }

        @JvmStatic
        fun showCallerIdHideSscode(): SscodeSetting
        {
            // The three caller ID codes, hide, show number and network default, each have their
            // own featureToggle.
            val settingItem: SscodeSetting = SscodeSetting("show_my_caller_id_sscode_hide")
            settingItem.featureToggle = ServiceCallbackAdapter(6)
            return settingItem
        }

        @JvmStatic
        fun showCallerIdShowNumberSscode(): SscodeSetting
        {
            val settingItem: SscodeSetting = SscodeSetting("show_my_caller_id_sscode_show_number")
            settingItem.featureToggle = FeatureCheck(2)
            return settingItem
        }

        @JvmStatic
        fun showCallerIdNetworkDefaultSscode(): SscodeSetting
        {
            val settingItem: SscodeSetting = SscodeSetting("show_my_caller_id_sscode_network_default")
            settingItem.featureToggle = FeatureGate(2)
            return settingItem
        }

        // ActionPanel items here get a String-keyed extra map that is new on each call and passed
        // only to their callbacks.
        @JvmStatic
        fun myProfileSetting(): ActionPanel
        {
            val extra: HashMap<String, Any> = HashMap()
            val settingItem: ActionPanel = ActionPanel("setting_my_profile")
            settingItem.featureToggle = AppStartupTasks()
            settingItem.callbacks = PresenceListenerAdapter(extra)
            return settingItem
        }

        @JvmStatic
        fun myNumberSetting(): CustomRequest
        {
            // The only factory here that sets titleRes, so its title comes from a resource rather
            // than from whatever the item derives from its key.
            val settingItem: CustomRequest = CustomRequest("setting_my_number")
            val handler: SettingsMap = SettingsMap()
            // The handler's extra map is set after the handler is created, and before the item is
            // returned.
            handler.extra = HashMap()
            settingItem.callbacks = handler
            settingItem.titleRes = R.string.setting_my_number_title
            return settingItem
        }

        @JvmStatic
        fun contactsSourceSetting(): ToggleSetting
        {
            // TagLogger also gates outOfReachSetting and serves as the enabledCondition of the
            // share-identity-when-searching item.
            val settingItem: ToggleSetting = ToggleSetting("setting_contacts_source")
            settingItem.featureToggle = TagLogger()
            settingItem.callbacks = NabToggleItem()
            return settingItem
        }

        @JvmStatic
        fun manageLinesSetting(): CustomRequest
        {
            // ManageLinesHandler gets a String-keyed map that is new on each call; the key
            // "manage_lines" has no "setting_" prefix.
            val extra: HashMap<String, Any> = HashMap()
            val settingItem: CustomRequest = CustomRequest("manage_lines")
            settingItem.featureToggle = CameraModeHandler(2)
            settingItem.callbacks = ManageLinesHandler(extra)
            return settingItem
        }

        @JvmStatic
        fun webAccessSetting(): CustomRequest
        {
            // The key "webaccess" has no "setting_" prefix.
            val settingItem: CustomRequest = CustomRequest("webaccess")
            settingItem.featureToggle = WebAccessAvailability(3)
            settingItem.callbacks = WebAccessHandler()
            return settingItem
        }

        @JvmStatic
        fun rcseServiceRoamingSetting(): ToggleSetting
        {
            // Has callbacks only; RoamingSettingItem is built with no arguments.
            val settingItem: ToggleSetting = ToggleSetting("setting_rcse_service_while_roaming")
            settingItem.callbacks = RoamingSettingItem()
            return settingItem
        }

        @JvmStatic
        fun vowifiServiceSwitchSetting(): ToggleSetting
        {
            // ChatbotMessageListener2 is the featureToggle here and the enabledCondition of the
            // in-chat play sound item.
            val settingItem: ToggleSetting = ToggleSetting("setting_vowifi_service_switch")
            settingItem.featureToggle = ChatbotMessageListener2()
            settingItem.callbacks = VowifiServiceSwitchHandler()
            return settingItem
        }

        @JvmStatic
        fun vowifiSetting(): CustomRequest
        {
            val settingItem: CustomRequest = CustomRequest("setting_vowifi")
            // BooleanSwitchTask(0) gates the VoWiFi entry, and VoWifiSettingsEntry handles it.
            settingItem.featureToggle = BooleanSwitchTask(0)
            settingItem.callbacks = VoWifiSettingsEntry()
            return settingItem
        }

        @JvmStatic
        fun connectedToVowifiSetting(): ToggleSetting
        {
            // Uses CameraModeHandler(3), not the (2) that most items here use.
            val settingItem: ToggleSetting = ToggleSetting("setting_connected_to_vowifi")
            settingItem.featureToggle = CameraModeHandler(3)
            settingItem.callbacks = WifiCallingSettingItem()
            return settingItem
        }

        // @IntRange is only a lint hint and does not check the value at runtime, so the when below
        // is the real guard for the slot.
        @JvmStatic
        fun simCardSetting(@IntRange(from = 0, to = 1) simCardSlot: Int): CustomRequest
        {
            val settingKey: AppSettingKey<*>
            // Slot 0 maps to simCard1 and slot 1 to simCard2; any other value, such as 2 or -1,
            // throws IllegalStateException and no item is built.
            when(simCardSlot)
            {
                (0) ->
                {
                    settingKey = AppSettingKey.simCard1
                }
                (1) ->
                {
                    settingKey = AppSettingKey.simCard2
                }
                else ->
                {
                    throw IllegalStateException("simCardSlot must be between 0 and 1")
                }
            }
            // One SimSlotSelector serves as both featureToggle and callbacks, so the availability
            // check and the click handling share the same object and slot number.
            val feature: SimSlotSelector = SimSlotSelector(simCardSlot)
            // The item's key is taken from the chosen AppSettingKey, not from a literal string as
            // in the other factories.
            val settingItem: CustomRequest = CustomRequest(settingKey.key)
            settingItem.featureToggle = feature
            settingItem.callbacks = feature
            return settingItem
        }

        // The result is min(import, export) < min(2, export), where import counts the selected
        // enabled setting keys and export counts the selected quick shares. For example, import 1
        // and export 2 give 1 < 2, so true; import 2 and export 2 give 2 < 2, so false; import 3
        // and export 1 give 1 < 1, so false; and export 0 always gives 0 < 0, so false.
        @JvmStatic
        fun hasBelowTwoCommonAccounts(initializer: SettingsInitializer): Boolean
        {
            val importCount: Int = FileTransferHelper.getSelected(CommonUtils.getEnabledSettingKeys()).size
            val exportCount: Int = FileTransferHelper.getSelected(FileTransferHelper.allQuickShares).size
            // Caps the import count at the export count: 5 and 3 give 3.
            val validImportCount: Int = if(importCount > exportCount) exportCount else importCount
            // The threshold is the export count when that is below 2, otherwise 2; so with a
            // single export the check is only true when no imports are selected.
            return validImportCount < if(2 > exportCount) exportCount else 2
        }

        @JvmStatic
        fun allowCsCallHeadSetting(): ToggleSetting
        {
            // HashUtils(3) is the enabledCondition here, while the unrelated HashUtils2 is used
            // elsewhere.
            val settingItem: ToggleSetting = ToggleSetting("setting_allow_cs_call_head")
            settingItem.featureToggle = CameraModeHandler(2)
            settingItem.callbacks = CsCallHeadHandler()
            settingItem.enabledCondition = HashUtils(3)
            return settingItem
        }

        @JvmStatic
        fun passcodeProtectionSetting(): CustomRequest
        {
            // AnalyticsReporter is set as the enabledCondition, alongside the privacy
            // featureToggle.
            val settingItem: CustomRequest = CustomRequest("setting_passcode_protection")
            settingItem.featureToggle = PrivacyFeatureChecks(3)
            settingItem.callbacks = PasscodeToggleAction()
            settingItem.enabledCondition = AnalyticsReporter()
            return settingItem
        }

        @JvmStatic
        fun changePasscodeSetting(): CustomRequest
        {
            val settingItem: CustomRequest = CustomRequest("setting_change_passcode")
            settingItem.featureToggle = PrivacyFeatureChecks(3)
            settingItem.callbacks = ChangePasscodeHandler()
            return settingItem
        }

        @JvmStatic
        fun manageBlockedNumbersSetting(): CustomRequest
        {
            val settingItem: CustomRequest = CustomRequest("setting_manage_blocked_numbers")
            settingItem.featureToggle = PrivacyFeatureChecks(3)
            settingItem.callbacks = ManageBlockedNumbersHandler()
            return settingItem
        }

        @JvmStatic
        fun deviceManagementSetting(): CustomRequest
        {
            // The key "device_management" has no "setting_" prefix.
            val settingItem: CustomRequest = CustomRequest("device_management")
            settingItem.featureToggle = CameraModeHandler(2)
            settingItem.callbacks = OpenDeviceManagementAction()
            return settingItem
        }

        @JvmStatic
        fun deleteAccountSetting(): CustomRequest
        {
            val settingItem: CustomRequest = CustomRequest("setting_delete_account")
            // ConsoleLogger(1) gates this item, while ConsoleLogger(2) is the enabledCondition of
            // the share-device-info item.
            settingItem.featureToggle = ConsoleLogger(1)
            settingItem.callbacks = AdministeredGroupChatLoader()
            return settingItem
        }

        @JvmStatic
        fun faqsSetting(): CustomRequest
        {
            // Has only callbacks; FaqMenuAction is built with no arguments.
            val settingItem: CustomRequest = CustomRequest("setting_faqs")
            settingItem.callbacks = FaqMenuAction()
            return settingItem
        }

        // Type 0 picks the messages notification sound (request code 68), type 1 the calls
        // ringtone (69), and type 2 the chatbot notification sound (83). The picker's result comes
        // back to the fragment under that request code, so the code tells which ringtone it
        // belongs to. Any other type logs an error and launches nothing.
        @JvmStatic
        fun pickRingtone(initializer: SettingsInitializer, fragment: ResultForwardingFragment, ringtoneType: Int)
        {
            // Reads the tag from the initializer, because this static function has no instance of
            // its own.
            val tag: String = initializer.tag
            val intent: Intent
            val requestCode: Int
            when(ringtoneType)
            {
                0 ->
                {
                    TypingNotificationHelper.getSharedInstance()
                    // The current messages ringtone is passed in together with the notification
                    // ringtone type.
                    intent = IntentCreator.createRingtonePickerIntent(
                            RingtoneUtils.getMessagesNotificationRingtone(COMLibApp.getContext()), RingtoneManager.TYPE_NOTIFICATION)
                    requestCode = 68
                }
                1 ->
                {
                    TypingNotificationHelper.getSharedInstance()
                    // The only branch that uses TYPE_RINGTONE; it passes the current calls
                    // ringtone.
                    intent = IntentCreator.createRingtonePickerIntent(
                            RingtoneUtils.getGeneralCallsRingtone(COMLibApp.getContext()), RingtoneManager.TYPE_RINGTONE)
                    requestCode = 69
                }
                2 ->
                {
                    TypingNotificationHelper.getSharedInstance()
                    // Passes the current chatbot notification ringtone and the notification type.
                    intent = IntentCreator.createRingtonePickerIntent(
                            RingtoneUtils.getChatbotsNotificationRingtone(COMLibApp.getContext()), RingtoneManager.TYPE_NOTIFICATION)
                    requestCode = 83
                }
                else ->
                {
                    UiLog.error(tag, "pickRingtoneFile", "Invalid ringtone type")
                    // Returns before the launch step, so no snackbar is shown for an unknown type;
                    // only the error log is written.
                    return
                }
            }
            // A false result means the activity could not be started. The user then gets a
            // snackbar, and the intent is written to the warning log.
            if(!AppUtils.startActivityForResultSafely(fragment, intent, requestCode))
            {
                UiLog.warn(tag, "pickRingtoneFile", "No application to handle intent. " + intent)
                // The snackbar uses fragment.activity, so it relies on the fragment still being
                // attached when no picker app is found.
                AppUtils.showSnackbar(R.string.action_cant_be_started, 0, fragment.activity)
            }
        }

        @JvmStatic
        fun outOfReachSetting(): ActionPanel
        {
            // The key has a "setting_nab_" prefix; ContactAvailabilityCheck handles the item.
            val settingItem: ActionPanel = ActionPanel("setting_nab_out_of_reach")
            settingItem.featureToggle = TagLogger()
            settingItem.callbacks = ContactAvailabilityCheck()
            return settingItem
        }

        @JvmStatic
        fun loginSetting(): CustomRequest
        {
            // DebugLogger gates the login item and is also the enabledCondition of the
            // share-identity item.
            val settingItem: CustomRequest = CustomRequest("setting_login")
            settingItem.featureToggle = DebugLogger()
            settingItem.callbacks = LoginHandler()
            return settingItem
        }

        @JvmStatic
        fun serviceStatusSetting(): ActionPanel
        {
            // Has no featureToggle, so this factory does not restrict it; ServiceStatusHandler
            // gets a String-keyed map that is new on each call.
            val extra: HashMap<String, Any> = HashMap()
            val settingItem: ActionPanel = ActionPanel("setting_service_status")
            settingItem.callbacks = ServiceStatusHandler(extra)
            return settingItem
        }

        @JvmStatic
        fun refreshFragment(initializer: SettingsInitializer, fragment: Fragment)
        {
            // Only a SettingsListFragment gets its toolbar subtitle updated. Any other fragment is
            // ignored, without a log.
            val settingsFragment: SettingsListFragment? = fragment as? SettingsListFragment
            settingsFragment?.updateToolbarSubtitle()
        }

        @JvmStatic
        fun knownNetworksVowifiSetting(): CustomRequest
        {
            // ConditionalCheck(0) gates both the known-networks entry and the ask-enable toggle
            // below, while sendFeedbackSetting uses ConditionalCheck(1).
            val settingItem: CustomRequest = CustomRequest("setting_known_networks_vowifi")
            settingItem.featureToggle = ConditionalCheck(0)
            settingItem.callbacks = VoWifiSettingsItem()
            return settingItem
        }

        @JvmStatic
        fun askEnableVowifiSetting(): ToggleSetting
        {
            // Shares ConditionalCheck(0) with the known-networks item, though each call creates
            // its own instance.
            val settingItem: ToggleSetting = ToggleSetting("setting_ask_enable_vowifi")
            settingItem.featureToggle = ConditionalCheck(0)
            settingItem.callbacks = VowifiNotificationSettingOption()
            return settingItem
        }

        @JvmStatic
        fun vowifiHdCallsEvent(): ToggleSetting
        {
            // This item and the roaming one below are built the same way and differ only in their
            // key. Each gets its own VowifiHdCallsSetting instance, created without any key
            // argument.
            val settingItem: ToggleSetting = ToggleSetting("setting_hd_calls_vowifi")
            settingItem.featureToggle = ContactChangedHandler2(4)
            settingItem.callbacks = VowifiHdCallsSetting()
            return settingItem
        }

        @JvmStatic
        fun vowifiHdCallsRoamingEvent(): ToggleSetting
        {
            // Only the key differs from vowifiHdCallsEvent; the featureToggle and the callback
            // class are the same.
            val settingItem: ToggleSetting = ToggleSetting("setting_hd_calls_roaming_vowifi")
            settingItem.featureToggle = ContactChangedHandler2(4)
            settingItem.callbacks = VowifiHdCallsSetting()
            return settingItem
        }

        @JvmStatic
        fun defaultBackgroundSetting(): CustomRequest
        {
            val settingItem: CustomRequest = CustomRequest("setting_default_background")
            // BackgroundSelectSheet is the callback, gated by MessageFormatter2(3).
            settingItem.featureToggle = MessageFormatter2(3)
            settingItem.callbacks = BackgroundSelectSheet()
            return settingItem
        }

        @JvmStatic
        fun spamFolderSetting(): CustomRequest
        {
            val settingItem: CustomRequest = CustomRequest("setting_spam_folder")
            // IoErrorLogger(3) gates the spam folder entry.
            settingItem.featureToggle = IoErrorLogger(3)
            settingItem.callbacks = OpenSpamFolderAction()
            return settingItem
        }

        @JvmStatic
        fun autoDeleteBlockContactsSetting(): ToggleSetting
        {
            val settingItem: ToggleSetting = ToggleSetting("setting_auto_delete_from_block_contacts")
            // AutoDeleteCallback(1) is the enabledCondition here, while resetChatbotsSetting uses
            // AutoDeleteCallback(0) as its featureToggle.
            settingItem.featureToggle = ReportExtra(2)
            settingItem.callbacks = AutoDeleteBlockContactsSetting()
            settingItem.enabledCondition = AutoDeleteCallback(1)
            return settingItem
        }

        @JvmStatic
        fun sortContactsSetting(): ListProperty<SortMode>
        {
            // Takes every SortMode constant in declaration order; the handler gets the same list,
            // so indexes match between the shown choices and the handler.
            val sortValues: List<SortMode> = Arrays.asList(*SortMode.values())
            val settingItem: ListProperty<SortMode> = ListProperty("setting_sort_contacts")
            settingItem.items = sortValues
            settingItem.callbacks = ContactsSortPreference(sortValues)
            return settingItem
        }

        @JvmStatic
        fun chatbotsSearchLanguagesSetting(): CustomRequest
        {
            // ChatbotFeatureController(4) decides whether the item is enabled, separately from the
            // TipSettingSyncListener(3) featureToggle.
            val settingItem: CustomRequest = CustomRequest("setting_chatbots_use_languages_on_search")
            settingItem.featureToggle = TipSettingSyncListener(3)
            settingItem.callbacks = ChatbotSearchLanguageSetting()
            settingItem.enabledCondition = ChatbotFeatureController(4)
            return settingItem
        }

        @JvmStatic
        fun chatbotSendReadNotificationSetting(): ToggleSetting
        {
            // FileTransferEventHandler is the featureToggle here and the enabledCondition of the
            // share-location item.
            val settingItem: ToggleSetting = ToggleSetting("setting_chatbot_send_read_notification")
            settingItem.featureToggle = FileTransferEventHandler()
            settingItem.callbacks = ChatbotReadNotificationSetting()
            settingItem.enabledCondition = SettingsToggleAction(2)
            return settingItem
        }

        @JvmStatic
        fun chatbotShareIdentitySetting(): ToggleSetting
        {
            // SettingsChangeCallbacks is the featureToggle, built with no argument.
            val settingItem: ToggleSetting = ToggleSetting("setting_chatbot_share_my_identity")
            settingItem.featureToggle = SettingsChangeCallbacks()
            settingItem.callbacks = ChatbotShareIdentitySetting()
            settingItem.enabledCondition = DebugLogger()
            return settingItem
        }

        @JvmStatic
        fun chatbotShareIdentityWhenSearchingSetting(): ToggleSetting
        {
            // InstallerFeatureGate(4) gates this item, while myQrCodeSetting uses
            // InstallerFeatureGate(3).
            val settingItem: ToggleSetting = ToggleSetting("setting_chatbot_share_my_identity_when_searching")
            settingItem.featureToggle = InstallerFeatureGate(4)
            settingItem.callbacks = ChatbotsMsisdnSearchSetting()
            settingItem.enabledCondition = TagLogger()
            return settingItem
        }

        @JvmStatic
        fun chatbotShareDeviceInfoSetting(): ToggleSetting
        {
            // The share-device-info and share-location items both use CameraModeHandler(2) as
            // their featureToggle but have different enabledConditions.
            val settingItem: ToggleSetting = ToggleSetting("setting_chatbot_share_my_device_info")
            settingItem.featureToggle = CameraModeHandler(2)
            settingItem.callbacks = ChatbotShareSetting()
            settingItem.enabledCondition = ConsoleLogger(2)
            return settingItem
        }

        @JvmStatic
        fun chatbotShareLocationSetting(): ToggleSetting
        {
            val settingItem: ToggleSetting = ToggleSetting("setting_chatbot_share_my_location")
            settingItem.featureToggle = CameraModeHandler(2)
            settingItem.callbacks = LocationShareSettingItem()
            settingItem.enabledCondition = FileTransferEventHandler()
            return settingItem
        }

        @JvmStatic
        fun resetChatbotsSetting(): CustomRequest
        {
            // The reset handler is bound to the chatbot settings section key, and it takes the
            // chatbot header, the dialog title and the dialog message from resources.
            val settingKey: AppSettingKey<Void> = AppSettingKey.chatbotSettings
            // Built before the item and assigned after the callbacks; it is its featureToggle.
            val availability: AutoDeleteCallback = AutoDeleteCallback(0)
            val settingItem: CustomRequest = CustomRequest("setting_reset_chatbots")
            settingItem.callbacks =
                    ResetSettingsItem(
                            R.string.setting_header_chatbot,
                            R.string.dialog_settings_reset_title,
                            R.string.dialog_settings_reset_message,
                            settingKey)
            settingItem.featureToggle = availability
            return settingItem
        }

        @JvmStatic
        fun usageReportSetting(): ToggleSetting
        {
            // GroupChatActionCallback(3) gates the item and UsageReportEnabled decides whether it
            // is enabled.
            val settingItem: ToggleSetting = ToggleSetting("setting_usage_report")
            settingItem.featureToggle = GroupChatActionCallback(3)
            settingItem.callbacks = ReportingSettingItem()
            settingItem.enabledCondition = UsageReportEnabled()
            return settingItem
        }

        @JvmStatic
        fun reportIssueSetting(): CustomRequest
        {
            // Has callbacks only; ReportIssueLauncher takes no arguments.
            val settingItem: CustomRequest = CustomRequest("setting_report_issue")
            settingItem.callbacks = ReportIssueLauncher()
            return settingItem
        }

        @JvmStatic
        fun shareDisplayNameSetting(): ToggleSetting
        {
            // ModeCheck(1) gates this item, while the unconditional forwarding codes use
            // ModeCheck(0).
            val settingItem: ToggleSetting = ToggleSetting("setting_share_display_name_to_contacts_only")
            settingItem.featureToggle = ModeCheck(1)
            settingItem.callbacks = ShareDisplayNameHandler()
            settingItem.enabledCondition = ReflectionUtils()
            return settingItem
        }

        @JvmStatic
        fun shareProfileInformationSetting(): ListProperty<Boolean>
        {
            // The order matters: index 0 is false and index 1 is true, and the handler below
            // receives this same list, so both sides read an index the same way.
            val options: MutableList<Boolean> = ArrayList()
            options.add(false)
            options.add(true)
            val settingItem: ListProperty<Boolean> = ListProperty("setting_share_profile_information")
            // PresenceSettingChecks is this item's featureToggle and also the enabledCondition of
            // showLastActiveSetting.
            settingItem.featureToggle = PresenceSettingChecks()
            settingItem.items = options
            settingItem.callbacks = ShareProfileInformationSetting(options)
            settingItem.enabledCondition = LogTextBuilder()
            return settingItem
        }

        @JvmStatic
        fun showLastActiveSetting(): ToggleSetting
        {
            val settingItem: ToggleSetting = ToggleSetting("setting_show_last_active")
            settingItem.featureToggle = NameBuilder(1)
            settingItem.callbacks = LastActiveSettingItem()
            settingItem.enabledCondition = PresenceSettingChecks()
            return settingItem
        }

        @JvmStatic
        fun showWelcomeWizardSetting(): CustomRequest
        {
            // UncheckedMessagesManager is the featureToggle, and ShowWelcomeWizardHandler handles
            // clicks.
            val settingItem: CustomRequest = CustomRequest("setting_show_welcome_wizard")
            settingItem.featureToggle = UncheckedMessagesManager()
            settingItem.callbacks = ShowWelcomeWizardHandler()
            return settingItem
        }

        @JvmStatic
        fun notificationDialtonesSetting(): ToggleSetting
        {
            val settingItem: ToggleSetting = ToggleSetting("setting_notification_dialtones")
            settingItem.featureToggle = CameraModeHandler(2)
            settingItem.callbacks = DialtonesHandler()
            // SettingsToggleAction(1) is the enabledCondition here, while the chatbot
            // read-notification item uses SettingsToggleAction(2).
            settingItem.enabledCondition = SettingsToggleAction(1)
            return settingItem
        }

        @JvmStatic
        fun onMasterSwitchChanged(initializer: SettingsInitializer, fragment: Fragment, switchState: Boolean)
        {
            // The report is built and submitted before the switch changes, so the analytics event
            // is sent even if the later steps fail.
            val uxReport: ReportGenericData =
                    UxReportFactory.makeUxReport("ux-setting-master-switch")
            // The payload holds "yes" or "no", not a boolean.
            uxReport.addPayload("state", if(switchState) "yes" else "no")
            AnalyticsManager.getInstance()
                    .onReportSubmitted(uxReport)
            if(switchState)
            {
                // Reached only when switching on, and before ControlManagerImpl gets the new
                // state; switching off skips this call.
                com.lanretix.android.cmail.chatbots.ChatbotsManager.getInstance()
            }
            (ControlManager.getInstance() as ControlManagerImpl).setMasterSwitch(switchState)
            // Runs last, so the fragment's onConfirmed sees the master switch already updated; a
            // fragment that does not implement both interfaces only causes a warning.
            initializer.notifyOnSettingStateChanged(fragment)
        }
    }
}
