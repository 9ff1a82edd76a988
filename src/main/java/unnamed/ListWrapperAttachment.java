/*
 * Chat list item that only wraps a list of other items. Equality and the hash come from that list
 * alone, getId always returns null and getType always returns 0.
 */
package unnamed;

import com.dortatra.wcl.util.JavaUtils;

import java.util.ArrayList;
import java.util.List;

public final class ListWrapperAttachment implements ChatListItem {

    public final List<ChatListItem> items;

    /**
     * Keeps the passed list itself, so later changes to it show up in equals and hashCode.
     */
    public ListWrapperAttachment(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        List<ChatListItem> list = this.items;
        List<ChatListItem> list2 = ((ListWrapperAttachment) obj).items;
        // Two wrappers whose lists are both null count as equal; a null list never equals a
        // non-null one.
        if (list != null) {
            if (list.equals(list2)) {
                return true;
            }
        } else if (list2 == null) {
            return true;
        }
        return false;
    }

    @Override
    public final String getId() {
        return null;
    }

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public final int hashCode() {
        return JavaUtils.hashCode(this.items);
    }
}
