package unnamed;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

/**
 * Avatar image transformation: the image is drawn in a shape with a border colour, over the top
 * layers and under the behind layers. The description of its contents is its cache key.
 */
public abstract class BaseTransformation extends BitmapTransformation {
    @NonNull
    public final String id;
    @NonNull
    public final List<CanvasLayer> top;
    @NonNull
    public final List<CanvasLayer> behind;
    @ColorInt
    public final int color;

    public BaseTransformation(@NonNull String id, @NonNull List<CanvasLayer> top,
                              @NonNull List<CanvasLayer> behind, @ColorInt int color) {
        this.id = id;
        this.top = top;
        this.behind = behind;
        this.color = color;
    }

    /**
     * Subclasses add their own values after these.
     */
    public void appendContents(@NonNull StringBuilder appender) {
        appender.append(id).append(" Color=").append(color)
                .append(" Top=").append(top).append(" Behind=").append(behind).append(' ');
    }

    @NonNull
    @Override
    public String toString() {
        final StringBuilder appender = new StringBuilder();
        appendContents(appender);
        return appender.toString();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
