/*
 * Converts location data between the Location and Place models and several other forms: intent
 * bundles, map markers, search results, place data, coordinate strings and map URLs. It then hands
 * the results to the conversation and broadcast APIs, or to an MMS file transfer. Bundles are read
 * through a fixed set of extra keys. A location type extra of 0 selects the own-location path, and
 * any other value, or a missing key, selects the place path. Missing coordinate keys default to
 * Integer.MAX_VALUE, which fails isValidCoordinate, so formatCoordinates then returns an empty
 * string and the naming rules fall back to the generic place name. The dialog helpers at the end
 * build dialog configurations and show them on a ConversationView on the UI thread.
 */
package unnamed

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.UiThread
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.Location
import com.dortatra.wcl.Place
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.BroadcastAPI
import com.dortatra.wcl.api.ConversationAPI
import com.dortatra.wcl.api.report.ReportGenericData
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.HashSet

object LocationUtils {

    /**
     * Format latitude, longitude to a string of coordinates, using '.' as decimal separator
     * and at most 6 fractional digits.
     *
     * @param latitude  Geographic latitude in decimal degrees
     * @param longitude Geographic longitude in decimal degrees
     * @return the formatted coordinates, or an empty string if they are not valid
     */
    @JvmStatic
    fun formatCoordinates(latitude: Double, longitude: Double): String {
        // Invalid input gives an empty string, for example the Integer.MAX_VALUE default that the
        // bundle readers use for a missing coordinate.
        if (!isValidCoordinate(latitude, longitude)) return ""
        // The symbols start from the default locale, so the decimal separator must be forced to
        // '.'; grouping never shows because valid values stay below 1000 in magnitude.
        val symbols = DecimalFormatSymbols()
        symbols.decimalSeparator = '.'
        val formatter = DecimalFormat()
        formatter.decimalFormatSymbols = symbols
        // Extra digits are rounded away and trailing zeros are dropped, so 48.8566142 and 2.35
        // give "48.856614, 2.35".
        formatter.maximumFractionDigits = 6
        return formatter.format(latitude).toString() + ", " + formatter.format(longitude)
    }

    /**
     * Builds a Static Maps image URL at zoom 14 with one marker on the point; width and height are
     * physical pixels.
     */
    @JvmStatic
    fun buildStaticMapUrl(latitude: Double, longitude: Double, width: Int, height: Int): String {
        val density = WmcApplication.instance.resources.displayMetrics.density.toInt().coerceAtLeast(1)
        // use a map scale of 2 on high density screens
        val scale = if (density > 1) 2 else 1
        // The pixel size is divided by the truncated density, and scale=2 then doubles the image
        // back up. For example, 600x400 px at density 3 requests size=200x133 with scale=2. A
        // density below 1 counts as 1, so the division never uses 0.
        val size = "size=" + width / density + "x" + height / density
        val scaleParam = "scale=$scale"
        // Uses Double.toString rather than formatCoordinates, so the centre is neither rounded nor
        // checked for validity.
        val center = latitude.toString() + "," + longitude
        val markers = "markers=$center"
        val color = "color=0xF64A22"
        // The API key is read from the manifest meta-data under the standard maps key name.
        return "https://maps.googleapis.com/maps/api/staticmap?zoom=14&$size&$scaleParam&$markers&$color&key=" + AppUtils.getMetaDataString("com.google.android.geo.API_KEY")
    }

    @JvmStatic
    fun buildMapsLink(latitude: Double, longitude: Double): String {
        return ("https://maps.google.com/?q=<lat>,<lng>").replace("<lat>", latitude.toString()).replace("<lng>", longitude.toString())
    }

