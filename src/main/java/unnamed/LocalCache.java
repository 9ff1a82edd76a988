package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LocalCache {

    /**
     * synchronizedMap guards single calls, but iterating over the entries still needs a lock on
     * the map itself.
     */
    public final Map<String, String> entries = Collections.synchronizedMap(new HashMap<>());
    public final Supplier<UserPropertyBridge> factory;


    public LocalCache(Supplier<UserPropertyBridge> factory) {
        this.factory = factory;
    }
}
