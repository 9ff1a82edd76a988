/*
 * Kind 0 sets the target CheckBox's checked state to flag; any other kind sends the target URI
 * list, as a set, with flag to each junk listener.
 */
package unnamed

import android.widget.CheckBox
import com.dortatra.wcl.URI

class CheckOrNotifyRunnable(val kind: Int, val target: Any?, val flag: Boolean) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as CheckBox).isChecked = flag
            else -> {
                val conversationUri = target as List<URI>
                for (listener in JunkManager.junkListeners) {
                    listener.onUrisUpdated(
                        conversationUri.toSet(), flag
                    )
                }
            }
        }
    }
}
