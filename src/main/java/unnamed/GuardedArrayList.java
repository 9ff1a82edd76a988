/*
 * List backed by an ArrayList. add, remove and set call ensureMutable before changing the list and
 * increment modCount afterwards, while reads pass straight through. EMPTY is a shared instance
 * with mutable cleared.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class GuardedArrayList<E> extends GuardedListBase<E> {
    public static final GuardedArrayList<Object> EMPTY;
    public final List<E> list;

    static {
        GuardedArrayList<Object> obj = new GuardedArrayList<>(new ArrayList(10));
        EMPTY = obj;
        ((GuardedListBase) obj).mutable = false;
    }

    public GuardedArrayList(ArrayList arrayList) {
        this.list = arrayList;
    }

    @Override
    public final CopyableList copyWithCapacity(int capacity) {
        List<E> list = this.list;
        // The new capacity must hold every current element: size 3 with capacity 2 throws
        // IllegalArgumentException, while capacity 5 copies all 3 elements into an ArrayList sized
        // 5.
        if (capacity < list.size()) {
            throw new IllegalArgumentException();
        }
        ArrayList arrayList = new ArrayList(capacity);
        arrayList.addAll(list);
        return new GuardedArrayList(arrayList);
    }

    @Override
    public final void add(int index, E element) {
        ensureMutable();
        this.list.add(index, element);
        // modCount is incremented only after the backing change succeeds, so an index error leaves
        // it unchanged.
        this.modCount++;
    }

    @Override
    public final E get(int index) {
        return this.list.get(index);
    }

    @Override
    public final E remove(int index) {
        ensureMutable();
        E remove = this.list.remove(index);
        this.modCount++;
        return remove;
    }

    @Override
    public final E set(int index, E element) {
        ensureMutable();
        E previous = this.list.set(index, element);
        this.modCount++;
        return previous;
    }

    @Override
    public final int size() {
        return this.list.size();
    }
}
