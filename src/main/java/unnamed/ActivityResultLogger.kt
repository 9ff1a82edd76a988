package unnamed

import android.content.ContentResolver
import android.net.Uri
import com.dortatra.wcl.COMLibApp
import java.io.FileNotFoundException

/**
 * Checks content handed back by another app, such as a picker result.
 */
object ActivityResultLogger {

    /**
     * True when the path is a content URI that this app can open for reading.
     */
    @JvmStatic
    fun isValidContent(path: String): Boolean {
        val uri = Uri.parse(path)
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) {
            return false
        }
        return try {
            COMLibApp.getContext().contentResolver.openFileDescriptor(uri, "r")?.use { true } ?: false
        } catch (e: FileNotFoundException) {
            UiLog.warn("ActivityResultLogger", "isValidContent", "Content not found: $path")
            false
        } catch (e: SecurityException) {
            UiLog.warn("ActivityResultLogger", "isValidContent", "No read access: $path")
            false
        }
    }
}
