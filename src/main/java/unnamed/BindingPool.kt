package unnamed

import android.util.SparseArray
import androidx.databinding.ViewDataBinding

/**
 * Released link preview bindings of a chat, by layout id, kept for reuse by later previews.
 */
class BindingPool {
    @JvmField
    var bindings: SparseArray<ArrayList<ViewDataBinding>> = SparseArray()
}
