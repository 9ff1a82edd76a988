package unnamed

import android.annotation.SuppressLint

@SuppressLint("CheckResult")
class ListenerHolder {

    /**
     * A cache strategy that answers false everywhere, so nothing is cached.
     */
    class NoOpRequestListener : DiskCacheStrategy() {
        override fun b(): Boolean {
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

        override fun a(): Boolean {
            return false
        }
    }

    companion object {
        /**
         * One shared instance; it has no state, so sharing is harmless.
         */
        val NO_OP_LISTENER = NoOpRequestListener()
    }
}
