/*
 * Immutable holder filled by a single constructor call; visible, enabled and selected may be null,
 * while cacheable always has a value.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * Holds a value together with its optional flags and source.
 */
public final class EventParams<T> {
    @NonNull
    public final T value;
    @Nullable
    public final NotificationHandler source;
    public final boolean cacheable;
    @Nullable
    public final Boolean visible;
    @Nullable
    public final Boolean enabled;
    @Nullable
    public final Boolean selected;

    public EventParams(final Object v, final boolean c, final Boolean vi, final NotificationHandler s, final Boolean e, final Boolean se) {
        // The cast is unchecked, so the type of v is not tested here; a mismatch only surfaces
        // where value is used as T.
        value = (T) v;
        cacheable = c;
        visible = vi;
        source = s;
        enabled = e;
        selected = se;
    }
}
