/*
 * A map entry with a Comparable key, ordered by that key and tied to a ChatOwner. The owner must
 * allow mutation before setValue changes the value. equals and hashCode follow the Map.Entry
 * contract: equality of key and value, and key hash XOR value hash. An instance therefore equals
 * any other Map.Entry with the same key and value.
 */
package unnamed;

import java.util.Map;

public final class ComparableEntry implements Comparable, Map.Entry {

    public final ChatOwner owner;
    public final Comparable key;
    public Object value;

    public ComparableEntry(ChatOwner owner, Comparable key, Object mapping) {
        this.owner = owner;
        this.key = key;
        this.value = mapping;
    }

    @Override
    public final int compareTo(Object object) {
        // The argument is cast, so comparing with anything other than a ComparableEntry throws
        // ClassCastException. A null key on this side throws NullPointerException.
        Comparable key = ((ComparableEntry) object).key;
        return this.key.compareTo(key);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof Map.Entry)) {
            return false;
        } else {
            Map.Entry entry = (Map.Entry) object;
            Comparable key = this.key;
            Object thisKey = entry.getKey();
            if (key == null ? thisKey == null : key.equals(thisKey)) {
                Object value = this.value;
                Object thisValue = entry.getValue();
                return value == null ? thisValue == null : value.equals(thisValue);
            } else {
                return false;
            }
        }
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
        Comparable key = this.key;
        int keyHash = key == null ? 0 : key.hashCode();
        Object value = this.value;
        int valueHash = value == null ? 0 : value.hashCode();
        // E.g. key "a" (hash 97) with a null value gives 97 ^ 0 = 97.
        return keyHash ^ valueHash;
    }

    @Override
    public final Object setValue(Object newValue)  {
        int modCount = ChatOwner.modCount;
        ChatOwner owner = this.owner;
        // checkMutable runs before the write, so if it throws, the old value stays.
        owner.checkMutable();
        Object oldValue = this.value;
        this.value = newValue;
        return oldValue;
    }

    @Override
    public final String toString() {
        String key = String.valueOf(this.key);
        String value = String.valueOf(this.value);
        // Key length plus one for the "=". E.g. key "ab" and value "xyz" give prefixLen 3 and
        // totalLen 6, the length of "ab=xyz".
        int prefixLen = key.length() + 1;
        int totalLen = value.length() + prefixLen;
        return KnownPeerCallback.concatStrings(totalLen, key, "=", value);
    }
}
