/*
 * Shows exchanged media as swipeable pages in a ViewPager, built either from one file path passed
 * in the arguments (MMS parts or a single file, on the part adapter) or from history entries
 * loaded asynchronously, filtered in processEntries and handed to setupAdapter. The selected page
 * is tracked by pagePosition, currentItemId and currentItemType; onPageSelected updates all three
 * and then rebuilds the toolbar menu and the bottom header. Toolbar actions forward, share, save,
 * delete and open the file. Saving goes through a document picker whose result comes back in
 * onActivityResult, and pendingSaves and pendingSaveCount decide when this fragment listens to
 * FileTransferManager. The setup order is fixed: onActivityCreated reads the arguments and then
 * the saved state, onResume subscribes the listeners and onPause removes them again.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.HistoryFilter
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.Location
import com.dortatra.wcl.MediaType
import com.dortatra.wcl.URI
import com.calmetra.wmc.uicomponents.font.FontTextView
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.LinkedList

/**
 * Acts as its own page-change listener, toolbar menu listener and file save callback, so all
 * pager, menu and save events arrive at this one object.
 */
class MediaExchangePreviewFragment : ResultForwardingFragment(), ChatActivityCallback, ViewPager.OnPageChangeListener, Toolbar.OnMenuItemClickListener, FileSaveResultCallback {
    var viewPager: ViewPager? = null
    var adapter: PreviewPagerAdapter? = null
    var phoneNumber: URI? = null
    var unreadListener: ChatListEntryController? = null
    var bottomHeader: LinearLayout? = null
    var titleView: FontTextView? = null
    var infoView: FontTextView? = null
    /**
     * Index of the shown page in the current adapter; its string form is also the tag used by
     * findFragment to get the page fragment.
     */
    @JvmField var pagePosition = 0
    /**
     * History entry id of the shown page, matched in processEntries to find the start page and in
     * showCorruptedInfo to drop reports about other pages.
     */
    var currentItemId = 0
    /**
     * View type code of the shown page (names as listed in isTypeVisible); it picks the toolbar
     * menu and the forward, share and save paths.
     */
    var currentItemType = 0
    /**
     * When true, both the toolbar and the bottom header are set to GONE; the value is kept across
     * instance-state saves.
     */
    @JvmField var hideToolbars = false
    var toolbar: CustomToolbar? = null
    var fromChat = false
    /**
     * When true, only the entry currentItemId is loaded from history instead of the whole
     * conversation.
     */
    var singleEntryLoad = false
    /**
     * A value of 1 reverses the loaded entries before pages are built from them.
     */
    var historyOrder = 0
    var currentFileHistoryType = 0
    /**
     * Names of view types to hide; null hides nothing, see isTypeVisible.
     */
    var viewTypeExceptions: String? = null
    var currentFileId = 0
    /**
     * When non-null, pages are built from this path synchronously and no history load takes place.
     */
    var currentFilePath: String? = null
    var currentMediaType: String? = null
    /**
     * Size from the arguments, used by the header only when neither a page item nor the part
     * adapter supplies a size.
     */
    var fileSize: Long = 0
    var currentDate: Date? = null
    var incoming = false
    var title: String? = null
    var snackbar: Snackbar? = null
    var chatType = 0

    /**
     * Number of save requests sent to FileTransferManager and not yet finished; the fragment stays
     * registered as its listener while this is above zero.
     */
    var pendingSaveCount = 0
    /**
     * 1 while the part adapter is in use and 0 for the history adapter; with 1, page changes leave
     * currentItemType unchanged.
     */
    var adapterType = 0

    /**
     * Files picked for saving that wait for the document picker result; filled by action_save,
     * used in onActivityResult and cleared when a save finishes.
     */
    var pendingSaves: ArrayList<SaveFileItem>? = null

    init {
        logTag = "MediaExchangePreviewFragment"
    }

    /**
     * True only for pages from the part adapter whose type is not 18 (RICH_CARD_FILE); those rich
     * card pages take the part path through the explicit type checks instead.
     */
    val isMmsPartMode: Boolean
        get() = adapter is MediaExchangePreviewPartPagerAdapter &&
                currentItemType != 18

    /**
     * Save result callback from FileTransferManager; its outcome is always passed on to the view.
     */
    override fun onChanged(saveFinished: Boolean) {
        onSaveFileActionFinished(saveFinished, true)
    }

    /**
     * Of all dialog dismissals, only the group chat delivery info overlay is consumed here.
     */
    override fun isDialogDismissConsumed(dialogId: String): Boolean {
        return "com.lanretix.android.cmail.OVERLAY_ID_SHEET_GROUP_CHAT_DELIVERY_INFO" == dialogId
    }

