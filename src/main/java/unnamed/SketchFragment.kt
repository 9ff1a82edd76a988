/*
 * Runs the sketch editor screen: a layered image view that stacks a drawing area and a sticker
 * layer over a background image or color, with tabbed toolboxes for brush, background, crop,
 * filters, frames, stickers and text. onActivityCreated creates or restores the SketchEditorState
 * held in controller and opens the bitmap cache, then setupEditor builds the view tree, fills
 * adapters from JSON assets and themed arrays, and shows only the tabs that isTabAvailable
 * accepts. Dialog actions, gallery and camera results, stroke callbacks and photo-save callbacks
 * all update controller and the image view. onResume and onPause attach and detach the listeners
 * and the handler used for delayed toolbar hiding, and onSaveInstanceState stores the controller
 * and tab state so setup can be replayed after recreation.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.annotation.Nullable
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.quickshare.components.QuickShareItem
import com.lanretix.android.cmail.media.camera.CameraRecorderActivity
import com.lanretix.android.cmail.sketch.components.SketchStickerLayer
import com.lanretix.android.cmail.storage.StorageManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.ArrayList

/**
 * Implements the stroke, sticker layer, image view and photo save callbacks so the editor reacts
 * to drawing, image loads and save progress. The lateinit fields below are filled in a fixed
 * order: binding in onCreateView, controller in onActivityCreated, and the rest in setupEditor, so
 * no UI method may run before setupEditor has finished.
 */
class SketchFragment : ResultForwardingFragment(), ConnectionCallbacks, StickerLayerCallbacks, LayerImageViewListener, PhotoSaveListener {

    /**
     * Drawable shown in the background picker when no background color is stored. It is resolved
     * from a theme attribute in onActivityCreated and read by restoreBackgroundSelection.
     */
    @JvmField var backgroundImageRes = 0

    /**
     * Set only between onResume and onPause. The safe calls turn any post made while it is null
     * into a no-op, so a delayed toolbar hide cannot fire while the fragment is paused.
     */
    var handler: Handler? = null

    /**
     * Id of the selected tab button. It is saved and restored, and setupEditor reads it to decide
     * touch handling and the initial tab bar visibility.
     */
    var selectedTab = R.id.ib_sketch_tab_brush

    /**
     * True while the selected tab's toolbox is open. selectTab toggles it, and it is saved so the
     * crop tab can be restored in its expanded state.
     */
    var isSelectedTabExpanded = false

    /**
     * Compared with the dialog id in onSaveFinished, so only the save this fragment tracks is
     * handled here.
     */
    @JvmField var fileId: String? = null

    /**
     * Scale factor read from an integer resource in setupEditor. A fresh brush size equals this
     * value times the size seek bar level plus MIN_BRUSH_SIZE.
     */
    @JvmField var stampMultiplier = 0

    /**
     * Generated once per instance and restored from saved state, so the sticker layer rebuilt in
     * setupEditor keeps the same view id across recreation.
     */
    var stickerLayerId = View.generateViewId()

    lateinit var binding: ColorPickerScreenBinding

    /**
     * Parcelable editor state: brush, background, crop, filter and frame indexes, text editor
     * state and the drawing area. It is saved whole in onSaveInstanceState.
     */
    lateinit var controller: SketchEditorState
    lateinit var stickerLayer: SketchStickerLayer
    lateinit var toolboxManager: SketchToolboxManager
    /**
     * Bitmap loader looked up or created through the fragment manager in onActivityCreated.
     * onDestroyView cancels its tasks, closes it and sets it to null.
     */
    var imageCache: BitmapLoader? = null
    /**
     * Adapters built in setupEditor. isTabAvailable treats an empty adapter as a missing tab, so
     * each of these decides whether its tab button is shown.
     */
    lateinit var cropModel: CropFrameAdapter
    lateinit var frameModel: SketchFrameAdapter
    lateinit var stickerModel: CategoryListAdapter
    lateinit var brushModel: BrushAdapter
    lateinit var filterModel: RecyclerAdapterBase
    lateinit var textModel: TextToolModel

    init {
        logTag = "SketchFragment"
    }

    /**
     * Handles only the save whose id equals fileId and returns false for any other id. A matching
     * result string is handed to a runnable executed through runOnUiThread, and true is returned
     * straight away.
     */
    override fun onSaveFinished(dialogId: String, result: String): Boolean {
        if (dialogId != fileId) {
            return false
        }

        runOnUiThread(DispatchRunnable26(5, this, result))
        return true
    }

