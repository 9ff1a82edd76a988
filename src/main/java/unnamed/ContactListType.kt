package unnamed

/** The channel a contacts list is loaded for (ContactsLoadingParams.listType). */
typealias ContactListType = ContactChannel
