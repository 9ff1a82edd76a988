package unnamed

import android.util.LruCache

/**
 * Represents a strand, which is the tuple of a name and if it is a serial or concurrent strand
 */
class Strand {

    /**
     * Equality and the hash use both name and isSerial. Changing either field on a cached instance
     * breaks lookups in hashed collections.
     */
    lateinit var name: String
    var isSerial: Boolean = false

    /**
     * A temporary strand (one per short-lived key, such as a history entry) is taken out of the
     * factory cache, so such one-off names do not push the shared strands out of the LRU.
     */
    var temporary: Boolean = false
        set(value) {
            field = value
            if (value) {
                synchronized(cache) {
                    if (cache[name] === this) {
                        cache.remove(name)
                    }
                }
            }
        }

    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }

        if (javaClass != other?.javaClass) {
            return false
        }

        other as Strand

        if (name != other.name) {
            return false
        }
        if (isSerial != other.isSerial) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + isSerial.hashCode()
        return result
    }
    /**
     * Encapsulates the creation of new strand objects, keeping an instance global object cache to reuse instances
     */
    object StrandFactory
    {
        /**
         *
         * @param name the name of the strand that defines it
         * @return an instance of a [Strand] related to the given [name]
         */
        @JvmStatic
        fun getOrCreate(name: String): Strand
        {
            // The cache key is the name only, so isSerial stays false for every instance made
            // here. The LRU keeps 25 entries, and an evicted name gets a new instance that is
            // still equal to the old one.
            synchronized(cache){
                var strand = cache[name]
                if (strand == null)
                {
                    strand = Strand()
                    strand.name = name
                    cache.put(name, strand)
                }
                return strand
            }

        }
    }

    companion object{
        @JvmField
        val cache: LruCache<String, Strand> = LruCache(25)
    }
}
