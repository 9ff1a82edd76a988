/*
 * On the first freeze, each entry whose SortableItem key is selected gets its list value wrapped
 * in an unmodifiable view. This covers both the indexed entry list and the extra entries. It then
 * delegates to ListMapBase.freeze.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A ListMapBase whose list values are made unmodifiable when it is frozen.
 */
public final class ImmutableListMap extends ListMapBase {
    @Override
    public void freeze() {
        // Skipped once the map is frozen, so a later call only reaches super.freeze() and does not
        // wrap the lists again.
        if (!frozen) {
            for (int i = 0; i < entryList.size(); ++i) {
                Map.Entry entry = getEntryAt(i);
                if (((SortableItem) entry.getKey()).isSelected()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
            for (Map.Entry entry : getExtraEntries()) {
                if (((SortableItem) entry.getKey()).isSelected()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
        }
        super.freeze();
    }

    public ImmutableListMap(int capacity) {
        super(capacity);
    }
}
