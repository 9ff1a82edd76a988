/*
 * Manages list-valued fields read and written at raw offsets in message objects through
 * MemoryHelper. growList is the core step: it makes sure the field holds a list that can take more
 * elements, swapping in a new or copied list and storing it back when needed. getList, the merge
 * in putObject and makeImmutableListAt all read the field, possibly replace it, and write it back
 * at the same offset.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListAccessor extends MemoryAccessor2 {
    /**
     * Runtime class of an unmodifiable wrapper around a random-access list, used to spot fields
     * already wrapped that way.
     */
    public static final Class<?> unmodifiableListClass = Collections.unmodifiableList(Collections.emptyList()).getClass();

    public static <E> List<E> growList(int newArrayLength, long fieldOffset, Object message) {
        List<E> list = (List) MemoryHelper.getObject(message, fieldOffset);
        // An empty field is always replaced, even if already mutable, with a new list of the
        // requested capacity whose kind is chosen from the old one.
        if (list.isEmpty()) {
            if (list instanceof ItemList) {
                list = new ArrayListWrapper(newArrayLength);
            } else if ((list instanceof MutableListMarker) && (list instanceof MutableProtoList)) {
                list = ((MutableProtoList) list).copyWithCapacity(newArrayLength);
            } else {
                list = new ArrayList<>(newArrayLength);
            }
            MemoryHelper.putObject(fieldOffset, message, list);
        } else if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
            ArrayList arrayList = new ArrayList(list.size() + newArrayLength);
            arrayList.addAll(list);
            MemoryHelper.putObject(fieldOffset, message, arrayList);
            list = arrayList;
        } else {
            if (list instanceof ReadonlyList) {
                ArrayListWrapper arrayListWrapper = new ArrayListWrapper(list.size() + newArrayLength);
                arrayListWrapper.addAll((ReadonlyList) list);
                MemoryHelper.putObject(fieldOffset, message, arrayListWrapper);
                list = arrayListWrapper;
            } else if ((list instanceof MutableListMarker) && (list instanceof MutableProtoList)) {
                MutableProtoList protoList = (MutableProtoList) list;
                if (!protoList.isMutable()) {
                    list = protoList.copyWithCapacity(list.size() + newArrayLength);
                    MemoryHelper.putObject(fieldOffset, message, list);
                }
            }
        }
        return list;
    }

    @Override // unnamed.MemoryAccessor2
    public final <L> List<L> getList(Object message, long offset) {
        // Uses 10 as the spare capacity when a list is fetched.
        return growList(10, offset, message);
    }

    @Override // unnamed.MemoryAccessor2
    public final void putObject(long offset, Object target, Object value) {
        List sourceList = (List) MemoryHelper.getObject(value, offset);
        // Sizes the destination for the incoming elements; destinationSize is taken after
        // growList, so an empty destination reads as 0.
        List destinationList = growList(sourceList.size(), offset, target);
        int destinationSize = destinationList.size();
        int sourceSize = sourceList.size();
        if (destinationSize > 0 && sourceSize > 0) {
            destinationList.addAll(sourceList);
        }
        // Example: destination [a] and source [b, c] leave [a, b, c]; an empty destination gets
        // the source's own list object, not a copy.
        List result = destinationSize > 0 ? destinationList : sourceList;
        MemoryHelper.putObject(offset, target, result);
    }

    @Override // unnamed.MemoryAccessor2
    public final void makeImmutableListAt(Object message, long offset) {
        List immutableList;
        List mutableList = (List) MemoryHelper.getObject(message, offset);
        if (mutableList instanceof ItemList) {
            immutableList = ((ItemList) mutableList).copyItems();
        } else {
            if (unmodifiableListClass.isAssignableFrom(mutableList.getClass())) {
                return;
            }
            if ((mutableList instanceof MutableListMarker) && (mutableList instanceof MutableProtoList)) {
                MutableProtoList protoList = (MutableProtoList) mutableList;
                // Mutable proto lists are frozen in place and never replaced; already frozen ones
                // are left alone.
                if (protoList.isMutable()) {
                    protoList.makeImmutable();
                    return;
                }
                return;
            }
            immutableList = Collections.unmodifiableList(mutableList);
        }
        MemoryHelper.putObject(offset, message, immutableList);
    }
}
