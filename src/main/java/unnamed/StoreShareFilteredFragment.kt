/*
 * Shows the installed stickers of one type in a grid and hands the chosen sticker back to the
 * hosting activity as its result. onActivityCreated reads the filter from the arguments, joins the
 * matching stickers of every installed package into the adapter and sets up the toolbar. A chosen
 * sticker reaches finishWithSticker either from the preview overlay's send action or from
 * onCallRemoved. Non-selfie stickers are returned at once. Selfie stickers pass permission,
 * active-call and file checks, then open a camera activity whose result, under request code 70, is
 * returned in onActivityResult.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.stickers.StickerManager
import com.dortatra.wcl.COMLibApp
import com.calmetra.wmc.uicomponents.recyclerview.GridRecyclerView

/**
 * Share store
 *
 */
class StoreShareFilteredFragment : StoreListFragment2<StoreController>(), CallEntryListener {

    private var toolbar: CustomToolbar? = null
    private var stickerGrid: GridRecyclerView? = null
    /**
     * Bundle.getInt returns 0 when the extra is absent, and 0 matches no branch of the filter
     * below, so the grid then stays empty.
     */
    private var storeFilter: Int = 0

    init {
        logTag = "StoreShareFilteredFragment"
    }

    /**
     * The layout is inflated directly in onCreateView rather than through this resource id.
     */
    override fun getLayoutResId() = -1

    override fun createController(): StoreController {
        return StoreController()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // store store filter
        arguments?.let {
            it.getInt("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_FILTER").also { storeFilter = it }
        }

        // onActivityCreated runs after onCreateView has returned the inflated view, so view is
        // non-null here.
        toolbar = view!!.findViewById(R.id.toolbar)
        stickerGrid = view!!.findViewById(R.id.package_items)

        // set adapter
        val adapter = StickerAdapter(this)
        stickerGrid!!.adapter = adapter
        stickerGrid!!.isNestedScrollingEnabled = false

        // get items from list
        var items: List<Sticker> = mutableListOf()
        // The items of every package are joined into one list for the chosen sticker type: 1
        // regular, 2 selfie, 3 fullscreen, 4 sound.
        for (obj in (StickerManager.getInstance() as StickerManagerImpl).getInstalledPackages()) {
            val stickerPack = obj as StickerPackage
            // Any filter value outside 1 to 4 adds nothing for that package.
            when (storeFilter) {
                1 -> {
                    if (!stickerPack.normalStickers.isNullOrEmpty()) {
                        (items as MutableList).addAll(stickerPack.normalStickers!!)
                    }
                }
                2 -> {
                    if (!stickerPack.selfieStickers.isNullOrEmpty()) {
                        (items as MutableList).addAll(stickerPack.selfieStickers!!)
                    }
                }
                3 -> {
                    if (!stickerPack.fullscreenStickers.isNullOrEmpty()) {
                        (items as MutableList).addAll(stickerPack.fullscreenStickers!!)
                    }
                }
                4 -> {
                    if (!stickerPack.soundStickers.isNullOrEmpty()) {
                        (items as MutableList).addAll(stickerPack.soundStickers!!)
                    }
                }
            }
        }
        // Items keep the order of the installed packages, and within each package the order of its
        // sticker list.
        adapter.setItems(items, false)

        // initialize toolbar
        toolbar!!.setTitle(R.string.store_page_title_stickers)
        toolbar!!.setBackAction(0) { requireActivity().onBackPressed() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.store_share_filtered_fragment, container, false)
    }

    /**
     * The adapter was created with this fragment, so detaching it from the grid drops that
     * reference together with the grid.
     */
    override fun onDestroy() {
        super.onDestroy()
        stickerGrid?.adapter = null
        stickerGrid = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are handled only when the activity is still attached; other result codes and a
        // detached fragment are ignored.
        if (resultCode == Activity.RESULT_OK && activity != null) {
            // result from camera
           if (requestCode == 70) {
               val intent = StickerUtils.handleSelfieStickerResult(data)
               activity!!.setResult(Activity.RESULT_OK, intent)
               activity!!.finish()
           }
        }
    }

