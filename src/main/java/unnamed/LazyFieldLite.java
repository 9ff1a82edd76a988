/*
 * Holds a value and its serialized bytes, filling each lazily under the object's monitor. setValue
 * stores a value only when none is held, also setting the bytes to EMPTY, and returns the value
 * held afterwards. getBytes derives bytes from the value's output sink on first need, or uses
 * EMPTY when there is no value. equals compares values when both sides have one, bytes when
 * neither does, and otherwise first stores a value on the side that lacks one.
 */
package unnamed;

/**
 * Lazily holds a value together with its serialized bytes.
 */
public class LazyFieldLite {
    public volatile ConnectionHandler value;

    // Looks up the empty extension registry reflectively when its class is available
    static {
        int defaultInt = ExtensionRegistryHolder2.DEFAULT_INT;
        Class registryClass = ExtensionRegistryHolder.extensionRegistryClass;
        if (registryClass != null) {
            try {
                ExtensionRegistryHolder2 registry = (ExtensionRegistryHolder2) registryClass.getDeclaredMethod("getEmptyRegistry", null).invoke(null, null);
            } catch (Exception e) {
            }
        }
    }

    public volatile ByteSequence bytes;

    public final ConnectionHandler setValue(ConnectionHandler value) {
        // The unlocked check skips the monitor once a value is held; the check inside the lock
        // keeps a thread that waited from replacing a value another thread just stored.
        if (this.value == null) {
            synchronized (this) {
                if (this.value == null) {
                    try {
                        if (false) {
                            throw (ProtocolParseException) null;
                        }
                        this.value = value;
                        this.bytes = ByteSequence.EMPTY;
                    } catch (ProtocolParseException e) {
                        this.value = value;
                        this.bytes = ByteSequence.EMPTY;
                    }
                }
            }
        }
        return this.value;
    }

    public final ByteSequence getBytes() {
        if (bytes != null) {
            return bytes;
        }

        synchronized (this) {
            if (bytes == null) {
                bytes = (value == null) ? ByteSequence.EMPTY : value.getOutputSink();
            }
            return bytes;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LazyFieldLite)) {
            return false;
        }

        LazyFieldLite other = (LazyFieldLite) o;
        ResultProvider thisValue = value;
        ResultProvider otherValue = other.value;
        if (thisValue == null && otherValue == null) {
            return getBytes().equals(other.getBytes());
        } else if (thisValue != null && otherValue != null) {
            return thisValue.equals(otherValue);
        } else if (thisValue != null) {
            // This changes the other object: if it held no value, it receives this value's
            // getCache result, and then the two values are compared.
            return thisValue.equals(other.setValue(thisValue.getCache()));
        } else {
            return setValue(otherValue.getCache()).equals(otherValue);
        }
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, which may compare by value in one case and
        // by bytes in another.
        return 1;
    }
}
