package unnamed

/**
 * What the contacts list shows when it has no rows to show.
 */
enum class ContactsEmptyState {
    LOADING_CONTACTS,
    NO_CONTACTS,
    NO_SEARCH_RESULTS,
    NO_MESSAGE
}