    /**
     * Get the locationLabel shown for a location
     */
    @JvmStatic
    fun getLocationLabel(location: Location): String? {
        var label: String? = null
        // The label depends on the type: a place label, a sender phrase or "me" for an own
        // location, or an empty string for any other type.
        when (location.locationType) {
            // Place and unknown types keep their label only when it is non-empty and not the
            // generic location name; otherwise the result is null.
            Location.LocationType.LOC_UNKNOWN, Location.LocationType.LOC_PLACE -> label = if (!TextUtils.isEmpty(location.locationLabel) && !TextUtils.equals(location.locationLabel, COMLibApp.getContext().getString(R.string.location_generic_name))) {
                location.locationLabel
            } else {
                null
            }
            // An incoming own location is labelled with the sender's display name in the
            // received-location string, and an outgoing one with the "me" string.
            Location.LocationType.LOC_OWN_LOCATION ->
                label = if (location.isIncoming) {
                    val peerUri = location.peer
                    // For a chatbot peer the name falls back from the chatbot's name to the
                    // contact display name, then to the URI user part, then to an empty string
                    // when the peer is null.
                    val displayName: String = if (ChatbotsUtils.isChatbotValid(peerUri)) {
                        // get chatbot info status. If not available, get contact display name
                        val chatbot: Chatbot? = if (peerUri != null) ChatbotsUtils.getChatbot(peerUri, false) else null
                        if (chatbot != null && !TextUtils.isEmpty(chatbot.name)) {
                            chatbot.name
                        } else if (peerUri != null) {
                            val contactName = ChatUtils.getDisplayName(peerUri, 0)
                            if (contactName.isEmpty()) {
                                UriUtils.getUserPart(peerUri)
                            } else contactName
                        } else {
                            ""
                        }
                    } else {
                        // In a group chat the peer is the group itself, so the sender URI in from
                        // is used to look up the display name.
                        val contactUri = if (GroupChatUtils.isGroupChatURI(peerUri)) {
                            location.from
                        } else {
                            peerUri
                        }
                        val params = ContactDisplayName.FormatParams()
                        params.peerUri = contactUri
                        ContactDisplayName().getDisplayName(params).toString()
                    }
                    COMLibApp.getContext().getString(R.string.label_received_current_location, displayName)
                } else {
                    COMLibApp.getContext().getString(R.string.location_me)
                }
            else -> {
                UiLog.error("LocationUtils", "getLocationLabel", "Unexpected location type: " + location.locationType)
                label = ""
            }
        }

        return label
    }

    /**
     * Get String representing name or address of a geographic coordinate
     */
    @JvmStatic
    fun getPlaceName(address: String?, latitude: Double, longitude: Double): String {
        // TextUtils.isEmpty is true for null, so address is non-null past this branch. An address
        // that only repeats the formatted coordinates gets the generic name.
        return if (TextUtils.isEmpty(address) || TextUtils.equals(address, formatCoordinates(latitude, longitude))) {
            COMLibApp.getContext().getString(R.string.location_generic_name)
        } else {
            val firstComma = address!!.indexOf(",")
            // Keeps only the part before the first comma, so "12 Main St, Springfield" gives "12
            // Main St". A comma at index 0 keeps the whole address.
            if (firstComma > 0) {
                address.substring(0, firstComma)
            } else {
                address
            }
        }
    }

    /**
     * Get location entry image attribute id based on locationType
     *
     * @param locationType type of the location
     * @return the drawable resource id
     */
    @JvmStatic
    fun getLocationIconAttr(locationType: Int): Int {
        // Type codes map to theme attributes that AttributeManager resolves to resource ids: 0, 2,
        // and 5 or 6 have their own icons, and every other value, including negatives, gets the
        // nearby-place icon.
        return when (locationType) {
            0 -> AttributeManager.INSTANCE.getResourceId(R.attr.iconLocationEntryPinCurrentLocation)
            2 -> AttributeManager.INSTANCE.getResourceId(R.attr.iconLocationEntryFavoriteLocation)
            5, 6 -> AttributeManager.INSTANCE.getResourceId(R.attr.iconLocationEntryDroppedPin)
            else -> AttributeManager.INSTANCE.getResourceId(R.attr.iconLocationEntryNearbyPlace)
        }
    }

    /**
     * Retrieve current location info from a bundle
     *
     * @param configBundle bundle to retrieve data from
     * @return Location
     */
    @JvmStatic
    fun locationFromBundle(configBundle: Bundle): Location {
        // A missing latitude or longitude becomes 2147483647.0, which is outside the valid range.
        // Precision defaults to 0 and address to an empty string.
        val latitude = configBundle.getDouble("com.lanretix.android.cmail.intent.extra.LOCATION_LATITUDE", Integer.MAX_VALUE.toDouble())
        val longitude = configBundle.getDouble("com.lanretix.android.cmail.intent.extra.LOCATION_LONGITUDE", Integer.MAX_VALUE.toDouble())
        val precision = configBundle.getFloat("com.lanretix.android.cmail.intent.extra.LOCATION_PRECISION", 0f)
        val address = configBundle.getString("com.lanretix.android.cmail.intent.extra.EXTRA_LOCATION_ADDRESS", "")
        val location = Location()
        location.latitude = latitude
        location.longitude = longitude
        location.precision = precision.toDouble()
        location.address = address

        // The result is always an own-location type, whatever type extra the bundle carries.
        location.locationType = Location.LocationType.LOC_OWN_LOCATION
        return location
    }

