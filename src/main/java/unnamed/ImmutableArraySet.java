/*
 * Immutable set backed by an element array in iteration order, plus a separate open-addressed hash
 * table used only for membership checks. The constructor stores both arrays, the precomputed hash
 * code, the probe mask and the size as given, and nothing here validates them. Iteration, copying
 * and the list view read elements, while contains reads only hashTable and hashMask.
 */
package unnamed;

import java.util.Iterator;

@ApiMarker2
public final class ImmutableArraySet<E> extends ImmutableSetBase<E> {
    /**
     * Only the first size slots are read, by copyIntoArray and by the list view.
     */
    @InternalField
    public final transient Object[] elements;
    public final transient int hashCode;
    public final transient int size;
    /**
     * Null makes contains answer false without probing. Otherwise the table needs at least
     * hashMask + 1 slots and at least one null slot, because a miss stops only on an empty slot.
     */
    @InternalField
    public final transient Object[] hashTable;
    public final transient int hashMask;
    /**
     * Shared empty instance with no hash table, size 0 and hash code 0.
     */
    public static final ImmutableArraySet<Object> EMPTY = new ImmutableArraySet<Object>(new Object[0], null, 0, 0, 0);

    @Override
    public final int copyIntoArray(final Object[] array) {
        // The target array must hold at least size slots; the return value is the count copied.
        System.arraycopy(this.elements, 0, array, 0, this.size);
        return this.size;
    }

    @Override
    public final boolean contains(@NullableParam Object o) {
        if (o != null && this.hashTable != null) {
            // open addressing with linear probing
            for (int i = hashMask & CommonUtils.murmurMix((o == null) ? 0 : o.hashCode()); ; i++) {
                i &= this.hashMask;
                Object obj = this.hashTable[i];
                if (obj == null) {
                    return false;
                }
                if (obj.equals(o)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final Iterator iterator() {
        return elementIterator();
    }

    @Override
    public final ReadOnlyIterator<E> elementIterator() {
        return this.asList().listIterator(0);
    }

    @Override
    public final int internalArrayEnd() {
        return this.size;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int hashCode() {
        return this.hashCode;
    }

    @Override
    public final ImmutableListBase<E> createAsList() {
        return ImmutableListBase.ofArray(this.size, this.elements);
    }

    @Override
    public final int size() {
        return this.size;
    }

    public ImmutableArraySet(final Object[] elements, final Object[] hashTable, final int hashCode, final int hashMask, final int size) {
        this.elements = elements;
        this.hashTable = hashTable;
        this.hashMask = hashMask;
        this.hashCode = hashCode;
        this.size = size;
    }
}
