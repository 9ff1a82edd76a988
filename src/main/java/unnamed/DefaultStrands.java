/*
 * Exposes one shared Strand, which the static initializer obtains once through
 * Strand.StrandFactory.getOrCreate.
 */
package unnamed;

import android.util.LruCache;

import org.jetbrains.annotations.NotNull;

public final class DefaultStrands {

    @NotNull
    public static final Strand DEFAULT_STRAND;

    static {
        LruCache<String, Strand> cache = Strand.cache;
        // Runs once, when the class is loaded, so every reader gets the same instance.
        DEFAULT_STRAND = Strand.StrandFactory.getOrCreate("");
    }
}
