/*
 * Final pair of a bitmap store and an optional, possibly null, object pool, supplied as a
 * TextThemeInitializer provider.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ResourceBinding implements TextThemeInitializer.Provider {

    public final BitmapStore bitmapPool;
    @Nullable
    public final ObjectPool objectPool;

    public ResourceBinding(BitmapStore bitmapPool, @Nullable ObjectPool objectPool) {
        this.bitmapPool = bitmapPool;
        this.objectPool = objectPool;
    }
}
