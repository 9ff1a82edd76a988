/*
 * Asks the file manager to dump all files as JSON into a temporary core_dump.json, parses it with
 * Gson into FileRequest entries, deletes the file and returns the array, or an empty array when
 * nothing parsed.
 */
package unnamed

import com.google.gson.Gson
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.storage.StorageManager
import com.dortatra.wcl.COMLibApp
import java.io.File

/**
 * Does blocking file I/O, so it must not run on the main thread.
 */
@WorkerThread
fun readCoreDump(): Array<FileRequest> {
    val fileDestination: File = File((StorageManager.getInstance() as StoragePaths).getPurposePath(0, 6), "core_dump.json")
    var parent: File

    parent = fileDestination.parentFile!!

    // When mkdirs returns false, as it does when the folder already exists, any leftover dump file
    // is removed first.
    if (!parent.mkdirs()) {
        fileDestination.delete()
    }
    COMLibApp.comLibInstance().apis().fileManager().dumpAllFiles(fileDestination.path)

    // Gson returns null for empty text, and the elvis below maps that case to an empty array.
    val loggableReport = Gson().fromJson(fileDestination.readText(), Array<FileRequest>::class.java) as Array<FileRequest>?
    fileDestination.delete()
    return loggableReport ?: arrayOf()
}
