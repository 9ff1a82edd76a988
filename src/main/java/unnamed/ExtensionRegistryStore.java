/*
 * Registry of extension descriptors keyed by containing type and field number. It has a mutable
 * HashMap-backed form and an empty immutable shared instance built when the class loads. Keys
 * compare the containing type by identity.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ExtensionRegistryStore {

    public static volatile ExtensionRegistryStore globalInstance;
    public static final ExtensionRegistryStore emptyInstance;

    public final Map<ExtensionKey, GeneratedMessageBase.ExtensionDescriptor<?, ?>> extensionsByKey;

    public ExtensionRegistryStore() {
        extensionsByKey = new HashMap<>();
    }

    /**
     * The int argument only selects this constructor; the resulting map is empty and immutable.
     */
    public ExtensionRegistryStore(int unused) {
        extensionsByKey = Collections.emptyMap();
    }

    public static final class ExtensionKey {
        public final Object containingType;
        public final int number;

        public ExtensionKey(Object containingType, int number) {
            this.containingType = containingType;
            this.number = number;
        }

        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof ExtensionKey)) {
                return false;
            }
            ExtensionKey that = (ExtensionKey) obj;
            // Identity comparison, consistent with the identityHashCode used in hashCode.
            return containingType == that.containingType && number == that.number;
        }

        @Override
        public final int hashCode() {
            // Multiplying by 65535 spreads the type hash; for example, identity hash 2 and number
            // 5 give 131075.
            return System.identityHashCode(containingType) * ((1 << 16) - 1) + number;
        }
    }

    static {
        // only probes whether the full extension class is on the classpath
        try {
            Class.forName("com.google.protobuf.Extension");
        } catch (ClassNotFoundException e) {
        }
        emptyInstance = new ExtensionRegistryStore(0);
    }
}
