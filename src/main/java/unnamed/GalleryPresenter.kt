/*
 * Holds gallery state: folders and items loaded in pages, the current selection, and the
 * background tasks in flight. loadMoreItems and reloadGallery each post a LoadGalleryFoldersTask
 * and set loading, and while loading is set both of them return at once. onGalleryLoaded forwards
 * results to the main thread as a GalleryLoadTask. A reload also runs a meta info loader, and
 * onRefresh triggers a reload with reloadFolders false. selectItem cancels any load in progress
 * and shows the chosen entry's items.
 */
package unnamed

import android.content.ContentResolver
import android.util.LruCache
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import java.util.concurrent.atomic.AtomicBoolean

class GalleryPresenter(@JvmField var resolver: ContentResolver) : GalleryLoadListener,
    DiffCallbackListener,
    GalleryObserver.RefreshListener,
    TaskLoadListener,
    ItemSelectListener {
    @JvmField var view: GalleryView? = null
    @JvmField var bgTask: DiffCalculationTask? = null
    @JvmField var folderLoadTask: LoadGalleryFoldersTask? = null
    @JvmField var metaLoadTask: GalleryMetaInfoLoader? = null
    @JvmField var itemLoadTask: GalleryDurationLoader? = null
    @JvmField var selectedItem: NamedEntry? = null
    @JvmField var selectedPosition: Int = 0
    /** Gallery items picked for sharing, in the order they were picked. */
    @JvmField val selectedItems: ArrayList<GalleryItem> = ArrayList()
    @JvmField var folders: ArrayList<NamedEntry?> = ArrayList()
    @JvmField var items: List<NamedEntry> = ArrayList()
    @JvmField var pendingItems: ArrayList<GalleryItem> = ArrayList()
    @JvmField var dirty: Boolean = false
    @JvmField var loading: Boolean = false
    @JvmField var reloading: Boolean = false
    @JvmField var hasMore: Boolean = true
    @JvmField var offset: Int = 0
    @JvmField var observer: GalleryObserver = GalleryObserver(this)

    @WorkerThread
    override fun onGalleryLoaded(i: Int, arrayList: ArrayList<NamedEntry>, z: Boolean) {
        handleFoldersLoaded(arrayList, z, i, false)
    }

    /**
     * Only raises each existing task's cancellation flag; the fields keep their task references.
     * itemLoadTask uses its mCancel flag rather than cancelled.
     */
    fun cancelTasks() {
        val folderLoadTask = this.folderLoadTask
        if (folderLoadTask != null && !folderLoadTask.cancelled.get()) {
            folderLoadTask.cancelled.set(true)
        }
        val bgTask = this.bgTask
        if (bgTask != null && !bgTask.cancelled.get()) {
            bgTask.cancelled.set(true)
        }
        val metaLoadTask = this.metaLoadTask
        if (metaLoadTask != null && !metaLoadTask.cancelled.get()) {
            metaLoadTask.cancelled.set(true)
        }
        val itemLoadTask = this.itemLoadTask
        if (itemLoadTask != null && !itemLoadTask.mCancel.get()) {
            itemLoadTask.mCancel.set(true)
        }
    }

    /**
     * With no selected entry, this returns the item at selectedPosition, or the first item when
     * the position is -1. Otherwise the selection is looked up in items by equality, falling back
     * to the first item. A SelectableList with mode 4 is first replaced by the item at
     * selectedPosition when more than one item is loaded.
     */
    fun resolveSelectedItem(): NamedEntry {
        val selected = this.selectedItem
        if (selected == null) {
            val position = this.selectedPosition
            if (position != -1) {
                return this.items[position]
            }
        }
        if (selected is SelectableList && selected.mode == 4 && this.items.size > 1) {
            this.selectedItem = this.items[this.selectedPosition]
        }
        return findItem(this.items, this.selectedItem)
    }

    /**
     * The item to show as selected after a load: the resolved selection (see resolveSelectedItem).
     */
    fun getSelectedItem(): NamedEntry = resolveSelectedItem()

    fun loadMoreItems() {
        if (this.loading) {
            return
        }
        if (!this.hasMore) {
            UiLog.debug("GalleryPresenter", "loadMoreGalleryItems", "No more items.")
            return
        }
        LogHelper.debug(
            this.offset,
            StringBuilder("Fetch gallery items. Offset = "),
            "GalleryPresenter",
            "loadMoreGalleryItems"
        )
        // Each page asks for up to 500 entries starting at offset. It carries a copy of the
        // current items as previousItems, taken when the task is built.
        val offset: Int = this.offset
        this.loading = true
        val items: List<NamedEntry> = this.items
        val loadGalleryFoldersTask: LoadGalleryFoldersTask = LoadGalleryFoldersTask()
        loadGalleryFoldersTask.cancelled = AtomicBoolean(false)
        loadGalleryFoldersTask.previousItems = ArrayList(items)
        loadGalleryFoldersTask.listener = this
        loadGalleryFoldersTask.offset = offset
        loadGalleryFoldersTask.limit = 500
        this.folderLoadTask = loadGalleryFoldersTask
        postTask(loadGalleryFoldersTask, "LoadGalleryFoldersTask")
    }

    @WorkerThread
    fun handleFoldersLoaded(
        arrayList: ArrayList<NamedEntry>,
        z: Boolean,
        i: Int,
        z2: Boolean
    ) {
        // Results arrive on a worker thread. The GalleryLoadTask is posted to the main thread with
        // a CancellableActionCheck constraint on this presenter.
        val taskBuilder = WmcTask.TaskBuilder("GalleryPresenter".plus(".onLoadGalleryFoldersFinish"))
        taskBuilder.onMainThread = true
        taskBuilder.constraint = CancellableActionCheck(this)
        taskBuilder.runnable = GalleryLoadTask(this, i, z, arrayList, z2)
        SettingAction.submitTask(taskBuilder)
    }

    fun reloadGallery(z: Boolean) {
        if (this.loading) {
            return
        }
        // The reload starts at 0 and covers at least as much as was already paged: offset 1200
        // gives limit 1200, and offset 300 gives 500.
        var limit: Int = this.offset
        if (limit <= 500) {
            limit = 500
        }
        UiLog.debug("GalleryPresenter", "reloadGallery", "Reloading gallery: from 0 to ".plus(limit))
        UiLog.debug("GalleryPresenter", "reloadData", "Reloading gallery: limit=$limit reloadFolders=$z")
        this.loading = true
        this.reloading = true
        // Results of this load go to a FolderReloadListener carrying z rather than to this
        // presenter, and previousItems starts empty.
        val folderReloadListener: FolderReloadListener = FolderReloadListener(this, z)
        val loadGalleryFoldersTask: LoadGalleryFoldersTask = LoadGalleryFoldersTask()
        loadGalleryFoldersTask.cancelled = AtomicBoolean(false)
        loadGalleryFoldersTask.previousItems = ArrayList()
        loadGalleryFoldersTask.listener = folderReloadListener
        loadGalleryFoldersTask.offset = 0
        loadGalleryFoldersTask.limit = limit
        this.folderLoadTask = loadGalleryFoldersTask
        postTask(loadGalleryFoldersTask, "LoadGalleryFoldersTask")
        // The meta info loader runs on the serial strand named GalleryPresenter and reports to
        // this presenter as its callback.
        val metaInfoTask = GalleryMetaInfoLoader()
        metaInfoTask.cancelled = AtomicBoolean(false)
        metaInfoTask.missingFiles = ArrayList()
        metaInfoTask.callback = this
        this.metaLoadTask = metaInfoTask
        val logTag: String = "GalleryPresenter".plus(".").plus("LoadGalleryMetaInfoTask")
        val taskBuilder = WmcTask.TaskBuilder(logTag)
        val cache: LruCache<String, Strand> = Strand.cache
        val strand = Strand.StrandFactory.getOrCreate("GalleryPresenter")
        strand.isSerial = true
        taskBuilder.strand = strand
        taskBuilder.duplicatedPolicy = 1
        taskBuilder.setRunnable(metaInfoTask)
        ExecutorProvider.execute(WmcTask(taskBuilder))
    }

    @UiThread
    fun selectItem(namedEntry: NamedEntry) {
        // A selection made during a load cancels the running tasks and clears both flags, so the
        // next load is not blocked by the loading guard.
        if (this.loading) {
            cancelTasks()
            this.reloading = false
            this.loading = false
        }
        // findItem returns the list's own equal instance, so indexOf finds it; an entry that is
        // not found falls back to the first item, at index 0.
        val item = findItem(this.items, namedEntry)
        this.selectedItem = item
        this.selectedPosition = this.items.indexOf(item)
        val view = this.view
        if (view != null) {
            view.showItems(item.items)
        }
    }

    override fun onRefresh() {
        reloadGallery(false)
    }

    /**
     * When items exist and z is false, each current entry that equals an incoming one is replaced
     * in place by the incoming entry, which takes the old entry's flags. Incoming entries with no
     * match are dropped. For example, current [A, B] and incoming [B'] give [A, B'], with B's
     * flags copied onto B'. Otherwise the incoming list is returned unchanged.
     */
    fun mergeItems(arrayList: ArrayList<NamedEntry>, z: Boolean): List<NamedEntry> {
        if (!this.items.isEmpty() && !z) {
            val arrayList2: ArrayList<NamedEntry> = ArrayList(this.items)
            var i = 0
            while (i < arrayList2.size) {
                val namedEntry: NamedEntry = arrayList2[i]
                for (next in arrayList) {
                    if (namedEntry == next) {
                        arrayList2.removeAt(i)
                        next.flags = namedEntry.flags
                        arrayList2.add(i, next)
                    }
                }
                i++
            }
            return arrayList2
        }
        return arrayList
    }

    companion object {
        @JvmStatic
        fun postTask(runnable: Runnable, str: String) {
            val taskBuilder = WmcTask.TaskBuilder("GalleryPresenter".plus(".").plus(str))
            taskBuilder.priority = 6
            val cache: LruCache<String, Strand> = Strand.cache
            val strand = Strand.StrandFactory.getOrCreate("GalleryPresenter")
            strand.isSerial = true
            taskBuilder.strand = strand
            taskBuilder.runnable = runnable
            SettingAction.submitTask(taskBuilder)
        }

        @JvmStatic
        fun findItem(list: List<NamedEntry>, namedEntry: NamedEntry?): NamedEntry {
            if (namedEntry != null) {
                for (next in list) {
                    if (namedEntry == next) {
                        return next
                    }
                }
            }
            return list[0]
        }
    }
}
