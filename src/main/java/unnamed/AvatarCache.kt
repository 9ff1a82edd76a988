package unnamed

import com.dortatra.wcl.URI

/**
 * Orders the participants of a group avatar by their URI text, so the same participants always
 * give the same tiles, whatever order they come in.
 */
class AvatarCache : Comparator<URI> {
    override fun compare(first: URI, second: URI): Int = first.toString().compareTo(second.toString())

    companion object {
        private val shared = AvatarCache()

        /**
         * The shared comparator.
         */
        @JvmStatic
        fun prepare(): AvatarCache = shared
    }
}
