/*
 * Singleton holder with one helper, asSequenceOrNull, which turns a list into a lazy Kotlin
 * sequence or returns null when the list is rejected.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public final class SequenceConverter implements NabTaskHost {
    public static LibraryLogger defaultHelper;

    @NotNull
    public static final SequenceConverter INSTANCE = new SequenceConverter();

    /**
     * Returns null when isNonEmptyCollection rejects the list. Otherwise it returns asSequence,
     * which is a view that reads the list lazily rather than a copy.
     */
    public static final <T> Sequence<T> asSequenceOrNull(List<? extends T> list) {
        if (!UiUtilsKtKt.isNonEmptyCollection(list)) {
            list = null;
        }
        if (list != null) {
            return CollectionsKt.asSequence(list);
        }
        return null;
    }
}
