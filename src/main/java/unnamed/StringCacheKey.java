/*
 * Glide bitmap transformation base whose whole identity is one string key. The disk cache key
 * bytes, equals and hashCode all come from getKey().
 */
package unnamed;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import androidx.annotation.NonNull;

import java.security.MessageDigest;

public abstract class StringCacheKey extends BitmapTransformation
{
    @Override
    public final void updateDiskCacheKey(@NonNull final MessageDigest messageDigest) {
        // getBytes uses the platform default charset.
        messageDigest.update(this.getKey().getBytes());
    }
    
    @NonNull
    public abstract String getKey();
    
    public int getHashLength() {
        return 16;
    }
    
    @Override
    public boolean equals(final Object o) {
        // Instances of different subclasses are equal when their keys match.
        return o instanceof StringCacheKey && this.getKey().equals(((StringCacheKey)o).getKey());
    }
    
    @Override
    public final int hashCode() {
        return this.getKey().hashCode();
    }
}
