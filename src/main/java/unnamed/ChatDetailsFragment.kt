/*
 * Hosts a conversation's details screen: a settings list under a collapsing app bar with an avatar
 * and an animated toolbar, while subclasses supply the conversation URI, id, title, subtitle,
 * icon, header and refresh behaviour. onActivityCreated reads the arguments and calls bindViews,
 * which looks up the views, builds the app-bar offset listener, inflates the header, sets up the
 * toolbar and creates the adapter with an empty list. onResume then subscribes to theme,
 * peer-setting and permission events, and onPause undoes the first two and resets the callbacks of
 * the listed items. Dialog and overlay results arrive through handleDialogAction and
 * handleOverlayAction. Picking a chat background runs from the overlay sheet through camera or
 * gallery activity results into handleChatBackground and finishWithBackground, with a re-entry
 * flag guarded by the shared LOCK.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.chats.mute.objects.MuteValue
import com.lanretix.android.cmail.components.toolbar.AnimatedToolbar
import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.lanretix.android.cmail.storage.StorageManager
import com.dortatra.wcl.CallDefinitions
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.HistoryFilter
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.report.ReportGenericData
import com.dortatra.wcl.sdk.filestore.FileStore
import com.dortatra.wcl.sdk.filestore.FileStorePath
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView
import java.io.File

/**
 * Several overrides are final, so subclasses change behaviour through the abstract members and the
 * open hooks (toolbarOffset, collapseThreshold, createResultIntent, updateTitle, setupToolbar,
 * bindViews) rather than through the listener callbacks.
 */