    /**
     * Create a place from a location search result
     *
     * @param result the search result
     * @return Place
     */
    @JvmStatic
    fun placeFromSearchResult(result: LocationSearchResult): Place {
        // Only the address, coordinates and a zero precision are set; name and id stay at their
        // Place defaults.
        val place = Place()
        place.address = result.address
        place.latitude = result.coordinates.latitude
        place.longitude = result.coordinates.longitude
        place.precision = 0.0
        return place
    }

    /**
     * Retrieve place info from a bundle
     *
     * @param configBundle bundle to retrieve data from
     * @return Place
     */
    @JvmStatic
    fun placeFromBundle(configBundle: Bundle): Place {
        // Bundle.getString with a default returns that default when the key is missing or holds
        // null, so name and address are never null here.
        val name = configBundle.getString("com.lanretix.android.cmail.intent.extra.LOCATION_NAME", "")
        val latitude = configBundle.getDouble("com.lanretix.android.cmail.intent.extra.LOCATION_LATITUDE", Integer.MAX_VALUE.toDouble())
        val longitude = configBundle.getDouble("com.lanretix.android.cmail.intent.extra.LOCATION_LONGITUDE", Integer.MAX_VALUE.toDouble())
        val precision = configBundle.getFloat("com.lanretix.android.cmail.intent.extra.LOCATION_PRECISION", 0f)
        val address = configBundle.getString("com.lanretix.android.cmail.intent.extra.EXTRA_LOCATION_ADDRESS", "")

        val place = Place()
        // A name equal to the location_share string leaves place.name unset.
        if (!TextUtils.equals(name, COMLibApp.getContext().getString(R.string.location_share))) {
            // With no name, the address is used, unless it equals the formatted coordinates. When
            // the address is empty and the coordinates are invalid, both sides are "", so the
            // generic name is chosen.
            if (TextUtils.isEmpty(name) || name == COMLibApp.getContext().getString(R.string.location_share)) {
                // If no name is available, try to use the address
                if (TextUtils.equals(address, formatCoordinates(latitude, longitude))) {
                    place.name = COMLibApp.getContext().getString(R.string.location_generic_name)
                } else {
                    place.name = address
                }
            } else {
                place.name = name
            }
        }
        // The address is copied only when non-empty and different from the location_moving_marker
        // string; otherwise place.address keeps its default.
        if (!TextUtils.isEmpty(address) && address != COMLibApp.getContext().getString(R.string.location_moving_marker)) {
            place.address = address
        }
        // Coordinates and precision are copied unchanged, even when they are out of range.
        place.latitude = latitude
        place.longitude = longitude
        place.precision = precision.toDouble()
        return place
    }

