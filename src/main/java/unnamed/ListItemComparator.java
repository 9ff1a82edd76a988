package unnamed;

import androidx.annotation.NonNull;

/**
 * Order of sortable list items: items whose name starts with a letter come before the others
 * (which the fast scroller groups under '#'); within each group the collation keys decide.
 */
public final class ListItemComparator {

    private ListItemComparator() {
    }

    public static int compare(@NonNull ListItem left, @NonNull ListItem right) {
        if (left.isSortable() != right.isSortable()) {
            return left.isSortable() ? -1 : 1;
        }
        return left.getCollationKey().compareTo(right.getCollationKey());
    }
}
