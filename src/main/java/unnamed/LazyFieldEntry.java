/*
 * Map entry view over an entry whose value is a LazyMessageField. The key passes straight through,
 * and setValue accepts only LiteMessage values and swaps them in. getValue returns null for a
 * missing value and otherwise throws NoSuchMethodError.
 */
package unnamed;

import java.util.Map;

public final class LazyFieldEntry<K> implements Map.Entry<K, Object> {
    public Map.Entry<K, LazyMessageField> entry;

    public LazyFieldEntry() {
        throw null;
    }

    public LazyFieldEntry(int i) {
    }

    @Override // java.util.Map.Entry
    public final K getKey() {
        return this.entry.getKey();
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        LazyMessageField value = this.entry.getValue();
        if (value == null) {
            return null;
        }
        int state = LazyMessageField.state;
        throw new NoSuchMethodError();
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        // Any non-LiteMessage value, null included, is rejected before the entry is touched.
        if (!(obj instanceof LiteMessage)) {
            throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
        }
        LazyMessageValue value = this.entry.getValue();
        LiteMessage message = (LiteMessage) obj;
        LiteMessage previous = value.value;
        // The serialized form is cleared so it no longer disagrees with the new message. The
        // previous message is then returned.
        value.serialized = null;
        value.value = message;
        return previous;
    }
}
