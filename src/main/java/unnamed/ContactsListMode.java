package unnamed;

/**
 * What a contacts list is opened for, in the order whose ordinals the list code reads (3 lists
 * contact points, 2 and 3 keep a selection, 1 gets no starred rows).
 */
public enum ContactsListMode {
    /** Browsing the address book. */
    ADDRESS_BOOK,
    /** Managing the blocked contacts. */
    MANAGE_BLOCKED_CONTACTS,
    /** Picking a contact. */
    PICK_CONTACT,
    /** Picking one number or address of a contact. */
    PICK_CONTACT_POINT
}
