/*
 * Tints the status bar while a bottom sheet is dragged and, once the sheet is hidden, clears the
 * tint, reports the fragment's selected tile and cancels the dialog.
 */
package unnamed

import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat

import com.airbnb.lottie.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetScrimCallback(val dialogFragment: OverlaySheetFragment,
							   val bottomSheetView: View
) : BottomSheetBehavior.BottomSheetCallback() {

	override fun onSlide(bottomSheet: View, slideOffset: Float) {
		val fragment: OverlaySheetFragment = dialogFragment
		if (!fragment.isPhone) {
			return
		}
		// A sheet shorter than the fragment's root turns isPhone off for good, so every later
		// slide returns at the first check.
		if (fragment.binding.getRoot().height != bottomSheetView.height) {
			fragment.isPhone = false
			return
		}
		if (slideOffset.isNaN() || slideOffset <= 0) {
			fragment.applyStatusBarColor(Color.TRANSPARENT)
			return
		}

		val context = fragment.context!!
		// The blend moves from 60% black toward colorPrimaryDark as the sheet rises: offset 0.5
		// gives ratio 0.3, and offset 1 gives the plain colour.
		val statusBarColour: Int = androidx.core.graphics.ColorUtils.blendARGB(
				ContextCompat.getColor(context, AttributeManager.INSTANCE.getResourceId(R.attr.colorPrimaryDark)),
				Color.BLACK, 0.6f - slideOffset * 0.6f)
		fragment.applyStatusBarColor(statusBarColour)
	}

	override fun onStateChanged(bottomSheet: View, newState: Int) {
		if (newState == BottomSheetBehavior.STATE_HIDDEN) {
			dialogFragment.apply {
				applyStatusBarColor(Color.TRANSPARENT)

				selectedTile?.let {
					notifyOverlayResult(it.type, data = it.data)
				}

				dialog?.cancel()
			}
		}
	}
}