    /**
     * Create a bitmap used as marker on the map to identify the location
     *
     * @param contactImage image to be used on the marker
     * @return definitive avatar marker
     */
    @SuppressLint("InflateParams")
    @JvmStatic
    fun createLocationMarker(context: Context?, contactImage: Bitmap?): Bitmap? {
        // Either argument being null gives null; createAvatarMarker relies on this being the only
        // null case.
        if (context == null || contactImage == null) {
            return null
        }
        // The layout is inflated without a parent, which is why the lint warning is suppressed;
        // its root layout parameters are ignored and the size comes from the measure below.
        val markerLayout = LayoutInflater.from(context).inflate(R.layout.show_us_on_map_marker, null)
        val profilePictureView = markerLayout.findViewById<View>(R.id.iv_participant_avatar) as ImageView
        // The rounded drawable takes its target density from the system resources rather than from
        // the given context.
        val profilePicture = Resources.getSystem()
        val roundDrawable = RoundedBitmapDrawableFactory.create(profilePicture, contactImage)
        // The radius is the shorter side, which is more than half of it, so the corners round off
        // completely; a square avatar is drawn as a circle.
        roundDrawable.cornerRadius = Math.min(contactImage.width, contactImage.height).toFloat()
        profilePictureView.setImageDrawable(roundDrawable)
        val markerHeight: Int = context.resources.getDimension(R.dimen.location_contact_profile_pin_height).toInt()
        val markerWidth: Int = context.resources.getDimension(R.dimen.location_contact_profile_pin_width).toInt()
        // Measuring with EXACTLY forces the pin dimensions whatever the layout asks for. The
        // layout call must follow, or the view would draw with zero size.
        markerLayout.measure(View.MeasureSpec.makeMeasureSpec(markerWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(markerHeight, View.MeasureSpec.EXACTLY))
        markerLayout.layout(0, 0, markerLayout.measuredWidth, markerLayout.measuredHeight)
        // The bitmap matches the measured size, and ARGB_8888 keeps the area around the pin
        // transparent.
        val bitmap = Bitmap.createBitmap(markerWidth, markerHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        markerLayout.draw(canvas)

        return bitmap
    }

    /**
     * Create an image used as marker on a map to identify the avatar
     *
     * @param context       current context
     * @param contactImage image to be used on the maps marker
     * @return AvatarMarker object with the avatar marker image
     */
    @JvmStatic
    fun createAvatarMarker(context: Context?, contactImage: Bitmap?): BitmapDescriptor? {
        if (context == null || contactImage == null) {
            return null
        }
        // The avatar is scaled to a square of this size, so a non-square image is stretched rather
        // than cropped.
        val dim: Int = context.resources.getDimension(R.dimen.location_contact_profile_avatar_size).toInt()
        try {
            val scaledBitmap = Bitmap.createScaledBitmap(contactImage, dim, dim, true)
            // add a picture frame to the avatar
            val marker = createLocationMarker(context, scaledBitmap)
            // createLocationMarker returns null only for null arguments, and both are non-null
            // here.
            val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(marker!!)
            return bitmapDescriptor
        } catch (exception: OutOfMemoryError) {
            // If we run out of memory scaling the avatar image, we just show the default marker
            return BitmapDescriptorFactory.fromResource(AttributeManager.INSTANCE.getResourceId(R.attr.iconLocationEntryDroppedPin))
        }

    }

    /**
     * Check if the location is valid, based on latitude/longitude.
     */
    @JvmStatic
    fun isValidCoordinate(latitude: Double, longitude: Double): Boolean {
        // The bounds are inclusive, so (90, -180) is valid and (90.1, 0) is not. NaN fails every
        // comparison and is reported invalid.
        if (latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180) {
            return true
        }

        return false
    }

    /**
     * The distance between two points, in metres.
     */
    @JvmStatic
    fun distanceBetween(from: com.google.android.gms.maps.model.LatLng, to: com.google.android.gms.maps.model.LatLng): Float {
        // A one-element array asks the platform for the distance only; longer arrays would also
        // receive the bearings.
        val results = FloatArray(1)
        android.location.Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results)
        return results[0]
    }

    /**
     * Show the location editor to update the location information.
     *
     * @param fragment the parent fragment
     * @param loc      the location to show
     */
    @JvmStatic
    fun startLocationEditor(fragment: Fragment, loc: Location) {
        // The conversation id is derived from the peer, which can be a one-to-one or a group URI.
        val conversationId = ConversationIdMapper.fromUri(loc.peer)
        var contactUri: URI? = null
        // Only own locations get a contact: the sender in an incoming group message, the peer in
        // an incoming one-to-one chat, and the user's own URI for an outgoing one.
        if (Location.LocationType.LOC_OWN_LOCATION == loc.locationType) {
            contactUri = if (loc.isIncoming) {
                if (GroupChatUtils.isGroupChatURI(loc.peer)) {
                    loc.from
                } else {
                    loc.peer
                }
            } else {
                AppUtils.getMyUri()
            }
        }
        var placeName: String? = null
        val context = fragment.context
        // The editor title comes, in order, from the contact's name or "me", then a non-blank
        // location label, then getPlaceName. A detached fragment has no context and skips the
        // first step.
        if (contactUri != null && context != null) {
            placeName = if (loc.isIncoming) {
                val params = ContactDisplayName.FormatParams()
                params.peerUri = contactUri
                ContactDisplayName().getDisplayName(params).toString()
            } else {
                context.getString(R.string.location_me)
            }
        } else if (loc.locationLabel != null && !TextUtils.isEmpty(DisplayUtils.trimWhitespace(loc.locationLabel))) {
            placeName = loc.locationLabel
        } else {
            placeName = getPlaceName(loc.address, loc.latitude, loc.longitude)
        }

        TypingNotificationHelper.getSharedInstance()
        val intent = IntentCreator.createLocationIntent(fragment.requireActivity(), placeName, loc.address, loc.latitude, loc.longitude, contactUri, conversationId)
        // Request code 27 identifies the editor's result when it comes back to the fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, 27)
    }

    /**
     * Show the location view activity with information regarding a location.
     * Used in conversation.
     *
     * @param fragment       the parent fragment
     * @param address        The address of the location (optional)
     * @param latitude       The latitude of the location
     * @param longitude      The longitude of the location
     * @param conversationId The conversation of the location (optional)
     * @param contactUri     The uri of the contact who is sharing the location (optional)
     */
    @JvmStatic
    fun openLocationView(fragment: Fragment, address: String?, latitude: Double, longitude: Double, conversationId: ConversationId?, contactUri: URI?) {
        val intent: Intent
        // Both branches derive the title with getPlaceName and start the view without waiting for
        // a result.
        if (null == contactUri) {
            TypingNotificationHelper.getSharedInstance()
            intent = IntentCreator.createLocationIntent(fragment.requireActivity(), getPlaceName(address, latitude, longitude), address, latitude, longitude, null, conversationId)
        } else {
            TypingNotificationHelper.getSharedInstance()
            intent = IntentCreator.createLocationIntent(fragment.requireActivity(), getPlaceName(address, latitude, longitude), address, latitude, longitude, contactUri, conversationId)
        }
        fragment.startActivity(intent)
    }

    /**
     * Method used to resend already shared location in chat
     *
     * @param contactUri URI of contact
     * @param loc        location object to be send
     */
    @JvmStatic
    fun resendLocation(contactUri: URI, loc: Location) {
        // An own location is copied field by field into a new Location; the label is not carried
        // over.
        if (loc.locationType == Location.LocationType.LOC_OWN_LOCATION) {
            val latitude = loc.latitude
            val longitude = loc.longitude
            val location = Location()
            location.latitude = latitude
            location.longitude = longitude
            location.precision = loc.precision
            location.address = loc.address
            location.locationType = Location.LocationType.LOC_OWN_LOCATION

            UiLog.debug("LocationUtils", "resendLocation",
                    "Resending location: contactUri=" + contactUri.toString() + " location=" + DebugStrings.wclLocationToString(loc)
                            + " | precision=" + location.precision + " | location address=" + location.address)
            // Each resend gets its own FileTransferEventListener, so no callback is shared between
            // sends.
            COMLibApp.comLibInstance().apis().conversation().sendLocation(FileTransferEventListener(), contactUri, location)
        } else {
            // Any other type is resent as a Place, rebuilt with the same naming and address rules
            // as placeFromBundle, using locationLabel as the name.
            val latitude = loc.latitude
            val longitude = loc.longitude
            var name = loc.locationLabel
            val address = loc.address
            val place = Place()
            if (!TextUtils.equals(name, COMLibApp.getContext().getString(R.string.location_share))) {
                if (TextUtils.isEmpty(name) || name == COMLibApp.getContext().getString(R.string.location_share)) {
                    // If no name is available, try to use the address
                    if (TextUtils.equals(address, formatCoordinates(latitude, longitude))) {
                        place.name = COMLibApp.getContext().getString(R.string.location_generic_name)
                    } else {
                        place.name = address
                    }
                } else {
                    place.name = name
                }
            }
            if (!TextUtils.isEmpty(address) && address != COMLibApp.getContext().getString(R.string.location_moving_marker)) {
                place.address = address
            }
            place.latitude = latitude
            place.longitude = longitude
            place.precision = loc.precision
            UiLog.debug("LocationUtils", "resendLocation",
                    "Resending place: contactUri=" + contactUri.toString() + "| name=" + place.name + " | lat=" + place.latitude + " | lon=" + place.longitude + " | location address=" + place.address)
            COMLibApp.comLibInstance().apis().conversation().sendPlace(FileTransferEventListener(), contactUri, place)
        }
    }

    /**
     * Method used to send location object depending on bundle settings.
     *
     * @param contactUri        URI of contact.
     * @param configBundle      bundle with location configuration.
     * @param locationCallback  Callback notified about result of conversation.
     */
    @JvmStatic
    fun sendLocation(contactUri: URI, configBundle: Bundle, locationCallback: ConversationAPI.LocationCallback) {
        // A missing type key gives -1, so only an explicit 0 is sent as an own location and
        // everything else goes out as a place.
        val locationType = if (configBundle.containsKey("com.lanretix.android.cmail.intent.extra.EXTRA_LOCATION_TYPE")) configBundle.getInt("com.lanretix.android.cmail.intent.extra.EXTRA_LOCATION_TYPE") else -1

        if (locationType == 0) {
            val location = locationFromBundle(configBundle)
            UiLog.debug("LocationUtils", "sendLocation",
                    "Sending location: contactUri=" + contactUri.toString() + " | lat=" + location.latitude + " | lon=" + location.longitude
                            + (" | precision=" + location.precision) + " | location address=" + location.address)
            // The caller's callback goes straight to the conversation API and receives the send
            // result.
            COMLibApp.comLibInstance().apis().conversation().sendLocation(locationCallback, contactUri, location)
        } else {
            val place = placeFromBundle(configBundle)
            UiLog.debug("LocationUtils", "sendLocation",
                    "Sending place: contactUri=" + contactUri.toString() + "| name=" + place.name + " | lat="
                            + place.latitude + " | lon=" + place.longitude + " | location address=" + place.address)
            COMLibApp.comLibInstance().apis().conversation().sendPlace(locationCallback, contactUri, place)
        }
    }

    /**
     * Method used to send location broadcast depending on bundle settings.
     *
     * @param contactUri                URI of contact.
     */
    @JvmStatic
    fun sendLocationBroadcast(contactUri: URI, recipients: HashSet<URI>, extras: Bundle) {
        // Dispatches on the type exactly as sendLocation does, but sends one broadcast from
        // contactUri to every recipient, with a new LocationListener.
        val locationType = if (extras.containsKey("com.lanretix.android.cmail.intent.extra.EXTRA_LOCATION_TYPE")) extras.getInt("com.lanretix.android.cmail.intent.extra.EXTRA_LOCATION_TYPE") else -1

        if (locationType == 0) {
            val location = locationFromBundle(extras)
            UiLog.debug("LocationUtils", "sendLocationBroadcast",
                    "Sending location: contactUri=" + contactUri.toString() + " | lat=" + location.latitude + " | lon=" + location.longitude
                            + (" | precision=" + location.precision) + " | location address=" + location.address)
            COMLibApp.comLibInstance().apis().broadcast().sendLocation(LocationListener(), contactUri, recipients, location)
        } else {
            val place = placeFromBundle(extras)
            UiLog.debug("LocationUtils", "sendLocationBroadcast",
                    "Sending place: contactUri=" + contactUri.toString() + "| name=" + place.name + " | lat="
                            + place.latitude + " | lon=" + place.longitude + " | location address=" + place.address)
            COMLibApp.comLibInstance().apis().broadcast().sendPlace(LocationListener(), contactUri, recipients, place)
        }
    }

    /**
     * Writes the five keys used for a place: name, address, coordinates and a maps link. Type and
     * precision are not written, so sendLocation reads this bundle as a place with zero precision;
     * 5 is only the capacity hint.
     */
    @JvmStatic
    fun locationToBundle(location: Location): Bundle {
        val configBundle = Bundle(5)
        configBundle.putDouble("com.lanretix.android.cmail.intent.extra.LOCATION_LATITUDE", location.latitude)
        configBundle.putDouble("com.lanretix.android.cmail.intent.extra.LOCATION_LONGITUDE", location.longitude)
        configBundle.putString("com.lanretix.android.cmail.intent.extra.LOCATION_NAME", location.locationLabel)
        configBundle.putString("com.lanretix.android.cmail.intent.extra.EXTRA_LOCATION_ADDRESS", location.address)
        configBundle.putString("com.lanretix.android.cmail.intent.extra.LOCATION_URL", buildMapsLink(location.latitude, location.longitude))
        return configBundle
    }

    /**
     * This overload has no sender URI and hands the caller's callback to the broadcast API.
     */
    @JvmStatic
    fun sendLocationBroadcast(recipients: HashSet<URI>, extras: Bundle, locationCallback: BroadcastAPI.LocationCallback) {
        val locationType = if (extras.containsKey("com.lanretix.android.cmail.intent.extra.EXTRA_LOCATION_TYPE")) extras.getInt("com.lanretix.android.cmail.intent.extra.EXTRA_LOCATION_TYPE") else -1

        if (locationType == 0) {
            val location = locationFromBundle(extras)
            UiLog.debug("LocationUtils", "sendLocationBroadcast",
                    "Sending location: participants= " + recipients + " | lat=" + location.latitude + " | lon=" + location.longitude + (" | precision=" + location.precision) + " | location address=" + location.address)
            COMLibApp.comLibInstance().apis().broadcast().sendLocation(locationCallback, recipients, location)
        } else {
            val place = placeFromBundle(extras)
            UiLog.debug("LocationUtils", "sendLocationBroadcast",
                    "Sending place: | name=" + place.name + " | lat="
                            + place.latitude + " | lon=" + place.longitude + " | location address=" + place.address)
            COMLibApp.comLibInstance().apis().broadcast().sendPlace(locationCallback, recipients, place)
        }
        // report broadcast created
        val report: ReportGenericData = UxReportFactory.chatGroupCreated("broadcast", recipients.size, false, false)
        AnalyticsManager.getInstance().onReportSubmitted(report)
    }

    /**
     * Method used to share the location as a MMS FT, instead of sending the Place.
     *
     * @param extras     Bundle with location configuration.
     * @param contactUri URI of contact.
     */
    @JvmStatic
    fun shareLocationAsFile(extras: Bundle, contactUri: URI) {
        // Only the coordinates are read; the name and address extras play no part in the MMS.
        val latitude = extras.getDouble("com.lanretix.android.cmail.intent.extra.LOCATION_LATITUDE", Integer.MAX_VALUE.toDouble())
        val longitude = extras.getDouble("com.lanretix.android.cmail.intent.extra.LOCATION_LONGITUDE", Integer.MAX_VALUE.toDouble())

        val mmsMaxSizes = MmsUtils.mmsMaxSizes
        val location = buildMapsLink(latitude, longitude)
        // The static map preview is sized from the chat file transfer dimensions, and the maps
        // link is the item's content.
        val image = buildStaticMapUrl(latitude, longitude, COMLibApp.getContext().resources.getDimensionPixelSize(R.dimen.chat_ft_width), COMLibApp.getContext().resources.getDimensionPixelSize(R.dimen.chat_ft_height))
        val iconItem = TrueFlagItem(4, location, MediaTypeUtils.DEFAULT_MEDIA_TYPE, image, null)
        // The map preview of the attachment is downloaded before the send starts.
        ChatUtils.downloadLocationAttachmentThumbnail(iconItem)

        // With remote MMS enabled the file is sent at once with a fixed subscription argument of
        // -1. Otherwise the send waits for a SIM slot choice and uses the subscription id it
        // reports.
        if (MmsUtils.MmsHelpers.isRemoteMmsEnabled()) {
            FileTransferManager.getInstance().sendComposedMmsFile(MmsFileTransferListener(), 6, ListUtils2.listOf(contactUri), null, null, ListUtils2.listOf(iconItem), -1)
        } else {
            ChatUtils.requestSimSlotId(object : ActionListener {
                override fun onStateChanged(subscriptionId: Int) {
                    FileTransferManager.getInstance().sendComposedMmsFile(MmsFileTransferListener(), 6, ListUtils2.listOf(contactUri), null, null, ListUtils2.listOf<AttachmentItem>(iconItem), subscriptionId)
                }

                // Without a chosen SIM the location is not sent.
                override fun onFinished() {
                    UiLog.debug("LocationUtils", "shareLocationAsFile", "no SIM slot chosen")
                }
            })
        }
    }

    /**
     * The place a map marker stands for: the marker's title as name and its position.
     */
    @JvmStatic
    fun getPlaceFromMarker(marker: Marker): Place {
        // The marker title may be null; address, precision and id are left unset.
        val place = Place()
        place.name = marker.title
        place.latitude = marker.position.latitude
        place.longitude = marker.position.longitude
        return place
    }

    /**
     * Copies the id, name, address and coordinates; precision keeps its Place default.
     */
    @JvmStatic
    fun toPlace(placeData: PlaceData): Place {
        val place = Place()
        place.id = placeData.id
        place.name = placeData.name
        place.address = placeData.address
        place.latitude = placeData.latitude
        place.longitude = placeData.longitude
        return place
    }

    @JvmStatic
    fun isUnresolvedPlace(type: Int, p: PlaceData?): Boolean {
        // True only for type 3 with data whose coordinates are invalid but whose address is
        // non-empty. For example, type 3 with latitude 200 and address "X" gives true.
        return if (type != 3) {
            false
        } else if (p == null) {
            false
        } else {
            val place = toPlace(p)
            if (isValidCoordinate(place.latitude, place.longitude)) false else !TextUtils.isEmpty(p.address)
        }
    }

    @JvmStatic
    fun toSchemaUri(uri: URI, forceSms: Boolean): URI {
        // The SMS schema is applied only when the caller forces it and SMS fallback is enabled;
        // otherwise the URI goes through the general conversion.
        if (forceSms && ServiceFeatures.isSmsFallbackEnabled()) {
            return UriUtils.convertToUriWithSchema(uri, URI.Schema.SCHEMA_SMS)
        } else {
            return UriUtils.convertToUri(uri)
        }
    }

    /**
     * Show a dialog telling that location is not enabled.
     *
     * @param uiContext context used to show the dialog
     */
    @UiThread
    @JvmStatic
    fun showLocationDisabledDialog(uiContext: ConversationView) {
        // The dialog id names this dialog to WmcDialogHelper, and the two empty typed bundles are
        // passed as its dictionary and arguments.
        val id = "com.lanretix.android.cmail.LOCATION_IS_NOT_ENABLE"
        val args = TypedBundle(Bundle())
        val dict = TypedBundle(Bundle())
        val actions = ArrayList<WmcDialogAction>()
        val components = ArrayList<ChatOption>()

        val body = R.string.location_dialog_no_locations_found.toString()
        val actionsMessage = R.string.location_dialog_no_locations_found_text.toString()

        // Two actions are added in order: a positive settings button, then a negative cancel
        // button.
        val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        positiveButton.text = R.string.dialog_settings.toString()
        actions.add(positiveButton.build())
        val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        negativeButton.text = R.string.dialog_cancel.toString()
        actions.add(negativeButton.build())

        // The config packs the id, title, text, actions and options into one WMCDialog, which the
        // helper then shows on the given view.
        val config = WMCDialog(id,
                true, true, false, body, actionsMessage,
                false, actions, components, dict, args, null, null)
        WmcDialogHelper.showDialog(uiContext, config)
    }

    /**
     * Shows the location disabled dialog when neither the GPS nor the network location provider
     * is switched on (a missing location service counts as off).
     *
     * @param uiContext context used to show the dialog
     */
    @UiThread
    @JvmStatic
    fun showDialogIfLocationDisabled(uiContext: ConversationView) {
        // A missing location service counts as off, so the dialog is shown then too.
        val locationManager = COMLibApp.getContext()
            .getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager?
        if (locationManager == null
            || (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                    && !locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER))) {
            showLocationDisabledDialog(uiContext)
        }
    }

