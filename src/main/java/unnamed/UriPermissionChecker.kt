package unnamed

import android.net.Uri
import com.dortatra.wcl.COMLibApp

/**
 * Tells whether the app can still read a content URI, e.g. one shared by another app whose grant
 * may have ended.
 */
object UriPermissionChecker {

    @JvmStatic
    fun isUriReadable(uri: Uri?): Boolean {
        if (uri == null) {
            return false
        }
        return try {
            COMLibApp.getContext().contentResolver.openFileDescriptor(uri, "r")?.use { true } ?: false
        } catch (e: Exception) {
            UiLog.debug("UriPermissionChecker", "isUriReadable", "uri=$uri not readable: ${e.message}")
            false
        }
    }
}
