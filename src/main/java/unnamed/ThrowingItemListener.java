/*
 * Item action listener whose every call throws a NullPointerException, because throw null raises
 * one.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ThrowingItemListener<E> implements ItemActionListener {

    @Override
    public final void onItemAction(@NonNull ReclaimableSegment<?> segment, int position) {
        throw null;
    }

}
