package unnamed

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.utils.DeviceUtils
import com.calmetra.wmc.uicomponents.recyclerview.GridRecyclerView
import com.google.android.gms.maps.model.Marker

/**
 * Shows a grid of location entries and highlights the one matching the place chosen on the map.
 */
class SliderFragment : ResultForwardingFragment() {

    @JvmField
    var mAdapter: LocationEntryAdapter? = null

    @JvmField
    var entryProvider: EntryProvider? = null

    init {
        logTag = LOG_TAG
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.location_slider_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The adapter is created here rather than in onCreateView, so selectMapEntry must not run
        // before this point or the adapter is still null.
        mAdapter = LocationEntryAdapter(entryProvider)
        val arguments = arguments
        if (arguments != null) {

            val tintList = arguments.getParcelable<ColorStateList>("entries_colors")
            mAdapter!!.mTintList = tintList

            // Rebinds every item with the tint payload (1) so the new tint is applied.
            mAdapter!!.notifyItemRangeChangedSafely(mAdapter!!.mItems.size, 1 as Any)

        }

        // The view is non-null here because onCreateView always inflates a layout.
        val view = this.view!!.findViewById<GridRecyclerView>(R.id.slider_list_view)
        view.adapter = mAdapter

        // tablets show more columns, depending on the orientation
        val spanCount = if (DeviceUtils.isTablet()) {
            if (DisplayUtils.isDevicePortrait(context)) NUMBER_OF_COLUMNS_PORTRAIT_TABLET else NUMBER_OF_COLUMNS_LANDSCAPE_TABLET
        } else {
            NUMBER_OF_COLUMNS_HANDSET
        }

        view.layoutManager!!.spanCount = spanCount
        // Nested scrolling is turned off so the list does not compete with the scrolling of its
        // parent.
        ViewCompat.setNestedScrollingEnabled(view, false)
    }

    /**
     * Selects the entry in the list associated to the provided LatLng and name.
     *
     * @param closestLocation The map entry to be selected.
     */
    fun selectMapEntry(closestLocation: Marker?) {
        val context = context
        if (context == null) {
            UiLog.debug(logTag, "selectMapEntry", "No context is available. Not selecting any entry and returning.")
            return
        }

        val items = mAdapter!!.mItems

        // Stays -1 when nothing matches or closestLocation is null, which clears the selection.
        var newPosition = -1
        for (i in items.indices) {
            val addressData = items[i] as MapPlaceItem

            // A match needs both the same coordinates and the same display name, so two places at
            // one point stay distinct.
            if (closestLocation != null && addressData.latLng == closestLocation.position && addressData.getDisplayName(context) == closestLocation.title) {
                newPosition = i
                break
            }
        }
        val previousPosition = mAdapter!!.mSelectedPosition
        mAdapter!!.mSelectedPosition = newPosition

        // The old position is refreshed first so its highlight is removed before the new one is
        // drawn.
        mAdapter!!.notifyItemChangedSafely(previousPosition)
        mAdapter!!.notifyItemChangedSafely(newPosition)
    }

    companion object {
        internal const val LOG_TAG = "LocationSliderFragment"

        private const val NUMBER_OF_COLUMNS_HANDSET = 1
        private const val NUMBER_OF_COLUMNS_PORTRAIT_TABLET = 2
        private const val NUMBER_OF_COLUMNS_LANDSCAPE_TABLET = 3
    }
}
