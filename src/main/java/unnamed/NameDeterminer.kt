/*
 * Supplies the map's marker images and text. Avatar markers come from a chatbot or contact avatar,
 * or a dropped-pin icon when none loads. Pins are composed from theme resources, labels fall back
 * from address to title to coordinates, and subtitles name the peer as "me", a chatbot alias or a
 * contact display name. Bitmaps and text are built on demand and nothing is cached between calls.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.content.res.Resources
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.lanretix.android.cmail.R
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI

class NameDeterminer : MarkerNameDeterminer {
    /**
     * Loads synchronously, so it must not run on the main thread. It builds a chatbot or contact
     * avatar request, loads a Drawable, and turns it into a map marker bitmap.
     */
    @WorkerThread
    override fun getAvatarIcon(peer: URI, avatarSize: AvatarSize): BitmapDescriptor {
        var icon: Drawable? = null

        // A valid chatbot is expected to resolve through getChatbot, since the !! below throws if
        // it returns null.
        if (ChatbotsUtils.isChatbotValid(peer)) {
            val chatbot = ChatbotsUtils.getChatbot(peer, false)

            val builder = AvatarBuilder.AvatarBuilderConfig()
            builder.size = avatarSize
            builder.shape = AvatarShape.fromFlags(R.attr.chatbot_avatar_style)
            builder.placeholderResId = AppRating.getChatbotAvatarResId(chatbot!!.serviceId)
            builder.url = chatbot.icon

            val avatar = AvatarBuilder(builder)

            val loader = SingletonProvider.getInstance() as AvatarLoader
            icon = loader.getAvatarSync(avatar)
        } else {
            // Query avatar for contact
            val builder = AvatarRequest.AvatarRequestBuilder()
            builder.size = avatarSize

            val shape = ContactAvatarLoader.avatarStyleFor(peer, false)
            builder.shape = shape

            AttributeManager.INSTANCE.getResourceId(R.attr.chat_avatar_style)

            builder.peers.add(peer)
            val avatar = AvatarRequest(builder)

            // The loader depends on two AvatarLoader flags: DefaultAvatarLoader when loading is
            // disabled, AvatarBitmapLoader when the bitmap loader is chosen, and AvatarController
            // otherwise.
            val avatarLoader = if (!AvatarLoader.enabled) {
                DefaultAvatarLoader()
            } else if (AvatarLoader.useBitmapLoader) {
                AvatarBitmapLoader()
            } else {
                AvatarController()
            }

            icon = avatarLoader.loadAvatarSync(avatar)
        }

        // When neither path yields a drawable, the dropped-pin icon from the theme is returned
        // instead of an avatar marker.
        if (icon == null) {
            val iconRes = AttributeManager.INSTANCE.getResourceId(R.attr.iconLocationEntryDroppedPin)
            return BitmapDescriptorFactory.fromResource(iconRes)
        }

        val bitmap = BitmapUtils.getBitmapFromDrawable(icon, avatarSize)

        // Throws if createAvatarMarker returns null.
        return LocationUtils.createAvatarMarker(COMLibApp.getContext(), bitmap)!!
    }

    /**
     * Prefers the address, then the title, and only then formatted coordinates. In that last case
     * latLng must be non-null.
     */
    override fun toLabel(entry: MapPlaceItem): CharSequenceUiText {
        if (isNotNullOrEmptyText(entry.address)) {
            return CharSequenceUiText(entry.address!!)
        } else if (isNotNullOrEmptyText(entry.title)) {
            return CharSequenceUiText(entry.title!!)
        } else {
            val coordinates = LocationUtils.formatCoordinates(entry.latLng!!.latitude,
                entry.latLng!!.longitude)
            return CharSequenceUiText(coordinates)
        }
    }

    /**
     * Type 0 builds a current-location pin at run time. Every other type uses a static icon from
     * LocationUtils.getLocationIconAttr.
     */
    override fun getPinIcon(type: Int, chatTheme: ChatTheme): BitmapDescriptor {
        if (type == 0) {
            val backgroundColor = chatTheme.primaryColor

            val markerBackgroundAttr: Int =
                AttributeManager.INSTANCE.getResourceId(R.attr.iconLocationEntryPinCurrentLocationBackground)
            val markerPinAttr: Int =
                AttributeManager.INSTANCE.getResourceId(R.attr.iconLocationEntryPinCurrentLocation)

            val res: Resources = COMLibApp.getContext().getResources()

            val background: Bitmap? = BitmapFactory.decodeResource(res, markerBackgroundAttr)
            val pin: Bitmap? = BitmapFactory.decodeResource(res, markerPinAttr)

            val paint: Paint?
            if (backgroundColor != 0) {
                paint = Paint()
                paint.colorFilter =
                    PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP)
            } else {
                paint = null
            }

            // Integer division centres the pin. A 96x96 background with a 48x48 pin gives pinX =
            // 48 - 24 = 24 and pinY = 24. Both bitmaps must decode, or the !! throws.
            val pinX = background!!.width / 2 - pin!!.width / 2
            val pinY = background.height / 2 - pin.height / 2

            val bitmap = Bitmap.createBitmap(background.width, background.height,
                Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The background is drawn at 0, filling the canvas; the pin is drawn on top at its
            // offset.
            canvas.drawBitmap(background, 0f, 0f, null)
            canvas.drawBitmap(pin, pinX.toFloat(), pinY.toFloat(), paint)

            return BitmapDescriptorFactory.fromBitmap(bitmap)
        }
        return BitmapDescriptorFactory.fromResource(LocationUtils.getLocationIconAttr(type))
    }

    /**
     * A null or empty title maps to the generic location name. Any other title maps to the
     * current-location title, whatever its text.
     */
    override fun getTitle(title: String?): StringResUiText {
        val emptyTitle = TextUtils.isEmpty(title)

        return if (emptyTitle) {
            StringResUiText(R.string.location_generic_name)
        } else {
            StringResUiText(R.string.location_current_location_title)
        }
    }

    override fun getSubtitle(peer: URI?): ChipIcon {
        // A null peer counts as the current user.
        if (peer == null || peer == AppUtils.getMyUri()) {
            return StringResUiText(R.string.location_me)
        }

        if (ChatbotsUtils.isChatbotValid(peer)) {
            // For a chatbot the alias is its name if set, or else the user part of the URI built
            // from its service id. It stays empty when the chatbot is missing or no URI can be
            // built.
            var chatbotAlias = ""
            val chatbot = ChatbotsUtils.getChatbot(peer, false)
            if (chatbot != null && !TextUtils.isEmpty(chatbot.name)) {
                chatbotAlias = chatbot.name!!
            } else if (chatbot != null) {
                val chatbotUri = ChatbotUriConverter.serviceIdToUri(chatbot.serviceId)
                if (chatbotUri != null) {
                    chatbotAlias = UriUtils.getUserPart(chatbotUri)
                }
            }

            return CharSequenceUiText(chatbotAlias)
        }

        // Other peers get the contact display name, looked up with the matching contact when one
        // is found.
        val params = ContactDisplayName.FormatParams()
        params.peerUri = peer

        val contact = ContactUtils2.findContactByUri(peer)
        params.contact = contact

        val helper = ContactDisplayName()
        val displayName = helper.getDisplayName(params)

        return CharSequenceUiText(displayName.toString())
    }
}
