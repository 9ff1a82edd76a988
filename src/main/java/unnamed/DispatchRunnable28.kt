/*
 * Runs one of two refresh calls chosen by action.
 */
package unnamed

import androidx.fragment.app.Fragment

class DispatchRunnable28(
    @JvmField val target: Any,
    @JvmField val action: Int
) : Runnable {

    override fun run() {
        // Any action other than 0 or 2 does nothing.
        when (action) {
            0 -> {
                (target as BaseChatFragment).refreshChat()
            }
            2 -> {
                (target as SettingsListener).refreshData()
            }
        }
    }
}
