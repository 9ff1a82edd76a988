package unnamed;

/**
 * Callback for an action taken on a list item.
 */
public interface ItemActionListener {
    void onItemAction(@NonNull2 ReclaimableSegment<?> reclaimableSegment, int i);
}
