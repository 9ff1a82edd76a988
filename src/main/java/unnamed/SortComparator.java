/*
 * Orders objects one of two ways, fixed by sortType. Type 0 sorts Files newest first, and any
 * other value sorts ItemBase objects by their sortKey.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Compares files by last-modified time (newest first) or items by their sort key, depending on the sort type.
 */
public final class SortComparator implements Comparator {
    public final int sortType;

    public SortComparator(int sortType){
        this.sortType = sortType;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.sortType){
            case 0:
                // The arguments are swapped to get descending order. Files modified at 100 and 200
                // give compare(a, b) = 1, so the newer file comes first.
                return Long.compare(((File) obj2).lastModified(), ((File) obj).lastModified());
            case 1:
            default:
                ItemBase itemBase = (ItemBase) obj;
                ItemBase itemBase2 = (ItemBase) obj2;
                // Null items sort after non-null ones, and two nulls are equal.
                if (itemBase == null && itemBase2 == null) {
                    return 0;
                }
                if (itemBase2 == null) {
                    return -1;
                }
                if (itemBase == null) {
                    return 1;
                }

                // Non-null items follow the natural order of sortKey.
                return itemBase.sortKey.compareTo(itemBase2.sortKey);
        }
    }
}
