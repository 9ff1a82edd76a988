/*
 * Read-only Map base class whose subclasses supply get, size and the view factories; each view is
 * created on first use and kept in a transient field. Every mutator throws
 * UnsupportedOperationException, and equality, hashing and toString all work through the entry
 * set. Serialization swaps the map for SerializedForm, which stores keys and values in two
 * parallel arrays, and readResolve rebuilds the map through ImmutableMapBuilder. The builder
 * collects pairs in one flat array, and build() indexes them in an open-addressing hash table
 * inside an ImmutableSmallMap.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A map that cannot be modified: all mutating operations throw {@link UnsupportedOperationException}.
 *
 * @see ImmutableCollection
 * @see ImmutableSet
 */
@ApiMarker2
abstract public class ImmutableMap<K, V> implements Map<K, V>, Serializable {

    /**
     * The three caches are filled lazily by the accessors below; writeReplace keeps the map itself
     * out of the stream, so they never need restoring.
     */
    @LazyInitField
    public transient ImmutableSet<Entry<K, V>> cachedEntrySet;
    @LazyInitField
    public transient ImmutableSet<K> cachedKeySet;
    @LazyInitField
    public transient ImmutableCollection<V> cachedValues;

    abstract public ImmutableSmallMap.EntrySetView createEntrySet();

    abstract public ImmutableSmallMap.KeySetView createKeySet();

    abstract public ImmutableSmallMap.KeyList createValues();

    @Override
    abstract public V get(@NullableAnnotation Object key);

    public static final class SerializedForm implements Serializable {
        private static final long serialVersionUID = 0L;

        public final Object[] keys;
        public final Object[] values;

        /**
         * Both arrays are sized by size() and filled in entry-set order, so key i and value i stay
         * paired; this relies on the entry set holding exactly size() entries.
         */
        public SerializedForm(ImmutableMap<?, ?> immutableMap) {
            keys = new Object[immutableMap.size()];
            values = new Object[immutableMap.size()];
            if (immutableMap.cachedEntrySet == null) {
                immutableMap.cachedEntrySet = immutableMap.createEntrySet();
            }
            Iterator iterator = immutableMap.cachedEntrySet.unmodifiableIterator();
            for (int i = 0; iterator.hasNext(); i++) {
                Entry next = (Entry) iterator.next();
                keys[i] = next.getKey();
                values[i] = next.getValue();
            }
        }
        
        /**
         * Re-adds each pair in stored order to a builder sized for them, so the result passes the
         * same checks as a freshly built map.
         */
        public Object readResolve() {
            ImmutableMapBuilder immutableMapBuilder = new ImmutableMapBuilder(keys.length);
            for (int i = 0; i < keys.length; i++) {
                immutableMapBuilder.put(keys[i], values[i]);
            }
            return immutableMapBuilder.build();
        }
    }

    public static final class ImmutableMapBuilder<K, V> {
        /**
         * Keys and values alternate: key n sits at 2n and its value at 2n + 1; size counts pairs,
         * not slots.
         */
        public Object[] keysAndValues;
        public int size;

        public ImmutableMapBuilder(int initialCapacity) {
            keysAndValues = new Object[initialCapacity * 2];
            size = 0;
        }
        
        @DoNotCallAnnotation
        public final void put(Object key, Object value) {
            // Slots needed after this put; a negative value means (size + 1) * 2 overflowed int.
            int arrayLength = (this.size + 1) * 2;
            if (arrayLength > this.keysAndValues.length) {
                int length = keysAndValues.length;
                if (arrayLength < 0) {
                    throw new AssertionError("cannot store more than MAX_VALUE elements");
                }
                // Grows by half plus one, or to the next power of two if that is still too small.
                // Example: length 0 needs 2, 0 + 0 + 1 = 1 is short, so highestOneBit(1) << 1
                // gives 2. From length 8 with 4 pairs, the fifth put needs 10 and gets 8 + 4 + 1 =
                // 13.
                int grown = (length + (length >> 1)) + 1;
                if (grown < arrayLength) {
                    grown = Integer.highestOneBit(arrayLength - 1) << 1;
                }
                // A negative result from overflow is clamped to Integer.MAX_VALUE.
                if (grown < 0) {
                    grown = Integer.MAX_VALUE;
                }
                keysAndValues = Arrays.copyOf(keysAndValues, grown);
            }
            CoroutineUtils2.requireNonNullEntry(key, value);
            Object[] array = keysAndValues;
            int i = size * 2;
            array[i] = key;
            array[i + 1] = value;
            size++;
        }

