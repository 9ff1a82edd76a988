/*
 * Shows the settings found under one parent setting id as a flat list, keeps that list in step
 * with the app settings manager, and handles what the user picks from it. onActivityCreated reads
 * the parent id and flags, then setUIComponents builds the adapter and toolbar. onResume refreshes
 * the list, attaches each item's callbacks and subscribes to setting changes; onPause unsubscribes
 * and resets the callbacks. Activity results (background images, ringtone pickers), overlay
 * actions and dialog actions are routed by request code or id into the save, toggle and refresh
 * helpers. The adapter, the parent id and the background-choosing flag are shared by all of these
 * paths.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.backup.notifications.BackupService
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.control.migration.StorageMigrationService
import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.privacy.AppPrivacyManager
import com.lanretix.android.cmail.reconfigure.ReconfigureHelper
import com.lanretix.android.cmail.settings.SettingsManager
import com.lanretix.android.cmail.settings.ui.SettingsListActivity
import com.lanretix.android.cmail.settings.ui.SettingsListNavFragment
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.calmetra.libs.notifications.NotificationForegroundService
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView
import java.util.LinkedList

class SettingsListFragment : NavigableFragment, UiReadyListener, PermissionUtils.PermissionListener, SettingsChangedCallback {

    /**
     * Id whose children are listed. It is set from the arguments in onActivityCreated; lookups
     * turn null into an empty id, and a null or empty id counts as the root in leaveSettings and
     * setUIComponents.
     */
    var m_parentSettingId: String? = null
    /**
     * Created only in setUIComponents, and only when the view exists. onResume, onPause,
     * saveNotificationRingtone and several dialog cases dereference it with !!, so they rely on
     * onActivityCreated having built it.
     */
    var settingsAdapter: SettingsListAdapter? = null
    /**
     * Set under the companion lock when a camera or gallery background result arrives, and cleared
     * only in handleSelectedImage. While it is true, any further background result is dropped.
     */
    var isBackgroundChoosing = false
    /**
     * Comes from saved state or from the open-invite argument. onResume consumes it once, and
     * onSaveInstanceState keeps it across recreation.
     */
    var m_inviteFriends = false
    /**
     * Last settings-manager rebuildCount seen by this list. refreshAdapterData compares it with
     * the current count.
     */
    var m_updateId: Int = 0
    /**
     * Recomputed on every onResume from the type of the first adapter item.
     */
    var isCustomLayout: Boolean = false
    /**
     * Theme attribute read before the adapter is built. It decides whether flattenSettings keeps
     * header rows.
     */
    var hasHeaderSettings: Boolean = false
    /**
     * Bindable settings captured once in onActivityCreated. Refreshes do not update it; the reset
     * dialog (case 8) saves from this list.
     */
    var m_settings: ArrayList<BaseSetting>? = null
    var m_isPending = false

    /**
     * logTag is used as the tag by most UiLog calls in this class.
     */
    constructor() : super() {
        this.logTag = "SettingsListFragment"
    }

    /**
     * Rebuilds the flat list from the settings manager and hands it to the adapter. If either the
     * raw or the flattened list is empty, it leaves the screen. An unchanged list is discarded.
     * The adapter is not notified here: onResume notifies right after calling this.
     */
    fun refreshAdapterData() {
        // A null parent id is looked up as the empty id.
        val currentSettings = (SettingsManager.getInstance() as AppSettingsManager).getChildSettings(m_parentSettingId ?: "")
        if (currentSettings.isEmpty()) {
            UiLog.debug(logTag, "refreshAdapterData", "Settings are no longer available! mParentSettingId= " + m_parentSettingId)
            leaveSettings()
            return
        }
        // flattenSettings fills this list in depth-first order, which is the order the rows appear
        // in.
        val flattenedSettings = LinkedList<BaseSetting>()
        flattenSettings(currentSettings, flattenedSettings)

        // This can be empty even when currentSettings is not, for example when only untitled
        // headers with no children are returned.
        if (flattenedSettings.isEmpty()) {
            UiLog.debug(logTag, "refreshAdapterData", "UI Settings are no longer available! mParentSettingId= $m_parentSettingId")
            leaveSettings()
            return
        }

        // Relies on setUIComponents having created the adapter; with no view it is still null
        // here.
        val adapter = settingsAdapter!!
        val updateId = (SettingsManager.getInstance() as AppSettingsManager).rebuildCount
        // Both the count and the items must match for this early return. If only the count
        // changed, the new count is stored below first.
        if ((m_updateId == updateId) && adapter.items.equals(flattenedSettings)) {
            UiLog.debug(logTag, "refreshAdapterData", "UpdateId didn't change, discarding update!")
            return
        }
        m_updateId = updateId

        // check if settings changed
        if (adapter.items.equals(flattenedSettings)) {
            UiLog.debug(logTag, "refreshAdapterData", "Current settings didn't change, discarding update!")
            return
        }

        // remove roaming dialog when the roaming setting is gone
        if (adapter.findItemById("setting_rcse_service_while_roaming") != null) {
            var found = false
            for (setting in flattenedSettings) {
                if ("setting_rcse_service_while_roaming".equals(setting.settingId)) {
                    found = true
                    break
                }
            }
            if (!found) {
                UiLog.debug(logTag, "removePendingDialogs", "Roaming setting dropped: dismissing dialog")
                WmcDialogHelper.dismissDialog(this, "com.lanretix.android.cmail.SETTINGS_USE_RCS_SERVICE_IN_ROAMING")
            }
        }

        // Replaces the adapter items with the new flattened list.
        adapter.setItems(flattenedSettings)
    }

    /**
     * The order matters: hasHeaderSettings and the parent id must be set before setUIComponents,
     * because flattenSettings reads both. m_updateId is recorded so the first refresh in onResume
     * has a baseline.
     */
    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Saved state wins over the arguments. After recreation, an invite that was already
        // consumed (saved as false) is not shown again from the original argument.
        if (savedInstanceState != null && savedInstanceState.containsKey("key_invite_friends")) {
            m_inviteFriends = savedInstanceState.getBoolean("key_invite_friends", m_inviteFriends)
        } else {
            // Comparing with true turns missing arguments or a missing key into false.
            m_inviteFriends = arguments?.getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_OPEN_INVITE_FRIENDS") == true
        }
        m_parentSettingId = readParentSettingIdFromArguments()
        m_settings = (SettingsManager.getInstance() as AppSettingsManager).getBindableSettings(m_parentSettingId ?: "")
        m_updateId = (SettingsManager.getInstance() as AppSettingsManager).rebuildCount
        hasHeaderSettings = AttributeManager.INSTANCE.getBooleanAttribute(R.attr.hasHeaderSettings)
        setUIComponents(savedInstanceState)
    }

    /**
     * Does nothing when there is no view, which leaves settingsAdapter null. Otherwise it builds
     * the adapter from the flattened settings and the saved bundle, then sets up the toolbar
     * title, subtitle and back action. It returns early, with no back action, in two cases: on a
     * tablet list that is not shown as a dialog and has an empty back stack, and on a root list
     * opened from the nav controller.
     */
    private fun setUIComponents(savedInstanceState: Bundle?) {
        val view = getView()
        if (view != null) {
            val currentSettings = (SettingsManager.getInstance() as AppSettingsManager).getChildSettings(m_parentSettingId ?: "")
            if (currentSettings.isEmpty()) {
                UiLog.debug(logTag, "setUIComponents", "Settings are no longer available! mParentSettingId= $m_parentSettingId")
                leaveSettings()
                return
            }
            val flattenedSettings = LinkedList<BaseSetting>()
            flattenSettings(currentSettings, flattenedSettings)
            // The adapter gets the same bundle that onSaveInstanceState fills with the selected
            // setting id.
            settingsAdapter = SettingsListAdapter(this, flattenedSettings, savedInstanceState)
            val rvSettingsList = view.findViewById<ListRecyclerView>(R.id.rv_settings)
            rvSettingsList.adapter = settingsAdapter

            // setup toolbar
            val toolbar = view.findViewById<CustomToolbar>(R.id.toolbar)
            if (toolbar != null) {
                // Inside the nav fragment the list's own toolbar is hidden. Subtitles then go to
                // the nav fragment's toolbar (see updateToolbarSubtitle).
                if (parentFragment is SettingsListNavFragment) {
                    toolbar.visibility = View.GONE
                } else {
                    // The view exists at this point, so this returns m_parentSettingId.
                    val parentId = getParentSettingId()
                    val firstSetting = (SettingsManager.getInstance() as AppSettingsManager).getFirstSetting(parentId)
                    if (firstSetting != null) {
                        // Title fallback: first the first setting's own title, then the title of
                        // that setting's parent, then the default settings title string.
                        var title = firstSetting.callbacks.getTitleText(this, firstSetting)
                        if (TextUtils.isEmpty(title)) {
                            val parentSettingId = (SettingsManager.getInstance() as AppSettingsManager).getParentSettingId(firstSetting.settingId)
                            if (!TextUtils.isEmpty(parentSettingId)) {
                                val parentSetting = (SettingsManager.getInstance() as AppSettingsManager).getFirstSetting(parentSettingId)
                                if (parentSetting != null) {
                                    title = parentSetting.callbacks.getTitleText(this, parentSetting)
                                }
                            }
                        }
                        toolbar.setTitle(if (TextUtils.isEmpty(title)) getString(R.string.more_joyn_settings_title) else title)
                        toolbar.setSubtitle(firstSetting.callbacks.getDescriptionText(firstSetting))
                        toolbar.setElevation(false)
                    } else {
                        toolbar.setTitle(getString(R.string.more_joyn_settings_title))
                        rvSettingsList.addOnScrollListener(ToolbarScrollListener(this, toolbar))
                    }
                    val parentSettingId = m_parentSettingId
                    val currentActivity = activity
                    // Tablet, not a dialog, back stack empty and a non-empty parent id: the method
                    // returns before setBackAction, so this toolbar gets no back action.
                    if (parentSettingId != null && !parentSettingId.isEmpty() && currentActivity is SettingsListActivity) {
                        if (DeviceUtils.isTablet() && !currentActivity.isShowAsDialog()
                                && currentActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                            return
                        }
                    }
                    val parentSettingId2 = m_parentSettingId
                    // An empty or root parent opened with the nav-controller argument also gets no
                    // back action.
                    if ((parentSettingId2 == null || parentSettingId2.isEmpty()
                                    || (SettingsManager.getInstance() as AppSettingsManager).isRootSetting(parentSettingId2))
                            && arguments?.getBoolean("com.lanretix.android.cmailintent.extra.FROM_NAV_CONTROLLER") == true) {
                        return
                    }
                    // set back button listener
                    toolbar.setBackAction(0, ActionClickListener13(this, 3))
                }
            }
        }
    }

    /**
     * While the view exists, returns the field that onActivityCreated set. Before the view exists,
     * it reads the arguments directly, so it can be called before onActivityCreated.
     */
    fun getParentSettingId(): String? {
        if (getView() != null) {
            return m_parentSettingId
        }
        return readParentSettingIdFromArguments()
    }

    /**
     * The parent-id key takes precedence over the group key, and an empty string is returned when
     * neither key is present. Example: arguments with both keys give the parent-id value.
     */
    fun readParentSettingIdFromArguments(): String {
        val arguments = getArguments()
        if (arguments != null) {
            if (arguments.containsKey("com.lanretix.android.cmail.intent.extra.EXTRA_SETTINGS_PARENT_ID")) {
                return arguments.getString("com.lanretix.android.cmail.intent.extra.EXTRA_SETTINGS_PARENT_ID", "")
            } else if (arguments.containsKey("com.lanretix.android.cmail.EXTRA_SETTING_GROUP")) {
                return arguments.getString("com.lanretix.android.cmail.EXTRA_SETTING_GROUP", "")
            }
        }
        return ""
    }

    public override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching; the container only supplies layout params.
        return layoutInflater.inflate(R.layout.settings_list_fragment, viewGroup, false)
    }

    /**
     * Only OK results that carry data are handled. The camera and gallery codes start background
     * handling; the three ringtone codes map to types 0, 1 and 2 of saveNotificationRingtone.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        UiLog.debug(logTag, "onActivityResult", "")
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            DEFAULT_IMAGE -> {
                // lock belongs to the companion, so all instances share it. Checking and setting
                // the flag together means that of two background results arriving close together,
                // only the first goes through.
                synchronized(lock) {
                    if (isBackgroundChoosing) {
                        UiLog.debug(logTag, "handleDefaultBackgroundResult", "background choosing already running")
                        return
                    }
                    isBackgroundChoosing = true
                }
                // With no picture URI in the extra, handleSelectedImage(null) only clears the flag
                // and returns null.
                val capturedPhotoUri = data.getParcelableExtra<Uri>("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE")
                if (capturedPhotoUri == null) {
                    handleSelectedImage(null)
                } else {
                    uploadSelectedFiles(ListUtils2.listOf(capturedPhotoUri))
                }
            }
            RINGTONE_REQUEST_CODE_NOTIFICATIONS_MESSAGE_CHAT -> {
                // Type 0 is the message sound, 1 the call ringtone and 2 the chatbot sound,
                // matching saveNotificationRingtone.
                handleRingtoneResult(getContext(), data, 0)
            }
            RINGTONE_REQUEST_CODE_NOTIFICATIONS_CALL -> {
                handleRingtoneResult(getContext(), data, 1)
            }
            RINGTONE_REQUEST_CODE_NOTIFICATIONS_CHATBOT -> {
                handleRingtoneResult(getContext(), data, 2)
            }
            DEFAULT_IMAGE_FROM_GALLERY -> {
                synchronized(lock) {
                    if (isBackgroundChoosing) {
                        UiLog.debug(logTag, "handleDefaultBackgroundResultFromGallery", "background choosing already running")
                        return
                    }
                    isBackgroundChoosing = true
                }
                // The gallery picker returns its selection as the intent data URI.
                uploadSelectedFiles(ListUtils2.listOf(data.getData()))
            }
        }
    }

    fun uploadSelectedFiles(uris: ArrayList<Uri>) {
        // Only the external URIs from the selection are described and sent. The transfer reports
        // back through DefaultBackgroundFileCallback.
        val externalUris = filterExternalUris(uris)
        val callback = DefaultBackgroundFileCallback(this)
        val fileTransferParams = ArrayList<Any>()
        val fileDescriptions = ResourceFactory.createUriResources(externalUris)
        val options = FileTransferStartState(1, "", "")
        options.files = fileDescriptions as List<ParcelableHolder<*>>
        options.outputDataType = 2
        // Completion arrives later through DefaultBackgroundFileCallback, which holds this
        // fragment.
        FileTransferManager.getInstance().startGetFile(options, callback)
    }

    /**
     * A result without a picked URI is logged and nothing is saved. For types 0 and 2 on API 26
     * and up, the first valid channel that has active notifications and a different sound triggers
     * a confirmation dialog instead of saving. The save then happens only through case 0 of
     * handleDialogAction. Type 1, and any case where no such channel is found, saves at once.
     */
    fun handleRingtoneResult(context: Context?, intent: Intent, type: Int) {
        val newRingtone = intent.getParcelableExtra<Uri>("android.intent.extra.ringtone.PICKED_URI")
        if (newRingtone == null) {
            UiLog.error(logTag, "handleNotificationsRingtoneResult", "Invalid new ringtone! Type=$type")
            return
        }
        // Call ringtones (type 1) skip the channel check.
        if (((type == 0) || (type == 2)) && AppUtils.isAtLeastApi(26)) {
            val notificationManager = NotificationChannelUtils.getNotificationManager(requireContext())
            // Without a notification manager the check is skipped and the ringtone is saved
            // directly.
            if (notificationManager == null) {
                UiLog.error("NotificationChannelUtils", "willRingtoneChangeDismissNotifications", "Invalid notification manager!")
            } else {
                val activeNotificationChannelIds = NotificationChannelUtils.getActiveNotificationChannelIds(notificationManager)
                if (!activeNotificationChannelIds.isEmpty()) {
                    val validNotificationChannels = NotificationChannelUtils.getValidNotificationChannels(notificationManager)
                    for (channel in validNotificationChannels) {
                        // On Uri, Kotlin's != compares with equals, so an identical sound URI does
                        // not trigger the dialog.
                        if (activeNotificationChannelIds.contains(channel.id) && newRingtone != channel.sound) {
                            // show confirmation dialog, changing the sound dismisses active notifications
                            UiLog.debug("NotificationChannelUtils", "willRingtoneChangeDismissNotifications", "Notification will be dismissed! First found channel=" + channel.id)
                            // The URI and type are carried in the positive action's extras, so the
                            // dialog handler can save without any other state.
                            val data = TypedBundle(Bundle())
                            data.putParcelable("com.lanretix.android.cmail.NOTIFICATION_CHANNEL_RINGTONE_URI", newRingtone)
                            data.putSerializable("com.lanretix.android.cmail.NOTIFICATION_CHANNEL_RINGTONE_TYPE", type)
                            val initialData = TypedBundle(Bundle())
                            val updateData = TypedBundle(Bundle())
                            val actions = ArrayList<WmcDialogAction>()
                            val options = ArrayList<ChatOption>()
                            val title = R.string.notification_channel_info_change_confirmation_dialog_title.toString()
                            val content = R.string.notification_channel_info_change_confirmation_dialog_message.toString()

                            val negativeButton = ContentBuilder(ACTION_NEGATIVE)
                            negativeButton.text = R.string.notification_channel_info_change_confirmation_dialog_cancel_button.toString()
                            actions.add(negativeButton.build())
                            val positiveButton = ContentBuilder(ACTION_POSITIVE)
                            positiveButton.text = R.string.notification_channel_info_change_confirmation_dialog_continue_button.toString()
                            positiveButton.extras = data
                            actions.add(positiveButton.build())

                            WmcDialogHelper.showDialog(this,
                                    WMCDialog("com.lanretix.android.cmail.NOTIFICATION_CHANNEL_RINGTONE_CHANGE_DIALOG", true,
                                            false, false, title, content, false, actions, options, initialData, updateData, null, null))
                            // Returning here postpones the save until the user confirms.
                            return
                        }
                    }
                }
            }
        }
        saveNotificationRingtone(newRingtone, type)
    }

    /**
     * Each valid type submits an analytics report with the ringtone's title and then stores the
     * URI. Types 0 and 2 set the general ringtone and update their notification channel; type 1
     * only writes a preference. An unknown type reports an assertion, and the adapter is still
     * refreshed.
     */
    fun saveNotificationRingtone(uri: Uri, type: Int) {
        when (type) {
            0 -> {
                val title = RingtoneManager.getRingtone(activity, uri).getTitle(activity)
                val uxReport = UxReportFactory.makeUxReport("ux-setting-message-sound")
                uxReport.addPayload("sound", title)
                AnalyticsManager.getInstance().onReportSubmitted(uxReport)
                RingtoneUtils.setGeneralNotificationsRingtone(uri)
                NotificationChannelUtils.updateChannelRingtone(COMLibApp.getContext(), "MESSAGES_NOTIFICATION_CHANNEL",
                        NotificationUtils.isMuteEnabledForCalls(), uri)
            }
            1 -> {
                val title = RingtoneManager.getRingtone(activity, uri).getTitle(activity)
                val uxReport = UxReportFactory.makeUxReport("ux-setting-call-ringtone")
                uxReport.addPayload("ringtone", title)
                AnalyticsManager.getInstance().onReportSubmitted(uxReport)
                // The call ringtone is stored as the URI's string form under the call_ringtone
                // key.
                val fileUri = uri.toString()
                UiLog.debug("RingtonesUtils", "setGeneralCallsRingtone", "fileUri = $fileUri")
                PreferencesManager.getInstance(true).putString("call_ringtone", fileUri)
            }
            2 -> {
                val title = RingtoneManager.getRingtone(activity, uri).getTitle(activity)
                val uxReport = UxReportFactory.makeUxReport("ux-setting-chatbot-message-sound")
                uxReport.addPayload("sound", title)
                AnalyticsManager.getInstance().onReportSubmitted(uxReport)
                RingtoneUtils.setChatbotGeneralNotificationRingtone(uri)
                NotificationChannelUtils.updateChannelRingtone(COMLibApp.getContext(), "CHATBOTS_NOTIFICATION_CHANNEL",
                        NotificationUtils.isMuteEnabledForCalls(), uri)
            }
            else -> UiLog.reportAssertException(RuntimeException("Invalid type=$type"))
        }
        // Redraws the rows so the new ringtone is shown. Called from the dialog path too, so the
        // adapter must exist by then.
        settingsAdapter!!.notifyDataSetChangedSafely()
    }

    override fun onPermissionResults(permissionsState: HashMap<String, Boolean>) {
        // An empty result map is ignored; otherwise the results are passed to PermissionUtils
        // along with this listener.
        if (permissionsState.isEmpty()) {
            return
        }
        PermissionUtils.deliverPermissionResult(permissionsState, this)
    }

    override fun onPermissionsRequested() {
    }

    /**
     * Mirrors onResume: this clears InstanceHolder's active keys and pending entries, stops
     * listening for setting changes and resets every item's callbacks that onResume attached.
     */
    public override fun onPause() {
        super.onPause()
        val valueStore = InstanceHolder.getInstance()
        valueStore.activeKeys.clear()
        valueStore.pending.clear()
        val settingsManager = SettingsManager.getInstance() as AppSettingsManager
        UiLog.debug("SettingsManager", "unsubscribeSettingsUpdated", "listener=$this")
        settingsManager.changeListeners.remove(this)
        // release all bindings
        for (setting in settingsAdapter!!.items) {
            // Items are nullable in the adapter; !! requires every current item to be present.
            setting!!.callbacks.onReset()
        }
    }

    public override fun onResume() {
        super.onResume()
        // Refreshing before attaching makes the callbacks attach to the current items rather than
        // stale ones.
        refreshAdapterData()

        // register bindings
        val adapter = settingsAdapter!!
        for (setting in adapter.items) {
            setting!!.callbacks.onAttached(adapter.fragment)
        }
        settingsAdapter!!.notifyDataSetChangedSafely()
        updateToolbarSubtitle()
        // Reads index 0, so it expects a non-empty item list; the empty-list paths in
        // refreshAdapterData leave the screen instead of setting items.
        val firstItem = settingsAdapter!!.items[0]
        isCustomLayout = (firstItem != null) && (firstItem.type == SettingType.CUSTOM_LAYOUT)
        val settingsManager = SettingsManager.getInstance() as AppSettingsManager
        UiLog.debug("SettingsManager", "subscribeSettingsUpdated", "listener=$this")
        // Subscribed only while resumed; onPause removes it.
        settingsManager.changeListeners.add(this)
        PermissionUtils.addListener(this)
        // The invite is shown only when the privacy manager is unlocked. The flag is cleared first
        // so it runs once; while locked, the flag stays set and is retried on the next resume.
        if (m_inviteFriends && !(AppPrivacyManager.getInstance() as AppPrivacyManagerImpl).locked) {
            m_inviteFriends = false
            IntentCreator
            IntentCreator.createInviteFriendsIntent(getContext())
        }
    }

    public override fun onDestroyView() {
        // Undoes the PermissionUtils.addListener call made in onResume.
        PermissionUtils.removeListener(this)
        super.onDestroyView()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("key_invite_friends", m_inviteFriends)
        // The adapter can be null when no view was created, so the selected setting is saved only
        // if it exists.
        val adapter = settingsAdapter
        if (adapter != null) {
            outState.putString("BUNDLE_KEY_CURRENT_SELECTED_SETTING", adapter.selectedSetting)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onUiReady() {
        // UI readiness may be signalled off the main thread, so the refresh is posted to the UI
        // thread.
        runOnUiThread { refreshAdapterData() }
    }

    companion object {
        /**
         * Request codes passed to startActivityForResult in handleOverlayAction and dispatched in
         * onActivityResult.
         */
        const val DEFAULT_IMAGE: Int = 38
        const val DEFAULT_IMAGE_FROM_GALLERY: Int = 39
        const val RINGTONE_REQUEST_CODE_NOTIFICATIONS_MESSAGE_CHAT: Int = 68
        const val RINGTONE_REQUEST_CODE_NOTIFICATIONS_CALL: Int = 69
        const val RINGTONE_REQUEST_CODE_NOTIFICATIONS_CHATBOT: Int = 83

        /**
         * Upper bound in pixels for each side of the background size computed in
         * handleSelectedImage.
         */
        private const val CHAT_DEFAULT_BACKGROUND_SIZE_MAX = 840

        /**
         * Action ids compared with the actionId argument of handleDialogAction.
         */
        private const val ACTION_POSITIVE = "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE"
        private const val ACTION_NEGATIVE = "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE"
        private const val ACTION_NEUTRAL = "com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL"
        private const val ACTION_CANCEL = "com.calmetra.wmc.dialogs.WMCDialog.CANCEL"
        private const val ACTION_DESTRUCTIVE = "com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE"

        /**
         * Shared by every instance of this fragment; it guards isBackgroundChoosing.
         */
        @JvmField
        val lock: Any = Any()

        /**
         * Refreshes every setting and saves the ones whose value changed.
         */
        @JvmStatic
        fun saveSettingsChanges(settings: List<BaseSetting>, forceReset: Boolean) {
            for (setting in settings) {
                // Groups are not saved themselves; their children are processed recursively with
                // the same forceReset.
                if (setting.type.isGroup) {
                    saveSettingsChanges((setting as CompositeRequest).children, forceReset)
                    continue
                }
                val owner = setting.enabledCondition
                // Settings without an enabledCondition are skipped entirely.
                if (owner == null) {
                    continue
                }
                // For an unlocked setting with callbacks and a network id, the sync value is read
                // before and after the reset, and the setting is saved only if it changed.
                // Example: "on" before and "off" after leads to saveSetting. Every other setting
                // is only reset.
                if ((setting.callbacks != null) && !setting.locked && !TextUtils.isEmpty(setting.networkId)) {
                    val value = setting.callbacks.getSyncValue()
                    owner.onSettingsReset()
                    if (value != setting.callbacks.getSyncValue()) {
                        BaseSetting.SettingCallbacks.saveSetting(setting)
                    }
                    continue
                }
                owner.onSettingsReset()
            }
            // Only set by the reset dialog when the parent is notifications_settings. On API 26
            // and up it stops the three listed services and then runs the task. This happens once
            // per call, including each recursive call made for a group.
            if (forceReset && AppUtils.isAtLeastApi(26)) {
                val context = COMLibApp.getContext()
                val runnable = TaskRunnable29(context, 4)
                NotificationChannelUtils.stopServicesThenRun(context,
                        listOf<Class<out android.app.Service>>(BackupService::class.java, NotificationForegroundService::class.java,
                                StorageMigrationService::class.java), runnable)
            }
        }

        /**
         * Report ux-setting-set-default-chat-background
         * @param overlayTileType of selected background
         * @param defaultBackground - asset path
         */
        @JvmStatic
        fun reportDefaultBackgroundSelection(overlayTileType: String, defaultBackground: String) {
            val uxReport = UxReportFactory.makeUxReport("ux-setting-set-default-chat-background")
            when (overlayTileType) {
                "com.lanretix.android.cmail.ASSET" -> {
                    uxReport.addPayload("picture-source", "pre-loaded-image")
                    // Keeps the part after the last slash: "bg/blue.jpg" gives "blue.jpg". A path
                    // without a slash gives lastIndexOf -1, so the whole string is kept.
                    val value = defaultBackground.substring(defaultBackground.lastIndexOf("/") + 1)
                    uxReport.addPayload("image-name", value)
                }
                "com.lanretix.android.cmail.SELFIE_STICKER", "com.lanretix.android.cmail.SKETCH" -> {
                }
                "com.lanretix.android.cmail.NONE" -> uxReport.addPayload("picture-source", "none")
                "com.lanretix.android.cmail.GALLERY" -> uxReport.addPayload("picture-source", "gallery")
                "com.lanretix.android.cmail.CAMERA" -> uxReport.addPayload("picture-source", "camera")
                else -> UiLog.reportAssertException(IllegalArgumentException("Unsupported OverlayTileType value: $overlayTileType"))
            }

            AnalyticsManager.getInstance().onReportSubmitted(uxReport)
        }
    }

    /**
     * Only the background-selection sheet is handled here, and every branch of it reports the
     * choice and returns true. Camera and gallery branches start activities whose results come
     * back through onActivityResult. The asset branch saves the background at once, and the none
     * branch deletes the saved file. Other overlay ids, or unknown tile types, go to super.
     */
    override fun handleOverlayAction(overlayId: String, overlayTileType: String, data: TypedBundle): Boolean {
        if (overlayId == "com.lanretix.android.cmail.OVERLAY_ID_SHEET_SELECT_BACKGROUND") {
            var defaultBackground = ""
            if ("com.lanretix.android.cmail.CAMERA" == overlayTileType) {
                // Without camera permission, request code 58 asks for it and the runnable
                // continues afterwards. The selection is reported before the permission outcome is
                // known.
                if (!PermissionUtils.areAllPermissionsGranted("android.permission.CAMERA")) {
                    PermissionUtils.requestPermissionsThen(58, requireActivity(),
                            DispatchRunnable(this, 5),
                            *arrayOf<String>("android.permission.CAMERA"))
                    reportDefaultBackgroundSelection(overlayTileType, "")
                    return true
                } else {
                    IntentCreator
                    startActivityForResult(IntentCreator.createFabCameraIntent(requireActivity()), DEFAULT_IMAGE)
                    reportDefaultBackgroundSelection(overlayTileType, "")
                    return true
                }
            } else if ("com.lanretix.android.cmail.GALLERY" == overlayTileType) {
                IntentCreator
                val chooserTitle = getString(R.string.chat_more_option_change_background)
                val chooserIntent = IntentCreator.createImagePickerIntent(chooserTitle)
                val isStarted = AppUtils.startActivityForResultSafely(this, chooserIntent, DEFAULT_IMAGE_FROM_GALLERY)
                // When no app can take the picker intent, a snackbar is shown instead; the
                // selection is still reported.
                if (!isStarted) {
                    UiLog.warn(logTag, "processOnOverlayResult", "No application to handle intent. " + chooserIntent)
                    Snackbar.make((getActivity()!!.findViewById<View>(android.R.id.content)), R.string.action_cant_be_started, Snackbar.LENGTH_SHORT).show()
                }
                reportDefaultBackgroundSelection(overlayTileType, "")
                return true
            } else if ("com.lanretix.android.cmail.ASSET" == overlayTileType) {
                val size = BackgroundUtils.getBackgroundSize(getActivity())
                UiLog.debug(logTag, "processOnOverlayResult", "requested chat background width: ${size.x} height: ${size.y}")
                // With a non-positive size nothing is decoded, and the report carries an empty
                // asset path.
                if (size.x > 0 && size.y > 0) {
                    defaultBackground = data.getSerializable("com.lanretix.android.cmail.ASSET_PATH") as String

                    val rotatedBitmap = BitmapUtils.applyExifRotation(-1,
                            BitmapUtils.decodeBitmapFromPath(size.x, size.y, defaultBackground), defaultBackground)
                    if (rotatedBitmap != null) {
                        // A null result from decoding or rotation leaves any previously saved
                        // background untouched.
                        BackgroundUtils.saveBackground(rotatedBitmap, "default_background")
                    }
                }
                reportDefaultBackgroundSelection(overlayTileType, defaultBackground)
                return true
            } else if ("com.lanretix.android.cmail.NONE" == overlayTileType) {
                val defaultBgColorFile = BackgroundUtils.getBackgroundFile("default_background")
                // Deleting the saved default_background file is how "none" clears the background.
                if (defaultBgColorFile.exists()) {
                    defaultBgColorFile.delete()
                }
                reportDefaultBackgroundSelection(overlayTileType, "")
                return true
            }
        }
        return super.handleOverlayAction(overlayId, overlayTileType, data)
    }

    /**
     * First maps a known dialog id to a local code; any id not listed keeps -1 and reaches the
     * else branch, which treats the dialog id as a setting id. Cases that do not return fall
     * through to super. Example: the reset dialog maps to 8, where a positive action saves and
     * rebuilds the settings.
     */
    override fun handleDialogAction(dialogId: String, actionId: String, data: TypedBundle): Boolean {
        var result = false
        var requestCode = -1
        when (dialogId) {
            "com.lanretix.android.cmail.NOTIFICATION_CHANNEL_RINGTONE_CHANGE_DIALOG" -> requestCode = 0
            "com.lanretix.android.cmail.NOTIFICATION_CHANNEL_HAS_NOTIFICATIONS_CHANGE_DIALOG" -> requestCode = 1
            "com.lanretix.android.cmail.SETTINGS_DELETE_ACCOUNT_CONFIRMATION" -> requestCode = 2
            "com.lanretix.android.cmail.CALLS_SUPPLEMENTARY_SERVICES" -> requestCode = 3
            "com.lanretix.android.cmail.SETTINGS_LOGOUT_CONFIRMATION" -> requestCode = 4
            "com.lanretix.android.cmail.SETTINGS_ENABLE_NAB" -> requestCode = 5
            "com.lanretix.android.cmail.NOTIFICATION_CHANNEL_SHOULD_MAKE_SOUND_CHANGE_DIALOG" -> requestCode = 6
            "com.lanretix.android.cmail.SETTINGS_RESTART_APP_GUIDE" -> requestCode = 7
            "com.lanretix.android.cmail.SETTINGS_RESET" -> requestCode = 8
            "com.lanretix.android.cmail.CALLS_BLOCKED_PARTICIPANTS_WARNING" -> requestCode = 9
            "com.lanretix.android.cmail.CALLS_CHOOSE_A_PHONE_ACCOUNT" -> requestCode = 10
            "com.lanretix.android.cmail.SETTINGS_SELECT_NAB_SOURCE" -> requestCode = 11
            "com.lanretix.android.cmail.CALLS_MAXIMUM_CALLS_REACHED" -> requestCode = 12
            "com.lanretix.android.cmail.NOTIFICATION_CHANNEL_PULSE_LIGHT_CHANGE_DIALOG" -> requestCode = 13
            "com.lanretix.android.cmail.SETTINGS_NEW_SIM_CARD_INTRODUCED" -> requestCode = 14
            "com.lanretix.android.cmail.CALLS_WEAK_DATA_CONNECTION" -> requestCode = 15
            "com.lanretix.android.cmail.NOTIFICATION_CHANNEL_VIBRATION_CHANGE_DIALOG" -> requestCode = 16
            "com.lanretix.android.cmail.SETTINGS_USE_RCS_SERVICE_IN_ROAMING" -> requestCode = 17
            "com.lanretix.android.cmail.CALLS_AIRPLANE_MODE" -> requestCode = 18
            "com.lanretix.android.cmail.CALLS_VOIP_UNAVAILABLE" -> requestCode = 19
            "com.lanretix.android.cmail.CHAT_DOWNLOAD_FILE_CONFIRMATION" -> requestCode = 20
            "com.lanretix.android.cmail.SETTINGS_DELETE_ACCOUNT_CONFIRMATION_GROUP_ADMIN" -> requestCode = 21
            "com.lanretix.android.cmail.CALLS_CAMERA_UNAVAILABLE_CALL" -> requestCode = 22
            "com.lanretix.android.cmail.SETTINGS_OPEN_EXTERNAL_APP" -> requestCode = 23
            "com.lanretix.android.cmail.SETTINGS_DISABLE_NAB" -> requestCode = 24
        }

        when (requestCode) {
            // Completes the save that handleRingtoneResult deferred, using the URI and type from
            // the dialog extras. Any other action leaves the ringtone unchanged.
            0 -> {
                if (ACTION_POSITIVE == actionId) {
                    val type = data.getSerializable("com.lanretix.android.cmail.NOTIFICATION_CHANNEL_RINGTONE_TYPE") as Int
                    saveNotificationRingtone(data.getParcelable("com.lanretix.android.cmail.NOTIFICATION_CHANNEL_RINGTONE_URI") as Uri, type)
                    return true
                }
            }
            1 -> {
                if (ACTION_POSITIVE == actionId) {
                    // Cases 1, 6, 13 and 16 all apply a toggle value carried in the dialog data
                    // through handleOnToggleStateChanged.
                    val enabled = data.getSerializable("com.lanretix.android.cmail.NOTIFICATION_CHANNEL_HAS_NOTIFICATIONS") as Boolean
                    handleOnToggleStateChanged(settingsAdapter!!, "setting_notification_general", enabled)
                    return true
                }
            }
            2 -> {
                if (ACTION_DESTRUCTIVE == actionId) {
                    // The destructive choice clears a stored dialog timestamp and starts a
                    // reconfigure, with the mode chosen by the dialog's checkbox; a negative
                    // action is simply consumed.
                    PreferencesManager.getInstance(false).remove("notification_dialog_last_shown_time")
                    val isChecked = data.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED") as Boolean
                    val controlMode = if (isChecked) 30 else 6
                    (ControlManager.getInstance() as ControlManagerImpl).startReconfigure(controlMode)
                    return true
                }
                if (ACTION_NEGATIVE == actionId) {
                    return true
                }
            }
            3 -> {
                if (ACTION_NEUTRAL == actionId) {
                    // With the flag set and the activity alive, the back stack is popped to the
                    // named entry. Flag 0 keeps that entry, and the pop runs immediately.
                    val shouldPopWhenDismissed = data.getSerializable("com.lanretix.android.cmail.GO_UP_ON_ERROR") as Boolean
                    if (shouldPopWhenDismissed && FragmentUtils.isActivityAlive(getActivity())) {
                        val manager = fragmentManager!!
                        manager.popBackStack("joyn_settings", 0)
                        manager.executePendingTransactions()
                    }
                    return true
                }
            }
            4 -> {
                if (ACTION_DESTRUCTIVE == actionId) {
                    (ControlManager.getInstance() as ControlManagerImpl).startReconfigure(ReconfigureHelper.selectMode(true))
                    return true
                }
            }
            5 -> {
                // Cancel or negative only refreshes the list. Positive shows a loading dialog and
                // then asks the service to enable; case 24 does the same to disable, under the
                // same dialog id.
                if (ACTION_NEGATIVE == actionId || ACTION_CANCEL == actionId) {
                    onConfirmed()
                    return true
                }
                if (ACTION_POSITIVE == actionId) {
                    val initialData = TypedBundle(Bundle())
                    val updateData = TypedBundle(Bundle())
                    val actions = ArrayList<WmcDialogAction>()
                    val options = ArrayList<ChatOption>()
                    val labels = DialogContentBuilder()
                    labels.message = R.string.loading.toString()
                    val progress = labels.build()
                    WmcDialogHelper.showDialog(this,
                            WMCDialog("com.lanretix.android.cmail.SETTINGS_ENABLE_NAB_SERVICE", true, false, false, "",
                                    "", false, actions, options, initialData, updateData, null, progress))

                    COMLibApp.comLibInstance().apis().nab().enableService(ActionCallbackWrapper(this))
                    return true
                }
            }
            6 -> {
                if (ACTION_POSITIVE == actionId) {
                    val play = data.getSerializable("com.lanretix.android.cmail.NOTIFICATION_CHANNEL_SHOULD_MAKE_SOUND") as Boolean
                    handleOnToggleStateChanged(settingsAdapter!!, "setting_notification_play_sound", play)
                    return true
                }
            }
            7 -> {
                if (ACTION_POSITIVE == actionId) {
                    // Every app guide preference is turned off, regardless of its current
                    // value.
                    for (notificationSetting in NotificationSetting.values()) {
                        PreferencesManager.getInstance(true).putBoolean(notificationSetting.getPreferenceKey(), false)
                    }
                    return true
                }
            }
            8 -> {
                // Saves from the settings captured at creation, forcing the service restart only
                // for the notifications parent, and then rebuilds all app settings.
                if (ACTION_POSITIVE == actionId) {
                    saveSettingsChanges(m_settings!!, getParentSettingId() == "notifications_settings")
                    (SettingsManager.getInstance() as AppSettingsManager).rebuildAppSettings()
                    return true
                }
            }
            9 -> {
                // The call result and parameters are read for every action. A positive action with
                // a resolvable URI for the first peer unblocks that peer; any other outcome
                // resumes the call flow with 1.
                val callResult = data.getSerializable("com.lanretix.android.cmail.START_CALL_RESULT") as Int
                val startCallParams = data.getParcelable("com.lanretix.android.cmail.START_CALL_PARAMS") as StartCallParams
                val uri = PeerUtils.toUri((startCallParams.peers.iterator().next() as Peer), false)
                if ((uri != null) && ACTION_POSITIVE == actionId) {
                    (BlackListManager.getInstance() as BlackListChecker).unblockPeer(uri,
                            ConversationStateListener(this, callResult, startCallParams))
                    return true
                }
                ActionRouter.handleStartCallResult(this, 1, startCallParams)
                return true
            }
            // These call-related dialogs are all handed back to ActionRouter unchanged.
            10, 12, 15, 19, 22 -> {
                ActionRouter.resumeStartCallDialog(this, dialogId, actionId, data)
                return true
            }
            11 -> {
                // Negative only refreshes the list. Positive first starts replacing remote
                // contacts and then refreshes.
                if (ACTION_NEGATIVE == actionId) {
                    onConfirmed()
                    return true
                }
                if (ACTION_POSITIVE == actionId) {
                    ContactManager.getInstance().startReplacingRemoteContacts()
                    onConfirmed()
                    return true
                }
            }
            13 -> {
                if (ACTION_POSITIVE == actionId) {
                    val shouldLightUp = data.getSerializable("com.lanretix.android.cmail.NOTIFICATION_CHANNEL_SHOULD_SHOW_PULSE_LIGHT") as Boolean
                    handleOnToggleStateChanged(settingsAdapter!!, "setting_notification_pulse_light", shouldLightUp)
                    return true
                }
            }
            14 -> {
                if (ACTION_POSITIVE == actionId) {
                    val simSlotId = data.getSerializable("com.lanretix.android.cmail.SIM_SLOT_ID") as Int
                    // Reconfigures with the SIM slot id carried in the dialog data.
                    COMLibApp.comLibInstance().apis().simManager().reconfigure(1, simSlotId)
                    return true
                }
            }
            16 -> {
                if (ACTION_POSITIVE == actionId) {
                    val shouldVibrate = data.getSerializable("com.lanretix.android.cmail.NOTIFICATION_CHANNEL_SHOULD_VIBRATE") as Boolean
                    handleOnToggleStateChanged(settingsAdapter!!, "setting_notification_vibrate", shouldVibrate)
                    return true
                }
            }
            17 -> {
                // Negative or cancel turns the roaming setting off, and positive turns it on.
                if (ACTION_NEGATIVE == actionId || ACTION_CANCEL == actionId) {
                    handleOnToggleStateChanged(settingsAdapter!!, "setting_rcse_service_while_roaming", false)
                    return true
                }
                if (ACTION_POSITIVE == actionId) {
                    handleOnToggleStateChanged(settingsAdapter!!, "setting_rcse_service_while_roaming", true)
                    return true
                }
            }
            18 -> {
                // result becomes true whenever the positive action was chosen, even if no app
                // could open the airplane-mode settings. The fallback call runs for every action.
                if (ACTION_POSITIVE == actionId) {
                    IntentCreator
                    val intent = IntentCreator.createAirplaneModeIntent()
                    if (!AppUtils.safeStartActivity(getContext(), intent)) {
                        UiLog.warn(logTag, "processOnDialogResult", "No application to handle intent. $intent")
                        ContactUtils.showToast(R.string.action_cant_be_started)
                    }
                    result = true
                }
                ActionRouter.handleCallStartFallback(this, data.getSerializable("com.lanretix.android.cmail.START_CALL_RESULT") as Int, result,
                        data.getParcelable("com.lanretix.android.cmail.START_CALL_PARAMS") as StartCallParams)
                return true
            }
            20 -> {
                // File download dialogs are delegated; if that helper does not consume the action,
                // it falls through to super.
                if (FileOperationHelper.processOnDialogResult(dialogId, actionId, data)) {
                    return true
                }
            }
            21 -> {
                if (ACTION_POSITIVE == actionId) {
                    IntentCreator
                    val context = requireContext()
                    startActivity(IntentCreator.createAppHomeIntent(context))
                }
            }
            23 -> {
                if (ACTION_DESTRUCTIVE == actionId) {
                    // The destructive action opens a URL built for a fixed package name.
                    openUrl(requireActivity(), "com.google.android.apps.messaging")
                    return true
                }
            }
            24 -> {
                if (ACTION_NEGATIVE == actionId || ACTION_CANCEL == actionId) {
                    onConfirmed()
                    return true
                }
                if (ACTION_POSITIVE == actionId) {
                    val initialData = TypedBundle(Bundle())
                    val updateData = TypedBundle(Bundle())
                    val actions = ArrayList<WmcDialogAction>()
                    val options = ArrayList<ChatOption>()
                    val labels = DialogContentBuilder()
                    labels.message = R.string.loading.toString()
                    val progress = labels.build()
                    WmcDialogHelper.showDialog(this,
                            WMCDialog("com.lanretix.android.cmail.SETTINGS_ENABLE_NAB_SERVICE", true, false, false, "",
                                    "", false, actions, options, initialData, updateData, null, progress))

                    COMLibApp.comLibInstance().apis().nab().disableService(NabServiceSwitchCallback(this))
                    return true
                }
            }
            else -> {
                // Returns false without calling super when the dialog id is not a setting in this
                // list.
                val selectedSetting = settingsAdapter!!.findItemById(dialogId)
                if (selectedSetting == null) {
                    return false
                }
                // setting type ordinals: 3 = list setting, 4 = time setting, 5 = number setting
                when (selectedSetting.type.ordinal) {
                    3 -> {
                        // Generic dialog action ids are not consumed; only a list selection
                        // carrying an index is bound.
                        if (WmcDialogHelper.isWmcActionId(actionId)) {
                            return false
                        }
                        val newSelectedIndex = data.getSerializable("com.lanretix.android.cmail.INDEX") as Int
                        val listProperty = selectedSetting as ListProperty<*>
                        (listProperty.callbacks as ListProperty.ListItemBinder<*>).bindItem(this, settingsAdapter, listProperty, newSelectedIndex)
                        return true
                    }
                    4 -> {
                        // Same rule as the list case: only a result carrying the selected time
                        // string is bound.
                        if (WmcDialogHelper.isWmcActionId(actionId)) {
                            return false
                        }
                        val newValue = data.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_SELECTED_TIME") as String
                        val settingAction = selectedSetting as TextSettingAction
                        (settingAction.callbacks as TextSettingAction.TextSettingBinder).bindValue(this, settingsAdapter, settingAction, newValue)
                        return true
                    }
                    5 -> {
                        val numberProperty = selectedSetting as SscodeSetting
                        // Neutral is consumed without doing anything, and other non-positive
                        // actions return false. Positive substitutes the typed text into the
                        // setting's number, validates the result, and either shows a toast and
                        // input error or applies the number.
                        if (ACTION_NEUTRAL != actionId) {
                            if (ACTION_POSITIVE != actionId) {
                                return result
                            }
                            val inputText = data.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_TYPED_TEXT") as String
                            val formattedNumber = numberProperty.number.replace("\\\\1", inputText)
                            UiLog.debug("BaseSetting", "handleDialogResult", "number=" + numberProperty.number + ", inputText=" + inputText + ", formattedNumber=" + formattedNumber)
                            if (!ContactUtils2.isValidNumber(formattedNumber)) {
                                UiLog.debug("BaseSetting", "handleDialogResult", "Invalid number inserted")
                                Toast.makeText(getContext(), R.string.call_number_not_valid, Toast.LENGTH_SHORT).show()
                                numberProperty.showInputError(this, inputText)
                            } else {
                                SscodeSetting.applyNumber(this, formattedNumber)
                            }
                        }
                        return true
                    }
                }
            }
        }
        return super.handleDialogAction(dialogId, actionId, data)
    }

    /**
     * Same lookup and leave-on-empty rules as refreshAdapterData, but without the update-id or
     * equality checks. It always sets the items and notifies, and it tolerates a missing adapter.
     * The NAB and contact-source dialog cases call it.
     */
    override fun onConfirmed() {
        // refresh status - the current settings changed
        val currentSettings = (SettingsManager.getInstance() as AppSettingsManager).getChildSettings(m_parentSettingId ?: "")
        if (currentSettings.isEmpty()) {
            UiLog.debug(logTag, "onSettingStateChanged", "Settings are no longer available! mParentSettingId= " + m_parentSettingId)
            leaveSettings()
            return
        }
        val flattenedSettings = LinkedList<BaseSetting>()
        flattenSettings(currentSettings, flattenedSettings)

        if (flattenedSettings.isEmpty()) {
            UiLog.debug(logTag, "onSettingStateChanged", "UI Settings are no longer available! mParentSettingId= $m_parentSettingId")
            leaveSettings()
            return
        }
        val adapter = this.settingsAdapter
        if (adapter != null) {
            adapter.setItems(flattenedSettings)
            adapter.notifyDataSetChangedSafely()
        }
    }

    fun handleOnToggleStateChanged(adapter: SettingsListAdapter, settingId: String, isEnabled: Boolean) {

        // The settingId must name a ToggleSetting or be absent: any other setting type fails this
        // cast.
        val setting = adapter.findItemById(settingId) as ToggleSetting?
        if (setting == null) {
            UiLog.info(logTag, "handleOnToggleStateChanged", "Setting not available. settingId=$settingId")
            return
        }
        // check if the callback is set, otherwise this event is not meaningful
        val callback = setting.callbacks as ToggleSetting.ToggleCallback?
        if (callback == null) {
            UiLog.info(logTag, "handleOnToggleStateChanged", "Action not available. setting=$setting")
            return
        }

        // apply the changes
        callback.applyChange(this, adapter, setting, isEnabled)

        // refresh
        adapter.notifyDataSetChangedSafely()
    }

    /**
     * The flag is cleared first, so every return path releases the background lock. The screen
     * size is scaled so that neither side exceeds 840 while keeping the aspect ratio. Example:
     * 1080x1920 gives scales 0.777 and 0.4375; the smaller one, 0.4375, yields 472.5x840, decoded
     * at 472x840. Returns null for an empty path or a zero size.
     */
    fun handleSelectedImage(localPath: String?): Bitmap? {
        UiLog.debug(logTag, "handleSelectedImage", "file path: $localPath")
        synchronized(lock) { isBackgroundChoosing = false }

        if (TextUtils.isEmpty(localPath)) {
            UiLog.warn(logTag, "handleSelectedImage", "filePath null or empty")
            return null
        }

        val screenSize = DisplayUtils.getDeviceDisplaySize(getActivity())
        var width = screenSize.x.toFloat()
        var height = screenSize.y.toFloat()

        UiLog.debug(logTag, "handleSelectedImage", "screen width: $width screen height: $height")

        // Screens with both sides at or below 840 are used at full size.
        if ((screenSize.x > CHAT_DEFAULT_BACKGROUND_SIZE_MAX) || (screenSize.y > CHAT_DEFAULT_BACKGROUND_SIZE_MAX)) {
            UiLog.warn(logTag, "handleSelectedImage", "size is too big, calculate new background chat size")

            val maxWidthScale = CHAT_DEFAULT_BACKGROUND_SIZE_MAX / width
            val maxHeightScale = CHAT_DEFAULT_BACKGROUND_SIZE_MAX / height

            val scale = Math.min(maxWidthScale, maxHeightScale)

            width *= scale
            height *= scale
        }

        UiLog.debug(logTag, "handleSelectedImage", "requested chat background width: ${width.toInt()} height: ${height.toInt()}")

        // A zero dimension after truncation, for example from an unknown display size, yields
        // null.
        if ((width.toInt() > 0) && (height.toInt() > 0)) {
            val scaledBmp = BitmapUtils.decodeBitmapFromPath(width.toInt(), height.toInt(), localPath!!)
            val bitmap = BitmapUtils.applyExifRotation(-1, scaledBmp, localPath)

            return bitmap
        } else {
            UiLog.warn(logTag, "handleSelectedImage", "invalid file size")
            return null
        }
    }

    override fun isDialogDismissConsumed(dialogId: String): Boolean {
        // Only the background-selection sheet's dismissal is reported as consumed.
        return "com.lanretix.android.cmail.OVERLAY_ID_SHEET_SELECT_BACKGROUND".equals(dialogId)
    }

    /**
     * Walks the list depth-first. Non-header settings are always added. A header is added only
     * when hasHeaderSettings is set and either rows already precede it or it has a title; its
     * children are always added. Example with headers on: untitled H1[A,B] then H2[C] gives
     * A,B,H2,C. With headers off it gives A,B,C.
     */
    fun flattenSettings(currentSettings: List<BaseSetting>, flattenedSettings: LinkedList<BaseSetting>) {
        for (setting in currentSettings) {
            if (setting.type != SettingType.HEADER) {
                flattenedSettings.add(setting)
                continue
            }
            if (hasHeaderSettings && (!flattenedSettings.isEmpty() || !TextUtils.isEmpty(setting.callbacks.getTitleText(this, setting)))) {
                flattenedSettings.add(setting)
            }
            // Every header is expected to be a RequestWrapper holding its children.
            val children = (setting as RequestWrapper).children
            flattenSettings(children, flattenedSettings)
        }
    }

    fun leaveSettings() {
        // Inside the nav fragment, this navigates up within it; otherwise it navigates back, with
        // the first flag true when the parent id is null or empty.
        val parentFragment = getParentFragment()
        if (parentFragment is SettingsListNavFragment) {
            parentFragment.navigateUp()
            return
        }
        val parentId = this.m_parentSettingId
        navigateBack(!(parentId != null && !parentId.isEmpty()), true)
    }

    /**
     * The settings tab came back (SettingsListNavFragment): the nav toolbar's subtitle, cleared when
     * the tab was left and only set while the nav is active, is shown again for this list.
     */
    fun onContentTabVisible() {
        updateToolbarSubtitle()
    }

    /**
     * The settings tab was left (SettingsListNavFragment.updateActionBar): counterpart of
     * onContentTabVisible, the subtitle this list put on the toolbar is taken down so the next tab
     * does not show it.
     */
    fun onContentTabInvisible() {
        // In the nav fragment, the shared toolbar's subtitle is emptied and this list's own
        // toolbar is left alone. Otherwise the own toolbar's subtitle is cleared, if the view and
        // toolbar exist.
        val parentFragment = this.getParentFragment()
        if (parentFragment is SettingsListNavFragment) {
            val toolbar = parentFragment.toolbar
            if (toolbar != null) {
                toolbar.subtitle = ""
            }
            return
        }
        val view = this.getView() ?: return
        val toolbar = view.findViewById<CustomToolbar>(R.id.toolbar) ?: return
        toolbar.setSubtitle(null)
    }

    /**
     * Uses the first setting's description as the subtitle. In the nav fragment, it writes only
     * while the nav is active and a first setting exists. On its own toolbar, a missing setting
     * clears the subtitle with null.
     */
    fun updateToolbarSubtitle() {

        val parentFragment = this.getParentFragment()
        if (parentFragment is SettingsListNavFragment) {
            // update the subtitle of the nav fragment toolbar
            val mainSetting = (SettingsManager.getInstance() as AppSettingsManager).getFirstSetting(this.getParentSettingId())
            if (parentFragment.isActive) {
                val toolbar = parentFragment.toolbar
                if (toolbar != null && mainSetting != null) {
                    toolbar.setSubtitle(mainSetting.callbacks.getDescriptionText(mainSetting))
                }
            }
            return
        }
        val view = this.getView() ?: return
        val toolbar = view.findViewById<CustomToolbar>(R.id.toolbar) ?: return
        val mainSetting = (SettingsManager.getInstance() as AppSettingsManager).getFirstSetting(this.getParentSettingId())
        toolbar.setSubtitle(if (mainSetting != null) mainSetting.callbacks.getDescriptionText(mainSetting) else null)
    }
}
