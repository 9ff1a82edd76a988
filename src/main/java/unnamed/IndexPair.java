/*
 * Holds two raw-typed HashMaps, each created empty and never replaced.
 */
package unnamed;

import java.util.HashMap;

public final class IndexPair {
    public final HashMap primaryIndex = new HashMap<>();
    public final HashMap secondaryIndex = new HashMap<>();
}