        public final ImmutableSmallMap build() {
            ImmutableSmallMap immutableSmallMap;
            int i = 0;
            // No table is built for zero or one entry: zero returns the shared EMPTY map, and one
            // passes a null table.
            if (this.size == 0) {
                return ImmutableSmallMap.EMPTY;
            }
            if (this.size == 1) {
                Object key = keysAndValues[0];
                Object value = keysAndValues[1];
                CoroutineUtils2.requireNonNullEntry(key, value);
                return new ImmutableSmallMap(null, keysAndValues, 1);
            }
            Preconditions2.checkPositionIndex(this.size, keysAndValues.length >> 1);
            int tableSize = ImmutableSet.chooseTableSize(this.size);
            if (this.size == 1) {
                Object key2 = keysAndValues[0];
                Object value2 = keysAndValues[1];
                CoroutineUtils2.requireNonNullEntry(key2, value2);
                immutableSmallMap = new ImmutableSmallMap(null, keysAndValues, this.size);
            } else {
                // hash & mask always lands in 0..mask. table holds each entry's even key index,
                // with -1 marking an empty bucket.
                int mask = tableSize - 1;
                int[] table = new int[tableSize];
                Arrays.fill(table, -1);
                while (i < this.size) {
                    int keyIndex = i * 2;
                    Object key = keysAndValues[keyIndex];
                    Object value = keysAndValues[keyIndex + 1];
                    CoroutineUtils2.requireNonNullEntry(key, value);
                    int hash = CommonUtils.murmurMix(key.hashCode());
                    // open addressing: probe linearly until a free slot is found
                    while (true) {
                        int bucket = hash & mask;
                        int existing = table[bucket];
                        if (existing == -1) {
                            table[bucket] = keyIndex;
                            // i advances only once the key has a slot, and probing ends only when
                            // a free bucket is hit, so the table must have more buckets than
                            // entries.
                            i++;
                            break;
                        } else {
                            if (keysAndValues[existing].equals(key)) {
                                // existing ^ 1 turns a key index into its value index, for example
                                // 6 ^ 1 = 7; any repeated key aborts the whole build.
                                throw new IllegalArgumentException("Multiple entries with same key: " + key + "=" + value + " and " + keysAndValues[existing] + "=" + keysAndValues[existing ^ 1]);
                            }
                            // Linear probing: the next bucket is masked on the next pass, so after
                            // the last bucket it wraps to 0.
                            hash = bucket + 1;
                        }
                    }
                }
                immutableSmallMap = new ImmutableSmallMap(table, keysAndValues, this.size);
            }
            return immutableSmallMap;
        }
    }

    @Override
    @Deprecated
    final public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    final public boolean containsKey(@NullableAnnotation Object obj) {
        // A key counts as present only when get returns non-null.
        return get(obj) != null;
    }

    @Override
    final public boolean containsValue(@NullableAnnotation Object obj) {
        if (cachedValues == null) {
            cachedValues = createValues();
        }
        return cachedValues.contains(obj);
    }
    
    public final ImmutableSet<Entry<K, V>> getCachedEntries() {
        if (cachedEntrySet == null) {
            cachedEntrySet = createEntrySet();
        }
        return cachedEntrySet;
    }
    
    @Override
    final public Set<Entry<K, V>> entrySet() {
        if (cachedEntrySet == null) {
            cachedEntrySet = createEntrySet();
        }
        return cachedEntrySet;
    }

    @Override
    final public boolean equals(@NullableAnnotation Object obj) {
        boolean equals;
        if (this == obj) {
            return true;
        }
        if (obj instanceof Map) {
            Map map = (Map) obj;
            // Any Map, not only an ImmutableMap, is equal when its entry set equals this one.
            equals = entrySet().equals(map.entrySet());
        } else {
            equals = false;
        }
        return equals;
    }

    @Override
    final public V getOrDefault(@NullableAnnotation Object obj, @NullableAnnotation V v) {
        V v2 = get(obj);
        return v2 != null ? v2 : v;
    }

    @Override
    final public int hashCode() {
        if (cachedEntrySet == null) {
            cachedEntrySet = createEntrySet();
        }
        int i = 0;
        for (Entry<K, V> next : cachedEntrySet) {
            // Sum of entry hashes, the rule java.util.Map specifies, so equal maps of any kind
            // hash alike.
            i += (next != null ? next.hashCode() : 0);
        }
        return i;
    }

    @Override
    final public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    final public Set<K> keySet() {
        if (cachedKeySet == null) {
            cachedKeySet = createKeySet();
        }
        return cachedKeySet;
    }

    @Override
    @Deprecated
    @DoNotCallAnnotation
    final public V put(K k, V v) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    final public void putAll(Map<? extends K, ? extends V> map) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    @DoNotCallAnnotation
    final public V remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    final public String toString() {
        int size = size();
        if (size < 0) {
            throw new IllegalArgumentException(StringFormatter.format(size, "size cannot be negative but was: "));
        }
        // Eight chars per entry, computed in long and capped at 2^30 so a large size cannot
        // overflow int; 10 entries start at 80.
        StringBuilder builder = new StringBuilder((int) Math.min(size * 8L, 1073741824L));
        builder.append('{');
        boolean z = true;
        for (Entry<K,V> entry : entrySet()) {
            if (!z) {
                builder.append(", ");
            }
            builder.append(entry.getKey());
            builder.append('=');
            builder.append(entry.getValue());
            z = false;
        }
        builder.append('}');
        return builder.toString();
    }

    @Override
    final public Collection<V> values() {
        if (cachedValues == null) {
            cachedValues = createValues();
        }
        return cachedValues;
    }

    public Object writeReplace() {
        return new SerializedForm(this);
    }

    public static <K, V> ImmutableMapBuilder<K, V> builder() {
        // Four pairs, an eight-slot array, before the first growth.
        return new ImmutableMapBuilder<>(4);
    }
}
