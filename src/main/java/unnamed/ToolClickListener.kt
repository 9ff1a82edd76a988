package unnamed

import android.view.View
import com.lanretix.android.cmail.R

/**
 * Click handler of a sketch toolbox button; kind picks the tool and fixes the type target is cast
 * to.
 */
class ToolClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                // Balloon tool: opens the text tab's toolbox, the list of balloon styles a new text
                // is written in.
                val sketch = target as SketchFragment
                // Without balloon styles the text tab is hidden and has no toolbox to open.
                if (sketch.isTabAvailable(R.id.ib_sketch_tab_text)) {
                    sketch.selectTab(R.id.ib_sketch_tab_text, sketch.getTabToolbox(R.id.ib_sketch_tab_text))
                }
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
