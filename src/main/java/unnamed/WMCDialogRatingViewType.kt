package unnamed

import kotlinx.parcelize.Parcelize

/**
 * Rating bar shown in a dialog (view type 7): the starting rating, whether the positive button
 * waits for a rating above 0, the wifi signal level whose icon is shown beside it (-1 for none)
 * and, with that icon, whether the stars are shown. The dialog returns the rating chosen.
 */
@Parcelize
data class WMCDialogRatingViewType(
    private val viewType: Int,
    val rating: Float,
    val positiveActionState: Boolean,
    val wifiSignalLevel: Int,
    val ratingVisible: Boolean
) : TypedParcelable(viewType)
