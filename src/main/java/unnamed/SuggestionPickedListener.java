package unnamed;

/**
 * Told when the user picks a suggested name.
 */
public interface SuggestionPickedListener {
    void onSuggestionPicked(String suggestion);
}
