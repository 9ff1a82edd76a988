/*
 * Holds one quick share page at a time in the fl_share_fragment container and passes the
 * ShareContent calls on to it. setShareAction picks the page from the action type: gallery, audio
 * file, location, more or sticker. It reuses a child already held under that tag or builds one,
 * commits it at once, then binds callbacks, tech, theme and size limit. The host hands in the drag
 * holder, gallery config, share settings and result callback through initialize or setListeners.
 * These stay in fields and are applied again each time a page is bound. The share action,
 * recipient URIs and recorder state are carried across recreation in the saved instance state
 * bundle.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.InterceptTouchFrameLayout
import com.dortatra.wcl.URI
import java.io.Serializable

/**
 * Hosts the quick share child fragments and forwards the share interface calls
 * to the one currently shown.
 */
class ShareContainerFragment : ResultForwardingFragment(), ShareContent {

    /**
     * Given TechInfo(0, 0) in init and replaced by setTech; kept so that each newly bound page
     * receives the latest tech.
     */
    @JvmField
    var techType: TechInfo
    @JvmField
    var shareSettings: ShareSettings? = null
    /**
     * Overlay callbacks stored with techType and passed with it to every page's setTech.
     */
    @JvmField
    var techState: OverlayCallbacks = OverlayCallbacks()
    @JvmField
    var shareCallback: ShareActivityResultListener? = null
    /**
     * Recipients; the first one feeds the chat theme when chatUri is null and the sticker page's
     * chat URI, and a single local file URI changes the size limit.
     */
    @JvmField
    var uris: List<URI>? = null
    @JvmField
    var shareAction: QuickShareAction? = null
    @JvmField
    var chatUri: URI? = null
    /**
     * Passed to the location page as its chatType.
     */
    @JvmField
    var locationMode: Int = 0
    @JvmField
    var dragHolder: ChatHost? = null
    @JvmField
    var galleryConfig: GalleryConfig? = null
    /**
     * Kept across page switches, so returning to the audio page reuses this recorder and its state
     * instead of a new one.
     */
    @JvmField
    var recorderFragment: AudioRecorderFragment? = null

    /**
     * The theme source is chatUri first, else the first recipient, else nothing, and nothing gives
     * the default theme. A known URI is mapped to a conversation id before the theme lookup.
     */
    val chatTheme: ChatTheme
        get() {
            val uri = if (chatUri != null) {
                chatUri
            } else if (!uris!!.isEmpty()) {
                uris!![0]
            } else {
                null
            }

            return if (uri == null) {
                ChatThemeManager.getDefaultChatTheme()
            } else ChatThemeManager.getChatTheme(ConversationIdMapper.fromUri(uri))
        }

    /**
     * Null once this fragment is no longer alive; each forwarding method in this class treats null
     * as nothing to do.
     */
    val currentFragment: ShareContent?
        get() {
            if (!FragmentUtils.isFragmentAlive(this)) {
                return null
            }

            return childFragmentManager.findFragmentById(R.id.fl_share_fragment) as ShareContent?
        }

    /**
     * logTag labels every UiLog call here, and techType needs a value before any setTech call.
     */
    init {
        logTag = "ShareFragment"
        techType = TechInfo(0, 0)
    }

    /**
     * The size limit depends on the recipients, so the shown page's limit is recomputed when the
     * list changes and a share action is set.
     */
    fun setRecipients(uris: List<URI>) {
        UiLog.debug(logTag, "setRecipients", "uri = $uris")
        this.uris = uris

        if (shareAction == null) {
            return
        }

        val fragment = currentFragment
        if (fragment is ShareDimensionListener) {
            setMaxSize(fragment)
        }
    }

    /**
     * Without a shown page the back press is reported as not handled.
     */
    override fun handleBackPress(): Boolean {
        val fragment = currentFragment ?: return false
        return fragment.handleBackPress()
    }

    override fun setShareCallback(callback: ShareActivityResultListener?) {
        this.shareCallback = callback
    }

    override fun setDisplayMode(mode: Int) {
        if (shareAction == null) {
            return
        }

        val fragment = currentFragment
        if (fragment != null) {
            fragment.setDisplayMode(mode)
        }
    }

    /**
     * tech and callbacks are stored even with no share action, so setShareAction can pass them to
     * the page it builds later.
     */
    override fun setTech(tech: TechInfo, overlayCallbacks: OverlayCallbacks) {
        UiLog.debug(logTag, "setTech", "tech = $tech")
        techType = tech
        techState = overlayCallbacks

        if (shareAction == null) {
            return
        }

        val fragment = currentFragment
        if (fragment != null) {
            fragment.setTech(tech, overlayCallbacks)

            if (fragment is ShareDimensionListener) {
                setMaxSize(fragment)
            }
        }
    }

