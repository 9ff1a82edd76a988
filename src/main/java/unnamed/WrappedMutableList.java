/*
 * Adapts an ArrayList to AbstractProtoList: reads go straight to the list, while add, remove and
 * set first call ensureMutable and then bump modCount. EMPTY_LIST is one shared frozen instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper around a {@link List} that exposes mutability.
 *
 */
public final class WrappedMutableList<E> extends AbstractProtoList<E> {
    public static final WrappedMutableList<Object> EMPTY_LIST;

    static {
        // Its mutability flag is cleared during class initialization, so the shared instance is
        // frozen before any other code can reach it.
        EMPTY_LIST = new WrappedMutableList<>(new ArrayList<>(10));
        EMPTY_LIST.isMutable = false;
    }
    public final List<E> list;

    public WrappedMutableList(ArrayList<E> list) {
        this.list = list;
    }

    @Override
    public void add(int index, E element) {
        ensureMutable();
        list.add(index, element);
        modCount++;
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public E remove(int index) {
        ensureMutable();
        E toReturn = list.remove(index);
        modCount++;
        return toReturn;
    }

    @Override
    public E set(int index, E element) {
        ensureMutable();
        E toReturn = list.set(index, element);
        modCount++;
        return toReturn;
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public ProtoList mutableCopyWithCapacity(int capacity) {
        // A capacity below the current size is rejected. Otherwise the copy holds the same
        // elements in a new ArrayList, so later changes to it never reach this list.
        if (capacity < list.size()) {
            throw new IllegalArgumentException();
        }
        ArrayList<E> mutableCopy = new ArrayList<>(capacity);
        mutableCopy.addAll(list);
        return new WrappedMutableList<>(mutableCopy);
    }
}
