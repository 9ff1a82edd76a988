package unnamed

import android.view.View
import androidx.fragment.app.Fragment

class ViewClickListener(
    private val bindingWrapper: Any,
    private val type: Int
) : View.OnClickListener {
    /**
     * The wrapped object is a fragment whose activity is finished (posters use types 1 and 2).
     */
    override fun onClick(view: View) {
        when (type) {
            else -> {
                (bindingWrapper as Fragment).activity!!.finish()
            }
        }
    }
}
