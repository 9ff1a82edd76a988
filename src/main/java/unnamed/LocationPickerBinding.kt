package unnamed

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.calmetra.wmc.uicomponents.fab.CustomFab
import com.calmetra.wmc.uicomponents.font.FontTextView
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView
import com.lanretix.android.cmail.components.slidingpanel.SlidingPanel

/**
 * Views of the location_fragment layout, as LocationFragment.onCreateView finds them.
 */
class LocationPickerBinding(
    private val rootView: RelativeLayout,
    @JvmField val fabShareSend: CustomFab,
    @JvmField val flLocationSearchResultsContainer: FrameLayout,
    @JvmField val ivButtonCurrentLocation: ImageView,
    @JvmField val ivButtonFavorites: ImageView,
    @JvmField val ivButtonLayers: ImageView,
    @JvmField val ivButtonNavigate: ImageView,
    @JvmField val locationNoMapAvailable: LocationNoMapAvailableBinding,
    @JvmField val locationPickerSlider: SlidingPanel,
    @JvmField val lvLocationSearchResult: ListRecyclerView,
    @JvmField val pbLocationLoading: ProgressBar,
    @JvmField val rlButtonsContainer: RelativeLayout,
    @JvmField val svTouchInterceptor: NestedScrollView,
    @JvmField val toolbar: ToolbarBinding,
    @JvmField val tvNoLocationResults: FontTextView
) : ViewBinding {

    override fun getRoot(): RelativeLayout = rootView
}
