/*
 * Enables the dialog's positive button only while the rating is above zero.
 */
package unnamed

class SliderEnabledListener(private val owner: WMCDialogFragment) : RatingListener {
       override fun onRatingChanged(progress: Float) {
          owner.binding.positiveButton.isEnabled = progress > 0.0f
       }
    }
