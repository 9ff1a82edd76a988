package unnamed

class SliderEnabledListener(private val owner: WMCDialogFragment) : ProgressChangeListener {
       override fun onProgress(progress: Float) {
          // The button stays disabled while the slider is exactly at zero.
          owner.binding.positiveButton.isEnabled = progress > 0.0f
       }
    }
