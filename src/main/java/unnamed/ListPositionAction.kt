package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2

class ListPositionAction(val owner: VCardListAdapter) : Lambda<Any>(2), Function2<Any?, Any?, Any> {
    override fun invoke(position: Any?, other: Any?): Any {
        val index = (position as Number).toInt()
        (other as Number).toInt()
        this.owner.callback.onItemClick(index)
        // The click is always reported as handled.
        return true
    }
}
