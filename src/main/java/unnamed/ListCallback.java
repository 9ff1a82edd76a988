package unnamed;

/**
 * The owner of a ListRecyclerView that its layout managers ask whether the list may scroll
 * (set with ListRecyclerView.setCallback; the chatbot card carousel is the one owner).
 */
public interface ListCallback {
}
