/*
 * List entry that is Comparable and exposes a sortability flag and a CollationKey for locale-aware
 * ordering.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.text.CollationKey;

public interface ListItem extends Comparable<ListItem> {

    boolean isSortable();

    @NonNull
    CollationKey getCollationKey();
}
