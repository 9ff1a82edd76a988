/*
 * Runs an editor that composes a selfie sticker over a face image and returns the rendered picture
 * to the calling activity. onActivityCreated restores or builds the shared SketchEditorState, the
 * sticker and the face rectangle. It creates two SketchStickerLayer views that share that state
 * and one BitmapLoader cache, and it holds off setupEditor until the canvas container has a size.
 * setupEditor works out the scaled size, the offsets and the z-order, then starts the background
 * photo and image tasks. The done action draws the container into a bitmap, stores it and finishes
 * the activity with the file path, while onStop and onStart carry an open text editor across
 * visibility changes.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.UiThread
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.sketch.components.SketchStickerLayer
import com.lanretix.android.cmail.storage.StorageManager
import java.io.File
import java.util.ArrayList
import kotlin.math.min

class SelfieStickerFragment : ResultForwardingFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Both layers share the same controller and cache. Only faceLayer gets an ImageView to draw
     * into; sketchLayer's is set to null.
     */
    lateinit var sketchLayer: SketchStickerLayer
    lateinit var faceLayer: SketchStickerLayer

    /**
     * Created in setupEditor and also handed to editorController.attach, so it must exist before
     * the toolbox is attached.
     */
    @JvmField
    var touchListener: SelfieTouchListener? = null
    /**
     * Comes from saved state or from a Bundle nested in the launching intent, and is sent back
     * unchanged in the done result.
     */
    var sticker: SelfieSticker? = null
    var faceRect: RectF? = null
    /**
     * Non-null only between onActivityCreated and onDestroyView, which closes it and sets it back
     * to null.
     */
    var fileCache: BitmapLoader? = null
    @JvmField
    var photoLoaded: Boolean = false

    /**
     * Parcelled in onSaveInstanceState, so brush, sizes and editor text survive recreation of the
     * fragment.
     */
    lateinit var controller: SketchEditorState
    lateinit var binding: SketchSelfieStickerFragmentBinding
    lateinit var editorController: SketchToolboxManager
    lateinit var faceImageView: ImageView
    /**
     * Fixed at 768x1024 and read only by setupEditor to derive the scale factor.
     */
    lateinit var imageSize: PixelSize

    init {
        // Set in the constructor so every lifecycle log line already carries the tag.
        logTag = "SelfieStickerFragment"
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones read back in onActivityCreated.
        outState.putParcelable("controller", controller)
        outState.putParcelable("extra_sketch_selfie_sticker", sticker)
        outState.putParcelable("extra_sketch_selfie_face", faceRect)
        outState.putBoolean("extra_sketch_selfie_photo_loaded", photoLoaded)

        super.onSaveInstanceState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // get handle to the cache
        fileCache = BitmapLoader
            .findOrCreate(
                fragmentManager,
                BitmapLoader.CacheParams(File((StorageManager.getInstance() as StoragePaths).getMiscCachePath(), "SelfieStickerCache").absolutePath))
            .apply { initialize() }

        // Saved state takes priority over the intent. The controller is force-unwrapped, so a
        // saved bundle without "controller" throws.
        if (savedInstanceState != null) {
            // Restore sketch state
            controller = savedInstanceState.getParcelable("controller")!!
            // Restore sticker, face and photoLoaded value
            sticker = savedInstanceState.getParcelable<SelfieSticker>("extra_sketch_selfie_sticker")
            faceRect = savedInstanceState.getParcelable<RectF>("extra_sketch_selfie_face")
            photoLoaded = savedInstanceState.getBoolean("extra_sketch_selfie_photo_loaded")
        } else {
            // A fresh start builds new state with a black brush and a black background, then fills
            // it from the intent.
            controller = SketchEditorState()

            // Set up the canvas drawing
            controller.drawHistory = ShareTargets()
            controller.brush.color = Color.BLACK
            controller.backgroundColor = Color.BLACK

            // Setup the controller with data from the calling Activity's intent
            val intent = requireActivity().intent
            controller.imagePath = intent.getStringExtra("path")


            // Recover selfie data
            if (intent.hasExtra("com.lanretix.android.cmail.intent.extra.FILE_STICKER_WRAPPER")) {
                // The sticker sits inside a Bundle under a wrapper key, so sticker stays null if
                // either the wrapper or the inner key is missing.
                val sticker = intent.getParcelableExtra<Bundle?>("com.lanretix.android.cmail.intent.extra.FILE_STICKER_WRAPPER")
                if (sticker != null) {
                    if (sticker.containsKey("com.lanretix.android.cmail.intent.extra.FILE_STICKER")) {
                        this.sticker = sticker.getParcelable<SelfieSticker>("com.lanretix.android.cmail.intent.extra.FILE_STICKER")
                    }
                }
            }

            // Recover face rect
            if (intent.hasExtra("com.lanretix.android.cmail.intent.extra.FACE_POINTS")) {
                faceRect = intent.getParcelableExtra("com.lanretix.android.cmail.intent.extra.FACE_POINTS")
            }
            photoLoaded  = false
        }

        this.faceImageView = ImageView(activity).apply { adjustViewBounds = true }
        this.imageSize = PixelSize(768, 1024)
        this.sketchLayer = SketchStickerLayer(activity).apply {
            stickerManager = this@SelfieStickerFragment.controller
            bitmapLoader = this@SelfieStickerFragment.fileCache
            // ownerId is what tells apart the two layers that share one controller and one cache.
            ownerId = "sketch"
            imageView = null
            drawEnabled = false
            initialize()
        }
        sketchLayer.setSelfieStickerMode(true)
        this.faceLayer = SketchStickerLayer(activity).apply {
            stickerManager = this@SelfieStickerFragment.controller
            bitmapLoader = this@SelfieStickerFragment.fileCache
            ownerId = "face"
            imageView = this@SelfieStickerFragment.faceImageView
            drawEnabled = false
            initialize()
        }
        faceLayer.setSelfieStickerMode(true)

        // let's create the editorController
        editorController = SketchToolboxManager(activity, controller, sketchLayer, faceLayer)

        // force GPU rendering of the sketch layer
        sketchLayer.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // Setup the toolbar
        binding.toolbarHolder.toolbar.apply {
            setTitle(R.string.sketch)
            setBackAction(0) { SoftKeyboardUtils.hideKeyboard(requireActivity()) }
            inflateMenu(R.menu.selfie_sticker_menu)
            setOnMenuItemClickListener(this@SelfieStickerFragment)
        }

        // set early the background color of the GPUImageView
        binding.gpuImageView.apply {
            setColorGPU(ContextCompat.getColor(requireContext(), AttributeManager.INSTANCE.getResourceId(R.attr.selfieStickerFragmentEmptyBackgroundColor)))
        }

        binding.toolbox.root.setBackgroundColor(ContextCompat.getColor(requireContext(), AttributeManager.INSTANCE.getResourceId(R.attr.selfieStickerFragmentToolboxBackgroundColor)))

        // we cannot be sure about when sizes will be provided, so we need to wait for that point in time when canvas container has a width and height set
        if (binding.canvasContainer.width != 0 && binding.canvasContainer.height != 0) {
            // The scale, the offsets and the layout params in setupEditor all come from the
            // container's width and height, so it runs now only when both are nonzero. Otherwise a
            // global layout listener is given this fragment.
            setupEditor()
        } else {
            // set up the GlobalLayoutWaiter to be notified when view is set
            binding.canvasContainer.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutWaiter(this))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // onCreateView runs before onActivityCreated, which reads binding right away.
        binding = DataBindingUtil.inflate(inflater, R.layout.sketch_selfie_sticker_fragment, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        fileCache!!.apply {
            // With saved state the cache contents are flushed and kept for the recreated fragment.
            // Without it they are cleared. Either way the cache is then flushed and closed.
            if (stateSaved) {
                flush()
            } else {
                clearCache()
            }
            flush()
            close()
        }

        fileCache = null

        // The GPU image texture is released on its render thread and the bitmap is dropped, so
        // it is not drawn again.
        binding.gpuImageView?.apply {
            gpuImage.deleteImage()
        }

        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // we have to check if the editor is active and setup all the
        // associated UI components stored in the controller
        if (controller.isEditingText && view != null) {
            // restore the editor text
            val editT = requireView().findViewById<View>(controller.editorViewId)

            // If the editor view is still in the hierarchy it only gets focus and the keyboard
            // back. Otherwise a new editor is built from the controller's stored text and balloon
            // style.
            if (editT != null) {
                editT.requestFocus()
                editT.postDelayed({ SoftKeyboardUtils.showKeyboard(editT) }, 500)
            } else {
                // we need to set up the editText again
                val b = controller.balloonStyle
                val editText = editorController.createTextEditor().apply {
                    // Style 0 means no balloon background. Any other value is an index into the
                    // theme's sketchBalloonArray; for example, 2 picks the third entry, falling
                    // back to 0 if that entry has no resource.
                    if (b == 0) {
                        setBackgroundResource(0)
                    } else {
                        val balloons = this@SelfieStickerFragment.resources
                            .obtainTypedArray(
                                AttributeManager.INSTANCE.getResourceId(
                                    R.attr.sketchBalloonArray))
                        setBackgroundResource(balloons.getResourceId(b, 0))
                        // The TypedArray is recycled right after the single lookup it was opened
                        // for.
                        balloons.recycle()
                    }

                    // load in the text
                    setText(controller.editorText)
                    // editorText is force-unwrapped here. The cursor is placed at the end of the
                    // restored text, e.g. at 5 for "hello".
                    val len = controller.editorText!!.length
                    setSelection(len, len)
                }

                // record that the editor is active for state recovery in later stages
                controller.isEditingText = true

                // set up the new editText
                editorController.apply {
                    imageCache = fileCache
                    this.textEditor = editText
                }
                binding.container.addView(editText)
                editText.requestFocus()
                editText.postDelayed({ SoftKeyboardUtils.showKeyboard(editText) }, 500)
                // While text is being edited, touches go to TextEditTouchListener instead of the
                // SelfieTouchListener set in setupEditor.
                binding.touchView.setOnTouchListener(TextEditTouchListener(this, editText, b))
            }
        }
    }

    override fun onStop() {
        super.onStop()

        if (controller.isEditingText) {
            // The text is copied into the controller, the parcelled state, so onStart or a
            // recreated fragment can restore it.
            controller.editorText = editorController.textEditor?.text?.toString()
            SoftKeyboardUtils.hideKeyboard(editorController.textEditor)
        }
    }

    override val isSelectionEnabled: Boolean get() {
        // Every read of this property submits a temp-file deletion task and then reports false.
        deleteFiles()
        return false
    }

    fun deleteFiles() {
        SettingAction.submitTask(WmcTask.TaskBuilder("$logTag.deleteFiles").apply {
                setRunnable { SketchEditorState.deleteTempFiles() }
            })
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Clicks that arrive after the fragment's view is gone are logged and ignored.
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore")
            return false
        }

        when (menuItem.itemId) {
            R.id.action_done -> {
                // There is an editor view present
                if (controller.isEditingText) {
                    // The text editor is removed and the highlights are cleared before drawing, so
                    // neither ends up in the saved picture.
                    editorController.removeTextEditor(binding.container)
                }

                sketchLayer.clearHighlight()
                faceLayer.clearHighlight()

                val scaledSize = controller.scaledSize
                // The output bitmap takes its size from controller.scaledSize, which setupEditor
                // computed.
                val bitmap = Bitmap.createBitmap(scaledSize.width, scaledSize.height, Bitmap.Config.ARGB_8888)

                if (bitmap == null) {
                    Snackbar.make(requireView(), R.string.sketch_save_photo_error, Snackbar.LENGTH_SHORT).show()
                    UiLog.error(logTag, "onMenuItemClick", "Error Saving Image")
                    return true
                }

                val canvas = Canvas(bitmap)

                // A container without a background is drawn over white.
                if (binding.canvasContainer.background == null) {
                    canvas.drawColor(Color.WHITE)
                } else {
                    binding.canvasContainer.background.draw(canvas)
                }

                canvas.save()
                // The content is centred vertically in the container, so shifting up by half the
                // spare height lines it up with the bitmap's top edge. A 1600-high container with
                // a scaled height of 1080 shifts by -260.
                canvas.translate(0f, -(binding.canvasContainer.height - controller.scaledSize.height) / 2f)
                binding.canvasContainer.draw(canvas)
                canvas.restore()

                // Create file
                val fileName = BitmapUtils.createPhotoFileName().let { fileName ->  if (TextUtils.isEmpty(fileName)) "${System.currentTimeMillis()}.tmp" else fileName }

                val fileInfo = FileInfo().apply {
                    this.fileName = fileName
                    mimeType = MediaTypeUtils.getMimeType(fileName)
                    purpose = 5
                    flags = 0
                }

                val fileId = (FileLocatorHolder.getInstance() as FileManagerImpl).obtainFile(fileInfo)
                // An empty id means no file was obtained. The click is consumed without setting a
                // result, so the activity stays open.
                if (fileId.isEmpty()) {
                    UiLog.warn(logTag, "onMenuItemClick", "Failed to obtain file. fileInfo=$fileInfo")
                    return true
                }
                BitmapUtils.storeBitmapToFileId(bitmap, fileId, 0, 100)

                // Temp files are deleted only after the bitmap has been stored.
                deleteFiles()

                val resultIntent = Intent().apply {
                    action = "com.lanretix.android.cmail.intent.action.ACTION_SEND_FILE_FROM_SELFIE_STICKER"
                    putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_ORIGINAL_SELFIE_STICKER", sticker)
                    putExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH", (FileLocatorHolder.getInstance() as FileManagerImpl).getFile(fileId)!!.path)
                }

                requireActivity().apply {
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                }

                return true
            }

            else -> {
                // Returning false lets other handlers process menu items that this one does not
                // know.
                return false
            }
        }
    }

    /**
     * Needs a laid-out canvas container and runs on the UI thread. It shows a progress dialog,
     * writes the geometry into the controller, sizes and orders the views, and starts the photo
     * and image tasks.
     */
    @UiThread
    fun setupEditor() {
        val textLength: Int

        // show the progress dialog, so that we have some feedback mechanism
        // while the sketch system does its thing in the background
        WmcDialogHelper.showDialog(
            this,
            WMCDialog(
                "com.lanretix.android.cmail.SKETCH_PROCESSING_IMAGE",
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
                DialogContentBuilder().apply {
                    message = R.string.loading.toString()
                }.build()))

        // get the max size of the image, we will scale to not more than 1024x1024
        // the minScale factor will be used to scale the image
        val iWidth = imageSize.width
        val iHeight = imageSize.height

        // With imageSize 768x1024 this gives min(1.333, 1.0) = 1.0.
        val minScale = min(1024.0f / iWidth, 1024.0f / iHeight)

        val sW =  binding.canvasContainer.width
        // The height is the container's width times minScale. For a 1080x1600 container and a
        // scale of 1.0, scaledSize is 1080x1080.
        val sH = binding.canvasContainer.width * minScale

        controller.scaledSize = PixelSize(sW, sH.toInt())

        controller.viewSize = PixelSize( binding.canvasContainer.width, binding.canvasContainer.height)

        val w = (binding.canvasContainer.width - sW) / 2
        // For that example the horizontal offset is (1080-1080)/2 = 0 and the vertical one is
        // (1600-1080)/2 = 260.
        val h = (binding.canvasContainer.height - sH).toInt() / 2

        controller.offset = PixelSize(w,h)

        val oX = binding.canvasContainer.left + controller.offset.width
        // The origin is the offset moved into the parent's coordinates through the container's
        // left and top.
        val oY = binding.canvasContainer.top + controller.offset.height.toFloat()

        controller.origin = PointF(oX.toFloat(), oY)

        // Resize layers
        val bitmapParams = binding.gpuImageView.layoutParams.apply {
            height = sH.toInt()
            width = sW
        }

        // The same LayoutParams object is given to the GPU view and the touch view, and later to
        // faceLayer and faceImageView, so all of them share one scaled size.
        binding.gpuImageView.layoutParams = bitmapParams
        binding.touchView.layoutParams = bitmapParams

        val colorEmptyBackground = ContextCompat.getColor(requireContext(), AttributeManager.INSTANCE.getResourceId(R.attr.selfieStickerFragmentEmptyBackgroundColor))

        // set background
        SettingAction.submitTask(WmcTask.TaskBuilder("${logTag}createEmptyBackground").also { taskBuilder ->
            taskBuilder.setRunnable {
                try {
                    binding.gpuImageView.apply {
                        setColorGPU(colorEmptyBackground)
                        // The ratio is the container's width over its height, e.g. 1080/1600 =
                        // 0.675. An IllegalArgumentException is only logged and leaves the colour
                        // set earlier.
                        setRatio( binding.canvasContainer.width / binding.canvasContainer.height.toFloat())
                    }
                } catch (e: IllegalArgumentException) {
                    UiLog.warn(logTag, "createEmptyBackground", "could not create the background. ${e.message}")
                }
            }
            taskBuilder.priority = 6
        })

        // create the gesture detectors
        faceLayer.createGestureDetectors()
        sketchLayer.createGestureDetectors()

        // set the canvas sizes and the touch handler
        sketchLayer.setAreaSize( binding.canvasContainer.width,  binding.canvasContainer.height)
        // The listener is kept in touchListener because editorController.attach below needs the
        // same instance.
        touchListener = SelfieTouchListener(controller, faceLayer, sketchLayer).also { listener -> binding.touchView.setOnTouchListener(listener) }

        // create an highlight mask
        binding.highlight?.let { highlight ->
            val bounds = Rect(highlight.left, highlight.top, highlight.right, highlight.bottom)
            // The overlay region is only set when the highlight view exists in this layout.
            controller.overlayRegion = Region(bounds)
        }

        // create path and checks validity
        val imageInfo = TextToolModel(requireActivity()).apply imageInfo@{
            // An empty model hides the toolbox and skips attaching the editorController. The
            // return leaves only the apply block, so imageInfo is still assigned and textLength
            // becomes 0.
            if (isEmpty()) {
                binding.toolbox.root.visibility = View.GONE
                return@imageInfo
            }

            // Setup the layers for rendering
            binding.toolbox.list.adapter = this@imageInfo
            editorController.apply {
                attach(this@imageInfo, binding.container, touchListener, fileCache)
                addToolbox(binding.toolbox.root)
                setToolboxVisibility(0, binding.toolbox.root)
            }
        }

        // Get text length to future check
        textLength = imageInfo.itemCount

        controller.textLength = textLength

        // add the sketch and face layers to the canvas container
        binding.canvasContainer.addView(sketchLayer)
        binding.canvasContainer.addView(faceLayer)
        binding.canvasContainer.addView(faceImageView)

        // Set offset to center layers
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            leftMargin = binding.gpuImageView.left
            // This vertical margin centres sketchLayer within the GPU view's height.
            topMargin = (binding.gpuImageView.height - controller.scaledSize.height) / 2
        }

        sketchLayer.layoutParams =  layoutParams
        faceLayer.layoutParams = binding.gpuImageView.layoutParams
        faceImageView.layoutParams = binding.gpuImageView.layoutParams

        // Set the proper z-order
        binding.skinView.bringToFront()

        // Each bringToFront lifts a view above its siblings, so the last call ends on top:
        // touchView is highest and gets touches first, then faceImageView, sketchLayer, drawView,
        // faceLayer and skinView.
        faceLayer.bringToFront()
        binding.drawView.bringToFront()
        sketchLayer.bringToFront()
        faceImageView.bringToFront()
        binding.touchView.bringToFront()

        // put BitmapTask at the background
        controller.initializing = true
        SelfieStickerPhotoMakerTask(
            requireActivity(),
            controller,
            sticker,
            faceRect,
            sketchLayer,
            faceLayer,
            fileCache,
            binding.skinView,
            binding.gpuImageView,
            binding.drawView,
            photoLoaded,
            ChatHistoryListener(this)).execute()

        // try to execute the sketch image handler
        val run = SketchImageLoadTask(this,    controller, binding.gpuImageView)
        UiLog.debug("BitmapTaskLoad", "startNewTask", "running: ${SketchImageLoadTask.taskRunning}| next task is null:${SketchImageLoadTask.nextTask == null}")

        // try to execute the task immediately. If a task is still running, we must wait until
        // the active one is done
        if (SketchImageLoadTask.taskRunning) {
            SketchImageLoadTask.nextTask = run
        } else {
            run.execute()
        }

        controller.initializing = false
    }
}
