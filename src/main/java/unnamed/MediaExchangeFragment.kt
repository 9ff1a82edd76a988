/*
 * Shows the media, files, locations and chatbot content exchanged with one contact as a grid, and
 * lets the user select entries to forward, share, save, delete or act on. The contact comes from
 * the fragment arguments. onResume subscribes to history, file-transfer, location and chatbot
 * events and asks the history API for a page of entries, and onPause drops those subscriptions.
 * Loaded and changed entries are filtered and converted on worker tasks by convertEntries, then
 * handed to MediaExchangeAdapter on the UI thread. The selection in selectedIds drives the toolbar
 * action mode, whose menu and dialogs lead into deletion and file saving, and the load size and
 * pending save state survive instance-state saves.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.appcompat.view.ActionMode
import androidx.databinding.DataBindingUtil
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.TabNavActivity
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.chats.history.HistoryManager
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper
import com.lanretix.android.cmail.components.slideover.SlideOverRelativeLayout
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.HistoryFilter
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI
import com.dortatra.wcl.URIUtils
import com.dortatra.wcl.api.ConversationAPI
import com.dortatra.wcl.api.report.ReportGenericData
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import unnamed.ListUtils2.isNullOrEmpty
import unnamed.ListUtils2.sortList
import unnamed.UiLog.reportAssertException
import unnamed.AppUtils.showSnackbar
import unnamed.HistoryFragmentHelper.getHistoryApi
import unnamed.HistoryEntryUtils.belongsToConversation
import unnamed.HistoryEntryUtils.getChatbotContentEntry
import unnamed.FragmentUtils.setStatusBarColor
import unnamed.DebugStrings.historyIdToString
import unnamed.HistoryActions.getActionIds
import unnamed.TechUtils.isXmsTech
import unnamed.UxReportFactory.shareContactStart
import unnamed.ChatFileTransferUtils.toMediaExchangeType
import unnamed.ChatFileTransferUtils.getContentTypeFilter
import unnamed.IntentCreator.createShareWithIntent
import unnamed.IntentCreator.createNavigationIntent
import unnamed.VCardUtils.openVCardFile
import unnamed.ChatUtils.getPhoneNumberFromBundle
import unnamed.ChatThemeManager.getChatTheme

/**
 * The fragment acts as the adapter's presenter, the toolbar's action-mode callback and the
 * listener for history and conversation events, so most methods below are callbacks reached from
 * those sources rather than called in a fixed order.
 */
