/*
 * Shows an overlay as a Material bottom sheet dialog whose content is either one child fragment or
 * a grid of tiles, chosen by the overlay's sheet type. applyBackground prepares the window and
 * records whether the device is a phone. onStart sizes the sheet, sets its peek height and
 * expanded state from the orientation and the alwaysExpanded flag, and then installs the content.
 * Picking a tile stores it in selectedTile and hides the sheet. Cancelling a dialer sheet stores
 * the typed number in result.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.UiThread
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI

class OverlaySheetFragment : WmcOverlayDialogFragment<OverlaySheet, FrameGridBinding>(), OverlaySheetCallback {
    /**
     * Assigned in onStart, so onTileSelected must not be called before onStart has run.
     */
    lateinit var behavior: BottomSheetBehavior<*>
    var selectedTile: OverlayTile? = null
    /**
     * Defaults to false and is set only by applyBackground, so until that runs applyStatusBarColor
     * does nothing.
     */
    var isPhone = false
    override val layoutRes: Int
        get() = R.layout.overlay_sheet

    /**
     * Left empty because the window width and layout are set in applyBackground and onStart
     * instead.
     */
    override fun applyDialogSize() {}
    override fun applyBackground() {
        isPhone = !DeviceUtils.isTablet()
        val window = dialog?.getWindow()
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // The translucent status flag is added only on SDK 29 and above, while the transparent
            // colour and the draws-system-bar flag are always applied.
            if (FragmentUtils.isAtLeastSdk(29)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            window.statusBarColor = Color.TRANSPARENT
            // On a tablet in landscape the window is centred horizontally and given a fixed width,
            // while its height wraps the content.
            if (DeviceUtils.isTablet()
                    && !DisplayUtils.isDevicePortrait(window.getContext())) {
                window.setGravity(Gravity.CENTER_HORIZONTAL)
                window.setLayout(resources.getDimensionPixelSize(R.dimen.bottom_sheet_default_sheet_width), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    fun peekHeightMin(): Int {
        val screenHeight = resources.displayMetrics.heightPixels
        // The height is the bottom 7/16 of the screen, using integer division. For 1600 px,
        // 1600*9/16 = 900 and 1600-900 = 700, and the dimension minimum wins only if it is larger.
        val height = screenHeight - screenHeight * 9 / 16
        return Math.max(resources.getDimensionPixelSize(R.dimen.bottom_sheet_peek_height_min), height)
    }

    @UiThread
    fun applyStatusBarColor(@ColorInt color: Int) {
        if (!isPhone) {
            return
        }
        val window = dialog?.getWindow() ?: return
        window.statusBarColor = color
    }

    /**
     * The chosen tile stays in selectedTile after the sheet is hidden, so it can be read later.
     */
    override fun onTileSelected(tile: OverlayTile) {
        selectedTile = tile
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun onCancel(dialog: DialogInterface) {
        // Only a fragment sheet whose type is the dialer copies its number. An empty field is
        // stored as an empty string, and result is assigned before the base cancel handling runs.
        if ((wmcOverlay.sheetType).type == 1) {
            val fragmentSheetType: WMCOverlayFragmentSheetType = wmcOverlay.sheetType as WMCOverlayFragmentSheetType
            if (fragmentSheetType.fragmentType == "com.lanretix.android.cmail.CALLS_DIALER") {
                // Looks up the child under the same tag that onStart uses when it installs the
                // content.
                val fragment: OngoingCallDialerFragment = childFragmentManager.findFragmentByTag("WMCOverlaySheetChild") as OngoingCallDialerFragment
                val dialerData = TypedBundle(Bundle())
                val number = fragment.view!!.findViewById<TextView>(R.id.iv_phone_number).getText()
                dialerData.putSerializable("com.lanretix.android.cmail.DIALER_NUMBERS", if (TextUtils.isEmpty(number)) "" else number.toString())
                result = dialerData
            }
        }
        super.onCancel(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(context!!, AttributeManager.INSTANCE.getResourceId(R.attr.wmcOverlaySheet))
    }

    override fun onStart() {
        super.onStart()
        // These ids belong to the views inside the layout that BottomSheetDialog creates, so they
        // can be found only once the dialog exists.
        val bottomSheet: FrameLayout = dialog!!.findViewById(androidx.navigation.ui.R.id.design_bottom_sheet)
        val touchOutsideView: View = dialog!!.findViewById(androidx.navigation.ui.R.id.touch_outside)
        behavior = BottomSheetBehavior.from(bottomSheet)
        // A background of Resources.ID_NULL (0) leaves the sheet's default background in place.
        if (wmcOverlay.background != Resources.ID_NULL) {
            bottomSheet.setBackgroundResource(wmcOverlay.background)
        }
        if (DeviceUtils.isTablet() && !DisplayUtils.isDevicePortrait(context)) {
            val layoutParams: ViewGroup.LayoutParams = bottomSheet.getLayoutParams()
            layoutParams.width = resources.getDimensionPixelSize(R.dimen.bottom_sheet_default_sheet_width)
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            bottomSheet.setLayoutParams(layoutParams)
        }
        val alwaysExpanded = wmcOverlay.alwaysExpanded
        if (!alwaysExpanded) {
            behavior.peekHeight = peekHeightMin()
        }
        // dynamic is true only for a phone in landscape. There the sheet opens expanded with
        // collapsing skipped, and SizeDeterminer measures the left frame.
        val dynamic = !DeviceUtils.isTablet() && !DisplayUtils.isDevicePortrait(context)
        // Collapsing is also skipped when alwaysExpanded is set, so the peek height is used only
        // when neither case applies.
        behavior.skipCollapsed = dynamic || alwaysExpanded
        if (dynamic) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            applyStatusBarColor(Color.TRANSPARENT)
            SizeDeterminer().determineSize(binding!!.leftFrame, false, CallbackAdapter7(touchOutsideView, this))
        } else if (alwaysExpanded) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        behavior.setBottomSheetCallback(BottomSheetScrimCallback(this, touchOutsideView))
        if (!alwaysExpanded) {
            // Without alwaysExpanded, the left frame is at least as tall as the peek height, so a
            // collapsed sheet is not shorter than its content area.
            binding!!.leftFrame.minimumHeight = peekHeightMin()
        }
        // 1: a single child fragment, 2: a grid of tiles
        val tableType = wmcOverlay.sheetType.type
        when (tableType) {
            1 -> {
                val fragmentSheetType: WMCOverlayFragmentSheetType = wmcOverlay.sheetType as WMCOverlayFragmentSheetType
                // A child that already exists under the tag, for example one restored by the
                // fragment manager, is reused as it is. Its arguments are not rebuilt from the
                // sheet data.
                var fragment = childFragmentManager.findFragmentByTag("WMCOverlaySheetChild")
                if (fragment == null) {
                    val bundle = fragmentSheetType.fragmentData
                    when (fragmentSheetType.fragmentType) {
                        "com.lanretix.android.cmail.FINGERPRINT" -> {
                            fragment = FingerprintFragment()
                        }
                        "com.lanretix.android.cmail.CALLS_DIALER" -> {
                            val number = bundle.getSerializable("com.lanretix.android.cmail.DIALER_NUMBERS") as String?
                            fragment = OngoingCallDialerFragment()
                            val args = Bundle()
                            args.putString("dialer_number", number)
                            fragment.setArguments(args)
                        }
                        "com.lanretix.android.cmail.FOLDERS_LIST" -> {
                            val folders: List<NamedEntry> = bundle.getParcelableList<NamedEntry>("com.lanretix.android.cmail.FOLDERS_LIST").filterNotNull()
                            fragment = GalleryFolderListFragment()
                            val args = Bundle(1).apply {
                                putParcelableArrayList("folders", ArrayList(folders))
                            }
                            fragment.setArguments(args)
                        }
                        "com.lanretix.android.cmail.VCARD_INFO" -> {
                            fragment = ShareMenuController()
                            val args = Bundle(1).apply {
                                putParcelable("com.lanretix.android.cmail.intent.extra.EXTRA_VCARD_SHARE_KDATA", bundle)
                            }
                            fragment.setArguments(args)
                        }
                        "com.lanretix.android.cmail.DELIVERY_INFO" -> {
                            // The values are cast to Number before toInt, so any numeric
                            // serializable value, such as an Int or a Long, is accepted.
                            val type: Int = (bundle.getSerializable("com.lanretix.android.cmail.DELIVERY_INFO_TYPE") as Number).toInt()
                            val contentId: Int = (bundle.getSerializable("com.lanretix.android.cmail.CONTENT_ID") as Number).toInt()
                            val uriFull = bundle.getSerializable("com.lanretix.android.cmail.URI") as URI?
                            val list = bundle.getParcelableList<GroupChatDeliveryInfo>("com.lanretix.android.cmail.STATE_LIST") as ArrayList<GroupChatDeliveryInfo>
                            fragment = GroupChatDeliveryInfoFragment()
                            val args = Bundle(4)
                            args.putInt("com.lanretix.android.cmail.BUNDLE_TYPE", type)
                            args.putInt("com.lanretix.android.cmail.BUNDLE_ID", contentId)
                            args.putSerializable("com.lanretix.android.cmail.BUNDLE_URI", uriFull)
                            args.putParcelableArrayList("com.lanretix.android.cmail.BUNDLE_PARTICIPANTS_STATE", list)
                            fragment.setArguments(args)
                        }
                        "com.lanretix.android.cmail.REVOKE_PARTICIPANTS" -> {
                            val uriFull = bundle.getSerializable("com.lanretix.android.cmail.URI") as URI?
                            val externalId = bundle.getParcelable("com.lanretix.android.cmail.HISTORY_ID") as HistoryID?
                            val participants = bundle.getSerializableList<URI>("com.lanretix.android.cmail.URI_LIST")
                            fragment = BroadcastRevokeParticipantsFragment()
                            val args = Bundle(3)
                            args.putSerializable("BUNDLE_EXTRA_CHAT_URI", uriFull)
                            args.putParcelable("BUNDLE_EXTRA_HISTORY_ID", externalId)
                            // The participant list is copied into an ArrayList so it can be stored
                            // as a Serializable argument.
                            args.putSerializable("BUNDLE_EXTRA_PARTICIPANTS", ArrayList(participants!!))
                            fragment.setArguments(args)
                        }
                        else -> {
                            // An unknown fragment type ends onStart at this point, so the right
                            // frame stays hidden and no child is added.
                            ChatbotFeatureController.reportError("setFragmentSheetTypeComponents. Unsupported fragment type")
                            return
                        }
                    }
                }
                val rightFrame = binding!!.rightFrame
                rightFrame.visibility = View.VISIBLE
                // commitNow runs the replacement synchronously, so the child is attached before
                // onStart returns.
                childFragmentManager.beginTransaction().replace(rightFrame.id, fragment, "WMCOverlaySheetChild").commitNow()
            }
            2 -> {
                val tilesSheet: OverlayTilesSheetType = wmcOverlay.sheetType as OverlayTilesSheetType
                val recyclerView = binding!!.gridView
                // The adapter is created from the tiles list, then read back from the RecyclerView
                // so the sheet's chat theme can be handed to it.
                recyclerView.adapter = OverlaySheetAdapter(this, tilesSheet.tiles)
                val adapter: OverlaySheetAdapter = recyclerView.adapter as OverlaySheetAdapter
                adapter.galleryInfo = tilesSheet.chatTheme
                recyclerView.visibility = View.VISIBLE
            }
            else -> {
                // Any type other than 1 or 2 is reported, and neither the right frame nor the grid
                // is made visible.
                ChatbotFeatureController.reportError("setSheetTypeComponents. Unsupported view type")
            }
        }
    }
}
