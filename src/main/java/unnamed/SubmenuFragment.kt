/*
 * Shows a per-conversation settings submenu for the chat URI in the fragment arguments:
 * notification options for type 0, tone options for type 1. onActivityCreated reads the arguments,
 * installs an empty list adapter and themes the toolbar. onResume registers the remote config and
 * contact listeners and fills the list, and onPause unregisters them. Ringtone choices go from
 * dialog actions to the system ringtone picker under request codes 36 and 37, then come back
 * through onActivityResult. A notification ringtone change that would dismiss notifications first
 * waits for a confirmation dialog.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.URI
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class SubmenuFragment : ResultForwardingFragment(), RemoteConfig.AvailabilityListener, RingtoneKeyListener, ContactChangeListener, SettingsListener {

    /**
     * Source-retention marker for submenuType. It is dropped at compile time and checks nothing at
     * run time.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SubmenuAction

    /**
     * Set once in onActivityCreated. Most later methods dereference it with !!, so they rely on
     * that having run first.
     */
    var chatUri: URI? = null
    var conversationId: ConversationId? = null
    /**
     * Assigned in onActivityCreated. handleDialogAction reads it directly and would throw if a
     * dialog result arrived earlier.
     */
    lateinit var adapter: SettingsListAdapter
    /**
     * 0 selects notification items and 1 selects tone items. Any other value gives no toolbar
     * title and an empty list.
     */
    @SubmenuAction
    var submenuType = 0

    init {
        // Inherited tag used by the warnings in handleDialogAction.
        logTag = "SubmenuFragment"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The fragment requires arguments, and the CHAT_URI extra must be present because the next
        // line dereferences it with !!.
        val bundle = arguments!!

        chatUri = bundle.getSerializable("com.lanretix.android.cmail.intent.extra.CHAT_URI") as URI?
        conversationId = ConversationIdMapper.fromUri(chatUri!!)
        // Without the submenu extra the screen falls back to type 0, notifications.
        submenuType = bundle.getInt(
            "com.lanretix.android.cmail.intent.extra.EXTRA_CHAT_DETAILS_SUBMENU",
            0
        )

        // Init the list of items
        adapter = SettingsListAdapter(this, emptyList(), null)
        // The adapter starts with no items. buildMenuItems fills it on each onResume.
        val rv = view!!.findViewById<ListRecyclerView>(R.id.rv_settings)
        rv.adapter = adapter

        // Init toolbar
        val toolbar = view!!.findViewById<CustomToolbar>(R.id.toolbar)

        // Only types 0 and 1 set a title. Other values keep the toolbar's default.
        when (submenuType) {
            0 -> toolbar.setTitle(R.string.chat_details_set_notifications)
            1 -> toolbar.setTitle(R.string.chat_details_set_tones)
        }
        // The back action delegates to the activity's back handling, so it behaves like the system
        // back key.
        toolbar.setBackAction(0) {
            requireActivity().onBackPressed()
        }

        // set toolbar color
        val chatTheme = ChatThemeManager.getChatTheme(conversationId!!)
        adapter!!.updateChatTheme(chatTheme)
        // Only a custom chat theme recolours the toolbar. The status bar also takes the theme's
        // dark colour, but only when the light-theme attribute is false.
        if (chatTheme.isCustomTheme) {
            val useLightTheme = AttributeManager.INSTANCE.getBooleanAttribute(R.attr.useLightTheme)
            toolbar!!.setChatTheme(chatTheme, useLightTheme)
            if (!useLightTheme) {
                FragmentUtils.setStatusBarColor(requireActivity(), chatTheme.primaryDarkColor)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.settings_list_fragment, container, false)

    override fun onResume() {
        super.onResume()
        // Registration is paired with removal in onPause, so config and contact callbacks arrive
        // only while the screen is resumed. Rebuilding here shows changes made while it was
        // paused.
        RemoteConfig.instance.addListener(this)
        ContactManager.getInstance().addContactListener(this)

        buildMenuItems()
    }

    override fun onPause() {
        super.onPause()
        RemoteConfig.instance.removeListener(this)
        ContactManager.getInstance().removeContactListener(this)
    }

    override fun onRefresh() {
        // The work is posted to the UI thread because refresh triggers may come from other
        // threads.
        runOnUiThread(DeferredActionRunnable2(this, 4))
    }

    /**
     * A setting chosen here is handed on by its binder; the list is built again to show its value.
     */
    override fun onSettingsUpdated(settingKey: String) = onRefresh()

    /**
     * Triggers the same refresh path as onRefresh and onSettingsUpdated.
     */
    override fun refreshData() = onRefresh()

    override fun onConfigurationUpdated(configuration: Configuration, changed: Boolean) {
        // The changed flag is ignored, and every config update rebuilds the list on the UI thread.
        runOnUiThread { buildMenuItems() }
    }

    fun onStateReset() {

    }

    @WorkerThread
    override fun onRingtoneKeyChanged(key: String) {
        // Marked for worker threads, but handleDialogAction also calls it from the UI thread.
        // Either way the work is posted with the changed key.
        runOnUiThread(EventRunnable2(6, this, key))
    }


    /**
     * Builds a fresh list on every call and replaces all adapter items. Type 0 can yield a
     * read-notification item and a typing item, and type 1 at most one tone item. For example,
     * with the display notification switch at 1 and the typing check false, the list ends up
     * empty.
     */
    fun buildMenuItems() {

        val settings = ArrayList<BaseSetting>()

        // A missing config value reads as -1, which is not 1, so the read-notification item is
        // still offered.
        if (submenuType == 0) {
            // Send read notification is only offered when the display notification switch is not 1
            val notificationSetting =
                RemoteConfig.instance.getInt(
                    "/application/serviceproviderext/messaging/displaynotificationswitch",
                    -1
                ) == 1

            if (!notificationSetting) {
                // Chatbot and regular chats share the key and title but get different binders, and
                // that binder later handles the chosen option.
                if (ChatbotsUtils.isChatbotValid(chatUri)) {

                    val conversationId = ConversationIdMapper.fromUri(chatUri!!)

                    // "Send Read Notification"
                    val list = ArrayList<Int>()
                    // The options are the values 0, 1 and 2. Because they equal their positions,
                    // the index from the list dialog is also the value.
                    list.add(0)
                    list.add(1)
                    list.add(2)

                    val request = ListProperty<Int>("send_read_notification")
                    request.items = list
                    val callback = ChatReadNotificationToggle(conversationId, chatUri)
                    request.callbacks = callback
                    request.titleRes = R.string.setting_chatbot_send_read_notification
                    settings.add(request)
                } else {
                    val conversationId = ConversationIdMapper.fromUri(chatUri!!)

                    // "Send Read Notification"
                    val list = ArrayList<Int>()
                    list.add(0)
                    list.add(1)
                    list.add(2)

                    val request = ListProperty<Int>("send_read_notification")
                    request.items = list
                    val callback = ConversationDisplayNotificationSetting(conversationId!!, chatUri!!)
                    request.callbacks = callback
                    request.titleRes = R.string.setting_chatbot_send_read_notification
                    settings.add(request)
                }
            }
            // The typing-notification item is added only when this call returns true.
            if (UncheckedMessagesManager.setPreference(
                    SettingsManager.getInstance() as AppSettingsManager,
                    "setting_send_typing_notification",
                    false
                )
            ) {
                val conversationId = ConversationIdMapper.fromUri(chatUri!!)

                val list = ArrayList<Int>()
                list.add(0)
                list.add(1)
                list.add(2)

                val request = ListProperty<Int>("send_is_typing")
                request.items = list
                val callback = ConversationTypingNotificationSetting(conversationId)
                request.callbacks = callback
                request.titleRes = R.string.setting_send_typing_notification
                settings.add(request)
            }
        } else {
            if (submenuType == 1) {
                // A chatbot gets the chatbot sound item only when ChatbotRingtoneAvailability
                // reports the feature on. Other chats get the alert sound item when
                // TypingNotificationHelper reports enabled. Both use ChangeAlertSoundSetting for
                // the chat.
                if (ChatbotsUtils.isChatbotValid(chatUri)) {
                    // Chatbot notification ringtone

                    val chatbotNotificationToneEnabled =
                        ChatbotRingtoneAvailability(2).isFeatureEnabled()

                    if (chatbotNotificationToneEnabled) {
                        val request =
                            CustomRequest("chatbot_message_sound")
                        request.callbacks = ChangeAlertSoundSetting(chatUri!!)
                        request.titleRes = R.string.setting_chatbot_notification_ringtone_title
                        settings.add(request)
                    }
                } else {
                    if (TypingNotificationHelper.isTypingNotificationEnabled()) {
                        val request =
                            CustomRequest("alert_sound")
                        request.callbacks = ChangeAlertSoundSetting(chatUri!!)
                        request.titleRes = R.string.setting_global_alert_sound_title
                        settings.add(request)
                    }
                }
            }
        }
        // The whole item list is swapped, then the adapter is told that its data changed.
        adapter?.setItems(settings)
        adapter?.notifyDataSetChangedSafely()
    }

    /**
     * Asks NotificationChannelUtils whether the new ringtone would dismiss existing notifications.
     * If so, a confirmation dialog is shown instead of applying the change, and the positive
     * branch of handleDialogAction applies it later. Otherwise the ringtone is stored at once.
     */
    fun setNotificationRingtone(context: Context, uri: URI, ringtone: Uri?) {
        val channelsChanged = NotificationChannelUtils.willRingtoneChangeDismissNotifications(
            context,
            uri, ringtone
        )

        if (channelsChanged) {
            val continueButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            continueButton.text =
                R.string.notification_channel_info_change_confirmation_dialog_continue_button.toString()
            // A null ringtone puts no extras on the continue button. The positive handler then
            // finds no URI key and applies null as well.
            if (ringtone != null) {
                val bundle = TypedBundle(Bundle())
                bundle.putParcelable(
                    "com.lanretix.android.cmail.NOTIFICATION_CHANNEL_RINGTONE_URI",
                    ringtone
                )
                continueButton.extras = bundle
            }

            val extras = TypedBundle(Bundle())
            val results = TypedBundle(Bundle())
            val actions = ArrayList<WmcDialogAction>()
            val items = ArrayList<ChatOption>()
            val title = R.string.notification_channel_info_change_confirmation_dialog_title.toString()
            val message = R.string.notification_channel_info_change_confirmation_dialog_message.toString()
            val cancelButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            cancelButton.text =
                R.string.notification_channel_info_change_confirmation_dialog_cancel_button.toString()
            // Cancel is added before continue, which fixes their order in the dialog's action
            // list.
            actions.add(cancelButton.build())
            actions.add(continueButton.build())

            // The dialog id must match the request code case in handleDialogAction, or the
            // confirmation would not be applied here.
            val dialog = WMCDialog(
                "com.lanretix.android.cmail.NOTIFICATION_CHANNEL_SUBMENU_RINGTONE_CHANGE_DIALOG",
                true,
                false,
                false,
                title,
                message,
                false,
                actions,
                items,
                extras,
                results,
                null,
                null
            )
            WmcDialogHelper.showDialog(this, dialog)
        } else {
            RingtoneUtils.setCustomNotificationRingtoneUri(context, uri, ringtone)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        // Any non-OK result, such as a cancelled picker, is dropped for every request code,
        // including ones meant for super.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // 36: call ringtone picker, 37: alert tone picker
        when (requestCode) {
            // A call ringtone pick is stored directly with no confirmation step.
            36 -> {
                // The picked URI is null when the user chooses silent, and that null is stored as
                // is.
                val uri = intent!!.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                RingtoneUtils.setCustomCallRingtoneUri(chatUri!!, uri)

                val report = UxReportFactory
                    .makeUxReport("ux-contacts-set-ringtone")
                    .apply { addPayload("source", "conversation-details") }
                AnalyticsManager.getInstance().onReportSubmitted(report)
            }
            // An alert tone pick goes through setNotificationRingtone and may wait on a dialog.
            // The analytics report is still submitted right away.
            37 -> {
                val uri =
                    intent!!.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)

                // Uses the library's application context rather than the fragment's context.
                setNotificationRingtone(COMLibApp.getContext(), chatUri!!, uri)

                val report =
                    if (ChatbotsUtils.isChatbotValid(chatUri!!)) {
                        UxReportFactory
                            .makeUxReport("ux-chatbot-set-alert-tone")
                            .apply { addPayload("source", "conversation-details") }
                    } else {
                        UxReportFactory
                            .makeUxReport("ux-contacts-set-alert-tone")
                            .apply { addPayload("source", "conversation-details") }
                    }
                AnalyticsManager.getInstance().onReportSubmitted(report)
            }
            else -> super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    @SuppressLint("SwitchIntDef")
    override fun handleDialogAction(
        requestCode: String,
        resultCode: String,
        extras: TypedBundle
    ): Boolean {
        // Dispatches first on the dialog id, then on the result. Returns true when handled here.
        // Unmatched results, including ones under the known ids, fall through to super at the end.
        when (requestCode) {
            "com.lanretix.android.cmail.CONTACT_CHOOSE_CALL_RINGTONE" -> if ("com.lanretix.android.cmail.DISPLAY_RINGTONE_TITLE_PICK_FILE" == resultCode) {
                val uri = extras.getParcelable<Uri>("com.lanretix.android.cmail.URI")
                val intent = IntentCreator.createRingtonePickerIntent(
                    uri,
                    RingtoneManager.TYPE_RINGTONE
                )

                if (!AppUtils.startActivityForResultSafely(
                        this,
                        intent,
                        36
                    )
                ) {
                    UiLog.warn(
                        logTag,
                        "processOnDialogResult",
                        "No application to handle intent. $intent"
                    )
                    AppUtils.showSnackbar(R.string.action_cant_be_started, 0, activity)
                }
                return true
            } else if ("com.lanretix.android.cmail.DISPLAY_RINGTONE_TITLE_SET_DEFAULT" == resultCode) {
                // Here the URI under the same key is read as a Serializable URI, while the
                // pick-file branch reads it as a Parcelable Uri.
                val uri = extras.getSerializable("com.lanretix.android.cmail.URI") as URI?
                RingtoneUtils.setCustomCallRingtoneUri(uri!!, null)

                val report = UxReportFactory
                    .makeUxReport("ux-contacts-set-ringtone")
                    .apply { addPayload("source", "conversation-details") }
                AnalyticsManager.getInstance().onReportSubmitted(report)

                // Clearing the custom call ringtone is reported as a change of the call_ringtone
                // key.
                onRingtoneKeyChanged("call_ringtone")
                return true
            }
            "com.lanretix.android.cmail.CONTACT_CHOOSE_ALERT_RINGTONE" -> if ("com.lanretix.android.cmail.DISPLAY_RINGTONE_TITLE_PICK_FILE" == resultCode) {
                val uri = extras.getParcelable<Uri>("com.lanretix.android.cmail.URI")
                // The alert branch mirrors the call branch but uses notification tones and request
                // code 37.
                val intent = IntentCreator.createRingtonePickerIntent(
                    uri,
                    RingtoneManager.TYPE_NOTIFICATION
                )

                if (!AppUtils.startActivityForResultSafely(
                        this,
                        intent,
                        37
                    )
                ) {
                    UiLog.warn(
                        logTag,
                        "processOnDialogResult",
                        "No application to handle intent. $intent"
                    )
                    AppUtils.showSnackbar(R.string.action_cant_be_started, 0, activity)
                }
                return true
            } else if ("com.lanretix.android.cmail.DISPLAY_RINGTONE_TITLE_SET_DEFAULT" == resultCode) {
                val uri = extras.getSerializable("com.lanretix.android.cmail.URI") as URI?
                setNotificationRingtone(requireContext(), uri!!, null)

                val isChatbotConversation = ChatbotsUtils.isChatbotValid(uri)
                val report =
                    if (isChatbotConversation) {
                        UxReportFactory
                            .makeUxReport("ux-chatbot-set-alert-tone")
                            .apply { addPayload("source", "conversation-details") }
                    } else {
                        UxReportFactory
                            .makeUxReport("ux-contacts-set-alert-tone")
                            .apply { addPayload("source", "conversation-details") }
                    }
                AnalyticsManager.getInstance().onReportSubmitted(report)

                // The key depends on whether the chat is a chatbot, matching the item keys used in
                // buildMenuItems.
                val key =
                    if (isChatbotConversation) "chatbot_message_sound"
                    else "alert_sound"
                onRingtoneKeyChanged(key)
                return true
            } else if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == resultCode) {
                // A missing ringtone extra means null, so the custom alert ringtone is cleared.
                val selectedRingtoneUri: Uri? =
                    if (extras.containsKey("com.lanretix.android.cmail.NOTIFICATION_CHANNEL_RINGTONE_URI")) extras.getParcelable(
                        "com.lanretix.android.cmail.NOTIFICATION_CHANNEL_RINGTONE_URI"
                    )
                else null

                RingtoneUtils.setCustomNotificationRingtoneUri(requireContext(), chatUri!!, selectedRingtoneUri)

                val keyToChange =
                    if (ChatbotsUtils.isChatbotValid(chatUri!!)) "chatbot_message_sound"
                    else "alert_sound"
                onRingtoneKeyChanged(keyToChange)
                return true
            }
            "com.lanretix.android.cmail.NOTIFICATION_CHANNEL_SUBMENU_RINGTONE_CHANGE_DIALOG" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == resultCode) {
                // The positive answer of the confirmation dialog built in setNotificationRingtone.
                // It applies the ringtone carried on the continue button, or null when none was
                // attached.
                val selectedRingtoneUri =
                    if (extras.containsKey("com.lanretix.android.cmail.NOTIFICATION_CHANNEL_RINGTONE_URI")) extras.getParcelable<Uri>(
                        "com.lanretix.android.cmail.NOTIFICATION_CHANNEL_RINGTONE_URI"
                    )
                else null

                RingtoneUtils.setCustomNotificationRingtoneUri(
                    requireContext(),
                    chatUri!!,
                    selectedRingtoneUri
                )

                val keyToChange =
                    if (ChatbotsUtils.isChatbotValid(chatUri!!)) "chatbot_message_sound"
                    else "alert_sound"
                onRingtoneKeyChanged(keyToChange)
                return true
            }
            else -> {
                // Any other id is treated as a setting key from the adapter. Generic dialog action
                // ids are declined here.
                if (WmcDialogHelper.isWmcActionId(resultCode)) {
                    return false
                }
                val setting = adapter.findItemById(requestCode)
                // An unknown setting id is declined.
                if (setting == null) {
                    return false
                }

                if (setting.type == SettingType.LIST) {
                    // The INDEX extra is cast to Int and handed to the item's binder. Choosing the
                    // third option passes 2, which is also its value.
                    val item = extras.getSerializable("com.lanretix.android.cmail.INDEX") as Int
                    val request =
                        setting as ListProperty<Int>
                    val binder = request.callbacks as ListProperty.ListItemBinder<Int>
                    binder.bindItem(this, adapter, request, item)
                    return true
                } else if (setting.type == SettingType.TEXT) {
                    // For text settings the selected string may be null and is passed on
                    // unchecked.
                    val selection =
                        extras.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_SELECTED_TIME") as String?
                    val textSetting =
                        setting as TextSettingAction
                    val binder =
                        textSetting.callbacks as TextSettingAction.TextSettingBinder
                    binder.bindValue(this, adapter, textSetting, selection)
                    return true
                }
            }
        }
        return super.handleDialogAction(requestCode, resultCode, extras)
    }
}
