/*
 * Builds a tabbed sticker picker: a recent-stickers tab first, then one tab per owned sticker
 * package that can be shared, each backed by a child fragment in a view pager.
 * collectShareableItems decides which tabs exist. setupTabs builds the initial tabs, and
 * refreshTabs runs on resume and when the store listeners report changes; it either rebinds the
 * existing tabs in place or rebuilds the tab strip, reusing fragments by tag. Picking a sticker
 * goes through shareSticker, which either opens the selfie camera (its result returns through
 * onActivityResult with request 70) or wraps the sticker in an intent for finishWithSticker. The
 * chat theme, the selected sticker and the chat-mode flag are saved to the instance bundle and
 * restored in onActivityCreated.
 */
package unnamed

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import com.google.android.material.tabs.TabLayout
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.stickers.StickerManager
import com.lanretix.android.cmail.store.ui.components.StoreImageView
import com.lanretix.android.cmail.store.ui.components.StoreShareTab
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.report.ReportGenericData
import java.util.ArrayList
import java.util.Date

/**
 * Store tab fragment used to pick stickers to share.
 *
 *  - works both when opened from the chat screen and as a standalone screen.
 */
class StoreShareTabFragment :
    BaseTabNavFragment(),
    ShareContent,
    OwnItemsUpdateListener,
    StoreItemChangeListener {

    /**
     * Overlay state passed in through setTech, starting as TechInfo(0, 0) in onActivityCreated.
     * Its type decides whether the preview animates: only type 2 does.
     */
    @JvmField var overlayState: TechInfo? = null
    /**
     * Paired with overlayState and passed to FileTransferUtils.resolveType when the preview is
     * shown.
     */
    @JvmField var overlayCallbacks: OverlayCallbacks? = null
    /**
     * Created in onActivityCreated. onPause and onResume dereference it with !!, so both depend on
     * that call having run first.
     */
    @JvmField var storeRepository: StoreController? = null
    /**
     * Null until setupTabs runs. It holds the child fragments in the same order as the tabs, and
     * refreshTabs relies on that order when it maps tag i to adapter item i.
     */
    @JvmField var tabsAdapter: ShareTabsAdapter? = null

    /**
     * Sticker behind the preview overlay. It survives recreation through the saved bundle and is
     * cleared when the preview is sent or cancelled. setTech dereferences it with !! whenever the
     * preview overlay is visible.
     */
    @JvmField var selectedSticker: Sticker? = null
    /**
     * Set through setShareCallback. finishWithSticker dereferences it with !! in chat mode, so it
     * must be set before a sticker is shared from chat.
     */
    @JvmField var resultListener: ShareActivityResultListener? = null
    /**
     * Looked up in initViews. setDisplayMode shifts this view and the divider by the same offset
     * as the tab layout.
     */
    @JvmField var openStoreTab: View? = null
    @JvmField var openStoreDivider: View? = null

    /**
     * Theme of the conversation, restored from the bundle or looked up from the chat URI argument.
     * updateToolbar and showStickerPreview dereference it with !!.
     */
    @JvmField var chatTheme: ChatTheme? = null
    /**
     * Bottom-sheet host set through setDragHolder and cast to BottomSheetController wherever it is
     * used. shareSticker returns at once while it is null, whatever the mode.
     */
    @JvmField var chatHost: ChatHost? = null
    /**
     * True when the fragment is embedded in the chat share panel. It decides whether results go to
     * resultListener or to the activity result, and whether the fragment's own toolbar is hidden.
     */
    @JvmField var isShareFromChat: Boolean = false

    /**
     * All fields are filled before super.onActivityCreated is called, so base-class work done
     * during that call already finds them. A saved bundle takes priority over the launch
     * arguments.
     */
    override fun onActivityCreated(bundle: Bundle?) {
        overlayState = TechInfo(0, 0)
        overlayCallbacks = OverlayCallbacks()

        if (bundle != null) {
            selectedSticker = bundle.getParcelable("current_sticker_selected")
            chatTheme = bundle.getParcelable("current_chat_theme")
            isShareFromChat = bundle.getBoolean("is_share_from_chat")
        } else if (arguments != null) {
            // The flag is true only when the key is present and set to true; a missing key yields
            // false.
            isShareFromChat = arguments!!.containsKey(
                    "com.lanretix.android.cmail.intent.extra.EXTRA_IS_SHARE_FROM_CHAT") && arguments!!.getBoolean(
                    "com.lanretix.android.cmail.intent.extra.EXTRA_IS_SHARE_FROM_CHAT")

            // The chat URI is cast without a null check, so in this branch the arguments must
            // carry it. The theme is then looked up by the conversation id mapped from that URI.
            val uri = arguments!!.getSerializable(
                "com.lanretix.android.cmail.intent.extra.CHAT_URI") as URI

            chatTheme = ChatThemeManager.getChatTheme(ConversationIdMapper.fromUri(uri))
        }

        // A new controller is created on every call, including after recreation.
        storeRepository = StoreController()

        super.onActivityCreated(bundle)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Only successful results are handled, and only while the fragment has an activity.
        // Request code 70 is the one used to start the selfie camera in openCameraForSticker. The
        // converted result intent then follows the normal finishWithSticker path.
        if (resultCode == Activity.RESULT_OK && activity != null) {

            if (requestCode == 70) {
                finishWithSticker(StickerUtils.handleSelfieStickerResult(intent))
            }
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return layoutInflater.inflate(R.layout.store_share_tab_nav_fragment, viewGroup, false)
    }

    /**
     * Listeners are removed here and added again in onResume, so store updates reach this fragment
     * only while it is resumed.
     */
    override fun onPause() {
        storeRepository!!.unregisterOwnItemsListener()
        storeRepository!!.unregisterStateListener()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // refreshTabs runs on every resume, which picks up changes made while the listeners were
        // unregistered.
        storeRepository!!.registerOwnItemsListener(this)
        storeRepository!!.registerStateListener(this)
        refreshTabs()
    }

    /**
     * These keys must match the ones read back in onActivityCreated.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        bundle.putParcelable("current_sticker_selected", selectedSticker)
        bundle.putParcelable("current_chat_theme", chatTheme)
        bundle.putBoolean("is_share_from_chat", isShareFromChat)
    }

    /**
     * These interface callbacks are deliberately empty for this screen.
     */
    override fun onViewStateChanged(i: Int, i2: Int) {
    }

    override fun onRefresh() {
    }

    override fun onReady() {
    }

    /**
     * Moves the tab strip, the open-store tab and its divider down by offset pixels, and moves the
     * recent tab's empty state by half. The half uses integer division: an offset of 120 moves it
     * 60, and so does 121.
     */
    override fun setDisplayMode(offset: Int) {
        val fragment: Fragment?
        tabLayout.translationY = offset.toFloat()
        openStoreDivider!!.translationY = offset.toFloat()
        openStoreTab!!.translationY = offset.toFloat()

        // Only adapter item 0 is checked, because collectShareableItems always puts the recent
        // item first.
        if (tabsAdapter != null && tabsAdapter!!.fragments.size > 0) {
            fragment = (tabsAdapter as ShareTabsAdapter).getItem(0)
            if (fragment is RecentShareFragment) {
                val halfOffset: Int = offset / 2
                val recentView = fragment.emptyStateWrapper
                if (recentView != null) {
                    recentView.translationY = halfOffset.toFloat()
                    fragment.updateIconSize()
                }
            }
        }
    }

    override fun onResult(item: ChatMessage2) {
        runOnUiThread { refreshTabs() }
    }

    /**
     * Only dismissal of the sticker preview overlay is reported as consumed; every other id
     * returns false.
     */
    override fun isDialogDismissConsumed(str: String): Boolean {
        return "com.lanretix.android.cmail.OVERLAY_ID_SHEET_STICKER_PREVIEW" == str
    }

    /**
     * Stores the new overlay state. If the preview overlay is currently visible, it is rebuilt
     * with that state, which needs selectedSticker to be non-null.
     */
    override fun setTech(
        techInfo: TechInfo,
        techState: OverlayCallbacks
    ) {
        overlayState = techInfo
        overlayCallbacks = techState

        if (WmcOverlayHelper.isOverlayVisible(
                this,
                "com.lanretix.android.cmail.OVERLAY_ID_SHEET_STICKER_PREVIEW"
            )
        ) {
            showStickerPreview(selectedSticker!!)
        }
    }

    /**
     * Handles the two preview actions. Send shares the sticker carried in the dialog bundle and
     * clears the selection; cancel only clears the selection. Any other overlay id or action falls
     * through to the base class.
     */
    override fun handleOverlayAction(
        str: String,
        str2: String,
        dialogBundle: TypedBundle
    ): Boolean {
        if ("com.lanretix.android.cmail.OVERLAY_ID_SHEET_STICKER_PREVIEW" == str) {
            if ("com.lanretix.android.cmail.STICKER_PREVIEW_SEND" == str2) {
                shareSticker(dialogBundle.getParcelable("com.lanretix.android.cmail.STICKER") as Sticker)
                selectedSticker = null
                return true
            } else if ("com.lanretix.android.cmail.WMCOverlay.CANCEL" == str2) {
                selectedSticker = null
                return true
            }
        }
        return super.handleOverlayAction(str, str2, dialogBundle)
    }

    /**
     * Setting the host re-applies the chat toolbar immediately, with apply set to true.
     */
    override fun setDragHolder(host: ChatHost?) {
        chatHost = host
        updateToolbar(true)
    }

    /**
     * Creates one child fragment and one custom tab per shareable item, in the same order, so tab
     * i and adapter item i always refer to the same entry. Type 5 items become package tabs tagged
     * with the package id, which is also passed as the fragment argument. Type 4 becomes the
     * recent tab with a fixed tag, and any other type is skipped.
     */
    override fun setupTabs() {
        val arrayList = ArrayList<Fragment>()
        val childFragmentManager: FragmentManager = childFragmentManager

        for (item in collectShareableItems()) {
            when (item.type) {
                5 -> {
                    val data: ActionData = (item as ActionHolder).data
                    val str: String? = data.id
                    val fragment = PackageShareFragment()
                    val bundle = Bundle(1)
                    bundle.putString("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_ITEM_ID", str)
                    fragment.arguments = bundle
                    arrayList.add(fragment)
                    tabLayout.addCustomTab(R.layout.tab_store_share_sticker, data.id)
                }
                4 -> {
                    val recentFragment = RecentShareFragment()
                    arrayList.add(recentFragment)
                    tabLayout.addCustomTab(R.layout.tab_store_share_sticker, "com.lanretix.android.cmailSTORE_SHARE_RECENT_TAB_TAG")
                }
            }
        }

        tabsAdapter = ShareTabsAdapter(childFragmentManager, arrayList)
        viewPager.adapter = tabsAdapter

        // If the tab layout already has a selected tab, the pager moves to that tab's position.
        if (tabLayout.currentTabTag != null) {
            viewPager.currentItem = tabLayout.currentTabPosition
        }
    }

    /**
     * Called off the UI thread. A false result is ignored; otherwise a MultiTaskRunnable with code
     * 7 is posted to the UI thread.
     */
    @WorkerThread
    override fun onResult(changed: Boolean) {
        if (changed.not()) return
        runOnUiThread(MultiTaskRunnable(this, 7))
    }

    /**
     * In chat mode the fragment's own toolbar is hidden and the host toolbar is set up through
     * updateToolbar. Standalone, the fragment's toolbar gets a title and a back action, and
     * updateToolbar(false) does nothing.
     */
    override fun initViews() {
        super.initViews()

        openStoreTab = view!!.findViewById(R.id.tab_open_store)
        openStoreDivider = view!!.findViewById(R.id.v_open_store_divider)

        if (isShareFromChat) {
            toolbar.visibility = View.GONE
        } else {
            toolbar.setTitle(R.string.store_page_title_stickers)
            toolbar.setBackAction(0, ClickActionListener2(this, 4))
        }

        updateToolbar(isShareFromChat)

        openStoreTab!!.setOnClickListener(ViewClickListener(this, 2))

        // The open-store tab is visible only when ServiceFeatures.hasAccountCredentials() returns
        // true.
        if (ServiceFeatures.hasAccountCredentials()) {
            openStoreTab!!.visibility = View.VISIBLE
        } else {
            openStoreTab!!.visibility = View.GONE
        }
    }

    /**
     * Returns the recent item at index 0, followed by the owned type 5 packages that pass the
     * availability check, in the order getOwnItems returns them. Owned items of any other type are
     * dropped. When getOwnItems returns null, the list holds only the recent item.
     */
    fun collectShareableItems(): ArrayList<ChatMessage2> {
        val own: List<ChatMessage2>? = storeRepository!!.getOwnItems(false)
        val arrayList = ArrayList<ChatMessage2>()
        arrayList.add(0, RecentStickersItem())

        if (own != null) {

            AppLogger.logDebug(logTag, "getStoreItems", "Parsing own items: " + own.size)

            for (next in own) {
                if (next.type != 5) continue

                val item: ActionHolder = next as ActionHolder
                val data: ActionData = item.data
                var availableOnShare = true

                // Packages with status 4 or higher are always kept. Below 4, a package is kept if
                // its cached container has installationType "METADATA". Failing that, it is kept
                // only if the cache's packages map holds the id and the container state is 4. A
                // missing container counts as state 1, so it is dropped. For example, status 2
                // with state 4 is kept, while status 2 with no container is dropped.
                if (item.status < 4) {
                    val str: String? = data.id
                    val metadata: StickerPackageContainer? =
                        (StickerManager.getInstance() as StickerManagerImpl).stickerCache.getContainer(str)

                    if (metadata == null || "METADATA" != metadata.installationType) {
                        availableOnShare = false
                        if ((StickerManager.getInstance() as StickerManagerImpl).stickerCache.packages.containsKey(str)) {
                            val metadata2: StickerPackageContainer? =
                                (StickerManager.getInstance() as StickerManagerImpl).stickerCache.getContainer(str)
                            if ((metadata2?.state ?: 1) == 4) {
                                availableOnShare = true
                            }
                        }
                    }
                }

                if (availableOnShare) {
                    arrayList.add(next)
                } else {
                    AppLogger.logDebug(logTag, "getStoreItems", "Own package not available on share: " + next.id)
                }
            }
        }
        return arrayList
    }

    /**
     * Standalone, the intent is set as the activity's RESULT_OK and the activity finishes. In chat
     * mode, the intent goes to resultListener with code 20 and the bottom sheet collapses when a
     * host is set. A null intent, such as from the selfie result, is passed on unchanged.
     */
    fun finishWithSticker(intent: Intent?) {
        if (!isShareFromChat) {
            activity!!.setResult(
                Activity.RESULT_OK, intent
            )
            activity!!.finish()
            return
        }

        // send intent to callback and close the draggable holder
        resultListener!!.onActivityResultHandled(20, intent)

        if (isShareFromChat && chatHost != null) {
            (chatHost as BottomSheetController).collapse(true)
        }
    }

    /**
     * Acts only when apply is true and a host is set. It clears the host toolbar's menu, then sets
     * a cancel back action, the title and the chat theme. For a custom theme it also recolors the
     * package fragments, without header refresh, and the tab progress indicators.
     */
    fun updateToolbar(apply: Boolean) {
        if (apply && chatHost != null) {
            val menu = chatHost as BottomSheetController
            menu.host.getToolbar().clearMenu()

            val toolbar: CustomToolbar = menu.host.getToolbar()
            toolbar.setBackAction(
                AttributeManager.INSTANCE.getResourceId(R.attr.actionBarCancelIcon),
                CancelClickListener(this, 2)
            )

            menu.host.getToolbar().setTitle(R.string.store_page_title_stickers)

            val useLightTheme = AttributeManager.INSTANCE.getBooleanAttribute(R.attr.useLightTheme)

            // put chat theme into the toolbar
            menu.host.getToolbar().setChatTheme(chatTheme!!, useLightTheme)

            val theme = chatTheme!!
            if (theme.isCustomTheme) {
                applyThemeToFragments(theme, false)
                applyProgressColor(chatTheme!!.primaryColor)
            }
        }
    }

    /**
     * The preview animates only when the overlay type is 2, and it can be dismissed by touching
     * outside unless resolveType returns 0. The chat theme must be non-null here.
     */
    fun showStickerPreview(sticker: Sticker) {
        val type = overlayState!!.type
        val position = FileTransferUtils.resolveType(type, overlayCallbacks)

        val builder = StickerPreviewOverlayBuilder(sticker)
        builder.animated = overlayState!!.type == 2
        builder.cancelableOnTouchOutside = (position != 0)
        builder.iconRes = AttributeManager.INSTANCE.getResourceId(R.attr.fabSendIcon)
        builder.chatTheme = chatTheme!!
        builder.show(this)
    }

    override fun isEditing(): Boolean {
        return false
    }

    // The share panel's back press goes to the fragment's own back handling.
    override fun handleBackPress(): Boolean = handleBackPressed()

    /**
     * Three checks run in order, and each stops the flow when it fails. First, a missing camera
     * permission is requested with code 58, with a SwitchRunnable built from this sticker. Next,
     * an active video call shows an information dialog. Then, missing selfie-sticker images show
     * an error dialog. Only when all three pass is the camera started.
     */
    fun openCameraForSticker(sticker: Sticker) {
        if (PermissionUtils.areAllPermissionsGranted("android.permission.CAMERA").not()) {
            PermissionUtils.requestPermissionsThen(
                58,
                requireActivity(),
                SwitchRunnable(
                    7,
                    this,
                    sticker
                ),
                "android.permission.CAMERA"
            )
            return
        }

        val call = CallActionHelper.getCurrentCall()
        if (call != null && call.isVideo()) {
            val dialogArgs = TypedBundle(Bundle())
            val dialogResult = TypedBundle(Bundle())
            val list = ArrayList<WmcDialogAction>()
            val list2 = ArrayList<ChatOption>()
            val str: String = R.string.dialog_info.toString()
            val str2: String = R.string.camera_not_available_while_in_videocall_warning.toString()
            val button = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            button.text = R.string.dialog_dismiss.toString()
            list.add(button.build())
            WmcDialogHelper.showDialog(
                this,
                WMCDialog(
                    "com.lanretix.android.cmail.STORE_NOT_POSSIBLE_TO_OPEN_CAMERA",
                    true,
                    true,
                    false,
                    str,
                    str2,
                    false,
                    list,
                    list2,
                    dialogArgs,
                    dialogResult,
                    null,
                    null
                )
            )
            return
        }

        val request = SelfieSticker(sticker)
        if (StickerUtils.allPathsExist(request).not()) {
            val dialogArgs = TypedBundle(Bundle())
            val dialogResult = TypedBundle(Bundle())
            val list = ArrayList<WmcDialogAction>()
            val list2 = ArrayList<ChatOption>()
            val str: String = R.string.selfie_sticker_error_missing_images_title.toString()
            val str2: String = R.string.selfie_sticker_error_missing_images_message.toString()
            val button = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            button.text = R.string.dialog_close.toString()
            list.add(button.build())
            WmcDialogHelper.showDialog(
                this,
                WMCDialog(
                    "com.lanretix.android.cmail.STORE_INVALID_SELFIE_STICKER",
                    true,
                    true,
                    false,
                    str,
                    str2,
                    false,
                    list,
                    list2,
                    dialogArgs,
                    dialogResult,
                    null,
                    null
                )
            )
            return
        }

        val intentFactory = TypingNotificationHelper.getSharedInstance()
        val context: Context? = COMLibApp.getContext()
        // Request code 70 must match the one checked in onActivityResult. The context comes from
        // COMLibApp and must be non-null.
        startActivityForResult(IntentCreator.createSelfieStickerCameraIntent(context!!, request), 70)

        // In chat mode the sheet collapses as soon as the camera is launched; the result is
        // delivered later through onActivityResult.
        if (isShareFromChat && chatHost != null) {
            (chatHost as BottomSheetController).collapse(true)
        }
    }

    /**
     * The listener stored here is the one finishWithSticker calls in chat mode.
     */
    override fun setShareCallback(listener: ShareActivityResultListener?) {
        resultListener = listener
    }

    /**
     * Nothing happens without a host, or while the host's animator is running, so taps during a
     * sheet animation are dropped. In chat mode, an analytics report is submitted first; its
     * source is the recent area when tab 0 is selected and the package list otherwise. A type 2
     * sticker that is not yet available opens the camera flow. Any other sticker is placed in an
     * intent and passed to finishWithSticker.
     */
    fun shareSticker(sticker: Sticker) {
        val holder = chatHost ?: return

        val loatingAlpa: ValueAnimator? = (holder as BottomSheetController).animator

        if (loatingAlpa == null || loatingAlpa.isRunning.not()) {
            if (isShareFromChat) {
                val reportGenericData: ReportGenericData = if (tabLayout.currentTabPosition == 0) {
                    UxReportFactory.shareStickerStart(
                        "chat-thread-share-area-recent",
                        (chatHost as BottomSheetController).state,
                        sticker
                    )
                } else {
                    UxReportFactory.shareStickerStart(
                        "chat-thread-share-area-package-list",
                        (chatHost as BottomSheetController).state,
                        sticker
                    )
                }

                AnalyticsManager.getInstance().onReportSubmitted(reportGenericData)
            }

            if (sticker.type == 2 && !StickerUtils.isStickerAvailable(sticker)) {
                openCameraForSticker(sticker)
            } else {
                val intent = Intent()
                intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BASE_STICKER", sticker)
                finishWithSticker(intent)
            }
        }
    }

    /**
     * Assigns the theme to every PackageShareFragment in the adapter; the recent fragment is left
     * unchanged. Only when updateHeaders is true is each package adapter also notified.
     */
    fun applyThemeToFragments(theme: ChatTheme, updateHeaders: Boolean) {

        for (i in 0 until tabsAdapter!!.fragments.size) {
            val item = tabsAdapter!!.getItem(i)

            if (item is PackageShareFragment) {
                item.chatTheme = theme

                if (updateHeaders) {
                    val adapter = item.adapter
                    if (adapter != null) {
                        // Rebinds every row with the theme payload (1).
                        adapter.notifyItemRangeChangedSafely(adapter.items.size, 1 as Any)
                    }
                }
            }
        }
    }

    /**
     * Decides whether a package fragment needs reloading, using two flags. stateChanged is true
     * when fragment.isFree differs from status >= 4, or when the tab view is a StoreShareTab whose
     * loadFailed differs from it. For example, status 5 with isFree true and loadFailed false
     * gives stateChanged true. When tabsUnchanged is false, customView is null, so only isFree is
     * compared.
     */
    fun bindStoreTab(fragment: PackageShareFragment, item: ActionHolder, currentTabTag: String?, tabsUnchanged: Boolean) {
        val status: Int = item.status
        val hasFreePlan = status >= 4
        val data: ActionData = item.data

        var tabView: View? = null
        val customView: View?

        if (tabsUnchanged) {
            val index = tabLayout.findTabPosition(data.id)
            if (index == -1) {
                customView = null
            } else {
                val tab: TabLayout.Tab? = tabLayout.getTabAt(index)
                customView = tab?.customView
            }
        } else {
            customView = null
        }

        val stateChanged = (fragment.isFree == hasFreePlan &&
                (customView !is StoreShareTab || customView.loadFailed == hasFreePlan)).not()
        val expiryDate: Date? = data.expirationDate
        // A package with no expiration date never counts as expired; otherwise it is expired from
        // the exact expiry time onward.
        val isPackageExpired = expiryDate != null && System.currentTimeMillis() >= expiryDate.time
        val hasSupportedCapabilities: Boolean

        // If the expiry state matches the fragment's, the flag is set when the stored revision
        // differs from data.version, compared null-safely. Without a stored revision, the item is
        // rebuilt from the package details and compared with the given item instead. A change in
        // expiry state sets the flag directly.
        if (isPackageExpired == fragment.isExpired) {
            val hasMatchingCapabilities: Boolean

            val str2 = fragment.revision
            if (str2 != null) {
                hasMatchingCapabilities = TextUtils.equals(str2, data.version)
            } else {
                val id = data.id
                val controller = storeRepository!!
                hasMatchingCapabilities = PackageItemMapper.toItem(
                    StoreController.getPackageDetails(id, controller.getPackageVersion(id)), controller
                ) == item
            }

            hasSupportedCapabilities = hasMatchingCapabilities.not()
        } else {
            hasSupportedCapabilities = true
        }

        // The tab view is redrawn only when the state changed and the tabs were kept. After a
        // rebuild the tabs are new, so there is nothing to redraw.
        if (stateChanged && tabsUnchanged) {
            val index2 = tabLayout.findTabPosition(data.id)
            if (index2 != -1) {
                tabView = tabLayout.getTabAt(index2)?.customView
            }
            if (tabView is StoreShareTab) {
                tabView.setTabView()
            }
        }

        // The package details are fetched with the fragment's stored revision before that revision
        // moves to the controller's current version. Reselecting by tag falls back to the first
        // tab when the tag is gone.
        if (hasSupportedCapabilities || stateChanged) {
            if (fragment.adapter != null) {

                // Retrieve the updated package and bind it to the adapter
                val updated = StoreController.getPackageDetails(
                    fragment.itemId,
                    fragment.revision
                )
                fragment.revision = (fragment.controller as StoreController).getPackageVersion(fragment.itemId)
                fragment.adapter!!.updateItems(fragment.buildItems(updated))
                fragment.adapter!!.notifyDataSetChangedSafely()
            }
            fragment.refresh()

            if (currentTabTag != null) {
                val indexOf2 = tabLayout.findTabPosition(currentTabTag)
                if (indexOf2 == -1) {
                    viewPager.currentItem = 0
                } else {
                    viewPager.currentItem = indexOf2
                }
            }
        }
    }

    /**
     * A theme equal to the current one is discarded with a warning. A new theme is stored even
     * before the tabs exist; the fragments and progress colors are updated only once tabsAdapter
     * is set, and in that case the package adapters are notified as well.
     */
    @UiThread
    override fun applyChatTheme(theme: ChatTheme) {

        if (theme == chatTheme) {
            AppLogger.logWarning(logTag, "applyChatTheme", "Received chat theme equals to internal chatTheme. Discarding event.")
            return
        }

        chatTheme = theme

        if (tabsAdapter == null) return

        applyThemeToFragments(theme, true)
        applyProgressColor(theme.primaryColor)
    }

    /**
     * Recolors the progress indicator of every StoreShareTab custom view except the recent tab's.
     * Tabs without such a view are skipped.
     */
    fun applyProgressColor(@ColorInt color: Int) {

        for (i2 in 0 until tabLayout.tabCount) {
            val customView = tabLayout.getTabAt(i2)!!.customView as? StoreShareTab ?: continue
            if ("com.lanretix.android.cmailSTORE_SHARE_RECENT_TAB_TAG" != customView.tag) {
                customView.findViewById<StoreImageView>(R.id.tab_image).setProgressColor(color)
            }
        }
    }

    /**
     * Compares the current tab tags with the ids of the freshly collected items, in order. Tags
     * are the recent constant and package data ids, so the fast path applies only when the item
     * ids equal those tags exactly.
     */
    @UiThread
    fun refreshTabs() {
        val arrayList: ArrayList<ChatMessage2> = collectShareableItems()
        val tabsTags: List<String> = tabLayout.tabsTags
        val currentTabTag: String? = tabLayout.currentTabTag
        val arrayList2 = ArrayList<String>()

        for (item in arrayList) {
            arrayList2.add(item.id)
        }

        val arrayMap = ArrayMap<String, Fragment>()

        // Tag i is mapped to adapter item i, which relies on tabs and fragments sharing the same
        // order.
        for (i in 0 until tabsTags.size) {
            arrayMap[tabsTags[i]] = tabsAdapter!!.getItem(i)
        }

        // When the lists match, every fragment is rebound in place with tabsUnchanged set to true.
        if (tabsTags == arrayList2) {
            for (item in arrayList) {
                when (item.type) {
                    4 -> {
                        updateRecentTab(arrayMap["com.lanretix.android.cmailSTORE_SHARE_RECENT_TAB_TAG"] as RecentShareFragment)
                    }
                    5 -> bindStoreTab(
                        arrayMap[(item as ActionHolder).data.id] as PackageShareFragment,
                        item, currentTabTag, true
                    )
                }
            }
        } else {
            // Otherwise the tab strip is rebuilt, reusing existing fragments by tag and creating
            // new ones for new ids; fragments whose tags disappear are dropped. Example: tags
            // [recent, A, B] and new ids [recent, B, C] reuse recent and B, create C, drop A, and
            // reselect B at position 1 if it was selected.
            tabLayout.removeAllTabs()
            val arrayList4 = ArrayList<Fragment>()

            for (item in arrayList) {
                when (item.type) {
                    4 -> {
                        val recentFragment: RecentShareFragment
                        if (arrayMap.containsKey("com.lanretix.android.cmailSTORE_SHARE_RECENT_TAB_TAG")) {
                            recentFragment = arrayMap["com.lanretix.android.cmailSTORE_SHARE_RECENT_TAB_TAG"] as RecentShareFragment
                            updateRecentTab(recentFragment)
                            arrayList4.add(recentFragment)
                        } else {
                            recentFragment = RecentShareFragment()
                            arrayList4.add(recentFragment)
                        }
                        tabLayout.addCustomTab(R.layout.tab_store_share_sticker, "com.lanretix.android.cmailSTORE_SHARE_RECENT_TAB_TAG")
                    }
                    5 -> {
                        val packageItem: ActionHolder = item as ActionHolder
                        val str: String? = packageItem.data.id

                        if (arrayMap.containsKey(str)) {
                            val packageFragment = arrayMap[str] as PackageShareFragment
                            // Reused package fragments are bound with tabsUnchanged false, because
                            // their tabs are about to be recreated.
                            bindStoreTab(packageFragment, packageItem, currentTabTag, false)
                            arrayList4.add(packageFragment)
                        } else {
                            val packageFragment = PackageShareFragment()
                            val bundle = Bundle(1)
                            bundle.putString("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_ITEM_ID", str)
                            packageFragment.arguments = bundle
                            arrayList4.add(packageFragment)
                        }

                        tabLayout.addCustomTab(R.layout.tab_store_share_sticker, str)
                    }
                }
            }

            // The adapter receives the new list before it is notified, and the selection is
            // restored only after that.
            tabsAdapter!!.fragments = arrayList4
            tabsAdapter!!.notifyDataSetChanged()

            if (currentTabTag != null) {
                val indexOf2 = tabLayout.findTabPosition(currentTabTag)
                if (indexOf2 == -1) {
                    viewPager.currentItem = 0
                } else {
                    viewPager.currentItem = indexOf2
                }
            }
        }
    }

    companion object {
        /**
         * Compares the recent stickers shown by the fragment with the newest ones.
         * If they differ, updates the UI.
         * @param fragment Fragment
         */
        @JvmStatic
        fun updateRecentTab(fragment: RecentShareFragment) {
            // With no adapter, current is empty; nothing happens then, because the second adapter
            // check fails.
            val latest = (StickerManager.getInstance() as StickerManagerImpl).recentStickersHandler.getRecentStickers()
            val adapter: StickerAdapter? = fragment.adapter
            val current: List<Sticker> = adapter?.items ?: ArrayList()
            // The lists are compared by equality, so an unchanged recent list leaves the adapter
            // untouched.
            if (current != latest) {
                val adapter2: StickerAdapter? = fragment.adapter
                if (adapter2 != null) {
                    val old: List<Sticker> = adapter2.items
                    val newData = (StickerManager.getInstance() as StickerManagerImpl).recentStickersHandler.getRecentStickers()
                    val callback = RecentStickersDiffCallback(
                        fragment,
                        newData,
                        old
                    )
                    // The diff is computed between the old adapter items and a second fetch of the
                    // recent list before the items are replaced. It is then dispatched so the
                    // adapter receives item-level changes instead of a full reload.
                    val calculateDiff: DiffUtil.DiffResult = DiffUtil.calculateDiff(callback)
                    fragment.adapter!!.setItems(newData, false)
                    calculateDiff.dispatchUpdatesTo(fragment.adapter!!)
                    // The empty state is updated only after the new items are in place.
                    fragment.updateEmptyState()
                }
            }
        }
    }
}