abstract class ChatDetailsFragment : ResultForwardingFragment(), SettingsListener,
    ChatThemeManager.ChatThemeListener, JunkStateListener, PermissionUtils.PermissionListener {
    /**
     * Set in onActivityCreated from a theme attribute; addHeader appends HEADER rows only while
     * this is true.
     */
    @JvmField
    var hasHeaderSettings: Boolean = false

    /**
     * Read from the fragment arguments in onActivityCreated, defaulting to 0 when the key is
     * absent.
     */
    @JvmField
    var chatType = 0

    /**
     * Read from the fragment arguments in onActivityCreated, defaulting to 0 when the extra is
     * absent.
     */
    @JvmField
    var chatThreadMode = 0
    /**
     * Created in bindViews and attached in onResume, detached in onPause; touching it before
     * bindViews runs throws, because it is lateinit.
     */
    lateinit var offsetListener: AppBarOffsetListener

    /**
     * Reloaded in onResume and replaced by onChatThemeChanged; applyColorScheme dereferences it
     * with !!, so it must be loaded before that call.
     */
    @JvmField
    var chatTheme: ChatTheme? = null

    /**
     * Needs the subclass's uri, so it is built in onActivityCreated; applyColorScheme later sets
     * its toolbar colour from the theme.
     */
    lateinit var customTabHelper: CustomTabsHelper

    /**
     * This and the following view references stay null until bindViews runs; the rest of the class
     * reads them with !!.
     */
    @JvmField
    var appBarLayout: AppBarLayout? = null

    @JvmField
    var toolbar: AnimatedToolbar? = null

    @JvmField
    var avatarPhoto: ImageView? = null

    @JvmField
    var settingsList: ListRecyclerView? = null

    @JvmField
    var adapter: SettingsListAdapter? = null

    @JvmField
    var swipeRefresh: SwipeRefreshLayout? = null

    /**
     * True while the app bar is collapsed at least to collapseThreshold. It is saved in
     * onSaveInstanceState, restored in bindViews and turned into VISIBLE or GONE by updateTitle.
     */
    @JvmField
    var toolbarInfoVisible = false

    /**
     * Read and written only under LOCK. A camera or gallery result sets it before processing, and
     * handleChatBackground clears it; a second result that arrives while it is set is ignored.
     */
    @JvmField
    var backgroundChoosing = false

    /**
     * Can arrive off the UI thread, so the rebind is posted to it; the liveness check skips the
     * rebind once the fragment's view is gone.
     */
    @WorkerThread
    final override fun onSettingsUpdated(key: String) {
        runOnUiThread {
            if (FragmentUtils.isFragmentAlive(this)) {
                adapter!!.bindItem(key)
            }
        }
    }

    /**
     * An empty result map is dropped; otherwise the results are handed to PermissionUtils together
     * with this fragment as the listener.
     */
    final override fun onPermissionResults(permissionResults: HashMap<String, Boolean>) {
        if (permissionResults.isEmpty()) {
            return
        }
        PermissionUtils.deliverPermissionResult(permissionResults, this)
    }

    /**
     * Only the background-selection sheet's dismissal is reported as consumed.
     */
    final override fun isDialogDismissConsumed(dialogId: String): Boolean {
        return "com.lanretix.android.cmail.OVERLAY_ID_SHEET_SELECT_BACKGROUND" == dialogId
    }

    /**
     * Dispatches first on the dialog id and then on the action; a branch returns true when it
     * handles the result, and anything it does not handle reaches the superclass call at the end.
     */
    override fun handleDialogAction(dialogId: String, action: String, data: TypedBundle): Boolean {
        when (dialogId) {
            "com.lanretix.android.cmail.CHAT_MUTE_PEERS" -> {
                // Explicit unmute: every URI in the bundled list is unmuted.
                if ("com.lanretix.android.cmail.UNMUTE" == action) {
                    val uris = data.getSerializableList<URI>("com.lanretix.android.cmail.URI_LIST")
                    for (uri in uris) {
                        ChatUtils.unmuteChat(uri)
                    }
                    return true
                } else if (!WmcDialogHelper.isWmcActionId(action)) {
                    val uris = data.getSerializableList<URI>("com.lanretix.android.cmail.URI_LIST")
                    val muteSource = data.getSerializable<String>("com.lanretix.android.cmail.MUTE_SOURCE")
                    val options = data.getParcelable<MuteValue>("com.lanretix.android.cmail.MUTE_VALUE")
                    val chatMuted: ReportGenericData = UxReportFactory.chatMuted(muteSource, options, uris)
                    AnalyticsManager.getInstance().onReportSubmitted(chatMuted)
                    for (uri in uris) {
                        ChatUtils.muteChat(uri, options)
                    }
                    return true
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == action) {
                    // Same handling as the unmute dialog
                    val uri = data.getSerializable<URI>("com.lanretix.android.cmail.URI")
                    // The group-chat mute mode is switched off before the single URI is unmuted,
                    // the same order as the unmute dialog below.
                    ConversationRegistry.getInstance().setGroupChatMuteMode(MuteValue.createOff())
                    ConversationRegistry.getInstance().unmute(uri, true)
                    return true
                }
            }

            "com.lanretix.android.cmail.CHAT_UNMUTE_PEERS" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == action) {
                // Only the positive action is handled; other actions fall through to the
                // superclass.
                val uri = data.getSerializable<URI>("com.lanretix.android.cmail.URI")
                ConversationRegistry.getInstance().setGroupChatMuteMode(MuteValue.createOff())
                ConversationRegistry.getInstance().unmute(uri, true)
                return true
            }

            "com.lanretix.android.cmail.NOTIFICATION_CHANNEL_CHAT_DETAILS_RINGTONE_CHANGE_DIALOG" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == action) {
                // The ringtone URI stays null when the bundle lacks the key, and it is passed on
                // as null.
                var notificationSoundUri: Uri? = null
                if (data.containsKey("com.lanretix.android.cmail.NOTIFICATION_CHANNEL_RINGTONE_URI")) {
                    notificationSoundUri = data.getParcelable<Uri>("com.lanretix.android.cmail.NOTIFICATION_CHANNEL_RINGTONE_URI")
                }
                val context = requireContext()
                // uri is the subclass's conversation URI, so the ringtone is tied to this
                // conversation.
                RingtoneUtils.setCustomNotificationRingtoneUri(
                    context, uri,
                    notificationSoundUri
                )
                return true
            }

            "com.lanretix.android.cmail.CALLS_BLOCKED_PARTICIPANTS_WARNING" -> {
                // The result and the params with their peers are required (!!), and only the first
                // peer the iterator returns is used. On positive, with a peer URI that resolves,
                // the peer is unblocked and ConversationStateListener keeps the result and params;
                // any other case reports the call result with code 1.
                val callResult =
                    data.getSerializable<Int>("com.lanretix.android.cmail.START_CALL_RESULT")!!
                val callParams = data.getParcelable<StartCallParams>("com.lanretix.android.cmail.START_CALL_PARAMS")
                val peer = callParams!!.peers!!.iterator().next()
                val peerUri = PeerUtils.toUri(peer, false)
                if (null != peerUri && "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == action) {
                    (BlackListManager.getInstance() as BlackListChecker).unblockPeer(
                        peerUri,
                        ConversationStateListener(this, callResult, callParams)
                    )
                } else {
                    ActionRouter.handleStartCallResult(this, 1, callParams)
                }
                return true
            }

            "com.lanretix.android.cmail.CALLS_CHOOSE_A_PHONE_ACCOUNT", "com.lanretix.android.cmail.CALLS_MAXIMUM_CALLS_REACHED", "com.lanretix.android.cmail.CALLS_WEAK_DATA_CONNECTION", "com.lanretix.android.cmail.CALLS_VOIP_UNAVAILABLE", "com.lanretix.android.cmail.CALLS_CAMERA_UNAVAILABLE_CALL" -> {
                // These start-call dialogs all resume the paused start-call flow in ActionRouter
                // and are always reported as handled.
                ActionRouter.resumeStartCallDialog(this, dialogId, action, data)
                return true
            }

            "com.lanretix.android.cmail.CALLS_AIRPLANE_MODE" -> {
                // On positive the airplane-mode settings are opened, and requestAirplaneOff
                // becomes true even if no activity could start; the fallback runs for every
                // action, with the flag false for the non-positive ones.
                var requestAirplaneOff = false
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == action) {
                    val airplaneModeIntent = IntentCreator.createAirplaneModeIntent()
                    if (!AppUtils.safeStartActivity(getContext(), airplaneModeIntent)) {
                        UiLog.warn(
                            this.logTag,
                            "processOnDialogResult",
                            "No application to handle intent. " + airplaneModeIntent
                        )
                        ContactUtils.showToast(R.string.action_cant_be_started)
                    }
                    requestAirplaneOff = true
                }
                ActionRouter.handleCallStartFallback(
                    this,
                    data.getSerializable<Int>("com.lanretix.android.cmail.START_CALL_RESULT"),
                    requestAirplaneOff,
                    data.getParcelable<StartCallParams>("com.lanretix.android.cmail.START_CALL_PARAMS")
                )
                return true
            }

            "com.lanretix.android.cmail.CHAT_DOWNLOAD_FILE_CONFIRMATION" -> {
                // Handled only when the helper consumes the result; otherwise control reaches the
                // superclass call after the when.
                if (FileOperationHelper.processOnDialogResult(dialogId, action, data)) {
                    return true
                }
            }

            else -> {
                // The fallback branch treats the dialog id as a setting id: WMC action ids and ids
                // that match no adapter item go to the superclass.
                if (WmcDialogHelper.isWmcActionId(action)) {
                    return super.handleDialogAction(dialogId, action, data)
                }
                val item =
                    adapter!!.findItemById(dialogId)
                        ?: return super.handleDialogAction(dialogId, action, data)
                val type = item.type
                // For a LIST setting the bundle must carry INDEX, and the chosen index is bound
                // through the item's ListItemBinder.
                if (type === SettingType.LIST) {
                    val index = data.getSerializable<Int>("com.lanretix.android.cmail.INDEX")!!
                    val listSetting = item as ListProperty<*>
                    val binder = listSetting.callbacks
                    (binder as ListProperty.ListItemBinder<*>).bindItem(this, adapter, listSetting, index)
                    return true
                } else if (type === SettingType.TEXT) {
                    val selectedTime = data.getSerializable<String>("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_SELECTED_TIME")
                    val textSetting = item as TextSettingAction
                    val binder = textSetting.callbacks
                    (binder as TextSettingAction.TextSettingBinder).bindValue(
                        this,
                        adapter,
                        textSetting,
                        selectedTime
                    )
                    return true
                }
            }
        }

        // Reached, for example, by the mute dialog with an unmatched action, by positive-only
        // dialogs with any other action, or by a setting whose type is neither LIST nor TEXT.
        return super.handleDialogAction(dialogId, action, data)
    }

    @WorkerThread
    final override fun onUrisAdded(uris: List<URI>) {
    }

    /**
     * Only the background-selection sheet is handled here; other overlays go to the superclass.
     */
    final override fun handleOverlayAction(dialogId: String, action: String, data: TypedBundle): Boolean {
        if ("com.lanretix.android.cmail.OVERLAY_ID_SHEET_SELECT_BACKGROUND" == dialogId) {
            if ("com.lanretix.android.cmail.CAMERA" == action) {
                // Without camera permission the sheet is reopened after the grant instead of
                // launching the camera, so the user picks again. With permission the camera starts
                // with request code 38, which onActivityResult handles.
                if (!PermissionUtils.areAllPermissionsGranted(Manifest.permission.CAMERA)) {
                    PermissionUtils.requestPermissionsThen(
                        58, requireActivity(),
                        Runnable {
                            this.showBackgroundSheet()
                        }, Manifest.permission.CAMERA
                    )
                } else {
                    val intent = IntentCreator.createFabCameraIntent(
                        requireActivity()
                    )
                    startActivityForResult(intent, 38)
                }
                return true
            } else if ("com.lanretix.android.cmail.GALLERY" == action) {
                // The gallery picker uses request code 39, which onActivityResult handles; if no
                // app can take the intent a short snackbar is shown over the content view.
                val title = getString(R.string.chat_more_option_change_background)
                val intent = IntentCreator.createImagePickerIntent(title)
                if (!AppUtils.startActivityForResultSafely(this, intent, 39)) {
                    UiLog.warn(this.logTag, "processOnOverlayResult", "No application to handle intent. $intent")
                    val snackBar = Snackbar.make(
                        requireActivity().findViewById<View?>(android.R.id.content),
                        R.string.action_cant_be_started, Snackbar.LENGTH_SHORT
                    )
                    snackBar.show()
                }
                return true
            } else if ("com.lanretix.android.cmail.ASSET" == action) {
                // A built-in asset path goes straight to handleChatBackground, which finishes the
                // activity when the path is not empty.
                val filePath = data.getSerializable<String>("com.lanretix.android.cmail.ASSET_PATH")
                handleChatBackground(filePath)
                return true
            } else if ("com.lanretix.android.cmail.NONE" == action) {
                // NONE removes the stored background file kept under the URI's username, if there
                // is one, and leaves the activity open.
                val backgroundFile = BackgroundUtils.getBackgroundFile(uri.username)
                if (backgroundFile.exists()) {
                    backgroundFile.delete()
                }
                return true
            }
        }
        return super.handleOverlayAction(dialogId, action, data)
    }

    /**
     * Same pattern as onSettingsUpdated: posted to the UI thread and skipped once the fragment's
     * view is gone.
     */
    @WorkerThread
    final override fun refreshData() {
        runOnUiThread {
            if (FragmentUtils.isFragmentAlive(this)) {
                adapter!!.updateSettings()
            }
        }
    }

    /**
     * The header key is the list's hashCode taken before the header is appended, so it reflects
     * the items already in the list.
     */
    fun addHeader(items: ArrayList<BaseSetting>) {
        if (hasHeaderSettings) {
            val pos = items.hashCode().toString()
            items.add(RequestWrapper(SettingType.HEADER, pos))
        }
    }

    open fun addSaveMediaItem(uri: URI, items: ArrayList<BaseSetting>) {
        // The item is only added when the auto-save setting is active and privacy is
        // restricted.
        val settings = SettingsManager.getInstance() as AppSettingsManager
        // The setting is read with false as its default, and the privacy restriction must hold
        // too; either one missing skips the row.
        if (!settings.isSettingActive(
                settings.getFirstSetting("setting_auto_save_media"), false
            ) || !ServiceFeatures.isPrivacyRestricted()
        ) {
            return
        }

        // The conversation id built from the URI is handed to GalleryFilesOption, which receives
        // the user's choice among the integer options 0, 1 and 2.
        val peerId = ConversationIdMapper.fromUri(uri)
        val listFiles: MutableList<Int> =
            ArrayList<Int>()
        listFiles.add(0)
        listFiles.add(1)
        listFiles.add(2)

        val option = ListProperty<Int>("save_media_gallery")
        option.items = listFiles
        option.callbacks = GalleryFilesOption(peerId)
        option.titleRes = R.string.chat_details_save_media_gallery
        items.add(option)
    }

    /**
     * Requires adapter, swipeRefresh, toolbar and chatTheme to be non-null, so it must run after
     * bindViews and after a theme has been loaded.
     */
    @UiThread
    fun applyColorScheme() {
        adapter!!.updateChatTheme(chatTheme!!)

        // Swipe Refresh Colors
        swipeRefresh!!.setColorSchemeColors(chatTheme!!.primaryColor)

        // With the light theme the status bar keeps its colour; only the dark variant is tinted
        // below.
        val lightTheme = AttributeManager.INSTANCE.getBooleanAttribute(R.attr.useLightTheme)

        // Toolbar Colors
        toolbar!!.setChatTheme(chatTheme!!, lightTheme)

        // Status Bar Color
        if (!lightTheme) {
            FragmentUtils.setStatusBarColor(requireActivity(), chatTheme!!.primaryDarkColor)
        }

        // Custom Tab Colors
        customTabHelper.toolbarColor = chatTheme!!.customPrimaryColor
    }

    /**
     * Slashes in the title are replaced so the name cannot create subfolders: "A/B" gives A_B.txt
     * and A_B.zip in the ConversationShareCache folder under the misc path. Old copies are deleted
     * and empty files recreated before the compressing dialog is shown and ChatSaveTask is
     * submitted with both paths, the filter and the exporter.
     */
    fun exportConversationHistory(filter: HistoryFilter, title: String) {
        val safeTitle = title.replace('/', '_')
        val safeTxtFileName = safeTitle + ".txt"
        val safeZipFileName = safeTitle + ".zip"
        val root = File(StorageManager.getInstance().getMiscPath(), "ConversationShareCache")
        val tempPath = root.absolutePath + File.separator
        val tempPathTxt = tempPath + safeTxtFileName
        val tempPathFileTxt = FileStorePath(tempPathTxt)
        val tempPathZip = tempPath + safeZipFileName
        val tempPathFileZip = FileStorePath(tempPathZip)
        FileStoreUtils.deleteFile(tempPathFileTxt)
        FileStoreUtils.deleteFile(tempPathFileZip)
        // The txt and zip paths are turned into full paths and created in turn, reusing f for
        // both.
        var f = File(FileStore.fullpath(tempPathFileTxt))
        FileUtils.createFileIfNeeded(f)
        f = File(FileStore.fullpath(tempPathFileZip))
        FileUtils.createFileIfNeeded(f)
        // Display progress dialog
        val actionList = ArrayList<WmcDialogAction>()
        val themeList = ArrayList<ChatOption>()
        val inputData = TypedBundle(Bundle())
        val outputData = TypedBundle(Bundle())
        val labels = DialogContentBuilder()
        labels.message = R.string.compressing_media.toString()
        val data = labels.build()
        // Built with empty action and option lists, so this progress dialog offers no buttons of
        // its own.
        val dialog = WMCDialog(
            "com.lanretix.android.cmail.CHAT_DETAILS_COMPRESSING_DATA", true, false,
            false, "", "", false, actionList, themeList, inputData, outputData, null, data
        )
        WmcDialogHelper.showDialog(this, dialog)
        val uri = this.uri
        val historyExporter = ChatHistoryExporter()
        historyExporter.conversationUri = uri
        // The task id is derived from the subclass's log tag.
        val taskId = logTag + ".exportConversationHistory"
        val taskBuilder = WmcTask.TaskBuilder(taskId)
        taskBuilder.priority = 6
        taskBuilder.runnable =
            ChatSaveTask(
                this, tempPathFileTxt, tempPathFileZip, filter,
                historyExporter
            )
        SettingAction.submitTask(taskBuilder)
    }

    /**
     * Top margin of the avatar photo: half of the action bar height.
     */
    open val toolbarOffset: Int
        get() = resources.getDimension(AttributeManager.INSTANCE.getResourceId(com.airbnb.lottie.R.attr.actionBarSize)).toInt() / 2

    /**
     * The offset listener shows the toolbar info once progress reaches this value: 0.95 shows it
     * and 0.85 hides it.
     */
    open val collapseThreshold: Float
        get() = 0.9f

    @WorkerThread
    final override fun onUrisUpdated(conversationUris: Set<URI>, isRegistration: Boolean) {
        // Only registration updates matter, and the title is refreshed only when the set contains
        // this conversation's URI.
        if (!isRegistration) {
            return
        }
        val thisUri = this.uri
        if (conversationUris.contains(thisUri)) {
            runOnUiThread { this.updateToolbarTitle() }
        }
    }

    @CallSuper
    open fun createResultIntent(): Intent {
        return Intent()
    }

    /**
     * Does nothing once the fragment is detached. Otherwise it adds the path extra when non-null,
     * sets RESULT_OK and finishes the host activity.
     */
    fun finishWithBackground(filePath: String?) {
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }
        val result = this.createResultIntent()
        if (null != filePath) {
            val key = "com.lanretix.android.cmail.intent.extra.EXTRA_BACKGROUND_FILE_PATH"
            result.putExtra(key, filePath)
        }

        requireActivity().setResult(Activity.RESULT_OK, result)
        requireActivity().finish()
    }

    fun handleChatBackground(filePath: String?) {
        UiLog.debug(this.logTag, "handleChatBackground", "file path: $filePath")
        // The flag is cleared before any check, so even a null or empty path releases the guard
        // set in onActivityResult.
        synchronized(LOCK) {
            backgroundChoosing = false
        }
        if (TextUtils.isEmpty(filePath)) {
            return
        }
        UiLog.debug(
            this.logTag, "handleChatBackground",
            "request update chat background"
        )
        val uri = this.uri
        // A missing URI stops the flow after logging, and the activity stays open.
        if (uri == null) {
            UiLog.error(this.logTag, "updateChatBackground", "uri is null")
            return
        }
        UiLog.debug(
            this.logTag, "updateChatBackground",
            "$filePath | uri: $uri"
        )
        finishWithBackground(filePath)
    }

    final override fun onPermissionsRequested() {
    }

    /**
     * Requests the implementation to return the unique conversation identifier.
     */
    abstract val conversationId: ConversationId

    @WorkerThread
    @CallSuper
    override fun onChatThemeChanged(chatTheme: ChatTheme) {
        // Only stores the theme; repainting is left to applyColorScheme, which this method does
        // not call.
        this.chatTheme = chatTheme
    }

    /**
     * Updates the conversation's toolbar title and subtitle, showing them only when the toolbar info is visible.
     */
    @UiThread
    open fun updateTitle() {
        // Title and subtitle share one visibility, driven by toolbarInfoVisible.
        val visible = if (toolbarInfoVisible) View.VISIBLE else View.GONE
        toolbar!!.setTitleWithDrawable(title, getIconRes(true), true, visible)
        toolbar!!.setSubtitle(subtitle, visible)
    }

    /**
     * Requests the implementation to return the conversation URI.
     *
     * @return the URI.
     */
    abstract val uri: URI

    /**
     * Read by bindViews only when isRefreshEnabled is true.
     */
    abstract val refreshListener: SwipeRefreshLayout.OnRefreshListener?

    abstract val isRefreshEnabled: Boolean

    @UiThread
    abstract fun setHeaderVisible(visible: Boolean)

    /**
     * Requests the implementation to return the title to be used in the toolbar header.
     *
     * @return the title.
     */
    abstract val title: CharSequence?

    /**
     * Requests the implementation to return the icon to be used in the toolbar header.
     *
     * @return the icon resource identifier.
     */
    @DrawableRes
    abstract fun getIconRes(large: Boolean): Int

    /**
     * Requests the implementation to return the subtitle to be used in the toolbar header.
     *
     * @return the subtitle.
     */
    abstract val subtitle: CharSequence?

    fun configureLogo(request: AvatarRequest.AvatarRequestBuilder) {
        // The logo is requested as a square of the toolbar's logo size, and ToolbarLogoListener
        // receives the loaded image; the toolbar must already be bound.
        val size = AvatarSize(toolbar!!.logoSize, toolbar!!.logoSize)
        request.size = size
        request.callback = ToolbarLogoListener(this)

        AvatarLoader.load(AvatarRequest(request))
    }

    @UiThread
    abstract fun inflateHeader(headerView: ViewStub?)

    /**
     * The order matters: toolbarInfoVisible is restored before setupToolbar, whose updateTitle
     * reads it, and the adapter is created last with an empty list plus the saved state.
     */
    @CallSuper
    open fun bindViews(savedInstanceState: Bundle?) {
        appBarLayout = requireView().findViewById<AppBarLayout?>(R.id.appbar_layout)
        toolbar = requireView().findViewById<AnimatedToolbar?>(R.id.toolbar)
        avatarPhoto = requireView().findViewById<ImageView?>(R.id.iv_avatar_photo)
        settingsList = requireView().findViewById<ListRecyclerView?>(R.id.rv_chat_details_settings)
        swipeRefresh = requireView().findViewById<SwipeRefreshLayout?>(R.id.chat_detail_swipe_refresh)

        // With refresh disabled the SwipeRefreshLayout is turned off entirely; otherwise it gets
        // the subclass's listener and a themed colour.
        if (this.isRefreshEnabled) {
            swipeRefresh!!.setOnRefreshListener(this.refreshListener)
            swipeRefresh!!.setColorSchemeResources(AttributeManager.INSTANCE.getResourceId(R.attr.swipeRefreshColor))
        } else {
            swipeRefresh!!.setEnabled(false)
        }
        // Only the top margin changes, to toolbarOffset, and the other three margins are kept.
        val params = avatarPhoto!!.getLayoutParams() as FrameLayout.LayoutParams
        params.setMargins(params.leftMargin, toolbarOffset, params.rightMargin, params.bottomMargin)
        avatarPhoto!!.setLayoutParams(params)

        // Without saved state the toolbar info starts hidden.
        toolbarInfoVisible = savedInstanceState != null
                && savedInstanceState.getBoolean("BUNDLE_KEY_CURRENT_TOOLBAR_INFO_VISIBLE_STATE")

        offsetListener = object : AppBarOffsetListener() {
            override fun onOffsetProgress(progress: Float) {
                if (!FragmentUtils.isFragmentAlive(this@ChatDetailsFragment)) {
                    return
                }
                // Pull-to-refresh is allowed only at progress 0, the fully expanded app bar, and
                // the enabled state is left unchanged while a refresh is running.
                if (isRefreshEnabled && !swipeRefresh!!.isRefreshing()) {
                    swipeRefresh!!.setEnabled(progress == 0f)
                }
                // Elevation is on whenever the app bar is even slightly collapsed.
                toolbar!!.setElevation(progress != 0f)
                val nextVisible = progress >= collapseThreshold
                // The toolbar animates only when visibility crosses the threshold, not on every
                // offset change.
                if (toolbarInfoVisible == nextVisible) {
                    return
                }
                toolbarInfoVisible = nextVisible
                toolbar!!.animateToolbar(toolbarInfoVisible)
            }
        }

        inflateHeader(requireView().findViewById<ViewStub?>(R.id.stub_header))

        setupToolbar()
        adapter =
            SettingsListAdapter(this, emptyList<BaseSetting>(), savedInstanceState)
        settingsList!!.setAdapter(adapter)
    }

    /**
     * Setup toolbar layout and listeners.
     */
    @UiThread
    @CallSuper
    open fun setupToolbar() {
        toolbar!!.setBackAction(
            0,
            BackClickListener(this)
        )
        toolbar!!.setEmptyTitleView()
        toolbar!!.setEmptySubtitleView()
        toolbar!!.setEmptyLogo()
        updateTitle()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Missing arguments fall back to 0 for both chat type and thread mode.
        chatType = requireArguments().getInt("com.lanretix.android.cmail.intent.CHAT_TYPE", 0)
        chatThreadMode = requireArguments().getInt(
            "com.lanretix.android.cmail.intent.extra.CHAT_THREAD_MODE", 0
        )
        hasHeaderSettings = AttributeManager.INSTANCE.getBooleanAttribute(R.attr.hasHeaderSettings)
        // Reads the subclass's uri, so that property must be usable by the time the activity is
        // created.
        customTabHelper = CustomTabsHelper(this.logTag, AnalyticsTracker(this.uri, "customTab"))
        this.bindViews(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results return before the superclass call, so it never sees them.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // The label lets the busy-guard exits skip the rest of the handling while still reaching
        // the superclass call.
        run handling@{
            // Camera result: the picture path comes from the CAMERA_PICTURE extra's URI path and
            // is passed to handleChatBackground only when present.
            if (requestCode == 38) {
                synchronized(LOCK) {
                    if (backgroundChoosing) {
                        UiLog.debug(
                            this.logTag, "handleDefaultBackgroundResult",
                            "background choosing already running"
                        )
                        return@handling
                    } else {
                        backgroundChoosing = true
                    }
                }
                val cameraPicture = data?.getParcelableExtra<Uri?>("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE")
                var filePath: String? = null
                if (null != cameraPicture) {
                    filePath = cameraPicture.path
                }
                if (null != filePath) {
                    handleChatBackground(filePath)
                }
            } else if (requestCode == 39) {
                synchronized(LOCK) {
                    if (backgroundChoosing) {
                        UiLog.debug(
                            this.logTag, "handleDefaultBackgroundResultFromGallery",
                            "background choosing already running"
                        )
                        return@handling
                    } else {
                        backgroundChoosing = true
                    }
                }
                // Gallery results go through a file transfer request, and ChatBackgroundFileCallback
                // receives the outcome. backgroundChoosing remains set until that path reaches
                // handleChatBackground.
                val uris = ListUtils2.listOf(data!!.getData())
                // The picked URIs are filtered first, then fetched through a file transfer whose
                // outcome goes to ChatBackgroundFileCallback.
                val uriList = filterExternalUris(uris)

                val listener = ChatBackgroundFileCallback(this)
                val selectedUris: MutableList<URI> = ArrayList<URI>()
                val stringUris = UriUtils.toStringList(uriList)
                val request = FileTransferStartState(1, "", "")
                request.files = ResourceFactory.createUriResources(ArrayList(uriList)) as List<ParcelableHolder<*>>
                request.outputDataType = 2
                FileTransferManager.getInstance().startGetFile(request, listener)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Final, so every subclass shares the same layout, which bindViews then searches for its
     * views.
     */
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.chat_details_fragment, container, false)
    }

    final override fun onDestroyView() {
        // The permission listener added in onResume is removed here, when the view is destroyed,
        // rather than in onPause.
        PermissionUtils.removeListener(this)
        super.onDestroyView()
    }

    override fun onPause() {
        // Undoes onResume's theme and settings subscriptions and its offset listener.
        ChatThemeManager.unsubscribeEventChatThemeUpdated(this.conversationId, this)
        appBarLayout!!.removeOnOffsetChangedListener(offsetListener)

        val settingsManager = SettingsManager.getInstance() as AppSettingsManager
        settingsManager.unsubscribePeerSettingsUpdated(this)

        // Reset the callbacks of every item
        for (item in adapter!!.items) {
            // Each listed item's callbacks are reset; a null item in the adapter would throw here.
            item!!.getCallbacks().onReset()
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // The theme is read fresh because change events are not received while paused.
        appBarLayout!!.addOnOffsetChangedListener(offsetListener)
        ChatThemeManager.subscribeEventChatThemeUpdated(this.conversationId, this)
        this.chatTheme = ChatThemeManager.getChatTheme(this.conversationId)

        val settingsManager = SettingsManager.getInstance() as AppSettingsManager
        settingsManager.subscribePeerSettingsUpdated(this)

        PermissionUtils.addListener(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both values are read back in bindViews: the selected setting through the adapter's saved
        // state, the toolbar flag directly.
        outState.putString("BUNDLE_KEY_CURRENT_SELECTED_SETTING", adapter!!.selectedSetting)
        outState.putBoolean("BUNDLE_KEY_CURRENT_TOOLBAR_INFO_VISIBLE_STATE", toolbarInfoVisible)
        super.onSaveInstanceState(outState)
    }

    @UiThread
    fun showBackgroundSheet() {
        val uri = this.uri
        val context = getContext()
        // The tiles depend on this conversation's URI, and the current theme is passed as the
        // sheet's config; the user's choice returns through handleOverlayAction.
        val items = OverlaySheetUtils.getChatBackgroundTiles(context, uri)

        val overlaySheet =
            OverlaySheet.fromOverlayId("com.lanretix.android.cmail.OVERLAY_ID_SHEET_SELECT_BACKGROUND")

        val holder = PayloadHolder()
        holder.items = items
        holder.config = chatTheme
        overlaySheet.setSheetType(holder)
        overlaySheet.show(this)
    }

    fun startCall(params: StartCallParams) {
        UiLog.debug(this.logTag, "startCall", "params=" + params)
        // The router's result is only logged here.
        val result = ActionRouter.startCallFromParams(this, params)
        UiLog.debug(this.logTag, "startCall", "callStartResult=" + result)
    }

    fun startCallToUri(peerUri: URI, phoneAccountId: String?, enrichedCall: Boolean) {
        // Calls from here are always voice-only to a single peer, and an empty peer set throws
        // IllegalArgumentException.
        val callType = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY
        val mPeers = ListUtils2.setOf(PeerUtils.fromUri(peerUri))
        if (ListUtils2.isNullOrEmpty(mPeers) || callType == null) {
            throw IllegalArgumentException(
                "invalid params mPeers=" + mPeers + " callType=" + callType
            )
        }
        val params = StartCallParams()

        params.peers = mPeers
        params.tech = 1
        params.callType = callType
        params.subject = null
        params.useEnrichCall = enrichedCall
        params.showWarningDialogs = true
        params.remoteNumber = "chat-thread"
        params.useActionCall = false
        params.phoneAccountId = ""
        // The caller's phoneAccountId is stored as the line identity, while the phoneAccountId
        // field itself is set to an empty string.
        params.lineIdentity = phoneAccountId

        val action = Runnable { startCall(params) }
        // When permissions are missing the helper is given the action to run later and returns
        // false, so the call is not started twice.
        if (!CallActionHelper.checkVoiceCallPermissions(this, action)) {
            return
        }

        startCall(params)
    }

    /**
     * Update all items at once in a batch operation
     *
     * @param newSettings: the new settings
     */
    fun updateItems(newSettings: ArrayList<BaseSetting>) {
        // Walks the new list, reconciling oldItems in place and sending fine-grained
        // notifications. Example: old [A,B,C], new [B,C]. At i=0, B is found at 1, so the list
        // becomes [B,A,C] with a move 1→0; at i=1, C is found at 2, giving [B,C,A] with a move
        // 2→1; then one stale item is removed from position 2.
        val adapter = this.adapter!!
        val oldItems = adapter.items
        adapter.setItems(newSettings)
        // When nothing was shown before, a full refresh replaces all per-item notifications.
        if (oldItems.isEmpty()) {
            adapter.notifyDataSetChangedSafely()
            return
        }
        var i = 0
        val newItemsSize = newSettings.size
        while (i < newItemsSize) {
            val newItem = newSettings.get(i)
            // Headers are a special case, as they are not identifiable. Make sure we do not
            // add two headers one right after the other into the adapter.
            val type = newItem.type
            val pos: Int
            if (type === SettingType.HEADER) {
                // A header matches only a header already at the same index, never one found by
                // search.
                pos = if (i < oldItems.size && oldItems[i]!!.type === SettingType.HEADER) i else -1
            } else {
                // Other items are matched by equals, so the element type's equality decides
                // whether a row is updated or inserted.
                pos = oldItems.indexOf(newItem)
            }

            if (pos < 0) {
                // We have a new item. Add it to the adapter.
                adapter.notifyItemInsertedSafely(i)

                // Add the item also to the list
                oldItems.add(i, newItem)
            } else if (pos == i) {
                // Item is already here. Just update it.
                adapter.notifyItemChangedSafely(i)

                // Update the item in the list
                oldItems[i] = newItem
            } else {
                // The item moved to another position. Fix the indexes.

                // First remove it from old position
                oldItems.removeAt(pos)

                // Add it to proper position in our list
                oldItems.add(i, newItem)
                adapter.notifyItemMovedSafely(pos, i)
                adapter.notifyItemChangedSafely(i)
            }
            i++
        }

        // Purge all stale items at the end of the list. This is the case when the
        // list gets shorter than the original list.
        val totalNewItems = newSettings.size
        // Items left past the end of the new list are reported removed in one range.
        val totalStaleItems: Int = oldItems.size - totalNewItems
        if (totalStaleItems > 0) {
            adapter.notifyItemRangeRemovedSafely(totalNewItems, totalStaleItems)
        }
    }

    @UiThread
    open fun updateToolbarTitle() {
        // Unlike updateTitle, this passes no visibility argument.
        toolbar!!.setTitleWithDrawable(title, getIconRes(true), true)
        toolbar!!.setSubtitle(subtitle)
    }

    companion object {
        /**
         * Lives in the companion, so a single lock is shared by every instance of this fragment.
         */
        @JvmField
        val LOCK = Any()

        @JvmStatic
        fun filterHeaders(settings: ArrayList<BaseSetting>) {
            // Remove all non-editable items
            run {
                val it = settings.iterator()

                while (it.hasNext()) {
                    val item = it.next()

                    if (!item.getCallbacks().isEditable()) {
                        it.remove()
                    }
                }
            }
            // Prevent consecutive duplicated headers
            run {
                var prevHeader = false
                val it = settings.iterator()

                while (it.hasNext()) {
                    val item = it.next()

                    // Any non-header row resets the run, so headers separated by content are both
                    // kept.
                    if (item.type !== SettingType.HEADER) {
                        prevHeader = false
                        continue
                    }
                    if (prevHeader) {
                        it.remove()
                    } else {
                        prevHeader = true
                    }
                }
            }
        }
    }
}