    /**
     * Finish fragment with selected sticker
     */
    @SuppressLint("WrongConstant")
    fun finishWithSticker(sticker: Sticker) {
        var finish = false
        val intent = Intent()
        // Type 2 does not finish here, because the camera result finishes the activity later in
        // onActivityResult. Types 1, 3 and 4 return the sticker under the sticker extra. Any other
        // type is only logged and leaves the activity open.
        when (sticker.type) {
            2 -> { // handle selfie stickers (open camera intent)
                launchCameraForSticker(sticker)
            }
            1, 3, 4 -> { // send sticker
                finish = true
            }
            else -> { // invalid sticker type
                UiLog.error(logTag,"startStickerAction", "Invalid sticker type: " + sticker.type)
            }
        }
        if (finish) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BASE_STICKER", sticker)
            activity!!.setResult(Activity.RESULT_OK, intent)
            activity!!.finish()
        }
    }

    override fun handleOverlayAction(overlayId: String, action: String, data: TypedBundle): Boolean {
        if ("com.lanretix.android.cmail.OVERLAY_ID_SHEET_STICKER_PREVIEW" == overlayId
            && "com.lanretix.android.cmail.STICKER_PREVIEW_SEND" == action) { // handle action
            finishWithSticker(data.getParcelable("com.lanretix.android.cmail.STICKER") as Sticker)
            return true
        }
        return super.handleOverlayAction(overlayId, action, data)
    }

    /**
     * Launch camera for sticker
     */
    fun launchCameraForSticker(sticker: Sticker) {
        // request permissions
        if (!PermissionUtils.areAllPermissionsGranted(Manifest.permission.CAMERA)) {
            val task = OverlayTask(2, this, sticker)
            PermissionUtils.requestPermissionsThen(
                58, requireActivity(),
                task, Manifest.permission.CAMERA
            )
            return
        }

        // init video calls exception
        val call = CallActionHelper.getCurrentCall()
        // The camera is not opened while a call is active; an info dialog is shown and the method
        // stops.
        if (call != null && call.isActive()) {
            var cancelAction = TypedBundle(Bundle())
            var dismissAction = TypedBundle(Bundle())
            var actions: MutableList<WmcDialogAction> = mutableListOf()
            var options: MutableList<ChatOption> = mutableListOf()
            val action = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").apply {
                this.text = R.string.dialog_dismiss.toString()
            }
            (actions as MutableList).add(action.build())
            val dialog = WMCDialog(
                "com.lanretix.android.cmail.STORE_NOT_POSSIBLE_TO_OPEN_CAMERA", true, true, false,
                R.string.dialog_info.toString(),
                R.string.camera_not_available_while_in_videocall_warning.toString(),
                false,
                actions, options,
                cancelAction, dismissAction,
                null, null
            )
            // show dialog.
            WmcDialogHelper.showDialog(this, dialog)
            return
        }

        // confirm path existence
        val params = SelfieSticker(sticker)
        // The selfie sticker needs all of its image paths on disk; if any is missing, an error
        // dialog is shown and the camera is not opened.
        if (!StickerUtils.allPathsExist(params)) {
            var cancelAction = TypedBundle(Bundle())
            var dismissAction = TypedBundle(Bundle())
            var actions: MutableList<WmcDialogAction> = mutableListOf()
            var options: MutableList<ChatOption> = mutableListOf()
            val action = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").apply {
                this.text = R.string.dialog_close.toString()
            }
            (actions as MutableList).add(action.build())
            val dialog = WMCDialog(
                "com.lanretix.android.cmail.STORE_INVALID_SELFIE_STICKER", true, true, false,
                R.string.selfie_sticker_error_missing_images_title.toString(),
                R.string.selfie_sticker_error_missing_images_message.toString(),
                false,
                actions, options,
                cancelAction, dismissAction,
                null, null
            )
            // show dialog.
            WmcDialogHelper.showDialog(this, dialog)
            return
        }

        // open camera
        val intent = IntentCreator.createSelfieStickerCameraIntent(COMLibApp.getContext(), params)
        // Request code 70 pairs this launch with the check in onActivityResult.
        startActivityForResult(intent, 70)
    }

    /**
     * Shows an animated preview of the sticker with the theme's send icon; its send action comes
     * back through handleOverlayAction.
     */
    override fun onCallAdded(sticker: Sticker) {
        val preview = StickerPreviewOverlayBuilder(sticker)
        preview.animated = true
        preview.iconRes = AttributeManager.INSTANCE.getResourceId(R.attr.fabSendIcon)
        preview.show(this)
    }

    /**
     * Returns the sticker directly, taking the same path as the preview's send action.
     */
    override fun onCallRemoved(entry: Sticker) {
        finishWithSticker(entry)
    }

    /**
     * Dismissal is reported as consumed only for the sticker preview overlay.
     */
    override fun isDialogDismissConsumed(overlayId: String): Boolean {
        return "com.lanretix.android.cmail.OVERLAY_ID_SHEET_STICKER_PREVIEW" == overlayId
    }
}
