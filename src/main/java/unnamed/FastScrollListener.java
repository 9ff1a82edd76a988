package unnamed;

/**
 * Told by a ListRecyclerView whether its fast scroller should be shown (View.VISIBLE) or hidden
 * (View.GONE) for the items currently on screen.
 */
public interface FastScrollListener {
    void postPositionUpdate(int visibility);
}