    /**
     * Built the same way as the location-disabled dialog, with its own id and the accuracy title
     * and text.
     */
    @UiThread
    @JvmStatic
    fun showImproveAccuracyDialog(uiContext: ConversationView) {
        val id = "com.lanretix.android.cmail.LOCATION_IMPROVE_PROVIDER"
        val args = TypedBundle(Bundle())
        val dict = TypedBundle(Bundle())
        val actions = ArrayList<WmcDialogAction>()
        val components = ArrayList<ChatOption>()

        val body = R.string.location_dialog_improve_locations_accuracy.toString()
        val actionsMessage = R.string.location_dialog_improve_locations_accuracy_text.toString()

        val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        positiveButton.text = R.string.dialog_settings.toString()
        actions.add(positiveButton.build())
        val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        negativeButton.text = R.string.dialog_cancel.toString()
        actions.add(negativeButton.build())

        val config = WMCDialog(id,
                true, true, false, body, actionsMessage,
                false, actions, components, dict, args, null, null)
        WmcDialogHelper.showDialog(uiContext, config)
    }

    /**
     * Shows the search-error title and text with a single dismiss action and no negative button.
     */
    @UiThread
    @JvmStatic
    fun showSearchUnavailableDialog(uiContext: ConversationView) {
        val id = "com.lanretix.android.cmail.LOCATION_SEARCH_UNAVAILABLE"
        val args = TypedBundle(Bundle())
        val dict = TypedBundle(Bundle())
        val actions = ArrayList<WmcDialogAction>()
        val components = ArrayList<ChatOption>()

        val body = R.string.location_search_error_title.toString()
        val actionsMessage = R.string.location_search_error.toString()

        val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        positiveButton.text = R.string.dialog_dismiss.toString()
        actions.add(positiveButton.build())

        val config = WMCDialog(id,
                true, true, false, body, actionsMessage,
                false, actions, components, dict, args, null, null)
        WmcDialogHelper.showDialog(uiContext, config)
    }
}
