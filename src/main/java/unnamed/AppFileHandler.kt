package unnamed

import android.net.Uri
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.storage.StorageManager
import java.io.File

/**
 * This is the handler responsible for returning media files through a custom Content Provider,
 * so Uris will be in the format of content://...
 */
class AppFileHandler : BaseMediaFileProvider() {
    /**
     * Root folder for the WmcFileProvider
     */
    private val filesRootFolder by lazy { File(StorageManager.getInstance().getFilesDirPath()) }

    /**
     * Cache dir for the WmcFileProvider
     */
    private val cacheRootFolder by lazy { File(StorageManager.getInstance().getExternalFilesDirPath()) }

    /**
     * Private cache folder
     */
    private val privateCacheRootFolder by lazy { File(StorageManager.getInstance().getMiscPath()).parentFile }

    /**
     * Public cache folder
     */
    private val publicCacheRootFolder by lazy { File(StorageManager.getInstance().getMiscCachePath()).parentFile }

    /**
     * Checks if the given file is in one of the allowed folders
     */
    fun isInAllowedFolder(file: File) = file.isFileInDirectory(filesRootFolder) ||
            file.isFileInDirectory(cacheRootFolder) ||
            file.isFileInDirectory(privateCacheRootFolder) ||
            file.isFileInDirectory(publicCacheRootFolder)

    /**
     * {@inheritDoc}
     */
    @Deprecated("File handling should be done using file ID", ReplaceWith("canHandleFileId(fileId)"))
    @WorkerThread
    override fun canHandle(filePath: String): Boolean {
        val file = File(filePath)
        return isInAllowedFolder(file)
    }

    /**
     * {@inheritDoc}
     */
    @WorkerThread
    override fun isSupported(fileId: String): Boolean {
        val fileManager = FileLocatorHolder.getInstance() as FileManagerImpl
        val file = fileManager.getFile(fileId) ?: return false
        return isInAllowedFolder(file)
    }

    /**
     * {@inheritDoc}
     */
    @WorkerThread
    override fun resolveUri(filePath: String, extraPath: String?): Uri? {
        UiLog.debug("AppFileHandler", "getExternalShareableUri", "Generating external uri for '$filePath'")

        // Retrieve file ID
        val fileManager = FileLocatorHolder.getInstance() as FileManagerImpl
        val fileId = fileManager.getFileId(filePath)
        // An empty file id means the path is unknown, so no Uri is built.
        if (fileId.isEmpty()) {
            UiLog.warn("AppFileHandler", "getExternalShareableUri", "fileId is empty, return null!")
            return null
        }

        // WARNING: Do not forget to update the content provider in the manifest
        // if any of the following authority is changed
        val builder = Uri.Builder()
        builder.scheme("content")
        // The authority is hard-coded and must match the provider declared in the manifest.
        builder.authority("com.lanretix.android.cmail.WmcFileProvider")
        builder.appendPath(fileId)
        // The optional extraPath is added as one more path segment after the file id.
        if (!TextUtils.isEmpty(extraPath)) {
            builder.appendPath(extraPath)
        }
        return builder.build()
    }

    /**
     * {@inheritDoc}
     */
    override val logTag: String get() {
        return "AppFileHandler"
    }
}
