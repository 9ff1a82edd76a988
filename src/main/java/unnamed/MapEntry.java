/*
 * A map entry that belongs to an owner map and orders itself by its comparable key. Equality and
 * hashing follow the Map.Entry rules on key and value, so it equals any other entry with equal
 * contents. Writes go through the owner's ensureMutable check first.
 */
package unnamed;

import java.util.Map;

public final class MapEntry implements Comparable, Map.Entry {

    public final Comparable key;

    public Object value;

    public final MapOwner owner;

    public MapEntry(MapOwner owner, Comparable key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Object ownKey = this.key;
        int keyHash = ownKey == null ? 0 : ownKey.hashCode();
        Object ownValue = this.value;
        // Example: a key hash of 6 and a value hash of 3 give 6 ^ 3 = 5. A null key or value
        // counts as 0.
        return keyHash ^ (ownValue != null ? ownValue.hashCode() : 0);
    }

    @Override
    public final Object setValue(Object obj) {
        int i = MapOwner.modCount;
        // The owner's check runs before the value is replaced.
        this.owner.ensureMutable();
        Object previous = this.value;
        this.value = obj;
        return previous;
    }

    @Override
    public final String toString() {
        String keyText = String.valueOf(this.key);
        String valueText = String.valueOf(this.value);
        // The first argument is the combined length of the key, the equals sign and the value.
        // Example: key "ab" with value "1" gives 2 + 1 + 1 = 4.
        int length = keyText.length() + 1;
        return KnownPeerCallback.concat(valueText.length() + length, keyText, "=", valueText);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Object key = entry.getKey();
        Object ownKey = this.key;
        if (ownKey == null) {
            if (key != null) {
                return false;
            }
        } else if (!ownKey.equals(key)) {
            return false;
        }
        Object value = entry.getValue();
        Object ownValue = this.value;
        if (ownValue == null) {
            if (value != null) {
                return false;
            }
        } else if (!ownValue.equals(value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int compareTo(Object obj) {
        // The cast throws ClassCastException for an argument that is not a MapEntry, and a null
        // key on this entry throws NullPointerException.
        Comparable otherKey = ((MapEntry) obj).key;
        return this.key.compareTo(otherKey);
    }
}