    override fun setDragHolder(dragHolder: ChatHost?) {
        this.dragHolder = dragHolder
    }

    @UiThread
    override fun applyChatTheme(chatTheme: ChatTheme) {
        val fragment = currentFragment
        fragment?.applyChatTheme(chatTheme)
    }

    override fun isEditing(): Boolean {
        val fragment = currentFragment
        return fragment != null && fragment.isEditing()
    }

    override fun onRefresh() {
        val fragment = currentFragment
        fragment?.onRefresh()
    }

    /**
     * Only the gallery page takes media store changes; for any other action type the items are
     * dropped.
     */
    fun addMediaItems(items: List<AttachmentItem>) {
        if (shareAction != null && shareAction!!.type == "GALLERY") {
            val fragment = currentFragment
            if (fragment != null) {
                (fragment as GalleryFragment).onMediaStoreItemsChanged(items)
            }
        }
    }

    override fun onReady() {
        val fragment = currentFragment
        fragment?.onReady()
    }

    /**
     * The same action returns early, so re-selecting the current action keeps the page and its
     * state as they are.
     */
    fun setShareAction(shareAction: QuickShareAction) {
        if (shareAction == this.shareAction) {
            return
        }

        this.shareAction = shareAction

        // Sheet dragging is turned on only for the more and audio file pages; onResume applies the
        // same rule again.
        if (dragHolder != null) {
            when (shareAction.type) {
                "MORE", "AUDIO_FILE" -> (dragHolder as BottomSheetController).dragEnabled = true
                else -> (dragHolder as BottomSheetController).dragEnabled = false
            }
        }

        val manager = childFragmentManager
        val type = shareAction.type
        // The action type doubles as the fragment tag given on replace below, so a page still held
        // under that tag is reused rather than rebuilt.
        var fragment = manager.findFragmentByTag(type) as ShareContent?

        if (fragment == null) {
            fragment = when (type) {
                "GALLERY" -> {
                    fragment = GalleryFragment()
                    fragment.selectionListener = galleryConfig
                    // The gallery's target is this fragment with the resolved request code, so its
                    // results come back through onActivityResult here.
                    fragment.setTargetFragment(this, resolveRequestCode())
                    fragment
                }

                "AUDIO_FILE" -> {
                    // The recorder is created once and kept in recorderFragment for later visits.
                    if (recorderFragment == null) {
                        recorderFragment = AudioRecorderFragment()
                    }

                    recorderFragment
                }

                "LOCATION" -> {
                    val builder = LocationParams.Builder()
                    builder.chatType = locationMode
                    builder.chatUri = chatUri
                    builder.isFromChatShare = true
                    // The builder's locationMode is fixed at 2, apart from the chatType taken from
                    // this class's locationMode field.
                    builder.locationMode = 2
                    builder.sendToolbarIcon = AttributeManager.INSTANCE.getResourceId(R.attr.actionBarSendIcon)
                    builder.chatTheme = chatTheme

                    val args = Bundle()
                    args.putParcelable("ARG_KEY_PARAMS", builder.build())

                    fragment = LocationFragment()
                    fragment.setArguments(args)
                    fragment
                }

                "MORE" -> {
                    val moreFragment = ShareMoreFragment()
                    moreFragment.shareRecipients = shareSettings
                    // The adapter settings are set here when the adapter exists and again in
                    // bindFragment after the page is attached.
                    moreFragment.fullAdapter?.settings = shareSettings
                    moreFragment.shareAction = shareAction
                    moreFragment
                }

                "STICKER" -> {
                    fragment = StoreShareTabFragment()
                    val intent = Intent()
                    intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_IS_SHARE_FROM_CHAT", true)
                    // The sticker page gets a chat URI only when there is at least one recipient,
                    // using the first.
                    if (uris != null && !uris!!.isEmpty()) {
                        intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_URI", uris!![0])
                    }
                    fragment!!.handleNewIntent(intent)
                    fragment
                }

                else -> throw IllegalArgumentException("createShareFragment. Share action type not supported: $type")
            }
        }

        // commitNowAllowingStateLoss runs the replace synchronously, so the calls below reach a
        // page already attached, and it does not throw when state has already been saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_share_fragment, fragment as Fragment, type)
            .commitNowAllowingStateLoss()

        // Callbacks and config are bound first, then tech and theme, then the size limit for pages
        // that accept one.
        bindFragment(fragment)
        fragment.setTech(techType, techState)
        fragment.applyChatTheme(chatTheme)

        if (fragment is ShareDimensionListener) {
            setMaxSize(fragment)
        }
    }

