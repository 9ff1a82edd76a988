/*
 * Shows a shared sketch board during a call. It builds the undo, color and background action bar,
 * sends local strokes, undo markers and background changes to SharedSketchAndMapManager, and
 * repaints the draw area from that manager's pending action list. Listeners on the manager, the
 * draw area, the action bar and the color picker are attached in onResume and detached in onPause.
 * Photo results are only stored by onActivityResult and applied in the following onResume. The
 * undo count and the chosen colors and background image survive recreation through the
 * saved-instance bundle.
 */
package unnamed

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.sharedsketchandmap.SharedSketchAndMapManager
import com.lanretix.android.cmail.calls.sharedsketchandmap.ui.SharedActionLinearLayout
import com.lanretix.android.cmail.components.colorpicker.ColorPickerView
import com.lanretix.android.cmail.media.camera.CameraUtils
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleAction
import com.calmetra.wmc.imagelibrary.components.DrawArea
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max

class SharedSketchFragment : ResultForwardingFragment(), SharedActionCallback, PanelStateListener,
    ConnectionCallbacks, ResultListener {
    // Java (CallbackPair2, EventRunnable2) reads and writes the screen state below as fields.
    @JvmField var sharedActionLayout: SharedActionLinearLayout? = null
    @JvmField var colorPickerView: ColorPickerView? = null
    @JvmField var sketchState: SketchEditorState? = null
    /**
     * Request code and data of the last successful activity result, held until onResume passes
     * them to processPhotoResult; while pendingData is set, redrawArea tells SharedSketchUtils
     * that a photo is pending.
     */
    @JvmField var pendingRequestCode: Int = 0
    @JvmField var pendingData: Intent? = null

    /**
     * Undo markers sent and not yet offset by new strokes; updateUndoState disables undo once this
     * reaches 5, and onConnected lowers it by one but never below 0.
     */
    var undoCount = 0
    /**
     * Size of the manager's pending action list at the last onPause; -1 means the fragment has not
     * paused yet, so onResume skips the catch-up redraw.
     */
    var savedActionCount = -1

    @JvmField var selectedColor = Constants3.DEFAULT_SKETCH_COLOR
    @JvmField var selectedBackgroundColor = SharedActionIds.DEFAULT_BACKGROUND_COLOR
    /**
     * Value passed to the picker's setSelectedImage when the background picker opens; -1 means
     * none, and picking a background color resets it to -1.
     */
    @JvmField var selectedBackgroundImage = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.shared_sketch_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Restores only on recreation; the fallbacks given here (0 for both colors, -1 for the
        // image) apply only when a key is missing from the bundle.
        if (savedInstanceState != null) {
            undoCount = savedInstanceState.getInt(SAVED_BUNDLE_UNDO_COUNT, 0)
            selectedColor = savedInstanceState.getInt(SAVED_BUNDLE_SELECTED_COLOR, 0)
            selectedBackgroundColor =
                savedInstanceState.getInt(SAVED_BUNDLE_SELECTED_BACKGROUND_COLOR, 0)
            selectedBackgroundImage =
                savedInstanceState.getInt(SAVED_BUNDLE_SELECTED_BACKGROUND_IMAGE, -1)
        }

        // onSharedActionSelected and onPanelShown dereference the fields set in this block with
        // !!, so they rely on it having run with an inflated view.
        val view = view
        if (view != null) {
            colorPickerView =
                view.findViewById<View>(R.id.color_picker_list) as ColorPickerView

            val endSessionView = view.findViewById<View>(R.id.tv_end_session)
            endSessionView.setOnClickListener(ClickListener(endSessionView, 2))

            sharedActionLayout =
                view.findViewById<View>(R.id.ll_actions_container) as SharedActionLinearLayout

            // The action bar order is undo, color, background; the color item starts with
            // selectedColor, so a restored color shows at once.
            val actions = ArrayList<MenuItemInfo>()

            actions.add(
                ButtonAction(
                    SharedActionIds.UNDO,
                    R.string.shared_action_undo,
                    AttributeManager.INSTANCE.getResourceId(R.attr.sharedActionUndoIcon),
                    false
                )
            )

            actions.add(
                SharedActionColorItem(
                    SharedActionIds.COLOR,
                    selectedColor
                )
            )

            actions.add(
                ButtonAction(
                    SharedActionIds.BACKGROUND,
                    R.string.shared_action_background,
                    AttributeManager.INSTANCE.getResourceId(R.attr.sharedActionBackgroundIcon),
                    true
                )
            )

            sharedActionLayout!!.setActions(actions)

            // Shadows the outer view with the content frame; its drawing cache is turned on before
            // the frame is measured.
            val view = view.findViewById<View>(R.id.fl_content) as FrameLayout
            view.isDrawingCacheEnabled = true

            // Measures the content frame and reports the result to CallbackPair2 along with this
            // fragment; until sketchState is set, drawArea is null and processPhotoResult returns
            // early.
            val callback = CallbackPair2(this, view)
            SizeDeterminer().determineSize(view, false, callback)
        }
    }

    /**
     * Re-attaches each listener that onPause removed, so callbacks from these sources reach this
     * fragment only between resume and pause.
     */
    override fun onResume() {
        (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).subscribeSharedSketchActionsEvent(
            this
        )

        val areas = sketchState
        if (areas != null) {
            val area = areas.drawArea
            area?.listener = this
        }

        val sharedActionLayout = sharedActionLayout
        if (sharedActionLayout != null) {
            sharedActionLayout.callback = this
        }

        val colorPickerView = colorPickerView
        if (colorPickerView != null) {
            colorPickerView.listener = this
        }

        // Catches up on actions that arrived while paused; e.g. 4 actions at pause and 6 now
        // causes a redraw, while an unchanged or shorter list keeps the current drawing.
        if (savedActionCount != -1 && actions.size > savedActionCount) {
            redrawArea()
        }

        // Runs after the redraw, so redrawArea still sees pendingData set; with no stored result
        // the data is null and nothing happens.
        processPhotoResult(pendingRequestCode, pendingData)

        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        UiLog.debug(
            logTag,
            "onActivityResult",
            "request code: $requestCode result code: $resultCode data: $data"
        )
        // Cancelled or failed results are dropped, leaving any earlier pending result in place.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // Only stored here; the image is loaded in onResume, which the platform calls after this
        // callback.
        pendingRequestCode = requestCode
        pendingData = data
    }

    /**
     * @param requestCode 30 for a camera photo, 31 for a picked image; any other code loads no image
     * @param data        Intent via which we get photo data
     */
    fun processPhotoResult(requestCode: Int, data: Intent?) {
        if (data == null) return

        // Without a draw area the result stays in pendingData and is tried again on the next
        // resume.
        val area = drawArea ?: return

        var uri: Uri? = null

        // Code 30 reads the camera extra and 31 the picked content URI; any other code leaves uri
        // null.
        when (requestCode) {
            30 -> {
                uri = data.getParcelableExtra("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE")
            }

            31 -> uri = data.data
        }

        // Choosing a photo background zeroes the color choice before the image has finished
        // loading.
        selectedBackgroundColor = 0

        // Loads the image as a bitmap center-cropped to the draw area's size; submit returns at
        // once, and the listener runs when the load ends.
        val requestBuilder = Glide.with(area.context)
            .asBitmap()
            .load(uri)
            .apply(RequestOptions.centerCropTransform())
            .listener(object : BaseImageLoadListener<Bitmap>() {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide continue its normal failure handling after the
                    // base listener has run.
                    super.onLoadFailed(e, model, target, isFirstResource)
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Hands the bitmap to a WmcTask run by ExecutorProvider instead of a Glide
                    // target; inside this object expression, the this passed to UiTaskRunnable is
                    // the listener, not the fragment.
                    val fragment: ResultForwardingFragment = this@SharedSketchFragment
                    val builder = WmcTask.TaskBuilder(fragment.logTag + ".processOnActivityResult")
                    builder.priority = 6
                    // the task only runs while the fragment is still alive
                    builder.constraint = WeakFragmentHolder(WeakReference(fragment))
                    builder.runnable = UiTaskRunnable(4, this, resource)
                    ExecutorProvider.execute(WmcTask(builder))
                    // True tells Glide this listener has consumed the resource.
                    return true
                }
            }).submit(area.areaWidth, area.areaHeight)

        // Cleared as soon as the load is submitted, so the next resume does not repeat it even if
        // this load later fails.
        pendingData = null
    }

    /**
     * Mirrors onResume: unsubscribes and detaches the listeners, then records the pending action
     * count for the catch-up check.
     */
    override fun onPause() {
        (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).unsubscribeSharedSketchActionsEvent(
            this
        )

        val area = sketchState?.drawArea
        area?.listener = null

        sharedActionLayout?.callback = null
        colorPickerView?.listener = null

        // Both branches equal actions.size; e.g. an empty list stores 0, so any action received
        // while paused triggers a redraw on resume.
        savedActionCount = if (actions.isEmpty()) 0 else actions.size

        super.onPause()
    }

    /**
     * Only the background-choice dialog is handled here, and only its two known actions;
     * everything else goes to the superclass.
     */
    override fun handleDialogAction(dialogId: String, action: String, bundle: TypedBundle): Boolean {
        if (dialogId == "com.lanretix.android.cmail.CALLS_SHARE_SKETCH_SELECT_BACKGROUND" && onDialogAction(action)) {
            return true
        }
        return super.handleDialogAction(dialogId, action, bundle)
    }

    /**
     * Both options hide the picker, move the selection from BACKGROUND to BACKGROUND_IMAGE and
     * start an activity whose request code matches a branch in processPhotoResult; any other
     * action returns false.
     */
    private fun onDialogAction(action: String): Boolean {
        //handle click on actions from dialog
        when (action) {
            "com.lanretix.android.cmail.SELECT_IMAGE" -> {
                setColorPickerVisible(false)
                sharedActionLayout!!.setActionSelected(SharedActionIds.BACKGROUND, false)
                sharedActionLayout!!.setActionSelected(SharedActionIds.BACKGROUND_IMAGE, true)

                startActivityForResult(
                    TypingNotificationHelper.getSharedInstance().createImageFilePickerIntent(),
                    31
                )
                return true
            }
            "com.lanretix.android.cmail.TAKE_A_PHOTO" -> {
                setColorPickerVisible(false)
                sharedActionLayout!!.setActionSelected(SharedActionIds.BACKGROUND, false)
                sharedActionLayout!!.setActionSelected(SharedActionIds.BACKGROUND_IMAGE, true)

                // Without camera permission, a request with code 58 is made and ActionRunnable15
                // is passed along with this fragment and 7; this branch does not start the camera
                // itself.
                if (!PermissionUtils.areAllPermissionsGranted(Manifest.permission.CAMERA)) {
                    PermissionUtils.requestPermissionsThen(
                        58,
                        requireActivity(),
                        ActionRunnable15(this, 7),
                        Manifest.permission.CAMERA
                    )
                } else {
                    val cameraIntent = TypingNotificationHelper.getSharedInstance().createCameraRecorderIntent(
                        activity,
                        0
                    )
                    // Asks the camera screen not to open its photo editor, and uses code 30 so
                    // that processPhotoResult reads the camera extra.
                    cameraIntent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CAMERA_PHOTO_EDIT", false)
                    startActivityForResult(cameraIntent, 30)
                }
                return true
            }
        }

        return false
    }

    /**
     * Saves the four values that onActivityCreated restores; savedActionCount and the pending
     * result are not saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(SAVED_BUNDLE_UNDO_COUNT, undoCount)
        outState.putInt(SAVED_BUNDLE_SELECTED_COLOR, selectedColor)
        outState.putInt(SAVED_BUNDLE_SELECTED_BACKGROUND_COLOR, selectedBackgroundColor)
        outState.putInt(SAVED_BUNDLE_SELECTED_BACKGROUND_IMAGE, selectedBackgroundImage)
        super.onSaveInstanceState(outState)
    }

    override fun onSharedActionSelected(item: MenuItemInfo, isSelected: Boolean) {
        UiLog.debug(
            logTag,
            "onSharedActionClicked",
            "onSharedActionSelected. action: $item | isSelected: $isSelected"
        )

        // Undo is sent only when at least one of this side's own undoable actions is still
        // pending; incoming actions and those the factory cannot convert are skipped.
        if (item.id == SharedActionIds.UNDO) {
            if (!actions.isEmpty()) {
                // counts own undoable actions from the newest one, stopping after the second
                var myActionCount = 0

                // Scans from newest to oldest; e.g. for [own, incoming, own] it counts the last
                // item, skips the incoming one and stops at 2 on the first, though below only a
                // nonzero count matters.
                for (i in actions.indices.reversed()) {
                    val action = actions[i]
                    if (action.isIncoming) {
                        continue
                    }

                    val sketchAction = SharedSketchActionFactory.fromSharedModuleAction(drawArea, action)

                    if (sketchAction == null || !sketchAction.isUndoable()) {
                        continue
                    }

                    myActionCount++
                    if (myActionCount == 2) {
                        break
                    }
                }

                if (myActionCount != 0) {
                    // The undo goes out as a NoDrawArea marker built with a null area, and then
                    // the local board is redrawn from the pending list.
                    undoCount++

                    val nullAction = NoDrawArea(true)
                    (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).sendSharedSketchAction(
                        SharedSketchActionFactory.toSharedModuleAction(null, nullAction)
                    )
                    redrawArea()
                }
            } else {
                UiLog.debug(logTag, "undoMyLastAction", "No actions to undo")
            }

            // Runs after both branches, so the button reflects the new undoCount and the current
            // list.
            updateUndoState()

        } else if (item.id == SharedActionIds.COLOR || item.id == SharedActionIds.BACKGROUND) {
            // One picker serves both actions: which action opened it decides the palette and the
            // preselected entry, always at alpha 255.
            if (item.id == SharedActionIds.COLOR) {
                colorPickerView!!.setColorPicker(R.array.shared_sketch_color_picker)
                colorPickerView!!.setSelectedColor(selectedColor, 255)
            } else if (item.id == SharedActionIds.BACKGROUND) {
                colorPickerView!!.setColorPicker(AttributeManager.INSTANCE.getResourceId(R.attr.sharedSketchBackgroundColorArray))

                // A chosen background image takes precedence over the background color when
                // preselecting.
                if (selectedBackgroundImage != -1) {
                    colorPickerView!!.setSelectedImage(selectedBackgroundImage)
                } else {
                    colorPickerView!!.setSelectedColor(selectedBackgroundColor, 255)
                }
            }

            setColorPickerVisible(isSelected)

            // On closing the picker, the brush is reset to the color stored on the color action;
            // sketchState must be set or !! throws.
            if (!isSelected) {
                sketchState!!.brush.color = sharedActionLayout!!.getActionColorValue(SharedActionIds.COLOR)
            }
        }
    }

    /**
     * panelId carries the picked color value; the currently selected action decides whether it
     * becomes the brush color or the board background.
     */
    override fun onPanelShown(panelId: Int) {
        val selectedAction = sharedActionLayout!!.selectedAction

        if (selectedAction == SharedActionIds.COLOR) {
            // The color is kept for saving, shown on the color action and applied to the brush,
            // and then the action is deselected.
            selectedColor = panelId
            sharedActionLayout!!.setActionColorValue(SharedActionIds.COLOR, panelId)
            setColorPickerVisible(false)

            sketchState!!.brush.color = panelId

            sharedActionLayout!!.setActionSelected(SharedActionIds.COLOR, false)
        } else if (selectedAction == SharedActionIds.BACKGROUND) {
            // A color background replaces any image choice and is applied locally at once, but is
            // sent to the manager only when a draw area exists.
            selectedBackgroundColor = panelId
            selectedBackgroundImage = -1
            setColorPickerVisible(false)

            val backgroundView = drawArea
            backgroundView?.setBackgroundColor(panelId)

            val sketchAction = SketchBackgroundAction(panelId, true)

            val area = drawArea
            if (area == null) {
                UiLog.error(sketchAction.tag, "commitAction", "Draw are is invalid")
            } else {
                (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).sendSharedSketchAction(
                    SharedSketchActionFactory.toSharedModuleAction(area, sketchAction)
                )
            }

            sharedActionLayout!!.setActionSelected(SharedActionIds.BACKGROUND, false)
        }
    }

    /**
     * Reacts only when panelId equals the background icon's resource id, by showing the dialog
     * whose id handleDialogAction checks.
     */
    override fun onPanelHidden(panelId: Int) {
        if (panelId == AttributeManager.INSTANCE.getResourceId(R.attr.sharedActionBackgroundIcon)) {
            val inputBundle = TypedBundle(Bundle())
            val actionBundle = TypedBundle(Bundle())
            val dialogActions = ArrayList<WmcDialogAction>()
            val options = ArrayList<ChatOption>()
            val title = R.string.chat_share_sketch.toString()

            val selectImageOption = OverlaySheetBuilder("com.lanretix.android.cmail.SELECT_IMAGE")
            selectImageOption.title = R.string.myprofile_photo_select_image.toString()
            options.add(selectImageOption.build())

            val dialog = WMCDialog(
                "com.lanretix.android.cmail.CALLS_SHARE_SKETCH_SELECT_BACKGROUND",
                true,
                true,
                false,
                title,
                "",
                false,
                dialogActions,
                options,
                inputBundle,
                actionBundle,
                null,
                null
            )

            // The take-photo option is added only when the device reports a camera, and is
            // disabled while CallActionHelper reports any call.
            if (Camera.getNumberOfCameras() > 0) {
                val shortAnimTime = CameraUtils.shortAnimTime
                val isEnabled = !CallActionHelper.hasAnyCall()
                val takePhotoOption = OverlaySheetBuilder("com.lanretix.android.cmail.TAKE_A_PHOTO")
                takePhotoOption.title = R.string.myprofile_photo_take_photo.toString()
                takePhotoOption.enabled = isEnabled
                dialog.addOption(takePhotoOption)
            }

            WmcDialogHelper.showDialog(this, dialog)
        }
    }

    /**
     * Animates only on a real change: hiding requires VISIBLE and showing requires GONE, so
     * repeated calls do nothing and an INVISIBLE container is left as it is.
     */
    fun setColorPickerVisible(isVisible: Boolean) {
        val view = view ?: return

        val picker = view.findViewById<View>(R.id.color_picker_container)

        if (!isVisible) {
            if (picker.visibility == View.VISIBLE) {
                picker.startAnimation(
                    AnimationUtils.loadAnimation(
                        activity,
                        R.anim.out_from_top
                    )
                )
                picker.visibility = View.GONE
            }
        } else {
            if (picker.visibility == View.GONE) {
                picker.startAnimation(
                    AnimationUtils.loadAnimation(
                        activity,
                        R.anim.in_from_bottom
                    )
                )
                picker.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Enables or disables undo based on the whole pending list; with no action layout it logs a
     * warning and returns.
     */
    fun updateUndoState() {
        val isActionsEnabled = sharedActionLayout ?: run {
            UiLog.warn(logTag, "updateUndoActionState", "Unable to update undo action state")
            return
        }

        val actions = actions
        var accumulator = 0
        var receivedAccumulator = 0

        // Only background actions are counted, NoDrawArea markers in receivedAccumulator and other
        // undoable ones in accumulator; e.g. 3 undoable and 1 marker with undoCount 2 enables
        // undo, while equal counts or undoCount 5 disable it.
        run {
            var i = actions.size - 1
            while (i >= 0) {
                val sketchAction = SharedSketchActionFactory.fromSharedModuleAction(
                    drawArea,
                    actions[i]
                )

                if (sketchAction != null) {
                    if (sketchAction.isBackground) {
                        if (sketchAction is NoDrawArea) {
                            receivedAccumulator++
                        } else if (sketchAction.isUndoable()) {
                            accumulator++
                        }
                    }
                }
                i--
            }
        }

        isActionsEnabled.setActionEnable(SharedActionIds.UNDO, receivedAccumulator != accumulator && undoCount < 5)
    }

    /**
     * Turns a finished path into a draw action using the brush color and the stroke width divided
     * by the draw area's width, sends it, and then gives back one undo.
     */
    override fun onConnected(path: RecordedPath) {
        val action = SharedSketchDrawAction(
            path,
            sketchState!!.brush.color,
            sketchState!!.brush.strokeWidth / sketchState!!.drawArea!!.areaWidth,
            true
        )
        val area = drawArea
        if (area == null) {
            UiLog.error(action.tag, "commitAction", "Draw are is invalid")
        } else {
            (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).sendSharedSketchAction(
                SharedSketchActionFactory.toSharedModuleAction(area, action)
            )
        }

        // Each new stroke lowers undoCount by one, clamped at 0: 3 becomes 2, and 0 becomes -1 and
        // then 0.
        undoCount--
        undoCount = max(undoCount, 0)
        updateUndoState()
    }

    /**
     * Converts each received item against the current draw area, keeping null where the factory
     * returns none, and hands the list to EventRunnable2 on the UI thread; any item that is not an
     * EnrichedCallingSharedModuleAction makes the cast throw.
     */
    override fun onResult(list: List<*>) {
        val sketchActions = ArrayList<SketchAction?>()

        for (action in list) {
            sketchActions.add(
                SharedSketchActionFactory.fromSharedModuleAction(drawArea, action as EnrichedCallingSharedModuleAction)
            )
        }

        runOnUiThread(EventRunnable2(5, this, sketchActions))
    }

    override fun onDisconnected() {}

    /**
     * Fetched from the manager on each access, so every method works on the same shared list,
     * which copy-on-write lets other threads add to while it is read.
     */
    val actions: CopyOnWriteArrayList<EnrichedCallingSharedModuleAction>
        get() = (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).pendingActions

    /**
     * Null whenever sketchState or its draw area is unset; callers either return early, log an
     * error or pass the null on.
     */
    val drawArea: DrawArea?
        get() {
            val states = sketchState ?: return null
            return states.drawArea
        }

    /**
     * Clears the board and replays every pending action; the third argument is true while a photo
     * result waits in pendingData.
     */
    fun redrawArea() {
        val area = drawArea
        area?.clear()

        SharedSketchUtils.drawActions(drawArea, actions, pendingData != null)
    }

    /**
     * Bundle keys for the four values kept across recreation.
     */
    companion object {
        private val SAVED_BUNDLE_UNDO_COUNT = "shared_undo_count_saved_bundle"
        private val SAVED_BUNDLE_SELECTED_COLOR = "shared_selected_color_saved_bundle"
        private val SAVED_BUNDLE_SELECTED_BACKGROUND_COLOR = "shared_selected_background_color_saved_bundle"
        private val SAVED_BUNDLE_SELECTED_BACKGROUND_IMAGE = "shared_selected_background_image_saved_bundle"
    }
}
