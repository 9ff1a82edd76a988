package unnamed

import android.view.View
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
    val controller: StickerManager2,
    val stickerLayer: SketchStickerLayer
) {
    /** Every toolbox registered by [addToolbox], in the order the tabs were set up. */
    val toolboxes = ArrayList<View?>()

    var imageCache: BitmapLoader? = null

    /** The text editor currently added over the sketch, or null while no text is edited. */
    var textEditor: FontEditText? = null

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
}
