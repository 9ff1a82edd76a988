/*
 * Provides one shared Glide DiskCacheStrategy, NO_OP_LISTENER, that turns disk caching off
 * entirely. Every override returns false, so neither source data nor decoded resources are written
 * to the disk cache or decoded from it.
 */
package unnamed

import android.annotation.SuppressLint
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.engine.DiskCacheStrategy

@SuppressLint("CheckResult")
class ListenerHolder {

    class NoOpRequestListener : DiskCacheStrategy() {
        override fun decodeCachedResource(): Boolean {
            return false
        }

        override fun isDataCacheable(
            dataSource: DataSource
        ): Boolean {
            return false
        }

        override fun isResourceCacheable(
            isFromAlternateCacheKey: Boolean,
            dataSource: DataSource,
            encodeStrategy: EncodeStrategy
        ): Boolean {
            return false
        }

        override fun decodeCachedData(): Boolean {
            return false
        }
    }

    companion object {
        /**
         * One instance is shared because the strategy holds no state.
         */
        val NO_OP_LISTENER = NoOpRequestListener()
    }
}
