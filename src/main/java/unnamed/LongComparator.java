/*
 * Orders boxed Long values ascending through Long.compareTo; arguments of other types throw
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class LongComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ((Long) obj).compareTo((Long) obj2);
    }
}
