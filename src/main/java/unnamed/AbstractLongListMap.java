package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * A map from each key to the list of values added under it. A key stays in the map as long as it
 * has a list, even an emptied one; remove drops the key with its whole list. put, remove and
 * filterKeys hold the map's lock, as the executor's pool threads share one map.
 */
public class AbstractLongListMap<K, V> {

    @NonNull
    public final Map<K, List<V>> map;

    public AbstractLongListMap() {
        this(0);
    }

    public AbstractLongListMap(int initialCapacity) {
        map = new HashMap<>(initialCapacity);
    }

    /**
     * The list stored under the key, or null when nothing was added under it.
     */
    @Nullable
    public List<V> getList(Object key) {
        return map.get(key);
    }

    @Nullable
    public final List<V> get(Object key) {
        return getList(key);
    }

    /**
     * Like getList, but an empty list for an unknown key.
     */
    @NonNull
    public final List<V> getValues(K key) {
        List<V> values = getList(key);
        return values == null ? Collections.<V>emptyList() : values;
    }

    @NonNull
    public final List<V> getUris(K key) {
        return getValues(key);
    }

    /**
     * Appends the value to the key's list, creating the list first; returns that list.
     */
    public synchronized Object put(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
        return values;
    }

    public final void add(K key, V value) {
        put(key, value);
    }

    public final void addAll(K key, Collection<? extends V> values) {
        for (V value : values) {
            put(key, value);
        }
    }

    @Nullable
    public final synchronized List<V> remove(Object key) {
        return map.remove(key);
    }

    public final boolean isEmpty() {
        return map.isEmpty();
    }

    @NonNull
    public final Set<K> getKeys() {
        return map.keySet();
    }

    public final void clear() {
        map.clear();
    }

    /**
     * Inverts the entries of the keys that match the predicate: each listed value maps to its key.
     * When a value is listed under several matching keys, the last key visited wins.
     */
    @NonNull
    public final synchronized Map<V, K> filterKeys(@NonNull Function1<? super K, Boolean> predicate) {
        Map<V, K> result = new HashMap<>();
        for (Map.Entry<K, List<V>> entry : map.entrySet()) {
            if (predicate.invoke(entry.getKey())) {
                for (V value : entry.getValue()) {
                    result.put(value, entry.getKey());
                }
            }
        }
        return result;
    }
}
