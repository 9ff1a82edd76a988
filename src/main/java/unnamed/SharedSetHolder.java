/*
 * Holds a shared set of items, with a volatile field for a single instance.
 */
package unnamed;

import java.util.HashSet;

public final class SharedSetHolder {

    public static volatile SharedSetHolder instance;

    public final HashSet items = new HashSet();

    public SharedSetHolder() {
    }
}
