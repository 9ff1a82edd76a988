/*
 * Span that always reports having a range and holds start and end indices, whose setters are meant
 * for the same library group. The two nested source-only annotations group the int constants for a
 * position mode and a kind.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class SpanState extends SpanBase {
    /**
     * Both indices start at 0, and nothing checks that start stays at or below end.
     */
    private int startIndex;
    private int endIndex;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public SpanState() {
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setStartIndex(int index) {
        startIndex = index;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    @Override
    public boolean hasRange() {
        return true;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SpanPositionMode {
        int MODE_THIRD = 2;
        int MODE_FIRST = 0;
        int MODE_SECOND = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SpanKind {
        int TYPE_FIRST = 0;
        int TYPE_SECOND = 1;
    }
}
