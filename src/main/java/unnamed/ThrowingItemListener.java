package unnamed;

/**
 * Any item action here throws a NullPointerException.
 */
public final class ThrowingItemListener<E> implements ItemActionListener {

    @Override
    public final void onItemAction(@NonNull2 ReclaimableSegment<?> segment, int position) {
        throw null;
    }

}
