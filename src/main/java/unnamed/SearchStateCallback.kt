/*
 * Acts as a one-argument function whose kind selects the behaviour. Kind 0 turns a search UI state
 * number into visibility and content changes on the LocationFragment held in target, and any other
 * kind does nothing. The value is cast to a nullable Int and must not be null, since the !! in the
 * log line throws before any UI change. States other than 0 to 4 are only logged.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import unnamed.LocationConstants.searchStateName

/**
 * Callback shared by the search UI state observer and the error response handler.
 */
class SearchStateCallback(target: Any, kind: Int) : Lambda<Unit>(1), (Any?) -> Unit {

    @JvmField
    val kind: Int = kind

    @JvmField
    val target: Any = target

    /**
     * kind 0 observes search UI states; other kinds do nothing.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // For kind 0, target must be a LocationFragment or the cast throws.
                val newState = value as Int?
                val fragment = target as LocationFragment
                UiLog.debug(
                    fragment.logTag, "observeSearchStateAndPredictions.observe",
                    "Search UI updating to state=[${searchStateName(newState!!)}]."
                )

                when (newState) {
                    0 -> {
                        // Search UI is not visible, clean-up.
                        fragment.setLocationListVisibility(false)
                        fragment.updateSearchList("", emptyList())
                        fragment.setCurrentLocationButtonsVisible(false)

                        UiLog.debug(fragment.logTag, "hideSearchUi", "Dismissed search UI.")
                    }

                    1 -> {
                        fragment.updateSearchList("", emptyList())
                        fragment.setCurrentLocationButtonsVisible(true)
                        fragment.updateSearchResultsUi(true, false, false)

                        // In case a search query was saved, restore it into the UI.
                        fragment.updateSearchInput()
                    }

                    // State 2 touches only the results UI, with the second flag set instead of the
                    // first.
                    2 -> {
                        fragment.updateSearchResultsUi(false, true, false)
                    }

                    // State 3 does what state 1 does except that the list contents are kept.
                    3 -> {
                        fragment.setCurrentLocationButtonsVisible(true)
                        fragment.updateSearchResultsUi(true, false, false)
                        fragment.updateSearchInput()
                    }

                    // State 4 differs from state 3 only in setting the third flag instead of the
                    // first.
                    4 -> {
                        fragment.setCurrentLocationButtonsVisible(true)
                        fragment.updateSearchResultsUi(false, false, true)
                        fragment.updateSearchInput()
                    }
                }
            }

        }
    }
}
