package unnamed;

import java.text.CollationKey;

/**
 * Items are compared and sorted via collation keys; isSortable tells whether an item takes part in
 * sorting.
 */
public interface ListItem extends Comparable<ListItem> {

    boolean isSortable();

    @NonNull2
    CollationKey getCollationKey3();
}
