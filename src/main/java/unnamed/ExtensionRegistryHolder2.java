package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ExtensionRegistryHolder2 {
    public static final int DEFAULT_INT;
    public Map<Object, Object> extensions;

    public ExtensionRegistryHolder2() {
        new HashMap<>();
    }

    public ExtensionRegistryHolder2(int i) {
        // Collections.emptyMap is immutable, so any put on this instance throws
        // UnsupportedOperationException.
        this.extensions = Collections.emptyMap();
    }

    static {
        DEFAULT_INT = 0;
        try {
            // Probes whether the protobuf Extension class can be loaded; a missing class is
            // ignored and initialization continues.
            Class.forName("com.google.protobuf.Extension");
        } catch (ClassNotFoundException unused) {
        }
        new ExtensionRegistryHolder2(0);
    }
}
