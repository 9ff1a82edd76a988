/*
 * Shows the contents of one store package, named by the item id and optional version in the
 * fragment arguments. The list holds a package item, an optional header and a group of recommended
 * items. While resumed, the fragment listens through StoreController for package updates, install
 * and sync state, recommendations and connectivity, and it drops events whose id belongs to
 * another package. Callbacks prepare data on their own thread and post runnables with
 * runOnUiThread. pendingItemIds tracks the recommended members so that results for them are
 * applied too.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.utils.DeviceUtils
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView

import java.util.ArrayList
import java.util.Collections
import java.util.HashSet

class StorePackageDetailsFragment :
    StoreListFragment2<StoreController>(),
    PackageUpdateListener,
    CallEntryListener,
    StoreItemChangeListener,
    StickerInstallListener,
    SyncStateListener,
    DeviceUtils.ConnectivityListener {

    private var itemId: String? = null
    private var packageVersion: String? = null

    private var packageItemsList: ListRecyclerView? = null
    lateinit var itemsAdapter: PackageItemsAdapter

    /**
     * Ids of the current recommended members; updatePendingItemIds replaces them, and onResult
     * checks them.
     */
    private var pendingItemIds: MutableSet<String> = Collections.emptySet()

    override fun getLayoutResId(): Int {
        return -1
    }

    override fun createController(): StoreController {
        return StoreController()
    }

    /**
     * Shows a preview overlay for the added sticker; isDialogDismissConsumed claims that overlay's
     * dismiss.
     */
    override fun onCallAdded(item: Sticker) {
        StickerPreviewOverlayBuilder(item).show(this)
    }

    override fun onCallRemoved(item: Sticker) {}

    override fun onResult(m: ChatMessage2) {
        val item = m
        if (itemId == item.id || pendingItemIds.contains(item.id)) {
            runOnUiThread(DispatchRunnable21(this, item, 2))
        }
    }

    override fun isDialogDismissConsumed(dialogID: String): Boolean {
        return "com.lanretix.android.cmail.OVERLAY_ID_SHEET_STICKER_PREVIEW" == dialogID
    }

    override fun handleDialogAction(
        dialogId: String,
        action: String,
        data: TypedBundle
    ): Boolean {
        // Dismissing the invalid-link dialog shown from onResume closes the whole activity; any
        // other dialog goes to the base class.
        return when {
            "com.lanretix.android.cmail.STORE_INVALID_LINK" == dialogId &&
                    "com.calmetra.wmc.dialogs.WMCDialog.DISMISS" == action -> {
                activity!!.finish()
                true
            }
            else -> super.handleDialogAction(dialogId, action, data)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val args = requireArguments()
        // itemId is asserted non-null later, in onResume and onConnectivityChanged, while the
        // version may be null.
        itemId = args.getString("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_ITEM_ID")
        packageVersion = args.getString("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_PACKAGE_VERSION")

        pendingItemIds = Collections.emptySet()

        packageItemsList = requireView().findViewById(R.id.package_items)
        itemsAdapter = PackageItemsAdapter(this)
        packageItemsList!!.setAdapter(itemsAdapter)

        val tb = requireView().findViewById<CustomToolbar>(R.id.toolbar)
        tb.setTitle(R.string.store_package_details_title)
        tb.setBackAction(0, BackClickListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        packageItemsList?.setAdapter(null)
        packageItemsList = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.store_package_details_fragment, container, false)
    }

    /**
     * Mirrors onResume: every listener registered there is removed here, so no callbacks arrive
     * while paused.
     */
    override fun onPause() {
        (controller as StoreController).run {
            unregisterPackageUpdateListener()
            unregisterStateListener()
            unregisterInstallListener()
            unregisterRecommendedListener()
        }
        DeviceUtils.unsubscribeConnectivityEvents(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        (controller as StoreController).run {
            registerPackageUpdateListener(this@StorePackageDetailsFragment)
            registerStateListener(this@StorePackageDetailsFragment)
            registerInstallListener(this@StorePackageDetailsFragment)
            registerRecommendedListener(this@StorePackageDetailsFragment)
        }
        DeviceUtils.subscribeConnectivityEvents(this)
        // On the first resume with an empty adapter, the package is loaded, and the return inside
        // the lambda also leaves onResume. A null result shows the invalid-link dialog, and a
        // partial package keeps the loading row visible. A non-empty adapter only re-resolves its
        // items.
        if (itemsAdapter.items.isEmpty()) {
            StoreController.getPackageDetails(itemId!!, packageVersion)
                    .also { data ->
                        if (data == null) {
                            UiLog.warn(logTag, "loadStoreItems", "Invalid store package. Discard event.")
                            showInvalidLinkDialog()
                            return
                        }
                        itemsAdapter.setItems(buildListItems(data), true)
                        if (!data.isFullPackage) {
                            itemsAdapter.setLoadingVisible(true)
                        }
                    }
        } else {
            resolveItems(itemsAdapter)
        }
    }

    override fun onResult(item: ActionHolder) {
        if (itemId != item.data.id) {
            return
        }
        runOnUiThread { resolveItems(itemsAdapter) }
    }

    /**
     * Sync events refresh pendingItemIds from the group's members before posting the UI update.
     */
    override fun onSyncChanged(success: Boolean, item: ContactGroup) {
        if (itemId != item.identifier) {
            return
        }
        updatePendingItemIds(item.members as ArrayList<ChatMessage2>?)
        runOnUiThread(DispatchRunnable21(this, item, 5))
    }

    override fun onSyncFinished(item: ContactGroup) {
        if (itemId != item.identifier) {
            return
        }
        updatePendingItemIds(item.members as ArrayList<ChatMessage2>?)
        runOnUiThread(DispatchRunnable13(5, this, item))
    }

    /**
     * The replacement package and header items are built on the callback thread, and both are
     * posted together.
     */
    override fun onPackageUpdated(id: String, version: String, action: ActionData) {
        if (itemId != id) {
            return
        }
        val newPackageItem = PackageItemMapper.toItem(action, controller as StoreController)
        val newHeaderItem = PackageItemFactory.createHeaderItem(action)
        runOnUiThread(PendingActionRunnable(this, newPackageItem, 1, newHeaderItem))
    }

    /**
     * Disconnects are ignored; on reconnect the package is fetched again and the whole list is
     * rebuilt, and a null fetch is only logged, with no dialog.
     */
    override fun onConnectivityChanged(connected: Boolean, changed: Boolean) {
        if (!connected) {
            return
        }
        val data = StoreController.getPackageDetails(itemId!!, packageVersion)
        if (data == null) {
            UiLog.warn(logTag, "onConnectivityChanged", "Invalid store package. Discard event.")
            return
        }
        val newItems: ArrayList<Any> = buildListItems(data)
        runOnUiThread(DispatchRunnable5(6, this, newItems))
    }

    /**
     * Entries are added in a fixed order: the package item first, the header second when present,
     * and the recommended group last, only when it has members. Example: a package with a header
     * and three recommended members yields three entries and sets pendingItemIds to those members'
     * ids.
     */
    fun buildListItems(data: ActionData): ArrayList<Any> {
        val items = ArrayList<Any>()

        /* add package item. */
        items.add(PackageItemMapper.toItem(data, controller as StoreController))

        /* add header. */
        val header = PackageItemFactory.createHeaderItem(data)
        if (header != null) {
            items.add(header)
        }

        /* add additional items. */
        val recommended: ContactGroup =
            (controller as StoreController).getRecommendedItem(
                itemId, false
            )
        if (!ListUtils2.isNullOrEmpty(recommended.members)) {
            items.add(recommended)
            updatePendingItemIds(recommended.members as ArrayList<ChatMessage2>?)
        }

        return items
    }

    /**
     * Non-empty input replaces the set with a fresh HashSet of member ids, so duplicate ids
     * collapse to one.
     */
    fun updatePendingItemIds(items: ArrayList<ChatMessage2>?) {
        if (ListUtils2.isNullOrEmpty(items)) {
            pendingItemIds.clear()
        } else {
            pendingItemIds = HashSet<String>().apply {
                items!!.forEach { add(it.id) }
            }
        }
    }
}
