package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.calmetra.wmc.uicomponents.font.FontButton

/**
 * Views of the "no map available" part of the location screen: its root and the update button.
 */
class LocationNoMapAvailableBinding(
    private val rootView: ConstraintLayout,
    @JvmField val btnUpdate: FontButton
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView
}
