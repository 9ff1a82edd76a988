/*
 * Read-only map that stores entries as key, value pairs in one array, with the key at even index
 * 2i and the value at 2i+1. Keys are found through an int table of key indexes that is probed
 * linearly. get handles zero entries, one entry and larger maps separately. The entry set, key set
 * and values are all views over the same array, indexed by 2i plus an offset of 0 for keys or 1
 * for values.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Immutable map that keeps keys and values interleaved in one array and finds keys through an
 * open-addressing table of indexes into that array.
 */
@ApiMarker2
public final class ImmutableSmallMap<K, V> extends ImmutableMapBase<K, V> {
    private static final long serialVersionUID = 0L;
    /**
     * Slots hold the even index of a key in keysAndValues, or -1 when empty. get relies on a
     * power-of-two length and on at least one -1 slot; otherwise a missing key would probe
     * forever.
     */
    public final transient int[] hashTable;
    @ExposedField
    public final transient Object[] keysAndValues;
    public final transient int size;

    public ImmutableSmallMap( int[] hashTable, Object[] keysAndValues, int size ) {
        this.hashTable = hashTable;
        this.keysAndValues = keysAndValues;
        this.size = size;
    }

    /**
     * The empty map has no table, so get returns null for every key.
     */
    public static final ImmutableSmallMap EMPTY = new ImmutableSmallMap<>( null, new Object[0], 0 );

    @Override
    @MaybeNull
    public final V get( @MaybeNull Object key ) {
        Object value = null;
        if( key != null ) {
            Object[] keysAndValues = this.keysAndValues;
            // A single entry is compared directly without the table. A null table, as in EMPTY,
            // skips the lookup and yields null.
            if( size == 1 ) {
                if( keysAndValues[0].equals( key ) ) {
                    value = keysAndValues[1];
                }
            } else {
                int[] hashTable = this.hashTable;
                if( hashTable != null ) {
                    // With a table of length 8 the mask is 7, so a probe that steps to bucket 8
                    // wraps back to slot 0.
                    int mask = hashTable.length - 1;
                    int bucket = HashUtils.mixHash( key.hashCode() );
                    // Linear probing until the key or an empty slot (-1) is found
                    while( true ) {
                        bucket &= mask;
                        int keyIndex = hashTable[bucket];
                        if( keyIndex == -1 ) {
                            return (V) value;
                        }
                        if( keysAndValues[keyIndex].equals( key ) ) {
                            // keyIndex is even, so keyIndex ^ 1 is the next element: a key at
                            // index 4 returns the value at index 5.
                            return (V) keysAndValues[keyIndex ^ 1];
                        }
                        bucket++;
                    }
                }
            }
        }
        return (V) value;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final EntrySetView createEntrySet() {
        return new EntrySetView<>( this, keysAndValues, size );
    }

    /**
     * Entry set view that builds each entry on demand from the shared array instead of storing
     * entries.
     */
    public static final class EntrySetView<K, V> extends ImmutableSetBase<Map.Entry<K, V>> {
        public final transient Object[] keysAndValues;
        public final transient int offset;
        public final transient ImmutableMapBase<K, V> map;
        public final transient int size;

        public EntrySetView( ImmutableMapBase map, Object[] keysAndValues, int size ) {
            this.map = map;
            this.keysAndValues = keysAndValues;
            offset = 0;
            this.size = size;
        }

        @Override
        public final int copyInto( Object[] objArr ) {
            return asList().copyInto( objArr );
        }

        @Override
        public final ImmutableListBase<Map.Entry<K, V>> createAsList() {
            return new ImmutableListBase<Map.Entry<K, V>>() {
                @Override
                public final Map.Entry<K, V> get( int i ) {
                    IndexChecks.checkElementIndex( i, EntrySetView.this.size );
                    // With offset 0, entry 1 reads its key from index 2 and its value from index 2
                    // + (0 ^ 1) = 3.
                    int i2 = i * 2;
                    int i3 = EntrySetView.this.offset;
                    return new AbstractMap.SimpleImmutableEntry( EntrySetView.this.keysAndValues[i2 + i3], EntrySetView.this.keysAndValues[i2 + ( i3 ^ 1 )] );
                }

                @Override
                public final boolean isPartialView() {
                    return true;
                }

                @Override
                public final int size() {
                    return EntrySetView.this.size;
                }
            };
        }

        @Override
        public final boolean contains( Object obj ) {
            boolean found = false;
            if( !( obj instanceof Map.Entry ) ) {
                return false;
            }
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // A null entry value never matches, and a key absent from the map fails because get
            // returns null.
            if( value != null && value.equals( map.get( key ) ) ) {
                found = true;
            }
            return found;
        }

        @Override
        public final Iterator iterator() {
            return readOnlyIterator();
        }

        @Override
        public final ReadOnlyListIterator<Map.Entry<K, V>> readOnlyIterator() {
            return asList().listIterator( 0 );
        }

        @Override
        public final int size() {
            return size;
        }
    }

    /**
     * List view over every other element of the array: offset 0 lists keys and offset 1 lists
     * values.
     */
    public static final class KeyList extends ImmutableListBase<Object> {
        public final transient Object[] keysAndValues;
        public final transient int offset;
        public final transient int size;

        public KeyList( int offset, int size, Object[] keysAndValues ) {
            this.keysAndValues = keysAndValues;
            this.offset = offset;
            this.size = size;
        }

        @Override
        public final Object get( int i ) {
            IndexChecks.checkElementIndex( i, size );
            return keysAndValues[( i * 2 ) + offset];
        }

        @Override
        public final boolean isPartialView() {
            return true;
        }

        @Override
        public final int size() {
            return size;
        }
    }

    public static final class KeySetView<K> extends ImmutableSetBase<K> {
        public final transient ImmutableListBase<K> keyList;
        public final transient ImmutableMapBase<K, ?> map;

        public KeySetView( ImmutableMapBase map, KeyList keyList ) {
            this.map = map;
            this.keyList = (ImmutableListBase<K>) keyList;
        }

        @Override
        public final ImmutableListBase<K> asList() {
            return keyList;
        }

        @Override
        public final boolean contains( @MaybeNull Object obj ) {
            // Membership goes through the map's hash lookup, not a scan of the key list.
            return map.get( obj ) != null;
        }

        @Override
        public final int copyInto( Object[] objArr ) {
            return keyList.copyInto( objArr );
        }

        @Override
        public final Iterator iterator() {
            return readOnlyIterator();
        }

        @Override
        public final ReadOnlyListIterator<K> readOnlyIterator() {
            return keyList.listIterator( 0 );
        }

        @Override
        public final int size() {
            return map.size();
        }
    }

    @Override
    public final KeySetView createKeySet() {
        // Keys start at index 0, so the key list uses offset 0, and createValues reuses the same
        // class with offset 1.
        KeyList keyList = new KeyList( 0, size, keysAndValues );
        return new KeySetView<>( this, keyList );
    }

    @Override
    public final KeyList createValues() {
        return new KeyList( 1, size, keysAndValues );
    }
}
