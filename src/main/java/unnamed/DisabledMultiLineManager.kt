/*
 * Groups several unrelated interface implementations in one stateless singleton, along with static
 * helpers. The multi-line and capabilities methods do nothing or return an empty result, and the
 * Glide transcoder and Gson constructor are trivial. The helpers compute a spherical surface
 * distance between two map points and filter values out of a copied array.
 */
package unnamed

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.google.android.gms.maps.model.LatLng
import com.google.gson.internal.ObjectConstructor
import com.dortatra.wcl.URI
import com.lanretix.android.cmail.multiline.MultiLineManager
import java.util.Arrays

object DisabledMultiLineManager : CapabilitiesRequester, MultiLineManager, ResourceTranscoder<Any, Any>,
    ObjectConstructor<Any> {

    override fun stop() {}

    override fun requestCapabilities(contactUri: URI, event: ChatbotSmsDiscoveredListener, forceFromNetwork: Boolean) {}

    /**
     * Never looks anything up; every URI yields null after a debug log.
     */
    override fun getLine(uri: URI): AccountInfo? {
        UiLog.debug("MultiLineManagerDisabledImpl", "getLine", "Not available")
        return null
    }

    /**
     * Returns a new, empty, mutable list on each call, so callers may add to it without affecting
     * later calls.
     */
    override fun getLinesList(type: Int): ArrayList<AccountInfo?> {
        UiLog.error("MultiLineManagerDisabledImpl", "getLinesList", "get emptyList")
        return ArrayList(0)
    }

    override fun editLine(line: AccountInfo, editedLine: AccountInfo) {

        UiLog.debug("MultiLineManagerDisabledImpl", "editLine", "Not available")

    }

    /**
     * Identity transcode: the same resource object comes back unchanged, with options ignored.
     */
    override fun transcode(toTranscode: Resource<Any>, options: Options): Resource<Any>? {
        return toTranscode
    }

    /**
     * Each call yields a fresh, empty, insertion-ordered set.
     */
    override fun construct(): Any {
        return LinkedHashSet<Any>()
    }

    @JvmStatic
    fun isDisabled(): Boolean {
        return "".isNotEmpty()
    }

    /** Great-circle distance in meters between two points, using the haversine formula. */
    @JvmStatic
    fun computeDistance(from: LatLng, to: LatLng): Double {
        val fromLat = Math.toRadians(from.latitude)
        val fromLng = Math.toRadians(from.longitude)
        val toLat = Math.toRadians(to.latitude)
        val deltaLng = fromLng - Math.toRadians(to.longitude)
        val sinHalfLat = Math.sin((fromLat - toLat) * 0.5)
        val sinHalfLng = Math.sin(deltaLng * 0.5)
        val lngTerm = Math.cos(fromLat) * (sinHalfLng * sinHalfLng)
        // Multiplies the central angle in radians by the radius constant to give meters; two
        // points one degree of latitude apart on one meridian give about 111,195 m.
        return Math.asin(Math.sqrt(Math.cos(toLat) * lngTerm + sinHalfLat * sinHalfLat)) * 2.0 * 6.371009E06
    }

    /** Returns a copy of [array] without the items equal to any of [values]. */
    @JvmStatic
    fun <T> removeAll(array: Array<T>?, vararg values: T): Array<T>? {
        if (array == null) {
            return null
        }
        if (values.isEmpty()) {
            return Arrays.copyOf(array, array.size)
        }
        @Suppress("UNCHECKED_CAST")
        val result = java.lang.reflect.Array.newInstance(values.javaClass.componentType, array.size) as Array<T>
        var count = 0
        // A single value skips the per-item search over values; both branches compare with equals,
        // so null matches null.
        if (values.size == 1) {
            for (item in array) {
                if (values[0] != item) {
                    result[count++] = item
                }
            }
        } else {
            for (item in array) {
                // Keep the item only when none of the values matches it
                if (values.indexOfFirst { it == item } < 0) {
                    result[count++] = item
                }
            }
        }
        // Trims unused slots; for array [a, b, a, c] and value a, count ends at 2 and a
        // two-element copy [b, c] is returned.
        return if (count != result.size) Arrays.copyOf(result, count) else result
    }
}
