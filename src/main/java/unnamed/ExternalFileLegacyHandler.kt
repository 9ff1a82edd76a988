/*
 * Checks whether a file lies under the device's external storage root and turns a path into a
 * content URI through a FileProvider. isSupported looks the file up by ID via FileLocatorHolder,
 * while the deprecated canHandle tests a raw path. Both test against the same lazily fetched root
 * directory. resolveUri uses only the path and ignores the ID.
 */
package unnamed

import android.net.Uri
import android.os.Environment
import androidx.annotation.WorkerThread
import androidx.core.content.FileProvider
import com.dortatra.wcl.COMLibApp
import java.io.File

class ExternalFileLegacyHandler : BaseMediaFileProvider() {
    private val externalRootDirectory by lazy { Environment.getExternalStorageDirectory() }
    override val logTag: String = "ExternalFileLegacyHandler"

    @WorkerThread
    override fun isSupported(fileId: String): Boolean {
        val file = FileLocatorHolder.getInstance().getFile(fileId)
        // An ID the locator cannot resolve yields false rather than an error.
        return file != null && file.isFileInDirectory(externalRootDirectory)
    }

    @WorkerThread
    override fun resolveUri(filePath: String, fileId: String?): Uri? {
        UiLog.info("ExternalFileLegacyHandler", "getExternalShareableUri", "Generating external uri for '$filePath'")
        return FileProvider.getUriForFile(COMLibApp.getContext(),"com.lanretix.android.cmail.fileprovider",File(filePath))
    }

    @WorkerThread
    @Deprecated(message = "File handling should be done using file ID", replaceWith = ReplaceWith("canHandleFileId(fileId)"))
    override fun canHandle(filePath: String): Boolean {
        val file = File(filePath)
        return file.isFileInDirectory(externalRootDirectory)
    }
}
