/*
 * Immutable name and value pair in which the value may be null. equals compares the name and then
 * the value, hashCode combines both starting from 17, and toString gives "name=value", or just the
 * name when the value is null.
 */
package unnamed;

import java.io.Serializable;

public final class NameValueEntry implements NameValue, Cloneable, Serializable {
    private static final long serialVersionUID = -6437800749411518984L;
    public final String name;
    public final String value;

    public NameValueEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Shallow copy through Object.clone; the copy shares the same String fields.
        return super.clone();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (this == o) {
            return true;
        } else if (o instanceof NameValueEntry) {
            // Only another NameValueEntry can be equal; other NameValue implementations
            // fall through to false.
            NameValueEntry other = (NameValueEntry) o;
            // The name must be non-null here because equals is called on it. Values match when
            // both are null or when they are equal, e.g. ("a", null) equals ("a", null) but not
            // ("a", "").
            return !this.name.equals(other.name) ? false : this.value == other.value || this.value != null && this.value.equals(other.value);
        } else {
            return false;
        }
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        int hash = 17;
        hash = HashCodeUtils.combine(hash, this.name);
        hash = HashCodeUtils.combine(hash, this.value);
        return hash;
    }

    @Override
    public final String toString() {
        // Pre-sizes the builder to the exact output length: name "k" with value "v1" gives 1 + 1 +
        // 2 = 4.
        int length = this.name.length();
        if (this.value != null) {
            length = length + 1 + this.value.length();
        }

        StringBuilder sb = new StringBuilder(length);
        sb.append(this.name);
        if (this.value != null) {
            sb.append("=");
            sb.append(this.value);
        }

        return sb.toString();
    }
}
