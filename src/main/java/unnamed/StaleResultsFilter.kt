package unnamed

class StaleResultsFilter(private val viewModel: ContactsListViewModel) : (LoadedItems?) -> LoadedItems? {
    /**
     * Returns null for results loaded under a different filter or search, so stale loads are
     * dropped. The filter is compared by identity, the criteria by equality.
     */
    override fun invoke(items: LoadedItems?): LoadedItems? {
        if (items != null) {
            val listFilter = viewModel.getListFilter()
            val loadingParams = items.loadingParams
            // keep only items loaded for the current filter and search criteria
            if (listFilter === loadingParams.listFilter && viewModel.searchCriteria == loadingParams.searchCriteria) {
                return items
            }
        }
        return null
    }
}
