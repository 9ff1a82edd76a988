/*
 * Shows a captured photo with optional filters, sketch or sticker editing and a move/scale crop,
 * then hands the result back. onActivityCreated reads the arguments and saved state, binds the
 * views and enables toolbox buttons from the feature bits. It then posts a load of the preview
 * path given in the arguments. Capture updates arrive on worker threads through onFileUpdated and
 * onPreviewRefresh and are moved to the UI thread, where showImage applies the selected filter.
 * openEditor sends the photo out in one of three ways: to an editor screen, as the raw file, or
 * rendered with a filter.
 */
package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.media.camera.CameraUtils
import com.lanretix.android.cmail.sketch.SketchActivity
import com.lanretix.android.cmail.sketch.selfiesticker.SelfieStickerActivity
import com.calmetra.wmc.imagelibrary.transformations.ui.WMCImageView
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView

abstract class CameraPreviewFragment : ResultForwardingFragment(), CaptureFileListener, ImageViewListener {

    // Java reads the preview both as a field (ClickDispatcher4) and through getPreviewImage()
    // (CallbackRelay).
    @JvmField var previewImage: WMCImageView<CameraPreviewFragment>? = null

    fun getPreviewImage(): WMCImageView<CameraPreviewFragment>? = previewImage

    // The screen hosting the preview, when it follows the image's progress (PhotoPreviewActivity doesn't).
    var listener: ImageViewListener? = null
    /**
     * Supplies the filter list; filterPosition indexes its filters.
     */
    var adapter: CameraToolboxAdapter? = null

    var sendButton: ImageView? = null
    var filtersButton: ImageView? = null
    @JvmField var sketchButton: ImageView? = null

    var objectList: ListRecyclerView? = null
    /**
     * Index into adapter.filters. Position 0 is returned by openEditor as the plain file with no
     * rendering pass.
     */
    var filterPosition: Int = 0
    /**
     * Starts at -1 and is saved and restored across state changes.
     */
    var photoAction = -1
    var actionsContainer: RelativeLayout? = null
    var filtersVisible: Boolean = false
    /**
     * Bit set read from the arguments. Bit 1 enables filters, bit 2 enables sketch and bit 4
     * enables move/scale cropping.
     */
    var features: Int = 0
    var sketchAction: Int = 0
    /**
     * Starts empty, which showImage treats as no photo captured yet. A restored bundle without the
     * key yields null.
     */
    var capturedFileId: String? = ""

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun <T : View> findChildView(@IdRes id: Int): T?

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The arguments are required; every setting below is read from them.
        val args = arguments!!
        val initialOrientation = args.getInt("com.lanretix.android.cmail.intent.extra.EXTRA_IMAGE_PREVIEW_COMPONENTS_ORIENTATION")
        features = args.getInt("com.lanretix.android.cmail.intent.extra.EXTRA_IMAGE_PREVIEW_FEATURES", 0)
        sketchAction = args.getInt("com.lanretix.android.cmail.intent.extra.EXTRA_SKETCH_PHOTO_ACTION",
            1)

        if (savedInstanceState != null) {
            capturedFileId = savedInstanceState.getString("BUNDLE_KEY_CAPTURED_FILE_ID")
            filterPosition = savedInstanceState.getInt("BUNDLE_KEY_FILTER_POSITION")
            photoAction = savedInstanceState.getInt("BUNDLE_KEY_PHOTO_ACTION")
            filtersVisible = savedInstanceState.getBoolean("FILTERS_TOOLBOX_VISIBILITY")
        }

        val previewImage = view!!.findViewById<WMCImageView<CameraPreviewFragment>>(R.id.wmc_camera_image_preview)
        this.previewImage = previewImage
        previewImage.setListener(this)
        // With the move/scale bit, the preview uses scale type 3 from the start. The crop view
        // itself is enabled later, in setSpinnerVisible.
        if (FlowUtils.intersects(features, 4L)) {
            previewImage.setWMCScaleType(3)
        }

        val sendButton = findChildView<ImageView>(R.id.fab_send_button)!!
        this.sendButton = sendButton
        sendButton.setSelected(true)

