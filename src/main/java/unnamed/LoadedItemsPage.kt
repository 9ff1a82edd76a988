/*
 * Extends LoadedItems with a flag telling whether more items remain to load.
 */
package unnamed

import java.util.ArrayList

internal class LoadedItemsPage(
    items: List<BaseContactsListItem>,
    loadingParams: ContactsLoadingParams,
    val hasMore: Boolean
) : LoadedItems(items, loadingParams)
