/*
 * Pairs a list of contact list items with their loading parameters; both default to new instances.
 */
package unnamed

import java.util.ArrayList

open class LoadedItems(
    val items: List<BaseContactsListItem> = ArrayList(),
    val loadingParams: ContactsLoadingParams = ContactsLoadingParams()
)
