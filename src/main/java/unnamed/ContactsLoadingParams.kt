package unnamed

/**
 * Set fields default to concurrent sets; -1 for activePeerId stands for no active peer.
 */
data class ContactsLoadingParams(
    @JvmField val listFilter: ContactChannel = ContactChannel.ALL,
    @JvmField val searchCriteria: Client = Client(),
    @JvmField val startedByUser: Boolean = false,
    @JvmField val contactPointSelected: Set<ContactPoint> = ListUtils2.newConcurrentSet(),
    @JvmField val contactsSelected: Set<Contact> = ListUtils2.newConcurrentSet(),
    @JvmField val activePeerId: Long = -1,
    @JvmField val isPollingInProgress: Boolean = false
) {
    /**
     * Kept out of the constructor, so equals, hashCode and copy ignore it.
     */
    @JvmField
    var timestamp: Long = 0

    /** The channel the list is loaded for (the contact list task's name for listFilter). */
    val listType: ContactListType get() = listFilter

    /** The search the list is narrowed by. */
    val searchFilter: Client get() = searchCriteria
}
