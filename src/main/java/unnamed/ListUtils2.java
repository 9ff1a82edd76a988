package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>Helpers for different collection objects.</p>
 */
public final class ListUtils2 {

    /**
     * Returns the key of the first entry whose value equals the given one, in the map's iteration
     * order; with duplicate values which key wins depends on that order. Falls back to defVal when
     * nothing matches.
     */
    public static <K, V> @Nullable K findKeyByValue(@NonNull AbstractMap<K, V> map, @NonNull V value, @Nullable K defVal) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            // Calling equals on the non-null argument lets the map hold null values without
            // throwing.
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }

        return defVal;
    }

    public static boolean isNullOrEmpty(@Nullable Collection<?> val) {
        return val == null || val.isEmpty();
    }

    @NonNull
    public static <T> Set<T> newConcurrentSet() {
        // The set is backed by a ConcurrentHashMap, so it takes concurrent adds and removes but
        // rejects null elements.
        return Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());
    }

    /**
     * Builds a list that contains a single item.
     *
     * @param el The sole list item.
     * @return The generated list.
     */
    @NonNull
    public static <T> ArrayList<T> listOf(T el) {
        final ArrayList<T> result = new ArrayList<>(1);
        result.add(el);
        return result;
    }

    /**
     * Builds a set that contains a single item.
     *
     * @param el The sole set item.
     * @return The generated set.
     */
    @NonNull
    public static <T> HashSet<T> setOf(T el) {
        final HashSet<T> result = new HashSet<>(1);
        result.add(el);
        return result;
    }

    /**
     * Sorts a list, like {@link Collections#sort(List, Comparator)}.
     *
     * @param list The list to sort.
     * @param cmp  The comparator for the sort.
     * @param <T>  The type of elements in the list.
     */
    public static <T> void sortList(@NonNull List<T> list, @Nullable Comparator<? super T> cmp) {
        // Sorting a copied array and writing it back through the iterator keeps this working on
        // lists whose own element access is slow, and leaves the list the same size.
        final Object[] arr = list.toArray();
        // A null comparator makes Arrays.sort use natural ordering, so elements must then be
        // Comparable.
        Arrays.sort(arr, (Comparator<Object>) cmp);

        final ListIterator<T> it = list.listIterator();
        for (Object el : arr) {
            // The iterator must be advanced before set, which replaces the element returned by
            // next.
            it.next();

            @SuppressWarnings("unchecked") // always safe
            final T val = (T) el;
            it.set(val);
        }
    }

    @NonNull
    public static <T> ArrayList<T> arrayToList(@NonNull T[] array) {
        // Sized to the array up front so adding never grows the backing store; an empty array
        // gives an empty list.
        final ArrayList<T> result = new ArrayList<>(array.length);
        for (T el : array) {
            result.add(el);
        }
        return result;
    }

    @NonNull
    public static <T> HashSet<T> newSet() {
        return new HashSet<>();
    }

    /**
     * Returns the element at the given index, or null when the list is too short for it.
     */
    @Nullable
    public static <T> T getAt(int index, @NonNull List<T> list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /**
     * Returns the element the given count from the end (1 is the last one), or null when the list
     * is too short for it.
     */
    @Nullable
    public static <T> T getFromEnd(int fromEnd, @NonNull List<T> list) {
        return getAt(list.size() - fromEnd, list);
    }

    @NonNull
    public static <T> HashSet<T> arrayToSet(@NonNull T[] array) {
        // Duplicate array elements collapse into one set entry.
        final HashSet<T> result = new HashSet<>(array.length);
        for (T el : array) {
            result.add(el);
        }
        return result;
    }

}