        if (this.arguments != null) {
            if (args.containsKey("com.lanretix.android.cmail.intent.extra.FAB_RESOURCE")) {
                sendButton.setImageResource(args.getInt("com.lanretix.android.cmail.intent.extra.FAB_RESOURCE"))
            }

            if (args.containsKey("com.lanretix.android.cmail.intent.extra.FAB_BACKGROUND")) {
                val colorStateList = ContextCompat.getColorStateList(context!!,
                    args.getInt("com.lanretix.android.cmail.intent.extra.FAB_BACKGROUND"))
                ViewCompat.setBackgroundTintList(sendButton, colorStateList)
            }
        }

        // Send: the photo (filtered when a filter is chosen) goes back as the result, photo
        // action 1, one of the two actions CameraPreviewResultCallback reports.
        sendButton.setOnClickListener { openEditor(1) }
        val filtersButton = findChildView<ImageView>(R.id.iv_camera_filters)!!
        this.filtersButton = filtersButton
        sketchButton = findChildView<ImageView>(R.id.iv_camera_sketch)
        objectList = findChildView(R.id.lv_list_objects)
        // Restores the toolbox visibility saved by onSaveInstanceState.
        objectList!!.setVisibility(if (filtersVisible) View.VISIBLE else View.INVISIBLE)
        adapter = CameraToolboxAdapter(activity!!)
        actionsContainer = findChildView(R.id.rl_preview_actions_container)

        objectList!!.setAdapter(adapter!!)
        adapter!!.listener = CallbackRelay(this)
        // Restores the highlighted filter so the list matches filterPosition after recreation.
        adapter!!.setSelectedPosition(filterPosition)

        if (FlowUtils.intersects(features, 0L)) {
            actionsContainer!!.setVisibility(View.GONE)
        } else {
            actionsContainer!!.setVisibility(View.VISIBLE)

            if (FlowUtils.intersects(features, 1L)) {
                // The filters button appears only when the adapter actually holds filters, even if
                // the feature bit is set.
                if (!adapter!!.isEmpty) {
                    filtersButton.setVisibility(View.VISIBLE)
                    filtersButton.setOnClickListener(MultiActionClickListener(this, 3))
                }
            }

            if (FlowUtils.intersects(features, 2L)) {
                sketchButton!!.setVisibility(View.VISIBLE)
                sketchButton!!.setOnClickListener(ClickDispatcher4(this, 0))
            }

            if (FlowUtils.intersects(features, 4L)) {
                findChildView<View>(R.id.tv_move_scale_label)!!.setVisibility(View.VISIBLE)
            } else {
                // Without the move/scale bit, touch stays off. Only setSpinnerVisible turns it on,
                // and only when that bit is set.
                previewImage.setImageViewTouchEnable(false)
            }
        }

        // Runs after actionsContainer is assigned; setComponentsRotation logs an error and does
        // nothing while the container is null.
        setComponentsRotation(initialOrientation, false)