    /**
     * Routes dialog button actions by dialog id. A branch returns true only when it handled the
     * action; an unknown id, an unmatched action, or a download action that FileOperationHelper
     * declines all fall through to the superclass.
     */
    override fun handleDialogAction(dialogId: String, action: String, value: TypedBundle): Boolean {
        when (dialogId) {
            "com.lanretix.android.cmail.SKETCH_SELECT_BACKGROUND" -> {
                if ("com.lanretix.android.cmail.CHOOSE_FROM_GALLERY" == action) {
                    // Closes the background picker before leaving for the gallery. The chosen item
                    // comes back to onActivityResult under request code 25.
                    toolboxManager.setToolboxVisibility(View.GONE, binding.colorPickerView)
                    // The gallery starts only while the fragment is alive, but the action counts
                    // as handled either way.
                    if (FragmentUtils.isFragmentAlive(this)) {
                        TypingNotificationHelper.getSharedInstance()
                        startActivityForResult(
                            IntentCreator.createShareActionIntent("SKETCH")!!,
                            25
                        )
                    }
                    return true
                }

                if ("com.lanretix.android.cmail.TAKE_A_PHOTO" == action) {
                    // Without camera permission, a request is made whose callback repeats the
                    // granted path below, so the photo is taken only once permission arrives.
                    if (!PermissionUtils.areAllPermissionsGranted("android.permission.CAMERA")) {
                        // Once the camera permission is granted, the photo is taken as below.
                        val onPermissionListener = Runnable {
                            toolboxManager.setToolboxVisibility(View.GONE, binding.colorPickerView)
                            launchCamera()
                        }
                        PermissionUtils.requestPermissionsThen(
                            58,
                            requireActivity(),
                            onPermissionListener,
                            "android.permission.CAMERA"
                        )
                        return true
                    }

                    // Permission already held: the picker is closed and the camera opens at once,
                    // with the result returning under request code 2.
                    toolboxManager.setToolboxVisibility(View.GONE, binding.colorPickerView)
                    launchCamera()
                    return true
                }

                // Dismissing the dialog without a choice re-marks the stored background color, or
                // the background image, in the picker.
                if ("com.calmetra.wmc.dialogs.WMCDialog.DISMISS" == action) {
                    restoreBackgroundSelection()
                    return true
                }
            }

            "com.lanretix.android.cmail.CHAT_DOWNLOAD_FILE_CONFIRMATION" -> {
                if (FileOperationHelper.processOnDialogResult(dialogId, action, value)) return true
            }

            "com.lanretix.android.cmail.CHAT_FILE_DOWNLOADING_IN_PROGRESS" -> {
                if (FileOperationHelper.processOnDialogResult(dialogId, action, value)) return true
            }

            "com.lanretix.android.cmail.SKETCH_CLEAR_ALL_CHANGES" -> {
                // On the positive answer, touch is switched off, the canvas and its stroke history
                // are emptied, and the clear button is disabled because nothing is left to clear.
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == action) {
                    controller.touchEnabled = false
                    controller.drawArea.clear()

                    controller.drawHistory.items.clear()

                    binding.sketchPicker.clearButton.isEnabled = false
                    return true
                }
            }
        }
        return super.handleDialogAction(dialogId, action, value)
    }

    /**
     * Builds the editor from controller and must run after controller is set and binding is
     * inflated; onActivityCreated calls it once on both the fresh and the restored path. It stacks
     * the sticker layer and draw area in the image view, fills the seek bars, parses crop frames,
     * frames and sticker categories from JSON assets, builds the brush list from themed arrays,
     * wires the toolbar and pickers, registers one toolbox per available tab, and restores each
     * adapter's selection from the controller indexes.
     */
    fun setupEditor() {
        // Image view touch follows whether a crop is in progress, so a restored crop stays usable.
        binding.layerImageView.setImageViewTouchEnable(binding.layerImageView.isCropping)
        binding.layerImageView.setListener(this)

        // Turned on here, then set again below once the selected tab has been checked.
        controller.touchEnabled = true

        val activity = activity
        // A new sticker layer is built on every setup, sharing the editor state and bitmap cache,
        // which is why its id is reassigned from stickerLayerId right after.
        stickerLayer = SketchStickerLayer(activity).apply {
            this.stickerManager = this@SketchFragment.controller
            this.bitmapLoader = this@SketchFragment.imageCache
            ownerId = "sketch"
            imageView = null
            drawEnabled = true
            initialize()
        }

        stickerLayer.id = stickerLayerId
        // The sticker layer and the controller both take touch only when the selected tab is
        // neither crop nor brush, and both are off for those two tabs.
        stickerLayer.setIsTouchEnabled(selectedTab != R.id.ib_sketch_tab_crop && selectedTab != R.id.ib_sketch_tab_brush)

        controller.touchEnabled = (selectedTab != R.id.ib_sketch_tab_crop && selectedTab != R.id.ib_sketch_tab_brush)

        toolboxManager = SketchToolboxManager(activity, controller, stickerLayer)
        // With no custom background chosen yet, the background falls back to the themed default
        // color.
        if (!controller.hasCustomBackground) {
            controller.backgroundColor = ContextCompat.getColor(
                context!!,
                AttributeManager.INSTANCE.getResourceId(R.attr.sketchDefaultBackgroundColor)
            )
        }

        stickerLayer.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // Sticker layer and draw area are stacked below the image view's other layers
        val layerImageView = binding.layerImageView
        val layer = stickerLayer
        layerImageView.overlaysContainer!!.addView(layer, 0)
        // The image view passes its pans and zooms on to every view in layerViews. Scale limits
        // are turned off so the layer follows the image's zoom fully.
        layerImageView.layerViews.add(layer)
        layer.setShouldLimitScale(false)

        val drawImageView = binding.layerImageView
        val drawArea = controller.drawArea
        // The draw area is inserted at index 0 after the sticker layer, which moves the sticker
        // layer up one index. The draw area is therefore drawn beneath the stickers, and it
        // follows the image's pans and zooms the same way.
        drawImageView.overlaysContainer!!.addView(drawArea, 0)
        drawImageView.layerViews.add(drawArea)
        drawArea.setShouldLimitScale(false)

        stampMultiplier = resources.getInteger(R.integer.dimen_stamp_multiplier)

        binding.sketchPicker.run {
            // Size runs up to MAX_BRUSH_SIZE levels and opacity up to 32 levels. On a fresh start,
            // onActivityCreated reads these progress values to derive the brush.
            sizeSeekBar.max = Constants3.MAX_BRUSH_SIZE
            opacitySeekBar.max = 32

            sizeSeekBar.progress = controller.brush.size
            opacitySeekBar.progress = controller.brush.opacityLevel

            brushColorButton.setOnClickListener(ClickActionListener(this@SketchFragment, 6))
        }

        // A malformed crop frame file gives an empty list, and the crop tab is then hidden.
        val sketchJson = SketchParser.loadSketchJson(Constants3.CROP_FRAMES_FILE)
        val cropFrameSketches = try {
            SketchParser.parseCropFrames(sketchJson)
        } catch (e: JSONException) {
            UiLog.debug("SketchParser", "getCropFrames", "Error parsing crop frames! Message=${e.message}")
            ArrayList(0)
        }
        cropModel = CropFrameAdapter().apply { frames = cropFrameSketches }

        filterModel = RecyclerAdapterBase(activity)

        val framesJsonObject = SketchParser.loadSketchJson(Constants3.FRAMES_FILE)
        val framesBaseFolder = Constants3.FRAMES_FOLDER

        val frameSketches = ArrayList<SketchItem>()
        // A missing file, a missing "frames" key or a value that is not an array leaves the list
        // empty; the labelled run lets each check stop early.
        if (framesJsonObject != null) run parseFrames@{
            val frames = try {
                framesJsonObject.get("frames")
            } catch (e: JSONException) {
                UiLog.warn("SketchParser", "parseFramesJSONFile", "Failed parsing sketches JSON file: ${e.message}")
                return@parseFrames
            }
            if (frames !is JSONArray) {
                UiLog.warn("SketchParser", "parseFramesJSONFile", "Failed parsing sketches JSON file. Object: $frames")
                return@parseFrames
            }

            // Each entry's file and thumbnail names are joined under FRAMES_FOLDER, so for example
            // "a.png" becomes FRAMES_FOLDER/a.png. A JSONException part-way through clears the
            // entries already gathered, so a half-read list is never shown.
            try {
                for (index in 0 until frames.length()) {
                    val frame = frames.get(index) as JSONObject
                    val separator = File.separator
                    val filePath = framesBaseFolder + separator + frame.getString("file")
                    val thumbnailPath = framesBaseFolder + separator + frame.getString("thumbnail")
                    frameSketches.add(SketchItem(filePath, thumbnailPath))
                }
            } catch (e: JSONException) {
                UiLog.warn("SketchParser", "parseFramesJSONFile", "Failed parsing sketches JSON file: ${e.message}")
                if (frameSketches.isNotEmpty()) {
                    frameSketches.clear()
                }
            }
        }
        // The adapter gets its own copy of the parsed list.
        frameModel = SketchFrameAdapter().apply { items = ArrayList(frameSketches) }

        run {
            // Pairs each themed brush icon with the background at the same index, or 0 when the
            // backgrounds array is shorter. For example, 5 brushes and 3 backgrounds give
            // backgrounds to indexes 0 to 2 only. Both typed arrays are recycled after they are
            // read.
            brushModel = activity!!.run {
                val brushIds = resources.obtainTypedArray(AttributeManager.INSTANCE.getResourceId(R.attr.sketchBrushesArray))

                // An empty brush array gives an empty adapter, and that hides the brush tab.
                val toolbarBrushIcons: ArrayList<IconState> = if (brushIds.length() == 0) {
                    brushIds.recycle()
                    ArrayList(0)
                } else ArrayList<IconState>(brushIds.length()).apply {
                    val colorize = AttributeManager.INSTANCE.getBooleanAttribute(R.attr.sketchColorizeBrushes)

                    resources.obtainTypedArray(AttributeManager.INSTANCE.getResourceId(R.attr.sketchBrushesBackgroundsArray)).run {
                        val size2 = length()

                        for (i in 0 until brushIds.length()) {
                            add(
                                IconState(
                                    brushIds.getResourceId(i, 0),
                                    if (i < size2) getResourceId(i, 0) else 0,
                                    colorize
                                )
                            )
                        }

                        brushIds.recycle()
                        recycle()
                    }
                }

                BrushAdapter(toolbarBrushIcons, controller.brush.color)
            }
        }

        // Sticker categories follow the same all-or-nothing parsing as frames. Each entry needs a
        // category name, a cover image and thumbnails, and the category titles come from a string
        // array resource.
        val stickerCategoriesModel = CategoryListAdapter()
        val categoriesJsonObject = SketchParser.loadSketchJson(Constants3.STICKERS_FILE)
        val stickerCategories = ArrayList<StickerCategory>()
        if (categoriesJsonObject != null) run parseCategories@{
            val categories = try {
                categoriesJsonObject.get("categoryNames")
            } catch (e: JSONException) {
                UiLog.warn(
                    "SketchParser", "parseStickerCategoriesJsonFile",
                    "Failed parsing sketches stickers categories: ${e.message}"
                )
                return@parseCategories
            }
            if (categories !is JSONArray) {
                UiLog.warn(
                    "SketchParser", "parseStickerCategoriesJsonFile",
                    "Failed parsing sketches stickers categories. Categories object: $categories"
                )
                return@parseCategories
            }

            try {
                for (index in 0 until categories.length()) {
                    val category = categories.get(index) as JSONObject
                    // Fails the parsing when the category name is missing
                    category.getString("category")
                    val coverImage = category.getString("cover_image")
                    val stickers = SketchParser.parseThumbnails(category)
                    val stickerCategory = StickerCategory(0)
                    stickerCategory.coverImage = coverImage
                    stickerCategory.stickers = stickers
                    stickerCategories.add(stickerCategory)
                }
            } catch (e: JSONException) {
                UiLog.warn(
                    "SketchParser", "parseStickerCategoriesJsonFile",
                    "Failed parsing sketches stickers categories: ${e.message}"
                )
                if (stickerCategories.isNotEmpty()) {
                    stickerCategories.clear()
                }
            }
        }
        stickerCategoriesModel.items = stickerCategories
        stickerCategoriesModel.titles = activity!!.resources.getStringArray(R.array.sketch_categories_names)
        stickerModel = stickerCategoriesModel

        textModel = TextToolModel(activity)

        // The back action and touch listener are attached to the toolbar. The done icon can be
        // overridden through an argument and otherwise uses the themed send icon, and the crop
        // action starts hidden.
        binding.toolbar.run {
            setBackAction(
                AttributeManager.INSTANCE.getResourceId(R.attr.sketchToolbarBackButtonResource),
                ClickHandler8(this@SketchFragment, 3)
            )
            setOnTouchListener(ControlTouchListener(this@SketchFragment, 1))

            inflateMenu(R.menu.sketch_menu)
            val menuResource = AttributeManager.INSTANCE.getResourceId(R.attr.actionBarSketchSendIcon)
            val menuResourceIcon = arguments!!.getInt("com.lanretix.android.cmail.intent.extra.TOOLBAR_ICON_RESOURCE", menuResource)
            setMenuItemIcon(R.id.action_done, menuResourceIcon)

            setOnMenuItemClickListener(MultiCallbackHandler2(this@SketchFragment))
            updateMenuItems(false /* isCropActionVisible */)
        }

        binding.run {
            colorPickerSecondary.listener = SketchSecondaryColorPickerListener(this@SketchFragment)

            colorPickerView.listener = SketchDialogListener(this@SketchFragment)

            sketchPicker.sizeSeekBar.setOnSeekBarChangeListener(SeekBarListener(this@SketchFragment))
            sketchPicker.opacitySeekBar.setOnSeekBarChangeListener(OpacitySeekListener(this@SketchFragment))

            // Goes through the tab buttons in the container. An unavailable tab is hidden and gets
            // neither a toolbox nor a click listener; every other tab registers its toolbox views
            // with the toolbox manager, which selectTab later walks.
            for (i in 0 until container.childCount) {
                val child = container.getChildAt(i)
                val id = child.id

                if (!isTabAvailable(id)) {
                    child.visibility = View.GONE
                    continue
                }

                when (id) {
                    R.id.ib_sketch_tab_background ->
                        toolboxManager.addToolbox(colorPickerView)

                    R.id.ib_sketch_tab_brush -> {
                        toolboxManager.addToolbox(sketchPicker.root)

                        // The secondary color row and the brush list join the brush toolbox only
                        // when they have content.
                        if (colorPickerSecondary.colorsCount > 0) {
                            toolboxManager.addToolbox(colorPickerSecondary)
                        }

                        if (!brushModel.isEmpty()) {
                            toolboxManager.addToolbox(sketchColor1.root)
                        }
                    }
                    R.id.ib_sketch_tab_crop ->
                        toolboxManager.addToolbox(sketchColor2.root)

                    R.id.ib_sketch_tab_filters ->
                        toolboxManager.addToolbox(sketchColor3.root)

                    R.id.ib_sketch_tab_frames ->
                        toolboxManager.addToolbox(sketchColor4.root)

                    // The sticker tab registers two toolbox views: the sketchColor6 list, which
                    // gets the category adapter below, and sketchColor5.
                    R.id.ib_sketch_tab_stickers -> {
                        toolboxManager.addToolbox(sketchColor6.root)
                        toolboxManager.addToolbox(sketchColor5.root)
                    }
                    R.id.ib_sketch_tab_text ->
                        toolboxManager.addToolbox(sketchColor7.root)

                    else -> LogHelper.warn(id, "addRespectiveSketchTabToolbox: Unexpected sketch tab view! Id= ", this@SketchFragment.logTag, "addRespectiveSketchTabToolboxes")
                }

                child.setOnClickListener(CameraClickListener(this@SketchFragment, 4))
            }

            // Update initial tab visibility
            val visibility = if (selectedTab != R.id.ib_sketch_tab_crop || !isSelectedTabExpanded) {
                View.VISIBLE
            } else {
                View.GONE
            }
            container.visibility = visibility

            // Setup models state
            if (!frameModel.isEmpty()) {
                loadFrame((frameModel.items[controller.frameIndex] as SketchItem).key)
            }

            // Each adapter restores its selection from the controller and gets its listener only
            // when it has items, because its tab is hidden otherwise.
            if (!cropModel.isEmpty()) {
                cropModel.setSelectedPosition(controller.cropIndex)
                cropModel.listener = ListSelectionListener(this@SketchFragment)
                sketchColor2.list.adapter = cropModel
            }

            if (!filterModel.isEmpty()) {
                filterModel.setSelectedPosition(controller.filterIndex)
                filterModel.listener = CallbackAdapter9(this@SketchFragment)
                sketchColor3.list.adapter = filterModel
            }

            // The brush list takes the current brush color so its icons match it.
            if (isTabAvailable(R.id.ib_sketch_tab_brush)) {
                brushModel.mColor = controller.brush.color
                // Only the picked row is marked: the brush style holds no brush kind to switch.
                brushModel.listener = OnIndexSelectedListener { position ->
                    if (position != -1) brushModel.setSelectedPosition(position)
                }
                sketchColor1.list.adapter = brushModel

                sketchColor1.backButton.visibility = View.VISIBLE
                sketchColor1.backButton.setOnClickListener(ToggleVisibilityClickListener(this@SketchFragment))
            }

            if (!frameModel.isEmpty()) {
                frameModel.setSelectedPosition(controller.frameIndex)
                frameModel.listener = ActionCallbackWrapper(this@SketchFragment)
                sketchColor4.list.adapter = frameModel
            }

            // The sticker adapter is wired even when it is empty.
            stickerModel.listener = QuickSharePresenter(this@SketchFragment)
            sketchColor6.list.adapter = stickerModel

            // The text tab lists the balloon styles; picking one opens the text editor (the
            // toolbox manager hooks the list up once the image view is laid out).
            if (!textModel.isEmpty()) {
                sketchColor7.list.adapter = textModel
            }

            // The posted step runs from the image view's message queue after setupEditor returns.
            layerImageView.post(TaskRunnable30(this@SketchFragment, 10))
        }
    }

    /**
     * Only inflates the layout. Editor setup waits for onActivityCreated, where arguments and
     * saved state are read.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.sketch_fragment, container, false)

        return binding.root
    }
    
    /**
     * When instance state was saved, the bitmap cache is flushed; otherwise it is cleared. In both
     * cases its pending tasks are cancelled and the loader is closed and dropped before the view
     * goes away.
     */
    override fun onDestroyView() {
        if (stateSaved) {
            imageCache?.flush()
        } else {
            imageCache?.clearCache()
        }

        imageCache?.cancelTasks()
        imageCache?.close()
        imageCache = null
        super.onDestroyView()
    }

    /**
     * Detaches this fragment from the save manager, sticker layer and draw area so no callbacks
     * arrive while it is paused. It then shows the toolbars and hides the quick share item without
     * animation and resets the hover state.
     */
    override fun onPause() {
        super.onPause()

        PhotoSaveManager.instance.listeners.remove(this)
        stickerLayer.setIStickerLayerComponentsCallback(null)

        controller.drawArea?.listener = null

        // Removing pending callbacks drops any delayed toolbar hide posted by onDisconnected.
        // The handler is then set to null so later posts become no-ops until onResume creates a
        // new one.
        handler?.removeCallbacksAndMessages(null)
        handler = null

        setToolbarsVisible(true, false)
        animateVisibility(binding.quickShareItem, false, false)
        setHoverState(false)
    }

    /**
     * Mirrors onPause: the listeners are attached again and a fresh handler is created. Pending
     * saves are processed only after this fragment has been added as a listener.
     */
    override fun onResume() {
        super.onResume()

        val photoSaveManager = PhotoSaveManager.instance
        photoSaveManager.addListener(this)
        photoSaveManager.processPendingSaves()

        // If the image is still being set, the loading dialog is shown again.
        if (binding.layerImageView.settingImage) {
            showLoadingDialog()
        }

        controller.drawArea?.listener = this
        handler = Handler()
        stickerLayer.setIStickerLayerComponentsCallback(this)

        // If text was being edited, the editor that still exists is focused. Otherwise a new
        // editor is rebuilt from the saved text and balloon style. In both cases the keyboard
        // opens after a 500 ms delay.
        if (controller.isEditingText) {
            val editorView = requireView().findViewById<View>(controller.editorViewId)
            if (null != editorView) {
                // Existing text editor
                editorView.requestFocus()
                editorView.postDelayed({ SoftKeyboardUtils.showKeyboard(editorView) }, 500L)
            } else {
                // Recreate the text editor
                val editor = toolboxManager.createTextEditor()

                val balloonStyleIndex = controller.balloonStyle
                // Balloon index 0 means no balloon background. Any other index reads the themed
                // balloon array; index 2, for example, uses the array's third drawable.
                if (balloonStyleIndex == 0) {
                    //no style
                    editor.setBackgroundResource(0)
                } else {
                    val a = resources.obtainTypedArray(AttributeManager.INSTANCE.getResourceId(R.attr.sketchBalloonArray))
                    val balloonStyle = a.getResourceId(balloonStyleIndex, 0)
                    editor.setBackgroundResource(balloonStyle)
                    a.recycle()
                }

                val length = controller.editorText.length
                editor.setText(controller.editorText)
                // Places the cursor after the last character of the restored text.
                editor.setSelection(length, length)
                controller.isEditingText = true

                // Update toolbox attributes
                toolboxManager.imageCache = imageCache
                toolboxManager.textEditor = editor

                binding.constraintLayout.addView(editor)
                editor.requestFocus()
                editor.postDelayed({ SoftKeyboardUtils.showKeyboard(editor) }, 500L)
            }
        }
    }

    /**
     * Each key written here is read back in onActivityCreated when savedInstanceState is not null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("controller", controller)
        outState.putInt("SAVED_STATE_SKETCH_SELECTED_TAB", selectedTab)
        outState.putInt("SAVED_STATE_SKETCH_STICKER_LAYER_ID", stickerLayerId)
        outState.putBoolean("SAVED_STATE_SKETCH_IS_SELECTED_TAB_EXPANDED", isSelectedTabExpanded)
        outState.putString("SAVED_STATE_SKETCH_FILE_ID", fileId)
        super.onSaveInstanceState(outState)
    }

    /**
     * Copies the text being edited into controller, so onResume can rebuild the editor from it,
     * and hides the keyboard.
     */
    override fun onStop() {
        super.onStop()

        if (controller.isEditingText) {
            val et = toolboxManager.textEditor
            controller.editorText = et?.text?.toString()
            SoftKeyboardUtils.hideKeyboard(toolboxManager.textEditor)
        }
    }

    /**
     * Nothing below runs without arguments, because both setup paths read them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val args = arguments
        if (args == null) {
            UiLog.warn(logTag, "onActivityCreated", "Invalid arguments!")
            return
        }

        backgroundImageRes = AttributeManager.INSTANCE.getResourceId(R.attr.imageButtonSketchTabBackgroundResource)

        // The bitmap cache uses a "SketchCache" folder under the misc cache path and is
        // initialized before setupEditor hands it to the sticker layer.
        val path = File((StorageManager.getInstance() as StoragePaths).getMiscCachePath(), "SketchCache").absolutePath
        val retainedData = BitmapLoader.findOrCreate(fragmentManager, BitmapLoader.CacheParams(path))
        imageCache = retainedData
        retainedData.initialize()

        // Restore path: the parcelled controller is initialized again, and the tab fields are
        // restored before setupEditor because setupEditor reads selectedTab and
        // isSelectedTabExpanded. The saved tab button is then marked as selected.
        if (savedInstanceState != null) {
            controller = savedInstanceState.getParcelable("controller")!!
            controller.initialize(context, false)

            selectedTab = savedInstanceState.getInt("SAVED_STATE_SKETCH_SELECTED_TAB")
            isSelectedTabExpanded = savedInstanceState.getBoolean("SAVED_STATE_SKETCH_IS_SELECTED_TAB_EXPANDED")
            stickerLayerId = savedInstanceState.getInt("SAVED_STATE_SKETCH_STICKER_LAYER_ID")
            fileId = savedInstanceState.getString("SAVED_STATE_SKETCH_FILE_ID")
            setupEditor()
            selectTabView(selectedTab)
        } else {
            // Fresh path: a new state starts without a custom background, with the image path and
            // filter index taken from the arguments (the filter defaults to 0).
            controller = SketchEditorState()
            controller.initialize(context, true)

            controller.hasCustomBackground = false
            controller.imagePath = args.getString("path")
            controller.filterIndex = args.getInt("filter", 0)

            setupEditor()

            // Alpha is the opacity level times 8, kept within 10 to 255. Level 32 gives 256, which
            // is capped to 255; level 1 gives 8, which is raised to 10. The levels come from the
            // values setupEditor placed in the seek bars.
            var brushAlpha = binding.sketchPicker.opacitySeekBar.progress * 8
            brushAlpha = if (brushAlpha > 10) brushAlpha else 10
            controller.brush.alpha = if (brushAlpha < 255) brushAlpha else 255

            // Size is stampMultiplier times the size level offset by MIN_BRUSH_SIZE. With a
            // multiplier of 2, a level of 5 and a minimum of 1, for example, it is 12.
            val id = binding.sketchPicker.sizeSeekBar.progress + Constants3.MIN_BRUSH_SIZE
            controller.brush.size = stampMultiplier * id
            controller.brush.setSizeLevel(Constants3.MIN_BRUSH_SIZE + Constants3.DEFAULT_BRUSH_SIZE)

            // Once the brush has been derived, both seek bars move to their default positions.
            binding.sketchPicker.sizeSeekBar.progress = Constants3.DEFAULT_BRUSH_SIZE
            binding.sketchPicker.opacitySeekBar.progress = 32
        }
    }

    /**
     * Gallery results (code 25) supply the picked Uri. Camera results (code 2) supply the picture
     * Uri and a filter position, or -1 when it is absent. Either one is sent through
     * FileTransferUtils with a callback that receives the filter index. Results that are
     * cancelled, carry no data or use another code are logged and dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK || data == null) {
            LogHelper.debug(resultCode, "Invalid activity result! resultCode= ", logTag, "onActivityResult")
            return
        }

        var photoUri: Uri? = null
        var filterIndex = -1
        val isShareActivityResult = when (requestCode) {
            25 -> {
                photoUri = data.data
                true
            }

            2 -> {
                photoUri = (
                    data.getParcelableExtra<Uri>("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE")
                )
                filterIndex = data.getIntExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SKETCH_FILTER_POSITION", -1)
                true
            }

            else -> {
                LogHelper.warn(requestCode, "Unexpected requestCode=", logTag, "onActivityResult")
                false
            }
        }

        if (isShareActivityResult) {
            val callback = SetImageFromUriCallback(this, filterIndex)
            FileTransferUtils.sendFiles(ListUtils2.listOf(photoUri), callback)
        }
    }

    /**
     * Save progress is handled on the UI thread.
     */
    override fun onSaveStarted() {
        runOnUiThread(RunnableDispatcher(this, 8))
    }

    /**
     * A stroke has been recorded, so clearing becomes possible and the toolbars fade back in.
     */
    override fun onConnected(path: RecordedPath) {
        binding.sketchPicker.clearButton.isEnabled = true
        // A stroke has ended, so any pending delayed toolbar hide is cancelled.
        handler?.removeCallbacksAndMessages(null)
        setToolbarsVisible(true, true)
    }

    override fun onDisconnected() {
        // The toolbars hide 400 ms after a stroke starts. If the stroke ends before then,
        // onConnected cancels this post.
        handler?.postDelayed(RunnableAction2(this, 6), 400L)
    }

    @UiThread
    fun setToolbarsVisible(visible: Boolean, animated: Boolean) {
        animateVisibility(binding.toolbar, visible, animated)
        animateVisibility(binding.container, visible, animated)
    }

    /**
     * Switches the quick share item between its hover and normal looks.
     */
    fun setHoverState(isActive: Boolean) {
        val state = if (isActive) QuickShareItem.State.HOVER else QuickShareItem.State.NORMAL
        binding.quickShareItem.setState(state)
    }

    /**
     * Toolbar actions are clickable only while the reported value is 0.
     */
    override fun onProgressChanged(isEnabled: Int) {
        binding.toolbar.setActionsClickEnabled(isEnabled == 0)
    }

    /**
     * The flag is ignored, so every call shows the loading dialog.
     */
    override fun setHintVisible(isLoading: Boolean) {
        showLoadingDialog()
    }

    /**
     * Runs when the image has been set: the loading dialog is dismissed, and if the crop state is
     * 0 and the crop tab exists, the crop view takes the selected frame's aspect ratio.
     */
    override fun setSpinnerVisible(isValidImage: Boolean) {
        LogHelper.debug(isValidImage, "isValidImage=", logTag, "onImageChanged")

        WmcDialogHelper.dismissDialog(this, "com.lanretix.android.cmail.SKETCH_LOADING_IMAGE")

        if (binding.layerImageView.getCropState() != 0) {
            return
        }

        if (isTabAvailable(R.id.ib_sketch_tab_crop)) {
            updateCropAspectRatio()
        }
    }

    /**
     * Once a crop has been applied, the crop toolbox is brought back.
     */
    override fun onCropApplied() {
        showCropTab()
    }

    override fun showPreview(bitmap: Bitmap) {
    }

    /**
     * Sketch toolbox tab
     */

    fun updateMenuItems(isCropActionVisible: Boolean) {
        val sendItem = binding.toolbar.findMenuItem(R.id.action_done)!!
        val cropItem = binding.toolbar.findMenuItem(R.id.action_crop)!!

        sendItem.isVisible = !isCropActionVisible
        cropItem.isVisible = isCropActionVisible
    }

    /**
     * Maps a tab id to its main toolbox view; any other id throws IllegalArgumentException.
     */
    fun getTabToolbox(@IdRes selectedTab: Int): View {
        return binding.run {
            when (selectedTab) {
                R.id.ib_sketch_tab_text -> sketchColor7.root
                R.id.ib_sketch_tab_stickers -> sketchColor6.root
                R.id.ib_sketch_tab_filters -> sketchColor3.root
                R.id.ib_sketch_tab_crop -> sketchColor2.root
                R.id.ib_sketch_tab_brush -> sketchPicker.root
                R.id.ib_sketch_tab_frames -> sketchColor4.root
                R.id.ib_sketch_tab_background -> colorPickerView

                else -> {
                    throw IllegalArgumentException("getSelectedSketctabToolBox: Unexpected sketch tab view! Id= $selectedTab")
                }
            }
        }
    }

    /**
     * The background tab needs the argument flag, which defaults to true, and at least one color
     * in the picker. Every other tab needs a non-empty adapter, so this must not be called before
     * setupEditor has built them. Unknown ids are logged and return false.
     */
    fun isTabAvailable(@IdRes tab: Int): Boolean {
        return when (tab) {
            R.id.ib_sketch_tab_background -> {
                val args = arguments
                val isAvailable = args!!.getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_HAS_SKETCH_BACKGROUND_TAB", true)
                isAvailable && binding.colorPickerView.colorsCount > 0
            }

            R.id.ib_sketch_tab_brush -> !brushModel.isEmpty()

            R.id.ib_sketch_tab_crop -> !cropModel.isEmpty()

            R.id.ib_sketch_tab_stickers -> !stickerModel.isEmpty()

            R.id.ib_sketch_tab_text -> !textModel.isEmpty()

            R.id.ib_sketch_tab_filters -> !filterModel.isEmpty()

            R.id.ib_sketch_tab_frames -> !frameModel.isEmpty()

            else -> {
                LogHelper.warn(tab, "Unexpected sketch tab view! Id= ", logTag, "isSketchTabAvailable")
                false
            }
        }
    }

    /**
     * Hides every other registered toolbox and then toggles the chosen one: an open toolbox closes
     * and a closed one opens, with isSelectedTabExpanded tracking the result. The tab button is
     * marked as selected either way; tapping the open brush tab, for example, closes its toolbox
     * but keeps the tab selected.
     */
    fun selectTab(selectedTabId: Int, selectedView: View?) {
        val activeToolboxId = selectedView?.id ?: 0

        toolboxManager.apply {
            for (tabToolbox in toolboxes as ArrayList<View?>) {
                if (tabToolbox != null && activeToolboxId != tabToolbox.id) {
                    setToolboxVisibility(View.GONE, tabToolbox)
                }
            }
        }

        if (selectedView!!.visibility == View.VISIBLE) {
            isSelectedTabExpanded = false
            toolboxManager.setToolboxVisibility(View.GONE, selectedView)
        } else {
            isSelectedTabExpanded = true
            toolboxManager.setToolboxVisibility(View.VISIBLE, selectedView)
        }

        selectTabView(selectedTabId)
    }

    /**
     * Shows the tab bar, turns sticker touch off, toggles the crop toolbox through selectTab and
     * brings back the send action.
     */
    fun showCropTab() {
        toolboxManager.setToolboxVisibility(View.VISIBLE, binding.container)
        stickerLayer.setIsTouchEnabled(false)
        selectTab(R.id.ib_sketch_tab_crop, binding.sketchColor2.root)
        updateMenuItems(false /* isCropActionVisible */)
    }

    /**
     * Marks only the tab button whose id matches and unmarks the others.
     */
    fun selectTabView(selectedTabId: Int) {
        for (i in 0 until binding.container.childCount) {
            val tabView = binding.container.getChildAt(i)
            tabView.isSelected = selectedTabId == tabView.id
        }
    }

    /**
     * Reads the crop frame at the adapter's selected position, so the crop list must hold that
     * index.
     */
    fun updateCropAspectRatio() {
        val selectedCrop = cropModel.run { frames[selectedPosition] }
        binding.layerImageView.setCropViewAspectRatio(selectedCrop.cropFrameAspectRatioType)
    }

    /**
     * Stores and marks the filter position, then builds a filter from the item's text resource.
     * When no filter is built, the image view's filter transformations are cleared and, if
     * isSetImage is true, the image is reloaded from its own path.
     */
    fun applyFilter(filterPosition: Int, isSetImage: Boolean) {
        controller.filterIndex = filterPosition

        val filterModel = filterModel
        filterModel.setSelectedPosition(filterPosition)

        val item = filterModel.filters[filterPosition]

        val filter = ImageFilterFactory.create(context, item.textRes)

        if (null != filter) {
            binding.layerImageView.setImageFilter(filter)
        } else {
            val imageView = binding.layerImageView
            imageView.clearTransformations(2)

            if (isSetImage) {
                imageView.setImage(imageView.imagePath)
            }
        }
    }

    /**
     * Stops an active crop, then commits the pending crop index as the selected one and reapplies
     * its aspect ratio. The index is committed even when no crop was running.
     */
    fun finishCrop() {
        val imageView = binding.layerImageView
        if (!imageView.isCropping) {
            UiLog.warn(
                imageView.logTag,
                "stopCrop",
                "App is not cropping!"
            )
        } else {
            imageView.stopCrop(true)
        }

        controller.cropIndex = controller.pendingCropIndex
        cropModel.setSelectedPosition(controller.cropIndex)

        updateCropAspectRatio()
    }

    /**
     * Marks the background as custom, stores the color, selects it in the picker at full alpha
     * (255) and paints the image view with it.
     */
    fun setBackgroundColor(@ColorInt color: Int) {
        if (!controller.hasCustomBackground) {
            controller.hasCustomBackground = true
        }

        controller.backgroundColor = color
        binding.colorPickerView.setSelectedColor(color, 255)
        binding.layerImageView.setColorImage(color)
    }

    /**
     * A null or empty path is ignored. A frame that cannot be loaded from the assets is logged and
     * leaves the current frame in place.
     */
    fun loadFrame(@Nullable framePath: String?) {
        if (TextUtils.isEmpty(framePath)) return

        val bitmapFrame = BitmapUtils.loadBitmapFromAssets(requireActivity(), framePath)
        if (null == bitmapFrame) {
            LogHelper.debug(framePath, "Unable to get frame bitmap. Name=", logTag, "setFrame")

        } else {
            binding.layerImageView.setFrame(bitmapFrame)
        }
    }

    /**
     * Opens the camera screen in picture mode with the sketch flag set; the photo returns to
     * onActivityResult under request code 2.
     */
    fun launchCamera() {
        if (!FragmentUtils.isFragmentAlive(this)) return

        TypingNotificationHelper.getSharedInstance()
        val cameraIntent = Intent(activity, CameraRecorderActivity::class.java)
        cameraIntent.putExtra(
            "com.lanretix.android.cmail.intent.extra.EXTRA_CAMERA_TYPE",
            "com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE"
        )
        cameraIntent.putExtra("com.lanretix.android.cmail.intent.extra.CAMERA_SKETCH_IMAGE", true)

        startActivityForResult(cameraIntent, 2)
    }

    /*
     *   Restore UI data after showing custom select background dialog.
     */
    fun restoreBackgroundSelection() {
        // A stored color of 0 counts as no color, so the picker shows the background image
        // instead.
        val backgroundColor = controller.backgroundColor

        if (backgroundColor != 0) {
            binding.colorPickerView.setSelectedColor(backgroundColor, 255)

        } else {
            binding.colorPickerView.setSelectedImage(backgroundImageRes)
        }
    }

    /**
     * With no image path, the stored color becomes the background. Otherwise every transformation
     * is cleared before the image at the path is loaded, and the background is marked as custom.
     */
    fun applyBackgroundSource() {
        //Update background image or use default background color
        if (TextUtils.isEmpty(controller.imagePath)) {
            setBackgroundColor(controller.backgroundColor)
        } else {
            controller.hasCustomBackground = true
            val imageView = binding.layerImageView
            imageView.clearTransformations(imageView.clearAllTransformationsType)
            imageView.setImage(controller.imagePath)
        }
    }

    /**
     * Pushes the brush color and alpha to the preview swatch and recolors the brush list.
     */
    fun applyBrushColor() {
        val brushProperties = controller.brush
        binding.sketchPicker.colorView.setColor(brushProperties.color, brushProperties.alpha)
        brushModel.run {
            mColor = controller.brush.color
            notifyDataSetChangedSafely()
        }
    }

    @UiThread
    fun showLoadingDialog() {
        val cb = TypedBundle(Bundle())
        val rb = TypedBundle(Bundle())

        val actions = ArrayList<WmcDialogAction>()
        val sharedContent = ArrayList<ChatOption>()
        val dialogLabels = DialogContentBuilder().apply { message = R.string.loading.toString() }

        WmcDialogHelper.showDialog(
            this,
            WMCDialog(
                "com.lanretix.android.cmail.SKETCH_LOADING_IMAGE",
                true,
                false,
                false,
                "",
                "",
                false,
                actions,
                sharedContent,
                cb,
                rb,
                null,
                dialogLabels.build()
            )
        )
    }

    @UiThread
    fun hideTextEditor() {
        if (controller.isEditingText) {
            toolboxManager.removeTextEditor(binding.constraintLayout)
        }
    }

    companion object {
        /**
         * Animated calls fade in or hide over FADE_DURATION. Without animation, alpha serves as
         * the marker of state: when alpha already equals 1 for a visible request (or differs from
         * 1 for a hidden one) nothing changes; otherwise alpha and visibility are set together, so
         * hiding sets alpha 0 and GONE.
         */
        @UiThread
        fun animateVisibility(view: View, visible: Boolean, animate: Boolean) {
            if (animate) {
                if (visible) {
                    ViewUtils.fadeIn(view, Constants3.FADE_DURATION, false)
                } else {
                    ViewUtils.hideView(Constants3.FADE_DURATION, view)
                }
            } else {
                if ((view.alpha == 1.0f) == visible) return
                if (visible) {
                    view.alpha = 1.0f
                    view.visibility = View.VISIBLE
                } else {
                    view.alpha = 0.0f
                    view.visibility = View.GONE
                }
            }
        }
    }
}
