/*
 * Handles list-valued message fields reached by raw memory offset: putObject merges the list in
 * another message into the list at the same offset in the target, and putLong freezes the list at
 * an offset by putting an unmodifiable view there. Before merging, a target list that is empty,
 * unmodifiable or a string list view is swapped for a growable list so that addAll can work on it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldSchema2 extends MemoryAccessor {
    public static final Class<?> UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

    @Override // unnamed.MemoryAccessor
    public final void putObject(long offset, Object message, Object otherMessage) {
        List list;
        List list3 = (List) UnsafeAccess.getObject(otherMessage, offset);
        int size = list3.size();
        List list4 = (List) UnsafeAccess.getObject(message, offset);
        // An empty target is replaced by a new list sized for the incoming elements, keeping the
        // lazy string kind when the old list had it.
        if (list4.isEmpty()) {
            if (list4 instanceof LazyStringCollection) {
                list4 = new LazyStringArrayList(size);
            } else {
                list4 = new ArrayList<>(size);
            }
            UnsafeAccess.putObject(offset, message, list4);
        } else {
            if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list4.getClass())) {
                ArrayList arrayList = new ArrayList(list4.size() + size);
                arrayList.addAll(list4);
                UnsafeAccess.putObject(offset, message, arrayList);
                list4 = arrayList;
            } else if (list4 instanceof StringListView) {
                LazyStringArrayList lazyStringArrayList = new LazyStringArrayList(list4.size() + size);
                lazyStringArrayList.addAll((StringListView) list4);
                UnsafeAccess.putObject(offset, message, lazyStringArrayList);
                list4 = lazyStringArrayList;
            }
        }
        int size2 = list4.size();
        int size3 = list3.size();
        // No copy is made when either side is empty: a non-empty target keeps its own list, while
        // an empty target takes the source list object itself, which both messages then share.
        if (size2 <= 0 || size3 <= 0) {
            list = size2 > 0 ? list4 : list3;
        } else {
            list4.addAll(list3);
            list = list4;
        }
        UnsafeAccess.putObject(offset, message, list);
    }

    @Override // unnamed.MemoryAccessor
    public final void putLong(Object message, long offset) {
        List list = (List) UnsafeAccess.getObject(message, offset);
        if (list instanceof LazyStringCollection) {
            list = ((LazyStringCollection) list).getUnmodifiableView();
        } else {
            if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
                return;
            }
            list = Collections.unmodifiableList(list);
        }
        UnsafeAccess.putObject(offset, message, list);
    }
}