    /**
     * Routes dialog results by dialog id; any case not returning true here falls through to the
     * superclass at the end.
     */
    override fun handleDialogAction(dialogId: String, action: String, dialogBundle: TypedBundle): Boolean {
        when (dialogId) {
            "com.lanretix.android.cmail.CHAT_EMPTY_FILE_WARNING",
            "com.lanretix.android.cmail.CHAT_FILE_SELECT_SIM_SLOT",
            "com.lanretix.android.cmail.CHAT_FILE_DOWNLOADING_IN_PROGRESS",
            "com.lanretix.android.cmail.CHAT_FILE_MAX_SIZE_REACHED",
            "com.lanretix.android.cmail.NOT_WHITELISTED_SENDING_FILE_TRANSFER",
            "com.lanretix.android.cmail.CHAT_SELECT_FILE_RESIZE_OPTION",
            "com.lanretix.android.cmail.CHAT_FILE_SIZE_WARNING",
            "com.lanretix.android.cmail.CHAT_DOWNLOAD_FILE_CONFIRMATION" -> if (FileOperationHelper.processOnDialogResult(dialogId, action, dialogBundle)) return true
            "com.lanretix.android.cmail.MEDIA_EXCHANGE_DELETE_FILES_CONFIRMATION" -> {
                // Only the positive button deletes; any other action on the delete confirmation
                // goes to the superclass.
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == action) {
                    val item = currentItem
                    if (item == null) {
                        UiLog.debug(logTag, "processOnDialogResult", "doDeleteAction. Impossible to delete item. MediaExchangeGridItem = null")
                        return true
                    }
                    // Chatbot types (the odd codes 1 to 11) are deleted by an id derived from the
                    // chatbot media, and every other known type by the item's own historyId. An
                    // unknown type is reported and then also deleted by historyId.
                    when (item.viewType) {
                        -1, 0, 2, 4, 6, 8, 10, 12, 13, 14, 15, 16, 17, 18 -> {
                        }
                        // chatbot entries
                        1, 3, 5, 7, 9, 11 -> {
                            val historyId = FileActions.getChatbotMediaHistoryID(item)
                            HistoryFragmentHelper.getHistoryApi().deleteEntriesIds(ComponentWrapper(this@MediaExchangePreviewFragment, historyId), ListUtils2.listOf(historyId))
                            return true
                        }
                        else -> CrashReporter.report("isChatbotEntry. Invalid media exchange type")
                    }
                    val historyId = item.historyId
                    HistoryFragmentHelper.getHistoryApi().deleteEntriesIds(ComponentWrapper(this@MediaExchangePreviewFragment, historyId), ListUtils2.listOf(historyId))
                    return true
                }
            }
            "com.lanretix.android.cmail.CHAT_SELECT_SECONDARY_VCARD" -> {
                // Non-dialog actions carry the contact point picked from a secondary vCard;
                // IS_NUMBER decides between opening the dialer and starting an e-mail.
                if (!WmcDialogHelper.isWmcActionId(action)) {
                    val isNumber = dialogBundle.getSerializable("com.lanretix.android.cmail.IS_NUMBER") as Boolean
                    if (isNumber) {
                        val phoneNumber = dialogBundle.getSerializable("com.lanretix.android.cmail.NUMBER_STRING") as String
                        startActivity(TypingNotificationHelper.getSharedInstance().createDialerIntent(requireContext(), phoneNumber))
                    } else {
                        // The e-mail intent factory takes an array of recipients, so the single
                        // address is wrapped in one.
                        val email = arrayOf<String?>(dialogBundle.getSerializable("com.lanretix.android.cmail.EMAIL_STRING") as String)
                        startActivity(TypingNotificationHelper.getSharedInstance().createEmailToIntent(requireContext(), email))
                    }
                    return true
                }
            }
        }
        return super.handleDialogAction(dialogId, action, dialogBundle)
    }

    /**
     * Clicks on items need no handling in this screen.
     */
    override fun onItemClicked(uri: URI, position: Int) = Unit

    /**
     * Process and dispatch the results of the file save actions
     *
     * @param forwarded flag which indicated if the saving file action was successful or not
     * @param dispatch  flag which indicated if the result should be sent to the view
     */
    fun onSaveFileActionFinished(forwarded: Boolean, dispatch: Boolean) {
        // Cleared first so the next save action starts from a new list.
        pendingSaves = null
        if (dispatch) {
            // The outcome is shown in a snackbar, as the chat screen reports its saves.
            runOnUiThread {
                val messageRes = if (forwarded) R.string.save_file_action_success_message else R.string.save_file_action_error_message
                view?.let { Snackbar.make(it, messageRes, Snackbar.LENGTH_SHORT).show() }
            }
        }

        // One finished save lowers the counter. Paths that end before anything was counted (an
        // empty save list, a cancelled picker) also come here, so 0 would become -1; the counter
        // is therefore clamped back to 0.
        pendingSaveCount--
        if (pendingSaveCount < 0) {
            UiLog.warn(logTag, "doOnSaveFileActionFinished", "Invalid mPendingSaveFileActionsCount= $pendingSaveCount")
            pendingSaveCount = 0
        }
        // only unregister the listener if there are no more pending actions
        if (pendingSaveCount == 0) {
            // Reached when the last pending save finishes or when nothing was pending; both leave
            // the fragment unregistered.
            FileTransferManager.getInstance().removeListener(this)
        }
    }

    /**
     * Looks up the page fragment tagged with pagePosition and returns its entry; gives null when
     * no adapter is set yet or when the pager has not created that page.
     */
    val currentItem: MediaExchangeBaseItem?
        get() {
            val adapter = adapter ?: return null
            val p = adapter.findFragment(viewPager!!, pagePosition.toString()) as MediaExchangePreviewPage?
            return if (p != null) {
                p.pageEntry
            } else null
        }

    /**
     * Request code 97 matches the document picker started by action_save.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 97) {
            when (resultCode) {
                // A returned URI is the save target. The first pending save registers the
                // listener, and the counter goes up before the request is handed over. The result
                // later comes back through onChanged.
                Activity.RESULT_OK -> if (data!!.data != null) {
                    val resultUri = data.data
                    // An empty list here is treated as a failed save and also reported as an
                    // assertion.
                    if (pendingSaves!!.isEmpty()) {
                        onSaveFileActionFinished(false, true)
                        UiLog.reportAssertException(IllegalStateException("Empty files to save"))
                    } else {
                        // The listener is added only on the change from 0 to 1, so several saves
                        // in flight share one registration.
                        if (pendingSaveCount == 0) {
                            FileTransferManager.getInstance().addListener(this)
                        }
                        pendingSaveCount++
                        if (pendingSaves!!.size == 1) {
                            FileTransferManager.getInstance().saveSingleFile(pendingSaves!![0], resultUri)
                        } else {
                            FileTransferManager.getInstance().saveMultipleFiles(pendingSaves!!, resultUri)
                        }
                    }
                } else {
                    // A success result without a URI gives no target, so it counts as a failed
                    // save.
                    onSaveFileActionFinished(false, true)
                }
                // Cancelling ends the save without showing a message.
                Activity.RESULT_CANCELED -> onSaveFileActionFinished(false, false)
                else -> onSaveFileActionFinished(false, true)
            }
        } else {
            // Other request codes belong to the superclass.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.media_exchange_preview_fragment, container, false)
    }

    /**
     * The unread listener lives as long as the view; onActivityCreated creates a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unreadListener = null
    }

    /**
     * Arguments are read first and saved state second, so a recreated fragment returns to the page
     * and save state it had instead of the one it was opened with. The pager is then filled from a
     * file path or from a history load.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        run {
            val arguments = arguments
            // Each key is read only when present; a missing key keeps the field's default.
            if (arguments != null && !arguments.isEmpty) {
                if (arguments.containsKey("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER")) {
                    phoneNumber = ChatUtils.getPhoneNumberFromBundle(arguments)
                }
                if (arguments.containsKey("com.lanretix.android.cmail.intent.extra.EXTRA_HISTORY_FROM_CHAT")) {
                    fromChat = arguments.getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_HISTORY_FROM_CHAT")
                }
                if (arguments.containsKey("com.lanretix.android.cmail.intent.extra.EXTRA_MEDIA_EXCHANGE_IS_SINGLE_ENTRY_LOAD")) {
                    singleEntryLoad = arguments.getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_MEDIA_EXCHANGE_IS_SINGLE_ENTRY_LOAD")
                }
                if (arguments.containsKey("media_exchanged_preview_current_item_id")) {
                    currentItemId = arguments.getInt("media_exchanged_preview_current_item_id")
                }
                if (arguments.containsKey("media_exchanged_preview_current_item_type")) {
                    currentItemType = arguments.getInt("media_exchanged_preview_current_item_type")
                }
                if (arguments.containsKey("media_exchanged_preview_current_item_file_history_type")) {
                    currentFileHistoryType = arguments.getInt("media_exchanged_preview_current_item_file_history_type")
                }
                if (arguments.containsKey("media_exchanged_preview_history_order")) {
                    historyOrder = arguments.getInt("media_exchanged_preview_history_order")
                }
                if (arguments.containsKey("media_exchanged_preview_view_type_exceptions")) {
                    viewTypeExceptions = arguments.getString("media_exchanged_preview_view_type_exceptions", null)
                }
                if (arguments.containsKey("media_exchanged_preview_current_item_file_id")) {
                    currentFileId = arguments.getInt("media_exchanged_preview_current_item_file_id")
                }
                if (arguments.containsKey("media_exchanged_preview_current_item_file_path")) {
                    currentFilePath = arguments.getString("media_exchanged_preview_current_item_file_path")
                }
                if (arguments.containsKey("media_exchanged_preview_current_item_media_type")) {
                    currentMediaType = arguments.getString("media_exchanged_preview_current_item_media_type")
                }
                if (arguments.containsKey("media_exchanged_preview_current_item_file_size")) {
                    fileSize = arguments.getLong("media_exchanged_preview_current_item_file_size")
                }
                if (arguments.containsKey("media_exchanged_preview_current_item_file_incoming")) {
                    incoming = arguments.getBoolean("media_exchanged_preview_current_item_file_incoming")
                }
                if (arguments.containsKey("media_exchanged_preview_current_item_date")) {
                    // The date travels as a Serializable and is needed later for loading MMS
                    // parts.
                    currentDate = arguments.getSerializable("media_exchanged_preview_current_item_date") as Date?
                }
                if (arguments.containsKey("media_exchanged_preview_current_item_title")) {
                    title = arguments.getString("media_exchanged_preview_current_item_title")
                }
                if (arguments.containsKey("media_exchanged_preview_current_chat_type")) {
                    chatType = arguments.getInt("media_exchanged_preview_current_chat_type")
                }
                if (arguments.containsKey("com.lanretix.android.cmail.intent.extra.EXTRA_MEDIA_EXCHANGE_PAGE_POSITION")) {
                    pagePosition = arguments.getInt("com.lanretix.android.cmail.intent.extra.EXTRA_MEDIA_EXCHANGE_PAGE_POSITION")
                }
            }
        }

        // Created here but subscribed only in onResume, where it gets its subscription.
        unreadListener = ChatListEntryController(this)
        if (savedInstanceState != null) {
            // Restored values replace those from the arguments, including the pending saves that
            // were in flight.
            pagePosition = savedInstanceState.getInt("CURRENT_PAGE_POSITION_SAVED", 0)
            currentItemId = savedInstanceState.getInt("CURRENT_PAGE_ID_SAVED", 0)
            currentItemType = savedInstanceState.getInt("CURRENT_PAGE_TYPE_SAVED", 0)
            adapterType = savedInstanceState.getInt("CURRENT_ADAPTER_TYPE_SAVED", 0)
            hideToolbars = savedInstanceState.getBoolean("HIDE_TOOLBARS_SAVED", false)
            pendingSaveCount = savedInstanceState.getInt("PENDING_FILE_SAVE_ACTIONS_COUNT", 0)
            pendingSaves = savedInstanceState.getParcelableArrayList("BUNDLE_KEY_PENDING_SAVES")
        } else {
            // A fresh start has no saves pending.
            pendingSaveCount = 0
        }
        // Setting view pager for tabs
        viewPager = view!!.findViewById(R.id.vp_media_preview)
        // Keeps up to three pages on each side of the current one alive, so their fragments and
        // findFragment lookups survive short swipes.
        viewPager!!.offscreenPageLimit = 3
        viewPager!!.setPageTransformer(true, DepthPageTransformer())
        if (currentFilePath != null) {
            val entries: MutableList<MediaExchangeItem> = ArrayList()
            // Type 12 (MMS) becomes one page per part loaded from the message path, file id and
            // date, so currentDate must be set for this type.
            if (currentItemType == 12) {
                val list = FileActions.loadMmsParts(currentFilePath!!, currentFileId, currentDate!!.time, true)
                for (part in list) {
                    entries.add(MediaExchangeItem(part.filePath, part.contentType))
                }
            } else {
                // Any other type becomes a single page from the path and the given media type.
                entries.add(MediaExchangeItem(currentFilePath!!, MediaType(currentMediaType)))
            }
            // The requested position may exceed the number of parts, so it is clamped before the
            // pager uses it.
            pagePosition = clampPosition(entries)
            // Marks part mode, so onPageSelected keeps the message's type for every part.
            adapterType = 1
            adapter = MediaExchangePreviewPartPagerAdapter(childFragmentManager)
            (adapter as MediaExchangePreviewPartPagerAdapter).items = entries
            viewPager!!.adapter = adapter
            viewPager!!.currentItem = pagePosition
            updateToolbar()
            updateHeader()
        } else {
            // Loads just this entry by id and history type; the result arrives through the
            // callback adapter wrapping this fragment.
            if (singleEntryLoad) {
                HistoryFragmentHelper.getHistoryApi().loadEntries(PeerCallbackAdapter(this),
                        currentFileHistoryType,
                        Collections.singletonList(currentItemId))
            } else {
                // Loads the whole conversation with flags 1, ignoring spam filtering, and limits
                // it to the media type mask chosen below.
                val historyFilter = HistoryFilter()
                historyFilter.setFlags(1)
                historyFilter.setSpamFilter(HistoryFilter.SpamFilterType.IGNORE)
                // the type masks are computed once and cached
                var types: Int
                if (fromChat) {
                    val mask = HistoryEntryMask.INSTANCE
                    types = mask.chatMediaTypes
                    // A negative mask means it is not set yet; the fallback is stored, so later
                    // calls skip this branch.
                    if (types < 0) {
                        types = 258
                        mask.chatMediaTypes = 258
                    }
                } else {
                    val mask = MediaTypesConfig.instance
                    types = mask.historyTypes
                    if (types < 0) {
                        // The fallback mask differs depending on whether SMS is enabled.
                        types = if (ServiceFeatures.isSmsEnabled()) {
                            803074
                        } else {
                            16642
                        }
                        mask.historyTypes = types
                    }
                }
                historyFilter.setTypes(types)
                // Asynchronous load of the conversation with phoneNumber; the entries come back
                // through the handler wrapping this fragment.
                COMLibApp.comLibCoreInstance().apis().history().loadChat(MultiCallbackHandler2(this), phoneNumber, historyFilter, false)
            }
        }
    }

    /**
     * Returns pagePosition when it indexes into the list. Otherwise it reports an assertion and
     * resets both the local and the field value to 0. For example, position 5 with 3 items gives
     * 0, and an empty list also gives 0, because 0 >= 0.
     */
    fun clampPosition(previewItems: List<*>): Int {
        var pagePosition = pagePosition
        if (pagePosition >= previewItems.size) {
            UiLog.reportAssertException(IndexOutOfBoundsException("Invalid position=$pagePosition previewItems=${previewItems.size}"))
            pagePosition = 0
            this.pagePosition = pagePosition
        }
        return pagePosition
    }

    /**
     * Type -1 is never shown, and a null exceptions string shows every other type. Otherwise the
     * code is mapped to its name and hidden when the exceptions string contains that name, e.g.
     * "AUDIO,VIDEO" hides type 8 (VIDEO).
     */
    fun isTypeVisible(viewType: Int): Boolean {
        if (viewType == -1) {
            return false
        } else if (viewTypeExceptions == null) {
            return true
        }
        val viewTypeString = when (viewType) {
            -1 -> "NONE"
            13 -> "ENRICHED_CALL_CALLCOMPOSER"
            15 -> "ENRICHED_CALL_SHARED_MAP"
            14 -> "ENRICHED_CALL_SHARED_SKETCH"
            0 -> "FILE"
            2 -> "VCARD"
            4 -> "IMAGE"
            6 -> "AUDIO"
            8 -> "VIDEO"
            10 -> "LOCATION"
            12 -> "MMS"
            16 -> "SEPARATOR"
            17 -> "LOAD_MORE"
            18 -> "RICH_CARD_FILE"
            1 -> "FILE_CHATBOT"
            3 -> "VCARD_CHATBOT"
            5 -> "IMAGE_CHATBOT"
            7 -> "AUDIO_CHATBOT"
            9 -> "VIDEO_CHATBOT"
            11 -> "LOCATION_CHATBOT"
            else -> {
                // Unknown codes are reported and treated as "NONE".
                CrashReporter.report("Media exchange type not support")
                "NONE"
            }
        }
        return !viewTypeExceptions!!.contains(viewTypeString)
    }

    /**
     * Saves the page selection, toolbar visibility, adapter type and pending save state, so a save
     * started before recreation can still finish; onActivityCreated reads them back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("CURRENT_PAGE_POSITION_SAVED", pagePosition)
        outState.putInt("CURRENT_PAGE_ID_SAVED", currentItemId)
        outState.putInt("CURRENT_PAGE_TYPE_SAVED", currentItemType)
        outState.putBoolean("HIDE_TOOLBARS_SAVED", hideToolbars)
        outState.putInt("CURRENT_ADAPTER_TYPE_SAVED", adapterType)
        outState.putInt("PENDING_FILE_SAVE_ACTIONS_COUNT", pendingSaveCount)
        outState.putParcelableArrayList("BUNDLE_KEY_PENDING_SAVES", pendingSaves)
        super.onSaveInstanceState(outState)
    }

    /**
     * Subscribes to unread-count events and page changes while visible. It adds the save listener
     * again when saves are pending, mirroring what onPause removes.
     */
    override fun onResume() {
        super.onResume()
        val listener = unreadListener!!
        listener.subscription = COMLibApp.comLibCoreInstance().apis().history().subscribeEventURIUnreadCount(listener)
        viewPager!!.addOnPageChangeListener(this)
        if (pendingSaveCount > 0) {
            FileTransferManager.getInstance().addListener(this)
        }
    }

    /**
     * Undoes each registration made in onResume, so no callbacks reach the fragment while it is
     * paused.
     */
    override fun onPause() {
        super.onPause()
        RxUtils.unsubscribeHistory(unreadListener!!.subscription)
        viewPager!!.removeOnPageChangeListener(this)
        if (pendingSaveCount > 0) {
            FileTransferManager.getInstance().removeListener(this)
        }
    }

    /**
     * Returns true for each handled item. It returns false when the fragment is no longer alive,
     * when the item is unknown, or for info when there is no current page.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // If fragment is not available
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore")
            return false
        }
        when (item.itemId) {
            R.id.action_navigate_to -> {
                // The location and its coordinates come from the current page's history item.
                val locationItem = currentItem as HistoryItemBase?
                if (locationItem != null) {
                    val intentFactory = TypingNotificationHelper.getSharedInstance()
                    val location = locationItem.location
                    val latitude = location.latitude
                    val longitude = location.longitude
                    val intent = intentFactory.createNavigationIntent(latitude, longitude)
                    // When no app can handle navigation, the user gets a snackbar instead.
                    if (!AppUtils.safeStartActivity(this, intent)) {
                        UiLog.warn(logTag, "doNavigateToAction", "No application to handle intent. $intent")
                        AppUtils.showSnackbar(R.string.action_cant_be_started,
                                0, activity)
                    }
                }
                return true
            }
            R.id.action_copy_text -> {
                // Copying is supported only for type 10 (LOCATION); other types report an
                // assertion but still count as handled.
                if (currentItemType != 10) {
                    UiLog.reportAssertException(UnsupportedOperationException("Copy is not supported for viewType = $currentItemType"))
                } else {
                    val historyEntryItem: HistoryPreviewItem? = currentItem
                    if (historyEntryItem != null) {
                        // The location is the payload of the history entry data.
                        val location = (historyEntryItem.entry as HistoryEntryData<*>).data as Location
                        val latitude = location.latitude
                        val longitude = location.longitude
                        val mapUrl = LocationUtils.buildMapsLink(latitude, longitude)
                        // The maps link goes through replaceMappedChars before it is put on the
                        // clipboard under the label "Location".
                        AppUtils.copyToClipboard(requireContext(), "Location", CountryFlagMapper.replaceMappedChars(mapUrl))
                        // The toast is shown only on API level S_V2 and below.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                            Toast.makeText(
                                    requireContext(),
                                    R.string.copied_to_clipboard,
                                    Toast.LENGTH_SHORT)
                                    .show()
                        }
                    }
                }
                return true
            }
            // Forwarding has two paths. Parts and rich card files are sent as a file resource with
            // a MIME type; history items are sent by their HistoryID after a readability check.
            R.id.action_forward -> {
                val headerType = ContactListHeaderType.NONE
                val pickMode = ContactsListMode.PICK_CONTACT_POINT
                // parts of an mms or rich card files are forwarded as files
                if (isMmsPartMode || currentItemType == 18) {
                    UiLog.debug(logTag, "handleForwardPart", "")
                    if (FragmentUtils.isActivityAlive(activity)) {
                        // The page fragment supplies the file path through mediaId.
                        val item = adapter!!.findFragment(viewPager!!, pagePosition.toString()) as MediaExchangePreviewPage?
                        if (item != null) {
                            val filePath = item.mediaId
                            UiLog.debug(logTag, "handleForwardPart", "filePath=$filePath")
                            // Forwarding a vCard file also submits a share-contact analytics
                            // report.
                            if (MediaTypeUtils.isVcardFileName(filePath)) {
                                val fileUploadEvent = UxReportFactory.shareContactStart("forwarding", false)
                                AnalyticsManager.getInstance().onReportSubmitted(fileUploadEvent)
                            }
                            val mediaItem = item.mediaItem
                            // Without a media item the part is forwarded as generic binary data.
                            val mimeType = if (mediaItem != null) mediaItem.toString(1) else "application/octet-stream"
                            val fileItem = SimpleResourceObject(filePath, mimeType)
                            val item1 = currentItem
                            // MMS items use exchange type 3, and all others derive it from
                            // currentItemType; it chooses the content filter for the picker.
                            val mediaExchangeType = if (item1 is MediaExchangeBaseItem) {
                                if (item1.mms) 3 else ChatFileTransferUtils.toMediaExchangeType(currentItemType)
                            } else {
                                ChatFileTransferUtils.toMediaExchangeType(currentItemType)
                            }
                            val filters = ChatFileTransferUtils.getContentTypeFilter(mediaExchangeType)
                            val intentFactory = TypingNotificationHelper.getSharedInstance()
                            val activity = activity
                            // The picker configuration is the same in both forward branches. Only
                            // the selected entries and the numeric argument to
                            // createShareWithIntent differ: 1 with file resources, 2 with history
                            // ids.
                            val config = ContactActionParams()
                            config.category = pickMode
                            config.filterType = ActionType.FILE_TRANSFER
                            config.items = filters
                            config.maxSelection = 2
                            config.titleRes = 0
                            config.title = null
                            config.subtitle = null
                            config.confirmButtonRes = 0
                            config.minSelection = 1
                            config.allowMultiple = true
                            config.showContacts = true
                            config.requestCode = -1
                            config.allowNew = false
                            config.allowSearch = false
                            config.showHeader = false
                            config.showFooter = true
                            config.showActions = false
                            config.emptyMessageRes = 0
                            config.allowCreate = false
                            config.selectedContacts = ArrayList()
                            config.suggestedContacts = ArrayList()
                            config.recentItems = ArrayList()
                            config.favoriteItems = ArrayList()
                            config.pinnedItems = ArrayList()
                            config.sortOrder = headerType
                            config.showSearch = false
                            val selectedEntries = ListUtils2.listOf(fileItem)
                            val intent = intentFactory.createShareWithIntent(activity!!, config, mediaExchangeType, 1, selectedEntries, null)
                            // Asks the next screen to open on its message tab.
                            intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_GO_TO_MESSAGE_TAB", true)
                            startActivity(intent)
                        }
                    }
                } else {
                    UiLog.debug(logTag, "handleForwardFile", "Entry ID=$currentItemId")
                    if (FragmentUtils.isActivityAlive(activity)) {
                        val item = currentItem
                        if (item != null) {
                            // History items always pass. Other items pass only if their content
                            // URI is readable, or if the file is readable and not empty.
                            val isValidFile = if (item is HistoryItemBase) {
                                true
                            } else {
                                val path = item.fullPath
                                if (ConversationUtils.isContentPath(path)) {
                                    UriPermissionChecker.isUriReadable(Uri.parse(path))
                                } else if (!FileTransferHelper.isReadable(path)) {
                                    false
                                } else if (item.fileSize == 0L) {
                                    UiLog.debug(logTag, "isValidFile", "0 size file! Deleting file!")
                                    // A zero-length file is deleted from disk and then handled
                                    // like a missing file.
                                    File(path).delete()
                                    false
                                } else {
                                    FileTransferHelper.isReadable(path)
                                }
                            }
                            if (isValidFile) {
                                if (item is ContactPreviewItem) {
                                    // report analytics
                                    val fileUploadEvent =
                                            UxReportFactory.shareContactStart("forwarding", false)
                                    AnalyticsManager.getInstance().onReportSubmitted(fileUploadEvent)
                                }
                                val mediaExchangeType = if (item.mms) {
                                    3
                                } else {
                                    ChatFileTransferUtils.toMediaExchangeType(currentItemType)
                                }
                                val filters = ChatFileTransferUtils.getContentTypeFilter(mediaExchangeType)
                                val intentFactory = TypingNotificationHelper.getSharedInstance()
                                val activity = activity
                                val config = ContactActionParams()
                                config.category = pickMode
                                config.filterType = ActionType.FILE_TRANSFER
                                config.items = filters
                                config.maxSelection = 2
                                config.titleRes = 0
                                config.title = null
                                config.subtitle = null
                                config.confirmButtonRes = 0
                                config.minSelection = 1
                                config.allowMultiple = true
                                config.showContacts = true
                                config.requestCode = -1
                                config.allowNew = false
                                config.allowSearch = false
                                config.showHeader = false
                                config.showFooter = true
                                config.showActions = false
                                config.emptyMessageRes = 0
                                config.allowCreate = false
                                config.selectedContacts = ArrayList()
                                config.suggestedContacts = ArrayList()
                                config.recentItems = ArrayList()
                                config.favoriteItems = ArrayList()
                                config.pinnedItems = ArrayList()
                                config.sortOrder = headerType
                                config.showSearch = false
                                // Chatbot types take the id derived from the chatbot media. Others
                                // build a HistoryID from an entry type and currentItemId; e.g.
                                // type 4 (IMAGE) with id 42 gives HistoryID(2, 42), and type 10
                                // (LOCATION) uses 16384, the type processEntries treats as a
                                // location.
                                val fileInfo: HistoryID = when (currentItemType) {
                                    // chatbot entries
                                    1, 3, 5, 7, 9, 11 -> {
                                        FileActions.getChatbotMediaHistoryID(item)
                                    }
                                    else -> {
                                        // select history entry type
                                        val folderType: Int = when (currentItemType) {
                                            10 -> 16384
                                            13 -> 65536
                                            14 -> 524288
                                            15 -> 262144
                                            else -> 2
                                        }
                                        HistoryID(folderType, currentItemId)
                                    }
                                }
                                val selectedEntries = ListUtils2.listOf(fileInfo)
                                val intent = intentFactory.createShareWithIntent(activity!!, config, mediaExchangeType, 2, selectedEntries, null)
                                intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_GO_TO_MESSAGE_TAB", true)
                                startActivity(intent)
                            } else {
                                // A file that can't be read is reported with the file-deleted
                                // dialog.
                                showFileDeletedDialog(this)
                            }
                        }
                    }
                }
                return true
            }
            // A readable local file is shared right away; otherwise a download is requested and
            // ShareFileListener takes over when it ends.
            R.id.action_share -> {
                if (isMmsPartMode || currentItemType == 18) {
                    val page = adapter!!.findFragment(viewPager!!, pagePosition.toString()) as MediaExchangePreviewPage?
                    if (page != null) {
                        val media = page.mediaItem
                        // Without a media item the MIME type is guessed from the file name.
                        val mimetype = if (media != null) media.toString(1) else MediaTypeUtils.getMimeType(page.mediaId)
                        val filePath = page.mediaId
                        val shareInfo = SimpleResourceObject(filePath, mimetype)
                        if (FileTransferHelper.isReadable(filePath)) {
                            shareFile(shareInfo.resource, shareInfo.type)
                        } else {
                            val items = ListUtils2.listOf(shareInfo)
                            // wait for file to be downloaded then start intent for other apps
                            FileTransferUtils.sendFileTransferRequest(ResourceFactory.createSimpleResources(items), ShareFileListener(this))
                        }
                    }
                } else {
                    val item = currentItem
                    if (item != null) {
                        val mimetype = item.mediaType.toString(1)
                        val path = item.fullPath
                        val name = item.displayName
                        // History items also pass their display name with the shared file.
                        val shareInfo = SimpleResourceObject(path, name, null, mimetype)
                        if (FileTransferHelper.isReadable(path)) {
                            shareFile(shareInfo.resource, shareInfo.type)
                        } else {
                            val items = ListUtils2.listOf(shareInfo)
                            // wait for file to be downloaded then start intent for other apps
                            FileTransferUtils.sendFileTransferRequest(ResourceFactory.createSimpleResources(items), ShareFileListener(this))
                        }
                    }
                }
                return true
            }
            // Collects the files to save and opens the document picker with request code 97, which
            // onActivityResult handles. Parts get one item with a generated name, and history
            // items are converted by FileTransferManager.
            R.id.action_save -> {
                pendingSaves = ArrayList()
                if (isMmsPartMode || currentItemType == 18) {
                    val page = adapter!!.findFragment(viewPager!!, pagePosition.toString()) as MediaExchangePreviewPage?
                            ?: return true
                    var mediaItem = page.mediaItem
                    if (mediaItem == null) {
                        // An unknown media type is saved as generic binary data.
                        mediaItem = MimeType("application/octet-stream")
                    }
                    // The timestamp-based name is the fallback buildFileName gets alongside the
                    // part's path.
                    val fileName = "saved_file_${System.currentTimeMillis()}"
                    val name = FileTransferUtils.buildFileName(page.mediaId, fileName, mediaItem)
                    pendingSaves!!.add(SaveFileItem(page.mediaId, name, mediaItem.toString(1)))
                } else {
                    val item: HistoryPreviewItem? = currentItem
                    if (item != null) {
                        pendingSaves!!.addAll(FileTransferManager.getInstance().toSavableFiles(Collections.singletonList(item.entry)))
                    }
                }
                // Nothing to save is reported as a failed save; the counter clamp in
                // onSaveFileActionFinished absorbs the uncounted call.
                if (pendingSaves!!.isEmpty()) {
                    onSaveFileActionFinished(false, true)
                } else {
                    FileTransferUtils.startDocumentPicker(this, pendingSaves!!, 97)
                }
                return true
            }
            R.id.action_add_to_contacts -> {
                val item = currentItem
                if (item != null) {
                    // Opens the page's vCard file so its contact can be added.
                    VCardUtils.openVCardFile(this, item.fullPath)
                }
                return true
            }
            R.id.action_open_multiple_contacts -> {
                val item = currentItem
                if (item != null) {
                    val intentFactory = TypingNotificationHelper.getSharedInstance()
                    // The cache key for the parsed vCard list is derived from currentFileId.
                    val cacheKey = VCardUtils.getVCardCacheKey(currentFileId)
                    val intent = intentFactory.createVCardListIntent(
                            requireContext(),
                            item.fullPath,
                            cacheKey)
                    startActivity(intent)
                }
                return true
            }
            // Only shows the confirmation; the delete itself runs in handleDialogAction when the
            // positive button comes back under this dialog id.
            R.id.action_delete -> {
                val alertDialogData = Bundle()
                val alertDialogBundle = TypedBundle(alertDialogData)
                val leftButtonData = Bundle()
                val leftButtonBundle = TypedBundle(leftButtonData)

                // Dialog actions
                val dialogActions: MutableList<WmcDialogAction> = ArrayList()
                val dialogItems: MutableList<ChatOption> = ArrayList()

                // Title and Content
                val titleStringId = R.string.recent_media_exchanged_delete_single_warning_title.toString()
                val contentStringId = R.string.recent_media_exchanged_delete_single_warning_text.toString()

                // No / Cancel button
                val cancel = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                cancel.text = R.string.dialog_cancel.toString()
                dialogActions.add(cancel.build())

                // Yes / Delete button
                val confirm = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                confirm.text = R.string.dialog_delete.toString()
                dialogActions.add(confirm.build())

                // Build and display dialog
                WmcDialogHelper.showDialog(this,
                        WMCDialog("com.lanretix.android.cmail.MEDIA_EXCHANGE_DELETE_FILES_CONFIRMATION",
                                true,
                                true,
                                false,
                                titleStringId,
                                contentStringId,
                                false,
                                dialogActions,
                                dialogItems,
                                alertDialogBundle,
                                leftButtonBundle,
                                null,
                                null))
                return true
            }
            // Hands the page's entry, phoneNumber and chatType to the shared history entry action;
            // with no page it falls through and returns false.
            R.id.action_info -> {
                val item: HistoryPreviewItem? = currentItem
                if (item != null) {
                    ConversationUtils.handleHistoryEntryAction(this, phoneNumber, item.entry, chatType)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Rebuilds the toolbar for the current page: visibility, a title from pagePosition + 1 and the
     * page count (position 2 of 7 passes 3 and 7), then a menu chosen by currentItemType, then
     * item-based visibility. It does nothing while the fragment is not alive or no adapter is set.
     */
    fun updateToolbar() {
        if (!FragmentUtils.isFragmentAlive(this) || adapter == null) {
            return
        }
        if (toolbar == null) {
            toolbar = view!!.findViewById(R.id.toolbar)
        }
        toolbar!!.visibility = if (hideToolbars) View.GONE else View.VISIBLE
        toolbar!!.title = getString(R.string.gallery_photo_of_total,
                pagePosition + 1,
                adapter!!.count)
        toolbar!!.setTitleTextColor(ContextCompat.getColor(requireContext(), AttributeManager.INSTANCE.getResourceId(R.attr.mediaPreviewToolbarTitleColor)))
        // The menu is cleared first, because each page change inflates the menu again for the new
        // type.
        toolbar!!.menu.clear()
        when (currentItemType) {
            14, 15 -> {
                toolbar!!.inflateMenu(R.menu.media_exchanged_preview_menu_shared_map_sketch)
            }
            4, 5, 8, 9 -> {
                toolbar!!.inflateMenu(R.menu.media_exchanged_preview_menu_image_video)
            }
            10, 11 -> {
                // Without a page fragment the method returns before the menu listener and icons
                // are set; the next page selection calls it again.
                val locationItem = currentItem as HistoryItemBase?
                        ?: return
                toolbar!!.inflateMenu(R.menu.media_exchanged_preview_menu_location)
                // copy should be hidden for incoming messages
                toolbar!!.menu.findItem(R.id.action_copy_text).isVisible = !locationItem.incoming
                // The map button needs an app that resolves a navigation intent. Incoming
                // locations also need AppUtils.isDateBefore(true, validity) to be false.
                val hasMapButton = AppUtils.canResolveIntent(requireContext(),
                        TypingNotificationHelper.getSharedInstance().createNavigationIntent(0.0, 0.0)) &&
                        (!locationItem.incoming ||
                                !AppUtils.isDateBefore(true, locationItem.location.validity))
                // check if navigation intent is available
                toolbar!!.menu.findItem(R.id.action_navigate_to).isVisible = hasMapButton
            }
            // A whole MMS message and a single part of one use different menus.
            12 -> {
                if (!isMmsPartMode) {
                    toolbar!!.inflateMenu(R.menu.media_exchanged_preview_mms)
                } else {
                    toolbar!!.inflateMenu(R.menu.media_exchanged_preview_mms_part)
                }
            }
            // The open-multiple action shows only for a multi-vCard file. Adding to contacts shows
            // only for a single incoming contact, where incoming comes from the page or, without
            // one, from the arguments.
            2, 3 -> {
                toolbar!!.inflateMenu(R.menu.media_exchanged_preview_menu_contact)
                val contactItem = currentItem as ContactPreviewItem?
                val isMultipleContacts = contactItem != null && contactItem.isMultipleVCards
                toolbar!!.menu.findItem(R.id.action_open_multiple_contacts).isVisible = isMultipleContacts
                // adding to contacts is only offered for a single contact
                val selectable = !isMultipleContacts && (currentItem?.incoming ?: incoming)
                toolbar!!.menu.findItem(R.id.action_add_to_contacts).isVisible = selectable
            }
            18 -> {
                toolbar!!.inflateMenu(R.menu.media_exchanged_preview_menu_chatbot_file)
            }
            13 -> {
                // enriched call composer
                toolbar!!.inflateMenu(R.menu.media_exchanged_preview_menu_enriched_call_composer)
            }
            else -> {
                // just a regular preview
                if (isMmsPartMode) {
                    // Outside part mode, the audio-files menu is inflated only when a phone number
                    // is known; otherwise the menu stays empty.
                    toolbar!!.inflateMenu(R.menu.media_exchanged_preview_mms_part)
                } else {
                    if (phoneNumber != null) {
                        toolbar!!.inflateMenu(R.menu.media_exchanged_preview_menu_audio_files)
                    }
                }
            }
        }
        // Set again on each rebuild so the new menu's clicks reach onMenuItemClick.
        toolbar!!.setOnMenuItemClickListener(this)
        // toolbar icons from the theme
        // - overflow
        toolbar!!.overflowIcon = ContextCompat.getDrawable(requireContext(),
                AttributeManager.INSTANCE.getResourceId(R.attr.mediaPreviewOverflowIcon))
        // - back
        toolbar!!.setBackAction(AttributeManager.INSTANCE.getResourceId(R.attr.mediaPreviewBackIcon),
                ViewClickListener2(this, 3))
        if (toolbar == null) {
            return
        }
        // Without a page item the inflated defaults stay; with one, its capability flags decide
        // the visibility of each action.
        val item = currentItem
        if (item == null) {
            return
        }
        toolbar!!.setMenuItemVisibility(R.id.action_forward, item.isForwardAvailable)
        toolbar!!.setMenuItemVisibility(R.id.action_share, item.isShareAvailable)
        toolbar!!.setMenuItemVisibility(R.id.action_save, item.isPreviewAvailable)
        toolbar!!.setMenuItemVisibility(R.id.action_info, item.groupChat)
        toolbar!!.setMenuItemVisibility(R.id.action_delete, item.isDeleteAvailable)
    }

    /**
     * Fills the bottom header with title, date and size, taken from the current page when it
     * exists and otherwise from the arguments. In part mode the size is read from the part file at
     * pagePosition. Views are looked up once and cached.
     */
    fun updateHeader() {
        val view = view ?: return
        if (bottomHeader == null) {
            bottomHeader = view.findViewById(R.id.ll_bottom_header)
        }
        bottomHeader!!.visibility = if (hideToolbars) View.GONE else View.VISIBLE
        if (titleView == null) {
            titleView = view.findViewById(R.id.tv_preview_item_title)
        }
        if (infoView == null) {
            infoView = view.findViewById(R.id.tv_preview_item_information)
        }
        val currentItem = currentItem
        // With nothing known the texts are left as they are, though the header visibility has
        // already been applied.
        if (currentItem == null && currentDate == null && title == null) {
            return
        }
        val title = if (currentItem != null) currentItem.displayName else title
        val date = if (currentItem != null) currentItem.date else currentDate
        val size = if (currentItem != null) currentItem.fileSize else if (adapter is MediaExchangePreviewPartPagerAdapter) File(
                (adapter as MediaExchangePreviewPartPagerAdapter).items[pagePosition].filePath)
                .length() else fileSize
        val formattedDate: String = DateFormatter.formatDate(requireContext(), date)
        var information: CharSequence = formattedDate
        // A positive size is appended after two spaces and colored from the end of the date to the
        // end of the text; e.g. "10:30" and "2.1 MB" give "10:30  2.1 MB", colored from index 5 to
        // 13. A size of 0 shows only the date.
        if (size > 0) {
            // the file size is appended to the date in its own color
            val text = formattedDate + "  " + NavigationUtils.formatFileSize(COMLibApp.getContext(), size)
            information = StringFormatter.colorize(
                    text,
                    ContextCompat.getColor(requireContext(),
                            AttributeManager.INSTANCE.getResourceId(R.attr.mediaExchangePreviewFileSizeTextColor)),
                    formattedDate.length,
                    text.length)
        }
        titleView!!.text = title
        infoView!!.text = information
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    /**
     * Ignores a repeated selection of the same page. It tells the old page it lost focus before
     * pagePosition moves, then reads the new id (and the type, outside part mode) from the
     * adapter, notifies the new page and refreshes the toolbar and header.
     */
    override fun onPageSelected(position: Int) {
        if (pagePosition == position) {
            UiLog.debug(logTag, "onPageSelected", "ignore on page selected")
            return
        }
        (adapter!!.findFragment(viewPager!!, pagePosition.toString()) as? MediaExchangePreviewPage)?.onPageUnselected()
        pagePosition = position
        currentItemId = adapter!!.getEntryId(pagePosition)
        if (adapterType != 1) {
            currentItemType = adapter!!.getViewType(pagePosition)
        }
        val item = adapter!!.findFragment(viewPager!!, pagePosition.toString()) as? MediaExchangePreviewPage
        if (item != null) {
            item.onPageSelected()
            // The new page's initialized flag is passed as the show flag for the corrupted-file
            // snackbar.
            showCorruptedInfo(currentItemId, item.initialized)
        }
        updateToolbar()
        updateHeader()
    }

    /**
     * Shows or hides the information about a corrupted file
     *
     * @param id   id of the item
     * @param show if true the info is shown, false otherwise
     */
    fun showCorruptedInfo(id: Int, show: Boolean) {
        UiLog.debug(logTag, "showCorruptedInfo", "show=$show itemId=$id currentId=$currentItemId")
        if (currentItemId != id) {
            return
        }
        if (show) {
            // show snackbar with corrupted file text
            snackbar = Snackbar.make(activity!!.findViewById(android.R.id.content),
                    R.string.chat_open_file_error,
                    Snackbar.LENGTH_SHORT)
            snackbar!!.show()
        } else if (snackbar != null) {
            snackbar!!.dismiss()
            snackbar = null
        }
    }

    override fun onPageScrollStateChanged(state: Int) = Unit

    /**
     * Shares a local file through the URI that FileAccess gives for the path and MIME type. An
     * empty path or type, a missing URI or no app to handle the intent each end with the same
     * "can't be started" snackbar.
     */
    fun shareFile(filePath: String?, mimeType: String?) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(mimeType)) {
            AppUtils.showSnackbar(R.string.action_cant_be_started,
                    0, activity)
            return
        }
        val fileUri = FileAccess.instance.getUri(filePath!!, mimeType!!)
        if (fileUri == null) {
            UiLog.error(logTag, "shareFile", "Failed to get external uri for file " +
                    "| path: " + filePath)
            AppUtils.showSnackbar(R.string.action_cant_be_started,
                    0, activity)
            return
        }
        val intent = TypingNotificationHelper.getSharedInstance().createShareIntentForUri(fileUri, mimeType)
        if (!AppUtils.safeStartActivity(this, intent)) {
            UiLog.warn(logTag, "shareFile", "No application to handle intent. $intent")
            AppUtils.showSnackbar(R.string.action_cant_be_started, 0, activity)
        }
    }

    /**
     * Turns loaded history entries into pages, dropping unreadable or hidden ones. The adapter is
     * set up through runOnUiThread, so this may run off the UI thread. An empty list returns early
     * and leaves the pager without an adapter.
     */
    fun processEntries(entries: MutableList<HistoryEntry>) {
        UiLog.debug(logTag, "processEntries", "entries = " + entries.size)
        if (entries.isEmpty()) {
            return
        }
        val mediaPreviewItems: MutableList<FragmentInfo> = LinkedList()
        if (historyOrder == 1) {
            // With historyOrder 1 the list is reversed in place before positions are counted, so
            // pagePosition matches the shown order.
            Collections.reverse(entries)
        }
        // Counts only accepted entries, so it equals the adapter index. With entries [unreadable,
        // B, current C], B gets 0 and C gets 1, so pagePosition becomes 1.
        var position = 0
        for (historyEntry in entries) {
            var mediaPreviewItem: FragmentInfo? = null
            // chatbot content entries are unwrapped before checking the media type
            if (historyEntry.historyId.entryType == 256) {
                val chatbotContentEntry = HistoryEntryUtils.getChatbotContentEntry(historyEntry)
                if (FileActions.isValidChatbotEntry(chatbotContentEntry)) {
                    val viewType = FileActions.getMediaExchangeViewType(historyEntry)
                    if (isTypeVisible(viewType)) {
                        // Both the id and the view type must match before the start page moves
                        // here.
                        if (currentItemId == historyEntry.historyId.entryId && currentItemType == viewType) {
                            // get current entry position
                            pagePosition = position
                        }
                        mediaPreviewItem = FragmentInfo(chatbotContentEntry, viewType)
                    }
                }
            } else if (when (historyEntry.historyId.entryType) {
                        // File transfer entries need readable content, location entries a valid
                        // location; all other types pass.
                        2 -> FileTransferUtils.canReadContent((historyEntry as HistoryEntryData<*>).data as FileTransferInfo)
                        16384 -> FileTransferHelper.isLocationValid((historyEntry as HistoryEntryData<*>).data as Location)
                        // don't filter other types
                        else -> true
                    }) {
                val viewType = FileActions.getMediaExchangeViewType(historyEntry)
                if (isTypeVisible(viewType)) {
                    if (currentItemId == historyEntry.historyId.entryId && currentItemType == viewType) {
                        pagePosition = position
                    }
                    mediaPreviewItem = FragmentInfo(historyEntry, viewType)
                }
            }

            // is the entry a valid item based on the type
            if (mediaPreviewItem != null) {
                mediaPreviewItems.add(mediaPreviewItem)
                position++
            }
        }
        // The adapter and views may be touched only on the UI thread.
        runOnUiThread { setupAdapter(mediaPreviewItems) }
    }

    /**
     * Installs the history adapter with the given pages. It clamps the position and sets
     * adapterType to 0, so later page changes update currentItemType. It then shows the selected
     * page and refreshes the toolbar and header for it.
     */
    fun setupAdapter(previewItems: List<FragmentInfo>) {
        pagePosition = clampPosition(previewItems)
        adapterType = 0
        adapter = HistoryPreviewAdapter(childFragmentManager)
        (adapter as HistoryPreviewAdapter).items = previewItems
        viewPager!!.adapter = adapter
        viewPager!!.currentItem = pagePosition
        // update top bar
        updateToolbar()
        // update preview controls texts
        updateHeader()
    }
}
