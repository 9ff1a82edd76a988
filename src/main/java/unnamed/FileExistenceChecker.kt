package unnamed

import android.text.TextUtils
import com.dortatra.wcl.FileTransferInfo
import java.io.File

/**
 * Checks on the local files of file transfers and images.
 */
object FileExistenceChecker {

    /**
     * True when the file of a transfer is on the device at [path]. The transfer itself is not
     * consulted; [checkValidTime] also requires a valid modification time on the file.
     */
    @JvmStatic
    fun exists(path: String?, info: FileTransferInfo?, checkValidTime: Boolean): Boolean {
        if (TextUtils.isEmpty(path)) {
            return false
        }
        val file = File(path!!)
        if (!file.isFile) {
            return false
        }
        // lastModified() is 0 when the time cannot be read.
        return !checkValidTime || file.lastModified() > 0L
    }

    /**
     * Removes what a cancelled transfer left at [path]; a missing file is nothing to delete.
     */
    @JvmStatic
    fun deleteNotReadyFile(path: String?) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        val file = File(path!!)
        if (file.exists() && !file.delete()) {
            UiLog.warn("FileExistenceChecker", "deleteNotReadyFile", "Unable to delete $path")
        }
    }

    /** Size in bytes of the file at [path], 0 when there is none. */
    @JvmStatic
    fun lengthOf(path: String?): Long = if (TextUtils.isEmpty(path)) 0L else File(path!!).length()

    /**
     * Image cache signature of the file at [path]: it changes when the file is replaced, so a new
     * file at the same path is not served from the cache.
     */
    @JvmStatic
    fun getSignature(path: String?): String {
        if (TextUtils.isEmpty(path)) {
            return ""
        }
        val file = File(path!!)
        return path + "@" + file.lastModified() + ":" + file.length()
    }
}
