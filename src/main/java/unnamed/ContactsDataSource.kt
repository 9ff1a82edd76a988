package unnamed

/**
 * Where the contacts come from: the Android address book, or the network address book in one of
 * its two modes. The ordinal is what the "contacts_data_source" preference stores.
 */
enum class ContactsDataSource {
    ANDROID,
    NAB_MODE_1,
    NAB_MODE_2
}
