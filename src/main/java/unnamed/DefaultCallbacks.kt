/*
 * A no-op implementation of MessageCallbacks. Every lifecycle and send method has an empty body,
 * handleAction always returns false, and getPeerUri returns null. The companion's
 * findValueForIndex does not depend on any of these callbacks.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.dortatra.wcl.URI
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.JvmField

class DefaultCallbacks : MessageCallbacks {

    override fun attachActivity(host: Int, context: FragmentActivity) {
    }

    override fun onCreate(savedInstanceState: Bundle) {
    }

    override fun onStart() {
    }

    override fun handleAction(
        id: String, actionId: String, data: TypedBundle
    ): Boolean {
        // Returning false reports the action as not handled here.
        return false
    }

    override fun getPeerUri(): URI? {
            // No peer is associated, so callers always receive null.
            return null
        }

    override fun onSaveState(outState: Bundle) {
    }

    override fun onResume() {
    }

    override fun sendFile(
        contactUri: URI,
        fileUri: Int,
        messageId: Int,
        fileSelectionName: String?,
        fileSelectionType: Boolean,
        behavior: String?,
        extras: Bundle,
        locationSelectionName: Boolean,
        locationSelectionType: GroupChatData?
    ) {
    }

    override fun refreshUi() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    companion object {
        /**
         * Returns the 1-based value whose position is [index], or the first value when none matches.
         */
        @JvmStatic
        fun findValueForIndex(index: Int): Int {
            val values = intArrayOf(1, 2, 3, 4, 5, 6)
            // Example: index 2 matches value 3 because 3 - 1 == 2, and index 0 gives 1.
            for (value in values) {
                if (value - 1 == index) {
                    return value
                }
            }
            // Indexes outside 0..5, such as -1 or 6, also give 1, so the caller cannot tell them
            // apart from index 0.
            return 1
        }
    }

}
