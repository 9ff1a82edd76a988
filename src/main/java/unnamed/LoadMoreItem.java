package unnamed;

/**
 * The load-more row at the end of a store item list (view type 3, store_item_load_more).
 */
public final class LoadMoreItem implements ChatMessage2 {

    @Override
    public String getId() {
        return "load_more";
    }

    @Override
    public int getType() {
        return 3;
    }
}
