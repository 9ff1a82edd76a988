/*
 * Builds a LocationViewModel from the SavedStateHandle supplied by the base factory and the
 * repository, name determiner, display params and FT determiner given at construction.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class DisplayViewModelFactory(
    owner: SavedStateRegistryOwner,
    repository: PlacesRepository,
    nameDeterminer: NameDeterminer,
    val displayParams: LocationParams,
    val locationFTDeterminer: LocationFTDeterminer
) : BaseSavedStateViewModelFactory(owner, null) {
    /**
     * These two constructor parameters are stored under their supertypes, which are the types
     * passed on to LocationViewModel.
     */
    val repository: IPlacesRepository = repository
    val nameDeterminer: MarkerNameDeterminer = nameDeterminer

    override fun createViewModel(handle: SavedStateHandle): ViewModel {
        return LocationViewModel(
            handle,
            repository,
            nameDeterminer,
            displayParams,
            locationFTDeterminer
        )
    }
}
