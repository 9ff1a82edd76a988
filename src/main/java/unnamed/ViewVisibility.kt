package unnamed

import android.view.View

/** Visibility tests of views. */
object ViewVisibility {

    /** Whether the view is set VISIBLE (a GONE or INVISIBLE view takes no part, e.g. in a padding). */
    @JvmStatic
    fun isVisible(view: View): Boolean = view.visibility == View.VISIBLE
}
