package unnamed

/**
 * Watches the rating bar of a dialog whose rating view monitors clicks: the positive button is
 * enabled only while the rating is above 0.
 */
class RatingEventsListener(private val fragment: WMCDialogFragment) : RatingListener {
    override fun onRatingChanged(rating: Float) {
        fragment.binding.positiveButton.isEnabled = rating > 0
    }
}