open class MediaExchangeFragment : ResultForwardingFragment(),
    ChatActivityCallback,
    ChatLifecycleListener,
    ConversationHistoryListener,
    ListScreenCallback,
    ConversationAPI.EventFileTransferChangedCallback,
    ConversationAPI.EventLocationStateChangedCallback,
    ConversationAPI.EventChatbotMessageCallback
{

    // Peer the screen belongs to, read from the arguments in onActivityCreated. Events whose peer
    // doesn't compare equal to it are ignored, and when it stays null the host is asked to finish.
    @JvmField
    var contactUri: URI? = null
    // Derived from contactUri. convertEntries keeps only entries belonging to it, and onResume
    // picks the chat theme from it.
    var conversationId: ConversationId? = null
    // Created in initUnreadCountListener, subscribed to unread-count events in onResume and
    // unsubscribed in onPause; onDestroyView drops it.
    var listEntryController: ChatListEntryController? = null
    @JvmField
    var adapter: MediaExchangeAdapter? = null
    @JvmField var chatTheme: ChatTheme? = null
    // Chat screen that performs the copy, send-as-SMS and info actions and owns the slide-over
    // layout; while null those actions only log an error.
    var listener: BaseChatFragment? = null
    // The three event subscriptions below are set in onResume and released together in onPause.
    var chatbotMessageSubscription: EventSubscription? = null
    var fileTransferSubscription: EventSubscription? = null
    var locationSubscription: EventSubscription? = null
    private var chatInfo: OverlayCallbacks? = null
    // Files chosen by the save action. They are kept between starting the document picker and
    // receiving its result, and saved in instance state so a recreated fragment can still finish
    // the save.
    var pendingSaveFiles: ArrayList<SaveFileItem>? = null
    // Number of entries to request on the next load. It starts at one computed page, grows with
    // entries added later and becomes the converted count after each full reload.
    @JvmField var historyCount = 0


    // Saves still running. The count rises by the number of files when the picker returns and
    // falls with each onSaveFileActionFinished; while it is above zero the fragment re-registers
    // as save listener on every resume.
    var pendingFileSaveActionsCount = 0
    var multipleFilesSave = false
    // Sticky within a batch: once any save reports failure it stays true until onActivityResult
    // starts the next batch.
    var saveFailed = false
    // -1 means the page size hasn't been computed yet; computeItemsPerPage caches its result here.
    var maxItemCount = -1
    // Read from the arguments. It changes the spam filter of the history load and is passed to
    // getActionIds, so it also changes which actions the menu offers.
    var chatThreadMode = false
    // Requested state of the action mode; updateEditMode starts or finishes the toolbar action
    // mode to match it.
    var editMode = false
    var historyLoaded = false

    @JvmField var binding: AnnouncementsBinding? = null
    @JvmField var participantStates: ParticipantStateProvider? = null
    // Ids of the selected grid items. The first one is the target of every single-item action, and
    // the list is saved and restored across recreation.
    @JvmField var selectedIds = ArrayList<HistoryID>()
    var pageOffset = 0
    // Added entries queued from history change events and drained by processPendingEntries on a
    // worker thread.
    val pendingAdded: ArrayList<HistoryEntry> = ArrayList<HistoryEntry>()

    // Java reads binding and adapter both as fields and through getters (FullSpanSizeLookup).
    fun getBinding(): AnnouncementsBinding? = binding

    fun getAdapter(): MediaExchangeAdapter? = adapter

    // Updated entries waiting for processPendingEntries, which converts them and replaces the
    // matching grid items.
    val pendingUpdated: ArrayList<HistoryEntry> = ArrayList<HistoryEntry>()
    val pendingDeleted: ArrayList<HistoryID> = ArrayList<HistoryID>()

    init {
        // logTag serves as the log tag, as the name prefix of every task this fragment submits,
        // and as the key of the strand that history change events run on.
        logTag = "MediaExchangeFragment"
    }
    // Called once per finished save. Example: three files saved with the second failing makes the
    // count go 3, 2, 1, 0; saveFailed turns true at the second call and stays true, and at zero
    // one error snackbar is shown. A call with nothing pending, as when no file can be saved,
    // drops the count to -1, which is logged and clamped to 0, so the listener is still removed
    // and the result still shown.
    final override fun onSaveFileActionFinished(success: Boolean) {
        pendingFileSaveActionsCount--
        if (pendingFileSaveActionsCount < 0) {
            UiLog.warn(logTag,
                "onSaveFileActionFinished",
                ("Invalid mPendingSaveFileActionsCount= $pendingFileSaveActionsCount"))
            pendingFileSaveActionsCount = 0
        }
        // Equivalent to saveFailed || !success: a single failure marks the whole batch as failed.
        saveFailed = if (!saveFailed && success) false else true
        // Unregistering and reporting wait until the last pending save has finished.
        if (pendingFileSaveActionsCount == 0) {
            (FileTransferManager.getInstance() as FileSender).removeListener(this)
            // One snackbar for the whole batch, as the chat screen reports its saves.
            runOnUiThread {
                val messageRes = if (saveFailed) R.string.save_file_action_error_message else R.string.save_file_action_success_message
                // view is null once the fragment's view is gone, and the result is then dropped
                // without a message.
                view?.let { Snackbar.make(it, messageRes, Snackbar.LENGTH_SHORT).show() }
            }
        }
    }
    companion object {
        @JvmStatic
        fun startShareIntent(fragment: MediaExchangeFragment, items: HashMap<Uri, String>?) {
            if (items == null || items.isEmpty()) {
                showSnackbar(R.string.action_cant_be_started, Toast.LENGTH_SHORT, fragment.activity)
            } else {
                val shareIntent = IntentCreator.createShareChooser(items)
                if (!AppUtils.safeStartActivity(fragment, shareIntent)) {
                    UiLog.warn(fragment.logTag, "shareProcessedFiles", "No application to handle intent. $shareIntent")
                    showSnackbar(R.string.action_cant_be_started, Toast.LENGTH_SHORT, fragment.activity)
                }
            }
        }
    }
    @SuppressLint("MissingPermission")
    override fun handleDialogAction(action: String, which: String, params: TypedBundle): Boolean {
        val baseHandled = super.handleDialogAction(action, which, params)
        when (action) {
            "com.lanretix.android.cmail.CHAT_EMPTY_FILE_WARNING",
            "com.lanretix.android.cmail.CHAT_FILE_SELECT_SIM_SLOT",
            "com.lanretix.android.cmail.CHAT_FILE_DOWNLOADING_IN_PROGRESS",
            "com.lanretix.android.cmail.CHAT_FILE_MAX_SIZE_REACHED",
            "com.lanretix.android.cmail.NOT_WHITELISTED_SENDING_FILE_TRANSFER",
            "com.lanretix.android.cmail.CHAT_SELECT_FILE_RESIZE_OPTION",
            "com.lanretix.android.cmail.CHAT_FILE_SIZE_WARNING",
            "com.lanretix.android.cmail.CHAT_DOWNLOAD_FILE_CONFIRMATION" -> {
                // File-transfer dialogs are answered by FileOperationHelper; if it declines, the
                // base result stands.
                if (FileOperationHelper.processOnDialogResult(action, which, params)) {
                    return true
                }
            }
            "com.lanretix.android.cmail.MEDIA_EXCHANGE_DELETE_FILES_CONFIRMATION" -> {
                // Any other button falls through to the base result. The positive button counts as
                // handled even when nothing is selected.
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == which) {
                    if (!selectedIds.isEmpty()) {
                        // Deletes the ids from selectedEntries, which maps chatbot media items to
                        // their own history ids, and then leaves edit mode.
                        getHistoryApi().deleteEntriesIds(DeleteHistoryListener(), selectedEntries)

                        exitEditMode()
                    }
                    return true
                }
            }
            "com.lanretix.android.cmail.STORAGE_NO_SPACE_AVAILABLE" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == which) {
                    // Retries the storage check with the transfer id and size carried in the
                    // dialog parameters.
                    FileTransferHelper.retryStorageCheck(
                        this,
                        params.getSerializable("com.lanretix.android.cmail.FILE_TRANSFER_ID") as Int?,
                        params.getSerializable("com.lanretix.android.cmail.FILE_TRANSFER_SIZE") as Long?
                    )
                    return true
                }
            }
        }
        return baseHandled
    }

    final override fun getSelectionMode(): Int {
        return 0
    }


    final override fun onItemClicked(uri: URI, position: Int) {
    }

    fun getChatInfo(): OverlayCallbacks? {
        return chatInfo
    }

    // Clears both the id list and each item's selected flag. It doesn't notify the adapter, so
    // callers redraw the grid themselves, as onDestroyActionMode does. It needs the adapter to
    // exist.
    fun clearSelection() {
        selectedIds.clear()
        for (item in adapter!!.items) {
            if (item is MediaExchangeBaseItem) {
                item.selected = false
            }
        }
    }
    // The three message actions below pass the entry to the chat screen's handleChatAction with
    // the matching menu id; they are open so subclasses can replace them.
    open fun doCopyText(entryId : HistoryID) {
        if(listener == null){
            UiLog.error(logTag, "doCopyTextAction", "Action click not allowed without listener!")
            return;
        }
        (listener as BaseChatFragment).handleChatAction(R.id.action_copy_text, entryId)
    }

    open fun doSendAsSms(entryId : HistoryID) {
        if(listener == null){
            UiLog.error(logTag, "doSendAsSmsAction", "Action click not allowed without listener!")
            return;
        }
        (listener as BaseChatFragment).handleChatAction(R.id.action_send_as_sms, entryId)
    }
    open fun doShowMessageInfo(entryId : HistoryID) {
        if(listener == null){
            UiLog.error(logTag, "doShowMessageInfoAction", "Action click not allowed without listener!")
            return;
        }
        (listener as BaseChatFragment).handleChatAction(R.id.action_info, entryId)
    }
    // Does nothing once the activity is no longer alive. On phones it finishes the activity. On
    // tablets inside TabNavActivity it leaves the activity open and calls onRetry on the chat
    // tab's fragment when that fragment is a PreviewActionCallback; any other tablet host is
    // finished.
    fun finishHostActivity() {
        val activity = activity
        if (!FragmentUtils.isActivityAlive(activity)) {
            return
        }

        if (!DeviceUtils.isTablet()) {
            activity!!.finish()
            return
        }

        //
        // Tablet scenario
        //
        if (activity is TabNavActivity) {
            val chatTabFragment = activity.getTabFragment("Chat")

            val previewActionCallback = if (chatTabFragment is PreviewActionCallback) chatTabFragment else null
            previewActionCallback?.onRetry()

        } else {
            activity!!.finish()
        }
    }
    // The page size is the grid's rows times its columns, doubled; for example, 3 columns and 4
    // rows give 24. The computed value is cached in maxItemCount. The fallback of 40, used without
    // a context or display, is not cached, so a later call tries the computation again.
    fun computeItemsPerPage(): Int {
        //if the the number of items per page has not been computed it is done based on the view size
        if (maxItemCount != -1) {
            return maxItemCount
        }

        val context = context
        if (context == null) {
            ConsoleLogger.reportIllegalState("Context must not be null.")
            return 40
        }

        val currentDisplay: Display? = FragmentUtils.getDisplay(context)
        if (currentDisplay == null) {
            ConsoleLogger.reportIllegalState("Display must not be null.")
            return 40
        }

        val dm = DisplayMetrics()
        currentDisplay.getMetrics(dm)
        val scale = resources.displayMetrics.density
        //based on the size of a single item compute the number of rows and columns
        //the initial page has twice the number of computed items
        val columnCount: Int =
            Math.round(((dm.widthPixels * scale) / resources.getDimensionPixelSize(R.dimen.media_exchanged_item_width)))
        val rowCount: Int =
            Math.round((dm.heightPixels / scale) / resources.getDimensionPixelSize(R.dimen.media_exchanged_item_height))

        maxItemCount = rowCount * columnCount * 2
        return maxItemCount
    }


    //region Selection Handling

    val selectedEntries: ArrayList<HistoryID>
        get() {
            // Maps each selected id to the id used for history operations. View types 1, 3, 5, 7,
            // 9 and 11 are replaced by the id FileActions derives for chatbot media, the other
            // listed types keep their own id, and an unknown type is reported and kept. The first
            // id no longer found in the adapter stops the loop, so only the ids gathered before it
            // are returned.
            val entries = ArrayList<HistoryID>()
            for (histID in selectedIds) {
                val item = adapter!!.findItemById(histID) as MediaExchangeBaseItem?
                if (item == null) {
                    UiLog.error(logTag, "getSelectedEntries", "Invalid selected item")
                    return entries
                }

                when (item.viewType) {
                    -1, 0, 2, 4, 6, 8, 10, 12, 13, 14, 15, 16, 17, 18 -> entries.add(
                        histID
                    )

                    1, 3, 5, 7, 9, 11 -> entries.add(
                        FileActions.getChatbotMediaHistoryID(item)
                    )

                    else -> {
                        ConsoleLogger.reportIllegalState("isChatbotEntry. Invalid media exchange type")
                        entries.add(histID)
                    }
                }
            }
            return entries
        }

    // Open hook run from onActivityCreated. The controller it creates is dereferenced in onResume
    // and onPause, so an override must still set listEntryController.
    open fun initUnreadCountListener(savedInstanceState: Bundle?) {

        listEntryController = ChatListEntryController(this)

    }
    // Reads the toolbar directly, so it needs the binding created in onCreateView.
    val isActionModeActive: Boolean
        get() = binding!!.toolbarBinding.toolbar.isActionModeActive

    // Loads one entry on a background task of priority 6. The task holds the fragment only through
    // a weak reference, so a queued task doesn't keep a closed screen reachable.
    fun loadChatbotEntry(id: HistoryID) {

        val b = WmcTask.TaskBuilder(logTag + ".loadChatbotEntry")
        b.setConstraint(WeakFragmentHolder(WeakReference(this)))
        b.setPriority(6)
        b.setRunnable(SwitchRunnable(5, this, id))

        SettingAction.submitTask(b)
    }

    @WorkerThread
    fun convertEntries(entries: MutableList<HistoryEntry>): ArrayList<HistoryPreviewItem> {
        sortList(entries, Collections.reverseOrder(EntryDateComparator))

        val items = ArrayList<HistoryPreviewItem>()
        for (entry in entries) {
            if (!belongsToConversation(conversationId, entry)) {
                continue
            }

            val type = entry.historyId.entryType
            var add = true
            when (type) {
                16384 -> {
                    // An entry of this type is kept only when its transfer data is present and the
                    // content can be read.
                    val ft = (entry as HistoryEntryData<*>).data as FileTransferInfo?
                    if (ft == null) {
                        UiLog.warn("MediaExchangeUtils", "shouldAddEntryToMediaExchange", "File transfer info is null!")
                        add = false
                    } else if (!FileTransferUtils.canReadContent(ft)) {
                        add = false
                    }
                }

                256 -> {
                    // Kept when FileActions accepts the chatbot content found in the entry.
                    add = FileActions.isValidChatbotEntry(getChatbotContentEntry(entry))
                }

                2 -> {
                    // Dropped when the transfer is invalid, when its content can't be read, or
                    // when it is an MMS whose media parts leave nothing visible after filtering.
                    val ft = (entry as HistoryEntryData<*>).data as FileTransferInfo?
                    if (!FileActions.isValidFileTransferEntry(ft) || !FileTransferUtils.canReadContent(ft!!) || (MediaTypeUtils.isMmsMessageType(ft!!.fileType)
                                    && FileActions.filterVisibleParts(
                                FileActions.getMediaParts(entry, ft)).isEmpty())) {
                        add = false
                    }
                }

                else -> {
                    add = false
                }
            }
            if (add) {
                items.add(MediaExchangeItemBuilder.buildMediaItem(entry))
            }
        }
        return items
    }

    @WorkerThread
    fun addPendingEntries(entries: MutableList<HistoryEntry>) {
        // historyCount grows by the number of items that survived conversion, so the next full
        // reload in onResume asks for them too. An empty input returns before any conversion.
        if (entries.isEmpty()) {
            return
        }

        val items = convertEntries(entries)
        historyCount += items.size
        runOnUiThread { adapter!!.updateItems(items) }
    }

    /**
     * The reload of loadHistory (offset 0, every item seen so far) answers with the whole list: the
     * adapter drops what it holds and takes the converted entries, and historyCount becomes their
     * number.
     */
    @WorkerThread
    fun removeOldEntriesAndAddNewOnes(entries: List<HistoryEntry>) {
        // convertEntries sorts its argument in place, so it is given a mutable copy and the
        // caller's list stays unchanged.
        val items = convertEntries(entries.toMutableList())
        historyCount = items.size
        runOnUiThread {
            // A missing adapter skips only the UI update; historyCount has already been set.
            val currentAdapter = adapter ?: return@runOnUiThread
            currentAdapter.items.clear()
            // The adapter is emptied and notified before the new items go in, so nothing from the
            // older list survives.
            currentAdapter.notifyDataSetChanged()
            currentAdapter.updateItems(items)
            currentAdapter.updateEmptyState()
        }
    }

    @UiThread
    fun applyChatTheme(chatTheme: ChatTheme) {

        if (chatTheme == this.chatTheme) {
            UiLog.debug(logTag, "applyChatTheme", "Received chat theme equals to internal chatTheme. Discarding event.")
            return
        }

        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.debug(logTag, "applyChatTheme", "Fragment not available. Discarding event.")
            return
        }
        if (adapter == null) {
            UiLog.debug(logTag, "applyChatTheme", "Adapter not available. Discarding event.")
            return
        }

        this.chatTheme = chatTheme


        val useLightTheme = AttributeManager.INSTANCE.getBooleanAttribute(R.attr.useLightTheme)

        binding!!.toolbarBinding.toolbar.setChatTheme(this.chatTheme!!, useLightTheme)

        if (!useLightTheme) {
            setStatusBarColor(requireActivity(), this.chatTheme!!.primaryColor)
        }
        adapter!!.notifyDataSetChanged()
    }

    @UiThread
    fun processEntriesDeleted(deleted: List<HistoryID>) {
        if (deleted.isEmpty()) {
            return
        }
        for (histId in deleted) {
            UiLog.debug(logTag, "processEntriesDeleted", historyIdToString(histId))

            val pos = adapter!!.findPositionById(histId)
            if (pos < 0) {
                continue
            }
            val bodyItem = adapter!!.getItem(pos)
            val previousItem = adapter!!.getItem(pos - 1)
            val nextItem = adapter!!.getItem(pos + 1)

            // Remove header if necessary
            if (previousItem != null && previousItem.viewType == 16 && (nextItem == null || (nextItem.viewType == 16 || nextItem.viewType == 17))) {
                val idx = adapter!!.findPositionById(previousItem.historyId)
                adapter!!.items.remove(previousItem)
                adapter!!.notifyItemRemoved(idx)
            }
            // Remove the entry
            val idx = adapter!!.findPositionById(bodyItem!!.historyId)
            adapter!!.items.remove(bodyItem)
            adapter!!.notifyItemRemoved(idx)
        }

        adapter!!.updateEmptyState()
    }

    @WorkerThread
    fun processPendingEntries() {
        UiLog.debug(logTag,
            "processPendingEntries",
            ("mPendingEntriesAdded=" + pendingAdded.size
                    + "; mPendingEntriesUpdated=" + pendingUpdated.size
                    + "; mPendingEntriesDeleted=" + pendingDeleted.size))

        addPendingEntries(pendingAdded)
        // Clearing right away is possible because addPendingEntries has already built its own item
        // list, so the UI update never reads the queue.
        pendingAdded.clear()

        if (!pendingUpdated.isEmpty()) {
            val updatedItems = convertEntries(pendingUpdated)
            // The UI update uses the converted copy, so clearing pendingUpdated afterwards can't
            // affect it.
            runOnUiThread { for (item in updatedItems) adapter!!.replaceItem(item) }
        }
        pendingUpdated.clear()

        // Posted after the add and replace updates, so it runs after them on the UI thread.
        runOnUiThread { this.removePlaceholderItem() }
    }

    // Returns true when it closed an active action mode, so the caller treats the event as
    // handled, and false otherwise.
    final override fun startWork(): Boolean {
        if (binding!!.toolbarBinding.toolbar.isActionModeActive) {
            binding!!.toolbarBinding.toolbar.finishActionMode()
            return true
        }

        return false
    }
    fun removePlaceholderItem() {
        // The placeholder is the item whose id is HistoryID(-1, Constants2.TYPE_ID). Only the
        // first match is removed, and returning at once keeps the loop from going on over the list
        // it has just changed.
        val placeholderId = HistoryID(-1, Constants2.TYPE_ID)
        var idx = 0
        for (item in adapter!!.items) {
            if (item.historyId == placeholderId) {
                adapter!!.items.remove(item)
                adapter!!.notifyItemRemoved(idx)
                return
            }
            ++idx
        }
    }
    //endregion
    open fun setParticipantStates(participantStates: ParticipantStateProvider?) {
        this.participantStates = participantStates
    }

    // Shows the selection count, or the plain select prompt when nothing is selected.
    fun updateActionModeTitle() {
        val selSize = selectedIds.size
        binding!!.toolbarBinding.toolbar.setActionModeTitle(if (selSize > 0) getString(R.string.selected_items, selSize) else getString(R.string.dialog_select))
    }

    // Sets the screen title and makes the toolbar's back action run finishHostActivity; it is
    // skipped when the fragment isn't alive.
    fun initActionMode() {
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }

        binding!!.toolbarBinding.toolbar.setTitle(R.string.recent_media_exchanged)
        binding!!.toolbarBinding.toolbar.setBackAction(0) { finishHostActivity() }
    }

    fun exitEditMode() {
        binding!!.toolbarBinding.toolbar.finishActionMode()
        editMode = false
    }

    /**
     * The chat's SMS policy changed (ChatHeaderProvider.refreshUi of the chat media screens): the
     * action mode menu is rebuilt, since its actions depend on that policy.
     */
    open fun refreshUi() {
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }
        updateEditMode()
    }

    // Brings the toolbar in line with editMode. Entering starts the action mode only once and
    // turns off the chat screen's left-edge slide detection, which onDestroyActionMode turns back
    // on. Menu and title are then refreshed on every call, even when the action mode was already
    // running.
    fun updateEditMode() {
        if (editMode) {
            if (!isActionModeActive) {
                binding!!.toolbarBinding.toolbar.startActionMode(activity, this, R.menu.action_mode_message_entry_menu)
                editMode = true
                if (listener != null) {
                    val slideOverLayout: SlideOverRelativeLayout? = (listener as BaseChatFragment).slideOverLayout
                    slideOverLayout?.setLeftDetection(false)
                }
            }

            updateActionModeMenu()
            updateActionModeTitle()
        } else {
            exitEditMode()
        }
    }

    fun updateActionModeMenu() {
        // The multi-selection menu starts from delete alone. An id missing from the adapter ends a
        // check in the same way as an item lacking the ability, and the action stays hidden.
        if (selectedIds.size > 1) {
            val toolbar: CustomToolbar = binding!!.toolbarBinding.toolbar
            toolbar.setActionModeItemsVisible(Collections.singletonList(R.id.action_delete))
            //when more items are selected forward, share and save are only shown if every item supports them
            //1st check forward option
            run forward@{
                for (id in selectedIds) {
                    val item = adapter!!.findItemById(id)
                    if (item == null) {
                        UiLog.error(logTag, "showForwardForMultipleItems", "media exchange item adapter for " + historyIdToString(id))
                        return@forward
                    }
                    if (!item.isForwardAvailable) {
                        UiLog.error(logTag, "showForwardForMultipleItems", "forward not available for " + historyIdToString(id) + " | item type = " + item.viewType)
                        return@forward
                    }
                }
                UiLog.debug(logTag, "showForwardForMultipleItems", "All items selected are available to be forward")
                binding!!.toolbarBinding.toolbar.setActionModeMenuItemVisibility(R.id.action_forward, true)
            }
            run share@{
                for (id in selectedIds) {
                    val item = adapter!!.findItemById(id)
                    if (item == null) {
                        UiLog.error(logTag, "showShareForMultipleItems", ("media exchange item adapter for " + historyIdToString(id) + " is null"))
                        return@share
                    }
                    if (!item.isShareAvailable) {
                        UiLog.error(logTag, "showShareForMultipleItems", "share not available for " + historyIdToString(id) + "; item type = " + item.viewType)
                        return@share
                    }
                }
                UiLog.debug(logTag, "showShareForMultipleItems", "All items selected are available to be shared")
                binding!!.toolbarBinding.toolbar.setActionModeMenuItemVisibility(R.id.action_share, true)
            }
            // Save is checked last, so a plain return is enough to leave it hidden; it tests
            // isPreviewAvailable on each item.
            for (id in selectedIds) {
                val item = adapter!!.findItemById(id)
                if (item == null) {
                    UiLog.error(logTag, "showSaveForMultipleItems", ("media exchange item adapter for " + historyIdToString(id) + " is null"))
                    return
                }
                if (!item.isPreviewAvailable) {
                    UiLog.error(logTag, "showSaveForMultipleItems", "save not available for " + historyIdToString(id) + "; item type = " + item.viewType)
                    return
                }
            }
            UiLog.debug(logTag, "showSaveForMultipleItems", "All items selected are available to be saved")
            binding!!.toolbarBinding.toolbar.setActionModeMenuItemVisibility(R.id.action_save, true)
            return
        }

        // With one selection, the actions come from getActionIds for that entry. That call is
        // given participant states, thread mode, the SMS policy and the transfer tech from
        // chatInfo, or 0 when there is no chatInfo.
        val item = adapter!!.findItemById(selectedIds.get(0))
        if (item !is MediaExchangeBaseItem) {
            return
        }

        val mediaExchangedItem = item
        val state = if (chatInfo != null) chatInfo!!.ftTech else 0
        val e = mediaExchangedItem.entry
        val actions = getActionIds(e,
            participantStates,
            chatThreadMode,
            SMSPolicyHelper.getInstance().isEnabled(context),
            state)

        // Add to contacts action is optional
        var showAddToContacts = false
        // Add to contacts is considered only outside thread mode, and only for incoming entries of
        // type 2.
        if (!chatThreadMode && e.historyId.entryType == 2) {
            val info = (e as HistoryEntryData<*>).data as FileTransferInfo
            if (info.isIncoming) {

                val isXMS = isXmsTech(info.tech)
                var extPart: MmsPart? = null
                // For such transfers, the first cached MMS part is used when its content type is
                // video.
                if (isXMS) {
                    var parts: MutableList<MmsPart>? = null
                    val mmsIdFromEntry = info.id
                    val mmsEntry = MmsCache.getInstance().validateParts(mmsIdFromEntry)
                    if (mmsEntry != null) {
                        parts = mmsEntry.parts
                    }

                    if (!isNullOrEmpty(parts)) {
                        val part = parts!!.get(0)
                        extPart = if (MediaTypeUtils.isVideoType(part.contentType)) part else null
                    }
                }

                val singleMatchPdu = extPart != null
                if (MediaTypeUtils.isVideoType(info.fileType) || MediaTypeUtils.isAudioType(info.fileType) || singleMatchPdu) {
                    ContactUtils2.handleModeSwitch()

                    // The file checked is that part's path when it qualified, and the transfer's
                    // own path otherwise. The action is shown only if that file isn't found to
                    // hold several vCards.
                    val fileSource = if (singleMatchPdu) extPart!!.filePath else info.filePath.path
                    showAddToContacts = !VCardUtils.hasMultipleVCards(fileSource)
                }
            }
            if (showAddToContacts) {
                actions.add(R.id.action_add_to_contacts)
            }
        }
        binding!!.toolbarBinding.toolbar.setActionModeItemsVisible(actions)
    }
    // Switches between the grid and the empty view, and does nothing if either view is missing
    // from the layout.
    fun toggleEmptyState(empty: Boolean) {
        val localBinding = binding!!
        if (localBinding.recyclerView == null || localBinding.emptyView == null) {
            return
        }
        localBinding.recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
        localBinding.emptyView.visibility = if (empty) View.VISIBLE else View.GONE
    }

    // Handles the action-mode menu. Forward and delete return false after starting their flow;
    // every other branch, and any unknown item, returns true.
    final override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        if (item.itemId == R.id.action_forward) {
            //show select contact
            if (selectedIds.size > 10) {
                FileTransferHelper.showTooManySelected(this)
                return false
            }
            for (id in selectedIds) {
                if (adapter!!.findItemById(id) is ContactPreviewItem) {
                    //log the forwarding analytics once when at least one contact item is selected
                    val uxReport: ReportGenericData = shareContactStart("forwarding",  /* sharingFromMoreTab */false)
                    AnalyticsManager.getInstance().onReportSubmitted(uxReport)
                    break
                }
            }

            val selectedContentTypeList = ArrayList<Int?>()
            for (entryId in selectedIds) {
                val selectedEntry = adapter!!.findItemById(entryId)
                if (selectedEntry == null) {
                    UiLog.error(logTag, "getSelectedEntriesContentType", "invalid entry")
                    continue
                }

                // MMS items get content type 3 whatever their view type; the others map their view
                // type through toMediaExchangeType.
                if (selectedEntry is MediaExchangeBaseItem && selectedEntry.mms) {
                    selectedContentTypeList.add(3)
                } else {
                    selectedContentTypeList.add(toMediaExchangeType(selectedEntry.viewType))
                }
            }

            val mode = ContactsListMode.PICK_CONTACT_POINT
            val includedContacts = ArrayList<Contact>()
            val excludedContacts = ArrayList<Contact>()
            val contactsA = ArrayList<ContactPoint>()
            val contactsB = ArrayList<ContactPoint>()
            val contactsC = ArrayList<ContactPoint>()
            val headerType = ContactListHeaderType.NONE
            val dataType = ActionType.FILE_TRANSFER
            var channels: ArrayList<ContactChannel>? = null
            // The first content type whose filter begins with the RCS channel sets the channels
            // for the whole selection; if none does, all channels are offered.
            for (contentType in selectedContentTypeList) {
                val contentFilter = getContentTypeFilter(contentType!!)
                if (contentFilter.isNotEmpty() && contentFilter[0] == ContactChannel.RCS) {
                    channels = contentFilter
                    break
                }
            }
            if (channels == null) {
                channels = ListUtils2.listOf(ContactChannel.ALL)
            }

            val contactActionParams = ContactActionParams()
            contactActionParams.category = mode
            contactActionParams.filterType = dataType
            contactActionParams.items = channels
            contactActionParams.maxSelection = 2
            contactActionParams.titleRes = 0
            contactActionParams.title = null
            contactActionParams.subtitle = null
            contactActionParams.confirmButtonRes = 0
            contactActionParams.minSelection = 1
            contactActionParams.allowMultiple = true
            contactActionParams.showContacts = true
            contactActionParams.requestCode = -1
            contactActionParams.allowNew = false
            contactActionParams.allowSearch = false
            contactActionParams.showHeader = false
            contactActionParams.showFooter = true
            contactActionParams.showActions = false
            contactActionParams.emptyMessageRes = 0
            contactActionParams.allowCreate = false
            contactActionParams.selectedContacts = includedContacts
            contactActionParams.suggestedContacts = excludedContacts
            contactActionParams.recentItems = contactsA
            contactActionParams.favoriteItems = contactsB
            contactActionParams.pinnedItems = contactsC
            contactActionParams.sortOrder = headerType
            contactActionParams.showSearch = false

            // The message tech is 3 when any selected item is MMS, and 1 otherwise.
            var techMessage = 1
            for (contentType in selectedContentTypeList) {
                if (contentType == 3) {
                    techMessage = 3
                    break
                }
            }
            // Forwarding sends the mapped ids from selectedEntries, then clears the selection and
            // leaves edit mode.
            val entriesToSend = selectedEntries
            val intent = createShareWithIntent(context, contactActionParams, techMessage, 2, entriesToSend, null)
            intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_GO_TO_MESSAGE_TAB", true)
            startActivity(intent)
            clearSelection()
            editMode = false
            exitEditMode()
            return false
        } else if (item.itemId == R.id.action_share) {
            // Each selected base item becomes a resource with its full path, display name and
            // media type; other items are skipped, and the request's result goes to
            // ShareFilesCallback.
            val shareFiles = ArrayList<SimpleResourceObject>()
            for (id in selectedIds) {
                val item = adapter!!.findItemById(id)
                if (item !is MediaExchangeBaseItem) {
                    continue
                }

                val selectedItem = item
                val fullPath = selectedItem.fullPath
                val field = selectedItem.mediaType.toString(1)
                val displayName = selectedItem.displayName
                shareFiles.add(SimpleResourceObject(fullPath, displayName, null, field))
            }

            FileTransferUtils.sendFileTransferRequest(ResourceFactory.createSimpleResources(shareFiles), ShareFilesCallback(this))
            return true
        } else if (item.itemId == R.id.action_save) {
            // Collects the entries of the selected items and keeps their savable files in
            // pendingSaveFiles until the picker result arrives under request code 98. With nothing
            // savable, onSaveFileActionFinished(false) runs directly, which ends in the error
            // snackbar.
            val selectedEntries = ArrayList<HistoryEntry>()
            for (id in selectedIds) {
                val selectedItem = adapter!!.findItemById(id)
                if (selectedItem !is MediaExchangeBaseItem) {
                    continue
                }
                selectedEntries.add(selectedItem.entry)
            }
            pendingSaveFiles = FileTransferManager.getInstance().toSavableFiles(selectedEntries)
            if (pendingSaveFiles!!.isEmpty()) {
                UiLog.warn(logTag, "doSaveAction", "No files to save")
                onSaveFileActionFinished(false)
            } else {
                FileTransferUtils.startDocumentPicker(this, pendingSaveFiles!!, 98)
            }
            return true
        } else if (item.itemId == R.id.action_add_to_contacts) {
            // Opens the vCard at the full path of the single selected contact item.
            val selectedItem = adapter!!.findItemById(selectedIds.get(0)) as ContactPreviewItem?
            if (selectedItem != null) {
                openVCardFile(this, (selectedItem as MediaExchangeBaseItem).fullPath)
            }

            return true

        } else if (item.itemId == R.id.action_navigate_to) {
            // Takes the coordinates of the single selected location item. If no app can take the
            // navigation intent, a snackbar is shown instead.
            val locationItem = adapter!!.findItemById(selectedIds.get(0)) as LocationHistoryItem
            val latitude = locationItem.location.latitude
            val longitude = locationItem.location.longitude
            val intent = createNavigationIntent(latitude, longitude)
            if (!AppUtils.safeStartActivity(this, intent)) {
                UiLog.warn(logTag, "onActionItemClicked", "No application to handle intent. $intent")
                showSnackbar(R.string.action_cant_be_started, Toast.LENGTH_SHORT, activity)
            }
            return true

        } else if (item.itemId == R.id.action_delete) {
            // Title and text differ for one item or several. The deletion itself runs only when
            // the confirmation's positive button reaches handleDialogAction.
            val titleId = if (selectedIds.size > 1) R.string.recent_media_exchanged_delete_warning_title else R.string.recent_media_exchanged_delete_single_warning_title
            val textId = if (selectedIds.size > 1) R.string.call_delete_conversation_warning_text else R.string.recent_media_exchanged_delete_single_warning_text

            val buttons = ArrayList<WmcDialogAction>()
            val listItems = ArrayList<ChatOption>()
            val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            negativeButton.text = R.string.dialog_cancel.toString()
            buttons.add(negativeButton.build())
            val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            positiveButton.text = R.string.dialog_delete.toString()
            buttons.add(positiveButton.build())

            val dialogInformation: WMCDialog = WMCDialog("com.lanretix.android.cmail.MEDIA_EXCHANGE_DELETE_FILES_CONFIRMATION",
                true,
                true,
                false,
                titleId.toString(),
                textId.toString(),
                false,
                buttons,
                listItems,
                TypedBundle(Bundle()),
                TypedBundle(Bundle()),
                null,
                null)

            WmcDialogHelper.showDialog(this, dialogInformation)

            return false

        } else if (item.itemId == R.id.action_info) {
            doShowMessageInfo(selectedIds.get(0))
            return true

        } else if (item.itemId == R.id.action_send_as_sms) {
            doSendAsSms(selectedIds.get(0))
            return true

        } else if (item.itemId == R.id.action_copy_text) {
            doCopyText(selectedIds.get(0))
            return true
        }

        return true
    }

    // Reads the peer and thread mode from the arguments; without a peer it asks the host to finish
    // but still goes on setting up. Saved state restores edit mode, selection, the load size and
    // unfinished saves, while a fresh start loads one computed page. The adapter is created empty
    // and attached only while the fragment is alive.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (arguments != null && !arguments!!.isEmpty) {
            this.contactUri = getPhoneNumberFromBundle(arguments)
            conversationId = contactUri?.let { ConversationIdMapper.fromUri(it) }
            // Thread mode is on only when the extra holds exactly 1; a missing extra counts as 0.
            chatThreadMode = arguments!!.getInt("com.lanretix.android.cmail.intent.extra.CHAT_THREAD_MODE",
                0) == 1
        }

        //validate contact uri
        if (contactUri == null) {
            UiLog.debug(logTag, "onActivityCreated", "Contact URI and Contact are null. Media Exchanged screen will finish")
            finishHostActivity()
        }

        initUnreadCountListener(savedInstanceState)

        if (savedInstanceState != null) {
            this.editMode = savedInstanceState.getBoolean("media_exchanged_edit_mode_state")
            // The selection list is expected whenever state was saved, because onSaveInstanceState
            // always writes it.
            this.selectedIds = savedInstanceState.getParcelableArrayList<HistoryID>("media_exchanged_selected_entries")!!
            this.historyCount = savedInstanceState.getInt("COUNT_DATA")
            this.pendingFileSaveActionsCount = savedInstanceState.getInt("PENDING_FILE_SAVE_ACTIONS_COUNT", 0)
            this.pendingSaveFiles = savedInstanceState.getParcelableArrayList<SaveFileItem>("PENDING_SAVES")
        } else {
            this.historyCount = computeItemsPerPage()
            this.pendingFileSaveActionsCount = 0
        }

        if (FragmentUtils.isFragmentAlive(this)) {
            this.adapter = MediaExchangeAdapter()
            adapter!!.presenter = this

            adapter!!.items = ArrayList()

            binding!!.recyclerView.setSpanSizeLookup(FullSpanSizeLookup(this))
            binding!!.recyclerView.setAdapter(adapter)

            initActionMode()
        }
    }

    // Only request code 98, the save-folder picker, is handled here. A cancel, a missing folder
    // URI or an empty save list each count as one failed save. Otherwise the pending count rises
    // by the number of files, the batch's failure flag is reset and the fragment registers as
    // listener; one file is then saved alone, several together.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (98 == requestCode) {
            if (Activity.RESULT_OK != resultCode) {
                onSaveFileActionFinished(false)
            } else if (data == null || data.data == null) {
                onSaveFileActionFinished(false)
            } else {
                val destFolder: Uri = data.data!!
                if (pendingSaveFiles!!.isEmpty()) {
                    onSaveFileActionFinished(false)
                    reportAssertException(IllegalStateException("Empty files to save"))
                } else {
                    pendingFileSaveActionsCount += pendingSaveFiles!!.size
                    multipleFilesSave = pendingSaveFiles!!.size > 1
                    this.saveFailed = false
                    for (i in pendingSaveFiles!!.indices) {
                        (FileTransferManager.getInstance() as FileSender).addListener(this)
                    }
                    if (pendingSaveFiles!!.size == 1) {
                        FileTransferManager.getInstance().saveSingleFile(pendingSaveFiles!!.get(0), destFolder)
                    } else {
                        FileTransferManager.getInstance().saveMultipleFiles(pendingSaveFiles!!, destFolder)
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every toolbar and grid access below goes through this binding, so those methods need the
        // view to have been created.
        binding = DataBindingUtil.inflate<AnnouncementsBinding>(inflater, R.layout.media_exchange_grid_list, container, false)
        return binding!!.getRoot()
    }

    // Undoes edit mode: the selection and item flags are cleared, the grid is redrawn to drop the
    // selection marks, and the chat screen's left-edge detection is turned back on.
    final override fun onDestroyActionMode(mode: ActionMode) {
        this.editMode = false
        this.clearSelection()

        adapter!!.notifyDataSetChanged()
        if (listener != null) {
            val slideOverLayout: SlideOverRelativeLayout? = (listener as BaseChatFragment).slideOverLayout
            slideOverLayout?.setLeftDetection(true)
        }
    }

    // Drops the unread controller and closes any running action mode together with the view.
    override fun onDestroyView() {
        super.onDestroyView()
        if (listEntryController != null) {
            listEntryController = null
        }

        if (binding!!.toolbarBinding.toolbar.isActionModeActive) {
            binding!!.toolbarBinding.toolbar.finishActionMode()
        }
    }

    // Only messages from this screen's peer start a content load. The task uses the same weak
    // reference and priority as loadChatbotEntry.
    final override fun onEventChatbotMessage(chatbotMessageE: ChatbotMessage) {
        if (!URIUtils.compare(chatbotMessageE.peer, contactUri)) {
            return
        }

        val b = WmcTask.TaskBuilder(logTag + ".loadChatbotContentEntry")
        b.setConstraint(WeakFragmentHolder(WeakReference(this)))
        b.setPriority(6)
        b.setRunnable(ContentLoadRunnable(this, chatbotMessageE, 2))
        SettingAction.submitTask(b)
    }

    // Hands the three lists to a worker task. All such events share the strand obtained for
    // logTag.
    final override fun onEventEntriesChanged(added: MutableList<HistoryEntry>,
                                       updated: MutableList<HistoryEntry>,
                                       deleted: MutableList<HistoryID>) {
        val taskBuilder = WmcTask.TaskBuilder(logTag + ".onEventEntriesChanged")
        taskBuilder.setStrand(Strand.StrandFactory.getOrCreate(logTag))
        taskBuilder.setRunnable(ArrayRunnable(this, added, updated, deleted))
        SettingAction.submitTask(taskBuilder)
    }

    // A load of the entry starts only for an incoming, readable transfer from a valid chatbot peer
    // that matches contactUri and has no grid item yet under HistoryID(2, id).
    final override fun onEventFileTransferChanged(fileTransferE: FileTransferInfo) {
        if (adapter == null) {
            return
        }

        if (!fileTransferE.isIncoming
            || !ChatbotsUtils.isChatbotValid(fileTransferE.peer)
            || !FileTransferUtils.canReadContent(fileTransferE)) {
            return
        }

        if (!URIUtils.compare(fileTransferE.peer, contactUri)) {
            return
        }

        val histId = HistoryID(2, fileTransferE.id)
        val item = adapter!!.findItemById(histId)
        if (item != null) {
            return
        }

        loadChatbotEntry(histId)
    }

    // A load of the entry starts only for an incoming, valid location from a valid chatbot peer
    // that matches contactUri and has no grid item yet under HistoryID(16384, id).
    final override fun onEventLocationStateChanged(eventId: Int, eventType: Location) {
        if (adapter == null) {
            return
        }

        if (!ChatbotsUtils.isChatbotValid(eventType.peer) || !eventType.isIncoming
            || !FileTransferHelper.isLocationValid(eventType)) {
            return
        }

        if (!URIUtils.compare(eventType.peer, contactUri)) {
            return
        }

        val histId = HistoryID(16384, eventType.id)
        val item = adapter!!.findItemById(histId)
        if (item != null) {
            return
        }

        loadChatbotEntry(histId)
    }

    // Releases everything onResume registered: the history subscription, the three conversation
    // event subscriptions, the save listener when saves are pending, and the unread-count
    // subscription.
    override fun onPause() {
        super.onPause()
        (HistoryManager.getInstance() as HistoryManagerImpl).unsubscribe(this)

        RxUtils.unsubscribeConversation(this.chatbotMessageSubscription,
            this.fileTransferSubscription,
            this.locationSubscription)
        if (this.pendingFileSaveActionsCount > 0) {
            (FileTransferManager.getInstance() as FileSender).removeListener(this)
        }

        RxUtils.unsubscribeHistory(listEntryController!!.subscription)
    }

    // Subscribes to events, re-registers for unfinished saves, then reloads history and applies
    // the chat theme of the conversation.
    override fun onResume() {

        super.onResume()
        val uc = listEntryController!!
        uc.subscription = COMLibApp.comLibCoreInstance().apis().history().subscribeEventURIUnreadCount(uc)
        (HistoryManager.getInstance() as HistoryManagerImpl).subscribe(this)
        this.chatbotMessageSubscription = COMLibApp.comLibInstance().apis().conversation().subscribeIncomingChatbotMessageEvent(this)
        this.fileTransferSubscription = COMLibApp.comLibInstance().apis().conversation().subscribeFileTransferChangedEvent(this)
        this.locationSubscription = COMLibApp.comLibInstance().apis()
            .conversation()
            .subscribeLocationStateChangedEvent(this,
                3)
        //handle save action
        if (this.pendingFileSaveActionsCount > 0) {
            (FileTransferManager.getInstance() as FileSender)
                .addListener(this)
        }

        UiLog.debug(logTag, "loadHistory", ("HistoryCount = " + historyCount))
        this.historyLoaded = true
        val filter = HistoryFilter()

        // the entry types mask is computed once and cached
        val historyTypes = MediaTypesConfig.instance
        var types = historyTypes.historyTypes
        // The stored mask is negative until it is first set; which mask is chosen depends on
        // whether SMS is enabled.
        if (types < 0) {
            types = if (ServiceFeatures.isSmsEnabled()) 803074 else 16642
            historyTypes.historyTypes = types
        }
        filter.setTypes(types)
        filter.setFlags(1)
        //when in chat thread mode only spam messages are loaded
        filter.setSpamFilter(
            if (chatThreadMode && !GroupChatUtils.isGroupChatURI(contactUri)) HistoryFilter.SpamFilterType.SPAM else HistoryFilter.SpamFilterType.IGNORE)

        // Each resume reloads from the start instead of continuing a page. It asks for at least
        // one computed page and at least as many entries as were shown before, and the spam filter
        // above stays IGNORE for group chats even in thread mode.
        filter.setOffset(0L)

        filter.setCount(Math.max(historyCount, computeItemsPerPage()).toLong())
        COMLibApp.comLibCoreInstance().apis().history()
            .loadChat(CallbackAdapter4(this), contactUri, filter, false)

        // Apply chat theme
        applyChatTheme(getChatTheme(conversationId!!))
    }

    // Edit mode is saved from the toolbar's actual action-mode state rather than from the editMode
    // field, and the selection is copied into a new list for the bundle.
    override fun onSaveInstanceState(outState: Bundle) {
        // Save selected state
        outState.putBoolean("media_exchanged_edit_mode_state", isActionModeActive)

        outState.putParcelableArrayList("media_exchanged_selected_entries", ArrayList(selectedIds))
        outState.putInt("COUNT_DATA", historyCount)
        outState.putInt("PENDING_FILE_SAVE_ACTIONS_COUNT", pendingFileSaveActionsCount)
        outState.putParcelableArrayList("PENDING_SAVES", pendingSaveFiles)
        super.onSaveInstanceState(outState)
    }

}
