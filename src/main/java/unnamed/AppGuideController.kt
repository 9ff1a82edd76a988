package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lanretix.android.cmail.R
import java.lang.ref.WeakReference
import java.util.Collections
import unnamed.WmcOverlayHelper.dismissOverlays

/**
 * Shows the app guides a screen asks for over that screen's views.
 *
 * The screen (the callback) names the guides and their anchor views; show() waits for the next
 * layout pass of the screen's view and then builds and shows one overlay (UiTaskRunnable2 task 0).
 * Both the screen and its view are held weakly, so a guide posted for a screen that has gone away
 * is dropped.
 */
class AppGuideController(callback: ChatListHost, view: View?) {

    private val callbackRef = WeakReference(callback)
    private val viewRef = WeakReference(view)

    val callback: ChatListHost?
        get() = callbackRef.get()

    val view: View?
        get() = viewRef.get()

    /**
     * Posts the guides the screen asks for right now; the list is read here, the anchors when the
     * post runs.
     */
    fun show() {
        val target = view
        val host = callback
        if (target == null || host == null) {
            UiLog.debug("AppGuideController", "show", "View=$target | Callback=$host")
            return
        }
        target.post(UiTaskRunnable2(0, this, host.selectedItems))
    }

    /**
     * Dismisses the guide overlay shown for the screen. An id still marked visible by a screen that
     * ended while its guide showed is not this screen's: no manager of it holds that overlay.
     */
    fun reset() {
        val host = callback ?: return
        if (WmcOverlayHelper.isOverlayVisible(host.viewModel, host.chatId)) {
            dismissOverlays(host.viewModel, host.chatId)
        }
    }

    /** Lets go of the screen and its view; show() does nothing afterwards. */
    fun release() {
        callbackRef.clear()
        viewRef.clear()
    }

    fun getDimen(@DimenRes id: Int): Int = requireContext().resources.getDimensionPixelSize(id)

    fun getString(@StringRes id: Int): String = requireContext().getString(id)

    /**
     * Draws the label as a recipient chip (the given background behind the text), to be shown
     * inside the guide text as an image.
     */
    fun createChipBitmap(@DrawableRes background: Int, label: String): Bitmap {
        val chip = TextView(requireContext())
        chip.text = label
        chip.setBackgroundResource(background)
        chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(R.dimen.app_guide_text_size_small).toFloat())
        chip.gravity = Gravity.CENTER
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        chip.measure(unspecified, unspecified)
        val width = Math.max(1, chip.measuredWidth)
        val height = Math.max(1, chip.measuredHeight)
        chip.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        chip.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * A text guide for the sticker store, placed right below the anchor and spanning the width of
     * the overlay.
     */
    fun createStickerGuide(anchorView: View, @StringRes text: Int, type: AppGuideType, key: String): AppGuide {
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val size = getViewSize(anchorView)
        val textMargin = getDimen(R.dimen.app_guide_text_margin)
        val builder = AppGuide.ToolbarOptionsBuilder()
        builder.labels = Collections.singletonList(key)
        builder.shape = AppGuideImageLayout.ONLY_TEXT
        builder.iconType = AppGuidePosition.TOP_LEFT
        builder.iconPadding = intArrayOf(0, location[1] + size[1], 0, 0)
        builder.textPadding = intArrayOf(textMargin, textMargin, textMargin, 0)
        builder.maxLines = Gravity.CENTER_HORIZONTAL
        builder.title = getString(text)
        builder.styleType = type
        return AppGuide(builder)
    }

    /**
     * The common part of the guides for a toolbar action (add participants, switch tech): text
     * right-aligned just below the anchor. The caller adds keys, text and type.
     */
    fun createBuilder(anchorView: View): AppGuide.ToolbarOptionsBuilder {
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val size = getViewSize(anchorView)
        val rightMargin = Math.max(0, anchorView.rootView.width - location[0] - size[0])
        val textMargin = getDimen(R.dimen.app_guide_text_margin)
        val builder = AppGuide.ToolbarOptionsBuilder()
        builder.shape = AppGuideImageLayout.ONLY_TEXT
        builder.iconType = AppGuidePosition.TOP_RIGHT
        builder.iconSize = getDimen(R.dimen.app_guide_chat_bottom_width)
        builder.iconPadding = intArrayOf(0, location[1] + size[1], rightMargin, 0)
        builder.textPadding = intArrayOf(textMargin, textMargin, textMargin, 0)
        builder.maxLines = Gravity.RIGHT
        return builder
    }

    private fun requireContext(): Context =
        view?.context ?: callback?.activity ?: throw IllegalStateException("App guide screen is gone")

    companion object {
        /** Width and height of the view, in pixels. */
        @JvmStatic
        fun getViewSize(view: View): IntArray = intArrayOf(view.width, view.height)
    }
}
