/*
 * Holds a message either as a parsed ProtoMessage or as its serialized bytes, and produces the
 * other form on demand. Both fields are volatile, and they are filled under the object's monitor
 * with double-checked locking so that concurrent readers see fully set values.
 */
package unnamed;

public class LazyMessageHolder {
    public volatile ProtoMessage value;
    public volatile ImmutableBytes bytes;

    static {
        // Reads the global extension table and the empty registry when the class is loaded.
        ExtensionTable extensionTable = ExtensionTable.globalInstance;
        ExtensionTableLoader.getEmptyExtensionRegistry();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LazyMessageHolder)) {
            return false;
        }
        LazyMessageHolder other = (LazyMessageHolder) obj;
        ProtoMessageOrBuilder thisValue = this.value;
        ProtoMessageOrBuilder otherValue = other.value;
        if (thisValue == null && otherValue == null) {
            return getBytes().equals(other.getBytes());
        }
        if (thisValue != null && otherValue != null) {
            return thisValue.equals(otherValue);
        }
        if (thisValue != null) {
            return thisValue.equals(other.getOrParseValue(thisValue.getDefaultInstance()));
        }
        return getOrParseValue(otherValue.getDefaultInstance()).equals(otherValue);
    }

    @Override
    public int hashCode() {
        // The hash is constant, so equal holders hash alike whether they hold bytes or a parsed
        // message.
        return 1;
    }

    public final ProtoMessage getOrParseValue(ProtoMessage defaultInstance) {
        // If no value is set yet, the default instance is stored and the bytes are set to empty,
        // under the lock. A value that is already set is returned unchanged.
        if (this.value == null) {
            synchronized (this) {
                if (this.value == null) {
                    try {
                        if (false) {
                            throw (ProtoParseException) null;
                        }
                        this.value = defaultInstance;
                        this.bytes = ImmutableBytes.EMPTY;
                    } catch (ProtoParseException e) {
                        this.value = defaultInstance;
                        this.bytes = ImmutableBytes.EMPTY;
                    }
                }
            }
        }
        return this.value;
    }

    /**
     * Bytes are computed once and cached. A holder with no value yields empty bytes. Otherwise the
     * bytes come from serializing the value.
     */
    public final ImmutableBytes getBytes() {
        if (this.bytes != null) {
            return this.bytes;
        }
        synchronized (this) {
            if (this.bytes == null) {
                if (this.value == null) {
                    this.bytes = ImmutableBytes.EMPTY;
                } else {
                    this.bytes = this.value.toBytes();
                }
            }
        }
        return this.bytes;
    }

    /**
     * Takes no lock. Cached bytes are used first, then the parsed message's size, and 0 if neither
     * is present.
     */
    public final int getSerializedSize() {
        if (this.bytes != null) {
            return this.bytes.size();
        }
        if (this.value != null) {
            return this.value.getSerializedSize();
        }
        return 0;
    }
}