    /**
     * Every page gets the share callback and drag holder; the gallery page also gets the gallery
     * config and the more page the share settings. Nothing is bound until a share action is set.
     */
    fun bindFragment(fragment: ShareContent) {
        if (shareAction == null) {
            return
        }

        fragment.setShareCallback(shareCallback)
        fragment.setDragHolder(dragHolder)

        when (shareAction!!.type) {
            "GALLERY" -> if (fragment is GalleryFragment) {
                fragment.selectionListener = galleryConfig
            }

            "MORE" -> if (fragment is ShareMoreFragment) {
                fragment.shareRecipients = shareSettings
                val adapter = fragment.fullAdapter
                adapter?.settings = shareSettings
            }

            else -> {
            }
        }
    }

    /**
     * Stores the host's objects and binds them to the shown page at once; if no page exists yet,
     * setShareAction binds them when it builds one.
     */
    fun initialize(dragHolder: ChatHost, config: GalleryConfig, settings: ShareSettings, callback: ShareActivityResultListener) {
        this.dragHolder = dragHolder
        this.galleryConfig = config
        this.shareSettings = settings

        this.shareCallback = callback

        if (FragmentUtils.isFragmentAlive(this)) {
            val fragment = currentFragment
            fragment?.let { bindFragment(it) }
        }
    }

