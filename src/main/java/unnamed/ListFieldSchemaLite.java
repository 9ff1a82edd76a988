/*
 * Reads and merges repeated fields stored as TrackedList objects at raw field offsets inside a
 * message.
 */
package unnamed;

import java.util.List;

public final class ListFieldSchemaLite extends ListFieldSchema {
    @Override
    public <L> List<L> getList(Object message, long offset) {
        TrackedList<L> list = (TrackedList<L>) AndroidUtilsMemory.getObject(message, offset);
        // A pending list is returned as is; otherwise a window of twice the size (10 when empty,
        // so 4 elements give 8) replaces the list at the offset.
        if (list.hasPending()) {
            return list;
        } else {
            int size = list.size();
            int newCapacity = size == 0 ? 10 : size << 1;
            TrackedList<L> grown = list.window(newCapacity);
            AndroidUtilsMemory.setObject(offset, message, grown);
            return grown;
        }
    }

    @Override
    public void putObject(long offset, Object message, Object value) {
        TrackedList oldList = (TrackedList) AndroidUtilsMemory.getObject(message, offset);
        TrackedList newList = (TrackedList) AndroidUtilsMemory.getObject(value, offset);
        int oldSize = oldList.size();
        int newSize = newList.size();
        // Appends only when both sides hold elements; if the old list is empty, the incoming list
        // itself is stored.
        if (oldSize > 0 && newSize > 0) {
            if (!oldList.hasPending()) {
                oldList = oldList.window(oldSize + newSize);
            }

            oldList.addAll(newList);
        }

        Object result = oldSize > 0 ? oldList : newList;
        AndroidUtilsMemory.setObject(offset, message, result);
    }

    @Override
    public void makeImmutableListAt(Object message, long offset) {
        Object raw = AndroidUtilsMemory.getObject(message, offset);
        TrackedList<?> list = (TrackedList<?>) raw;
        list.refresh();
    }
}
