/*
 * Lets Glide load images whose model is a UUID-form file id, through a read-only file descriptor
 * opened by FileAccess. The factory builds a FileIdLoader, which filters models in handles and
 * creates a FileIdFetcher in buildLoadData; Glide then calls loadData and later cleanup on that
 * fetcher. The descriptor and its stream are created lazily, at most once per fetcher.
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
import java.io.FileInputStream
import java.io.InputStream
import java.util.regex.Pattern

/**
 * Model loader for file ids in UUID form.
 * This will use the given file id as identifier to open a file descriptor.
 */
class FileIdLoaderFactory : ModelLoaderFactory<String, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
        return FileIdLoader()
    }

    // The loaders hold no resources, so there is nothing to release.
    override fun teardown() {}

    class FileIdLoader : ModelLoader<String, InputStream> {

        // Matches file ids in UUID form
        val uuidPattern: Pattern = Pattern
            .compile("[0-9a-f]{8}\\b-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-\\b[0-9a-f]{12}")

        override fun buildLoadData(
            model: String,
            width: Int,
            height: Int,
            options: Options
        ): ModelLoader.LoadData<InputStream> {
            // The raw id is the cache key, so loads of the same id share cached results.
            return ModelLoader.LoadData(ObjectKey(model), FileIdFetcher(model))
        }

        override fun handles(model: String): Boolean {
            // The match covers the whole string and lowercase hex only:
            // "123e4567-e89b-12d3-a456-426614174000" is handled, but the same id in uppercase or
            // with surrounding text is not.
            return uuidPattern.matcher(model).matches()
        }

        class FileIdFetcher(val fileId: String) : DataFetcher<InputStream> {
            private val fileDescriptorLazy: ParcelFileDescriptor? by lazy {
                FileAccess.instance.openFileDescriptor(
                    ParcelFileDescriptor.MODE_READ_ONLY,
                    fileId
                )
            }
            private val streamLazy by lazy {
                FileInputStream(fileDescriptorLazy!!.fileDescriptor)
            }

            override fun getDataClass(): Class<InputStream> {
                return InputStream::class.java
            }

            override fun loadData(
                priority: Priority,
                callback: DataFetcher.DataCallback<in InputStream>
            ) {
                // Reading the lazy property here opens the descriptor. A null result is cached
                // too, so this fetcher does not retry a failed open.
                if (fileDescriptorLazy == null) {
                    callback.onLoadFailed(IllegalStateException("Failed to retrieve file descriptor. fileId=$fileId"))
                } else {
                    callback.onDataReady(streamLazy)
                }
            }

            override fun cleanup() {
                AppUtils.closeQuietly(fileDescriptorLazy)
                // The stream is built only when a descriptor exists, because creating it
                // dereferences the descriptor with !!.
                if (fileDescriptorLazy != null) AppUtils.closeQuietly(streamLazy)
            }

            override fun cancel() {}

            override fun getDataSource(): DataSource {
                return DataSource.LOCAL
            }
        }
    }
}
