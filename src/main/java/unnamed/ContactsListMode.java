package unnamed;

/**
 * What a contacts list is opened for.
 */
public enum ContactsListMode {
    /** Browsing the address book. */
    ADDRESS_BOOK,
    /** Picking a contact. */
    PICK_CONTACT,
    /** Picking one number or address of a contact. */
    PICK_CONTACT_POINT,
    /** Managing the blocked contacts. */
    MANAGE_BLOCKED_CONTACTS
}
