package unnamed

/** Tests on cached contacts used while building the contacts list. */
object ContactFilters {
    /** Whether the contact has tandem ids. */
    @JvmStatic
    fun isTandem(contact: Contact): Boolean = contact.tandemIdCount() > 0
}
