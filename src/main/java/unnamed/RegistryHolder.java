/*
 * A single shared, raw-typed ConcurrentHashMap held in a static field.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class RegistryHolder {
    public static final ConcurrentHashMap registry = new ConcurrentHashMap();

}
