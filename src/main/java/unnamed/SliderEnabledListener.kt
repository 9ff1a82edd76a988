package unnamed

class SliderEnabledListener(private val owner: WmcDialogFragment) : ProgressChangeListener {
       override fun onProgress(progress: Float) {
          // The button stays disabled while the slider is exactly at zero.
          owner.binding.button.isEnabled = progress > 0.0f
       }
    }
