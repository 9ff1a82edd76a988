/*
 * Holds a BoundedCache created with 500 and a pooled key type that combines an object with width
 * and height. obtain takes a key from the shared pool under the pool's lock, or creates one if the
 * pool is empty. It then sets the object and zeroes both ints. equals and hashCode use all three
 * fields.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import java.util.ArrayDeque;

public final class SizedCache<A, B> {
    public final BoundedCache cache = new BoundedCache(500L);

    /**
     * Pooled cache key made of an object and two ints.
     */
    @VisibleForTesting
    public static final class SizedCacheKey<A> {
        public static final ArrayDeque<SizedCacheKey<?>> POOL;
        public int width;
        public int height;
        public A key;

        static {
            char[] chars = Utils.CHARS;
            // The pool starts with zero capacity; ArrayDeque grows as keys are added.
            POOL = new ArrayDeque<>(0);
        }

        public static SizedCacheKey obtain(Object key) {
            SizedCacheKey result;
            synchronized (POOL) {
                // poll returns null when the pool is empty, which leads to the new instance below.
                result = POOL.poll();
            }

            if (result == null) {
                result = new SizedCacheKey<>();
            }

            result.key = key;
            result.height = 0;
            result.width = 0;

            return result;
        }

        @Override
        public final boolean equals(Object o) {
            if (o instanceof SizedCacheKey) {
                SizedCacheKey other = (SizedCacheKey) o;
                return height == other.height && width == other.width && key.equals(other.key);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Example: width 2 and height 3 give (2*31+3)*31 = 2015, which is added to the key's
            // hash.
            int result = (width * 31 + height) * 31;
            return key.hashCode() + result;
        }
    }
}
