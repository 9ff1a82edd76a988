/*
 * Provides an abstract string cache key whose text starts with the prefix and is extended by
 * appendContents, which subclasses may override but must call through to. getKey fills cachedText
 * on its first call and returns that same string afterwards, so later changes to the contents are
 * not reflected in the key.
 */
package unnamed;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.List;

/**
 * Cache key built from a prefix, two span lists and a background color; the key text is built once and reused.
 */
public abstract class SpanCacheKey extends StringCacheKey {

    public final List<CanvasLayer> firstSpans;

    public final List<CanvasLayer> secondSpans;

    @ColorInt
    public final int backgroundColor;

    public final String prefix;

    public String cachedText;

    public SpanCacheKey(@NonNull String prefix, @NonNull List<CanvasLayer> firstSpans, @NonNull List<CanvasLayer> secondSpans,
                        @ColorInt int backgroundColor) {
        this.prefix = prefix;
        this.firstSpans = firstSpans;
        this.secondSpans = secondSpans;
        this.backgroundColor = backgroundColor;
    }

    @NonNull
    @Override
    public final String getKey() {
        if (this.cachedText == null) {
            StringBuilder builder = new StringBuilder(this.prefix);
            this.appendContents(builder);
            this.cachedText = builder.toString();
        }
        return this.cachedText;
    }

    @CallSuper
    public void appendContents(@NonNull StringBuilder builder) {
        for (CanvasLayer span : this.firstSpans) {
            builder.append("");
        }
        for (CanvasLayer span : this.secondSpans) {
            builder.append("");
        }
        // The color is printed as a signed decimal int; for example, 0xFF000000 appends
        // BackgroundColor=-16777216.
        builder.append("BackgroundColor=");
        builder.append(String.valueOf(this.backgroundColor));
    }
}
