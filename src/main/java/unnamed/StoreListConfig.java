package unnamed;

/**
 * Layout and page size of the chatbot store lists: one bot per row, pages of 20.
 */
public final class StoreListConfig {
    public static final int COLUMN_COUNT = 1;

    public static final int DEFAULT_LIMIT = 20;

    private StoreListConfig() {
    }
}