        val previewImagePath = args.getString("com.lanretix.android.cmail.intent.extra.EXTRA_PHOTO_PREVIEW_IMAGE_PATH")
        if (!TextUtils.isEmpty(previewImagePath)) {
            // Deferred through the view's message queue rather than run inline. onFileUpdated uses
            // the same runnable type with the file's absolute path.
            previewImage.post(TaskRunnable23(0, this, previewImagePath))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, /* attach */ false)
    }

    override fun onPause() {
        // Unregisters during pause; onResume registers again and refreshes the manager.
        SensorManager.getInstance().getListeners().remove(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val manager = SensorManager.getInstance()
        manager.registerListener(this)
        manager.refresh()
        // While an image is still being set, the loading dialog covers the screen. Otherwise the
        // sketch and send buttons are re-enabled.
        if (previewImage!!.settingImage) {
            showLoadingDialog()
        } else {
            sketchButton!!.setClickable(true)
            sendButton!!.setEnabled(true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("BUNDLE_KEY_FILTER_POSITION", filterPosition)
        outState.putInt("BUNDLE_KEY_PHOTO_ACTION", photoAction)
        // Reads the list's current visibility rather than filtersVisible, so toggles made since
        // creation survive.
        outState.putBoolean("FILTERS_TOOLBOX_VISIBILITY", objectList!!.getVisibility() == View.VISIBLE)
        outState.putString("BUNDLE_KEY_CAPTURED_FILE_ID", capturedFileId)
    }

    @WorkerThread
    override fun onFileUpdated(fileId: String, absolutePath: String): Boolean {
        // Updates for other files are declined with false; true tells the caller this fragment
        // took the update.
        if (fileId != capturedFileId) {
            return false
        }
        runOnUiThread(TaskRunnable23(0, this, absolutePath))
        return true
    }

    @WorkerThread
    override fun onPreviewRefresh() {
        runOnUiThread(BackgroundTask3(
            this,
            1
        ))
    }

    /**
     * Runs on the UI thread after onPreviewRefresh: the captured image is shown again, with the
     * selected filter, as long as the fragment is alive and a photo was captured.
     */
    fun onDelayedUpdate() {
        // The post can arrive after the fragment is gone, so it stops here instead of touching
        // views.
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onPreviewRefresh", "Fragment is not available anymore!")
            return
        }
        val fileId = capturedFileId
        if (fileId.isNullOrEmpty()) {
            return
        }
        showImage(fileId, null)
    }

    override fun showPreview(bitmap: Bitmap) {
        listener?.showPreview(bitmap)
    }

    fun showImage(fileId: String, callback: BitmapLoadCallback?) {
        // A new file id resets the filter to position 0 and clears transformations; the same id
        // keeps the current filter. Example: the fragment holds "a" with filter 3; showImage("b")
        // drops to filter 0, while showImage("a") keeps filter 3.
        if (capturedFileId!!.isEmpty() || fileId != capturedFileId) {
            capturedFileId = fileId
            filterPosition = 0
            adapter!!.setSelectedPosition(0)
            previewImage!!.clearTransformations(2)
        }

        val context = this.context
        val item = adapter!!.filters[filterPosition]
        // The filter is built from the item's text resource. When the factory returns null, no
        // filter is set on the view.
        val filter = ImageFilterFactory.create(context, item.textRes)
        if (filter != null) {
            previewImage!!.setImageFilter(filter, false)
        }

        previewImage!!.setImage(fileId, callback)
        previewImage!!.setVisibility(View.VISIBLE)
    }

    override fun onProgressChanged(progressValue: Int) {
        listener?.onProgressChanged(progressValue)
        // Send stays clickable only while the progress value is 0.
        sendButton!!.setClickable(progressValue == 0)
    }

    override fun setHintVisible(visible: Boolean) {
        if (!isHostReady()) {
            return
        }

        if (visible) {
            showLoadingDialog()
        }
    }

    override fun setSpinnerVisible(visible: Boolean) {
        // Always dismisses the dialog tag that showLoadingDialog uses and re-enables sketch,
        // whichever way visibility goes.
        sketchButton!!.setClickable(true)
        WmcDialogHelper.dismissDialog(this, "com.lanretix.android.cmail.CAMERA_LOADING_PREVIEW_PHOTO")

        if (!visible) {
            listener?.setSpinnerVisible(false)
            return
        }

        listener?.setSpinnerVisible(true)

        // The crop view is shown, at aspect ratio 3, only once the spinner becomes visible and
        // only with the move/scale bit.
        if (FlowUtils.intersects(features, 4L)) {
            previewImage!!.setCropViewAspectRatio(3)
            previewImage!!.setCropViewVisible(true)
            previewImage!!.setImageViewTouchEnable(true)
        }
    }

    @UiThread
    fun showLoadingDialog() {
        val build = DialogContentBuilder().apply {
            message = R.string.loading.toString()
        }.build()

        // Its tag is the one setSpinnerVisible dismisses.
        WmcDialogHelper.showDialog(this,
            WMCDialog("com.lanretix.android.cmail.CAMERA_LOADING_PREVIEW_PHOTO",
                true,
                false,
                false,
                "",
                "",
                false,
                ArrayList(),
                ArrayList(),
                TypedBundle(Bundle()),
                TypedBundle(Bundle()),
                null,
                build))
    }

    @UiThread
    fun showProcessingDialog() {
        val build = DialogContentBuilder().apply {
            message = R.string.processing_image.toString()
        }.build()

        WmcDialogHelper.showDialog(this,
            WMCDialog("com.lanretix.android.cmail.CAMERA_PROCESSING_PHOTO",
                true,
                false,
                false,
                "",
                "",
                false,
                ArrayList(),
                ArrayList(),
                TypedBundle(Bundle()),
                TypedBundle(Bundle()),
                null,
                build))
    }

    @UiThread
    fun setComponentsRotation(orientation: Int, animate: Boolean) {
        val container = actionsContainer
        if (container == null) {
            UiLog.error(logTag, "setComponentsRotation", "mActionsContainer is null")
            return
        }

        // Every child except the move/scale label is rotated; the label keeps its orientation.
        for (i in 0 until container.getChildCount()) {
            val child = container.getChildAt(i)
            if (child.id == R.id.tv_move_scale_label) {
                continue
            }

            if (animate) {
                // The animated path uses the camera's short animation time; the other path sets
                // the rotation at once.
                ViewUtils.rotateView(child, orientation.toFloat(), CameraUtils.shortAnimTime.toLong())
            } else {
                child.setRotation(orientation.toFloat())
            }
        }
    }

    fun openEditor(externalActionRequested: Int) {
        // Action 2 opens an editor with the file path and filter index, using request code 18.
        if (externalActionRequested == 2) {
            var fabDrawableRes = 0
            if (arguments!!.containsKey("com.lanretix.android.cmail.intent.extra.TOOLBAR_ICON_RESOURCE")
                || arguments!!.containsKey("com.lanretix.android.cmail.intent.extra.FAB_RESOURCE")) {
                // The done-button resource comes from the theme attribute whenever either the
                // toolbar icon or the FAB resource was passed in.
                fabDrawableRes = AttributeManager.INSTANCE.getResourceId(R.attr.sketchToolbarDoneButtonResource)
            }

            val outputFile = FileLocatorHolder.getInstance().getFile(capturedFileId!!)
            val path = outputFile!!.path
            var intent = Intent(activity, SketchActivity::class.java)
            intent.putExtra("path", path)
            intent.putExtra("filter", filterPosition)
            if (fabDrawableRes != 0) {
                intent.putExtra("com.lanretix.android.cmail.intent.extra.TOOLBAR_ICON_RESOURCE", fabDrawableRes)
            }
            if (activity!!.intent != null) {
                // selfie sticker requests open the sticker editor instead of the sketch screen
                if (activity!!.intent.hasExtra("com.lanretix.android.cmail.intent.extra.CAMERA_SELFIE_STICKER")) {
                    // A fresh intent replaces the sketch one, so the toolbar icon extra is not
                    // carried over to the sticker editor.
                    intent = Intent(activity, SelfieStickerActivity::class.java)
                    intent.putExtra("path", path)
                    intent.putExtra("filter", filterPosition)
                    intent.putExtra("com.lanretix.android.cmail.intent.extra.CAMERA_SELFIE_STICKER",
                        activity!!.intent
                            .getBooleanExtra("com.lanretix.android.cmail.intent.extra.CAMERA_SELFIE_STICKER", false))
                }
                // Copied onto whichever intent is current, sketch or sticker.
                if (activity!!.intent.hasExtra("com.lanretix.android.cmail.intent.extra.FILE_STICKER_WRAPPER")) {
                    intent.putExtra("com.lanretix.android.cmail.intent.extra.FILE_STICKER_WRAPPER",
                        activity!!.intent
                            .getParcelableExtra<Bundle>("com.lanretix.android.cmail.intent.extra.FILE_STICKER_WRAPPER"))
                }
            }
            intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_HAS_SKETCH_BACKGROUND_TAB", false)
            startActivityForResult(intent, 18)
            return
        }

        // With filter 0, the stored file's path is returned directly, with no processing dialog.
        if (filterPosition == 0) {
            val outputFile = FileLocatorHolder.getInstance().getFile(capturedFileId!!)
            TypingNotificationHelper.getSharedInstance().returnPhotoResult(this, outputFile!!.path)
            return
        }

        showProcessingDialog()
        val image = previewImage!!
        // Other filters re-render the image with the processing dialog shown; the callback
        // receives the requested action.
        image.loadImageWithOptions(image.imagePath, true, CameraPreviewResultCallback(this, externalActionRequested))
    }
}