    /**
     * Exactly one local file recipient gives the local max size. Otherwise non file transfer tech
     * gives the default max, and file transfer tech gives the MMS max for this context. For
     * example two recipients with file transfer tech give the MMS limit.
     */
    fun setMaxSize(listener: ShareDimensionListener) {
        val size: Long
        if (uris != null && uris!!.size == 1 && FileTransferHelper.isLocalFile(uris!![0])) {
            size = RemoteConfig.instance.getLocalMaxSize().toLong()
        } else if (!TechUtils.isFileTransferTech(techType)) {
            size = RemoteConfig.instance.getDefaultMaxSize().toLong()
        } else {
            val mmsMaxSize = MmsUtils.MmsHelpers.maxMmsSize(context)
            size = mmsMaxSize.toLong()
        }

        // The chosen byte limit is passed to the page's audio limits.
        listener.updateAudioLimits(size)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A new recorder is created and restored from the same bundle onSaveInstanceState wrote
        // its state into, only when that method flagged one.
        if (savedInstanceState != null) {
            shareAction = savedInstanceState.getParcelable("KEY_SHARE_ACTION")
            uris = savedInstanceState.getSerializable("KEY_URIS_LIST") as List<URI>?
            if (savedInstanceState.getBoolean("KEY_HAS_RECORDER_FRAGMENT", false)) {
                recorderFragment = AudioRecorderFragment()
                recorderFragment!!.restoreState(savedInstanceState)
            }
        }

        val view = requireView()
        val fl_share_fragment = view.findViewById<View>(R.id.fl_share_fragment) as InterceptTouchFrameLayout
        // The container's touch interception is handled by a TouchInterceptor tied to this
        // fragment and the container view.
        fl_share_fragment.setOnInterceptTouchListener(TouchInterceptor(this, fl_share_fragment))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that are not RESULT_OK or carry no data are logged and dropped, so nothing is
        // forwarded for them.
        if (resultCode != Activity.RESULT_OK) {
            UiLog.debug(logTag, "onActivityResult", "Invalid result code")
            return
        }

        if (data == null) {
            UiLog.debug(logTag, "onActivityResult", "Invalid data")
            return
        }

        // For request code 14 with the send location action, the location page's dropped pin is
        // cleared before the result is passed on.
        if (requestCode == 14) {
            val action = data.action
            if ("com.lanretix.android.cmail.intent.action.ACTION_SEND_LOCATION" == action) {
                val fragment = currentFragment
                if (fragment is LocationFragment) {
                    fragment.clearDroppedPin(true)
                }
            }
        }

        // Every accepted result, including the location one, is forwarded through
        // deliverActivityResult.
        deliverActivityResult(resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.chat_share_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Drag enabling is applied again on resume with the same rule as setShareAction.
        if (shareAction != null && dragHolder != null) {
            when (shareAction!!.type) {
                "MORE", "AUDIO_FILE" -> (dragHolder as BottomSheetController).dragEnabled = true
                else -> (dragHolder as BottomSheetController).dragEnabled = false
            }
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        if (shareAction != null) {
            outState.putParcelable("KEY_SHARE_ACTION", shareAction)
        }

        if (uris != null) {
            // The bundle stores the list only as a Serializable, so a list that is not one is
            // copied into an ArrayList first.
            if (uris is Serializable) {
                outState.putSerializable("KEY_URIS_LIST", uris as Serializable?)
            } else {
                val returnList = ArrayList(uris!!)
                outState.putSerializable("KEY_URIS_LIST", returnList)
            }
        }

        // The flag tells onActivityCreated to rebuild the recorder, whose state is written into
        // this same bundle.
        if (recorderFragment != null) {
            outState.putBoolean("KEY_HAS_RECORDER_FRAGMENT", true)
            recorderFragment!!.onSaveInstanceState(outState)
        }

        super.onSaveInstanceState(outState)
    }

    override fun onViewStateChanged(oldState: Int, newState: Int) {
        if (shareAction == null) {
            return
        }

        val fragment = currentFragment
        if (fragment == null) {
            UiLog.debug(logTag, "onViewStateChanged", "Share fragment is null")
            return
        }

        // For new state 3 the recorder and more pages are not passed the change; the sheet is set
        // half expanded instead. Without a drag holder the page receives the change anyway.
        when (newState) {
            3 -> {
                if (dragHolder == null) {
                    UiLog.warn(logTag, "onViewStateChanged", "Invalid draggable content holder!")
                    fragment.onViewStateChanged(oldState, newState)
                } else if (fragment is AudioRecorderFragment
                    || fragment is ShareMoreFragment
                ) {
                    UiLog.warn(logTag, "onViewStateChanged", "Invalid view state for share fragment! Changing to halfExpand!")
                    (dragHolder as BottomSheetController).setHalfExpanded(true)
                } else {
                    fragment.onViewStateChanged(oldState, newState)
                }
            }

            else -> fragment.onViewStateChanged(oldState, newState)
        }
    }

    /** The four listeners [setListeners] hands over, in its order; the host drops them on pause. */
    var positiveListener: ChatHost?
        get() = dragHolder
        set(value) { dragHolder = value }

    var leftListener: GalleryConfig?
        get() = galleryConfig
        set(value) { galleryConfig = value }

    var rightListener: ShareSettings?
        get() = shareSettings
        set(value) { shareSettings = value }

    var cancelListener: ShareActivityResultListener?
        get() = shareCallback
        set(value) { shareCallback = value }

    /** As [initialize]; the host may not have its drag holder yet. */
    fun setListeners(dragHolder: ChatHost?, config: GalleryConfig?, settings: ShareSettings?, callback: ShareActivityResultListener?) {
        // Unlike initialize, every value may be null, and each one overwrites the stored field.
        this.dragHolder = dragHolder
        this.galleryConfig = config
        this.shareSettings = settings
        this.shareCallback = callback
        // Binding is applied only to a live fragment; otherwise the values wait for the next page
        // setShareAction binds.
        if (FragmentUtils.isFragmentAlive(this)) {
            currentFragment?.let { bindFragment(it) }
        }
    }

    /** The sheet is fully open (drag state 3). */
    fun isExpanded(): Boolean = (dragHolder as? BottomSheetController)?.state == 3

    /** The gallery page, when it is the page shown. */
    private val galleryPage: GalleryFragment?
        get() = currentFragment as? GalleryFragment

    /** Drops the gallery selection (the host closes the panel without a quick send pick). */
    fun clearSelection() {
        // Does nothing unless the gallery page is shown; the adapter is refreshed so the grid
        // drops its selection marks.
        val gallery = galleryPage ?: return
        gallery.selectedItems.clear()
        gallery.adapter.notifyDataSetChanged()
    }

    /** The item at [position] of the gallery grid is picked or unpicked, as a tap does. */
    fun onSelectionChanged(position: Int) {
        val gallery = galleryPage ?: return
        val items = gallery.adapter.items ?: return
        // Positions outside the grid's items are ignored, and a valid one goes through the
        // gallery's own click handling.
        if (position in items.indices) {
            gallery.onItemClicked(items[position], position)
        }
    }

    /** The gallery shows [items] as its selection (the host's list of picked items). */
    fun setAttachments(items: List<GalleryItem>) {
        val gallery = galleryPage ?: return
        // The items are copied before the selection is cleared, so passing the gallery's own
        // selectedItems list does not empty itself.
        val picked = ArrayList(items)
        gallery.selectedItems.clear()
        gallery.selectedItems.addAll(picked)
        gallery.adapter.notifyDataSetChanged()
    }

    /** The gallery shows the input's [attachments] as selected: the grid items with their paths. */
    fun setAttachments(attachments: ArrayList<AttachmentItem>) {
        val gallery = galleryPage ?: return
        // Attachments are matched to grid items by path; attachments with no grid item of that
        // path are left out of the selection.
        val paths = attachments.map { it.path }.toSet()
        setAttachments(gallery.adapter.items?.filter { it.path in paths } ?: emptyList())
    }

    /** The audio recorder while it holds a pending interaction (a recording running or not sent). */
    fun getPendingItem(): AudioRecorderFragment? = recorderFragment?.takeIf { it.isEditing() }

    /** Ends the pending interaction before the host pauses: a running recording is stopped. */
    fun releasePendingItem(item: AudioRecorderFragment) {
        // The recorder handles the stop itself through its pause request.
        item.onPauseRequested()
    }
}
