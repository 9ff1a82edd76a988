package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView
import java.util.ArrayList

/**
 * One package tab of the share store (StoreShareTabFragment): the package row (type 5) and the
 * grid of its stickers (type 6), shown by StoreStickerAdapter. The parent tab fragment listens
 * to the store and calls refresh when the package changes.
 */
class PackageShareFragment : StoreListFragment2<StoreController>(), CallEntryListener {

    lateinit var itemId: String
    /** Package version the rows were built from. */
    @JvmField var revision: String? = null
    /** The package was installed (status 4 or higher) when the rows were built. */
    @JvmField var isFree: Boolean = false
    @JvmField var isExpired: Boolean = false
    @JvmField var chatTheme: ChatTheme? = null
    @JvmField var adapter: StoreStickerAdapter? = null

    init {
        logTag = "PackageShareFragment"
    }

    override fun getLayoutResId(): Int = -1

    override fun createController(): StoreController = StoreController()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListRecyclerView(inflater.context)
        list.setLayoutManager(LinearLayoutManager(inflater.context))
        return list
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        itemId = requireArguments().getString("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_ITEM_ID")!!
        if (chatTheme == null) {
            chatTheme = getParentTabFragment().chatTheme
        }
        revision = controller.getPackageVersion(itemId)
        val storeAdapter = StoreStickerAdapter(this)
        storeAdapter.theme = chatTheme
        adapter = storeAdapter
        (requireView() as ListRecyclerView).adapter = storeAdapter
        storeAdapter.updateItems(buildItems(StoreController.getPackageDetails(itemId, revision)))
        refresh()
    }

    /** The package row followed by the sticker grid row; nothing for an unknown package. */
    fun buildItems(data: ActionData?): List<ChatMessage2> {
        val items = ArrayList<ChatMessage2>()
        if (data == null) {
            UiLog.warn(logTag, "buildItems", "Invalid store package: $itemId")
            return items
        }
        items.add(PackageItemMapper.toItem(data, controller))
        val grid = ConversationItem(0)
        grid.id = data.id
        grid.stickers = if (data is StickerPackage) data.allStickers else ArrayList()
        grid.date = data.shareUntilDate
        items.add(grid)
        return items
    }

    /** Takes the installed and expired state of the package as it is now. */
    fun refresh() {
        if (!this::itemId.isInitialized) return
        val data = StoreController.getPackageDetails(itemId, controller.getPackageVersion(itemId)) ?: return
        isFree = PackageItemMapper.toItem(data, controller).status >= 4
        val expiry = data.expirationDate
        isExpired = expiry != null && System.currentTimeMillis() >= expiry.time
        adapter?.theme = chatTheme
    }

    fun getParentTabFragment(): StoreShareTabFragment {
        val parent: Fragment? = parentFragment
        if (parent !is StoreShareTabFragment) {
            throw IllegalArgumentException("Parent fragment needs to be always an instance of StoreShareTabNavFragment")
        }
        return parent
    }

    override fun onCallAdded(sticker: Sticker) {
        val parent = getParentTabFragment()
        parent.selectedSticker = sticker
        parent.showStickerPreview(sticker)
    }

    /** As in the recent tab: a preview first when stickers are previewed on tap, else shared at once. */
    override fun onCallRemoved(sticker: Sticker) {
        val preview = (SettingsManager.getInstance() as AppSettingsManager)
            .getSettingValueOrDefault(AppSettingKey.previewStickersOnTap)
        if (preview) {
            onCallAdded(sticker)
        } else {
            getParentTabFragment().shareSticker(sticker)
        }
    }
}
