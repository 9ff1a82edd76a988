package unnamed;

/**
 * Receives per-book state and removal events for a contact and filters which contacts are allowed.
 */
public interface ContactEventListener {

    void onStateChanged(@NonNull2 SearchLanguageItem contact, int bookId);

    void onRemoved(@NonNull2 SearchLanguageItem contact, int bookId);

    boolean isAllowed(@NonNull2 SearchLanguageItem contact);
}
