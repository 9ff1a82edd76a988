package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import com.lanretix.android.cmail.sketch.components.SketchStickerLayer
import com.calmetra.wmc.uicomponents.font.FontEditText
import java.util.ArrayList

/**
 * Keeps the toolbox views of the sketch editor, one or more per tab, so that selecting a tab can
 * hide every toolbox but its own. It also holds the text editor that is open over the sketch and
 * the image cache its stickers are drawn from.
 */
class SketchToolboxManager(
    val activity: FragmentActivity?,
    val controller: SketchEditorState,
    val stickerLayer: SketchStickerLayer,
    /** Second sticker layer over the first (the selfie editor's face layer); null in the sketch editor. */
    val overlayLayer: SketchStickerLayer? = null
) {
    /** Every toolbox registered by [addToolbox], in the order the tabs were set up. */
    val toolboxes = ArrayList<View?>()

    var imageCache: BitmapLoader? = null

    /** The text editor currently added over the sketch, or null while no text is edited. */
    var textEditor: FontEditText? = null

    /** Layout the selfie editor opens its text editors in; set by [attach]. */
    var textContainer: ViewGroup? = null

    fun addToolbox(toolbox: View) {
        toolboxes.add(toolbox)
    }

    /**
     * Shows or hides a toolbox (or the tab bar); [visibility] is one of View.VISIBLE, INVISIBLE
     * or GONE.
     */
    fun setToolboxVisibility(visibility: Int, toolbox: View) {
        toolbox.visibility = visibility
    }

    /**
     * Makes the text editor view; its id is kept in the controller so a restored fragment can
     * find the editor again.
     */
    fun createTextEditor(): FontEditText {
        val editor = FontEditText(activity!!)
        editor.id = View.generateViewId()
        controller.editorViewId = editor.id
        return editor
    }

    /**
     * Ends text editing: the typed text (with its balloon) becomes a sticker at the editor's
     * place, and the editor leaves [container].
     */
    fun removeTextEditor(container: ViewGroup) {
        val editor = textEditor ?: return
        controller.isEditingText = false
        SoftKeyboardUtils.hideKeyboard(editor)
        if (!editor.text.isNullOrEmpty()) {
            addText(BitmapUtils.captureView(editor), editor)
        }
        container.removeView(editor)
        textEditor = null
    }

    /**
     * Hooks the text tool's balloon list to this manager. [editor] is a text editor already open
     * over the sketch, or null; [cache] is where the finished texts' images are kept. Picking a
     * balloon style ends any text being edited and opens a new text editor with that balloon
     * (index 0: no balloon) in the middle of the screen layout that holds the tab bar [container],
     * with the keyboard shown.
     */
    fun attachTextModel(model: TextToolModel, container: ViewGroup, editor: FontEditText?, cache: BitmapLoader?) {
        imageCache = cache
        if (editor != null) {
            textEditor = editor
        }
        model.listener = OnIndexSelectedListener { index ->
            val layout = container.parent as ViewGroup
            // A text still being edited becomes a sticker before the new text replaces it.
            if (controller.isEditingText) {
                removeTextEditor(layout)
            }
            stickerLayer.clearHighlight()
            overlayLayer?.clearHighlight()

            val textView = createTextEditor()
            if (index == 0) {
                textView.setBackgroundResource(0)
            } else {
                textView.setBackgroundResource(model.iconArray.getResourceId(index, 0))
            }
            controller.balloonStyle = index
            controller.isEditingText = true
            imageCache = cache
            textEditor = textView

            layout.addView(textView)
            if (layout is ConstraintLayout) {
                // Pinned to all four sides of the parent, the text starts in the middle.
                val constraintSet = ConstraintSet()
                constraintSet.clone(layout)
                constraintSet.connect(textView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.connect(textView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                constraintSet.connect(textView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                constraintSet.connect(textView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                constraintSet.applyTo(layout)
            }
            model.setSelectedPosition(index)
            textView.requestFocus()
            SoftKeyboardUtils.showKeyboard(textView)
        }
    }

    /**
     * Hooks the selfie sticker editor's text tool to this manager. Picking a balloon style in
     * [model]'s list ends any text being edited and opens a new text editor with that balloon
     * (index 0: no balloon) in the middle of [container], the editor's screen layout, with the
     * keyboard shown; [cache] is where the finished texts' images are kept. [touchListener] is the
     * handler of the view over the selfie layers: when it is the selfie one, its next touch ends
     * the text editing.
     */
    fun attach(model: TextToolModel, container: ViewGroup, touchListener: View.OnTouchListener?, cache: BitmapLoader?) {
        imageCache = cache
        textContainer = container
        if (touchListener is SelfieTouchListener) {
            touchListener.toolboxManager = this
        }
        model.listener = OnIndexSelectedListener { index ->
            // A text still being edited becomes a sticker before the new text replaces it.
            if (controller.isEditingText) {
                removeTextEditor(container)
            }
            stickerLayer.clearHighlight()
            overlayLayer?.clearHighlight()

            val textView = createTextEditor()
            if (index == 0) {
                textView.setBackgroundResource(0)
            } else {
                textView.setBackgroundResource(model.iconArray.getResourceId(index, 0))
            }
            controller.balloonStyle = index
            controller.isEditingText = true
            imageCache = cache
            textEditor = textView

            container.addView(textView)
            if (container is ConstraintLayout) {
                // Pinned to all four sides of the parent, the text starts in the middle.
                val constraintSet = ConstraintSet()
                constraintSet.clone(container)
                constraintSet.connect(textView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.connect(textView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                constraintSet.connect(textView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                constraintSet.connect(textView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                constraintSet.applyTo(container)
            }
            model.setSelectedPosition(index)
            textView.requestFocus()
            SoftKeyboardUtils.showKeyboard(textView)
        }
    }

    /**
     * Ends the text editing of the selfie editor (see [attach]); false when no text is edited.
     */
    fun endTextEditing(): Boolean {
        val container = textContainer ?: return false
        if (!controller.isEditingText) {
            return false
        }
        removeTextEditor(container)
        return true
    }

    /**
     * Adds the captured text as a sticker of the sketch layer, with its shadow image for the
     * selected state, centred where the editor was.
     */
    fun addText(bitmap: Bitmap, editor: View) {
        val name = "sketch_text_${System.currentTimeMillis()}.png"
        val shadowName = "h$name"
        val resources = editor.resources
        imageCache?.putDrawable(name, BitmapDrawable(resources, bitmap))
        imageCache?.putDrawable(shadowName, BitmapDrawable(resources, BitmapUtils.createShadowBitmap(bitmap, SketchConstants.SHADOW)))
        val sticker = StickerItem(
            name, shadowName, PixelSize(bitmap.width, bitmap.height),
            editor.x + bitmap.width / 2f, editor.y + bitmap.height / 2f, 0, true, "sketch"
        )
        controller.addSticker(sticker)
        stickerLayer.invalidate()
    }
}
