package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.lanretix.android.cmail.R

/**
 * Gallery page of the share panel: the media of one gallery folder in a grid, loaded page by page
 * by the [GalleryPresenter]. Tapped items are selected and the selection goes to the composer
 * through [selectionListener]; the send button hands it to the host; the folder button opens the folder picker.
 */
class GalleryFragment : ResultForwardingFragment(), ShareContent, GalleryView, GallerySelectionController {

    lateinit var presenter: GalleryPresenter
    lateinit var adapter: GalleryGridAdapter

    @JvmField
    var selectionListener: GalleryConfig? = null
    @JvmField
    var shareCallback: ShareActivityResultListener? = null
    @JvmField
    var tech: TechInfo? = null
    /** The panel's drag holder: it owns the toolbar state and is the bottom sheet. */
    @JvmField
    var toolbarOwner: ChatHost? = null
    @JvmField
    var bottomSheet: ChatHost? = null
    @JvmField
    var recyclerView: RecyclerView? = null

    /** Selected items, in the order they were picked; the presenter holds them. */
    val selectedItems: ArrayList<GalleryItem>
        get() = presenter.selectedItems

    /** A snackbar shown over the gallery, if any; dismissed when the selection is sent. */
    @JvmField
    var snackbar: BaseTransientBottomBar<*>? = null

    init {
        logTag = "GalleryFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = GalleryPresenter(requireContext().contentResolver)
        adapter = GalleryGridAdapter()
        adapter.items = ArrayList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.gallery_share_fragment, container, false)
        view.findViewById<TextView>(R.id.tv_gallery_folder).setOnClickListener(OverlayClickListener(this, 2))
        view.findViewById<View>(R.id.fab_send_button).setOnClickListener(LinkClickListener(this, 1))
        val list = view.findViewById<RecyclerView>(R.id.rv_gallery)
        list.layoutManager = GridLayoutManager(list.context, SPAN_COUNT)
        list.adapter = adapter
        list.addOnScrollListener(ReleaseTask(this, SPAN_COUNT * 2))
        recyclerView = list
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter.selectionManager = this
        adapter.setSelectable(true)
        presenter.view = this
        presenter.reloadGallery(true)
    }

    override fun onDestroyView() {
        presenter.cancelTasks()
        presenter.view = null
        recyclerView = null
        super.onDestroyView()
    }

    /** A folder picked in the folder sheet comes back as a result. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        val folder = intent?.getParcelableExtra<NamedEntry>("com.lanretix.android.cmail.intent.extra.EXTRA_GALLERY_FOLDER")
        if (resultCode == Activity.RESULT_OK && folder != null) {
            view?.findViewById<TextView>(R.id.tv_gallery_folder)?.text = folder.name
            presenter.selectItem(folder)
            scrollToTop()
            return
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    /** The media store changed: the gallery is loaded again. */
    fun onMediaStoreItemsChanged(items: List<AttachmentItem>) {
        UiLog.debug(logTag, "onMediaStoreItemsChanged", "${items.size} items changed")
        presenter.reloadGallery(false)
    }

    // region GalleryView
    override fun showItems(items: List<GalleryItem>) {
        adapter.items = ArrayList(items)
        adapter.notifyDataSetChanged()
    }

    override fun showItems(items: ArrayList<GalleryItem>, diff: DiffUtil.DiffResult) {
        adapter.items = items
        diff.dispatchUpdatesTo(adapter)
    }

    override fun removeItems(items: List<GalleryItem>) {
        adapter.items = adapter.items.filter { it !in items }
        if (selectedItems.removeAll(items)) {
            selectionListener?.updateShareItems(selectedItems)
        }
        adapter.notifyDataSetChanged()
    }

    override fun showFolders(folders: ArrayList<NamedEntry>) {
        // The folder button is offered only once there is more than one folder to pick from.
        view?.findViewById<TextView>(R.id.tv_gallery_folder)?.visibility = if (folders.size > 1) View.VISIBLE else View.GONE
    }

    override fun updateMediaDuration(path: String) {
        val index = adapter.items.indexOfFirst { it.path == path }
        if (index >= 0) {
            runOnUiThread(DeferredDispatchRunnable(this, index))
        }
    }
    // endregion

    // region GallerySelectionController
    override fun isSelected(item: GalleryItem): Boolean = item in selectedItems

    override fun onItemClicked(item: GalleryItem, position: Int) {
        if (selectionListener?.isBottomLoading() == true) {
            return
        }
        if (!selectedItems.remove(item)) {
            selectedItems.add(item)
        }
        adapter.notifyItemChanged(position)
        selectionListener?.updateShareItems(selectedItems)
    }

    override fun onItemLongClicked(item: GalleryItem, position: Int) {
        onItemClicked(item, position)
    }
    // endregion

    /** While the composer is busy loading the previous pick, items are not picked and the send button sends nothing. */
    fun isSelectionAllowed(): Boolean = selectionListener?.isBottomLoading() == true

    fun isToolbarInSelection(): Boolean = selectedItems.isNotEmpty()

    fun collapseAndScrollToTop() {
        (bottomSheet as? BottomSheetController)?.collapse(true)
        scrollToTop()
    }

    /** The composer's send state follows the selection, so it is told the current one. */
    fun updateFabState() {
        selectionListener?.updateShareItems(selectedItems)
    }

    fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
    }

    // region ShareContent
    /** Back first drops the selection. */
    override fun handleBackPress(): Boolean {
        if (selectedItems.isEmpty()) {
            return false
        }
        selectedItems.clear()
        adapter.notifyDataSetChanged()
        selectionListener?.updateShareItems(selectedItems)
        return true
    }

    override fun setShareCallback(callback: ShareActivityResultListener?) {
        shareCallback = callback
    }

    override fun setTech(tech: TechInfo, overlayCallbacks: OverlayCallbacks) {
        this.tech = tech
    }

    override fun setDragHolder(dragHolder: ChatHost?) {
        toolbarOwner = dragHolder
        bottomSheet = dragHolder
    }

    override fun applyChatTheme(chatTheme: ChatTheme) {
        if (chatTheme.customPrimaryColor != Color.TRANSPARENT) {
            adapter.setBorderColor(chatTheme.customPrimaryColor)
        }
    }

    override fun isEditing(): Boolean = selectedItems.isNotEmpty()

    override fun onRefresh() {
        presenter.onRefresh()
    }

    /** Leaving the expanded state (3) scrolls the grid back to its start. */
    override fun onViewStateChanged(oldState: Int, newState: Int) {
        if (oldState == 3 && newState != 3) {
            scrollToTop()
        }
    }
    // endregion

    companion object {
        /** Columns of the grid. */
        const val SPAN_COUNT = 3
    }
}
