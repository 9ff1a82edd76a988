package unnamed

import android.os.Looper

/**
 * Guards work that must stay off the UI thread, such as building a contacts list from the whole
 * cache (ContactListTask runs it on a strand).
 */
object ThreadGuard {
    @JvmStatic
    fun check() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw IllegalStateException("Must not be called from the main thread.")
        }
    }
}
