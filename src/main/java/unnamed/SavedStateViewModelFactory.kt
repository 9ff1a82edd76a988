/*
 * Saved-state ViewModel factory that ignores the handle and builds each DataSourceViewModel around
 * the same dataSource.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class SavedStateViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val dataSource: ViewModelDataSource
) : BaseSavedStateFactory(
    owner,
    null
) {

    override fun createViewModel(handle: SavedStateHandle): ViewModel =
        DataSourceViewModel(dataSource)
}
