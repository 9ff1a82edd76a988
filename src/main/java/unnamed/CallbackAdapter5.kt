package unnamed

import android.widget.TextView
import com.lanretix.android.cmail.settings.ui.SettingMyProfile

/*
 * Forwards an address result either to a location view model or to the profile settings screen.
 */
class CallbackAdapter5(
    private val type: Int,
    private val owner: Any,
    private val target: Any,
) : AddressCallback  {
    /**
     * Type 0 rebuilds the place with the resolved address for a location view model. Any other
     * type posts a profile update on the UI thread.
     */
    override fun onAddressLoaded(address: String?, lang: String?, country: String?) {
        when(type) {
            0 -> (owner as LocationViewModel).let { viewModel ->
                val location = (target as PlaceData).let {
                    val builder = PlaceData.Builder()
                    builder.id = -1
                    builder.name = ""
                    builder.latitude = -1.0
                    builder.longitude = -1.0
                    // These overwrite the defaults set just above, so only extra and a null name
                    // keep a fallback.
                    builder.id = it.id
                    builder.name = it.name ?: ""
                    builder.latitude = it.latitude
                    builder.longitude = it.longitude
                    builder.extra = it.extra
                    builder
                }

                // address is asserted non-null, so a null result throws here for type 0.
                viewModel.showReceivedLocation(PlaceData(location.id, location.name, address!!, location.latitude, location.longitude, location.extra))
            }
            else -> (owner as SettingMyProfile).also {
                val fragment = it.fragment
                // The update is dropped when the fragment is not visible.
                if (fragment.isVisible)
                    fragment.activity!!.runOnUiThread(ProfileUpdateRunnable(
                        it,
                        (target as TextView),
                        country,
                        lang
                    ))
            }
        }
    }
}

/**
 * Shows a resolved profile location in the settings' location row on the UI thread, joined as the
 * cached address is (empty parts skipped); with nothing to show the row is hidden.
 */
class ProfileUpdateRunnable(
    private val setting: SettingMyProfile,
    private val locationView: TextView,
    private val country: String?,
    private val locality: String?,
) : Runnable {
    override fun run() {
        val text = PresenceUtils.joinNonEmpty(country, locality)
        UiLog.debug("SettingMyProfile", "loadAddress.onAddressLoaded", "location=$text")
        if (android.text.TextUtils.isEmpty(text)) {
            locationView.visibility = android.view.View.GONE
        } else {
            locationView.visibility = android.view.View.VISIBLE
            locationView.text = text
        }
    }
}
