package unnamed

import androidx.annotation.UiThread

/**
 * Told, on the main thread, that the set of blocked peers changed (any peer blocked or unblocked);
 * registered with BlackListChecker.addChangeListener.
 */
interface BlacklistChangeListener {
    @UiThread
    fun onBlacklistChanged()
}
