/*
 * Lets Glide load images from plain file system paths that other loaders leave alone, delivering
 * the file as an InputStream. Glide gets a loader from the factory, checks handles before using
 * it, and for each accepted path gets a fetcher that opens the file read-only through FileAccess,
 * passes the stream to the callback, and closes both in cleanup.
 */
package unnamed

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.ModelLoader
import android.os.ParcelFileDescriptor
import com.lanretix.android.cmail.storage.StorageManager
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class FilePathLoaderFactory : ModelLoaderFactory<String, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
        return FilePathModelLoader()
    }

    // The loaders hold no resources, so there is nothing to release.
    override fun teardown() {}

    class FilePathModelLoader : ModelLoader<String, InputStream> {
        override fun handles(model: String): Boolean {
            // This model loader should only process models for which other loaders fail.
            // So we exclude a file path from this model loader if it belongs to the app's own storage directories.
            val file = File(model)
            // Example: an existing file at /sdcard/Pictures/a.jpg is accepted, while any http,
            // https, asset or content string is rejected before the disk is checked. Exclusion
            // uses the parent of each app files directory, so with a files dir of
            // /data/user/0/pkg/files all of /data/user/0/pkg is left to other loaders.
            return !model.startsWith("http://")
                    && !model.startsWith("https://")
                    && !model.startsWith("asset://")
                    && !model.startsWith("content://")
                    && file.exists()
                    && !file.isFileInDirectory(
                File((StorageManager.getInstance() as StoragePaths).getFilesDirPath()).parentFile!!
            )
                    && !file.isFileInDirectory(
                File((StorageManager.getInstance() as StoragePaths).getExternalFilesDirPath()).parentFile!!
            )
        }

        override fun buildLoadData(model: String, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
            // The cache key is the path string alone.
            return ModelLoader.LoadData(ObjectKey(model), FilePathDataFetcher(model))
        }

        class FilePathDataFetcher(private val filePath: String) : DataFetcher<InputStream> {
            /**
             * Opened on first access, which loadData triggers; null if FileAccess cannot open the
             * file.
             */
            private val fileDescriptor: ParcelFileDescriptor? by lazy {
                FileAccess.instance.openFileDescriptor(File(filePath), ParcelFileDescriptor.MODE_READ_ONLY)
            }

            private val fileStream by lazy {
                FileInputStream(fileDescriptor!!.fileDescriptor)
            }

            override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
                return if (fileDescriptor != null) {
                    callback.onDataReady(fileStream)
                } else {
                    callback.onLoadFailed(IllegalStateException("Failed to retrieve file descriptor. path=$filePath"))
                }
            }

            override fun cleanup() {
                AppUtils.closeQuietly(fileDescriptor)
                // The stream is touched only when a descriptor exists, since its lazy initializer
                // would throw on a null descriptor.
                if (fileDescriptor != null) AppUtils.closeQuietly(fileStream)
            }

            /**
             * Nothing to cancel: loadData does its work synchronously.
             */
            override fun cancel() {}

            override fun getDataSource(): DataSource {
                return DataSource.LOCAL
            }

            override fun getDataClass(): Class<InputStream> {
                return InputStream::class.java
            }
        }
    }
}
